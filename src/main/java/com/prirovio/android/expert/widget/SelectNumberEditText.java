/*
 * An input that shows up to four characters in separate boxes. It inflates a layout with an
 * EditText and four TextViews, and after each edit it copies the text into the boxes, one
 * character each, with "_" for empty boxes. getText returns the raw EditText content.
 */
package com.prirovio.android.expert.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;

public class SelectNumberEditText extends RelativeLayout {

    /**
     * Boxes for character positions 0 to 3.
     */
    private TextView tv_0;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;

    private EditText et_content;

    private TextWatcher mTextWatcher;

    public SelectNumberEditText(Context context) {
        this(context, null, 0);
    }

    public SelectNumberEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated layout to this view; this must happen before the findViewById
        // calls below.
        LayoutInflater.from(context).inflate(R.layout.layout_select_num_edittext, this);
        tv_0 = (TextView) findViewById(R.id.tv_0);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);

        et_content = (EditText) findViewById(R.id.et_num);
        addTextWatcher();

    }

    private void addTextWatcher() {
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Past four characters the boxes keep what they last showed, which is normally the
                // first four characters.
                if(editable.length() > 4){
                    return;
                }
                String con_num = editable.toString();
                // The length picks how many boxes are filled.
                setText(editable.length(), con_num);
            }
        };
        et_content.addTextChangedListener(mTextWatcher);
    }

    /**
     * Returns the full text, which is not cut to four characters here.
     */
    public String getText() {
        return et_content.getText().toString();
    }

    /**
     * For example, "27" shows 2, 7, _ and _.
     */
    private void setText(int length,String con_num) {
        switch (length){
            case 0:
                tv_0.setText("_");
                tv_1.setText("_");
                tv_2.setText("_");
                tv_3.setText("_");
                break;
            case 1:
                tv_0.setText(con_num.substring(0,1));
                tv_1.setText("_");
                tv_2.setText("_");
                tv_3.setText("_");
                break;
            case 2:
                tv_0.setText(con_num.substring(0,1));
                tv_1.setText(con_num.substring(1,2));
                tv_2.setText("_");
                tv_3.setText("_");
                break;
            case 3:
                tv_0.setText(con_num.substring(0,1));
                tv_1.setText(con_num.substring(1,2));
                tv_2.setText(con_num.substring(2,3));
                tv_3.setText("_");
                break;
            case 4:
                tv_0.setText(con_num.substring(0,1));
                tv_1.setText(con_num.substring(1,2));
                tv_2.setText(con_num.substring(2,3));
                tv_3.setText(con_num.substring(3,4));
                break;
        }
    }

}
