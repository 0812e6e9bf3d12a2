/*
 * Fragment with no presenter that fills an in-memory list with 20 labelled strings on creation and
 * inflates a fixed layout once, then returns that same view on later onCreateView calls.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;

import java.util.ArrayList;
import java.util.List;

public class SettingTestFragment extends BaseFragment {

    private View mView;
    private RecyclerView mRecyclerView;

    /**
     * Backing list of labels; a refresh empties it before the new range is appended.
     */
    private List<String> mDataList = new ArrayList<String>();
    private int endIndex;
    private int offset = 0;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setData(true);
    }

    /**
     * Builds the half-open range [offset, endIndex) and appends one label per index; on refresh
     * offset is 0 and endIndex 20, giving item====0 to item====19, otherwise offset starts 20 past
     * the previous endIndex.
     */
    private void setData(boolean isRefresh) {
        offset = isRefresh ? 0 : endIndex + 20;
        endIndex = offset + 20;
        if (isRefresh) {
            mDataList.clear();
        }
        List<String> newDatas = new ArrayList<String>();
        for (int i = offset; i < endIndex; i++) {
            mDataList.add("item====" + i);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view keeps the inflated layout when the view is recreated, instead
        // of inflating it again.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_setting_test, null);
        return mView;
    }
}
