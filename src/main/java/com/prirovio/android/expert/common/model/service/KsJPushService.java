/*
 * Extends the JPush JCommonService unchanged, adding and overriding nothing.
 */
package com.prirovio.android.expert.common.model.service;

import cn.jpush.android.service.JCommonService;

public class KsJPushService extends JCommonService {

}
