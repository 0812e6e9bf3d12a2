package com.prirovio.android.expert.widget.viewpagerindicator;

public interface IconPagerAdapter {
    /**
     * 获取 图片资源id
     * 
     * @return 图片资源id
     */
    int getIconResId(int index);

    /**
     * 获取 page总数.
     * 
     * @return 页数总和
     */
    int getCount();
}
