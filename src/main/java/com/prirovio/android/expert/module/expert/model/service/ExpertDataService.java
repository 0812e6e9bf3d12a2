package com.prirovio.android.expert.module.expert.model.service;

import com.prirovio.android.expert.module.expert.model.bean.ExpertWorkData;
import com.prirovio.android.expert.module.expert.model.bean.FamiliarCompany;
import com.prirovio.android.expert.module.project.model.bean.ExpertFunctionInfo;
import com.prirovio.android.expert.retrofit.KSRetrofitCall;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.POST;

/**
 * 专家模块相关的网络服务定义
 */
public interface ExpertDataService {

    /**
     * 设置专家的标签
     */
    @POST( "api/common/userinfo/save_exp_labels" )
    KSRetrofitCall<?> saveExpLabels( @Field("exp_labels") String exp_labels );


    /**
     * 设置我对哪些公司熟悉
     */
    @POST( "api/common/userinfo/save_familiar_companies" )
    KSRetrofitCall<?> saveFamiliarCompanyStr( @Field("familiar_companies") String familiar_companies );
    /**
     * 我的自我描述
     */
    @POST( "api/common/userinfo/save_self_desc" )
    KSRetrofitCall<?> saveSelfDesc( @Field("self_desc") String self_desc );

    /**
     * 我的相关数据
     */
    @POST( "api/common/userinfo/view_my_data" )
    KSRetrofitCall<ExpertWorkData> loadExpertWorkData();

    /**
     * 我可以擅长的专业领域列表
     */
    @POST( "api/common/userinfo/list_function" )
    KSRetrofitCall<List<ExpertFunctionInfo>> loadFunctionList();

    /**
     * 刷新的我的工作经历
     */
    @POST( "api/common/refresh_work_experiences" )
    KSRetrofitCall<?> refreshWorkExperiences();

    /**
     * 搜索查询公司列表
     */
    @POST( "api/common/userinfo/search_company" )
    KSRetrofitCall<List<FamiliarCompany>> searchCompanyList(@Field("keywords") String company);

    /**
     * 认同并接受专家条款
     */
    @POST( "api/consultant/agreement/sign_tc" )
    KSRetrofitCall<?> commitConsultClasuse();

    /**
     * 我有融资需求，提交融资信息
     */
    @POST( "api/consultant/v2/save_finance" )
    KSRetrofitCall<?> commitWantFinance(
            @Field("company") String company,
            @Field("city") String city,
            @Field("round") String round,
            @Field("purpose") String purpose,
            @Field("amount") String amount,
            @Field("value") String value,
            @Field("contact_name") String contact_name,
            @Field("contact_identity") String contact_identity,
            @Field("contact_mobile") String contact_mobile
    );
}
