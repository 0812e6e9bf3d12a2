package com.prirovio.android.expert.module.expert.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * An entry of the related-label list of a text search; its only reader is deprecated and empty.
 */
public class ExpertSearchLabels extends BaseBean {
}
