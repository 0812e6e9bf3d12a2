/*
 * Provides a general one-field editor that returns the typed text. The arguments set the title,
 * hint, starting text, length limit, tall style, input mode, and the Intent extra key the result
 * is stored under. A TextWatcher trims newly entered characters that go past the limit and keeps
 * the commit button in step with the text. In mobile mode, only an 11-character entry triggers a
 * presenter check, and the check's callback decides whether commit and back navigation may return
 * the number. On commit, the text either goes back to the calling activity as a result or is
 * posted as an OtherBankEvent, and then the activity finishes.
 */
package com.prirovio.android.expert.module.pay.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.OtherBankEvent;
import com.prirovio.android.expert.module.pay.presenter.InputEditPresenter;
import com.prirovio.android.expert.module.project_new.model.CheckMobileMsg;
import com.prirovio.android.expert.util.StringUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;

import org.greenrobot.eventbus.EventBus;

public class InputEditFragment extends BaseFragment<InputEditPresenter> implements InputEditPresenter.InputEditCallback {

    private KSHTitleBar mKSHTitleBar;
    public static final String ARG_ORIGIN_CONTENT = "arg_origin_content";
    public static final String ARG_TITLE = "arg_title_name";
    public static final String ARG_HINT = "arg_type_hint";
    public static final String ARG_TYPE = "arg_type_input";
    /**
     * The bundle key for the maximum length is just "limit". That maximum is counted differently
     * by the compact and tall styles.
     */
    public static final String ARG_TEXTE_NUM_LIMIT = "limit";
    public static final String ARG_IS_BIG_STYLE = "arg_is_big_style";
    public static final String ARG_WITH_RESULT = "arg_with_result";
    public static final String ARG_INPUT_CONTENT_TYPE = "arg_input_content_type";
    // 用于结果返回后配对key
    public static final String ARG_RESULT_NAME = "arg_result_name";
    public static final String ARG_RESULT_CARD_NUM = "arg_result_card_num";
    public static final String ARG_RESULT_CARD_NAME = "arg_result_card_name";
    /**
     * This key has the same string as ARG_RESULT_TAX_NAME and ARG_RESULT_TAX_ENGLISH_NAME, so
     * values stored under any of the three overwrite one another.
     */
    public static final String ARG_RESULT_ENGLISH_NAME = "arg_result_tax_name";
    public static final String ARG_RESULT_IDENTITY_NUM = "arg_result_identity_name";
    public static final String ARG_RESULT_RECOMMEND_NAME = "arg_result_recommend_name";
    public static final String ARG_RESULT_RECOMMEND_COMPANY = "arg_result_recommend_company";
    public static final String ARG_RESULT_RECOMMEND_POSITION = "arg_result_recommend_position";
    public static final String ARG_RESULT_RECOMMEND_PHONE = "arg_result_recommend_phone";
    public static final String ARG_RESULT_RECOMMEND_BACKGROUND = "arg_result_recommend_background";
    public static final String ARG_RESULT_TAX_NAME = "arg_result_tax_name";
    public static final String ARG_RESULT_TAX_ENGLISH_NAME = "arg_result_tax_name";
    //  默认输入类型
    public static final int DEFAULT_INPUT = 0;
    /**
     * NUMBER_INPUT and MOBILE_INPUT both use a phone keypad. Only MOBILE_INPUT also waits for the
     * server check before allowing commit. CHINESE_INPUT installs a filter instead of changing the
     * keyboard.
     */
    public static final int NUMBER_INPUT = 1;
    public static final int CHINESE_INPUT = 2;
    public static final int MOBILE_INPUT = 3;

    private View mView;
    private String title;
    private String type;
    private String hint;
    private boolean isWithResult;
    private String origin_content;
    private boolean isBigStyle;
    private EditText et_input;
    private int limit_num;
    private int inputType;
    private TextView tv_commit;
    /**
     * This is set only by onCheckoutMobileCompleted and cleared whenever the length is not 11. In
     * mobile mode, it decides whether pressing back returns data.
     */
    private boolean isMobileAvailable;

    @Override
    public InputEditPresenter getPresenter() {
        return new InputEditPresenter(this);
    }

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        title = arguments.getString(ARG_TITLE);
        type = arguments.getString(ARG_TYPE, "");
        hint = arguments.getString(ARG_HINT, "");
        // The default of true makes commit return the text as an activity result. False switches
        // commit to saveOtherBank.
        isWithResult = arguments.getBoolean(ARG_WITH_RESULT,true);
        origin_content = arguments.getString(ARG_ORIGIN_CONTENT);
        isBigStyle = arguments.getBoolean(ARG_IS_BIG_STYLE, false);
        // If no limit is passed, input is capped at 2000.
        limit_num = arguments.getInt(ARG_TEXTE_NUM_LIMIT, 2000);
        inputType = arguments.getInt(ARG_INPUT_CONTENT_TYPE, DEFAULT_INPUT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is returned as-is, so listeners and filters are not attached twice.
        if (mView != null) {
            return mView;
        }

        mView = inflater.inflate(R.layout.layout_input_edit, null);
        mKSHTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
        et_input = (EditText) mView.findViewById(R.id.et_edit);
        tv_commit = (TextView) mView.findViewById(R.id.tv_commit);

        mKSHTitleBar.setTitleText(title);
        if (!TextUtils.isEmpty(origin_content)) {
            et_input.setText(origin_content);
            // Moves the cursor to the end of the prefilled text.
            et_input.setSelection(et_input.getText().toString().length());
            // Commit is enabled here only for non-empty prefilled text. Otherwise it keeps the
            // state set in the layout.
            tv_commit.setEnabled(!TextUtils.isEmpty(et_input.getText().toString()) ? true : false);
        }
        et_input.setHint(hint);

        if (inputType == NUMBER_INPUT) {
            et_input.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (inputType == CHINESE_INPUT) {
            InputFilter inputFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // If any inserted character is not Chinese, the whole insertion is rejected by
                    // returning "". For example, pasting "张a" adds nothing. Returning null accepts
                    // the insertion unchanged.
                    for (int i = start; i < end; i++) {
                        if (!StringUtil.isChinese(source.charAt(i))) {
                            return "";
                        }
                    }
                    return null;
                }
            };
            // setFilters replaces the whole filter array, so this is the only filter on the field.
            et_input.setFilters(new InputFilter[]{inputFilter});
        } else if (inputType == MOBILE_INPUT) {
            et_input.setInputType(InputType.TYPE_CLASS_PHONE);
            // Mobile mode starts disabled even if prefilled text enabled the button above. Only a
            // successful server check can enable it.
            tv_commit.setEnabled(false);
        }

        if (isBigStyle) {
            et_input.setMinLines(10);
        }

        mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {

            @Override
            public boolean onLeftAreaClick() {
                // Empty text returns no result. In mobile mode, a number that has not passed the
                // check is not returned either. The false return value is the same in every case.
                if (!TextUtils.isEmpty(et_input.getText().toString())) {
                    if (inputType == MOBILE_INPUT) {
                        if (isMobileAvailable) {
                            backWitData();
                        }
                    } else {
                        backWitData();
                    }
                }
                return false;
            }

            @Override
            public void onRightAreaClick() {

            }
        });
        // isWithResult selects between returning the text to the caller and posting it as a custom
        // bank name.
        tv_commit.setOnClickListener(view -> {
            if (isWithResult) {
                backWitData();
            } else {
                saveOtherBank();
            }
        });
        et_input.addTextChangedListener(new TextWatcher() {
            // These fields keep the range reported by onTextChanged so that afterTextChanged knows
            // which characters are new.
            private int editStart;
            private int editCount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editStart = start;
                editCount = count;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trims the newly entered text from its end, so existing text is kept.
                int start = editStart, end = editStart + editCount;
                if (!isBigStyle) {  // 中文字长度判断
                    // Compact style counts length with strlen from the framework utility, then
                    // trims one character at a time until within the limit.
                    while (com.prirovio.android.capvisionframework.util.StringUtil.strlen(editable) > limit_num && end > start) {
                        // Each delete fires this watcher again and overwrites editStart and
                        // editCount. The loop therefore relies only on its local start and end.
                        // With limit 5, "abcd" and "xyz" pasted at the end, start is 4 and end is
                        // 7. Two deletes leave "abcdx".
                        editable.delete(end - 1, end);
                        end--;
                    }
                } else {
                    // The tall style counts plain chars with length(). The end > start guard means
                    // only the new insertion is trimmed, never the text that was already there.
                    while (editable.length() > limit_num && end > start) {
                        editable.delete(end - 1, end);
                        end--;
                    }
                }
                if (inputType == MOBILE_INPUT) {
                    // Only exactly 11 characters triggers the server check. Any other length
                    // disables commit and marks the number unavailable. At 11 characters, the
                    // button keeps its state until the callback arrives.
                    if (editable.length() == 11) {
                        presenter.checkUserMobile(InputEditFragment.this, editable.toString());
                    } else {
                        tv_commit.setEnabled(false);
                        isMobileAvailable = false;
                    }
                } else {
                    // Outside mobile mode, commit is enabled exactly when the field is non-empty.
                    tv_commit.setEnabled((TextUtils.isEmpty(et_input.getText()) ? false : true));
                }
            }
        });
        return mView;
    }

    /**
     * 设置返回带数据
     */
    private void backWitData() {
        Intent intent = new Intent();
        // The text is stored under the key passed as ARG_TYPE, which is "" if none was given. The
        // caller reads it back with the same key.
        intent.putExtra(type, et_input.getText().toString());
        // Result code 200 is set before finish so that the calling activity receives the data.
        context.setResult(200, intent);
        context.finish();
    }

    /**
     * 设置保存其它银行
     */
    private void saveOtherBank() {
        OtherBankEvent event = new OtherBankEvent();
        event.setBank_name(et_input.getText().toString());
        // Bank id 0 goes with the name typed by hand. The event is posted before the activity
        // finishes.
        event.setBank_id(0);
        EventBus.getDefault().post(event);
        context.finish();
    }

    @Override
    public void onCheckoutMobileCompleted(boolean success, CheckMobileMsg checkMobileMsg) {
        // A failed check changes nothing, so commit stays disabled from the length check.
        if (success) {
            tv_commit.setEnabled(checkMobileMsg.isExisting_mobile() ? false : true);
            // The server message, if present, becomes the button label. Otherwise the label falls
            // back to "保存".
            tv_commit.setText(TextUtils.isEmpty(checkMobileMsg.getMsg()) ? "保存" : checkMobileMsg.getMsg());
            isMobileAvailable = checkMobileMsg.isExisting_mobile() ? false : true;
        }
    }
}
