/*
 * Purges per-report first-update flags whenever the stored version differs from the fixed version
 * code: keys starting or ending with that flag text are removed, then the current version is
 * stored.
 */
package com.vellemex.ecgapplication.utils;

import com.vellemex.ecgapplication.app.ECGApplication;

import java.util.Map;
import java.util.Set;

public class SPFristUtil {

    public static void initFirstUtil() {
        SPUtils sp = ECGApplication.getSpUtils();
        //判断当前版本是否为第一次使用程序
        int versionCode =  24;    //版本号
        // Defaulting to the current code means a missing stored version skips the purge; a stored
        // 23 would trigger it.
        int sp_version = sp.getInt("isfrist_version",versionCode);
        if(versionCode!=sp_version){
            Map<String, ?> all = sp.getAll();
            Set<String> strings = all.keySet();
            for (String s : strings) {
                if(s.endsWith("_isFristUpdateReportData")){
                    sp.remove(s);
                }
                if(s.startsWith("_isFristUpdateReportData")){
                    sp.remove(s);
                }
                if(s.startsWith("_isFristUpdateReportData")){
                    sp.remove(s);
                }
                if(s.startsWith("_isFristUpdateReportData")){
                    sp.remove(s);
                }
            }

        }
        sp.putInt("isfrist_version",versionCode);
    }
}
