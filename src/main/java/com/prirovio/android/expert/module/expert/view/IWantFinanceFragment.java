/*
 * Collects a financing request through nine tappable info rows and submits it through the
 * presenter. Tapping a row opens InputWantFinanceMsgFragment for a result, passing a title, a hint
 * and a result key. onActivityResult matches the request code, stores the returned text in the
 * matching field and shows it on the row. A content watcher enables the commit button only when
 * company name, round, contact name, contact position and contact phone are all non-empty. Commit
 * disables the button and hands all nine fields to the presenter; onCommitMsgCompleted then clears
 * the form on success or re-enables the button on failure.
 */
package com.prirovio.android.expert.module.expert.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.expert.presenter.IWantFinancePresenter;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.widget.KSHInfoView;

import java.util.ArrayList;
import java.util.List;

public class IWantFinanceFragment extends BaseFragment<IWantFinancePresenter> implements IWantFinancePresenter.IWantFinanceCallback{
    /**
     * Request codes route each returned value to exactly one field in onActivityResult, so they
     * must stay distinct; the city code is 9 rather than next in sequence, but only distinctness
     * matters.
     */
    public static final int REQUEST_CODE_COMPANY_NAME = 1;
    public static final int REQUEST_CODE_COMPANY_CITY = 9;
    public static final int REQUEST_CODE_FINANCE_TIME = 2;
    public static final int REQUEST_CODE_FINANCE_TARGET = 3;
    public static final int REQUEST_CODE_FINANCE_MONEY = 4;
    public static final int REQUEST_CODE_COMPANY_VALUE = 5;
    public static final int REQUEST_CODE_CONTACT_NAME = 6;
    public static final int REQUEST_CODE_CONTACT_POSITION = 7;
    public static final int REQUEST_CODE_CONTACT_PHONE = 8;

    /**
     * Inflated once and then reused, so a re-created view keeps the same rows and listeners.
     */
    private View mView;

    private KSHInfoView mKSHInfoView;

    /**
     * These fields, not the row texts, are what gets submitted and checked; each is null until its
     * first result and becomes empty after a successful commit.
     */
    private String mCompanyName;
    private String mCity;
    private String mRound;
    private String mPurpose;
    private String mMoney;
    private String mValue;
    private String mContactName;
    private String mContactPosition;
    private String mContactPhone;

    private Button mButtonCommit;

    @Override
    public IWantFinancePresenter getPresenter() {
        return new IWantFinancePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view limits initBlocKBar, and so row creation and listener setup,
        // to a single run per fragment instance.
        if(mView != null){
            return mView;
        }
        // Inflates with the host context and no parent, ignoring the supplied inflater and
        // container.
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_i_want_finance, null);
        mKSHInfoView = (KSHInfoView) mView.findViewById(R.id.kshInfoView);
        mButtonCommit = (Button) mView.findViewById(R.id.btn_commit);
        initBlocKBar();
        // Commit starts disabled; the content watcher set in checkInputMsg turns it on.
        mButtonCommit.setEnabled(false);
        return mView;
    }

    /**
     * Wires the row clicks, the commit button and the content watcher; it runs once, from
     * initBlocKBar, after the rows are built.
     */
    private void setOnClick(){
        mKSHInfoView.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener(){
            @Override
            public void onInfoBarClick(String aliasName) {
                super.onInfoBarClick(aliasName);
                // Rows without an alias do nothing, and an alias not matched below also falls
                // through with no action.
                if(TextUtils.isEmpty(aliasName)){
                    return;
                }
                // Each branch sends a title, a hint and an arg_type. The arg_type is one of the
                // ARG_RESULT keys and becomes the extra under which the input screen returns its
                // text. No default content is put, so the input screen starts empty even when a
                // value is already set.
                if(aliasName.equals("company")){
                    Bundle bundle = new Bundle();
                    bundle.putString("arg_title", "公司全名");
                    bundle.putString("arg_hint","请填写公司全名");
                    bundle.putString("arg_type", InputWantFinanceMsgFragment.ARG_RESULT_COMPANY_NAME);
                    context.jumpContainerActivityForResult(InputWantFinanceMsgFragment.class, bundle, REQUEST_CODE_COMPANY_NAME);
                }else if(aliasName.equals("city")){
                    Bundle bundle = new Bundle();
                    bundle.putString("arg_title", "所在城市");
                    bundle.putString("arg_hint","请输入所在城市");
                    bundle.putString("arg_type", InputWantFinanceMsgFragment.ARG_RESULT_COMPANY_CITY);
                    context.jumpContainerActivityForResult(InputWantFinanceMsgFragment.class, bundle, REQUEST_CODE_COMPANY_CITY);
                }else if(aliasName.equals("times")){
                    Bundle bundle = new Bundle();
                    bundle.putString("arg_title", "此次轮次");
                    bundle.putString("arg_hint","请输入轮次");
                    bundle.putString("arg_type", InputWantFinanceMsgFragment.ARG_RESULT_FINANCE_TIME);
                    context.jumpContainerActivityForResult(InputWantFinanceMsgFragment.class, bundle, REQUEST_CODE_FINANCE_TIME);
                }else if(aliasName.equals("target")){
                    Bundle bundle = new Bundle();
                    bundle.putString("arg_title", "融资目的");
                    bundle.putString("arg_hint","请输入融资目的");
                    bundle.putString("arg_type", InputWantFinanceMsgFragment.ARG_RESULT_FINANCE_TARGET);
                    context.jumpContainerActivityForResult(InputWantFinanceMsgFragment.class, bundle, REQUEST_CODE_FINANCE_TARGET);
                }else if(aliasName.equals("money")){
                    Bundle bundle = new Bundle();
                    bundle.putString("arg_title", "融资金额");
                    bundle.putString("arg_hint","请输入融资金额");
                    bundle.putString("arg_type", InputWantFinanceMsgFragment.ARG_RESULT_FINANCE_MONEY);
                    context.jumpContainerActivityForResult(InputWantFinanceMsgFragment.class, bundle, REQUEST_CODE_FINANCE_MONEY);
                }else if(aliasName.equals("value")){
                    Bundle bundle = new Bundle();
                    bundle.putString("arg_title", "本轮估值");
                    bundle.putString("arg_hint","请输入本轮估值");
                    bundle.putString("arg_type", InputWantFinanceMsgFragment.ARG_RESULT_COMPANY_VALUE);
                    context.jumpContainerActivityForResult(InputWantFinanceMsgFragment.class, bundle, REQUEST_CODE_COMPANY_VALUE);
                }else if(aliasName.equals("name")){
                    Bundle bundle = new Bundle();
                    bundle.putString("arg_title", "联系人姓名");
                    bundle.putString("arg_hint","请输入联系人姓名");
                    bundle.putString("arg_type", InputWantFinanceMsgFragment.ARG_RESULT_CONTACT_NAME);
                    context.jumpContainerActivityForResult(InputWantFinanceMsgFragment.class, bundle, REQUEST_CODE_CONTACT_NAME);
                }else if(aliasName.equals("identity")){
                    Bundle bundle = new Bundle();
                    bundle.putString("arg_title", "联系人身份");
                    bundle.putString("arg_hint","请输入联系人身份");
                    bundle.putString("arg_type", InputWantFinanceMsgFragment.ARG_RESULT_CONTACT_POSITION);
                    context.jumpContainerActivityForResult(InputWantFinanceMsgFragment.class, bundle, REQUEST_CODE_CONTACT_POSITION);
                }else if(aliasName.equals("phone")){
                    Bundle bundle = new Bundle();
                    bundle.putString("arg_title", "联系人手机");
                    bundle.putString("arg_hint","请输入联系人手机");
                    bundle.putString("arg_type", InputWantFinanceMsgFragment.ARG_RESULT_CONTACT_PHONE);
                    context.jumpContainerActivityForResult(InputWantFinanceMsgFragment.class, bundle, REQUEST_CODE_CONTACT_PHONE);
                }
            }
        });

        mButtonCommit.setOnClickListener((v)->{
            // Disabled at once so repeated taps cannot send the same request again while one is
            // pending; onCommitMsgCompleted decides when it comes back on.
            mButtonCommit.setEnabled(false);
            // Optional fields that were never filled are still null here and are passed as null.
            presenter.commitWantFinance(this, mCompanyName, mCity, mRound, mPurpose, mMoney, mValue, mContactName, mContactPosition, mContactPhone);
        });
        checkInputMsg();
    }


    /**
     * Installs the watcher that gates the commit button; it reads the fields rather than the row
     * contents, so each field must be set before its row is updated.
     */
    private void checkInputMsg(){
        mKSHInfoView.setKshInfoContentWatcher(new KSHInfoView.KSHInfoContentWatcher() {
            @Override
            public void onContentChanged(String oldContent, String newContent) {
                // City, purpose, money and value are optional. For example, with the five required
                // fields set and mCity still null, hasEmptyField is false and the button is
                // enabled. TextUtils.isEmpty treats null and "" alike, so cleared fields count as
                // empty.
                boolean hasEmptyField = TextUtils.isEmpty(mCompanyName) || TextUtils.isEmpty(mRound) || TextUtils.isEmpty(mContactName) || TextUtils.isEmpty(mContactPosition) ||
                        TextUtils.isEmpty(mContactPhone);
                mButtonCommit.setEnabled(!hasEmptyField);
            }
        });
    }

    @Override
    public void onCommitMsgCompleted(boolean success) {
        showToast(success ? "提交成功" : "提交失败");
        if(success) {
            // The fields are cleared before the rows, so any content-change callback raised by
            // setItemValue reads empty required fields and keeps the button disabled until they
            // are filled again.
            mCompanyName = "";
            mCity = "";
            mRound = "";
            mPurpose = "";
            mMoney = "";
            mValue = "";
            mContactName = "";
            mContactPosition = "";
            mContactPhone = "";

            mKSHInfoView.setItemValue("company", "");
            mKSHInfoView.setItemValue("city", mCity);
            mKSHInfoView.setItemValue("times", mRound);
            mKSHInfoView.setItemValue("target", mPurpose);
            mKSHInfoView.setItemValue("money", mMoney);
            mKSHInfoView.setItemValue("value", mValue);
            mKSHInfoView.setItemValue("name", mContactName);
            mKSHInfoView.setItemValue("identity", mContactPosition);
            mKSHInfoView.setItemValue("phone", mContactPhone);
        } else {
            mButtonCommit.setEnabled(true);
        }
        // The watcher is re-attached after the reset; after a success the button is re-enabled by
        // the next content change, after a failure it is re-enabled here so the user can retry.
        checkInputMsg();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 is handled, which is the code InputWantFinanceMsgFragment sets on
        // commit; any other result, such as leaving the input screen by back, leaves the field
        // unchanged.
        switch (resultCode) {
            case 200:
                switch (requestCode) {
                    case REQUEST_CODE_COMPANY_NAME:
                        // The extra key must be the same ARG_RESULT constant that was sent as
                        // arg_type for this request code; if the two differ, getStringExtra yields
                        // null and the field becomes null.
                        if (data != null && data.getExtras() != null) {
                            // The field is assigned before setItemValue so that a content-change
                            // callback from the row already sees the new value when it re-checks
                            // the button.
                            mCompanyName = data.getStringExtra(InputWantFinanceMsgFragment.ARG_RESULT_COMPANY_NAME);
                            mKSHInfoView.setItemValue("company", mCompanyName);
                        }
                        break;
                    case REQUEST_CODE_FINANCE_TIME:
                        if (data != null && data.getExtras() != null) {
                            mRound = data.getStringExtra(InputWantFinanceMsgFragment.ARG_RESULT_FINANCE_TIME);
                            mKSHInfoView.setItemValue("times", mRound);
                        }
                        break;
                    case REQUEST_CODE_FINANCE_TARGET:
                        if (data != null && data.getExtras() != null) {
                            mPurpose = data.getStringExtra(InputWantFinanceMsgFragment.ARG_RESULT_FINANCE_TARGET);
                            mKSHInfoView.setItemValue("target", mPurpose);
                        }
                        break;
                    case REQUEST_CODE_FINANCE_MONEY:
                        if (data != null && data.getExtras() != null) {
                            mMoney = data.getStringExtra(InputWantFinanceMsgFragment.ARG_RESULT_FINANCE_MONEY);
                            mKSHInfoView.setItemValue("money", mMoney);
                        }
                        break;
                    case REQUEST_CODE_COMPANY_VALUE:
                        if (data != null && data.getExtras() != null) {
                            mValue = data.getStringExtra(InputWantFinanceMsgFragment.ARG_RESULT_COMPANY_VALUE);
                            mKSHInfoView.setItemValue("value", mValue);
                        }
                        break;
                    case REQUEST_CODE_CONTACT_NAME:
                        if (data != null && data.getExtras() != null) {
                            mContactName = data.getStringExtra(InputWantFinanceMsgFragment.ARG_RESULT_CONTACT_NAME);
                            mKSHInfoView.setItemValue("name", mContactName);
                        }
                        break;
                    case REQUEST_CODE_CONTACT_POSITION:
                        if (data != null && data.getExtras() != null) {
                            mContactPosition = data.getStringExtra(InputWantFinanceMsgFragment.ARG_RESULT_CONTACT_POSITION);
                            mKSHInfoView.setItemValue("identity", mContactPosition);
                        }
                        break;
                    case REQUEST_CODE_CONTACT_PHONE:
                        if (data != null && data.getExtras() != null) {
                            mContactPhone = data.getStringExtra(InputWantFinanceMsgFragment.ARG_RESULT_CONTACT_PHONE);
                            mKSHInfoView.setItemValue("phone", mContactPhone);
                        }
                        break;
                    case REQUEST_CODE_COMPANY_CITY:
                        if (data != null && data.getExtras() != null) {
                            mCity = data.getStringExtra(InputWantFinanceMsgFragment.ARG_RESULT_COMPANY_CITY);
                            mKSHInfoView.setItemValue("city", mCity);
                        }
                        break;
                }
        }
    }

    /**
     * 初始化信息栏
     */
    private void initBlocKBar(){
        // Aliases here must match those used in setOnClick and in every setItemValue call, because
        // rows are addressed by alias; the list order is the order in which the bars are added.
        List<KSHInfoView.InfoBar> mInfoBarList = new ArrayList<>();
        mInfoBarList.add(new KSHInfoView.InfoBar.Builder().setIconRight(R.drawable.icon_arrow_in).setAlias("company").setTitle("公司全名").setHint("输入公司名称").builde());
        mInfoBarList.add(new KSHInfoView.InfoBar.Builder().setIconRight(R.drawable.icon_arrow_in).setAlias("city").setTitle("所在城市").setHint("输入所在城市").builde());
        mInfoBarList.add(new KSHInfoView.InfoBar.Builder().setIconRight(R.drawable.icon_arrow_in).setAlias("times").setTitle("此次轮次").setHint("输入此次轮次").builde());
        mInfoBarList.add(new KSHInfoView.InfoBar.Builder().setIconRight(R.drawable.icon_arrow_in).setAlias("target").setTitle("融资目的").setHint("输入融资目的").builde());
        mInfoBarList.add(new KSHInfoView.InfoBar.Builder().setIconRight(R.drawable.icon_arrow_in).setAlias("money").setTitle("融资金额").setHint("输入融资金额").builde());
        mInfoBarList.add(new KSHInfoView.InfoBar.Builder().setIconRight(R.drawable.icon_arrow_in).setAlias("value").setTitle("本轮估值").setHint("输入本轮估值").builde());
        mInfoBarList.add(new KSHInfoView.InfoBar.Builder().setIconRight(R.drawable.icon_arrow_in).setAlias("name").setTitle("联系人姓名").setHint("填写真实姓名").builde());
        mInfoBarList.add(new KSHInfoView.InfoBar.Builder().setIconRight(R.drawable.icon_arrow_in).setAlias("identity").setTitle("联系人身份").setHint("输入联系人身份").builde());
        mInfoBarList.add(new KSHInfoView.InfoBar.Builder().setIconRight(R.drawable.icon_arrow_in).setAlias("phone").setTitle("联系人手机").setHint("输入手机号码").builde());
        // setOnClick runs only after the rows are added and init has run, so the click listener
        // and the watcher are attached to a built view.
        mKSHInfoView.addInfoBlock(mInfoBarList);
        mKSHInfoView.init();
        setOnClick();
    }

    @Override
    public void onResume() {
        // Publishes the finance title and page index 2 on every resume, so the shared title bar
        // shows this tab again after returning from an input screen.
        super.onResume();
        // 标题
        ObserveManager.getTitleBarSubject().onNext(
                new TitleBarState.Builder().setTitleText(getString(R.string.tab_finance)).setPageIndex(2).build());
    }
}
