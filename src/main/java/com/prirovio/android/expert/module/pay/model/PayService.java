/*
 * Retrofit interface for the pay module's server calls: each method maps to one POST path under
 * api/income_v2, api/auth or api/common, resolved against the base URL of the Retrofit instance
 * that creates it. Arguments go out as named form fields, and each call returns a KSRetrofitCall
 * typed with the bean the response is read into; the wildcard-typed calls declare no result bean.
 */
package com.prirovio.android.expert.module.pay.model;

import com.prirovio.android.expert.retrofit.KSRetrofitCall;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.POST;

public interface PayService {
    @POST("api/income_v2/homepage")
    KSRetrofitCall<PayHomeInfo> getPayHomeInfo();

    @POST("api/income_v2/withdrawhomepage")
    KSRetrofitCall<WithdrawHomeInfo> loadWithdrawPager(@Field("type") int type);

    @POST("api/income_v2/calcincome")
    KSRetrofitCall<TaxCalcInfo> calcTax(@Field("type") String type, @Field("payment_ids") String billIds);

    @POST("api/income_v2/withdraw")
    KSRetrofitCall<?> commitWithdraw(@Field("type") String type, @Field("payment_ids") String billIds);

    @POST("api/income_v2/receipts")
    KSRetrofitCall<List<BillsInfo>> loadBillsInfo(@Field("year") String year, @Field("month") String month);

    @POST("api/income_v2/month_menu")
    KSRetrofitCall<MonthesInfo> loadMonthData();

    @POST("api/income_v2/detaillist")
    KSRetrofitCall<PayIncomeListInfo> loadIncomeList();

    @POST("api/income_v2/getbankcard")
    KSRetrofitCall<PayBindInfo> loadBindInfo(@Field("type") String type);

    @POST("api/income_v2/savebankcard_and_taxreceipt")
    KSRetrofitCall<?> saveBankAndTaxMsg(@Field("type") String type, @Field("account_bank_name") String account_bank_name,
                                        @Field("bank_name") String bank_name, @Field("real_name") String realName,
                                        @Field("id_no") String id_no, @Field("bank_id") String bank_id,
                                        @Field("bank_no") String bank_no, @Field("id_type") int id_type,
                                        @Field("real_english_name") String realEnglishName);

    @POST("api/income_v2/verify_identity")
    KSRetrofitCall<?> checkIdentity(@Field("name") String name, @Field("id_no") String id_no);

    @POST("api/income_v2/detail")
    KSRetrofitCall<PayIncomeDetail> loadIncomeDetail(@Field("cash") String cash, @Field("payment_id") String payDetailId);

    @POST("api/common/userinfo/feedback")
    KSRetrofitCall<?> commitFeedback(@Field("text") String text, @Field("phone") String phone, @Field("source") String source);

    @POST("api/auth/unbind")
    KSRetrofitCall<?> unBindWithdraw(@Field("type") String type);

    // 同步 openId 服务器
    @POST("api/auth/savewxuserinfo")
    KSRetrofitCall<?> saveWechatCode(@Field("code") String code);

    // 获取支付宝签名信息
    @POST("api/auth/getalisign")
    KSRetrofitCall<String> getAlipayAuthSign();

    // 同步 支付宝验证授权 user_id 服务器
    @POST("api/auth/savealiuserinfo")
    KSRetrofitCall<?> saveAliPayCode(@Field("auth_code") String code);

    /**
     * 获取是如何提现的id
     */
    @POST("api/income_v2/howto")
    KSRetrofitCall<WithdrawOtherMsg> getHowWithdrawId();

    /**
     * get 微信开户行列表
     */
    @POST("api/income_v2/getwechatbank")
    KSRetrofitCall<BankListInfo> getWeChatbBnk();

}
