package com.prirovio.android.expert.module.expert.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * An entry of Expert.backgrounds; nothing reads its fields.
 */
public class ExpertBackground extends BaseBean {
}
