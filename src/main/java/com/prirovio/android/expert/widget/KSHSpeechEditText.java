/*
 * Composes a titled text input from an inflated layout plus a 1dp divider, and keeps its content
 * within a length limit. A TextWatcher recomputes a counter after each edit and trims characters
 * until StringUtil.strlen of the text no longer exceeds the limit. The counter shows that strlen
 * and the limit, both halved with integer division. The limit lives in totalNum, which the watcher
 * reads on every edit, so setTextMaxNum takes effect on the next change without re-attaching
 * anything.
 */
package com.prirovio.android.expert.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovio.android.capvisionframework.util.StringUtil;
import com.prirovio.android.expert.R;
import com.prirovio.android.capvisionframework.util.DeviceUtil;

public class KSHSpeechEditText extends LinearLayout {

    private TextView tv_title, tv_text_num;
    private EditText et_content;
    private View mView, underLine;
    private int totalNum = 50;

    public KSHSpeechEditText(Context context) {
        super(context);
        init(context);
    }

    public KSHSpeechEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KSHSpeechEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Inflating with a null root drops the XML root's layout params, so MATCH_PARENT params
        // are set explicitly below before the view is added.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_speech_edittext, null);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_text_num = mView.findViewById(R.id.tv_text_num);
        et_content = mView.findViewById(R.id.et_content);
        et_content.setTextColor(getResources().getColor(R.color.black));
        underLine = new View(context);
        // The divider is 1dp tall and spans the width minus a 10dp right margin; it is added after
        // the content, so it sits below it in this vertical layout.
        LayoutParams underLineParam = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(context, 1));
        underLineParam.setMargins(0, 0, DeviceUtil.getPixelFromDip(context, 10), 0);
        underLine.setLayoutParams(underLineParam);
        underLine.setBackgroundResource(R.color.divider);
        LayoutParams myParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mView.setLayoutParams(myParam);

        addView(mView);
        addView(underLine);
        // Must run after tv_text_num is found above, because setTextMaxNum writes the counter;
        // with the default of 50 the counter reads "(0/25)".
        setTextMaxNum(totalNum);//默认最大长度50
        setListener();
    }

    public void setListener() {
        // The watcher is kept in the field so afterTextChanged can detach and reattach this same
        // instance around its own edits.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with totalNum 50 and strlen 11, the counter shows "(5/25)", since both
                // halves round down.
                tv_text_num.setText("(" + StringUtil.strlen(s) / 2 + "/" + totalNum / 2 + ")");
                // The selection is read before trimming so that the cursor can be restored
                // relative to the deleted characters.
                int selectEndIndex = et_content.getSelectionEnd();
                int selectStartIndex = et_content.getSelectionStart();
                // 先去掉监听器，否则会出现栈溢出
                et_content.removeTextChangedListener(textWatcher);
                if (!TextUtils.isEmpty(et_content.getText())) {
                    int len = StringUtil.strlen(s);
                    // Trimming stops as soon as strlen is at or below the limit; an empty field
                    // skips it because of the check above.
                    while (len > totalNum) {        // 如果输入的内容长度大于规定的长度，则执行删除操作
                        // Each pass removes one character just before the cursor and moves the
                        // cursor back one, repeating until strlen fits the limit. With the cursor
                        // at index 0 the last character is removed instead.
                        if (selectStartIndex <= 0) {
                            s.delete(s.length() - 1, s.length());
                        } else {
                            // When a range is selected, each pass removes the selected span plus
                            // the character before it, and both indices step back together so the
                            // span width is kept. Example: start 5 and end 7 removes indices 4 to
                            // 6, leaving start 4 and end 6.
                            s.delete(selectStartIndex-1, selectEndIndex); // 删除光标前的字符
                            selectEndIndex--;
                            selectStartIndex--;
                        }
                        tv_text_num.setText("(" + StringUtil.strlen(s) / 2 + "/" + totalNum / 2 + ")");
                        len = StringUtil.strlen(s);
                    }
                }
                // The cursor collapses to the adjusted start index, so any selection is dropped
                // after each edit.
                et_content.setSelection(selectStartIndex);
                // 恢复监听器
                et_content.addTextChangedListener(textWatcher);

            }
        };
        et_content.addTextChangedListener(textWatcher);
    }

    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) return;
        tv_title.setText(title);
    }

    public void setHint(String hint) {
        if (TextUtils.isEmpty(hint)) return;
        et_content.setHint(hint);
    }

    /**
     * An empty or null value returns early, so this method cannot clear the field.
     */
    public void setContentValue(String value) {
        if (TextUtils.isEmpty(value)) return;
        et_content.setText(value);
        // setText runs the watcher first, which may trim the value; the cursor then moves to the
        // end of whatever remains.
        et_content.setSelection(et_content.length());
    }

    public String getContentValue() {
        return et_content.getText().toString();
    }

    /**
     * Switches the input to a top-aligned, multi-line box of at least 10 lines with its own
     * background.
     */
    public void setTypeOutLine() {
        et_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
        et_content.setBackgroundResource(R.drawable.bg_speech_apply_rect);
        et_content.setGravity(Gravity.TOP);
        et_content.setSingleLine(false);
        et_content.setHorizontallyScrolling(false);
        et_content.setMinLines(10);
    }

    /**
     * 设置输入提示，文字的最大长度
     *
     * @param totalNum
     */
    public void setTextMaxNum(int totalNum) {
        // Only the stored limit and the counter change here. Existing text is not re-trimmed until
        // the next edit, and the counter shows 0 whatever the current content. Example: 100 gives
        // "(0/50)".
        this.totalNum = totalNum;
        tv_text_num.setText("(0/" + this.totalNum / 2 + ")");
    }

    public void removeUnderLine() {
        underLine.setVisibility(GONE);
    }

    private TextWatcher textWatcher;

    public EditText getEditText() {
        return et_content;
    }
}
