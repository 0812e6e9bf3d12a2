/*
 * Loads every navigation column for the full column screen. loadNavigations tags the request with
 * TASK_CODE_LOAD_NAVIGATION and asks NewsService for the columns, and onTaskCompleted sends the
 * parsed Column list to the view. A completion with any other task code is ignored.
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
 * 定义: 新闻首页全部栏目Presenter
 */

public class NewsMoreColumnPresenter extends SimplePresenter<NewsMoreColumnPresenter.NewsMoreColumnCallback> {
  //TaskCode
  public static final int TASK_CODE_LOAD_NAVIGATION = 0x01;

  private NewsService newsService;

  public NewsMoreColumnPresenter(NewsMoreColumnCallback callback) {
    super(callback);
    this.newsService = new NewsService(dataCallback);
  }

  @Override
  public void onTaskCompleted(DataTaskResult result) {
    int taskCode = result.getTaskCode();
    ArrayList<Column> columns;
    switch (taskCode) {
      case TASK_CODE_LOAD_NAVIGATION:
        //加载栏目
        columns = result.getResultList(Column.class);
        // Success means only that the list is not null, so an empty column list is reported as
        // success.
        viewCallback.onLoadNavigations(columns != null, columns);
        break;
    }
  }

  /**
   * 描述 加载导航栏目
   */
  public void loadNavigations() {
    // Setting the task code first is what sends the reply into the case handled above.
    newsService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_LOAD_NAVIGATION));
    newsService.loadColumns();
  }

  public interface NewsMoreColumnCallback extends ViewBaseInterface {

    /**
     * result is false exactly when columnList is null.
     */
    void onLoadNavigations(boolean result, List<Column> columnList);
  }
}
