/*
 * Models the response to adding an ECG record: HttpBaseResponse bound to UpdateEcgData, whose only
 * field is the ecgdataid returned for the added record.
 */
package com.vellemex.ecgapplication.bean.http3;

import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;

/**
 * 添加ECG详细数据
 * 响应数据
 *
 */
public class GetUpdateEcgData extends HttpBaseResponse<GetUpdateEcgData.UpdateEcgData> {

    public static class UpdateEcgData {
        /**
         * ECG数据ID
         */
        private String ecgdataid;

        public String getEcgdataid() {
            return ecgdataid;
        }

        public void setEcgdataid(String ecgdataid) {
            this.ecgdataid = ecgdataid;
        }
    }

}
