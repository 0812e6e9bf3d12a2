/*
 * A compound input field made of an inflated title, prefix, text box and delete icon, plus a
 * one-pixel divider drawn along the bottom. The constructor builds the views and then installs an
 * internal text watcher. That watcher shows the delete icon only while there is text and passes
 * each change on to one caller-supplied watcher. Setters update the title, prefix, hint, value and
 * input type of the inner views.
 */
package com.prirovio.android.expert.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;

public class KSHEditText extends RelativeLayout {

    private TextView tv_title;
    private TextView tv_prefix;
    private EditText et_content;
    private ImageView iv_delete;

    private View underLine;

    private TextWatcher mTextWatcher;

    public KSHEditText(Context context) {
        this(context, null);
    }

    public KSHEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KSHEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with a null root, so the layout params are given explicitly just below.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_kshedittext, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_prefix = (TextView) view.findViewById(R.id.tv_prefix);
        et_content = (EditText) view.findViewById(R.id.et_content);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        underLine = new View(context);
        // The divider is 1 pixel tall and pinned to the parent's bottom. It starts hidden until
        // showUnderLine(true) is called.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.addRule(ALIGN_PARENT_BOTTOM);
        underLine.setLayoutParams(params);
        underLine.setBackgroundResource(R.color.divider);
        underLine.setVisibility(GONE);
        addView(view);
        // The divider is added after the content, so it is drawn on top of it.
        addView(underLine);
        addListener();
    }

    private void addListener() {
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only afterTextChanged is used: an empty field hides the delete icon, and any
                // text shows it.
                iv_delete.setVisibility(editable.length() > 0 ? VISIBLE : GONE);
                // Of the external watcher, only afterTextChanged is ever called; its before and
                // on-change methods never run.
                if (mTextWatcher != null) {
                    mTextWatcher.afterTextChanged(editable);
                }
            }
        });

        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which hides the icon and also notifies
                // the external watcher.
                et_content.setText("");
            }
        });
    }


    /**
     * A null or empty title is ignored, so this method can neither clear nor hide a title that is
     * already shown.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        tv_title.setText(title);
        tv_title.setVisibility(VISIBLE);
    }

    /**
     * Same rule as setTitle: a null or empty prefix is ignored.
     */
    public void setPrefix(String prefix) {
        if (TextUtils.isEmpty(prefix)) {
            return;
        }
        tv_prefix.setText(prefix);
        tv_prefix.setVisibility(VISIBLE);
    }

    public void setHint(String hint) {
        et_content.setHint(hint);
    }

    public String getContentValue() {
        return et_content.getText().toString();
    }

    /**
     * The cursor is moved to the end of the new text; setting the text also runs the watcher
     * above.
     */
    public void setContentValue(String value){
        et_content.setText(value);
        et_content.setSelection(et_content.length());
    }

    public void setInputType(int type) {
        et_content.setInputType(type);
    }

    /**
     * Returns whether the text box actually took focus, and places the cursor after the last
     * character.
     */
    public boolean requestContentFocus() {
        et_content.setFocusable(true);
        boolean isFocusable = et_content.requestFocus();
        et_content.setSelection(et_content.length());
        return isFocusable;
    }

    public void showUnderLine(boolean isShow) {
        underLine.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Keeps only one watcher: a new call replaces the previous one, and null stops forwarding.
     */
    public void addTextChangedListener(TextWatcher watcher){
        mTextWatcher = watcher;
    }

}
