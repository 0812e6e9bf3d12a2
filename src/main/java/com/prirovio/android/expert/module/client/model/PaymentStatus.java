package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * One payment-status bucket of the conference counts (DateTotalDetail.payment_status).
 */
public class PaymentStatus extends BaseBean {
}
