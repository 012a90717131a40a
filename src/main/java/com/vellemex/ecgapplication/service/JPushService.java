/*
 * Service subclass of the JPush SDK's JCommonService with no added behaviour.
 */
package com.vellemex.ecgapplication.service;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
