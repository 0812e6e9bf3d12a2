package com.prirovio.android.expert.widget.dataloadingview;

/**
 * 负责空数据页图、加载进度、加载失败图、加载成功图
 */

public interface ILoadingLayout {

}
