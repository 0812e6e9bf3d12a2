/*
 * Shows one conference's details and the single action button the user may use on it. The content
 * view is inflated once and cached. Its first creation asks the presenter for the conference
 * detail and for a stored email address. When the detail arrives, the title, time, image, one row
 * per paragraph and the summary texts are filled in. The status codes are kept in fields, and
 * initApplyConference picks the button's label, enabled state and click action from them. Share
 * from the title bar and the email send button only work once the detail callback has set
 * mShareBean and shown the send button.
 */
package com.prirovio.android.expert.module.speech.view;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.speech.model.bean.ConferenceDetail;
import com.prirovio.android.expert.module.speech.model.bean.ConferenceParagraph;
import com.prirovio.android.expert.module.speech.presenter.SpeechConferenceDetailPresenter;
import com.prirovio.android.expert.share.ConferenceShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;
import com.prirovio.android.expert.share.weixin_moment.WXMomentShareConferenceAction;
import com.prirovio.android.expert.share.wexin_chat.WXChatShareConferenceAction;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.StringUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.List;

public class SpeechConferenceDetailFragment extends BaseFragment<SpeechConferenceDetailPresenter>
        implements SpeechConferenceDetailPresenter.ConferenceDetailPresenterCallback {

    /**
     * Argument keys read in initArgument; callers put the conference id, the list-origin flag, the
     * free flag and the member flag under them.
     */
    public static final String KEY_CONFERENCE_ID = "key_conference_id";
    public static final String KEY_IS_FROM_LIST = "key_is_from_list";   //是否从列表进来
    public static final String KEY_CONFERENCE_IS_FREE = "conference_free";
    public static final String ARG_IS_VIP = "arg_is_vip";

    // 会议ID
    private int mConference_id;
    /**
     * Read by the more button's listener: true returns to the list already on the back stack,
     * false opens a new list screen.
     */
    private boolean isFromList = false;
    private View mView;
    private KSHTitleBar mKSHTitleBar;
    private TextView tv_conference_title;
    private TextView tv_conference_time;
    private LinearLayout mContainer;
    private ImageView iv_conference;
    private TextView tv_conference_start_time;
    private TextView tv_conference_detail_type;
    private TextView tv_conference_charge_standard;
    private Button btn_apply_conference;
    private Button btn_more_conference;
    private Button btn_send_record;
    private View divider_right;

    /**
     * These four codes are copied from the loaded detail in onLoadConferenceDetail, and
     * initApplyConference then reads them to choose the button state.
     */
    private int status;
    private int apply_status;
    private int buy_status;
    private int paricipate_status;

    //0 or 1 (1/免费 0/收费)
    private int type;
    /**
     * Stays null until the detail is loaded, so tapping the title bar's right area before then
     * does nothing.
     */
    private ConferenceShareBean mShareBean;
    // 1 表示会员，可直接查看会议纪要
    private int isVip;
    /**
     * Address used for sending minutes. The email check callback may prefill it, a non-empty
     * dialog entry replaces it, and it must pass StringUtil.isEmailAddress before a send is
     * requested.
     */
    private String emailMsg = "";
    /**
     * Holds the share dialog so its option callbacks can close it after starting a share.
     */
    private Dialog mDialog;



    @Override
    public SpeechConferenceDetailPresenter getPresenter() {
        return new SpeechConferenceDetailPresenter(this);
    }

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // Bundle.getInt gives 0 when the key is absent.
        mConference_id = arg.getInt(KEY_CONFERENCE_ID);
        isFromList = arg.getBoolean(KEY_IS_FROM_LIST, false);
        // Defaults to 0, the charged case, so a missing flag leads into the status-based button
        // logic.
        type = arg.getInt(KEY_CONFERENCE_IS_FREE, 0);
        // Without a default argument this is also 0 when absent, so the member shortcut is not
        // taken.
        isVip = arg.getInt(ARG_IS_VIP);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment's view is recreated, the cached view is returned with its paragraph
        // rows already added. The two presenter requests below run only on first creation, so rows
        // are not loaded twice.
        if (mView != null) {
            return mView;
        }
        initView();
        setListener();
        // Both requests answer through callbacks: onLoadConferenceDetail and
        // onCheckEmailCompleted.
        presenter.loadConferenceDetail(this, mConference_id);
        presenter.checkEmail(this);
        return mView;
    }

    private void initView(){
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_conference_detail, null);
        mKSHTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
        mKSHTitleBar.setTitleText("会议详情");
        tv_conference_title = (TextView) mView.findViewById(R.id.tv_conference_title);
        tv_conference_time = (TextView) mView.findViewById(R.id.tv_conference_time);
        mContainer = (LinearLayout) mView.findViewById(R.id.ll_container);
        iv_conference = (ImageView) mView.findViewById(R.id.iv_conference_image);
        tv_conference_start_time = (TextView) mView.findViewById(R.id.tv_conference_start_time);
        tv_conference_detail_type = (TextView) mView.findViewById(R.id.tv_conference_type);
        tv_conference_charge_standard = (TextView) mView.findViewById(R.id.tv_conference_charge_standard);
        btn_apply_conference = (Button) mView.findViewById(R.id.btn_conference_left);
        btn_more_conference = (Button) mView.findViewById(R.id.btn_conference_more);
        btn_send_record = (Button) mView.findViewById(R.id.btn_conference_send);
        divider_right = mView.findViewById(R.id.divider_right);
        btn_more_conference.setVisibility(View.GONE);
    }


    private void setListener(){

        // One listener is shared by both share targets, and it only reports the outcome as a
        // toast.
        OnShareEventListener onShareEventListener = new OnShareEventListener() {
            @Override
            public void onShareSucceed() {
                showToast("分享成功");
            }

            @Override
            public void onShareCanceled() {
                showToast("分享取消");
            }

            @Override
            public void onShareError() {
                showToast("分享失败");
            }
        };


        mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                // No dialog opens until a share bean exists, and that bean is built at the end of
                // onLoadConferenceDetail.
                if(mShareBean != null){
                    mDialog = DialogUtil.showShareTwoIconDialog(context, "您可以把会议分享到", "", R.drawable.ssdk_oks_classic_wechatmoments,
                            R.drawable.ssdk_oks_classic_wechat, "微信朋友圈", "微信好友", false, new DialogUtil.OnTwoLineClickListener() {
                        @Override
                        public void onLeft() {
                            WXMomentShareConferenceAction.getInstance(context, mShareBean)
                                    .addOnShareEventListener(onShareEventListener).performShare();
                            // Closes the dialog right after starting the share, using the
                            // reference kept in mDialog.
                            mDialog.dismiss();
                        }

                        @Override
                        public void onRight() {
                            WXChatShareConferenceAction.getInstance(context, mShareBean)
                                    .addOnShareEventListener(onShareEventListener).performShare();
                            mDialog.dismiss();
                        }
                    }, null);
                }
            }
        });

        // Coming from the list, going back is enough to reach it again; otherwise the list is
        // opened in a new container activity.
        btn_more_conference.setOnClickListener(v -> {
            if(isFromList){
                context.onBackPressed();
            }else {
                context.jumpContainerActivity(SpeechConferenceListFragment.class);
            }
        });
    }


    @Override
    public void onLoadConferenceDetail(boolean isSuccess, ConferenceDetail detail) {
        // Only detail is checked; a null detail leaves the screen unchanged and keeps sharing
        // unavailable.
        if(detail != null){
            tv_conference_title.setText(detail.getTitle());
            tv_conference_time.setText(DateUtil.getFullTime(detail.getPub_time()));
            CPVImageLoader.getInstance().load(context, detail.getContent_image_url())
                    .setPlaceHolder(R.drawable.image_default_big)
                    .into(iv_conference);
            List<ConferenceParagraph> paragraphList = detail.getParagraph_list();
            // Each paragraph becomes its own inflated row, appended to mContainer in list order.
            // For example, three paragraphs add three title/content rows below the existing
            // content.
            int j = paragraphList.size();
            for (int i = 0; i < j; i++) {
                View model = LayoutInflater.from(context).inflate(R.layout.conference_moudle, null);
                TextView tv_title = (TextView) model.findViewById(R.id.tv_conference_title);
                TextView tv_content = (TextView) model.findViewById(R.id.tv_conference_content);
                ConferenceParagraph paragraph = paragraphList.get(i);
                tv_title.setText(paragraph.getParagraph_title());
                tv_content.setText(paragraph.getParagraph_content());
                mContainer.addView(model);
            }
            // The start time text is parsed as HTML, so any markup it carries is rendered rather
            // than shown literally.
            tv_conference_start_time.setText(Html.fromHtml(detail.getStart_time_str()));
            tv_conference_detail_type.setText(detail.getConference_type_str());
            tv_conference_charge_standard.setText(detail.getCharges_str());

            // The fields are set before initApplyConference reads them.
            status = detail.getStatus();
            apply_status = detail.getApply_status();
            buy_status = detail.getBuy_status();
            paricipate_status = detail.getParticipate_status();
            initApplyConference(detail);
            // Built last, after the view is filled, which makes the title bar share action
            // available.
            mShareBean = presenter.getConferenceShareBean(detail);
        }
    }

    private void initApplyConference(ConferenceDetail detail){
        if(detail != null){
            // A field equal to 1 counts as true; conference type 2 is treated as offline and only
            // changes the minutes label.
            boolean isClient = detail.getIs_client() == 1;
            boolean isAfterStart = detail.getIs_after_start() == 1;
            boolean isOffLine = detail.getConference_type() == 2;

            // Members, or conferences flagged free, skip all status checks. They get the send
            // button and an enabled button that opens the minutes by live id.
            if(isVip == 1 || type == 1){
                showSendBtn();
                initApplyButton(true, "查看会议纪要", v -> jumpConferenceContent(detail.getLive_id()));
            } else {
                // Status 1 leads to the sign-up flow, status 2 to the minutes/purchase flow, and
                // any other status to a disabled sign-up label.
                switch (status){
                    case 1:
                        // Once the conference has started, the button is only disabled; its text
                        // and listener are left as they were.
                        if(isAfterStart){
                            btn_apply_conference.setEnabled(false);
                        }else {
                            // apply_status 1 shows a pending label and 2 an applied label, both
                            // disabled. Any other value offers sign-up behind a confirmation
                            // dialog.
                            switch (apply_status){
                                case 1:
                                    initApplyButton(false, "报名中", null);
                                    break;
                                case 2:
                                    initApplyButton(false, "已报名", null);
                                    break;
                                default:
                                    initApplyButton(true, "报名", v -> {
                                        // The client flag captured from the detail is checked at
                                        // click time; non-clients only get a toast and no request
                                        // is made.
                                        if(isClient){
                                            DialogUtil.showDialog(context, "", "报名成功后，您将获得参会信息，是否确认报名？",
                                                    "放弃", "确认", new DialogUtil.OnDialogClickListener() {
                                                @Override
                                                public void onConfirm() {
                                                    // The request result comes back through
                                                    // onCommitConferenceApply.
                                                    presenter.commitConferenceApply(SpeechConferenceDetailFragment.this, detail.getConference_id());
                                                }

                                                @Override
                                                public void onCenter() {

                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                        }else {
                                            showToast("限客户身份才能报名");
                                        }
                                    });
                                    break;
                            }
                        }
                        break;
                    case 2:
                        // Participants see the minutes directly, without the send button. The
                        // break leaves the status switch before the purchase checks run.
                        boolean isParicipate = paricipate_status == 1;
                        if(isParicipate){
                            initApplyButton(true, isOffLine ? "查看会议纪要" : "会议纪要",
                                    v -> jumpConferenceContent(detail.getLive_id()));
                            break;
                        }
                        // Example: not a member, charged, status 2, not a participant, buy_status
                        // 2. This shows the send button and an enabled minutes button, with the
                        // longer label when the conference type is 2.
                        switch (buy_status){
                            case 1:
                                initApplyButton(false, "购买中", null);
                                break;
                            case 2:
                                showSendBtn();
                                initApplyButton(true, isOffLine ? "查看会议纪要" : "会议纪要",
                                        v -> jumpConferenceContent(detail.getLive_id()));
                                break;
                            default:
                                initApplyButton(true, "购买会议纪要", v -> {
                                    if(isClient){
                                        DialogUtil.showDialog(context, "", "购买成功后，您将获得会议相关资料并产生费用，是否确认购买？",
                                                "放弃", "确定", new DialogUtil.OnDialogClickListener() {
                                            @Override
                                            public void onConfirm() {
                                                // The purchase result comes back through
                                                // onCommitPurchaseApply.
                                                presenter.commitPurchaseApply(SpeechConferenceDetailFragment.this, detail.getConference_id());
                                            }

                                            @Override
                                            public void onCenter() {

                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                    }else {
                                        showToast("限客户身份才能购买");
                                    }
                                });
                                break;
                        }
                        break;
                    default:
                        // Any status other than 1 or 2 shows the sign-up label, disabled and with
                        // no action.
                        initApplyButton(false, "报名", null);
                        break;
                }
            }

        }
    }

    /**
     * Reveals the divider and the send button. Each call replaces the click listener, so only the
     * latest one is active.
     */
    private void showSendBtn() {
        divider_right.setVisibility(View.VISIBLE);
        btn_send_record.setVisibility(View.VISIBLE);
        btn_send_record.setOnClickListener((v) -> {
            // The edit dialog is prefilled with the current address, which may be the one found by
            // the email check.
            DialogUtil.showEditStyleDialog(context, "", "取消", "确认", "请输入收取纪要的电子邮箱", emailMsg,
                    new DialogUtil.OnDialogEditListener() {
                        @Override
                        public void onEditCompleted(String content) {
                            // An empty entry keeps the previous address rather than clearing it.
                            if(!TextUtils.isEmpty(content)){//如果不为空跟新邮件信息。
                                emailMsg = content;
                            }
                        }
                    },
                    new DialogUtil.OnTwoLineClickListener() {
                        @Override
                        public void onLeft() {

                        }

                        @Override
                        public void onRight() {
                            // An invalid address gets no request and no message; a valid one is
                            // sent with the conference id taken from the arguments.
                            if (StringUtil.isEmailAddress(emailMsg)) {//验证邮箱
                                presenter.sendEmail2user(SpeechConferenceDetailFragment.this, mConference_id, emailMsg);
                            }
                        }
                    });

        });

    }

    @Override
    public void onCommitConferenceApply(boolean isSuccess) {
        // Shows the submitted message and switches to the disabled pending label, whatever
        // isSuccess holds.
        showToast("报名申请已提交，我们的工作人员会与您沟通细节");
        initApplyButton(false, "报名中", null);
    }

    @Override
    public void onCommitPurchaseApply(boolean isSuccess) {
        showToast("购买申请已提交，我们的工作人员会与您沟通细节。");
        initApplyButton(false, "购买中", null);
    }

    @Override
    public void onCheckEmailCompleted(boolean isSuccess, String email) {
        if (isSuccess) {
            // A failed check leaves the address empty, so the dialog opens blank.
            emailMsg = email;
        }
    }

    @Override
    public void onSendEmailCompleted(boolean isSuccess) {
        if (isSuccess) {
            // Only success gives feedback; a failed send shows nothing.
            showToast("纪要将在1分钟内发出，请注意查收。");
        }
    }

    /**
     * Opens the minutes screen, passing the live id under "arg_live_id".
     */
    public void jumpConferenceContent(int live_id){
        Bundle bundle = new Bundle();
        bundle.putInt("arg_live_id", live_id);
        context.jumpContainerActivity(ConferenceContentFragment.class, bundle);
    }

    /**
     * Applies label, enabled state and listener together; passing null removes any earlier click
     * action.
     */
    private void initApplyButton(boolean isEnable, String text, View.OnClickListener listener){
        btn_apply_conference.setEnabled(isEnable);
        btn_apply_conference.setText(text);
        btn_apply_conference.setOnClickListener(listener);
    }

    private SpannableString getTargetText(String grey, String blue){
        int length_grey = grey.length();
        int length_blue = blue.length();
        int length = length_grey + length_blue;
        SpannableString spannableString = new SpannableString(grey+blue);
        TextAppearanceSpan greyString = new TextAppearanceSpan(context, R.style.TextAppearance_conference_grey);
        TextAppearanceSpan blueString = new TextAppearanceSpan(context, R.style.TextAppearance_conference_blue);
        // 前段灰色，后段蓝色
        spannableString.setSpan(greyString, 0, length_grey+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(blueString, length_grey, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
