/*
 * Builds the app's AlertDialogs and PopupWindows entirely in code, and reports choices through the
 * listener interfaces declared at the top. Most public methods end in a few building blocks:
 * builder sets the title and message only when they are non-empty, show adds the negative, neutral
 * and positive buttons and shows the dialog, and showItems adds a list of rows. For popups,
 * column, row, check, scroll and popup assemble a white scrolling column. Dialogs are created,
 * shown and returned before any callback can run, so the click lambdas that capture them always
 * see a live dialog. Multi-choice dialogs and checkbox popups write each toggle straight into the
 * given model objects.
 */
package com.prirovio.android.expert.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.capvisionframework.util.StringUtil;
import com.prirovio.android.expert.common.model.bean.KeyValueBean;
import com.prirovio.android.expert.enumclass.BlankEnum;
import com.prirovio.android.expert.module.client.comment.bean.TrackTag;
import com.prirovio.android.expert.module.client.model.DateDetail;
import com.prirovio.android.expert.module.client.model.HotStatus;
import com.prirovio.android.expert.module.client.model.IndustryAggInfo;
import com.prirovio.android.expert.module.client.model.IndustryInfo;
import com.prirovio.android.expert.module.project.model.bean.RecommendTag;
import com.prirovio.android.expert.share.AudioLiveShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;
import com.prirovio.android.expert.share.qq.QQShareLiveAction;
import com.prirovio.android.expert.share.qzone.QzoneShareLiveAction;
import com.prirovio.android.expert.share.sina.SinaShareLiveAction;
import com.prirovio.android.expert.share.weixin_moment.WXMomentShareLiveAction;
import com.prirovio.android.expert.share.wexin_chat.WXChatShareLiveAction;

import java.util.List;

/**
 * The app's dialogs and filter popups. A button whose label is empty is left out; the dialogs close
 * after a button or row is chosen. The popups are returned unshown (the caller places them).
 */
public class DialogUtil {

    public interface OnTwoLineClickListener {
        void onLeft();

        void onRight();
    }

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();

        void onCenter();
    }

    /**
     * Empty implementations of all three callbacks, so a caller overrides only the ones it needs.
     */
    public static class OnDialogClickAdapter implements OnDialogClickListener {
        @Override
        public void onConfirm() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onCenter() {
        }
    }

    public interface OnDialogBtnClickListener {
        void onLeftClick();

        void onMiddleClick();

        void onRightClick();
    }

    public interface OnDialog1BtnClickListener {
        void onClick();
    }

    public interface OnDialogDismiss {
        void onDismiss();
    }

    public interface OnDialogEditListener {
        void onEditCompleted(String content);
    }

    public interface DialogUtilEditListener {
        void onInput(String result);
    }

    public static abstract class EditCallback {
        public abstract void edit(String str);
    }

    /**
     * Used by showVerisonUpdataDialog, whose confirm button stays open while a download runs.
     */
    public interface OnDialogUpdateVersionClickListener {
        /**
         * progressView is the bar behind the confirm button, to be widened as a download goes on.
         */
        void onConfirm(View progressView, Button confirm);

        void onCancel();
    }

    public interface OnStringClickListener {
        void onClick(String str);
    }

    public interface OnCommentTagClickListener {
        void onTagClick(TrackTag tag);
    }

    public interface OnItemSelectedListener<T extends String> {
        void onItemSelected(T item);
    }

    public interface OnEnumItemSelectedListener {
        void onItemSelected(BlankEnum blankEnum);
    }

    public interface OnProjectSelectListener {
        void onProjectSelect(KeyValueBean keyValueBean);
    }

    public interface OnTagListItemClickListener {
        void onTagClick(RecommendTag tag);

        void onCommitClick(List<RecommendTag> list);
    }

    public interface OnTrackListItemClickListener {
        void onTagClick(TrackTag tag);

        void onCommitClick(List<TrackTag> list);
    }

    public interface OnAllDateClickListener {
        void onAllClick();

        void onSingleDateClick(String date);

        void onDayLteClick(String name);

        void onYearClick(String year);
    }

    public interface OnHotStatusTagClickListener {
        void onClick(HotStatus tag);
    }

    public interface OnIndustryTagsClickListener {
        void onClick(List<IndustryInfo> list);
    }

    public interface OnIndustryAndTags2ClickListener {
        void onTagClick(List<IndustryInfo> industryInfoList);

        void onZeroIndustryClick(String industryName);
    }

    public interface OnCommitClickListener {
        void onCommitClick();
    }

    public interface OnMethodSelectClickListener {
        void onLine0Click();

        void onLine1Click();

        void onLine2click();

        void onClosed();
    }

    public interface onDialogPickAvatarClickListener {
        void onFirstLineClick();

        void onSecondLineClick();
    }

    // ---- alerts and button dialogs ----

    public static Dialog showAlertDialog(Context context, String title, String message, DialogInterface.OnDismissListener listener) {
        // Supplies the default "确定" label and makes the dialog cancelable.
        return showAlertDialog(context, title, message, "确定", true, listener);
    }

    public static Dialog showAlertDialog(Context context, String title, String message, boolean cancelable, DialogInterface.OnDismissListener listener) {
        return showAlertDialog(context, title, message, "确定", cancelable, listener);
    }

    public static Dialog showAlertDialog(Context context, String title, String message, String button, DialogInterface.OnDismissListener listener) {
        return showAlertDialog(context, title, message, button, true, listener);
    }

    /**
     * The dismiss listener is set on the builder, so it fires however the dialog closes: the
     * button, back, or an outside touch.
     */
    private static Dialog showAlertDialog(Context context, String title, String message, String button, boolean cancelable, DialogInterface.OnDismissListener listener) {
        AlertDialog.Builder builder = builder(context, title, message).setCancelable(cancelable).setOnDismissListener(listener);
        // The single label becomes the positive button with no action of its own. Pressing it only
        // closes the dialog, and that close reaches the dismiss listener.
        return show(builder, null, null, null, null, button, null);
    }

    public static Dialog showDialog(Context context, String title, String content, String cancel, String confirm, OnDialogClickListener listener) {
        // The empty center label is skipped by show, so this is a two-button dialog.
        return showDialog(context, title, content, cancel, confirm, "", listener, true);
    }

    public static Dialog showDialog(Context context, String title, String content, String cancel, String confirm, OnDialogClickListener listener,
                                    boolean cancelable) {
        return showDialog(context, title, content, cancel, confirm, "", listener, cancelable);
    }

    public static Dialog showDialog(Context context, String title, String content, String cancel, String confirm, String center,
                                    OnDialogClickListener listener, boolean cancelable) {
        // cancel becomes the negative button, center the neutral one and confirm the positive one.
        // Each runs its own callback, and a null listener is tolerated.
        return show(builder(context, title, content).setCancelable(cancelable),
                cancel, () -> {
                    if (listener != null) listener.onCancel();
                }, center, () -> {
                    if (listener != null) listener.onCenter();
                }, confirm, () -> {
                    if (listener != null) listener.onConfirm();
                });
    }

    public static Dialog showAlertContentDialog(Context context, String content, String left, String center, String right,
                                                boolean cancelable, OnDialogClickListener listener) {
        // The empty title is dropped by builder. left answers onCancel and right answers
        // onConfirm.
        return showDialog(context, "", content, left, right, center, listener, cancelable);
    }

    public static Dialog showRemindDialog(Context context, String content, String left, String right, OnDialogClickListener listener) {
        return showRemindDialog(context, content, left, right, listener, true);
    }

    public static Dialog showRemindDialog(Context context, String content, String left, String right, OnDialogClickListener listener,
                                          boolean cancelable) {
        return showDialog(context, "", content, left, right, "", listener, cancelable);
    }

    public static Dialog show2BtnStandardDialog(Context context, String content, String left, String right, OnTwoLineClickListener listener) {
        // The method references are bound here, so listener must be non-null or this line throws a
        // NullPointerException.
        return show(builder(context, "", content), left, listener::onLeft, null, null, right, listener::onRight);
    }

    /**
     * btnCount 2 shows the left and right buttons, 3 also the middle one.
     */
    public static Dialog showStdAlertDialog(Context context, String title, String subTitle, String content, String left, String middle,
                                           String right, int btnCount, OnDialogBtnClickListener listener) {
        // Joins the non-empty parts. For example, subTitle "A" and content "B" give "A\nB"; with
        // an empty subTitle only "B" remains.
        String message = TextUtils.isEmpty(subTitle) ? content : TextUtils.isEmpty(content) ? subTitle : subTitle + "\n" + content;
        // When btnCount is 2 or less, the middle label becomes null and show leaves out the
        // neutral button. Left and right appear whenever their labels are non-empty.
        return show(builder(context, title, message), left, listener::onLeftClick, btnCount > 2 ? middle : null,
                listener::onMiddleClick, right, listener::onRightClick);
    }

    public static Dialog showStdSingleBtnDialog(Context context, String title, String content, String button, OnDialogDismiss listener) {
        // The listener runs on the button press, not on the dismiss event. Because the dialog is
        // not cancelable, that press is the only way the user can close it.
        return show(builder(context, title, content).setCancelable(false), null, null, null, null, button, listener::onDismiss);
    }

    public static Dialog showSingleBtnDialog(Context context, String title, String content, String button, OnDialogDismiss listener) {
        return showStdSingleBtnDialog(context, title, content, button, listener);
    }

    /**
     * The two lines are two choices: the first answers onConfirm, the second onCenter; cancel
     * answers onCancel.
     */
    public static Dialog showSelectDialog(Context context, String first, String second, OnDialogClickListener listener) {
        // which is the row index: 0 answers onConfirm and any other index (only 1 here) answers
        // onCenter. The "取消" button answers onCancel.
        return showItems(builder(context, "", null), new CharSequence[]{first, second}, which -> {
            if (which == 0) listener.onConfirm();
            else listener.onCenter();
        }, "取消", listener::onCancel);
    }

    public static Dialog showSelectMethodDialog(Context context, String line0, String line1, String line2, OnMethodSelectClickListener listener) {
        // There is no button. Choosing a row dismisses the dialog without cancelling it, so
        // onClosed runs only for back or an outside touch.
        AlertDialog dialog = showItems(builder(context, "", null), new CharSequence[]{line0, line1, line2}, which -> {
            if (which == 0) listener.onLine0Click();
            else if (which == 1) listener.onLine1Click();
            else listener.onLine2click();
        }, null, null);
        dialog.setOnCancelListener(d -> listener.onClosed());
        return dialog;
    }

    public static Dialog showPickAvatarDialog(Context context, String first, String second, String cancel, onDialogPickAvatarClickListener listener) {
        // The cancel button has no action and only closes the dialog.
        return showItems(builder(context, "", null), new CharSequence[]{first, second}, which -> {
            if (which == 0) listener.onFirstLineClick();
            else listener.onSecondLineClick();
        }, cancel, null);
    }

    public static Dialog showBottomDialog(Context context, String[] items, View.OnClickListener[] listeners) {
        LinearLayout column = column(context);
        // The dialog is shown before the rows exist so each row's lambda can capture it. The
        // column is already the dialog's view, so rows added afterwards still appear.
        AlertDialog dialog = show(new AlertDialog.Builder(context).setView(column), "取消", null, null, null, null, null);
        for (int i = 0; i < items.length; i++) {
            // listeners must have at least items.length entries. The copy into a local lets the
            // lambda capture the current entry.
            View.OnClickListener listener = listeners[i];
            row(context, column, items[i], v -> {
                dialog.dismiss();
                listener.onClick(v);
            });
        }
        // getWindow is non-null once the dialog is shown.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    public static Dialog showCustomDialog(Context context, View view) {
        // A view can have only one parent, and adding one that is still attached elsewhere throws
        // an IllegalStateException. Detaching it first lets the same view be reused.
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
        return new AlertDialog.Builder(context).setView(view).show();
    }

    public static Dialog showCommitResultDialog(Context context) {
        // There are no buttons. The dialog closes by back or an outside touch.
        return new AlertDialog.Builder(context).setMessage("提交成功").show();
    }

    /**
     * Counts the seconds down in the message ("content\n3秒后…") and closes at 0; the button closes at
     * once. The listener hears either close.
     */
    public static Dialog showCountDownDialog(Context context, String title, String content, String suffix, String button, int seconds,
                                             DialogInterface.OnDismissListener listener) {
        // The first message already shows the full count. For example, content "Saved", seconds 3
        // and suffix "s" give "Saved\n3s".
        AlertDialog dialog = show(builder(context, title, content + "\n" + seconds + suffix).setCancelable(false)
                .setOnDismissListener(listener), null, null, null, null, button, null);
        // A main-looper handler keeps the message updates and the dismiss on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable tick = new Runnable() {
            // The countdown lives in a field of the anonymous Runnable because a lambda cannot
            // change a captured local.
            int left = seconds;

            @Override
            public void run() {
                // Once the button has closed the dialog, this stops the chain, so no later tick
                // updates or dismisses it.
                if (!dialog.isShowing())
                    return;
                // With seconds 3, the ticks at 1 s and 2 s show 2 and 1, and the tick at 3 s
                // reaches 0 and dismisses. With seconds 0 or less, the first tick dismisses.
                if (--left <= 0) {
                    dialog.dismiss();
                } else {
                    dialog.setMessage(content + "\n" + left + suffix);
                    handler.postDelayed(this, 1000);
                }
            }
        };
        // The first tick comes one second after showing.
        handler.postDelayed(tick, 1000);
        return dialog;
    }

    /**
     * Left declines (onLeft), right agrees (onRight); it can only be closed by choosing.
     */
    public static Dialog showPrivateStrategyDialog(Context context, OnTwoLineClickListener listener) {
        String terms = "《用户协议》";
        String privacy = "《隐私政策》";
        String text = "欢迎使用！我们依据相关法律制定了" + terms + "和" + privacy
                + "，请您在点击同意之前仔细阅读并充分理解相关条款。点击“同意”即表示您已阅读并同意上述协议。";
        SpannableString message = new SpannableString(text);
        // indexOf finds each bracketed name, which occurs once in the text. The link span covers
        // exactly that name.
        message.setSpan(new URLSpan("http://static.vendor.example/wap/appTerms/Terms.html"), text.indexOf(terms),
                text.indexOf(terms) + terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new URLSpan("http://static.vendor.example/wap/appTerms/privacy.html"), text.indexOf(privacy),
                text.indexOf(privacy) + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The movement method is set on the shown dialog's message view, which exists only after
        // show. Without it the link spans would not respond to taps.
        AlertDialog dialog = show(builder(context, "用户协议和隐私政策", message).setCancelable(false),
                "不同意", listener::onLeft, null, null, "同意", listener::onRight);
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        return dialog;
    }

    /**
     * The confirm button does not close the dialog: it is handed to the listener together with the
     * bar behind it (a download widens the bar, in RelativeLayout params, as it goes on). A must
     * update cannot be dismissed.
     */
    public static Dialog showVerisonUpdataDialog(Context context, String content, String cancel, String confirm,
                                                 OnDialogUpdateVersionClickListener listener, boolean isMust) {
        // This bar becomes the dialog's custom view. progressView starts 0 wide and 4 dp tall, so
        // nothing shows until the listener widens it.
        RelativeLayout bar = new RelativeLayout(context);
        View progressView = new View(context);
        progressView.setBackgroundColor(Color.parseColor("#3b7ddb"));
        bar.addView(progressView, new RelativeLayout.LayoutParams(0, DeviceUtil.getPixelFromDip(context, 4)));
        AlertDialog.Builder builder = builder(context, "", content).setView(bar).setCancelable(!isMust);
        // A must update has neither a cancel button nor back or outside-touch cancel.
        if (!TextUtils.isEmpty(cancel) && !isMust)
            builder.setNegativeButton(cancel, (d, w) -> listener.onCancel());
        // A positive button added through the builder closes the dialog on click. Replacing its
        // OnClickListener after show keeps it open, and getButton returns the button only once the
        // dialog has been shown.
        builder.setPositiveButton(confirm, null);
        AlertDialog dialog = builder.show();
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(v -> listener.onConfirm(progressView, button));
        return dialog;
    }

    public static Dialog showShareTwoIconDialog(Context context, String title, String content, int leftIcon, int rightIcon, String leftText,
                                                String rightText, boolean showContent, OnTwoLineClickListener listener,
                                                OnDialogDismiss onDismiss) {
        // A LinearLayout is horizontal by default, and iconButton gives both entries weight 1, so
        // the two icons split the width.
        LinearLayout icons = new LinearLayout(context);
        // The dismiss callback fires for the icons, the "取消" button and back alike, and it may be
        // null.
        AlertDialog dialog = show(builder(context, title, showContent ? content : null).setView(icons)
                .setOnDismissListener(d -> {
                    if (onDismiss != null) onDismiss.onDismiss();
                }), "取消", null, null, null, null, null);
        // Each icon closes the dialog before its callback, so onDismiss runs before onLeft or
        // onRight.
        iconButton(icons, leftText, leftIcon, v -> {
            dialog.dismiss();
            listener.onLeft();
        });
        iconButton(icons, rightText, rightIcon, v -> {
            dialog.dismiss();
            listener.onRight();
        });
        return dialog;
    }

    public static Dialog showShareDialog(Context context, AudioLiveShareBean shareBean, OnShareEventListener listener) {
        // The row index follows the array order. Indexes 0 to 3 map to the first four platforms,
        // and the default branch handles 4, the last row.
        return showItems(builder(context, "分享到", null), new CharSequence[]{"微信朋友圈", "微信好友", "QQ", "QQ空间", "新浪微博"}, which -> {
            switch (which) {
                case 0:
                    WXMomentShareLiveAction.getInstance(context, shareBean).addOnShareEventListener(listener).performShare();
                    break;
                case 1:
                    WXChatShareLiveAction.getInstance(context, shareBean).addOnShareEventListener(listener).performShare();
                    break;
                case 2:
                    QQShareLiveAction.getInstance(context, shareBean).addOnShareEventListener(listener).performShare();
                    break;
                case 3:
                    QzoneShareLiveAction.getInstance(context, shareBean).addOnShareEventListener(listener).performShare();
                    break;
                default:
                    SinaShareLiveAction.getInstance(context, shareBean).addOnShareEvent(listener).performShare();
            }
        }, "取消", null);
    }

    // ---- text input ----

    public static Dialog showEditDialog(Context context, String title, String hint, String confirm, String cancel, EditCallback callback) {
        // The text is read when the confirm button is pressed. The cancel button only closes the
        // dialog.
        EditText editText = editText(context, hint, null);
        return show(builder(context, title, null).setView(editText), cancel, null, null, null, confirm,
                () -> callback.edit(editText.getText().toString()));
    }

    public static Dialog showEditDialog(Context context, String title, String hint, String confirm, String cancel, DialogUtilEditListener listener) {
        EditText editText = editText(context, hint, null);
        return show(builder(context, title, null).setView(editText), cancel, null, null, null, confirm,
                () -> listener.onInput(editText.getText().toString()));
    }

    /**
     * The text is reported as it is typed; the one button then answers.
     */
    public static Dialog showEditDialog1BtnDialog(Context context, String title, String hint, OnDialogEditListener editListener,
                                                  OnDialog1BtnClickListener listener) {
        EditText editText = editText(context, hint, null);
        // The watcher reports the whole text after every change, so editListener sees each
        // intermediate string, while the button's listener gets no text.
        editText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                editListener.onEditCompleted(s.toString());
            }
        });
        // The one button is labelled "确定". The dialog keeps the default cancelable behavior.
        return show(builder(context, title, null).setView(editText), null, null, null, null, "确定", listener::onClick);
    }

    public static Dialog showEditDialogWithHintTitle(Context context, String title, String hintTitle, String hint, String confirm, String cancel,
                                                     boolean cancelable, int maxLength, OnDialogEditListener listener) {
        // With null content the field starts empty, and with a null onCancel the cancel button
        // only closes.
        return showEditDialogWithHintTitle(context, title, hintTitle, hint, null, confirm, cancel, cancelable, maxLength, listener, null);
    }

    /**
     * maxLength counts as StringUtil.strlen does (a Chinese character is 2). The cancel button runs
     * onCancel when given.
     */
    public static Dialog showEditDialogWithHintTitle(Context context, String title, String hintTitle, String hint, String content,
                                                     String confirm, String cancel, boolean cancelable, int maxLength,
                                                     OnDialogEditListener listener, DialogInterface.OnCancelListener onCancel) {
        EditText editText = editText(context, hint, content);
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            // Builds the text as it would be after this edit: dest before dstart, then the
            // inserted part, then dest after dend. For example, inserting "c" at the end of "ab"
            // gives "abc".
            CharSequence result = TextUtils.concat(dest.subSequence(0, dstart), source.subSequence(start, end), dest.subSequence(dend, dest.length()));
            // Returning "" rejects the whole edit, and null keeps it. For example, with maxLength
            // 4, two Chinese characters count 4 and are accepted, but a third would count 6 and is
            // dropped, and an overflowing paste is refused whole rather than trimmed.
            return StringUtil.strlen(result) > maxLength ? "" : null;
        }});
        // A one-element array lets the cancel lambda reach the dialog that show returns later. The
        // lambda runs only on a click, by which time dialog[0] is set.
        AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = show(builder(context, title, hintTitle).setView(editText).setCancelable(cancelable), cancel, () -> {
            // Only the cancel button reaches onCancel. Back or an outside touch cancels without
            // calling it, because no cancel listener is set on the builder.
            if (onCancel != null) onCancel.onCancel(dialog[0]);
        }, null, null, confirm, () -> listener.onEditCompleted(editText.getText().toString()));
        return dialog[0];
    }

    /**
     * The text is reported to editListener before the right button's onRight.
     */
    public static Dialog showEditStyleDialog(Context context, String title, String left, String right, String hint, String content,
                                             OnDialogEditListener editListener, OnTwoLineClickListener listener) {
        EditText editText = editText(context, hint, content);
        return show(builder(context, title, null).setView(editText), left, listener::onLeft, null, null, right, () -> {
            editListener.onEditCompleted(editText.getText().toString());
            listener.onRight();
        });
    }

    public static Dialog showSelectNumberDialog(Context context, CharSequence content, String left, String right,
                                                OnDialogEditListener editListener, OnTwoLineClickListener listener) {
        EditText editText = editText(context, null, null);
        // Restricts the keyboard and input to digits. The text is still reported as a String.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        return show(builder(context, "", content).setView(editText), left, listener::onLeft, null, null, right, () -> {
            editListener.onEditCompleted(editText.getText().toString());
            listener.onRight();
        });
    }

    // ---- lists and tags ----

    public static Dialog showListDialog(Context context, List<String> list, OnItemSelectedListener<String> listener) {
        // The list order gives the row index, so which maps straight back to the list entry. The
        // dialog has no buttons.
        return showItems(new AlertDialog.Builder(context), list.toArray(new CharSequence[0]), which -> listener.onItemSelected(list.get(which)), null, null);
    }

    public static Dialog showListDialog(Context context, List<BlankEnum> list, OnEnumItemSelectedListener listener) {
        CharSequence[] names = new CharSequence[list.size()];
        // Rows show getShowName, and the chosen enum value itself is handed back.
        for (int i = 0; i < names.length; i++)
            names[i] = list.get(i).getShowName();
        return showItems(new AlertDialog.Builder(context), names, which -> listener.onItemSelected(list.get(which)), null, null);
    }

    public static Dialog ShowStdRightTopListDialog(Context context, List<KeyValueBean> list, OnProjectSelectListener listener) {
        CharSequence[] keys = new CharSequence[list.size()];
        for (int i = 0; i < keys.length; i++)
            keys[i] = list.get(i).getKey();
        AlertDialog dialog = showItems(new AlertDialog.Builder(context), keys, which -> listener.onProjectSelect(list.get(which)), null, null);
        // Places the shown list at the top end of the screen.
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.END);
        return dialog;
    }

    public static Dialog ShowStdRightTopWidthListDialog(Context context, List<KeyValueBean> list, OnProjectSelectListener listener) {
        Dialog dialog = ShowStdRightTopListDialog(context, list, listener);
        // Widens the window to full width after show. The rest of the behavior matches
        // ShowStdRightTopListDialog.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public static Dialog showFlowLayoutDialog(Context context, String title, String[] tags, String button, OnStringClickListener listener) {
        // The button has no action and only closes the dialog.
        return showItems(builder(context, title, null), tags, which -> listener.onClick(tags[which]), button, null);
    }

    public static Dialog showCommentFlowLayoutDialog(Context context, String title, List<TrackTag> tags, String button,
                                                     OnCommentTagClickListener listener) {
        CharSequence[] names = new CharSequence[tags.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = tags.get(i).getComment_tag_name();
        return showItems(builder(context, title, null), names, which -> listener.onTagClick(tags.get(which)), button, null);
    }

    /**
     * Industries are ticked on and off (isLast_pub_industry_or_not); "确定" hands on the whole list.
     */
    public static Dialog showRightSelectPagerDialog(Context context, List<RecommendTag> tags, OnTagListItemClickListener listener) {
        CharSequence[] names = new CharSequence[tags.size()];
        // Ticks start from the model's flags. Each toggle is written to the tag at once, so "取消"
        // does not undo ticks made before it.
        boolean[] checked = new boolean[tags.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = tags.get(i).getName();
            checked[i] = tags.get(i).isLast_pub_industry_or_not();
        }
        return show(new AlertDialog.Builder(context).setMultiChoiceItems(names, checked, (d, which, isChecked) -> {
            tags.get(which).setLast_pub_industry_or_not(isChecked);
            listener.onTagClick(tags.get(which));
        }), "取消", null, null, null, "确定", () -> listener.onCommitClick(tags));
    }

    /**
     * Tracks are ticked on and off (isSelect); "确定" hands on the whole list (the caller decides what
     * a non-member may keep).
     */
    public static Dialog showTrackSelectPagerDialog(Context context, List<TrackTag> tags, boolean isVip, OnTrackListItemClickListener listener) {
        CharSequence[] names = new CharSequence[tags.size()];
        boolean[] checked = new boolean[tags.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = tags.get(i).getComment_track_name();
            checked[i] = tags.get(i).isSelect();
        }
        // Each toggle sets isSelect immediately. "确定" then passes the same list, now reflecting
        // every tick.
        return show(new AlertDialog.Builder(context).setMultiChoiceItems(names, checked, (d, which, isChecked) -> {
            tags.get(which).setSelect(isChecked);
            listener.onTagClick(tags.get(which));
        }), "取消", null, null, null, "确定", () -> listener.onCommitClick(tags));
    }

    // ---- popups ----

    /**
     * first answers onLeftClick, second onRightClick; shown below the anchor.
     */
    public static PopupWindow show2LineSelectWindow(Context context, String first, String second, View anchor, OnDialogBtnClickListener listener) {
        LinearLayout column = column(context);
        // The popup is created before its rows so each row can dismiss it before calling the
        // listener.
        PopupWindow popup = popup(column, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        row(context, column, first, v -> {
            popup.dismiss();
            listener.onLeftClick();
        });
        row(context, column, second, v -> {
            popup.dismiss();
            listener.onRightClick();
        });
        // Unlike the other popup methods, this one shows itself, directly below the anchor.
        popup.showAsDropDown(anchor);
        return popup;
    }

    /**
     * Rows: "全部", the day ranges, the years, the months; the row equal to selected is marked.
     */
    public static PopupWindow showSelectDatePopupWindow(Context context, List<DateDetail> years, List<DateDetail> months, List<String> dayLte,
                                                        int height, OnAllDateClickListener listener, String selected) {
        // The order is "全部" and the day ranges from dateRows, then the years, then the months. The
        // "全部" row is never marked.
        LinearLayout column = dateRows(context, dayLte, listener, selected);
        if (years != null)
            for (DateDetail year : years)
                mark(row(context, column, year.getDate(), v -> listener.onYearClick(year.getDate())), year.getDate(), selected);
        if (months != null)
            for (DateDetail month : months)
                mark(row(context, column, month.getDate(), v -> listener.onSingleDateClick(month.getDate())), month.getDate(), selected);
        // The scroll view keeps long lists inside the given height at full width. No row dismisses
        // the popup.
        return popup(scroll(column), ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    public static PopupWindow showSelectDatePopupWindowV2(Context context, List<String> dayLte, int height, OnAllDateClickListener listener,
                                                          String selected) {
        // Same as showSelectDatePopupWindow without the year and month rows.
        return popup(scroll(dateRows(context, dayLte, listener, selected)), ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    public static PopupWindow showPayStatusPopup(Context context, List<HotStatus> tags, int height, OnHotStatusTagClickListener listener,
                                                 String selected) {
        // Each status row reports its HotStatus. The row whose status equals selected is marked.
        LinearLayout column = column(context);
        for (HotStatus tag : tags)
            mark(row(context, column, tag.getStatus(), v -> listener.onClick(tag)), tag.getStatus(), selected);
        return popup(scroll(column), ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    /**
     * Industries, columns to a line, are ticked on and off (isSelect); "确定" hands on the whole list.
     */
    public static PopupWindow showSelectIndustryPopup(Context context, List<IndustryInfo> list, int height, OnIndustryTagsClickListener listener,
                                                      int columns) {
        LinearLayout column = column(context);
        LinearLayout line = null;
        // A new horizontal line starts when i is a multiple of columns. For example, 7 items with
        // columns 3 give lines of 3, 3 and 1. columns must be positive, and line is set at i = 0
        // before any use.
        for (int i = 0; i < list.size(); i++) {
            if (i % columns == 0) {
                line = new LinearLayout(context);
                column.addView(line);
            }
            IndustryInfo info = list.get(i);
            // Each checkbox writes its state straight into info.setSelect.
            check(line, info.getIndustry(), info.isSelect(), info::setSelect);
        }
        // The confirm row reports the list but does not dismiss the popup.
        row(context, column, "确定", v -> listener.onClick(list));
        return popup(scroll(column), ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    /**
     * The first-level names ("全部" with the total count) answer onZeroIndustryClick; the industries
     * (with their counts) are ticked on and off; "确定" answers onCommitClick.
     */
    public static PopupWindow showSelectIndustryNewPopupV2(Context context, List<IndustryAggInfo> list, List<String> zeroIndustries, int height,
                                                           OnIndustryAndTags2ClickListener listener, OnCommitClickListener commitListener,
                                                           int totalCount) {
        LinearLayout column = column(context);
        for (String name : zeroIndustries)
            row(context, column, "全部".equals(name) ? name + " (" + totalCount + ")" : name, v -> listener.onZeroIndustryClick(name));
        for (IndustryAggInfo info : list)
            check(column, info.getIndustry_name() + " (" + info.getCount() + ")", info.isSelect(), info::setSelect);
        // commitListener gets no list; the caller reads the isSelect flags itself.
        row(context, column, "确定", v -> commitListener.onCommitClick());
        return popup(scroll(column), ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    // ---- building blocks ----

    private interface OnWhich {
        void onWhich(int which);
    }

    private interface OnChecked {
        void onChecked(boolean checked);
    }

    /**
     * Null or empty parts are left unset, so AlertDialog shows no title area or message for them.
     */
    private static AlertDialog.Builder builder(Context context, CharSequence title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);
        if (!TextUtils.isEmpty(message))
            builder.setMessage(message);
        return builder;
    }

    /**
     * A null or empty label leaves out that button. A pressed button runs its action, which may be
     * null, and the dialog then closes by AlertDialog's default.
     */
    private static AlertDialog show(AlertDialog.Builder builder, String left, Runnable onLeft, String center, Runnable onCenter,
                                    String right, Runnable onRight) {
        if (!TextUtils.isEmpty(left))
            builder.setNegativeButton(left, (d, w) -> run(onLeft));
        if (!TextUtils.isEmpty(center))
            builder.setNeutralButton(center, (d, w) -> run(onCenter));
        if (!TextUtils.isEmpty(right))
            builder.setPositiveButton(right, (d, w) -> run(onRight));
        return builder.show();
    }

    private static AlertDialog showItems(AlertDialog.Builder builder, CharSequence[] items, OnWhich onWhich, String button, Runnable onButton) {
        // A row click reports its index, after which AlertDialog closes the dialog. The optional
        // button is added as the positive one.
        return show(builder.setItems(items, (d, which) -> onWhich.onWhich(which)), null, null, null, null, button, onButton);
    }

    private static void run(Runnable action) {
        if (action != null)
            action.run();
    }

    private static EditText editText(Context context, String hint, CharSequence content) {
        EditText editText = new EditText(context);
        editText.setHint(hint);
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
            // Puts the cursor after the prefilled text.
            editText.setSelection(content.length());
        }
        return editText;
    }

    private static LinearLayout column(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        return column;
    }

    private static ScrollView scroll(View content) {
        ScrollView scrollView = new ScrollView(content.getContext());
        scrollView.addView(content);
        return scrollView;
    }

    private static TextView row(Context context, LinearLayout column, CharSequence text, View.OnClickListener listener) {
        TextView row = new TextView(context);
        // 12 dp, converted to pixels for this device, on all four sides.
        int padding = DeviceUtil.getPixelFromDip(context, 12);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        // With a null listener the row is a plain, unclickable label.
        if (listener != null)
            row.setOnClickListener(listener);
        column.addView(row);
        return row;
    }

    private static void mark(TextView row, String value, String selected) {
        // A null value or a null selected never matches, so no row is marked in those cases.
        row.setSelected(value != null && value.equals(selected));
    }

    private static void check(LinearLayout parent, CharSequence text, boolean checked, OnChecked onChecked) {
        CheckBox box = new CheckBox(parent.getContext());
        box.setText(text);
        box.setChecked(checked);
        // The listener is attached after setChecked, so the initial state is not reported. Only
        // user toggles reach onChecked.
        box.setOnCheckedChangeListener((b, isChecked) -> onChecked.onChecked(isChecked));
        // In a horizontal line, weight 1 with width 0 gives every box an equal share. In the
        // vertical column the default params apply.
        if (parent.getOrientation() == LinearLayout.HORIZONTAL)
            parent.addView(box, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        else
            parent.addView(box);
    }

    private static void iconButton(LinearLayout parent, String text, int icon, View.OnClickListener listener) {
        TextView button = new TextView(parent.getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // The icon is drawn above the text. A resource id of 0 draws no icon.
        button.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        button.setOnClickListener(listener);
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Shared by both date popups: "全部" first, then one marked row per day range.
     */
    private static LinearLayout dateRows(Context context, List<String> dayLte, OnAllDateClickListener listener, String selected) {
        LinearLayout column = column(context);
        row(context, column, "全部", v -> listener.onAllClick());
        for (String name : dayLte)
            mark(row(context, column, name, v -> listener.onDayLteClick(name)), name, selected);
        return column;
    }

    private static PopupWindow popup(View content, int width, int height) {
        // The popup is focusable, so it takes key input and back closes it.
        PopupWindow popup = new PopupWindow(content, width, height, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Together with the background set above, this lets a touch outside close the popup.
        popup.setOutsideTouchable(true);
        return popup;
    }
}
