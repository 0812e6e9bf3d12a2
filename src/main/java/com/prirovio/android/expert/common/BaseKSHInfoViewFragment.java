package com.prirovio.android.expert.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;

/**
 * 信息栏页面基类
 * Inflates getContentView() (a title bar, a KSHInfoView and a loading layout), routes the title bar's
 * right area to onTitleRightClicked, lets the subclass set up the title, then calls onLoadData.
 */
public abstract class BaseKSHInfoViewFragment<T extends BasePresenter> extends BaseFragment<T> {

    /**
     * Set in onCreateView; null before it runs.
     */
    protected View view;
    protected KSHTitleBar kshTitleBar;
    protected KSHInfoView kshInfoView;
    protected BaseLoadingLayout loadingLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getContentView(), container, false);
        // The layout must contain R.id.kshTitleBar, because the title bar is used below without a
        // null check.
        kshTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        kshInfoView = (KSHInfoView) view.findViewById(R.id.kshInfoView);
        loadingLayout = (BaseLoadingLayout) view.findViewById(R.id.loadingLayout);
        // set before initKSHTitleView, so a subclass may put its own listener in place
        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                onTitleRightClicked();
            }
        });
        // The subclass sets up the title after the default listener is in place and before data
        // loads.
        initKSHTitleView(kshTitleBar);
        // Runs on every view creation, so a view created again, for example on return from the
        // back stack, loads again.
        onLoadData();
        return view;
    }

    /**
     * Layout with R.id.kshTitleBar, R.id.kshInfoView and R.id.loadingLayout.
     */
    public int getContentView() {
        return R.layout.fragment_base_kshinfoview;
    }

    /**
     * The title bar's right area was tapped while enabled.
     */
    public void onTitleRightClicked() {
    }

    public abstract void initKSHTitleView(KSHTitleBar kshTitleBar);

    /**
     * Fills kshInfoView, or starts the request whose answer does.
     */
    public abstract void onLoadData();
}
