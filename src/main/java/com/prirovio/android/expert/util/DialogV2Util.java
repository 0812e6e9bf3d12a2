/*
 * Builds, shows and returns the app's modal dialogs, plus one company-search popup, from static
 * helper methods. Every Dialog builder follows the same sequence. It inflates a layout into a
 * Dialog styled KSHPickerDialog, fills in the texts, and wires button handlers that call a
 * caller-supplied listener and dismiss. It then calls setContentView and show(), and only after
 * that adjusts the window's animation, gravity, background and width. The nested listener
 * interfaces carry button clicks, edited text or a pager position back to the caller.
 * CompanyAdapter feeds the popup's RecyclerView and RecommendAdapter feeds the ViewPager dialog;
 * both keep the list reference they are given.
 */
package com.prirovio.android.expert.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.expert.model.bean.FamiliarCompany;
import com.prirovio.android.expert.module.project.model.bean.ProjectRecommendTask;
import com.prirovio.android.expert.share.ClientContentShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;
import com.prirovio.android.expert.share.weixin_moment.WXMomentClientArticleShareAction;
import com.prirovio.android.expert.share.wexin_chat.WXChatClientArticleAction;
import com.prirovio.android.expert.widget.datepicker.KSHCustomDatePicker;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.waveformview.DateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Stateless holder of static builders; nothing is cached between calls, so each call inflates
 * fresh views and returns a new, already showing Dialog or an unshown PopupWindow.
 */
public class DialogV2Util {
    /**
     * No-argument callback, used by the single-line alert's button and the VIP dialog's right
     * button.
     */
    public interface OnDialogClickListener {
        void onClick();
    }

    /**
     * Callback with one string: the tapped company name from CompanyAdapter, or the "year.MM" text
     * built by the date dialog.
     */
    public interface OnDialogClickWithParamsListener {
        void onClick(String str);
    }

    /**
     * 会议信息2按钮dialog
     *
     * @param showTitle    是否显示标题
     */
    public static Dialog showObtainConferenceDialog(Context mContext, String dialogTitle, String leftStr, String rightStr,
                                                    final String conference_name, String fee, final String feeDesc,
                                                    String time, final String timeDesc,
                                                    final OnDialogClick3Listener listener, boolean showTitle) {
        // Builds a conference-info dialog whose name, fee and time rows are filled only from
        // non-empty arguments; both buttons report to an OnDialogClick3Listener, but onMiddle is
        // never called here.
        final Dialog dialog = new Dialog(mContext, R.style.KSHPickerDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_conference, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_conference_name_desc = (TextView) view.findViewById(R.id.tv_conference_name_desc);
        TextView tv_fee = (TextView) view.findViewById(R.id.tv_fee_key);
        TextView tv_fee_desc = (TextView) view.findViewById(R.id.tv_fee_desc);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time_key);
        TextView tv_time_desc = (TextView) view.findViewById(R.id.tv_time_desc);

        LinearLayout ll_conference_name = (LinearLayout) view.findViewById(R.id.ll_conference_name);
        LinearLayout ll_conference_fee = (LinearLayout) view.findViewById(R.id.ll_conference_fee);
        LinearLayout ll_conference_time = (LinearLayout) view.findViewById(R.id.ll_conference_time);

        // Each row is switched to VISIBLE only when its description is non-empty; otherwise the
        // row keeps the visibility it has in the layout, so a null or empty value never shows an
        // empty row from this code.
        if (!TextUtils.isEmpty(conference_name)) {
            ll_conference_name.setVisibility(View.VISIBLE);
            tv_conference_name_desc.setText(conference_name);
        }
        // The fee and time key labels are overwritten only when a value is given; with null or ""
        // the layout's own label text stays.
        if (!TextUtils.isEmpty(fee)) {
            tv_fee.setText(fee);
        }
        if (!TextUtils.isEmpty(feeDesc)) {
            ll_conference_fee.setVisibility(View.VISIBLE);
            tv_fee_desc.setText(feeDesc);
        }
        if (!TextUtils.isEmpty(time)) {
            tv_time.setText(time);
        }
        if (!TextUtils.isEmpty(timeDesc)) {
            ll_conference_time.setVisibility(View.VISIBLE);
            tv_time_desc.setText(timeDesc);
        }
        TextView tv_left = (TextView) view.findViewById(R.id.btn_left);
        TextView tv_right = (TextView) view.findViewById(R.id.btn_right);
        tv_title.setText(dialogTitle);
        // The left button is made visible and labelled only for a non-empty leftStr, while the
        // right button is always labelled, even with null.
        if (!TextUtils.isEmpty(leftStr)) {
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setText(leftStr);
        }
        // Caps the right button at half the window width so a long label wraps instead of pushing
        // the left button out; for a 1080 px window the cap is 540 px.
        tv_right.setMaxWidth(DeviceUtil.getWindowWidth() / 2);
        tv_right.setText(rightStr);
        //点击左边按钮的逻辑
        tv_left.setOnClickListener(view1 -> {
            // A null listener is tolerated: the button then only dismisses. When present, the
            // callback runs before dismiss().
            if (listener != null)
                listener.onLeft();
            dialog.dismiss();
        });
        tv_right.setOnClickListener(view1 -> {
            if (listener != null)
                listener.onRight();
            dialog.dismiss();
        });
        // Title visibility is decided by showTitle alone, regardless of whether dialogTitle is
        // empty.
        tv_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // Content is set before show(), and window attributes are changed after show(), when
        // getWindow() already has the dialog's decor in place.
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogAnimation); // 添加动画
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is the window width minus 60 dp converted to pixels; if getPixelFromDip converts
        // 60 dp at density 3, a 1080 px window gives 1080 - 180 = 900 px.
        lp.width = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(mContext, 60);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Bottom sheet with two share targets and a cancel button; both targets build a share action
     * from the same shareBean and listener.
     */
    public static Dialog showShareDialog(Context mContext, ClientContentShareBean shareBean, OnShareEventListener shareEventListener) {
        final Dialog dialog = new Dialog(mContext, R.style.KSHPickerDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_2_icon, null);
        // 获取自定义Dialog布局中的控件
        LinearLayout btn_share_moment = (LinearLayout) view.findViewById(R.id.btn_share_moment);
        LinearLayout btn_share_weChart = (LinearLayout) view.findViewById(R.id.btn_share_weChart);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity with the slide-style bottom animation and a MATCH_PARENT width makes the
        // dialog span the screen's lower edge.
        dialogWindow.setWindowAnimations(R.style.DialogBottomAnimation); // 添加动画
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawableResource(R.color.tab_bg_color);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        btn_cancel.setOnClickListener(view1 -> dialog.dismiss());
        btn_share_moment.setOnClickListener(view1 -> {
            // The share action is started first and the dialog dismissed afterwards, so results
            // reach shareEventListener, not this dialog.
            WXMomentClientArticleShareAction.getInstance(mContext, shareBean)
                    .addEventListener(shareEventListener)
                    .performShare();
            dialog.dismiss();
        });
        btn_share_weChart.setOnClickListener(view1 -> {
            WXChatClientArticleAction.getInstance(mContext, shareBean)
                    .addEventListener(shareEventListener)
                    .performShare();
            dialog.dismiss();
        });
        return dialog;
    }

    public static Dialog showEditStyleDialog(Context mContext, String title, String buttonLeft, String buttonRight, String hint, String content,
                                             OnDialogEditListener listener, OnDialogClick2btnListener listener2) {

        // Short form of the edit dialog: touches outside do not cancel it (disableOnTouch true)
        // and the field stays editable (enable true).
        return showEditStyleDialog(mContext, title, buttonLeft, buttonRight, hint, content, listener, listener2, true, true);
    }

    /**
     * Receives the EditText's text as a String when the confirming right button is tapped.
     */
    public interface OnDialogEditListener {
        void onEditCompleted(String str);
    }

    /**
     * Single-field input dialog; the right button hands the typed text to listener and then calls
     * listener2.onRight().
     */
    public static Dialog showEditStyleDialog(Context mContext, String title, String buttonLeft, String buttonRight, String hint, String content,
                                             OnDialogEditListener listener, OnDialogClick2btnListener listener2,
                                             boolean disableOnTouch, boolean enable) {

        final Dialog dialog = new Dialog(mContext, R.style.KSHPickerDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit_style_apple, null);
        TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
        EditText et_content = (EditText)view.findViewById(R.id.et_content);
        TextView tv_left = (TextView)view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView)view.findViewById(R.id.tv_right);
        et_content.setHint(hint);
        tv_title.setText(title);
        tv_left.setText(buttonLeft);
        tv_right.setText(buttonRight);
        tv_left.setOnClickListener(view1 -> {
            // listener2 is called without a null check here and in the right handler, so callers
            // must pass a non-null listener2.
            listener2.onLeft();
            dialog.dismiss();
        });

        tv_right.setOnClickListener(view1 -> {
            // The order is fixed: onEditCompleted receives the current text, then onRight runs,
            // then the dialog closes; listener must be non-null too.
            listener.onEditCompleted(et_content.getText().toString());
            listener2.onRight();
            dialog.dismiss();
        });

        // Passing null or "" for buttonLeft hides the left button, leaving only the confirm
        // action.
        if (TextUtils.isEmpty(buttonLeft))
            tv_left.setVisibility(View.GONE);

        // With enable false the field shows content but cannot be edited; the right button still
        // reports that unchanged text.
        if (!enable)
            et_content.setEnabled(false);

        // Prefilled text gets focus and the cursor is placed after its last character, e.g.
        // content "abc" puts the cursor at index 3.
        if (!TextUtils.isEmpty(content)){
            et_content.setText(content);
            et_content.requestFocus();
            et_content.setSelection(content.length());
        }
        // Only touches outside are blocked; the dialog stays cancelable by the back key because
        // setCancelable is not changed.
        if (disableOnTouch)
            dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogAnimation); // 添加动画
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // This input dialog uses an 80 dp total margin, narrower than the 60 dp used by the text
        // dialogs.
        lp.width = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(mContext, 80);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * 统一2按钮
     */
    public static Dialog show2BtnStandardDialog(Context mContext, String dialogTitle, String content, String buttonLeft,
                                                String buttonRight,
                                                OnDialogClick3Listener listener2) {
        // Two-button form of showDialog: the middle text is "" and the middle button is not made
        // visible, while the title is shown.
        return showDialog(mContext, dialogTitle, content, buttonLeft, "", buttonRight, listener2, false, true);
    }

    /**
     * 统一无标题2按钮
     */
    public static Dialog show2BtnWithoutTitleDialog(Context mContext, String content, String buttonLeft,
                                                    String buttonRight,
                                                    OnDialogClick3Listener listener2) {
        // Same as the standard two-button form but passes an empty title and hides the title view.
        return showDialog(mContext, "", content, buttonLeft, "", buttonRight, listener2, false, false);
    }

    /**
     * 统一三按钮dialog
     *
     * @param showMiddle true显示中间按钮
     */
    public static Dialog showDialog(Context mContext, String dialogTitle, String content, String leftStr, String middleStr, String rightStr,
                                    final OnDialogClick3Listener listener, boolean showMiddle, boolean showTitle) {
        // Shared builder for the standard dialog; left, middle and right taps map to onLeft,
        // onMiddle and onRight, each followed by dismiss().
        final android.app.Dialog dialog = new android.app.Dialog(mContext, R.style.KSHPickerDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_v2_standard, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_left = (TextView) view.findViewById(R.id.btn_left);
        TextView tv_middle = (TextView) view.findViewById(R.id.btn_middle);
        TextView tv_right = (TextView) view.findViewById(R.id.btn_right);
        tv_title.setText(dialogTitle);
        tv_content.setText(content);
        tv_left.setText(leftStr);
        tv_middle.setText(middleStr);
        tv_right.setText(rightStr);
        tv_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);

        // The middle button is only switched to VISIBLE here; when showMiddle is false it keeps
        // its layout visibility, though its click handler is still attached.
        if (showMiddle) {
            tv_middle.setVisibility(View.VISIBLE);
        }

        //点击中间按钮的逻辑
        tv_middle.setOnClickListener(view1 -> {
            // Each handler checks listener for null, so a null listener gives plain dismiss
            // buttons.
            if (listener != null)
                listener.onMiddle();
            dialog.dismiss();
        });
        //点击左边按钮的逻辑
        tv_left.setOnClickListener(view1 -> {
            if (listener != null)
                listener.onLeft();
            dialog.dismiss();
        });
        tv_right.setOnClickListener(view1 -> {
            if (listener != null)
                listener.onRight();
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogAnimation); // 添加动画
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(mContext, 60);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        return dialog;
    }


    /**
     * 1按钮可滚动dialog
     */
    public static Dialog showSingleBtnScrollableDialog(Context mContext, String title, String content, String buttonText, DialogUtil.OnDialogDismiss listener) {
        // One-button dialog with a scrollable content area; OnDialogDismiss is called only from
        // the button, not when the dialog is cancelled by back or outside touch.
        final android.app.Dialog dialog = new android.app.Dialog(mContext, R.style.KSHPickerDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_single_btn_scrollable, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        tv_title.setText(title);
        tv_content.setText(content);
        tv_commit.setText(buttonText);

        tv_commit.setOnClickListener(view1 -> {
            // Callback first, then dismiss, matching the other buttons in this class.
            if (listener != null)
                listener.onDismiss();
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogAnimation); // 添加动画
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(mContext, 60);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public interface OnDialogClick2btnListener {
        void onLeft();

        void onRight();
    }

    public interface OnDialogClick3Listener {
        void onLeft();

        void onMiddle();

        void onRight();
    }

    /*****************************
     * 邮箱电话弹出框
     *****************************/
    public static Dialog showRecommendDialog(final BaseActivity mContext, final String email, String phone1, String phone2) {
        // Contact dialog: tapping the email or either phone line closes the dialog and hands that
        // value to IntentUtil; the commit button only closes.
        final android.app.Dialog dialog = new android.app.Dialog(mContext, R.style.KSHPickerDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_recommend_phone_email, null);
        TextView tv_email = (TextView) view.findViewById(R.id.tv_email);
        TextView tv_phone_1 = (TextView) view.findViewById(R.id.tv_phone_1);
        TextView tv_phone_2 = (TextView) view.findViewById(R.id.tv_phone_2);
        TextView tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        tv_email.setText(email);
        tv_phone_1.setText(phone1);
        tv_phone_2.setText(phone2);

        tv_email.setOnClickListener(view1 -> {
            // Here dismiss() runs before the intent helper, so the dialog is already closing when
            // the mail or dialer screen is started.
            dialog.dismiss();
            IntentUtil.invokeEmail(mContext, email, "", "");
        });

        tv_phone_1.setOnClickListener(view1 -> {
            dialog.dismiss();
            IntentUtil.invokePhone(mContext, phone1);
        });

        tv_phone_2.setOnClickListener(view1 -> {
            dialog.dismiss();
            IntentUtil.invokePhone(mContext, phone2);
        });

        // Commit carries no callback; the caller learns nothing about which action, if any, was
        // taken.
        tv_commit.setOnClickListener(view1 -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogAnimation); // 添加动画
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A 40 dp total margin, so this dialog is wider than the 60 dp text dialogs.
        lp.width = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(mContext, 40);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public static Dialog showSingleBtnSpannableScrollableDialog(Context mContext, String title, SpannableString content,
                                                                String buttonText,
                                                                DialogUtil.OnDialogDismiss listener) {
        // Variant of the scrollable one-button dialog whose content is a SpannableString, so
        // styling and click spans survive into the TextView.
        final android.app.Dialog dialog = new android.app.Dialog(mContext, R.style.KSHPickerDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_single_btn_scrollable, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        tv_title.setText(title);
        // setText receives the spannable directly; the LinkMovementMethod installed next is what
        // lets ClickableSpan or URLSpan regions react to taps.
        tv_content.setText(content);
        tv_commit.setText(buttonText);
        //可点击
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_commit.setOnClickListener(view1 -> {
            if (listener != null)
                listener.onDismiss();
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogAnimation); // 添加动画
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(mContext, 60);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * 内容为Spanned，可点击链接
     */
    public static Dialog showSingleBtnSpannableScrollableDialogV2(Context mContext, String title, Spanned content,
                                                                  String buttonText,
                                                                  DialogUtil.OnDialogDismiss listener) {
        // Same as the SpannableString variant but takes any Spanned, such as the result of
        // Html.fromHtml, and also makes its links tappable.
        final android.app.Dialog dialog = new android.app.Dialog(mContext, R.style.KSHPickerDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_single_btn_scrollable, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        tv_title.setText(title);
        // Passing the Spanned unchanged keeps its spans for the movement method installed below.
        tv_content.setText(content);
        tv_commit.setText(buttonText);
        //可点击
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_commit.setOnClickListener(view1 -> {
            if (listener != null)
                listener.onDismiss();
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogAnimation); // 添加动画
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(mContext, 60);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * 可输入邮箱地址的dialog
     *
     * @param content            填充现有邮箱地址，在其基础上修改
     * @param afterChangeText    在填充现有邮箱地址，有所改变时，显示的内容
     * @param disableCancelOnTouchOutside 是否点击取消消失
     */
    public static Dialog showEmailStyleDialog(Context mContext, String titleLeft, String title, String leftText, String rightText,
                                              String hint, String content, OnDialogEditListener listener, OnDialogClick2btnListener listener2, boolean disableCancelOnTouchOutside, boolean editEnable, String afterChangeText) {

        // Email input dialog built on the same edit layout; the right button's enabled state and
        // label can follow the typed text.
        final Dialog dialog = new Dialog(mContext, R.style.KSHPickerDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit_style_apple, null);
        // An optional left-hand title is looked up by id tv_info_title and shown only for a
        // non-empty titleLeft.
        TextView tv_title_left = (TextView) view.findViewById(R.id.tv_info_title);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        EditText et_content = (EditText) view.findViewById(R.id.et_content);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        et_content.setHint(hint);
        tv_title.setText(title);
        tv_right.setText(rightText);

        if (!TextUtils.isEmpty(titleLeft)) {
            tv_title_left.setVisibility(View.VISIBLE);
            tv_title_left.setText(titleLeft);
        }

        tv_right.setOnClickListener(view1 -> {
            // Both listeners are called without null checks: the text goes to listener, then
            // listener2.onRight() runs, then the dialog closes.
            listener.onEditCompleted(et_content.getText().toString());
            listener2.onRight();
            dialog.dismiss();
        });
        // With null or "" leftText the left button is hidden and gets no handler, so
        // listener2.onLeft() can never fire.
        if (TextUtils.isEmpty(leftText))
            tv_left.setVisibility(View.GONE);
        else {
            tv_left.setText(leftText);
            tv_left.setOnClickListener(view1 -> {
                listener2.onLeft();
                dialog.dismiss();
            });
        }

        // editEnable false freezes the prefilled address; the right button still reports it.
        if (!editEnable) et_content.setEnabled(false);

        if (!TextUtils.isEmpty(content)) {
            et_content.setText(content);
            et_content.requestFocus();
            et_content.setSelection(content.length());
            // The initial enabled state and color of the right button are set only when content is
            // non-empty; with empty content the button keeps the layout's state until the watcher,
            // if any, updates it.
            if (StringUtil.isEmailAddress(content)) {
                tv_right.setEnabled(true);
                tv_right.setTextColor(mContext.getResources().getColor(R.color.std_blue));
            } else {
                tv_right.setEnabled(false);
                tv_right.setTextColor(mContext.getResources().getColor(R.color.tab_text_unselected));
            }
        }
        if (disableCancelOnTouchOutside)
            dialog.setCanceledOnTouchOutside(false);

        // The watcher is attached only when afterChangeText is non-empty, so without it typing
        // never re-validates the address or changes the right button.
        if (!TextUtils.isEmpty(afterChangeText)) {
            et_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // TextUtils.equals compares characters, so any edit that differs from the
                    // original content switches the right label to afterChangeText. Nothing
                    // switches it back, so restoring the original text keeps the new label.
                    if (!TextUtils.equals(content, editable)) {
                        tv_right.setText(afterChangeText);
                    }
                    // Re-checks the whole field on every change. For example, editing to a string
                    // StringUtil.isEmailAddress rejects greys out and disables the right button,
                    // and a later accepted string re-enables it in std_blue.
                    if (StringUtil.isEmailAddress(editable.toString())) {
                        tv_right.setEnabled(true);
                        tv_right.setTextColor(mContext.getResources().getColor(R.color.std_blue));
                    } else {
                        tv_right.setEnabled(false);
                        tv_right.setTextColor(mContext.getResources().getColor(R.color.tab_text_unselected));
                    }
                }
            });
        }
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogAnimation); // 添加动画
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The email dialog uses the same 80 dp margin as showEditStyleDialog.
        lp.width = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(mContext, 80);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * One-button alert whose content is centered in both directions; the button calls
     * OnDialogClickListener, which may be null.
     */
    public static Dialog showSingleLineAlertDialog(Context mContext, String title, String content, String buttonText, boolean disableCancelOnTouchOutside, OnDialogClickListener listener) {
        final android.app.Dialog dialog = new android.app.Dialog(mContext, R.style.KSHPickerDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_single_btn_scrollable, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        tv_title.setText(title);
        tv_content.setText(content);
        // Centering overrides the layout's gravity for the content TextView only, leaving the
        // shared scrollable layout unchanged for the other dialogs.
        tv_content.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv_commit.setText(buttonText);

        tv_commit.setOnClickListener(view1 -> {
            if (listener != null)
                listener.onClick();
            dialog.dismiss();
        });
        // Only outside touches are blocked when the flag is true; the back key can still cancel
        // without calling the listener.
        if (disableCancelOnTouchOutside)
            dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogAnimation); // 添加动画
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(mContext, 60);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * 2按钮dialog，左按钮关闭，右按钮回调
     *
     */
    public static Dialog showExpertCommentVipDialog(Context mContext, String dialogTitle, String content,
                                                    String leftStr, String rightStr,
                                                    final OnDialogClickListener listener) {
        // Two-button dialog where the left button only closes and the right button calls listener
        // before closing.
        final android.app.Dialog dialog = new android.app.Dialog(mContext, R.style.KSHPickerDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_expert_comment_vip, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_title.setText(dialogTitle);
        tv_content.setText(content);
        tv_left.setText(leftStr);
        tv_right.setText(rightStr);

        //点击左边按钮的逻辑
        tv_left.setOnClickListener(view1 -> dialog.dismiss());
        // The right handler has no null check, so listener must be non-null.
        tv_right.setOnClickListener(view1 -> {
            listener.onClick();
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogAnimation); // 添加动画
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(mContext, 40);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * 推荐页面，领取红包dialog
     *
     */
    public static Dialog showRecommendAwardDialog(BaseActivity mContext, boolean showLeft,
                                                  String fee,
                                                  final OnDialogClick2btnListener listener) {
        // Award dialog that shows the fee as "今日红包:" + fee + "元(税前)" with the fee emphasised; fee
        // must be non-null because fee.length() is used for the span ranges.
        final android.app.Dialog dialog = new android.app.Dialog(mContext, R.style.KSHPickerDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_recommend_award_mention, null);
        TextView tv_fee = (TextView) view.findViewById(R.id.tv_fee_value);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        // The divider's visibility follows the left button so no stray line remains when only the
        // right button shows.
        View v_divider = view.findViewById(R.id.divider);

        //设置红包样式
        SpannableString recommendFeeSpan = new SpannableString("今日红包:" + fee + "元(税前)");
        // The prefix "今日红包:" occupies indices 0-5 and the suffix span starts at fee.length() + 6,
        // one past "元". For fee "88" the string has 12 chars: 0-5 black at 0.4 size, 5-8 ("88元")
        // bold, 8-12 ("(税前)") black at 0.4 size.
        recommendFeeSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //若有修改，对应此处也要修改
        recommendFeeSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black)),
                fee.length() + 6, recommendFeeSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //缩小字号
        recommendFeeSpan.setSpan(new RelativeSizeSpan(0.4f), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        recommendFeeSpan.setSpan(new RelativeSizeSpan(0.4f), fee.length() + 6, recommendFeeSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //加粗
        recommendFeeSpan.setSpan(new StyleSpan(Typeface.BOLD), 5, fee.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The bold span covers 5 to fee.length() + 6, so the amount and the "元" character keep
        // full size and the TextView's own color.
        tv_fee.setText(recommendFeeSpan);
        // showLeft controls both the left button and the divider; the right button is always
        // shown.
        tv_left.setVisibility(showLeft ? View.VISIBLE : View.GONE);
        v_divider.setVisibility(showLeft ? View.VISIBLE : View.GONE);
        tv_left.setOnClickListener(view1 -> {
            // Unlike most builders here, dismiss() runs before the callback; a null listener
            // leaves plain close buttons.
            dialog.dismiss();
            if (listener != null) listener.onLeft();
        });

        tv_right.setOnClickListener(view1 -> {
            dialog.dismiss();
            if (listener != null) listener.onRight();
        });
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogAnimation); // 添加动画
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(mContext, 40);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * -----------------
     * 熟悉公司popupWind
     * -----------------
     */
    public static PopupWindow showSearchCompanyPopupWind(Context mContext, CompanyAdapter adapter, int height) {
        // Creates, but does not show, a full-width popup listing companies; the caller positions
        // and shows it and supplies the adapter with its click callback.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_search_company, null);
        RelativeLayout rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SimpleItemDecoration(1));
        recyclerView.setAdapter(adapter);

        // MATCH_PARENT width and the caller's pixel height; the constructor's focusable true is
        // overridden further down.
        PopupWindow popupWind = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, height, true);
        // A non-null background drawable, together with setOutsideTouchable, lets touches outside
        // the popup dismiss it.
        popupWind.setBackgroundDrawable(new BitmapDrawable());
        popupWind.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // INPUT_METHOD_NEEDED with ADJUST_PAN lets the popup coexist with a visible soft keyboard
        // instead of being covered by it.
        popupWind.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWind.setOutsideTouchable(true);
        // Not focusable, so key and keyboard input stay with the window underneath while the list
        // is open.
        popupWind.setFocusable(false);
        // Tapping the background container closes the popup as well.
        rl_bg.setOnClickListener(view1 -> popupWind.dismiss());

        return popupWind;
    }

    /**
     * RecyclerView adapter that renders each FamiliarCompany's name as a row and reports a tapped
     * name through OnDialogClickWithParamsListener.
     */
    public static class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.CompanyHolder> {
        private final Context context;
        private final List<FamiliarCompany> companyList;
        private final OnDialogClickWithParamsListener mClickListener;

        public CompanyAdapter(Context context, List<FamiliarCompany> companyList, OnDialogClickWithParamsListener listener) {
            this.context = context;
            this.companyList = companyList;
            this.mClickListener = listener;
        }

        @Override
        public CompanyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated from item_only_text_company with no parent.
            return new CompanyHolder(LayoutInflater.from(context).inflate(R.layout.item_only_text_company, null));
        }

        @Override
        public void onBindViewHolder(CompanyHolder holder, int position) {
            // Null list entries return early, so nothing is bound for them; mClickListener is used
            // without a null check for the others.
            FamiliarCompany company = companyList.get(position);
            if (company == null)
                return;
            holder.tv_company.setText(company.getCompany_name());
            holder.tv_company.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tv_company.setTextColor(context.getResources().getColor(R.color.info_title));
            // The click handler captures this company, so it reports the name of the entry bound
            // at this moment.
            holder.itemView.setOnClickListener(v -> mClickListener.onClick(company.getCompany_name()));
        }

        @Override
        public int getItemCount() {
            // The list is read live, so it must be non-null and callers must notify the adapter
            // after changing it.
            return companyList.size();
        }

        /**
         * Holds the row's single TextView, which the item layout identifies as tv_title.
         */
        public static class CompanyHolder extends RecyclerView.ViewHolder {
            TextView tv_company;

            public CompanyHolder(View view) {
                super(view);
                tv_company = view.findViewById(R.id.tv_title);
            }
        }
    }

    /**
     * 选择年月dialog
     * @param mContext context
     * @param minDate  可选的最小日期
     * @param defYear  默认年份，0表示当前年份
     * @param defMonth 默认月份，0表示当前月份
     * @param listener 按钮回调事件
     */
    public static Dialog showDateSelectDialog(Context mContext, long minDate, int defYear, int defMonth, final OnDialogClickWithParamsListener listener) {
        // Year-month picker at the bottom of the screen; confirm reports the chosen month as
        // "year.MM", cancel just closes.
        final android.app.Dialog dialog = new android.app.Dialog(mContext, R.style.KSHPickerDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pick_date_2, null);
        KSHCustomDatePicker kshCustomDatePicker = view.findViewById(R.id.datePicker);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_left.setOnClickListener(v -> dialog.dismiss());
        // One-element arrays act as mutable holders because the lambdas and the date listener may
        // only capture effectively final locals.
        final int[] mYear = new int[1];
        final int[] mMonth = new int[1];
        tv_right.setOnClickListener(v -> {
            if (listener != null) {
                // DecimalFormat("00") pads the 1-based month to two digits, so month 3 yields the
                // suffix ".03" and month 11 yields ".11".
                DecimalFormat decimalFormat =new DecimalFormat("00");
                listener.onClick(mYear[0] + "." + decimalFormat.format(mMonth[0]));
            }
            dialog.dismiss();
        });
        // The picker is configured before init, and setMinDate runs before the starting date is
        // chosen.
        kshCustomDatePicker.setDatePickerDayGone(false);
        kshCustomDatePicker.setDatePickerDividerBarColor("#00A6ED");
        kshCustomDatePicker.setMinDate(minDate);
        // Zero for defYear or defMonth means "use the picker's current value". mMonth is stored
        // 1-based, so the picker's 0-based getMonth() is shifted by one.
        mYear[0] = defYear == 0 ? kshCustomDatePicker.getYear() : defYear;
        mMonth[0] = defMonth == 0 ? kshCustomDatePicker.getMonth() + 1 : defMonth;
        // DatePicker months are 0-based, so defMonth 3 initialises the picker at index 2; the day
        // is kept at the picker's current day.
        kshCustomDatePicker.init(defYear == 0 ? kshCustomDatePicker.getYear() : defYear,
                defMonth == 0 ? kshCustomDatePicker.getMonth() : defMonth - 1,
                kshCustomDatePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // Every scroll updates the holders, converting monthOfYear back to
                        // 1-based, so confirm always reports the last shown month.
                        mYear[0] = year;
                        mMonth[0] = monthOfYear + 1;
                    }
                });
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogBottomAnimation); // 添加动画
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Only the width is set to the full window width; the height keeps whatever the window
        // attributes already hold.
        lp.width = DeviceUtil.getWindowWidth();
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    /**
     * 推荐页，viewpager形式dialog
     */
    public static Dialog showViewPagerDialog(Context mContext, String leftStr, String middleStr, String rightStr,
                                             List<ProjectRecommendTask> taskList,
                                             final OnDialogClick3WithParamsListener onDialogClick3Listener) {
        // Paged dialog with one page per ProjectRecommendTask; all three buttons report the
        // zero-based index of the page in view.
        final android.app.Dialog dialog = new android.app.Dialog(mContext, R.style.KSHPickerDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_viewpager_recommend, null);
        TextView tv_pager_indicator = view.findViewById(R.id.tv_pager_indicator);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        TextView tv_left = (TextView) view.findViewById(R.id.btn_left);
        TextView tv_middle = (TextView) view.findViewById(R.id.btn_middle);
        TextView tv_right = (TextView) view.findViewById(R.id.btn_right);

        tv_left.setText(leftStr);
        tv_middle.setText(middleStr);
        tv_right.setText(rightStr);

        // With a single task the "1/1" indicator is hidden; taskList must be non-null since size()
        // is read directly.
        if (taskList.size() == 1) tv_pager_indicator.setVisibility(View.GONE);
        tv_pager_indicator.setText("1/" + taskList.size());

        //点击左边按钮的逻辑
        tv_left.setOnClickListener(view1 -> {
            // These first handlers always report page 0, the page shown before any swipe.
            if (onDialogClick3Listener != null)
                onDialogClick3Listener.onLeft(0);
            dialog.dismiss();
        });
        //点击中间按钮的逻辑
        tv_middle.setOnClickListener(view1 -> {
            if (onDialogClick3Listener != null)
                onDialogClick3Listener.onMiddle(0);
            dialog.dismiss();
        });
        // Before any page change the right button reports page 0 and, like left and middle,
        // dismisses; after a page change the rebound handler reports the selected page.
        tv_right.setOnClickListener(view1 -> {
            if (onDialogClick3Listener != null)
                onDialogClick3Listener.onRight(0);
            dialog.dismiss();
        });
        // The adapter keeps taskList itself, so the list must not change while the dialog is open.
        viewPager.setAdapter(new RecommendAdapter(mContext, taskList));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Each page selection replaces all three handlers with ones capturing the new
            // position. Swiping to the third of five pages, for example, makes every button report
            // 2 and sets the indicator to "3/5".
            @Override
            public void onPageSelected(int position) {
                //点击左边按钮的逻辑
                tv_left.setOnClickListener(view1 -> {
                    if (onDialogClick3Listener != null)
                        onDialogClick3Listener.onLeft(position);
                    dialog.dismiss();
                });
                //点击中间按钮的逻辑
                tv_middle.setOnClickListener(view1 -> {
                    if (onDialogClick3Listener != null)
                        onDialogClick3Listener.onMiddle(position);
                    dialog.dismiss();
                });
                tv_right.setOnClickListener(view1 -> {
                    if (onDialogClick3Listener != null)
                        onDialogClick3Listener.onRight(position);
                    dialog.dismiss();
                });
                // The indicator shows a 1-based position, so position 0 displays "1/n".
                tv_pager_indicator.setText((position + 1) + "/" + taskList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogAnimation); // 添加动画
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Only 20 dp of total margin, the widest dialog in this class.
        lp.width = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(mContext, 20);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        return dialog;
    }


    /**
     * Button callbacks for the paged dialog; position is the zero-based ViewPager index of the
     * visible page.
     */
    public interface OnDialogClick3WithParamsListener {
        void onLeft(int position);

        void onMiddle(int position);

        void onRight(int position);
    }

    /**
     * -----------------
     * 推荐页面 推荐任务查看dialog viewpager adapter
     * -----------------
     *
     */
    protected static class RecommendAdapter extends PagerAdapter {
        /**
         * Pager adapter that builds one page per task, showing a thank-you text that contains the
         * task's date as formatted by DateUtil.getSimpleTime.
         */
        private Context context;
        private List<ProjectRecommendTask> taskList;
        /**
         * Collects each page view created by instantiateItem.
         */
        private List<View> viewList = new ArrayList<>();

        public RecommendAdapter(Context context, List<ProjectRecommendTask> taskList) {
            this.context = context;
            this.taskList = taskList;
        }

        @Override
        public int getCount() {
            return taskList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh page is inflated on every call; pages are not reused after destroyItem.
            View subView = LayoutInflater.from(context).inflate(R.layout.item_dialog_project_recommend, null);
            TextView tv_title = (TextView) subView.findViewById(R.id.tv_title);

            // A null task leaves the title with the layout's own text; the date is inserted at the
            // %s placeholder.
            if (taskList != null && taskList.get(position) != null) {
                tv_title.setText(String.format("您于%s完成访谈，感谢对瑞远的支持，欢迎继续提供线索，更多奖励等您来拿！", DateUtil.getSimpleTime(taskList.get(position).getTaskDate())));
            }
            if (!viewList.contains(subView))
                viewList.add(subView);
            // The page must be added to the container here, since ViewPager does not add it
            // itself.
            container.addView(subView);
            return subView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the view itself, so it can be removed directly.
            container.removeView((View) object);
        }
    }
}
