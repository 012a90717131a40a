/*
 * Request tags that baseRequst switches on to choose an HttpManager call; each value must stay
 * distinct, since they serve as case labels.
 */
package com.vellemex.ecgapplication.HttpService.manager;

public interface RequstConfig {

    /**
     * REQUST_BASE
     **/
    int REGISTER = 0;
    int RESET_PWD = 1;
    int LOGOUT = 2;
    int LOGIN = 3;
    int CHECK_APP_VERSION = 4;
    int CHECK_DEVFW_VERSION = 5;
    int CHECK_CODE = 6;
    int GET_DOWNLOAD_FILE_URL = 7;
    int GET_DOWNLOAD_EVENTID = 8;
    int CHECK_MSG_STATUS = 9;
    int OAUTH_BIND_ACC = 10;
    int CHECK_AIPB_VERSION = 11;
    int GET_SYSTEM_TIMETAMP = 12;


}
