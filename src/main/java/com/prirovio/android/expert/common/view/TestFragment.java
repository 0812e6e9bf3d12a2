/*
 * Builds a demo form page: a title bar above a BlankView holding four items keyed by alias.
 * Tapping an item writes a fixed value into that item, and the right title-bar area reads the form
 * back; no presenter is supplied.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.kshblankview.BlankView;

public class TestFragment extends BaseFragment {
    BlankView blankView;
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the container are not applied to the
        // root.
        View view = inflater.inflate(R.layout.fragment_blankview,null);
        KSHTitleBar kshTitleBar = view.findViewById(R.id.kshTitleBar);
        // The listener reads the blankView field when it is clicked, not when it is created, so
        // assigning the field a few lines below is enough for it to be set by then.
        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                blankView.fetchData().toString();
            }
        });
        blankView = view.findViewById(R.id.blankView);
        // Each item is keyed by its alias, the same key setItemValue later uses to find it; init()
        // is called only after all four items have been added.
        blankView.addBlankItem(BlankView.BlankItem.Builder.getInstance("consultant").setTitle("预约专家").setHint("王大夫").build());
        blankView.addBlankItem(BlankView.BlankItem.Builder.getInstance("expected_time").setTitle("期望时间").setMaxChildCount(2).setHint("选择期望交流时间").build());
        blankView.addBlankItem(BlankView.BlankItem.Builder.getInstance("communication_type").setTitle("交流方式").setMaxChildCount(3).build());
        blankView.addBlankItem(BlankView.BlankItem.Builder.getInstance("description").setTitle("其他说明").setMaxChildCount(4).setType(BlankView.BlankItem.TYPE_EDITTEXT).build());
        blankView.init();
        // The callback's alias and position go straight back to setItemValue to fill that exact
        // slot.
        blankView.setOnItemClickListener((alias, position) -> {
            blankView.setItemValue(alias,position,"测试数据");
        });
        return view;
    }
}
