/*
 * Splits the loading of history records and the updating of a record's checked flag between
 * Presenter and Model. The Model's query takes the View, while the Presenter's takes none. The
 * View receives the record list through queryFinsh and is told of a finished update through
 * updateDBCheckedStatus. These abstract methods have package access, so a subclass can override
 * them only from within this package.
 */
package com.vellemex.ecgapplication.ui.mvp.icontract;

import com.vellemex.ecgapplication.bean.EcgDataHistory;
import com.vellemex.ecgapplication.bean.http3.EcgDataBean;
import com.vellemex.ecgapplication.ui.mvp.baseview.BaseView;
import com.vellemex.ecgapplication.ui.mvp.model.base.BaseRxCompatModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BaseCompatPresenter;

import java.util.List;

/**
 * 测试记录
 */

public interface TestHistoryContract {

    abstract class Model extends BaseRxCompatModel{
        /**
         * 获取历史记录
         */
        abstract void queryHistoryData(final View mView);

        /**
         * 更新数据库database的checked值
         */
        abstract void updateDBCheckedStatus(EcgDataBean bean);
    }

    interface View extends BaseView{
        /**
         * 更新数据库database的checked值成功
         */
        void updateDBCheckedStatus();

        /**
         * 历史记录查询完成
         * @param histories
         */
        void queryFinsh(List<EcgDataHistory> histories);
    }

    abstract class Presenter extends BaseCompatPresenter<Model,View>{
        /**
         * 获取历史记录
         */
        abstract void queryHistoryData();

        /**
         * 更新数据库database的checked值
         */
        abstract void updateDBCheckedStatus(EcgDataBean bean);
    }
}
