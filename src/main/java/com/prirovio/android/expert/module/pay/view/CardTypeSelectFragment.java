/*
 * Lets the user pick one of three identity document types, marks the current pick and returns it
 * to the host activity. initArgument reads the starting type from ARG_CARD, defaulting to
 * CARD_TYPE_IDENTITY. onCreateView inflates the rows once and highlights that type through
 * setBtnStatus. A row tap stores its type and calls finishPageWithData. The title bar's left area
 * calls finishPageWithData too, so leaving that way returns whatever type is currently held.
 */
package com.prirovio.android.expert.module.pay.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.widget.KSHTitleBar;

public class CardTypeSelectFragment extends BaseFragment implements View.OnClickListener {

    //默认进入事件的参数
    public static final String ARG_CARD = "arg_card";
    //返回参数
    public static final String ARG_RESULT_CRAD_TYPE="arg_result_card_type";

    /**
     * Row n pairs the label tv_key_n with the marker iv_line_n and is tapped through rl_line_n.
     */
    private TextView tv_key_1,tv_key_2,tv_key_3;
    private ImageView iv_line_1,iv_line_2,iv_line_3;
    /**
     * The view is cached so that repeated onCreateView calls return the same view with its
     * listeners and highlight intact.
     */
    private View mView;

    //卡类型
    private int arg_card_type;
    /**
     * These values are both highlight keys and the int returned to the caller. They are not
     * contiguous, so setBtnStatus switches on them directly rather than on an index.
     */
    public static final int CARD_TYPE_IDENTITY=1;
    public static final int CARD_TYPE_HKMACAO=10;
    public static final int CARD_TYPE_TAIWAN=11;

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        // Any other stored value is still returned unchanged, but setBtnStatus highlights no row
        // for it.
        arg_card_type=arguments.getInt(ARG_CARD,CARD_TYPE_IDENTITY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mView!=null){
            return mView;
        }
        // Inflated with no parent; the layout is used as the whole page.
        mView = inflater.inflate(R.layout.fragment_select_card_type,null);

        iv_line_1=(ImageView)mView.findViewById(R.id.iv_key_1);
        iv_line_2=(ImageView) mView.findViewById(R.id.iv_key_2);
        iv_line_3=(ImageView) mView.findViewById(R.id.iv_key_3);
        tv_key_1 = (TextView)mView.findViewById(R.id.tv_key_1);
        tv_key_2 = (TextView)mView.findViewById(R.id.tv_key_2);
        tv_key_3 = (TextView)mView.findViewById(R.id.tv_key_3);

        // All three rows share this fragment's onClick, which tells them apart by view id.
        mView.findViewById(R.id.rl_line_1).setOnClickListener(this);
        mView.findViewById(R.id.rl_line_2).setOnClickListener(this);
        mView.findViewById(R.id.rl_line_3).setOnClickListener(this);

        KSHTitleBar mTitleBar = (KSHTitleBar)mView.findViewById(R.id.kshTitleBar);
        mTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener(){

            @Override
            public void onRightAreaClick() {

            }

            @Override
            public boolean onLeftAreaClick() {
                // Returns the type held now, which is the starting type unless a row was tapped.
                finishPageWithData();
                return false;
            }
        });
        // This must come after the findViewById calls above, since setBtnStatus writes to those
        // fields.
        setBtnStatus(arg_card_type);
        return mView;
    }

    @Override
    public BasePresenter getPresenter() {
        // This page has no presenter; it only exchanges values through the bundle and the result
        // intent.
        return null;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_line_1:
                // The type is stored before finishPageWithData reads it into the result.
                setBtnStatus(CARD_TYPE_IDENTITY);
                arg_card_type=CARD_TYPE_IDENTITY;
                finishPageWithData();
                break;
            case R.id.rl_line_2:
                setBtnStatus(CARD_TYPE_HKMACAO);
                arg_card_type=CARD_TYPE_HKMACAO;
                finishPageWithData();
                break;
            case R.id.rl_line_3:
                setBtnStatus(CARD_TYPE_TAIWAN);
                arg_card_type=CARD_TYPE_TAIWAN;
                finishPageWithData();
                break;
        }
    }

    /**
     * For a known type, exactly one marker is visible and its label uses info_title; the other two
     * are hidden and use paragraphTextDarker.
     */
    private void setBtnStatus(int status){
        switch (status){
            case CARD_TYPE_IDENTITY:
                iv_line_1.setVisibility(View.VISIBLE);
                iv_line_2.setVisibility(View.GONE);
                iv_line_3.setVisibility(View.GONE);
                tv_key_1.setTextColor(getResources().getColor(R.color.info_title));
                tv_key_2.setTextColor(getResources().getColor(R.color.paragraphTextDarker));
                tv_key_3.setTextColor(getResources().getColor(R.color.paragraphTextDarker));
                break;
            case CARD_TYPE_HKMACAO:
                iv_line_1.setVisibility(View.GONE);
                iv_line_2.setVisibility(View.VISIBLE);
                iv_line_3.setVisibility(View.GONE);
                tv_key_1.setTextColor(getResources().getColor(R.color.paragraphTextDarker));
                tv_key_2.setTextColor(getResources().getColor(R.color.info_title));
                tv_key_3.setTextColor(getResources().getColor(R.color.paragraphTextDarker));
                break;
            case CARD_TYPE_TAIWAN:
                iv_line_1.setVisibility(View.GONE);
                iv_line_2.setVisibility(View.GONE);
                iv_line_3.setVisibility(View.VISIBLE);
                tv_key_1.setTextColor(getResources().getColor(R.color.paragraphTextDarker));
                tv_key_2.setTextColor(getResources().getColor(R.color.paragraphTextDarker));
                tv_key_3.setTextColor(getResources().getColor(R.color.info_title));
                break;

            // An unknown type leaves every row as inflated.
            default:
                break;
        }
    }

    private void finishPageWithData(){
        Intent intent=new Intent();
        intent.putExtra(ARG_RESULT_CRAD_TYPE,arg_card_type);
        // Result code 200 carries the int under ARG_RESULT_CRAD_TYPE; finish closes the host
        // activity.
        context.setResult(200,intent);
        context.finish();
    }
}
