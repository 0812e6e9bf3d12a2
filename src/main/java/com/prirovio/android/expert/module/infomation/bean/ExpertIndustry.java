package com.prirovio.android.expert.module.infomation.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * An industry an expert can file a topic under.
 */
public class ExpertIndustry extends BaseBean {
}
