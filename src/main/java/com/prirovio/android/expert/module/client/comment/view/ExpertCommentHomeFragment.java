/*
 * Shows a home screen of expert comments: a tab strip over a ViewPager with three fixed tabs, then
 * one tab for each track group the user has saved. On first view creation it asks the presenter
 * for all tracks and for the user's comment info. The full info callback sets membership flags,
 * counts and the title bar, rebuilds mTabList and lastSelectArray, and installs a fresh pager
 * adapter. The track picker edits a group or adds one, and saves a new int[][] of track ids. A
 * successful save runs both loads again. The title bar is inflated on resume and published through
 * ObserveManager; the EventBus registration spans onCreate to onDestroy.
 */
package com.prirovio.android.expert.module.client.comment.view;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.CommentInfoUpdateEvent;
import com.prirovio.android.expert.module.client.comment.bean.CommentVip;
import com.prirovio.android.expert.module.client.comment.bean.MyCommentInfo;
import com.prirovio.android.expert.module.client.comment.bean.TrackTab;
import com.prirovio.android.expert.module.client.comment.bean.TrackTag;
import com.prirovio.android.expert.module.client.comment.presenter.ExpertCommentHomePresenter;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.DialogV2Util;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExpertCommentHomeFragment extends BaseFragment<ExpertCommentHomePresenter> implements ExpertCommentHomePresenter.ExpertCommentHomeCallback {

    private TabLayout mTabLayout;
    private View mView;
    private ViewPager mViewPager;
    /**
     * Child fragments keyed by pager position. getItem fills this map, and it is cleared before
     * each new adapter is set.
     */
    private Map<Integer, Fragment> fragments = new HashMap<>();
    /**
     * Saved track groups from the last full load. Entry i belongs to pager tab i + 3.
     */
    private List<List<TrackTag>> mTrackSelectTags = new ArrayList<>();
    /**
     * Every track offered in the picker. initTracksStatus resets and sets their select flags each
     * time the picker opens.
     */
    private List<TrackTag> mTrackAllTags = new ArrayList<>();
    private LinearLayout ll_select;
    /**
     * Model for the pager: the three fixed tabs first, then one entry per saved group. getCount
     * and getPageTitle read it directly.
     */
    private List<TrackTab> mTabList = new ArrayList<>();
    /**
     * Track ids per saved group, in the same order as mTabList minus its three fixed entries. The
     * picker edits or extends this array and sends it to saveTracks.
     */
    private int[][] lastSelectArray;
    /**
     * Pager position to select after the next full load. Position 2 is the last fixed tab, and it
     * is the fallback.
     */
    private int tabPos = 2;
    private boolean isEmpty;
    ImageView iv_ask_2;
    ImageView iv_bell_2;
    TextView tv_search_2;
    RelativeLayout rl_bar_right_2;
    TextView tv_answer_count_2;
    LinearLayout ll_new_notice_2;
    private AnimationDrawable anim_bell_2;
    /**
     * The fields from here to updateCount_month keep the last loaded comment info. They feed child
     * fragment arguments, dialogs and the title bar listeners.
     */
    private boolean isVip;
    private String vip_price;
    private boolean isFirstLogin;
    private int weekCount;
    private int updateCount_week;
    private int updateCount_month;

    /**
     * Inflated once in changeTitleBar from onResume. setTitleStatus does nothing while this is
     * still null.
     */
    View customTitleBar;
    private ImageView iv_more;
    private RelativeLayout rl_comment_vip_renewal;
    private TextView tv_content;
    private ImageView iv_renewal;
    private ImageView iv_close;


    @Override
    public ExpertCommentHomePresenter getPresenter() {
        return new ExpertCommentHomePresenter(this);
    }

    @Subscribe
    public void onEventMainThread(CommentInfoUpdateEvent event) {
        presenter.loadMyCommentInfo(this, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in mView and returned on later calls. So the two initial loads
        // below run only on the first inflation.
        if (mView != null) {
            return mView;
        } else {
            mView = inflater.inflate(R.layout.fragment_expert_comment_home, null);
            mTabLayout = (TabLayout) mView.findViewById(R.id.tablayout);
            mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);
            ll_select = mView.findViewById(R.id.ll_tab_select);
            iv_more = mView.findViewById(R.id.iv_more);
            rl_comment_vip_renewal = mView.findViewById(R.id.rl_comment_vip_renewal);
            tv_content = mView.findViewById(R.id.tv_content);
            iv_renewal = mView.findViewById(R.id.iv_renewal);
            iv_close = mView.findViewById(R.id.icon_close);

            presenter.loadAllTracks(this);
            presenter.loadMyCommentInfo(this, false);
        }
        return mView;
    }

    @Override
    public void onLoadTracksCompleted(boolean is_success, List<TrackTag> industrys) {
        if (is_success) {
            mTrackAllTags.clear();
            mTrackAllTags.addAll(industrys);
            iv_more.setOnClickListener(view -> showSelectIndustryAction(0));
        }
    }

    @Override
    public void onLoadMyCommentCompleted(boolean is_success, MyCommentInfo myCommentInfo, boolean isPartial) {
        if (is_success && myCommentInfo != null) {
            // The partial path refreshes only flags, counts, price and title bar. Tabs, pager,
            // adapter and listeners are left untouched.
            if (isPartial) {
                isVip = myCommentInfo.isComment_member();
                isFirstLogin = myCommentInfo.isComment_first_login();
                updateCount_week = myCommentInfo.getComment_counts_this_week();
                updateCount_month = myCommentInfo.getComment_counts_this_month();
                weekCount = myCommentInfo.getComment_question_this_week_count();
                vip_price = String.valueOf(myCommentInfo.getComment_member_client_hour());
                // The price is stored as the string form of the hour value, under the same key in
                // both paths.
                SharedPreferenceHelper.putString("key_client_comment_vip_hour", vip_price);
                setTitleStatus(myCommentInfo.getComment_question_unread_comments_count(), myCommentInfo.getComment_question_this_week_count(), myCommentInfo.getComment_question_total_count());
                return;
            }
            isVip = myCommentInfo.isComment_member();
            isFirstLogin = myCommentInfo.isComment_first_login();
            updateCount_week = myCommentInfo.getComment_counts_this_week();
            updateCount_month = myCommentInfo.getComment_counts_this_month();
            // The search lambda reads the isVip field when tapped, not when it is bound, so later
            // loads change what it passes.
            tv_search_2.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putBoolean("arg_is_comment_vip", isVip);
                context.jumpContainerActivity(ExpertCommentSearchListFragment.class, bundle);
            });
            weekCount = myCommentInfo.getComment_question_this_week_count();
            setTitleStatus(myCommentInfo.getComment_question_unread_comments_count(), myCommentInfo.getComment_question_this_week_count(), myCommentInfo.getComment_question_total_count());
            // The renewal banner appears only on first login, when renewal is required, and when
            // both dates are non-empty.
            if (myCommentInfo.isComment_first_login()) {
                //判断首次登录后是否需要续费
                if (myCommentInfo.isComment_member_renewal_required()) {
                    if (!TextUtils.isEmpty(myCommentInfo.getComment_member_end_time()) && !TextUtils.isEmpty(myCommentInfo.getComment_member_renewal_end_time())) {
                        initRenewalMention(myCommentInfo.getComment_member_end_time(), myCommentInfo.getComment_member_renewal_end_time());
                    }
                }
            }
            vip_price = String.valueOf(myCommentInfo.getComment_member_client_hour());
            SharedPreferenceHelper.putString("key_client_comment_vip_hour", vip_price);
            // The tab list is rebuilt from scratch: three fixed tabs, then the saved groups in
            // server order.
            mTabList.clear();
            initOriginTag();
            mTrackSelectTags = myCommentInfo.getComment_selected_tracks();
            isEmpty = myCommentInfo.getComment_selected_tracks() == null || myCommentInfo.getComment_selected_tracks().size() == 0;

            // With no saved groups the select row replaces the more icon. lastSelectArray becomes
            // zero-length, so a first commit produces a one-row array, and the pager returns to
            // position 2.
            if (isEmpty) {
                iv_more.setVisibility(View.GONE);
                ll_select.setVisibility(View.VISIBLE);
                ll_select.setOnClickListener(view -> showSelectIndustryAction(0));
                lastSelectArray = new int[0][];
                this.tabPos = 2;
                //tabLayout宽度自适应内容
                RelativeLayout.LayoutParams mTabParams = (RelativeLayout.LayoutParams) mTabLayout.getLayoutParams();
                mTabParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mTabLayout.setPadding(0, 0, 0, 0);
                mTabLayout.setLayoutParams(mTabParams);
            } else {
                iv_more.setVisibility(View.VISIBLE);
                ll_select.setVisibility(View.GONE);
                iv_more.setOnClickListener(view -> showSelectIndustryAction(0));
                // Builds a local id array parallel to the groups, then copies it to the field. For
                // example, groups [[id 5, id 7], [id 9]] give {{5,7},{9}}.
                addMyTab(myCommentInfo.getComment_selected_tracks());
                int[][] lastSelectArray = new int[myCommentInfo.getComment_selected_tracks().size()][];
                for (int i = 0; i < myCommentInfo.getComment_selected_tracks().size(); i++) {
                    lastSelectArray[i] = new int[myCommentInfo.getComment_selected_tracks().get(i).size()];
                    List<TrackTag> industryTags = myCommentInfo.getComment_selected_tracks().get(i);
                    for (int j = 0; j < lastSelectArray[i].length; j++) {
                        lastSelectArray[i][j] = industryTags.get(j).getComment_track_id();
                    }
                }
                this.lastSelectArray = lastSelectArray;
                // Clearing first stops listeners from piling up across repeated full loads.
                mTabLayout.clearOnTabSelectedListeners();
                mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        // Reselecting a custom tab opens the picker pre-filled with that group.
                        // The three fixed tabs ignore reselection.
                        if (tab.getPosition() > 2) {
                            showSelectIndustryAction(tab.getPosition());
                        }
                    }
                });

                //tabLayout适配父容器
                RelativeLayout.LayoutParams mTabParams1 = (RelativeLayout.LayoutParams) mTabLayout.getLayoutParams();
                mTabParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // While the strip fills its parent it keeps 42dp of right padding, converted to
                // pixels for the device.
                mTabLayout.setPadding(0, 0, DeviceUtil.getPixelFromDip(context, 42), 0);
                mTabLayout.setLayoutParams(mTabParams1);
            }
            // A new adapter is set on every full load so getItem rebuilds children from the fresh
            // mTabList. The cached fragments map is cleared first, so every position gets fresh
            // arguments.
            fragments.clear();
            mViewPager.setAdapter(new ExpertCommentAdapter(getChildFragmentManager()));
            // With autoRefresh false, tabs are not rebuilt on adapter data changes. Each full load
            // sets a new adapter instead, and this call rebuilds the tabs from it.
            mTabLayout.setupWithViewPager(mViewPager, false);
            // For example, 3 fixed tabs plus 2 groups give 5 tabs, so tabPos 4 is selected. If a
            // deleted group leaves tabPos at 5, the pager falls back to 2.
            mViewPager.setCurrentItem(mTabLayout.getTabCount() > tabPos ? tabPos : 2);
        }
    }

    /**
     * Position above 2 edits group position - 3. Any lower position creates a new group. For
     * non-members a commit opens the buy dialog and nothing is saved.
     */
    private void showSelectIndustryAction(int position) {
        if (position > 2) {
            initTracksStatus(true, mTrackSelectTags.get(position - 3));
        } else {
            initTracksStatus(false, null);
        }
        DialogUtil.showTrackSelectPagerDialog(context, mTrackAllTags, isVip, new DialogUtil.OnTrackListItemClickListener() {
            @Override
            public void onTagClick(TrackTag industry) {

            }

            @Override
            public void onCommitClick(List<TrackTag> industrys) {
                if (!isVip) {
                    showBuyDialog();
                } else {
                    List<Integer> lastSelect = new ArrayList<>();
                    int[] newSelect;
                    // Edit path: collects the ids of ticked tracks for the group under the
                    // reselected tab.
                    if (position > 2) {
                        for (int i = 0, size = industrys.size(); i < size; i++) {
                            if (industrys.get(i).isSelect()) {
                                lastSelect.add(industrys.get(i).getComment_track_id());
                            }
                        }
                        // Unticking every track deletes the group. The save uses
                        // presenter.removeTheElement's result for row position - 3, or an empty
                        // array when that result has no rows.
                        if (lastSelect.size() == 0) {
                            int[][] removeTheElement = presenter.removeTheElement(lastSelectArray, position - 3);
                            if (removeTheElement.length == 0) {
                                presenter.saveTracks(ExpertCommentHomeFragment.this, new int[0][], 2);
                            } else {
                                presenter.saveTracks(ExpertCommentHomeFragment.this, removeTheElement, 2);
                            }
                        } else {
                            newSelect = new int[lastSelect.size()];
                            for (int i = 0, size = lastSelect.size(); i < size; i++) {
                                newSelect[i] = lastSelect.get(i);
                            }
                            // Replaces the row in the field itself and keeps tabPos on this tab,
                            // so the reload returns to the edited group.
                            lastSelectArray[position - 3] = newSelect;
                            tabPos = position;
                            presenter.saveTracks(ExpertCommentHomeFragment.this, lastSelectArray, 2);
                        }
                    } else {
                        // New group path: the ticked ids become a new last row. When nothing is
                        // ticked, an empty row is still appended.
                        for (int i = 0, size = industrys.size(); i < size; i++) {
                            if (industrys.get(i).isSelect()) {
                                lastSelect.add(industrys.get(i).getComment_track_id());
                            }
                        }
                        newSelect = new int[lastSelect.size()];
                        for (int i = 0, size = lastSelect.size(); i < size; i++) {
                            newSelect[i] = lastSelect.get(i);
                        }
                        // Copies the rows into an array one longer. For example, {{5,7}} becomes
                        // {{5,7},{new ids}}.
                        int[][] newArray = new int[lastSelectArray.length + 1][];
                        for (int i = 0, size = lastSelectArray.length; i < size; i++) {
                            newArray[i] = lastSelectArray[i];
                        }
                        newArray[lastSelectArray.length] = newSelect;
                        // The current tab count is the index the new tab will take. With 3 fixed
                        // tabs and 1 group that is 4.
                        tabPos = mTabLayout.getTabCount();
                        presenter.saveTracks(ExpertCommentHomeFragment.this, newArray, tabPos);
                    }
                }
            }
        });
    }

    /**
     * Clears every select flag, then, when isSelect is true, ticks each track whose id matches any
     * id in the given list. The list must be non-null in that case.
     */
    private void initTracksStatus(boolean isSelect, List<TrackTag> industrys) {
        for (TrackTag industry : mTrackAllTags) {
            industry.setSelect(false);
            if (isSelect) {
                for (int i = 0, size = industrys.size(); i < size; i++) {
                    if (industry.getComment_track_id() == industrys.get(i).getComment_track_id()) {
                        industry.setSelect(true);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onSaveTracksCompleted(boolean is_success, int tabPos) {
        if (is_success) {
            presenter.loadAllTracks(this);
            presenter.loadMyCommentInfo(this, false);
        } else {
            showToast("操作失败");
        }
    }

    /**
     * View lookups happen once and are kept in fields. Every resume publishes the same view to the
     * title bar subject with page index 1.
     */
    private void changeTitleBar() {
        if (customTitleBar == null) {
            customTitleBar = LayoutInflater.from(context).inflate(R.layout.title_comment_home, null);
            tv_search_2 = customTitleBar.findViewById(R.id.et_search);
            iv_ask_2 = customTitleBar.findViewById(R.id.iv_ask_comment);
            iv_bell_2 = customTitleBar.findViewById(R.id.iv_anim);
            rl_bar_right_2 = customTitleBar.findViewById(R.id.bar_right);
            tv_answer_count_2 = customTitleBar.findViewById(R.id.tv_answer_count);
            ll_new_notice_2 = customTitleBar.findViewById(R.id.ll_new_notice);
        }
        ObserveManager.getTitleBarSubject().onNext(new TitleBarState.Builder().setCustomView(customTitleBar).setPageIndex(1).build());
    }

    /**
     * Three states. Unread answers show an animated bell and a count. No questions at all open the
     * ask page. Otherwise the button opens the user's question list. Each lambda captures
     * week_question as passed in.
     */
    private void setTitleStatus(int unread, int week_question, int total) {
        if (customTitleBar == null) {
            return;
        }
        if (unread != 0) {
            iv_ask_2.setVisibility(View.GONE);
            ll_new_notice_2.setVisibility(View.VISIBLE);
            tv_answer_count_2.setVisibility(View.VISIBLE);
            tv_answer_count_2.setText(String.format("%d条新回答", unread));
            // The bell image must hold an animation drawable, or this cast throws.
            anim_bell_2 = (AnimationDrawable) iv_bell_2.getDrawable();
            anim_bell_2.start();
            rl_bar_right_2.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_comment_weekly_count", week_question);
                bundle.putBoolean("arg_comment_is_vip", isVip);
                context.jumpContainerActivity(ExpertCommentMyAskListFragment.class, bundle);
                if (anim_bell_2 != null) {
                    anim_bell_2.stop();
                }
                ll_new_notice_2.setVisibility(View.GONE);
                iv_ask_2.setVisibility(View.VISIBLE);
                tv_answer_count_2.setVisibility(View.GONE);
                iv_ask_2.setImageDrawable(getResources().getDrawable(R.drawable.icon_comment_my_ask));
                // After the first tap the bell stops and the icon turns plain, and this listener
                // replaces the current one. Later taps then only open the list.
                rl_bar_right_2.setOnClickListener(view1 -> {
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("arg_comment_weekly_count", week_question);
                    bundle1.putBoolean("arg_comment_is_vip", isVip);
                    context.jumpContainerActivity(ExpertCommentMyAskListFragment.class, bundle1);
                });
            });
        } else {
            ll_new_notice_2.setVisibility(View.GONE);
            iv_ask_2.setVisibility(View.VISIBLE);
            tv_answer_count_2.setVisibility(View.GONE);
            tv_answer_count_2.setOnClickListener(v -> {
            });
            if (total == 0) {
                iv_ask_2.setImageDrawable(getResources().getDrawable(R.drawable.icon_comment_ask_expert));
                rl_bar_right_2.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_comment_ask_page_from", 1);
                    bundle.putInt("arg_comment_ask_weekly_count", week_question);
                    context.jumpContainerActivity(ExpertCommentAskFragment.class, bundle);
                });
            } else {
                iv_ask_2.setImageDrawable(getResources().getDrawable(R.drawable.icon_comment_my_ask));
                rl_bar_right_2.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_comment_weekly_count", week_question);
                    bundle.putBoolean("arg_comment_is_vip", isVip);
                    context.jumpContainerActivity(ExpertCommentMyAskListFragment.class, bundle);
                });
            }
        }
    }

    //最原始的三个tab
    private void initOriginTag() {
        mTabList.add(new TrackTab("收藏", null));
        mTabList.add(new TrackTab("关注", null));
        mTabList.add(new TrackTab("全部", null));
    }

    //添加我设置过的tab
    private void addMyTab(List<List<TrackTag>> industryTagLists) {
        for (List<TrackTag> industryTags : industryTagLists) {
            int[] trackArray = new int[industryTags.size()];
            for (int j = 0, size = industryTags.size(); j < size; j++) {
                trackArray[j] = industryTags.get(j).getComment_track_id();
            }
            String str = "";
            if (industryTags.size() == 1) {
                if (industryTags.get(0) != null)
                    str = industryTags.get(0).getComment_track_name();
            } else if (industryTags.size() == 2) {
                if (industryTags.get(0) != null && industryTags.get(1) != null && industryTags.get(0).getComment_track_name() != null && industryTags.get(1).getComment_track_name() != null
                        && industryTags.get(0).getComment_track_name().length() >= 2 && industryTags.get(1).getComment_track_name().length() >= 2) {
                    str = industryTags.get(0).getComment_track_name().substring(0, 2) + "&" + industryTags.get(1).getComment_track_name().substring(0, 2);

                }
            } else if (industryTags.size() > 2) {
                if (industryTags.get(0) != null && industryTags.get(1) != null && industryTags.get(2) != null && industryTags.get(0).getComment_track_name() != null
                        && industryTags.get(1).getComment_track_name() != null && industryTags.get(2).getComment_track_name() != null && industryTags.get(0).getComment_track_name().length() >= 1
                        && industryTags.get(1).getComment_track_name().length() >= 1 && industryTags.get(2).getComment_track_name().length() >= 1) {
                    str = industryTags.get(0).getComment_track_name().substring(0, 1)
                            + "/" + industryTags.get(1).getComment_track_name().substring(0, 1)
                            + "/" + industryTags.get(2).getComment_track_name().substring(0, 1);
                }
            }
            TrackTab my = new TrackTab(str, trackArray);

            mTabList.add(my);
        }
    }

    @Override
    public void onApplyCommentVipCompleted(boolean is_success, CommentVip vip) {
        if (is_success) {
            showToast("请求已提交，请留意APP消息提醒。");
        }
    }

    @Override
    public void onRenewalVip(boolean is_success) {
        if (is_success) {
            rl_comment_vip_renewal.setVisibility(View.GONE);
            showToast("请求已提交，请留意APP消息提醒。");
        }
    }

    //申购会员对话框
    private void showBuyDialog() {
        // The dialog text includes the loaded vip_price. Confirming calls applyCommentVip, whose
        // result arrives in onApplyCommentVipCompleted.
        DialogV2Util.showExpertCommentVipDialog(context,
                "开通会员",
                String.format("30天会员权益，收费%s小时/人。\n会员权益为：查看“专家观点”栏目所有内容。", vip_price),
                "取消",
                "确认费用，申请开通",
                () -> presenter.applyCommentVip(ExpertCommentHomeFragment.this));

    }

    //续费倒计时
    private void initRenewalMention(String end_time, String is_end_time_increase) {
        // The second argument is passed on to the renewal dialog as the new end date.
        rl_comment_vip_renewal.setVisibility(View.VISIBLE);
        String renewStr = String.format("您的会员还剩%d天到期！", DateUtil.getLastDay(end_time));
        SpannableString spannableString = new SpannableString(renewStr);
        // The prefix before the number is six characters long, so range 6 to 7 covers only its
        // first digit. With 12 days left, only "1" gets 18dp size and the color.
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FD4D1E")), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色
        tv_content.setText(spannableString);
        rl_comment_vip_renewal.setOnClickListener(v -> {
            showRenewalDialog(is_end_time_increase);
        });
        iv_close.setOnClickListener(v -> {
            rl_comment_vip_renewal.setVisibility(View.GONE);
        });
    }

    //会员续费对话框
    private void showRenewalDialog(String renewal_end_time) {
        // Confirming calls renewalVip, whose result arrives in onRenewalVip.
        DialogV2Util.showExpertCommentVipDialog(context,
                "会员续费",
                String.format("续费%s小时，您的会员权益将延长到%s", vip_price, renewal_end_time),
                "取消",
                "确认费用，申请购买",
                () -> presenter.renewalVip(ExpertCommentHomeFragment.this));

    }


    @Override
    public void onResume() {
        super.onResume();
        changeTitleBar();
        Statistic.onEvent(context, "B-11");
    }

    /**
     * A state pager adapter backed by the fragments map. Its page count and titles come from
     * mTabList.
     */
    private class ExpertCommentAdapter extends FragmentStatePagerAdapter {

        public ExpertCommentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f;
            // Children are cached per position until the next full load. A position is built
            // once from weekCount, isVip and the other fields as they stand at that moment.
            if (fragments.get(position) == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_expert_comment_week_count", weekCount);
                bundle.putBoolean("arg_expert_comment_is_vip", isVip);
                // Positions 0 to 2 get page types 1 to 3. Only position 2 also gets the
                // first-login flag and update counts. Every later position gets type 4 and that
                // tab's track ids.
                switch (position) {
                    case 0:
                        bundle.putInt("arg_expert_comment_page_type", 1);
                        break;
                    case 1:
                        bundle.putInt("arg_expert_comment_page_type", 2);
                        break;
                    case 2:
                        bundle.putBoolean("arg_expert_comment_is_first_log", isFirstLogin);
                        bundle.putInt("arg_expert_comment_update_week_count", updateCount_week);
                        bundle.putInt("arg_expert_comment_update_month_count", updateCount_month);
                        bundle.putInt("arg_expert_comment_page_type", 3);
                        break;
                    default:
                        bundle.putInt("arg_expert_comment_page_type", 4);
                        bundle.putIntArray("arg_expert_comment_track_ids", mTabList.get(position).getTrackIds());
                }
                f = new ExpertCommentChildFragment();
                f.setArguments(bundle);
                fragments.put(position, f);
            } else {
                f = fragments.get(position);
            }
            return f;
        }

        @Override
        public int getCount() {
            return mTabList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the tab name, or an empty title when the entry is null.
            return mTabList != null && mTabList.get(position) != null ? mTabList.get(position).getTabName() : "";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
