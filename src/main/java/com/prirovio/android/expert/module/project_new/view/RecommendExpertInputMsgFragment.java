/*
 * Collects details about a recommended person (name, phone, company, position, background and up
 * to nine pictures) and submits them through RecommendExpertInputMsgPresenter, either openly or
 * anonymously. Tapping an info row opens InputEditFragment for a result; onActivityResult stores
 * the returned text in the target fields and updates the row, and the content watcher uses those
 * fields to enable the two submit buttons. The picture grid is rebuilt from picList after every
 * pick, preview or delete, and upload status callbacks lock the grid and buttons through mHandler
 * while an upload runs. Presenter callbacks then either finish the activity with EventBus refresh
 * events, offer another recommendation, or show an error that hides itself.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.RecommendDialogHomeEvent;
import com.prirovio.android.expert.eventbus.event.RefreshExpertDataEvent;
import com.prirovio.android.expert.module.pay.view.InputEditFragment;
import com.prirovio.android.expert.module.project_new.model.RecommendReturnData;
import com.prirovio.android.expert.module.project_new.presenter.RecommendExpertInputMsgPresenter;
import com.prirovio.android.expert.module.project_new.presenter.WeChatPresenter;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's callback, so the permission check, the upload status and the save result
 * all arrive back here.
 */
public class RecommendExpertInputMsgFragment extends BaseFragment<RecommendExpertInputMsgPresenter>
        implements RecommendExpertInputMsgPresenter.RecommendExpertMsgCallback {

    /**
     * Inflated once and reused, so the entered fields and pictures survive when onCreateView runs
     * again.
     */
    private View mView;
    private ProgressBar mProgressBar;
    private GridLayout mGridLayout;
    private TextView tv_tips;

    private KSHInfoView mKSHInfoView;

    private TextView tv_anonymity;
    private TextView tv_commit;

    private WeChatPresenter mWeChatPresenter;
    private Dialog mDialog;
    private TextView tv_high_fee_mention;
    private RelativeLayout rl_container;
    private ImageView iv_speed_card, iv_speed_card_selected;

    public static final String ARG_RECOMMEND_ID = "arg_recommend_id";
    public static final String ARG_RECOMMEND_TYPE = "arg_recommend_type";
    public static final String ARG_RECOMMEND_HIGH_FEE = "arg_recommend_high_fee";
    public static final String ARG_RECOMMEND_IS_CLEAR = "arg_recommend_is_clear";
    /**
     * Target id of the recommendation; sent with every submit and passed on when the user chooses
     * to recommend again.
     */
    private int targetId;
    private int event_type;
    /**
     * When true, all four of name, phone, company and position are required and the high-fee
     * notice is shown.
     */
    boolean isHighFee;
    /**
     * Decides whether a successful save without return data offers a "continue recommending"
     * dialog.
     */
    private boolean isClearData;
    private String targetName;
    private String targetPhoneNum;
    private String targetCompany;
    private String targetPosition;
    private String targetBackground;
    /**
     * Set to 1 by the anonymous button and 0 by the normal button just before submitting; this is
     * the flag the presenter receives.
     */
    private int targetIsAnonymous = 0;
    /**
     * Read from shared preferences; -1 means no stored count and hides the speed card icon, 0
     * shows it disabled, and a positive count lets the user toggle it.
     */
    int speed_card_count = -1;
    /**
     * Toggled between 0 and 1 by the speed card icon and passed to the presenter on submit.
     */
    int is_use_speed_card = 0;//是否使用加速卡 0 未使用 1 使用

    /**
     * Request codes that onActivityResult uses to route each editor's result back to its field.
     */
    public static final int REQUEST_CODE_RECOMMEND_NAME = 1;
    public static final int REQUEST_CODE_RECOMMEND_PHONE = 2;
    public static final int REQUEST_CODE_RECOMMEND_COMPANY = 3;
    public static final int REQUEST_CODE_RECOMMEND_POSITION = 4;
    public static final int REQUEST_CODE_RECOMMEND_BACKGROUND = 5;
    public static boolean isAutoJumpAlohaActivity = false;

    /**
     * Above this many pictures the grid drops its add button; it matches the picker's maximum
     * count of 9.
     */
    private int maxSelectNum = 9;
    /**
     * The pictures currently chosen; the grid, preview and upload all read this list, and grid
     * positions are indices into it.
     */
    private ArrayList<ImageItem> picList = new ArrayList<>();
    private TextView tv_tips_picture;

    /**
     * Missing ints read as 0; isHighFee defaults to true and isClearData to false when their keys
     * are absent.
     */
    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        this.targetId = arguments.getInt(ARG_RECOMMEND_ID);
        this.event_type = arguments.getInt(ARG_RECOMMEND_TYPE);
        this.isHighFee = arguments.getBoolean(ARG_RECOMMEND_HIGH_FEE, true);
        this.isClearData = arguments.getBoolean(ARG_RECOMMEND_IS_CLEAR, false);
    }

    @Override
    public RecommendExpertInputMsgPresenter getPresenter() {
        return new RecommendExpertInputMsgPresenter(this);
    }

    /**
     * Returns the cached view if there is one; otherwise it binds the views, wires the buttons and
     * speed card, starts the permission check for consultants and builds the empty picture grid.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView != null) {
            return mView;
        }
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_recommend_expert_input_msg, null);
        tv_tips = (TextView) mView.findViewById(R.id.tv_tips);
        mKSHInfoView = (KSHInfoView) mView.findViewById(R.id.kshInfoView);
        tv_anonymity = (TextView) mView.findViewById(R.id.tv_left);
        tv_commit = (TextView) mView.findViewById(R.id.tv_right);
        mGridLayout = (GridLayout) mView.findViewById(R.id.gridLayout);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.progress);
        mProgressBar.setVisibility(View.GONE);
        rl_container = (RelativeLayout) mView.findViewById(R.id.rl_container);
        tv_high_fee_mention = (TextView) mView.findViewById(R.id.tv_high_fee_mention);
        iv_speed_card = (ImageView) mView.findViewById(R.id.iv_speed_card);
        iv_speed_card_selected = (ImageView) mView.findViewById(R.id.iv_speed_card_selected);
        mWeChatPresenter = new WeChatPresenter();
        // Both submit buttons start disabled; only the content watcher or the upload status
        // handler turns them on.
        tv_commit.setEnabled(false);
        tv_anonymity.setEnabled(false);
        initInfoView();
        tv_commit.setOnClickListener(view -> {
            targetIsAnonymous = 0;
            pubMsg(0);
        });
        tv_anonymity.setOnClickListener(view -> {
            targetIsAnonymous = 1;
            pubMsg(1);
        });
        // Only users whose stored role is "consultant" are checked; a failed check shows a dialog
        // that closes the activity.
        if (SharedPreferenceHelper.getRole().equals("consultant")) {
            presenter.checkRecommendPermission(this, targetId);
        }
        if (isHighFee) {
            tv_high_fee_mention.setVisibility(View.VISIBLE);
            tv_high_fee_mention.setText("高推荐费征集具有一定的实效性，相关度更高并且信息更完善的线索将被优先处理。其余线索为了不影响后续使用，我们有可能会作为普通推荐费来源尝试跟进。具体请见首页奖励规则说明。");
        }
        // Example: a stored count of 3 shows the usable icon and lets each tap flip
        // is_use_speed_card between 0 and 1 and show or hide the selected mark.
        speed_card_count = SharedPreferenceHelper.getInt("key_expert_speed_card_count", -1);
        iv_speed_card.setVisibility(speed_card_count == -1 ? View.GONE : View.VISIBLE);
        if (speed_card_count > 0) {//可用
            iv_speed_card.setEnabled(true);
            iv_speed_card.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_top_speed_card_aviable));
            iv_speed_card.setOnClickListener(view -> {
                is_use_speed_card = is_use_speed_card == 0 ? 1 : 0;
                iv_speed_card_selected.setVisibility(is_use_speed_card == 0 ? View.GONE : View.VISIBLE);
            });
        } else if (speed_card_count == 0) {
            iv_speed_card.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_top_speed_card_no));
            iv_speed_card.setEnabled(false);
        }
        // Builds the grid with just the add button, since picList is empty on first creation.
        refreshGridLayout();
        return mView;
    }

    /**
     * Sends every stored field, the picture list and the speed card flag to the presenter, then
     * disables both buttons so a second tap can't submit twice while the request runs.
     */
    private void pubMsg(int anonymous) {
        presenter.publishPic(this, context, targetName, targetPhoneNum, targetCompany, targetPosition, targetBackground, targetIsAnonymous, targetId, picList, is_use_speed_card);
        btnClickAble(false);
    }

    /**
     * Builds the five info rows, showing a grey placeholder for any empty field and the stored
     * value otherwise, and wires row clicks and the content watcher.
     */
    private void initInfoView() {
        List<KSHInfoView.InfoBar> infoBlock = new ArrayList<>();
        //block 1

        infoBlock.add(new KSHInfoView.InfoBar.Builder().setTitle("姓名")
                .setValue(TextUtils.isEmpty(targetName) ? "被推荐者的姓名" : targetName)
                .setTextColor(TextUtils.isEmpty(targetName) ? R.color.grey_info_blank : R.color.info_title)
                .setIconRight(R.drawable.icon_arrow_in)
                .builde());
        infoBlock.add(new KSHInfoView.InfoBar.Builder().setTitle("手机号")
                .setValue(TextUtils.isEmpty(targetPhoneNum) ? "被推荐者的手机号" : targetPhoneNum)
                .setTextColor(TextUtils.isEmpty(targetPhoneNum) ? R.color.grey_info_blank : R.color.info_title)
                .setIconRight(R.drawable.icon_arrow_in)
                .builde());
        infoBlock.add(new KSHInfoView.InfoBar.Builder().setTitle("公司")
                .setValue(TextUtils.isEmpty(targetCompany) ? "被推荐者当前或曾任职公司" : targetCompany)
                .setTextColor(TextUtils.isEmpty(targetCompany) ? R.color.grey_info_blank : R.color.info_title)
                .setIconRight(R.drawable.icon_arrow_in)
                .builde());
        infoBlock.add(new KSHInfoView.InfoBar.Builder().setTitle("职位")
                .setValue(TextUtils.isEmpty(targetPosition) ? "被推荐者上述公司的职位" : targetPosition)
                .setTextColor(TextUtils.isEmpty(targetPosition) ? R.color.grey_info_blank : R.color.info_title)
                .setIconRight(R.drawable.icon_arrow_in)
                .builde());
        infoBlock.add(new KSHInfoView.InfoBar.Builder().setTitle("背景")
                .setValue(TextUtils.isEmpty(targetBackground) ? "被推荐者的相关背景" : targetBackground)
                .setTextColor(TextUtils.isEmpty(targetBackground) ? R.color.grey_info_blank : R.color.info_title)
                .setIconRight(R.drawable.icon_arrow_in)
                .builde());
        mKSHInfoView.addInfoBlock(infoBlock);
        mKSHInfoView.setShowPaddingTop(false);
        mKSHInfoView.init();
        // Each row title opens InputEditFragment with a title, a hint, the result key to return
        // under, a prefilled value and a length limit of 40, 11, 100, 100 or 900 characters.
        mKSHInfoView.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener() {
            @Override
            public void onInfoBarClick(String title) {
                super.onInfoBarClick(title);
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                String defaultStr = "";
                Bundle bundle = new Bundle();
                switch (title) {
                    case "姓名":
                        bundle.putString("arg_title_name", "姓名");
                        bundle.putString("arg_type_hint", "填写被推荐者姓名");
                        bundle.putString("arg_type_input", "arg_result_recommend_name");
                        // If the row still shows the placeholder the editor opens empty; otherwise
                        // it is prefilled from the stored field, not from the row text, which may
                        // be truncated.
                        defaultStr = TextUtils.equals("被推荐者的姓名", mKSHInfoView.getItemValue(title)) ? "" : targetName;
                        bundle.putString("arg_origin_content", defaultStr);
                        bundle.putInt("limit", 40);
                        context.jumpContainerActivityForResult(InputEditFragment.class, bundle, REQUEST_CODE_RECOMMEND_NAME);
                        break;
                    case "手机号":
                        bundle.putString("arg_title_name", "手机号");
                        bundle.putString("arg_type_hint", "填写被推荐者的手机号");
                        bundle.putString("arg_type_input", "arg_result_recommend_phone");
                        // The phone row reads back the row text because onActivityResult writes
                        // the phone number untruncated.
                        defaultStr = TextUtils.equals("被推荐者的手机号", mKSHInfoView.getItemValue(title)) ? "" : mKSHInfoView.getItemValue(title);
                        bundle.putString("arg_origin_content", defaultStr);
                        bundle.putInt("limit", 11);
                        // Input content type 3 is passed only for the phone editor, together with
                        // its 11-character limit.
                        bundle.putInt("arg_input_content_type", 3);
                        context.jumpContainerActivityForResult(InputEditFragment.class, bundle, REQUEST_CODE_RECOMMEND_PHONE);
                        break;
                    case "公司":
                        bundle.putString("arg_title_name", "公司");
                        bundle.putString("arg_type_hint", "填写被推荐者当前或曾任职公司");
                        bundle.putString("arg_type_input", "arg_result_recommend_company");
                        defaultStr = TextUtils.equals("被推荐者当前或曾任职公司", mKSHInfoView.getItemValue(title)) ? "" : targetCompany;
                        bundle.putString("arg_origin_content", defaultStr);
                        bundle.putInt("limit", 100);
                        context.jumpContainerActivityForResult(InputEditFragment.class, bundle, REQUEST_CODE_RECOMMEND_COMPANY);
                        break;
                    case "职位":
                        bundle.putString("arg_title_name", "职位");
                        bundle.putString("arg_type_hint", "填写被推荐者上述公司的职位");
                        bundle.putString("arg_type_input", "arg_result_recommend_position");
                        defaultStr = TextUtils.equals("被推荐者上述公司的职位", mKSHInfoView.getItemValue(title)) ? "" : targetPosition;
                        bundle.putString("arg_origin_content", defaultStr);
                        bundle.putInt("limit", 100);
                        context.jumpContainerActivityForResult(InputEditFragment.class, bundle, REQUEST_CODE_RECOMMEND_POSITION);
                        break;
                    case "背景":
                        bundle.putString("arg_title_name", "背景");
                        bundle.putString("arg_type_hint", "填写被推荐者的相关背景");
                        bundle.putString("arg_type_input", "arg_result_recommend_background");
                        // Like the name, company and position rows, the background editor is prefilled
                        // from targetBackground, not from the row text, which may be truncated to 15
                        // characters plus "...".
                        defaultStr = TextUtils.equals("被推荐者的相关背景", mKSHInfoView.getItemValue(title)) ? "" : targetBackground;
                        bundle.putString("arg_origin_content", defaultStr);
                        // The background editor alone asks for the large editing style, matching
                        // its 900-character limit.
                        bundle.putBoolean("arg_is_big_style", true);
                        bundle.putInt("limit", 900);
                        context.jumpContainerActivityForResult(InputEditFragment.class, bundle, REQUEST_CODE_RECOMMEND_BACKGROUND);
                        break;
                }
            }
        });
        // Recomputes button state from the stored fields, not from the content argument; in
        // high-fee mode all four of name, phone, company and position must be non-empty, otherwise
        // any one of the five fields is enough.
        mKSHInfoView.setKshInfoContentWatcher((content, position) -> {
            if (isHighFee) {
                isContainContent = (TextUtils.isEmpty(targetName) || TextUtils.isEmpty(targetPhoneNum) || TextUtils.isEmpty(targetCompany) || TextUtils.isEmpty(targetPosition)) ? false : true;
            } else {
                isContainContent = (TextUtils.isEmpty(targetName) && TextUtils.isEmpty(targetPhoneNum) && TextUtils.isEmpty(targetCompany) && TextUtils.isEmpty(targetPosition) && TextUtils.isEmpty(targetBackground)) ? false : true;
            }
            // Both modes also need the phone to be exactly 11 characters; for example, normal mode
            // with only a 10-digit phone keeps both buttons disabled.
            isPhoneNum = targetPhoneNum == null ? false : targetPhoneNum.length() == 11;
            tv_commit.setEnabled(isContainContent && isPhoneNum);
            tv_anonymity.setEnabled(isContainContent && isPhoneNum);
        });
        // Called from here so the hint text is added to the container right after the info rows
        // are set up.
        initPicture();
    }

    /**
     * Adds a hint next to the add button telling the user the pictures are optional; it is shown
     * again whenever picList becomes empty.
     */
    private void initPicture() {
        tv_tips_picture = new TextView(context);
        tv_tips_picture.setText("本项可不填写，如您需要，可上传被推荐者的名片图片、通信录截图等。");
        tv_tips_picture.setTextSize(12);
        tv_tips_picture.setTextColor(getResources().getColor(R.color.paragraphText));
        RelativeLayout.LayoutParams lp;
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the hint beside the first grid cell; on a 1080 px wide screen at density 3 this
        // gives a top margin of 180 - 60 = 120 px and a left margin of 360 + 78 = 438 px.
        lp.topMargin = DeviceUtil.getWindowWidth() / 6 - DeviceUtil.getPixelFromDip(context, 20);
        lp.leftMargin = DeviceUtil.getWindowWidth() / 3 + DeviceUtil.getPixelFromDip(context, 26);
        lp.rightMargin = DeviceUtil.getPixelFromDip(context, 13);
        tv_tips_picture.setLayoutParams(lp);
        rl_container.addView(tv_tips_picture);
        tv_tips_picture.setVisibility(View.VISIBLE);
    }

    /**
     * Results of the content watcher; both must be true for the watcher to enable the submit
     * buttons.
     */
    boolean isContainContent;
    boolean isPhoneNum;

    /**
     * Only result code 200 is handled; each branch stores the full returned text in its field and
     * writes it to the matching row in the title colour.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            switch (requestCode) {
                case REQUEST_CODE_RECOMMEND_NAME:
                    targetName = data.getStringExtra("arg_result_recommend_name");
                    // A null extra leaves the row untouched; a value longer than 15 characters
                    // shows its first 15 plus "...", for example a 20-character name shows 15
                    // characters and the dots while targetName keeps all 20.
                    if (targetName != null) {
                        mKSHInfoView.setItemValueAndColor("姓名",
                                targetName.length() > 15 ? (targetName.substring(0, 15) + "...") : targetName,
                                R.color.info_title);
                    }
                    break;
                case REQUEST_CODE_RECOMMEND_PHONE:
                    targetPhoneNum = data.getStringExtra("arg_result_recommend_phone");
                    // The phone number is written to the row without the null check or the
                    // truncation the other rows use.
                    mKSHInfoView.setItemValueAndColor("手机号", targetPhoneNum, R.color.info_title);
                    break;
                case REQUEST_CODE_RECOMMEND_COMPANY:
                    targetCompany = data.getStringExtra("arg_result_recommend_company");
                    if (targetCompany != null) {
                        mKSHInfoView.setItemValueAndColor("公司",
                                targetCompany.length() > 15 ? (targetCompany.substring(0, 15) + "...") : targetCompany,
                                R.color.info_title);
                    }
                    break;
                case REQUEST_CODE_RECOMMEND_POSITION:
                    targetPosition = data.getStringExtra("arg_result_recommend_position");
                    if (targetPosition != null) {
                        mKSHInfoView.setItemValueAndColor("职位",
                                targetPosition.length() > 15 ? (targetPosition.substring(0, 15) + "...") : targetPosition,
                                R.color.info_title);
                    }
                    break;
                case REQUEST_CODE_RECOMMEND_BACKGROUND:
                    targetBackground = data.getStringExtra("arg_result_recommend_background");
                    if (targetBackground != null) {
                        mKSHInfoView.setItemValueAndColor("背景",
                                targetBackground.length() > 15 ? (targetBackground.substring(0, 15) + "...") : targetBackground,
                                R.color.info_title);
                    }
                    break;
            }
        }
    }


    /**
     * With return data, posts a RecommendDialogHomeEvent carrying the amount, withdraw flag and
     * event_type, posts a type 1 RefreshExpertDataEvent and finishes the activity.
     */
    @Override
    public void onSaveMsgCompleted(boolean result, RecommendReturnData recommendReturnData, String message) {
        if (result) {
            if (recommendReturnData != null) {
                RecommendDialogHomeEvent dialogHome = new RecommendDialogHomeEvent();
                dialogHome.setAmount(recommendReturnData.getAmount());
                dialogHome.setWithdraw(recommendReturnData.isWithdraw());
                dialogHome.setType(event_type);
                EventBus.getDefault().post(dialogHome);
                RefreshExpertDataEvent refreshEvent = new RefreshExpertDataEvent();
                refreshEvent.setType(1);
                EventBus.getDefault().post(refreshEvent);
                context.finish();
            } else {
                // Without return data, isClearData decides between the continue dialog and
                // finishing at once with a toast and a type 1 refresh event.
                if (isClearData) {
                    /**
                     * 提交成功，是否继续推荐
                     */
                    DialogUtil.show2BtnStandardDialog(context, "提交成功", "继续推荐", "确定", new DialogUtil.OnTwoLineClickListener() {
                        @Override
                        public void onLeft() {
                            // Opens a new fragment for the same target with clearing on and high
                            // fee off; the type key is not put, so the new fragment reads
                            // event_type as 0.
                            Bundle bundle = new Bundle();
                            bundle.putInt(RecommendExpertInputMsgFragment.ARG_RECOMMEND_ID, targetId);
                            bundle.putBoolean(RecommendExpertInputMsgFragment.ARG_RECOMMEND_IS_CLEAR, true);
                            bundle.putBoolean(RecommendExpertInputMsgFragment.ARG_RECOMMEND_HIGH_FEE, false);
                            context.onAction(new RecommendExpertInputMsgFragment(), bundle, false, false);
                        }

                        @Override
                        public void onRight() {
                            showToast("提交成功");
                            RefreshExpertDataEvent refreshEvent = new RefreshExpertDataEvent();
                            refreshEvent.setType(1);
                            EventBus.getDefault().post(refreshEvent);
                            context.finish();
                        }
                    });
                } else {
                    showToast("提交成功");
                    RefreshExpertDataEvent refreshEvent = new RefreshExpertDataEvent();
                    refreshEvent.setType(1);
                    EventBus.getDefault().post(refreshEvent);
                    context.finish();
                }
            }
        } else {
            // On failure the buttons are re-enabled so the user can retry, and the server message
            // is shown for 10 seconds.
            btnClickAble(true);
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(message);
            addSubscription(Observable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (tv_tips != null)
                            tv_tips.setVisibility(View.GONE);
                    }));
        }
    }

    /**
     * Acts only when the check fails: a dialog shows the message, and confirming dismisses it and
     * finishes the activity.
     */
    @Override
    public void onCheckPermissionCompleted(boolean resut, String message) {
        if (!resut) {//无权限
            mDialog = DialogUtil.showVerisonUpdataDialog(context, message, "", "确定", new DialogUtil.OnDialogUpdateVersionClickListener() {
                @Override
                public void onConfirm(View view, Button button) {
                    mDialog.dismiss();
                    context.finish();
                }

                @Override
                public void onCancel() {

                }
            }, true);
        }
    }

    /**
     * Sends the status to mHandler so the views change on the handler's thread, while the grid
     * click flag is set right away; any status other than STATUS_STARt unlocks the grid.
     */
    @Override
    public void onUploadStatusChanged(int status) {
        mHandler.sendEmptyMessage(status);
        if (status == RecommendExpertInputMsgPresenter.STATUS_STARt) {//上传中
            gridItemClickable = false;
        } else {
            gridItemClickable = true;
        }
    }

    /**
     * Created with the no-argument constructor, so it runs messages on the Looper of the thread
     * that builds the fragment; the start status shows the progress bar and disables both buttons,
     * any other status hides it and re-enables the grid and both buttons.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RecommendExpertInputMsgPresenter.STATUS_STARt) {
                mProgressBar.setVisibility(View.VISIBLE);
            } else {
                mProgressBar.setVisibility(View.GONE);
                mGridLayout.setEnabled(true);
            }
            btnClickAble(msg.what == RecommendExpertInputMsgPresenter.STATUS_STARt ? false : true);
        }
    };

    /**
     * Checked by the delete and preview clicks so picList can't change while an upload is in
     * progress.
     */
    private boolean gridItemClickable = true;

    private void btnClickAble(boolean clickAble) {
        tv_anonymity.setEnabled(clickAble);
        tv_commit.setEnabled(clickAble);
    }

    //添加图片到GridView
    public void weChatPick() {
        // Opens the multi-image picker with up to 9 images in 3 columns, GIFs filtered out, and
        // the current picList given as both the previous selection and the shield list.
        ImagePicker.withMulti(mWeChatPresenter)// 指定presenter
                .setMaxCount(9)// 设置选择的最大数
                .setColumnCount(3)// 设置照片显示列数
                .setOriginal(true)//是否原图
                .mimeTypes(MimeType.ofImage())// 设置要加载的文件类型，可指定单一类型
                .filterMimeTypes(MimeType.GIF)// 设置要过滤的文件
                .setSelectMode(1)// 设置照片选择模式
                .setDefaultOriginal(false)// 设置默认选中原图像
                .showCamera(true)// 显示拍照
                .setPreview(true)
                .setVideoSinglePick(false)// 设置Video不能多选
                .setSinglePickWithAutoComplete(true)// 单选时点击图片直接返回
                .setSinglePickImageOrVideoType(false)// 设置单选图片或视频
                .setMaxVideoDuration(120000L)// 视频最大时长  120s = 120000
                .setMinVideoDuration(5000L)// 视频最小时长 5s = 5000;
                .setLastImageList(picList) // 设置上一次选中的图片集合
                .setShieldList(picList) //屏蔽某些图片
                .pick(context, new OnImagePickCompleteListener2() {
            @Override
            public void onPickFailed(PickerError error) {
                // A cancel is ignored silently; any other picker error is shown as a toast.
                if (error.getCode() == PickerError.CANCEL.getCode()) {
                } else {
                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onImagePickComplete(ArrayList<ImageItem> items) {
                // The picker's result replaces picList as a whole, so this is also how pictures
                // are removed in the picker.
                notifyImageItemsCallBack(items);
            }
        });
    }

    /**
     * 预览
     */
    public void preview(int position) {
        // resultList is picList itself, not a copy.
        WeChatPresenter presenter = mWeChatPresenter;
        ArrayList<ImageItem> resultList = picList;
        final ArrayList<String> previewImages = new ArrayList<>();
        for (ImageItem image : resultList) {
            // A non-empty crop URL is previewed in place of the original path, the same order
            // displayImage uses.
            if (image.getCropUrl() != null && image.getCropUrl().length() > 0) {
                previewImages.add(image.getCropUrl());
            } else {
                previewImages.add(image.path);
            }
        }
        ImagePicker.preview(context,
                presenter, // 指定presenter
                previewImages, // 预览图片的路径集合
                position,// 初始化预览时的位置
                new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        //以预览界面最终选中的图片替换当前集合
                        resultList.clear();
                        notifyImageItemsCallBack(items);
                    }
                });
    }

    /**
     * Binds one grid cell to picList entry finalIndex; the inflated layout must have the picture
     * as child 0 and the delete icon as child 1.
     */
    private void setPicItemClick(final RelativeLayout rl, final int finalIndex) {
        ImageView imageView = (ImageView) rl.getChildAt(0);
        ImageView deleteIcon = (ImageView) rl.getChildAt(1);
        displayImage(picList.get(finalIndex), imageView);
        /**
         * 给图片添加删除事件
         */
        deleteIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (gridItemClickable) {
                    // Removing an entry shifts later indices down, so the whole grid is rebuilt to
                    // rebind every cell to its new index.
                    picList.remove(finalIndex);
                    refreshGridLayout();
                    tv_tips_picture.setVisibility(picList.size() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
        /**
         * 给图片添加预览事件
         */
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gridItemClickable) {
                    preview(finalIndex);
                }
            }
        });
    }

    /**
     * Loads with Glide in order of preference: a non-empty crop URL, then the content URI, then
     * the file path.
     */
    private void displayImage(ImageItem item, ImageView mImageView) {
        if (item.getCropUrl() != null && item.getCropUrl().length() > 0) {
            Glide.with(context)
                    .load(item.getCropUrl())
                    .into(mImageView);
        } else if (item.getUri() != null) {
            Glide.with(context)
                    .load(item.getUri())
                    .into(mImageView);
        } else {
            Glide.with(context)
                    .load(item.path)
                    .into(mImageView);
        }
    }

    /**
     * Replaces picList with the given items, rebuilds the grid and shows the hint only when no
     * pictures remain.
     */
    public void notifyImageItemsCallBack(ArrayList<ImageItem> items) {
        picList.clear();
        picList.addAll(items);
        refreshGridLayout();
        tv_tips_picture.setVisibility(picList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新布局
     */
    private void refreshGridLayout() {
        mGridLayout.setVisibility(View.VISIBLE);
        mGridLayout.removeAllViews();//清除所有的View，之后添加
        int maxItemCount = picList.size();//显示item的数量
        // Cells are a third of the screen width minus 15 dp; for example 1080 px at density 3
        // gives (1080 - 45) / 3 = 345 px squares, each with 15 px padding.
        int windowWidth = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 15);//grid的宽度去除左右padding,动态计算宽度
        int gridRow = 3;//每行3个
        int w = windowWidth / gridRow;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w, w);
        int padding = DeviceUtil.getPixelFromDip(context, 5);//grid的padding
        // At 9 or more pictures the add button is left out, so the picker can't be opened from the
        // grid.
        if (maxItemCount >= maxSelectNum) {//显示最大照片数量，没有添加照片的按钮
            mGridLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < maxItemCount; i++) {
                RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.a_layout_pic_select, null);
                rl.setLayoutParams(params);
                rl.setPadding(padding, padding, padding, padding);
                final int finalIndex = i;
                setPicItemClick(rl, finalIndex);
                mGridLayout.addView(rl);
            }
        } else {
            mGridLayout.setVisibility(View.VISIBLE);//最后一个显示加号图片
            ImageView iv_add = new ImageView(context);
            iv_add.setLayoutParams(params);
            iv_add.setImageDrawable(context.getResources().getDrawable(R.drawable.add_img));
            iv_add.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv_add.setPadding(padding, padding, padding, padding);
            iv_add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    //添加图片到GridView
                    weChatPick();
                }
            });
            for (int i = 0; i < maxItemCount; i++) {
                RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.a_layout_pic_select, null);
                rl.setLayoutParams(params);
                rl.setPadding(padding, padding, padding, padding);
                final int finalIndex = i;
                setPicItemClick(rl, finalIndex);
                mGridLayout.addView(rl);
            }
            // The add button is added after the picture cells so it always sits in the last
            // position.
            mGridLayout.addView(iv_add);
        }
    }

}
