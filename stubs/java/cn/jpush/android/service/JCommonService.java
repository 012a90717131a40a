package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for JPush's common service (cn.jpush.android.service.JCommonService, not served by any
 * registry). The app subclasses it to run JPush under its own name; with no push connection here it
 * is a plain service that binds nothing.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
