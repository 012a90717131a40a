/*
 * Sends the add-check-record request and returns the stream that carries its response.
 */
package com.vellemex.ecgapplication.synchronous;

import com.vellemex.ecgapplication.bean.http.AddCheckRecordResponse;
import com.vellemex.ecgapplication.ui.rx.RxCurrentSchedulsers;

import rx.Observable;

public class AddCheckRecordModel extends AddCheckRecordContract.Model {

    @Override
    public Observable<AddCheckRecordResponse> addCheckRecord(String journalUuid, String clientCheckRecordCode, String recordedTimestamps,String deviceCode,String batteryPercentage) {
        // The request goes out with requestHandle before the stream keyed "add_check_record" is
        // looked up. That stream is then passed through the RxCurrentSchedulsers transformer.
        appHttpRequest.addCheckRecord(journalUuid,clientCheckRecordCode,recordedTimestamps,deviceCode,batteryPercentage,requestHandle);
        return getCallBack("add_check_record").compose(RxCurrentSchedulsers.currrent_main());
    }
}
