/*
 * Pairs a Presenter that builds a PDF from a history record, an int array of ECG samples and a
 * file path with a View that receives ECG line data as a string and a path to show a PDF from.
 */
package com.vellemex.ecgapplication.ui.mvp.icontract;

import com.vellemex.ecgapplication.bean.EcgDataHistory;
import com.vellemex.ecgapplication.ui.mvp.baseview.BaseView;
import com.vellemex.ecgapplication.ui.mvp.model.base.BaseRxCompatModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BaseCompatPresenter;

public interface ECGReportContract {

    abstract class Model extends BaseRxCompatModel{

    }

    interface View extends BaseView{
        void setECGLineData(String result);

        void showPDF(String path);
    }

    abstract class Presenter extends BaseCompatPresenter<Model, View>{
        public abstract void createPDF(EcgDataHistory history, int[] ecgData, String path);

    }
}
