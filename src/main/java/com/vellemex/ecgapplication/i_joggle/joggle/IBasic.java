package com.vellemex.ecgapplication.i_joggle.joggle;

/**
 * 描述：基础接口
 */
public interface IBasic {

    /**
     * 更新接口数据
     */
    void updateBasic(String data);

}
