/*
 * Builds framework data tasks for news and conference requests and hands them to the inherited
 * query or save. Each method fetches a task by a NewsSourceFactory service code and attaches
 * name/value request fields. The framework then resolves that code to a Source through getSource.
 * Results go to the callback passed to the constructor. Presenters call withBuilder to set their
 * task code just before calling a method here, and that task code is how their onTaskCompleted
 * tells the replies apart.
 */
package com.prirovio.android.expert.module.news.model.service;

import com.prirovio.android.capvisionframework.model.IBaseDataCallback;
import com.prirovio.android.capvisionframework.model.source.Source;
import com.prirovio.android.capvisionframework.model.task.BaseDataTask;
import com.prirovio.android.expert.common.model.service.KsService;
import com.prirovio.android.expert.module.news.model.source.NewsSourceFactory;

/**
 * 定义： 资讯业务类
 */
public class NewsService extends KsService {

  /**
   * Shared singleton, so every NewsService resolves service codes against the same mapping.
   */
  private NewsSourceFactory sourceFactory = NewsSourceFactory.getInstance();

  public NewsService(IBaseDataCallback dataCallback) {
    this.callback = dataCallback;
  }

  //加载新闻列表
  public void loadNewsList(int pageNum, int pageSize, String column) {
    // pageNum is sent unchanged as the "offset" field, not multiplied by pageSize: pageNum 2 sends
    // "2". The numbers are converted to strings before they are added.
    BaseDataTask task = getDataTask(NewsSourceFactory.SERVICE_CODE_LOAD_NEWS);
    task.addNameValue("offset", pageNum + "");
    task.addNameValue("column", column);
    task.addNameValue("pagesize", pageSize + "");
    query(task);
  }

  //加载栏目新闻列表
  public void loadNavigationNewsList(int offset, int pagesize, String navigationid) {
    BaseDataTask task = getDataTask(NewsSourceFactory.SERVICE_CODE_LOAD_NAVIGATION_NEWS_LIST);
    task.addNameValue("navigationid", navigationid);
    // Unlike loadNewsList, offset and pagesize are added as ints, without converting them to
    // strings first.
    task.addNameValue("offset", offset);
    task.addNameValue("pagesize", pagesize);
    query(task);
  }

  public void loadTopNews() {
    BaseDataTask task = getDataTask(NewsSourceFactory.SERVICE_CODE_LOAD_TOP_NEWS);
    query(task);
  }

  public void loadColumns() {
    BaseDataTask task = getDataTask(NewsSourceFactory.SERVICE_CODE_LOAD_COLUMNS);
    query(task);
  }

  public void getConfirmedEmail() {
    BaseDataTask task = getDataTask(NewsSourceFactory.SERVICE_CODE_GET_CONFIRMED_EMAIL);
    query(task);
  }

  public void signUpForConference(String projectId, String email) {
    BaseDataTask task = getDataTask(NewsSourceFactory.SERVICE_CODE_SIGN_UP_FOR_CONFERENCE);
    task.addNameValue("project_id", projectId);
    task.addNameValue("email", email);
    // The only request in this class sent through save rather than query.
    save(task);
  }

  @Override
  public Source getSource(int serviceCode, int dataType) {
    // Passes serviceCode and dataType straight to the shared factory, which builds the Source for
    // the code chosen in getDataTask.
    return sourceFactory.getSource(serviceCode, dataType);
  }

}
