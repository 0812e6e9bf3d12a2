/*
 * Describes one income entry with its type, apply status, money and several time strings, all held
 * as Strings. The constants list the known values for income_type and apply_status.
 * getApply_status turns the stored status code into a Chinese display label instead of handing
 * back the raw code, while setApply_status stores the raw code unchanged.
 */
package com.prirovio.android.expert.module.user.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class Income extends BaseBean {

    public static final String INCOME_TYPE_CONSULT="consult";//提成
    public static final String INCOME_TYPE_INVITE="invite";//邀请
    public static final String INCOME_TYPE_OTHER="other";//其他

    /**
     * No label is mapped for this value in getApply_status, so it falls to the default branch and
     * displays as an empty string.
     */
    public static final String APPLY_STATUS_UNHANDLED="un_handled";
    public static final String APPLY_STATUS_APPLIED="applied";//已申请付款
    public static final String APPLY_STATUS_PAYMENT="payment";//支付
    public static final String APPLY_STATUS_CANCEL="cancel";//取消
    public static final String APPLY_STATUS_EXPIRE="expire";//过期
    public static final String APPLY_STATUS_RECEIBABLES_ERROR="receivables_error";//银行卡错误

    private String status_time;
    private String create_time;
    private String apply_status;
    private String income_type;
    private String content;
    /**
     * Money is a String, so any sum or comparison needs the caller to parse it first.
     */
    private String money;
    private String time;

    /**
     * Maps the stored code to a label: "expire" gives "过期", "applied" gives "已申请付款", "payment"
     * gives "支付", "receivables_error" gives "银行卡错误", and "cancel" gives "取消". Any other non-null
     * code, including "un_handled", gives "". A null code skips the switch and comes back as null,
     * so callers must handle null, "" or a label. The getter never returns a non-null raw code.
     */
    public String getApply_status() {
        // The local copy shadows the field, so the cancel branch can overwrite it without changing
        // the stored code.
        String apply_status = this.apply_status;
        // The null check is needed because switching on a null String throws NullPointerException.
        if(apply_status!=null)
        switch (apply_status){
            // Unlike the other cases, this one assigns the label and breaks, so "cancel" reaches
            // the final return with "取消".
            case APPLY_STATUS_CANCEL:
                apply_status="取消";
                break;
            case APPLY_STATUS_EXPIRE:
                return "过期";
            case APPLY_STATUS_APPLIED:
                return "已申请付款";
            case APPLY_STATUS_PAYMENT:
                return "支付";
            case APPLY_STATUS_RECEIBABLES_ERROR:
                return "银行卡错误";
            default:
                return "";
        }
        return apply_status;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIncome_type() {
        return income_type;
    }

    public String getMoney() {
        return money;
    }

    public String getStatus_time() {
        return status_time;
    }

    public String getTime() {
        return time;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setIncome_type(String income_type) {
        this.income_type = income_type;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setStatus_time(String status_time) {
        this.status_time = status_time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
