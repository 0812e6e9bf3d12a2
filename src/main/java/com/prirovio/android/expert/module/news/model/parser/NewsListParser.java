/*
 * Turns a JSON response string into a list of News objects taken from its "hotNews" array. The
 * list is stored in the task result's data bundle, and the method returns null, so the bundle is
 * the only place the result appears.
 */
package com.prirovio.android.expert.module.news.model.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.expert.module.news.model.bean.News;

import java.util.ArrayList;
import java.util.List;

/**
 * 定义： 新闻列表数据封装解析器
 */
public class NewsListParser extends BaseParser {

  @Override
  public Object parseData(String param, DataTaskResult dataTaskResult) {
    JSONObject obj = JSON.parseObject(param);
    List<News> list = JSON.parseArray(obj.getString("hotNews"), News.class);
    // The list is saved under the key "newsList", which is the key readers of this result must
    // use.
    dataTaskResult.getData().putSerializable("newsList", (ArrayList<News>) list);

    return null;
  }

}
