/*
 * Retrofit declaration of the news endpoints: the home page list, the top news and a column's news
 * list. Each returns a KSRetrofitCall typed with the bean that the response body is mapped to.
 * NewsListPresenter builds an instance through KSRetrofit.create and runs the calls through
 * KSRetrofitCaller.
 */
package com.prirovio.android.expert.module.news.model.service;

import com.prirovio.android.expert.module.news.model.bean.News;
import com.prirovio.android.expert.module.news.model.bean.NewsListPage;
import com.prirovio.android.expert.module.news.model.bean.TopNews;
import com.prirovio.android.expert.retrofit.KSRetrofitCall;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.POST;

/**
 * 定义： 资讯首页接口
 */

public interface INewsService {

  /**
   * 定义 加载资讯列表
   */
  @POST("api/common/article/homepage")
  KSRetrofitCall<NewsListPage> loadNewsList(@Field("offset") int offset, @Field("pagesize") int pagesize, @Field("column") String column);


  /**
   * Takes no parameters. The response is a TopNews wrapper rather than a list, so
   * NewsListPresenter unwraps it into a List of News.
   */
  @POST("api/common/article/homepage_top")
  KSRetrofitCall<TopNews> loadTopNews();

  /**
   * 定义 获取栏目新闻列表
   */
  @POST("api/common/article/navigation_list")
  KSRetrofitCall<List<News>> loadNavigationNewsList(@Field("offset") int offset, @Field("pagesize") int pagesize, @Field("navigationid") String navigationid);


}
