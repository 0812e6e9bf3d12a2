/*
 * Shows the visitor's "about me" page, with a header for name, title, avatar and blurred avatar
 * backdrop, and two blocks of tappable info bars that open other screens. VisitorAboutMePresenter
 * loads the data, and its callback stores the VisitorInfo and rebuilds the header and bars. A
 * ProfileChangeEvent on the EventBus triggers the same reload. The fragment registers with the bus
 * in onCreate and unregisters in onDestroy. Each onResume pushes a title bar state and records
 * statistics events.
 */
package com.prirovio.android.expert.module.user.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.AboutPrirovioFragment;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.SettingFragment;
import com.prirovio.android.expert.eventbus.event.ProfileChangeEvent;
import com.prirovio.android.expert.module.project_new.view.ExpertInformationFragment;
import com.prirovio.android.expert.module.user.model.bean.VisitorInfo;
import com.prirovio.android.expert.module.user.presenter.VisitorAboutMePresenter;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.util.BitmapUtil;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VisitorAboutMeFragment extends BaseFragment<VisitorAboutMePresenter> implements VisitorAboutMePresenter.TouristAboutMeCallback {

    /**
     * Cached root view, so later onCreateView calls reuse the inflated layout and its listeners
     * instead of building them again.
     */
    private View view;
    private KSHInfoView kshInfoView;
    private BaseLoadingLayout loadingLayout;
    private ImageView iv_avatar;
    private TextView tv_name;
    private ImageView iv_blur;
    private TextView tv_desc;
    /**
     * Last successfully loaded info. It stays null until the first successful callback, and a
     * failed reload leaves the previous value in place.
     */
    private VisitorInfo visitorInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus delivers profile events only while
        // the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(ProfileChangeEvent event) {
        // Requests fresh data. The result arrives through onGetVisitorAboutMeCompleted, which
        // rebuilds the page.
        presenter.getVisitorAboutMe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view also skips the fetch below, so a recreated view does not start
        // a second load.
        if (null != view) {
            return view;
        }
        view = inflater.inflate(R.layout.fragment_userinfo, null);
        kshInfoView = (KSHInfoView) view.findViewById(R.id.kshInfoView);
        loadingLayout = (BaseLoadingLayout) view.findViewById(R.id.loadingLayout);

        iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        iv_blur = (ImageView) view.findViewById(R.id.iv_blur);

        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        kshInfoView.setShowPaddingTop(false);
        // Tapping the header opens the client profile screen with type 2, the same bundle the
        // "userInfo" title branch builds.
        view.findViewById(R.id.rl_info_area).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            context.jumpContainerActivity(ClientProfileFragment.class, bundle);
        });
        // Starts the first load. The reload listener reruns the same request when the loading
        // layout asks for a retry after a failure.
        presenter.getVisitorAboutMe();
        loadingLayout.setReloadingListener(presenter::getVisitorAboutMe);
        loadingLayout.onLoadingStart();
        return view;
    }


    public void refreshInfoView() {
        // Clears first so that repeated refreshes do not stack duplicate blocks. With no info yet,
        // the list is left empty.
        kshInfoView.removeAllInfoBlocks();
        if (null == visitorInfo) {
            return;
        }
        tv_name.setText(visitorInfo.getUsername());
        CPVImageLoader.getInstance().load(context, visitorInfo.getImage_url()).setPlaceHolder(R.drawable.icon_avatar_default).into(iv_avatar);
        // The avatar URL is blurred by BitmapUtil, and the resulting bitmap is handed to iv_blur
        // through the method reference.
        BitmapUtil.blurBitmap(context, visitorInfo.getImage_url(), this, iv_blur::setImageBitmap);
        tv_name.setText(visitorInfo.getUsername());
        tv_desc.setText(visitorInfo.getUser_title());
        //第一条
        List<KSHInfoView.InfoBar> group1 = new ArrayList<>();
        // The titles set here are the keys the click listener below matches on, so renaming one
        // needs the matching branch changed too.
        group1.add(new KSHInfoView.InfoBar.Builder().setIconLeft(R.drawable.icon_working_experience).setIconRight(R.drawable.icon_arrow_in).setTitle("专家资料").builde());
        group1.add(new KSHInfoView.InfoBar.Builder().setIconLeft(R.drawable.icon_self_introduction).setIconRight(R.drawable.icon_arrow_in).setTitle("一句话介绍").builde());
        kshInfoView.addInfoBlock(group1);

        //第二条
        List<KSHInfoView.InfoBar> group3 = new ArrayList<>();
        group3.add(new KSHInfoView.InfoBar.Builder().setIconLeft(R.drawable.icon_my_msg).setIconRight(R.drawable.icon_arrow_in).setTitle("消息").builde());
        group3.add(new KSHInfoView.InfoBar.Builder().setIconLeft(R.drawable.icon_opinion).setIconRight(R.drawable.icon_arrow_in).setTitle("意见反馈").builde());
        group3.add(new KSHInfoView.InfoBar.Builder().setIconLeft(R.drawable.icon_bar_setting).setIconRight(R.drawable.icon_arrow_in).setTitle("设置").builde());
        group3.add(new KSHInfoView.InfoBar.Builder().setIconLeft(R.drawable.icon_setting_prirovio).setIconRight(R.drawable.icon_arrow_in).setTitle("关于凯盛").builde());
        kshInfoView.addInfoBlock(group3);
        // Called only after both blocks are added, so init sees the complete set of bars.
        kshInfoView.init();
        kshInfoView.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener() {
            @Override
            public void onInfoBarClick(String title) {
                // Dispatch uses exact title equality. A title that matches no branch does nothing.
                if (title.equals("userInfo")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    context.jumpContainerActivity(ClientProfileFragment.class, bundle);
                } else if (title.equals("一句话介绍")) {
                    Bundle bundle = new Bundle();
                    // Reads visitorInfo at click time. The bars exist only after a refresh with
                    // non-null info, so the current title is passed to the reset screen.
                    bundle.putString("userTitle", visitorInfo.getUser_title());
                    context.jumpContainerActivity(UserTitleResetFragment.class, bundle);
                } else if (title.equals("experience_label")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    context.jumpContainerActivity(IndustryPickFragment.class, bundle);
                } else if (title.equals("work")) {
                    context.jumpContainerActivity(WorkingExperienceListFragment.class);
                } else if (title.equals("推荐客户")) {
                    context.jumpContainerActivity(ClientIntroduceFragment.class);
                } else if (title.equals("意见反馈")) {
                    context.jumpContainerActivity(FeedbackFragment.class);
                } else if (title.equals("设置")) {
                    context.jumpContainerActivity(SettingFragment.class);
                } else if (title.equals("专家资料")) {
                    context.jumpContainerActivity(ExpertInformationFragment.class);
                } else if (title.equals("消息")) {
                    context.jumpContainerActivity(NoticeCenterFragment.class);
                } else if (title.equals("关于凯盛")) {
                    context.jumpContainerActivity(AboutPrirovioFragment.class);
                }
            }
        });
    }

    @Override
    public VisitorAboutMePresenter getPresenter() {
        // The presenter gets this fragment as its callback, which is how results reach
        // onGetVisitorAboutMeCompleted.
        return new VisitorAboutMePresenter(this);
    }

    @Override
    public void onGetVisitorAboutMeCompleted(boolean success, VisitorInfo expertModel) {
        // The loading layout hears the outcome on both success and failure. Only a success
        // replaces visitorInfo and redraws, so a failed reload keeps the old content.
        loadingLayout.onLoadingCompleted(success);
        if (success) {
            this.visitorInfo = expertModel;
            refreshInfoView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-applies the title bar: empty title, page index 1 and transparent
        // background.
        ObserveManager.getTitleBarSubject()
                .onNext(new TitleBarState.Builder().setTitleText("").setPageIndex(1).setBackgroundColor(R.color.transparent).build());
        // Both statistics events fire on every resume, not just the first.
        Statistic.onEvent(context, "Wwode");
        Statistic.onEvent(context, "C-02");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
