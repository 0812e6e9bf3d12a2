/*
 * Shows the expert's topics in four status tabs (drafts, under review, online, expired), each
 * backed by an ExpertTopicChildListFragment inside a ViewPager. Tapping the title bar's right area
 * starts a chain through the presenter: the topic count is queried first, then either a limit
 * dialog offering feedback is shown or the service notes are loaded. Those notes feed a
 * three-option dialog whose choice opens the publish screen with a service type. Child fragments
 * are cached by position in a map that outlives each adapter, and the inflated view is kept and
 * reused.
 */
package com.prirovio.android.expert.module.infomation.view;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.infomation.bean.ServiceNoteInfo;
import com.prirovio.android.expert.module.infomation.bean.TopicLimit;
import com.prirovio.android.expert.module.infomation.presenter.ExpertTopicHomePresenter;
import com.prirovio.android.expert.module.user.view.FeedbackFragment;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.google.android.material.tabs.TabLayout;

/**
 * 观点主页
 */
public class ExpertTopicHomeFragment extends BaseFragment<ExpertTopicHomePresenter>
        implements ExpertTopicHomePresenter.ExpertTopicHomeCallback{

    private KSHTitleBar mKSHTitleBar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private View mView;
    /**
     * Tab order fixes page positions, and getItem picks each page's topic type by matching this
     * label text, so a renamed label must also be renamed in that switch.
     */
    private String[] tabs = new String[]{"草稿箱", "审核中", "已上架", "已失效"};
    /**
     * Keyed by page position; because it is never cleared, a new adapter from refreshIndex still
     * gets the same child instances back.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Read only when the view is first built, so setIndex must come before onCreateView to choose
     * the starting page.
     */
    private int index;

    @Override
    public ExpertTopicHomePresenter getPresenter() {
        return new ExpertTopicHomePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs mViewPager and mTabLayout, so it only works after onCreateView. The adapter is set
     * before the tabs are bound so the tab titles come from the new adapter.
     */
    public void refreshIndex(int index){
        mViewPager.setAdapter(new TopicAdapter(getChildFragmentManager()));
        mViewPager.setCurrentItem(index);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view skips re-inflation and keeps the existing adapter and page.
        if (mView != null) return mView;
        mView = inflater.inflate(R.layout.fragment_expert_topic_home, null);
        mKSHTitleBar = mView.findViewById(R.id.kshTitleBar);
        mTabLayout = mView.findViewById(R.id.tablayout_topic);
        mViewPager = mView.findViewById(R.id.viewpager_topic_home);
        refreshIndex(index);

        // 设置标题栏监听器
        mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                // The style stays off while the count query runs; onQueryTopicCountCompleted turns
                // it back on whatever the outcome.
                mKSHTitleBar.enableRightAreaBlueStyle(false);
                presenter.queryTopicCount(ExpertTopicHomeFragment.this);
            }
        });

        return mView;
    }

    @Override
    public void onLoadServiceNote(boolean isSuccess, ServiceNoteInfo info) {
        // A failed load or null info shows nothing.
        if (isSuccess && info != null) {
            DialogUtil.showSelectMethodDialog(context, info.getConsultation_note(),
                    info.getTrain_note(), info.getResearch_note(), new DialogUtil.OnMethodSelectClickListener() {
                        @Override
                        public void onLine0Click() {
                            jump(1);

                        }

                        @Override
                        public void onLine1Click() {
                            jump(2);
                        }

                        @Override
                        public void onLine2click() {
                            jump(3);
                        }

                        @Override
                        public void onClosed() {

                        }
                    });
        }
    }

    @Override
    public void onQueryTopicCountCompleted(boolean isSuccess, TopicLimit topicLimit) {
        // Restored before the result is checked, so a failed query also resets the title bar.
        mKSHTitleBar.enableRightAreaBlueStyle(true);
        if (isSuccess && topicLimit != null) {
            // 是否达到观点数量上限
            if (topicLimit.isReach_limit()) {
                DialogUtil.showRemindDialog(context, topicLimit.getMessage(), "知道了",
                        "意见反馈", new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                Bundle bundle = new Bundle();
                                bundle.putString("additional_msg", "来源于：发布主题");
                                context.jumpContainerActivity(FeedbackFragment.class, bundle);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onCenter() {

                            }
                        }, false);
            } else {
                // The next step of the chain; its result arrives in onLoadServiceNote.
                presenter.loadTopicMethondSelectionMsg(this);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The chosen type is passed under arg_service_type to ExpertPublishTopicFragment.
     */
    private void jump(int serviceType) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_service_type", serviceType);
        context.jumpContainerActivity(ExpertPublishTopicFragment.class, bundle);
    }

    private class TopicAdapter extends FragmentPagerAdapter {

        public TopicAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Built only on a cache miss, so each position gets one instance with arguments set
            // once.
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                fragment = new ExpertTopicChildListFragment();
                Bundle bundle = new Bundle();
                // There is no default branch, so a label matching no case leaves the bundle
                // without arg_topic_type.
                switch (tabs[position]) {
                    case "草稿箱":
                        bundle.putInt("arg_topic_type", ExpertTopicChildListFragment.type_status_draft);
                        break;
                    case "审核中":
                        bundle.putInt("arg_topic_type", ExpertTopicChildListFragment.type_status_check);
                        break;
                    case "已上架":
                        bundle.putInt("arg_topic_type", ExpertTopicChildListFragment.type_status_online);
                        break;
                    case "已失效":
                        bundle.putInt("arg_topic_type", ExpertTopicChildListFragment.type_other);
                        break;
                }
                fragment.setArguments(bundle);
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows the tabs array, four here.
            return tabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position];
        }
    }

    /**
     * Only stores the value; a view that is already built keeps its page until refreshIndex is
     * called.
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
