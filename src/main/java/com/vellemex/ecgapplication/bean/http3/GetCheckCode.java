/*
 * Models the response to a verification-code request by binding HttpBaseResponse to the nested
 * CheckCode type, which carries the code and the wait time.
 */
package com.vellemex.ecgapplication.bean.http3;

import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;

/**
 * 获取验证码
 * 响应数据
 *
 */
public class GetCheckCode extends HttpBaseResponse<GetCheckCode.CheckCode> {

    public static class CheckCode {
        /**
         * 验证码
         */
        private String checkcode;
        /**
         * 等待秒数
         */
        private String waitseconds;

        public String getCheckcode() {
            return checkcode;
        }

        public void setCheckcode(String checkcode) {
            this.checkcode = checkcode;
        }

        /**
         * The wait is a String; parse it before arithmetic, since Integer.parseInt rejects null or
         * non-numeric text with NumberFormatException.
         */
        public String getWaitseconds() {
            return waitseconds;
        }

        public void setWaitseconds(String waitseconds) {
            this.waitseconds = waitseconds;
        }
    }
}
