/*
 * Provides a single text-entry screen opened for a result. Its arguments supply the title bar
 * text, the hint, optional starting text and the key under which the entry is returned. Input is
 * capped at limit_num characters. Tapping commit puts the text into an Intent under that key, sets
 * result code 200 on the host activity and finishes it.
 */
package com.prirovio.android.expert.module.expert.view;

import android.content.Intent;
import android.os.Bundle;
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

public class InputWantFinanceMsgFragment extends BaseFragment{

    /**
     * Callers put these keys as literal strings, so changing a value here would stop the title,
     * hint or type from arriving.
     */
    public static final String ARG_TITLE = "arg_title";
    public static final String ARG_HINT = "arg_hint";
    public static final String ARG_TYPE = "arg_type";
    public static final String ARG_ORIGIN_DEFAULT_CONTENT = "arg_default_content";

    /**
     * The caller passes one of these as the type argument and reads the returned text back with
     * the same key.
     */
    public static final String ARG_RESULT_COMPANY_NAME = "arg_result_company_name";
    public static final String ARG_RESULT_COMPANY_CITY = "arg_result_company_city";
    public static final String ARG_RESULT_FINANCE_TIME = "arg_result_finance_time";
    public static final String ARG_RESULT_FINANCE_TARGET = "arg_result_finance_target";
    public static final String ARG_RESULT_FINANCE_MONEY = "arg_result_finance_money";
    public static final String ARG_RESULT_COMPANY_VALUE = "arg_result_company_value";
    public static final String ARG_RESULT_CONTACT_NAME = "arg_result_contact_name";
    public static final String ARG_RESULT_CONTACT_POSITION = "arg_result_contact_position";
    public static final String ARG_RESULT_CONTACT_PHONE = "arg_result_contact_phone";

    private View mView;
    private KSHTitleBar mKSHTitleBar;
    private EditText et_input;
    private TextView tv_commit;

    /**
     * Character cap applied in onCreateView; it stays 50 unless it is changed before the view is
     * created.
     */
    private int limit_num = 50;
    private String title;
    private String hint;
    private String type;
    private String originContent;


    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // Title defaults to empty and hint to a generic prompt; type and originContent have no
        // default and are null when not supplied.
        title = bundle.getString(ARG_TITLE, "");
        hint = bundle.getString(ARG_HINT, "请输入信息");
        type = bundle.getString(ARG_TYPE);
        originContent = bundle.getString(ARG_ORIGIN_DEFAULT_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is returned so the title, text, limit and click listener are set up only
        // once.
        if(mView != null){
            return mView;
        }
        mView = inflater.inflate(R.layout.layout_input_edit, null);
        mKSHTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
        et_input = (EditText) mView.findViewById(R.id.et_edit);
        tv_commit = (TextView) mView.findViewById(R.id.tv_commit);
        mKSHTitleBar.setTitleText(title);
        if(!TextUtils.isEmpty(originContent)){
            et_input.setText(originContent);
        }
        // New input past limit_num is cut from its tail, so existing text is kept; a 60-character
        // paste into an empty field keeps its first 50.
        TextUtil.limitEdit(et_input, limit_num);
        et_input.setHint(hint);
        tv_commit.setOnClickListener((v)->{
                backWitData();
        });
        return mView;
    }


    /**
     * The text is returned as it is, including when it is empty. Code 200 is the only result code
     * the caller's onActivityResult handles, so any other code here would make the entry be
     * dropped.
     */
    private void backWitData(){
        Intent intent = new Intent();
        intent.putExtra(type, et_input.getText().toString());
        context.setResult(200, intent);
        context.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public BasePresenter getPresenter() {
        // No presenter is created; the screen only edits a string and returns it.
        return null;
    }
}
