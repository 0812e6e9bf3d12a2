/*
 * Empty BaseBean subclass that adds no fields or methods.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class ConferenceContactTask extends BaseBean {
}
