/*
 * Switches between day, week and month hot rankings using three text tabs that swap a
 * SpeechHotFragment into a container. The fragment for each position is created once, given the
 * matching hot-type argument and cached in a sparse array. The tabs are restyled so that only the
 * selected one is orange. The screen opens on the week tab, and every visit to this fragment's
 * onResume records a statistics event.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.statistic.Statistic;

public class SpeechHotHomeFragment extends BaseFragment{

    private SparseArray<Fragment> mfragments = new SparseArray<>();
    private FragmentManager mFragmentManager;
    private View mView;
    private TextView tv_hot_day, tv_hot_week, tv_hot_month;
    private TextView[] mTabs;

    @Override
    public BasePresenter getPresenter() {
        // This fragment uses no presenter.
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mView != null){
            return mView;
        }
        mView = inflater.inflate(R.layout.layout_speech_hot_home,null);
        tv_hot_day = (TextView)mView.findViewById(R.id.tv_hot_left);
        tv_hot_week = (TextView)mView.findViewById(R.id.tv_hot_middle);
        tv_hot_month = (TextView)mView.findViewById(R.id.tv_hot_right);
        mTabs = new TextView[]{tv_hot_day,tv_hot_week,tv_hot_month};
        initOnTabClick();
        // The activity's fragment manager is used, not the child manager. The transactions in
        // onClick depend on it being set before onClick(1) runs.
        mFragmentManager = context.getSupportFragmentManager();

        // Position 1 selects the week ranking when the view is first built.
        onClick(1);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Statistic.onEvent(context,"Yremen"); //热门事件
    }

    private void syncTabStyle(int position){
        for ( TextView tabItem: mTabs ) {
            // Tabs are compared by identity, so only mTabs[position] turns orange and the others
            // use the darker paragraph color.
            tabItem.setTextColor(getResources().getColor(tabItem == mTabs[position] ? R.color.tv_color_orange : R.color.paragraphTextDarker));
        }
    }

    private void initOnTabClick(){
        tv_hot_day.setOnClickListener(view -> onClick(0));
        tv_hot_week.setOnClickListener(view -> onClick(1));
        tv_hot_month.setOnClickListener(view -> onClick(2));
    }

    private void onClick(int position) {
        syncTabStyle(position);
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        // A cached fragment is reused, so its period argument and already loaded list stay with
        // it.
        Fragment fragment = mfragments.get(position);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            fragment = new SpeechHotFragment();
            switch (position){
                case 0:
                    bundle.putString(SpeechHotFragment.ARG_HOT_TYPE,SpeechHotFragment.HOT_TYPE_DAY);
                    fragment.setArguments(bundle);
                    break;
                case 1:
                    bundle.putString(SpeechHotFragment.ARG_HOT_TYPE,SpeechHotFragment.HOT_TYPE_WEEK);
                    fragment.setArguments(bundle);
                    break;
                case 2:
                    bundle.putString(SpeechHotFragment.ARG_HOT_TYPE,SpeechHotFragment.HOT_TYPE_MONTH);
                    fragment.setArguments(bundle);
                    break;
            }

            mfragments.put(position,fragment);
        }
        // replace removes whatever is in the container and shows the fragment for this position.
        mTransaction.replace(R.id.hot_home_container, fragment);
        // This commit does not throw when state has already been saved, but a change made after
        // that can be lost if the state is restored.
        mTransaction.commitAllowingStateLoss();
    }
}
