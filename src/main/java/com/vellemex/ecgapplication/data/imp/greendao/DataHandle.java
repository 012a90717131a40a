/*
 * Single entry point that receives a change message for processing.
 */
package com.vellemex.ecgapplication.data.imp.greendao;

/**
 * <b>Description:数据库增删改查 统一处理<br/>
 */
public interface DataHandle {
    void handleData(DataBaseChangeMsg dataBaseChangeMsg);
}
