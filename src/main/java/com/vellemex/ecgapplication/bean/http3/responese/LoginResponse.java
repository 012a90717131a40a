/*
 * Wraps the login answer in HttpBaseResponse; its data is a Login holding the user id, the session
 * token, and the MQ server and topic. Only userid and token can be set; the MQ pair is read-only
 * here.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

/**
 * Answer of /api/v2/user/login and /api/v2/user/oauth_login.
 */
public class LoginResponse extends HttpBaseResponse<LoginResponse.Login> {
    public static class Login {
        private String userid;
        private String token;
        private String mqserver;
        private String mqtopic;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMqserver() {
            return mqserver;
        }

        public String getMqtopic() {
            return mqtopic;
        }
    }
}
