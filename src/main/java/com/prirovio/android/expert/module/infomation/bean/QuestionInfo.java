package com.prirovio.android.expert.module.infomation.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * The question an answer replies to.
 */
public class QuestionInfo extends BaseBean {
}
