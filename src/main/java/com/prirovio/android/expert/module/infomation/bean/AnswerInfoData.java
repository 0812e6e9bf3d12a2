package com.prirovio.android.expert.module.infomation.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * One page of answers to a topic's questions (ClientChildAskPresenter).
 */
public class AnswerInfoData extends BaseBean {
}
