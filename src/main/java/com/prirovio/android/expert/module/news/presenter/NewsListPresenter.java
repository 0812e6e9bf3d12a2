/*
 * Presenter for the home news list. Unlike the other presenters here, it calls the Retrofit
 * interface INewsService directly and returns Observables that the caller subscribes to. It sends
 * no framework data tasks, so onTaskCompleted has nothing to handle. The NewsListCallback methods
 * are declared for the view but are not called from this class.
 */
package com.prirovio.android.expert.module.news.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.news.model.bean.News;
import com.prirovio.android.expert.module.news.model.bean.NewsListPage;
import com.prirovio.android.expert.module.news.model.service.INewsService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;

import java.util.List;

import rx.Observable;

/**
 * 定义： 首页新闻列表的Presenter
 */
public class NewsListPresenter extends SimplePresenter<NewsListPresenter.NewsListCallback> {

  private INewsService service;

  public NewsListPresenter(NewsListCallback callback) {
    super(callback);
    // The service is created once per presenter and reused by all three loaders.
    service = KSRetrofit.create(INewsService.class);
  }

  public Observable<ResponseData<NewsListPage>> loadNewsListPage(int pageNum, int pageSize, String column) {
    // pageNum goes into the request's "offset" field as is.
    return KSRetrofitCaller.execute(service.loadNewsList(pageNum, pageSize, column));
  }

  /**
   * The mapped response keeps its envelope through transformData but carries only the news list
   * taken from the TopNews object.
   */
  public Observable<ResponseData<List<News>>> loadTopNews() {
    // Converts the TopNews wrapper into its news list.
    return KSRetrofitCaller.execute(service.loadTopNews()).map(s -> s.transformData(s.getData().getTopNews()));
  }

  public Observable<ResponseData<List<News>>> loadNavigation(String columnId, int offset, int pageSize) {
    // The arguments are reordered for the service: columnId becomes the last argument,
    // navigationid, after offset and pageSize.
    return KSRetrofitCaller.execute(service.loadNavigationNewsList(offset, pageSize, columnId));
  }

  /**
   * Left empty because this presenter sends no framework data tasks.
   */
  @Override
  public void onTaskCompleted(DataTaskResult dataTaskResult) {
  }

  public interface NewsListCallback extends ViewBaseInterface {

    /**
     * 定义：新闻列表数据加载完成回调
     * 参数：success新闻数据加载结果,newsList新闻数据集合
     */
    void onNewsListLoadCompleted(boolean succ, boolean hasMore, List<News> newsList);

    /**
     * 定义：置顶新闻列表数据加载完成回调
     * 参数：success置顶新闻数据加载结果,topNews新闻数据集合
     */
    void onTopNewsLoadCompleted(boolean succ, List<News> topNews);

  }

}
