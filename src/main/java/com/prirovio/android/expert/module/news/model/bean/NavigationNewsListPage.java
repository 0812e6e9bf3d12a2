package com.prirovio.android.expert.module.news.model.bean;

/**
 * 定义： 我的栏目-资讯首页的New实体返回集合
 */

public class NavigationNewsListPage {

}
