/*
 * Shows the expert's profile as tappable rows for avatar, username, gender, residence and
 * agreement, and opens the matching editing screen when a row is tapped. onLoadData first builds
 * the rows from an empty ExpertInfo and then asks the presenter for the profile.
 * onGetExpertProfile stores the fetched bean and rebuilds every row from it. The fragment is
 * registered with the default EventBus between onCreate and onDestroy, so a ProfileChangeEvent
 * posted by an editing screen such as GenderSelectFragment triggers another fetch. A launch
 * argument can put a pointer on the agreement row.
 */
package com.prirovio.android.expert.module.user.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseKSHInfoViewFragment;
import com.prirovio.android.expert.eventbus.event.ProfileChangeEvent;
import com.prirovio.android.expert.module.expert.view.AgreementFragment;
import com.prirovio.android.expert.module.user.model.bean.ExpertInfo;
import com.prirovio.android.expert.module.user.presenter.ExpertProfilePresenter;
import com.prirovio.android.expert.tools.HelperFactory;
import com.prirovio.android.expert.tools.image.ImageHelper;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExpertProfileFragment extends BaseKSHInfoViewFragment<ExpertProfilePresenter> implements ExpertProfilePresenter.ExpertProfileCallback {

    /**
     * Bundle key read in initArgument; when it is true, initInfoBar puts a pointer on the
     * "agreement" row after every rebuild.
     */
    public static final String ARG_AGREEMENT_NOTICE = "agreement_notice";
    private boolean agreement_notice;

    /**
     * Starts as an empty bean so the first initInfoBar call has something to read before the
     * presenter answers; each successful fetch replaces the whole object.
     */
    private ExpertInfo expertInfo = new ExpertInfo();
    private ImageHelper imageHelper = (ImageHelper) HelperFactory.getHelper(2);

    /**
     * A new view is created on every initInfoBar call, so this field always points at the avatar
     * in the current rows.
     */
    private RoundedImageView iv_avatar;



    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // Defaults to false when the key is absent, so no pointer is shown.
        agreement_notice = bundle.getBoolean(ARG_AGREEMENT_NOTICE,false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are received only between those
        // two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {
        titleBar.setTitleText("个人资料");
    }

    @Override
    public void onLoadData() {
        // Rows are drawn at once from the placeholder bean, then drawn again by onGetExpertProfile
        // when the fetch succeeds.
        initInfoBar();
        presenter.getExpertProfile();
    }

    @Subscribe
    public void onEventMainThread(ProfileChangeEvent e){
        presenter.getExpertProfile();
    }

    public void initInfoBar(){
        // Clears the old rows first so that repeated rebuilds, one per fetch, don't stack
        // duplicate rows.
        kshInfoView.removeAllInfoBlocks();

        iv_avatar = new RoundedImageView(context);
        // A 50dp square converted to device pixels, pinned to the right edge with 10dp above and
        // below.
        RelativeLayout.LayoutParams iv_avatarLP = new RelativeLayout.LayoutParams(DeviceUtil.getPixelFromDip(context,50f),DeviceUtil.getPixelFromDip(context, 50f));
        iv_avatarLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_avatarLP.setMargins(0,DeviceUtil.getPixelFromDip(context,10f),0,DeviceUtil.getPixelFromDip(context,10f));
        iv_avatar.setLayoutParams(iv_avatarLP);
        iv_avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv_avatar.setCornerRadius(DeviceUtil.getPixelFromDip(context,3f));
        // The default avatar serves as both the placeholder and the error image, and an empty URL
        // is passed when the bean is null.
        imageHelper.loadImage(context, iv_avatar, expertInfo==null?"":expertInfo.getImage_url(), R.drawable.icon_avatar_default, R.drawable.icon_avatar_default);

        // Rows appear in the order they are added, and each alias set here is the key the click
        // listener switches on.
        List<KSHInfoView.InfoBar> infoBlock = new ArrayList<>();
        //头像
        infoBlock.add(new KSHInfoView.InfoBar.Builder()
                .setType(KSHInfoView.InfoBar.TYPE_CUSTOM_VALUE)
                .setIconRight(R.drawable.icon_arrow_in)
                .setTitle("头像")
                .setAlias("image_url")
                .setCustomValueView(iv_avatar)
                .builde()
        );
        //用户名
        infoBlock.add(new KSHInfoView.InfoBar.Builder()
                .setType(KSHInfoView.InfoBar.TYPE_DEFAULT)
                .setIconRight(R.drawable.icon_arrow_in)
                .setTitle("用户名")
                .setAlias("username")
                .setValue(expertInfo==null?"":expertInfo.getUsername())
                .builde()
        );
        //标题
        TextView tv_user_title = new TextView(context);
        tv_user_title.setMaxEms(8);
        tv_user_title.setText(expertInfo.getUser_title());
        tv_user_title.setSingleLine();
        tv_user_title.setEllipsize(TextUtils.TruncateAt.END);
        //性别
        infoBlock.add(new KSHInfoView.InfoBar.Builder()
                .setType(KSHInfoView.InfoBar.TYPE_DEFAULT)
                .setIconRight(R.drawable.icon_arrow_in)
                .setTitle("性别")
                .setAlias("gender")
                .setValue(expertInfo==null?"":expertInfo.getGender())
                .builde()
        );
        //常住地
        infoBlock.add(new KSHInfoView.InfoBar.Builder()
                .setType(KSHInfoView.InfoBar.TYPE_DEFAULT)
                .setIconRight(R.drawable.icon_arrow_in)
                .setTitle("常驻地")
                .setAlias("location")
                .setValue(expertInfo==null?"":expertInfo.getLocation())
                .builde()
        );
        //协议
        infoBlock.add(new KSHInfoView.InfoBar.Builder()
                .setType(KSHInfoView.InfoBar.TYPE_DEFAULT)
                .setIconRight(R.drawable.icon_arrow_in)
                .setTitle("协议")
                .setAlias("agreement")
                .builde()
        );

        kshInfoView.addInfoBlock(infoBlock);

        kshInfoView.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener(){
            @Override
            public void onInfoBarClick(String alias) {
                Bundle bundle = new Bundle();
                // Matches the alias of the tapped row; an alias with no case does nothing.
                switch (alias){
                    case "image_url":
                        context.jumpContainerActivity(AvatarPickFragment.class);
                        break;
                    case "username":
                        bundle.putString("userName", expertInfo.getUsername());
                        context.jumpContainerActivity(UserNameResetFragment.class,bundle);
                        break;
                    case "gender":
                        // The current gender is passed on only when it equals one of
                        // GenderSelectFragment's two constants; for any other value, including
                        // null, the bundle carries no gender key.
                        if(GenderSelectFragment.GENDER_MALE.equals(expertInfo.getGender()))
                            bundle.putString(GenderSelectFragment.ARG_STRING_GENDER,GenderSelectFragment.GENDER_MALE);
                        else if(GenderSelectFragment.GENDER_FEMALE.equals(expertInfo.getGender())){
                            bundle.putString(GenderSelectFragment.ARG_STRING_GENDER,GenderSelectFragment.GENDER_FEMALE);
                        }
                        context.jumpContainerActivity(GenderSelectFragment.class,bundle);
                        break;
                    case "location":
                        context.jumpContainerActivity(LocationSelectFragment.class);
                        break;
                    case "social_contribution":
                        context.onAction(new SocialContributionFragment());
                        break;
                    case "agreement":
                        // Passes the current acceptance flag under "has_accepted" so the agreement
                        // screen opens knowing whether the expert has already accepted.
                        bundle.putBoolean("has_accepted", expertInfo.is_accept_agreement());
                        context.jumpContainerActivity(AgreementFragment.class,bundle);
                        break;
                }
            }
        });
        // Called only after the rows and listener are in place.
        kshInfoView.init();

        if (agreement_notice){
            // The pointer is added after init so that it is applied to the rows that init has just
            // built.
            kshInfoView.showPointer("agreement");
        }

    }

    @Override
    public ExpertProfilePresenter getPresenter() {
        return new ExpertProfilePresenter(this);
    }

    @Override
    public void onGetExpertProfile(boolean isSuccess, ExpertInfo expertInfo) {
        // On failure the previous bean and rows stay as they were.
        if(isSuccess){
            this.expertInfo = expertInfo;
            initInfoBar();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
