/*
 * Wraps an Android Dialog that shows a title, a content text and up to three buttons, all built
 * from the dialog_alert layout. The constructor does all the view work: it inflates the layout,
 * fills in the texts, shows and wires only the buttons that have a label, and sets the content
 * view. show() then displays the dialog and sizes its window. The nested Builder gathers the same
 * values through chained setters and passes them all to the constructor in build(). The setters on
 * the dialog itself change only the stored fields and do not touch views that already exist.
 */
package com.prirovio.android.expert.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.capvisionframework.util.DeviceUtil;

public class KSDialog {

    private boolean editable;

    /**
     * Hold the values given to the constructor; of these, only the title, content and the three
     * labels are put into the views.
     */
    private String content;
    private String hint;
    private String text_btn_1;
    private String text_btn_2;
    private String text_btn_3;
    private String title;

    private Context context;

    /**
     * Created once in the constructor with the KSHPickerDialog style and reused by every call to
     * show().
     */
    private Dialog dialog;

    /**
     * Returned by the getters; the click handlers use the listeners passed to the constructor, not
     * these fields.
     */
    private View.OnClickListener onBtn1ClickListener;
    private View.OnClickListener onBtn2ClickListener;
    private View.OnClickListener onBtn3ClickListener;

    public KSDialog(Context context, String title, String content, String hint, String text_btn_1, String text_btn_2, String text_btn_3,
                     boolean editable, View.OnClickListener onBtn1ClickListener, View.OnClickListener onBtn2ClickListener,
                     View.OnClickListener onBtn3ClickListener) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.hint = hint;
        this.text_btn_1 = text_btn_1;
        this.text_btn_2 = text_btn_2;
        this.text_btn_3 = text_btn_3;
        this.editable = editable;
        this.onBtn1ClickListener = onBtn1ClickListener;
        this.onBtn2ClickListener = onBtn2ClickListener;
        this.onBtn3ClickListener = onBtn3ClickListener;

        dialog = new Dialog(context, R.style.KSHPickerDialog);
        // Inflated with a null root, so no parent supplies layout params; the window width is set
        // later in show().
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView btn_1 = (TextView) dialogView.findViewById(R.id.btn_1);
        TextView btn_2 = (TextView) dialogView.findViewById(R.id.btn_2);
        TextView btn_3 = (TextView) dialogView.findViewById(R.id.btn_3);
        tv_title.setText(title);
        tv_content.setText(content);

        // A button is made visible only when its label is neither null nor empty; otherwise its
        // visibility stays as the layout defines it and it gets no click handler.
        if (!TextUtils.isEmpty(text_btn_1)) {
            btn_1.setVisibility(View.VISIBLE);
            btn_1.setText(text_btn_1);
            // The dialog is dismissed before the caller is told. Inside the constructor this name
            // refers to the parameter, so a later setOnBtn1ClickListener does not change what a
            // click calls. A null listener means the click only dismisses.
            btn_1.setOnClickListener(view -> {
                dialog.dismiss();
                if (onBtn1ClickListener != null) {
                    onBtn1ClickListener.onClick(view);
                }
            });
        }

        // Same rule as the first button: shown only with a non-empty label, dismisses first, then
        // calls the listener given to the constructor if it is not null.
        if (!TextUtils.isEmpty(text_btn_2)) {
            btn_2.setVisibility(View.VISIBLE);
            btn_2.setText(text_btn_2);
            btn_2.setOnClickListener(view -> {
                dialog.dismiss();
                if (onBtn2ClickListener != null) {
                    onBtn2ClickListener.onClick(view);
                }
            });
        }

        // Same rule again for the third button.
        if (!TextUtils.isEmpty(text_btn_3)) {
            btn_3.setVisibility(View.VISIBLE);
            btn_3.setText(text_btn_3);
            btn_3.setOnClickListener(view -> {
                dialog.dismiss();
                if (onBtn3ClickListener != null) {
                    onBtn3ClickListener.onClick(view);
                }
            });
        }

        // This is the last step of construction, so the dialog is fully set up before anyone can
        // call show().
        dialog.setContentView(dialogView);
    }

    /**
     * Calling show() again on the same instance reuses the same dialog and applies the window
     * settings again.
     */
    public void show() {
        dialog.show();
        // The window settings are applied after dialog.show() has run.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        // The window's layout params are read, their width is changed, and they are written back
        // with setAttributes so the window takes the new width.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is the value from DeviceUtil.getWindowWidth minus DeviceUtil.getPixelFromDip for
        // 80. For example, if those return 1080 and 240, the dialog is 840 pixels wide.
        lp.width = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 80);
        dialog.getWindow().setAttributes(lp);
    }

    public String getContent() {
        return content;
    }

    public String getHint() {
        return hint;
    }

    public View.OnClickListener getOnBtn1ClickListener() {
        return onBtn1ClickListener;
    }

    public View.OnClickListener getOnBtn2ClickListener() {
        return onBtn2ClickListener;
    }

    public View.OnClickListener getOnBtn3ClickListener() {
        return onBtn3ClickListener;
    }

    public String getText_btn_1() {
        return text_btn_1;
    }

    public String getText_btn_2() {
        return text_btn_2;
    }

    public String getText_btn_3() {
        return text_btn_3;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Changes only the stored value; the views were filled in the constructor, so a dialog that
     * has already been built keeps its old text.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Replaces only what getOnBtn1ClickListener returns; the button keeps calling the listener it
     * was built with.
     */
    public void setOnBtn1ClickListener(View.OnClickListener onBtn1ClickListener) {
        this.onBtn1ClickListener = onBtn1ClickListener;
    }

    public void setOnBtn2ClickListener(View.OnClickListener onBtn2ClickListener) {
        this.onBtn2ClickListener = onBtn2ClickListener;
    }

    public void setOnBtn3ClickListener(View.OnClickListener onBtn3ClickListener) {
        this.onBtn3ClickListener = onBtn3ClickListener;
    }

    public void setText_btn_1(String text_btn_1) {
        this.text_btn_1 = text_btn_1;
    }

    public void setText_btn_2(String text_btn_2) {
        this.text_btn_2 = text_btn_2;
    }

    public void setText_btn_3(String text_btn_3) {
        this.text_btn_3 = text_btn_3;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Collects the dialog's settings before construction. Any value left unset is passed on as
     * null, or false for editable.
     */
    public static class Builder {

        private boolean editable;

        private String content;
        private String hint;
        private String text_btn_1;
        private String text_btn_2;
        private String text_btn_3;
        private String title;

        private Context context;

        private View.OnClickListener onBtn1ClickListener;
        private View.OnClickListener onBtn2ClickListener;
        private View.OnClickListener onBtn3ClickListener;

        /**
         * Only the context is required; every other value is optional.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a new KSDialog with a newly inflated view, so one Builder can produce
         * several independent dialogs.
         */
        public KSDialog build() {
            return new KSDialog(context, title, content, hint, text_btn_1, text_btn_2, text_btn_3, editable, onBtn1ClickListener,
                    onBtn2ClickListener, onBtn3ClickListener);
        }

        public String getContent() {
            return content;
        }

        public String getHint() {
            return hint;
        }

        public View.OnClickListener getOnBtn1ClickListener() {
            return onBtn1ClickListener;
        }

        public View.OnClickListener getOnBtn2ClickListener() {
            return onBtn2ClickListener;
        }

        public View.OnClickListener getOnBtn3ClickListener() {
            return onBtn3ClickListener;
        }

        public String getText_btn_1() {
            return text_btn_1;
        }

        public String getText_btn_2() {
            return text_btn_2;
        }

        public String getText_btn_3() {
            return text_btn_3;
        }

        public String getTitle() {
            return title;
        }

        public boolean isEditable() {
            return editable;
        }

        /**
         * Each setter stores its value and returns the same Builder so calls can be chained before
         * build().
         */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setEditable(boolean editable) {
            this.editable = editable;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setOnBtn1ClickListener(View.OnClickListener onBtn1ClickListener) {
            this.onBtn1ClickListener = onBtn1ClickListener;
            return this;
        }

        public Builder setOnBtn2ClickListener(View.OnClickListener onBtn2ClickListener) {
            this.onBtn2ClickListener = onBtn2ClickListener;
            return this;
        }

        public Builder setOnBtn3ClickListener(View.OnClickListener onBtn3ClickListener) {
            this.onBtn3ClickListener = onBtn3ClickListener;
            return this;
        }

        public Builder setText_btn_1(String text_btn_1) {
            this.text_btn_1 = text_btn_1;
            return this;
        }

        public Builder setText_btn_2(String text_btn_2) {
            this.text_btn_2 = text_btn_2;
            return this;
        }

        public Builder setText_btn_3(String text_btn_3) {
            this.text_btn_3 = text_btn_3;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

}
