/*
 * Defines the roles for uploading one check record. The presenter asks the model for an observable
 * response and reports the outcome to the view, either as the record data or as a failure.
 */
package com.vellemex.ecgapplication.synchronous;

import com.vellemex.ecgapplication.bean.AddRecordBean;
import com.vellemex.ecgapplication.bean.http.AddCheckRecordResponse;
import com.vellemex.ecgapplication.ui.mvp.baseview.BaseView;
import com.vellemex.ecgapplication.ui.mvp.model.base.BaseRxCompatModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BaseCompatPresenter;

import rx.Observable;

public interface AddCheckRecordContract {
    abstract class Presenter extends BaseCompatPresenter<Model, View> {
        public abstract void addCheckRecord(String journalUuid,String clientCheckRecordCode,String recordedTimestamps,String deviceCode,String batteryPercentage);
    }

    abstract class Model extends BaseRxCompatModel {
        public abstract Observable<AddCheckRecordResponse> addCheckRecord(String journalUuid,String clientCheckRecordCode,String recordedTimestamps,String deviceCode,String batteryPercentage);
    }

    /**
     * updateStatus gets the response data on success. onFail covers both an unsuccessful response
     * and a stream error.
     */
    interface View extends BaseView {
        void updateStatus(AddRecordBean addRecordBean);
        void onFail();
    }
}
