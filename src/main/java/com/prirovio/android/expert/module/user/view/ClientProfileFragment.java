/*
 * Shows the signed-in user's profile as blocks of info bars in a KSHInfoView, either as a client
 * or as a visitor depending on the "type" argument. The presenter fetches the matching profile
 * when the view is first created and again whenever a ProfileChangeEvent is posted. Each
 * completion callback stores the result in userInfo and calls refreshInfoView, which rebuilds
 * every block from scratch. Tapping the avatar, username, gender or location row opens a separate
 * edit screen. A client whose data is a ClientInfo also gets a read-only contact block and a
 * button to cancel client rights.
 */
package com.prirovio.android.expert.module.user.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.ProfileChangeEvent;
import com.prirovio.android.expert.module.user.model.bean.ClientInfo;
import com.prirovio.android.expert.module.user.model.bean.ContactInfo;
import com.prirovio.android.expert.module.user.model.bean.UserInfo;
import com.prirovio.android.expert.module.user.model.bean.VisitorInfo;
import com.prirovio.android.expert.module.user.presenter.ClientProfilePresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.imageloader.CPVImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClientProfileFragment extends BaseFragment<ClientProfilePresenter> implements ClientProfilePresenter.ClientProfileCallback {
    /**
     * Bundle key for the profile type; any value other than TYPE_CLIENT is handled as a visitor by
     * the fetch branches below.
     */
    public static final String ARG_TYPE_INT = "type";
    public static final int TYPE_CLIENT=1;
    public static final int TYPE_VISITOR=2;
    private KSHInfoView kshInfoView;
    private View view;
    private RoundedImageView iv_avatar;
    /**
     * Starts as an empty UserInfo so refreshInfoView can render before any fetch completes without
     * userInfo being null.
     */
    private UserInfo userInfo=new UserInfo();
    private int type=TYPE_CLIENT;
    @Override
    public void initArgument(Bundle bundle){
        super.initArgument(bundle);
        type=bundle.getInt(ARG_TYPE_INT,TYPE_CLIENT);
    }
    /**
     * Re-fetches the profile for the current type on each ProfileChangeEvent; the new data arrives
     * through the completion callbacks, which redraw the view.
     */
    @Subscribe
    public void onEventMainThread(ProfileChangeEvent eventObject) {
        if(type==TYPE_CLIENT) presenter.getClientProfile();
        else presenter.getVisitorProfile();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and reused, so the fetch and the EventBus registration below
        // run only once per fragment instance. EventBus throws if the same subscriber registers
        // twice.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.activity_user_profile, null);
        kshInfoView = (KSHInfoView) view.findViewById(R.id.kshInfoView);
        if(type==TYPE_CLIENT) presenter.getClientProfile();
        else presenter.getVisitorProfile();
        // Draws the blocks right away from the empty userInfo; a successful fetch later replaces
        // the data and redraws.
        refreshInfoView();
        // Registration is paired with the unregister in onDestroy rather than a view callback,
        // matching the cached view's lifetime.
        EventBus.getDefault().register(this);

        return view;
    }

    public void refreshInfoView() {
        // Clears every block first so repeated calls don't stack duplicates; a fresh avatar view
        // is created on each pass.
        kshInfoView.removeAllInfoBlocks();
        iv_avatar = new RoundedImageView(context);
        // The avatar is a 50dp square aligned to the right, with 10dp top and bottom margins and
        // 3dp rounded corners.
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(DeviceUtil.getPixelFromDip(context, 50)
                ,DeviceUtil.getPixelFromDip(context, 50));
        rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rllp.setMargins(0, DeviceUtil.getPixelFromDip(context, 10), 0, DeviceUtil.getPixelFromDip(context, 10));
        iv_avatar.setLayoutParams(rllp);
        iv_avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv_avatar.setCornerRadius(DeviceUtil.getPixelFromDip(context, 3));
        CPVImageLoader.getInstance().load(context, userInfo.getImage_url()).setPlaceHolder(R.drawable.icon_avatar_default).into(iv_avatar);
        List<KSHInfoView.InfoBar> infoBarList0 = new ArrayList<>();
        // Each alias set here is the key that the click listener's switch uses to choose the edit
        // screen.
        infoBarList0.add(new KSHInfoView.InfoBar.Builder().setType(KSHInfoView.InfoBar.TYPE_CUSTOM_VALUE).setIconRight(R.drawable.icon_arrow_in)
                .setTitle("头像").setAlias("image_url").setCustomValueView(iv_avatar).builde());
        infoBarList0.add(new KSHInfoView.InfoBar.Builder().setType(KSHInfoView.InfoBar.TYPE_DEFAULT).setIconRight(R.drawable.icon_arrow_in)
                .setTitle("用户名").setAlias("username").setValue(userInfo.getUsername()).builde());
        TextView textView=new TextView(context);
         textView.setMaxEms(8);
         textView.setText(userInfo.getUser_title());
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);

        infoBarList0.add(new KSHInfoView.InfoBar.Builder().setType(KSHInfoView.InfoBar.TYPE_DEFAULT).setIconRight(R.drawable.icon_arrow_in)
                .setTitle("性别").setAlias("gender").setValue(userInfo.getGender()).builde());
        infoBarList0.add(new KSHInfoView.InfoBar.Builder().setType(KSHInfoView.InfoBar.TYPE_DEFAULT).setIconRight(R.drawable.icon_arrow_in)
                .setTitle("常驻地").setAlias("location").setValue(userInfo.getLocation()).builde());
        kshInfoView.addInfoBlock(infoBarList0);
        // Both checks are needed: a client-type fragment still holding the initial plain UserInfo,
        // or a ClientInfo arriving in visitor mode, shows only the first block.
        if(type==TYPE_CLIENT) {
            if(userInfo instanceof ClientInfo){
                ContactInfo contactinfo = ((ClientInfo) userInfo).getContactinfo();
                List<KSHInfoView.InfoBar> infoBarList1 = new ArrayList<>();
                infoBarList1.add(new KSHInfoView.InfoBar.Builder().setType(KSHInfoView.InfoBar.TYPE_DEFAULT)
                        .setTitle("所属公司").setValue(contactinfo == null ? "" : contactinfo.getCompany_name())
                        .setValueGravity(Gravity.LEFT).setSelectable(false).builde());
                infoBarList1.add(new KSHInfoView.InfoBar.Builder().setType(KSHInfoView.InfoBar.TYPE_DEFAULT)
                        .setTitle("我的姓名").setValue(contactinfo == null ? "" : contactinfo.getUsername())
                        .setValueGravity(Gravity.LEFT).setSelectable(false).builde());
                // Only the landline row swaps in placeholder text when the value is missing or
                // empty; the other rows fall back to "" only when contactinfo itself is null.
                infoBarList1.add(new KSHInfoView.InfoBar.Builder().setType(KSHInfoView.InfoBar.TYPE_DEFAULT)
                        .setTitle("我的座机").setValue(contactinfo == null || TextUtils.isEmpty(contactinfo.getTelephone()) ? "暂无" : contactinfo.getTelephone())
                        .setValueGravity(Gravity.LEFT).setSelectable(false).builde());
                infoBarList1.add(new KSHInfoView.InfoBar.Builder().setType(KSHInfoView.InfoBar.TYPE_DEFAULT)
                        .setTitle("我的手机").setValue(contactinfo == null ? "" : contactinfo.getMobilenum())
                        .setValueGravity(Gravity.LEFT).setSelectable(false).builde());
                infoBarList1.add(new KSHInfoView.InfoBar.Builder().setType(KSHInfoView.InfoBar.TYPE_DEFAULT)
                        .setTitle("我的邮箱").setValue(contactinfo == null ? "" : contactinfo.getEmail())
                        .setValueGravity(Gravity.LEFT).setSelectable(false).builde());
                kshInfoView.addInfoBlock(infoBarList1);
                final List<KSHInfoView.InfoBar> infoBarList2 = new ArrayList<>();
                infoBarList2.add(new KSHInfoView.InfoBar.Builder().setType(KSHInfoView.InfoBar.TYPE_BUTTON)
                        .setTitle("取消我的客户权限").setAlias("cancel_client").builde());
                kshInfoView.addInfoBlock(infoBarList2);
            }
        }
        // The listener is set again on every refresh. Rows without an alias, such as the contact
        // rows, match no case and do nothing.
        kshInfoView.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener() {
            @Override
            public void onInfoBarClick(String alias) {
                switch (alias) {
                    case "location":
                        context.jumpContainerActivity(LocationSelectFragment.class);
                        break;
                    case "gender":
                        Bundle genderbundle = new Bundle();
                        // The gender is forwarded only when it is exactly one of the two known
                        // values; otherwise the selector gets an empty bundle.
                        if("男".equals(userInfo.getGender())){
                            genderbundle.putString("gender","男");
                        }else if("女".equals(userInfo.getGender())){
                            genderbundle.putString("gender","女");
                        }
                        context.jumpContainerActivity(GenderSelectFragment.class, genderbundle);
                        break;
                    case "cancel_client":
                        // Unlike the other rows, cancelling goes through onAction with a new
                        // fragment instance instead of opening a container activity.
                        context.onAction(new CancelClientFragment());
                        break;
                    case "username":
                        Bundle bundle = new Bundle();
                        bundle.putString("userName", userInfo.getUsername());
                        context.jumpContainerActivity(UserNameResetFragment.class, bundle);
                        break;
                    case "image_url":
                        context.jumpContainerActivity(AvatarPickFragment.class);
                        break;
                }
            }
        });
        // init runs after all blocks and the listener are in place.
        kshInfoView.init();
    }

    @Override
    public ClientProfilePresenter getPresenter() {
        return new ClientProfilePresenter(this);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGetClientProfileCompleted(boolean success, ClientInfo userInfo) {
        // On failure both userInfo and the displayed rows keep their previous state.
        if(success){
            this.userInfo = userInfo;
            refreshInfoView();
        }
    }

    @Override
    public void onGetVisitorProfileCompleted(boolean success, VisitorInfo userInfo) {
        if(success){
            this.userInfo = userInfo;
            refreshInfoView();
        }
    }

    @Override
    public void onCancelClientCompleted(boolean success) {

    }
}
