/*
 * A horizontal search bar made in code from a rounded EditText and a cancel label, both sized in
 * dip through DeviceUtil. Pressing the keyboard's search action passes the current text to the
 * SearchCallback's onSearch. Tapping cancel calls onCancel, unless setClickable(false) has
 * switched cancel off. The text helpers check et_search for null because setEt_search can replace
 * it.
 */
package com.prirovio.android.expert.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.capvisionframework.util.DeviceUtil;

public class KSHSearchView extends LinearLayout {

    private EditText et_search;
    private TextView tv_cancel;
    private SearchCallback searchCallback;
    /**
     * Gates only taps on the cancel label; it does not affect the edit field.
     */
    private boolean isClickable = true;

    private int defaultPadding;
    private int defaultHeight;
    private int defaultEditHeight;

    public interface SearchCallback {

        void onSearch(String value);

        void onCancel();

    }

    public KSHSearchView(Context context) {
        this(context, null);
    }

    public KSHSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KSHSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        defaultPadding = DeviceUtil.getPixelFromDip(context, 17);
        defaultHeight = DeviceUtil.getPixelFromDip(context, 44);
        defaultEditHeight = DeviceUtil.getPixelFromDip(context, 30);
        et_search = new EditText(context);
        // Width 0 with weight 1 gives the edit field all the width left over after the cancel
        // label.
        LayoutParams params = new LayoutParams(0, defaultEditHeight);
        params.weight = 1;
        params.setMargins(defaultPadding, 0, 0, 0);
        params.gravity = Gravity.CENTER_VERTICAL;
        et_search.setLayoutParams(params);
        et_search.setBackgroundResource(R.drawable.bg_rounded_edit);
        et_search.setCompoundDrawablePadding(defaultPadding);
        et_search.setTextSize(15);
        et_search.setTextColor(context.getResources().getColor(R.color.mainTitle));
        et_search.setPadding(DeviceUtil.getPixelFromDip(context, 5), DeviceUtil.getPixelFromDip(context, 5), defaultPadding, DeviceUtil.getPixelFromDip(context, 5));
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_search_gray);
        et_search.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        tv_cancel = new TextView(context);
        tv_cancel.setText("取消");
        LayoutParams params_cancel = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tv_cancel.setLayoutParams(params_cancel);
        tv_cancel.setGravity(Gravity.CENTER);
        tv_cancel.setPadding(defaultPadding, 0, defaultPadding, 0);
        tv_cancel.setTextSize(14);
        tv_cancel.setTextColor(Color.parseColor("#999999"));
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // While disabled through setClickable(false), taps on cancel do nothing, even if a
                // callback is set.
                if (!isClickable) {
                    return;
                }
                if (searchCallback != null) {
                    searchCallback.onCancel();
                }
            }
        });


        addView(et_search);
        addView(tv_cancel);

        this.setBackgroundColor(Color.WHITE);

        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Single-line mode lets the keyboard offer the search action instead of inserting new
        // lines.
        et_search.setSingleLine();

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Other editor actions are ignored. Returning false lets the default handling of
                // the action still run.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchCallback != null) {
                        searchCallback.onSearch(textView.getText().toString());
                    }
                }
                return false;
            }
        });
    }

    public void setCancelText(String text) {
        tv_cancel.setText(text);
    }

    public void requestFocusOnEditText() {
        et_search.requestFocus();
    }

    public void setCancelColor(int color) {
        tv_cancel.setTextColor(color);
    }

    public void setText(String text) {
        if (et_search != null) {
            et_search.setText(text);
            et_search.setSelection(et_search.getText().length());
        }
    }

    public void setHint(String hint) {
        if (et_search != null) {
            et_search.setHint(hint);
        }
    }

    /**
     * Returns null only when et_search has been set to null through setEt_search.
     */
    public String getText() {
        if (et_search != null) {
            return et_search.getText().toString();
        }
        return null;
    }

    public void setSelection(int index) {
        if (et_search != null) {
            et_search.setSelection(index);
        }
    }

    public EditText getEt_search() {
        return et_search;
    }

    public SearchCallback getSearchCallback() {
        return searchCallback;
    }

    /**
     * Overrides the View method without calling super, so only the cancel gate changes and the
     * view's own clickable state is left as it was.
     */
    @Override
    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    /**
     * Only swaps the reference used by the text helpers; the field in the layout and its search
     * listener stay with the EditText created in the constructor.
     */
    public void setEt_search(EditText et_search) {
        this.et_search = et_search;
    }

    public void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }
}
