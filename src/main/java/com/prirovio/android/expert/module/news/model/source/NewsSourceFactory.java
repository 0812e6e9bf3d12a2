/*
 * Lazily created singleton that maps the news module's service codes to Source objects. The file
 * and database lookups return null, so only getHttpSource produces a source. That method sets the
 * endpoint path for each code and, for the list endpoints, a SimpleObjectListParser for the bean
 * class, sometimes with a JSON key.
 */
package com.prirovio.android.expert.module.news.model.source;

import com.prirovio.android.capvisionframework.model.parser.SimpleObjectListParser;
import com.prirovio.android.capvisionframework.model.source.BaseSourceFactory;
import com.prirovio.android.capvisionframework.model.source.Source;
import com.prirovio.android.expert.module.news.model.bean.Column;
import com.prirovio.android.expert.module.news.model.bean.News;

/**
 * 定义： 资讯模块的源创建器
 */
public class NewsSourceFactory extends BaseSourceFactory {

  /**
   * These codes are the switch cases in getHttpSource, so each one must stay distinct; duplicate
   * case labels will not compile.
   */
  public static final int SERVICE_CODE_LOAD_NEWS = 0x00;
  public static final int SERVICE_CODE_LOAD_TOP_NEWS = 0x01;
  public static final int SERVICE_CODE_LOAD_COLUMNS = 0x02;
  public static final int SERVICE_CODE_LOAD_NAVIGATION_NEWS_LIST = 0x03;
  public static final int SERVICE_CODE_GET_CONFIRMED_EMAIL = 0x04;
  public static final int SERVICE_CODE_SIGN_UP_FOR_CONFERENCE = 0x05;

  private static NewsSourceFactory instance;

  private NewsSourceFactory() {
  }

  /**
   * The instance is created on the first call and reused afterwards.
   */
  public static NewsSourceFactory getInstance() {
    if (instance == null) {
      instance = new NewsSourceFactory();
    }
    return instance;
  }

  @Override
  protected Source getFileSource(int servicerCode) {
    return null;
  }

  @Override
  protected Source getDatabaseSource(int servicerCode) {
    return null;
  }

  @Override
  protected Source getHttpSource(int servicerCode) {
    // A new Source is built on every call. A code with no matching case returns a Source with no
    // destination and no parser.
    Source source = new Source();
    switch (servicerCode) {
      case SERVICE_CODE_LOAD_NEWS:
        source.setSourceDst("api/common/article/homepage");
        // The two-argument parser names the JSON key that holds the list: "hotNews" here and
        // "topNews" for top news.
        source.setParser(new SimpleObjectListParser(News.class, "hotNews"));
        break;
      case SERVICE_CODE_LOAD_TOP_NEWS:
        source.setSourceDst("api/common/article/homepage_top");
        source.setParser(new SimpleObjectListParser(News.class, "topNews"));
        break;
      case SERVICE_CODE_LOAD_COLUMNS:
        source.setSourceDst("api/common/article/navigation");
        source.setParser(new SimpleObjectListParser(Column.class));
        break;
      case SERVICE_CODE_LOAD_NAVIGATION_NEWS_LIST:
        source.setSourceDst("api/common/article/navigation_list");
        source.setParser(new SimpleObjectListParser(News.class));
        break;
      // No parser is set for either conference code. ConferenceRegisterPresenter reads the email
      // from a "json" entry in the result bundle instead.
      case SERVICE_CODE_GET_CONFIRMED_EMAIL:
        source.setSourceDst("api/conference/confirm_email");
        break;
      case SERVICE_CODE_SIGN_UP_FOR_CONFERENCE:
        source.setSourceDst("api/conference/sign_up");
        break;
    }
    return source;
  }

}
