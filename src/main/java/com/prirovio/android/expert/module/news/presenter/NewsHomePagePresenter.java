/*
 * Loads the list of news columns for the home page. loadNavigation tags the request with
 * TASK_CODE_LOAD_COLUMNS, and onTaskCompleted, matching that code, sends the parsed Column list to
 * the view. Only that one code is handled; any other completion is ignored.
 */
package com.prirovio.android.expert.module.news.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.news.model.bean.Column;
import com.prirovio.android.expert.module.news.model.service.NewsService;

import java.util.ArrayList;
import java.util.List;

/**
 * 定义: 新闻首页Presenter
 */

public class NewsHomePagePresenter extends SimplePresenter<NewsHomePagePresenter.NewsHomePageCallback> {
  //TaskCode
  public static final int TASK_CODE_LOAD_COLUMNS = 0x01;
  public static final int TASK_CODE_LOAD_COLUMNS_DETAIL = 0x02;

  private NewsService newsService;

  public NewsHomePagePresenter(NewsHomePageCallback callback) {
    super(callback);
    this.newsService = new NewsService(this.dataCallback);
  }

  @Override
  public void onTaskCompleted(DataTaskResult result) {

    ArrayList<Column> columnList;
    int taskCode = result.getTaskCode();
    switch (taskCode) {
      case TASK_CODE_LOAD_COLUMNS:
        // A null list is reported as a failure. An empty list still counts as success, because the
        // flag only checks for null.
        columnList = result.getResultList(Column.class);
        viewCallback.onLoadNavigation(columnList != null, columnList);
        break;
    }
  }

  /**
   * 描述 加载栏目列表
   */
  public void loadNavigation() {
    // The task code is set before loadColumns so that the completion matches the switch case
    // above.
    newsService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_LOAD_COLUMNS));
    newsService.loadColumns();
  }

  /**
   * 定义: 新闻首页View回调
   */
  public interface NewsHomePageCallback extends ViewBaseInterface {

    /**
     * result is false exactly when columnList is null.
     */
    void onLoadNavigation(boolean result, List<Column> columnList);
  }
}
