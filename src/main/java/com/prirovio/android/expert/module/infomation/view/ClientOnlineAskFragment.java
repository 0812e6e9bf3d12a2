/*
 * A screen where the user types a question of up to 200 characters and submits it under a topic id
 * and consultant id read from its arguments. onCreateView inflates the layout once and caches it.
 * It wires the title bar's right area to the presenter's commitAsk, and a text watcher keeps the
 * hint, the right-area style and a character counter in step with the input. The presenter answers
 * through onCommitAskCompleted, which either closes the host activity or restores the right-area
 * style.
 */
package com.prirovio.android.expert.module.infomation.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.infomation.presenter.ClientOnlineAskPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.util.TextUtil;

public class ClientOnlineAskFragment extends BaseFragment<ClientOnlineAskPresenter>implements ClientOnlineAskPresenter.ClientOnlineAskCallback{

    public final static String ARG_CLIENT_EXPERT_TITLE="arg_client_expert_title";
    public final static  String ARG_CLIENT_CONSULTANT="arg_consultant_ids";
    public final static  String ARG_CLIENT_TOPIC="arg_client_top";
    public final static  String ARG_CLIENT_ORIGIN="arg_client_origin";
    public final static String ARG_CLIENT_EXPERT_GRADE="arg_client_type_grade";
    public final static String ARG_CLIENT_COLOR_POSITION="arg_client_color_position";



    private int topic_id;
    private int consultantIds;
    private View mView;

    @Override
    public void initArgument(Bundle savedInstanceState) {
        super.initArgument(savedInstanceState);
        // Missing keys fall back to 0, so both ids are 0 when the caller did not supply them.
        topic_id = savedInstanceState.getInt(ARG_CLIENT_TOPIC, 0);
        consultantIds = savedInstanceState.getInt(ARG_CLIENT_CONSULTANT, 0);

    }

    @Override
    public ClientOnlineAskPresenter getPresenter() {
        return new ClientOnlineAskPresenter(this);
    }


    private KSHTitleBar kshTitleBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view is returned before the wiring below, so focus, listeners and the text
        // watcher are set up only on the first inflation.
        View   rootView = mView;
        if (rootView != null) {
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_client_ask_question, null);
            mView = rootView;
        }
        final EditText et =(EditText) mView.findViewById(R.id.et_edit);
        final TextView ll_hint=(TextView)mView.findViewById(R.id.ll_hint);
        final TextView tv_count=(TextView) mView.findViewById(R.id.tv_limit_count);
        kshTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener()
        {
            @Override
            public boolean onLeftAreaClick() {

                return false;
            }

            @Override
            public void onRightAreaClick() {
                // The right area is switched off as soon as a submission starts, and
                // onCommitAskCompleted turns it back on only when the submission fails.
                kshTitleBar.enableRightAreaBlueStyle(false);
                presenter.commitAsk(ClientOnlineAskFragment.this, topic_id, consultantIds, et.getText().toString());
            }
        });
        // Starts off because the field is empty until the watcher sees text.
        kshTitleBar.enableRightAreaBlueStyle(false);
        // New input past 200 is cut from its tail, so existing text is kept; pasting 50
        // characters into 180 keeps the first 20 of them.
        TextUtil.limitEdit(et, 200);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Typing "abc" hides the hint, turns the right-area style on and shows "3/200";
                // deleting back to empty shows the hint again and turns the style off.
                ll_hint.setVisibility(s.length()==0?View.VISIBLE:View.GONE);

                kshTitleBar.enableRightAreaBlueStyle(s.length()!=0);


                tv_count.setText(s.length()+"/200");
            }
        });

        return rootView;
    }

    @Override
    public void onCommitAskCompleted(boolean isSuccess) {
        // On success the host activity is finished with result code 200, which a caller waiting
        // for a result can check; on failure the right area is re-enabled so the user can send
        // again.
        if (isSuccess){
            showToast("提交成功");
            Intent intent = new Intent();
            //把返回数据存入Intent
            //设置返回数据
            context.setResult(200, intent);
            //关闭Activity
            context.finish();
        }else{
            kshTitleBar.enableRightAreaBlueStyle(true);
        }
    }
}
