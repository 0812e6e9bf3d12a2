/*
 * Declares the viewpoint endpoints as a Retrofit interface; presenters get an implementation from
 * KSRetrofit.create, call exec on the returned KSRetrofitCall, and attach success and failure
 * handlers. All eleven calls are POSTs that send form fields, and only the two home calls carry
 * @Cache. Calls typed KSRetrofitCall<?> leave the body type open, and the shown presenters that
 * use them ignore the body.
 */
package com.prirovio.android.expert.module.viewpoint.model.service;

import com.prirovio.android.expert.module.viewpoint.model.IndustryPageInfo;
import com.prirovio.android.expert.module.viewpoint.model.MyViewpointListInfo;
import com.prirovio.android.expert.module.viewpoint.model.TagsListInfo;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointHomeInfo;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointHomeTabInfo;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointListPagerInfo;
import com.prirovio.android.expert.retrofit.KSRetrofitCall;
import com.prirovio.android.expert.retrofit.annotation.Cache;

import retrofit2.http.Field;
import retrofit2.http.POST;

/**
 * commitVpOperate is shared by praise and collect: the presenters pass kind 0 for praise and 1 for
 * collect, and forward is_cancel unchanged from their own callers.
 */
public interface ViewpointService {
    /**
     * 获取行业列表信息
     */
    @POST("api/viewpoint/industry/choices")
    KSRetrofitCall<IndustryPageInfo> loadIndustryList();
    /**
     * 提交我的观点
     */
    @POST("api/viewpoint/submit")
    KSRetrofitCall<?> submitMyViewpoint(@Field("view_content") String viewpoint_content, @Field("view_industry_id") String industry_id, @Field("tags") String[] tags);
    /**
     * 获取观点一级列表数据信息
     */
    @POST("api/viewpoint/home/tab")
    @Cache
    KSRetrofitCall<ViewpointHomeInfo> getViewpointHomeInfo(@Field("industry_id") int industryId, @Field("offset") int offset, @Field("pagesize") int pageSize);
    /**
     * 获取一级目录信息
     */
    @POST("api/viewpoint/home")
    @Cache
    KSRetrofitCall<ViewpointHomeTabInfo> getViewpointTab();
    /**
     * 获取标签观点列表数据
     */
    @POST("api/viewpoint/tag/viewpoint_list")
    KSRetrofitCall<ViewpointListPagerInfo> loadViewpointPagerInfo(@Field("tag_id") int tagId, @Field("offset") int offset, @Field("pagesize") int pagesize);
    /**
     * 按业务分类取出观点列表
     */
    @POST("api/viewpoint/industry/depth")
    KSRetrofitCall<ViewpointListPagerInfo> loadViewpointByDepth(@Field("industry_id") int industryId, @Field("depth") int depth, @Field("offset") int offset, @Field("pagesize") int pagesize);
    /**
     * 进行点赞、收藏操作
     */
    @POST("api/viewpoint/operate")
    KSRetrofitCall<?> commitVpOperate(@Field("viewpoint_id") int viewpointId, @Field("kind") int kind, @Field("is_cancel") int isCancel);
    /**
     * 进行标签订阅/取消订阅
     */
    @POST("api/viewpoint/tag/subscribe")
    KSRetrofitCall<?> commitSubscribe(@Field("tag_id") int tagId, @Field("is_cancel") int isCancel);
    /**
     * 提交推荐的观点id
     */
    @POST("api/viewpoint/checked")
    KSRetrofitCall<?> commitVpRecommend(@Field("viewpoint_id_list") Integer[] viewpointIdList);

    /**
     * Returns the tags for one industry as TagsListInfo; IndustryTagListPresenter passes the
     * result to its view as is, and categoryTags can then split a tag list by count.
     */
    @POST("api/viewpoint/tag/more")
    KSRetrofitCall<TagsListInfo> loadAllTags(@Field("industry_id") int industryId);

    /**
     * Pages the user's own list for the given kind using offset and pagesize;
     * MyViewpointListCollectPresenter sends its pageSize, which its constructor sets to 50.
     */
    @POST("api/viewpoint/my")
    KSRetrofitCall<MyViewpointListInfo> loadMyViewpointList(@Field("kind") int kind, @Field("offset") int offset, @Field("pagesize") int pagesize);
}
