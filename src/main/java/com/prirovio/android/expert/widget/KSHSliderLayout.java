/*
 * Extends the slider library's SliderLayout. It replaces the view pager's adapter with a
 * KSInfiniteAdapter that wraps the original adapter, and tells that wrapper whenever a slide is
 * added. Touches pause automatic cycling while a finger is down and resume it on release or
 * cancel. The layout itself never intercepts touch events, so its children handle them.
 */
package com.prirovio.android.expert.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.widget.slider.KSInfiniteAdapter;
import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.InfiniteViewPager;

public class KSHSliderLayout extends SliderLayout {

    private InfiniteViewPager viewPager;
    private InfinitePagerAdapter adapter;
    private KSInfiniteAdapter wrappedAdapter;
    private SliderAdapter sliderAdapter;

    public KSHSliderLayout(Context context) {
        this(context, null);
    }

    public KSHSliderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.sliderStyle);
    }

    public KSHSliderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The pager and its adapter come from the view tree that the superclass constructor has
        // already built.
        this.viewPager = (InfiniteViewPager)this.findViewById(R.id.daimajia_slider_viewpager);
        this.adapter = (InfinitePagerAdapter)this.viewPager.getAdapter();
        this.wrappedAdapter = new KSInfiniteAdapter(this.adapter);
        // The original adapter is kept inside the wrapper, and from now on the pager talks only to
        // the wrapper.
        this.viewPager.setAdapter(this.wrappedAdapter);
    }

    @Override
    public <T extends BaseSliderView> void addSlider(T slider) {
        super.addSlider(slider);
        // super.addSlider updates the library's adapter. The wrapper is then notified so the pager
        // sees the new slide.
        this.wrappedAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Cycling stops on ACTION_DOWN and restarts on ACTION_UP or ACTION_CANCEL. The event is
        // always passed on afterwards.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            stopAutoCycle();
        } else if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            startAutoCycle();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Always returning false means this layout never takes over a gesture from its children.
        return false;
    }
}
