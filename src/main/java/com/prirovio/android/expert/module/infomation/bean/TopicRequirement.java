package com.prirovio.android.expert.module.infomation.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * What a topic's author asks for when publishing it.
 */
public class TopicRequirement extends BaseBean {
}
