/*
 * Text search entry screen: an empty query shows a toast, while a non-empty one opens
 * ExpertSearchResultFragment with the text under "query" and hides the keyboard. Cancel finishes
 * the host activity. After the view is created, the search field is focused and the keyboard is
 * shown.
 */
package com.prirovio.android.expert.module.expert.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.widget.KSHSearchView;

public class SearchExpertFragment extends BaseFragment {

    private KSHSearchView kshSearchView;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_default, null);
        kshSearchView = (KSHSearchView) view.findViewById(R.id.kshSearchView);
        kshSearchView.setSearchCallback(new KSHSearchView.SearchCallback() {
            @Override
            public void onSearch(String text) {
                if (TextUtils.isEmpty(text)){
                    showToast("搜索内容不能为空");
                }
                else {
                    Bundle bundle = new Bundle();
                    bundle.putString("query", text);
                    context.jumpContainerActivity(ExpertSearchResultFragment.class, bundle);

                    hideInputMethod(kshSearchView.getEt_search());
                }
            }

            @Override
            public void onCancel() {
                context.finish();
            }
        });

        // Focus and keyboard are deferred by 500 ms through the current thread's Handler instead
        // of being done while the view is still being built and not yet returned.
        new Handler().postDelayed(()->{
            kshSearchView.requestFocusOnEditText();
            showInputMethod(kshSearchView.getEt_search());
        }, 500);
        return view;
    }

    @Override
    public BasePresenter getPresenter() {
        // This screen has no presenter.
        return null;
    }
}
