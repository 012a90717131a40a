package com.vellemex.ecgapplication.HttpService;

import com.vellemex.ecgapplication.HttpService.Http.HttpService;
import com.vellemex.ecgapplication.app.ECGApplication;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import backend.BackendServer;

/**
 * Accounts on the stand-in server for the sync tests.
 */
final class SyncAccounts {

    private static final AtomicInteger next = new AtomicInteger();

    private SyncAccounts() {
    }

    static String newPhone() {
        return String.format("139%08d", System.nanoTime() % 10000000 * 10 + next.incrementAndGet() % 10);
    }

    /** Registers the phone with the check code the server sent. */
    static void signUp(String phone, String pwd) throws Exception {
        HttpService http = new HttpService();
        http.postToUrl("/api/v2/sys/check_code", new JSONObject().put("acc", phone).toString());
        String code = BackendServer.lastCheckCode(phone);
        String answer = http.postToUrl("/api/v2/user/register", new JSONObject().put("acc", phone)
                .put("pwd", HttpService.pwdEncrypt(pwd)).put("checkcode", code).toString());
        if (!"0".equals(new JSONObject(answer).optString("resultcode"))) {
            throw new IllegalStateException(answer);
        }
    }

    /** Signs up and stores userid and token as a login does; returns the userid. */
    static String signUpAndLogIn(String phone, String pwd) throws Exception {
        signUp(phone, pwd);
        String answer = new HttpService().postToUrl("/api/v2/user/login", new JSONObject().put("acc", phone)
                .put("pwd", HttpService.pwdEncrypt(pwd)).toString());
        JSONObject data = new JSONObject(answer).getJSONObject("data");
        ECGApplication.getSpUtils().putString("userid", data.getString("userid"));
        ECGApplication.getSpUtils().putString("token", data.getString("token"));
        return data.getString("userid");
    }
}
