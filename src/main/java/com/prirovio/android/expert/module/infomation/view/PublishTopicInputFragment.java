/*
 * Shows a single-field text input screen set up from its argument bundle: title, starting text,
 * hint, length limit, minimum height and numeric input. Both the commit button and the title bar's
 * left area call finish, which returns the typed text to the host activity as an extra with result
 * code 200 and then closes it.
 */
package com.prirovio.android.expert.module.infomation.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.util.TextUtil;

public class PublishTopicInputFragment extends BaseFragment {

    /**
     * Argument keys read in initArgument.
     */
    public static final String ARG_TITLE = "arg_title";
    public static final String ARG_CONTENT = "arg_content";
    public static final String ARG_LIMIT_COUNT = "arg_limit_count";
    public static final String ARG_CONTENT_HINT = "arg_content_hint";
    public static final String ARG_TYPE_CONTENT_LENGTH = "arg_content_length_type";
    public static final String ARG_TYPE_INPUT_TYPE = "arg_content_input_type";

    /**
     * Both constants are 1, but each is compared with a different argument: content length and
     * input type.
     */
    public static final int TYPE_LONG_CONTENT = 1;
    public static final int TYPE_INPUT_TYPE_NUM = 1;

    private View mView;
    private KSHTitleBar mKSHTitleBar;

    /**
     * Also used as the key of the result extra in finish.
     */
    private String default_title;
    private String default_content;
    private String default_hint;
    private int limitCount;
    private int type = 0;
    private int inputType = 0;

    private EditText et_input;
    private TextView tv_commit;


    @Override
    public void initArgument(Bundle argument) {
        super.initArgument(argument);
        default_title = argument.getString(ARG_TITLE,"输入信息");
        default_content = argument.getString(ARG_CONTENT,"");
        // A missing limit reads as 0, which means no length limit is applied.
        limitCount = argument.getInt(ARG_LIMIT_COUNT);
        default_hint = argument.getString(ARG_CONTENT_HINT,"");
        type = argument.getInt(ARG_TYPE_CONTENT_LENGTH,0);
        inputType = argument.getInt(ARG_TYPE_INPUT_TYPE,0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached; later calls return it without setting it up again.
        if (mView != null) return mView;
        mView = inflater.inflate(R.layout.layout_input_edit,null);
        mKSHTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
        et_input = (EditText) mView.findViewById(R.id.et_edit);
        tv_commit = (TextView) mView.findViewById(R.id.tv_commit);

        mKSHTitleBar.setTitleText(default_title);
        et_input.setHint(default_hint);
        et_input.setFocusable(true);
        et_input.requestFocus();

        if (!TextUtils.isEmpty(default_content)){
            et_input.setText(default_content);
            // Puts the cursor after the prefilled text.
            et_input.setSelection(et_input.getText().length());
        }

        if (limitCount != 0){
            // New input past limitCount is cut from its tail, so existing text is kept and a long
            // paste is cut down to limitCount.
            TextUtil.limitEdit(et_input, limitCount);
        }

        if (type == TYPE_LONG_CONTENT){
            // Long content gets a box at least 10 lines tall.
            et_input.setMinLines(10);

        }
        if (inputType == TYPE_INPUT_TYPE_NUM){
            // Replaces the whole input type, so the keyboard offers numbers only.
            et_input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                // Going back also returns the typed text, the same as tapping commit.
                finish();
                return false;
            }

            @Override
            public void onRightAreaClick() {

            }
        });

        tv_commit.setOnClickListener(v -> {
            finish();
        });

        return mView;
    }

    /**
     * The text goes under an extra keyed by the title ("输入信息" when no title was given), so the
     * caller must read it with that same title and check for result code 200.
     */
    private void finish() {
        Intent intent = new Intent();
        intent.putExtra(default_title,et_input.getText().toString());
        context.setResult(200,intent);
        context.finish();
    }

    @Override
    public BasePresenter getPresenter() {
        // This screen uses no presenter.
        return null;
    }
}
