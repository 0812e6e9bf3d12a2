package com.prirovio.android.expert.widget.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * 绑定 ViewPager和PageIndicator
     */
    void setViewPager(ViewPager view);

    /**
     * 绑定 ViewPager和PageIndicator
     * 
     * @param initialPosition 默认一开始位于什么位置，0表示第一项
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * 设置 当前项
     */
    void setCurrentItem(int item);

    /**
     * 绑定 onPageChangeListener
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * 通知 数据有变化
     */
    void notifyDataSetChanged();
}
