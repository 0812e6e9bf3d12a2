/*
 * Declares a BaseBean subtype that adds no fields or methods.
 */
package com.prirovio.android.expert.module.client.comment.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class TabTrackList extends BaseBean {
}
