package com.prirovio.android.expert.module.expert.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * An entry of Expert.characters; nothing reads its fields.
 */
public class ExpertCharacter extends BaseBean {
}
