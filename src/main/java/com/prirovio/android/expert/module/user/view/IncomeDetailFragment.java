/*
 * Shows the user's bank card details and income totals in an info view, and lets the user switch
 * between a read-only view and an edit mode with the title bar's right button. The presenter
 * returns the IncomeDetail through onGetIncomeDetailCompleted, which stores it and rebuilds the
 * info blocks. While editing, that rebuild keeps any values already typed. The right button's text
 * doubles as the mode flag: "编辑银行卡" means viewing and "提交" means editing, and the content watcher
 * and the load callback read it. Submitting sends the typed fields to the presenter and copies
 * them into the cached IncomeDetail so the read-only rebuild shows them.
 */
package com.prirovio.android.expert.module.user.view;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.user.model.bean.IncomeDetail;
import com.prirovio.android.expert.module.user.presenter.IncomeDetailPresenter;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.List;
import java.util.Map;

/**
 * 积分收入详情
 */

public class IncomeDetailFragment extends BaseFragment<IncomeDetailPresenter> implements View.OnClickListener, IncomeDetailPresenter.IncomeDetailCallback{

    private KSHInfoView kshInfoView;
    /**
     * Starts as an empty bean so refreshInfoView can render before any load result exists. It is
     * replaced by the loaded object on success and updated in place on submit.
     */
    private IncomeDetail incomeDetail = new IncomeDetail();
    private KSHTitleBar kshTitleBar;
    /**
     * Cached root view: on a later onCreateView the same view is returned at once, so inflation,
     * listener setup and the income load are not repeated.
     */
    private View view;


    @Override
    public IncomeDetailPresenter getPresenter() {
        return new IncomeDetailPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.fragment_income_detail, null);
        kshInfoView = (KSHInfoView) view.findViewById(R.id.kshInfoView);
        kshInfoView.setShowPaddingTop(false);
        kshTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        kshTitleBar.setRightText("编辑银行卡");
        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public void onRightAreaClick() {
                // Entering edit mode sets the button to "提交" first, because the watcher and the
                // load callback treat that text as "editing". It then updates the button's enabled
                // state and rebuilds the bars as edit fields.
                if ("编辑银行卡".equals(kshTitleBar.getRightText())) {
                    kshTitleBar.setRightText("提交");
                    checkInput();
                    refreshInfoView(true);
                } else {
                    // The submit runs before the rebuild because it reads the typed values from
                    // the edit bars that refreshInfoView removes. It also copies those values into
                    // incomeDetail so the read-only bars show them.
                    submitBankcardInfo();
                    kshTitleBar.setRightText("编辑银行卡");
                    refreshInfoView(false);
                }
            }

            @Override
            public boolean onLeftAreaClick() {
                return false;
            }
        });
        view.findViewById(R.id.rl_handled_income).setOnClickListener(this);
        view.findViewById(R.id.rl_unhandled_income).setOnClickListener(this);
        // The result arrives in onGetIncomeDetailCompleted. The rebuild right after renders
        // whatever incomeDetail holds now, which on first creation is the empty bean, so the
        // prompt title shows.
        presenter.getIncomeDetail();
        refreshInfoView(false);
        return view;
    }

    /**
     * Clears and rebuilds every bar from incomeDetail, and allowEdit switches the six card fields
     * between edit text and plain display. The aliases set here are the map keys that checkInput,
     * submitBankcardInfo and the load callback read back through fetchInfos.
     */
    public void refreshInfoView(boolean allowEdit){
        kshInfoView.removeAllInfoBlocks();
        List<KSHInfoView.InfoBar> infoBlock1 = kshInfoView.newInfoBlock();
        String titleStr="";
        // This title check covers five fields and leaves out bank_mobile, while checkInput
        // requires all six. Example: every field filled except the bank name gives the centred
        // prompt title.
        if(TextUtils.isEmpty(incomeDetail.getUsername()) || TextUtils.isEmpty(incomeDetail.getId_num())
                || TextUtils.isEmpty(incomeDetail.getBank_card_num()) || TextUtils.isEmpty(incomeDetail.getOpen_account_bank_name())
                || TextUtils.isEmpty(incomeDetail.getBank_name())) {
            titleStr = "正确填写银行卡信息,才能领取收入";
        }else{
            titleStr = "银行卡";
        }
        // The gravity is chosen by comparing the title text, so the prompt is centred and the
        // plain "银行卡" title is left-aligned.
        infoBlock1.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle(titleStr).setSelectable(false).setType(KSHInfoView.InfoBar.TYPE_TITLE_DIVIDER).setValueGravity(titleStr.equals("银行卡") ? Gravity.LEFT : Gravity.CENTER).builde());
        infoBlock1.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("我的真实姓名").setValue(incomeDetail.getUsername()).setHint("请输入您的真实姓名").setAlias("username").setSelectable(false).setType(allowEdit?KSHInfoView.InfoBar.TYPE_EDITTEXT:KSHInfoView.InfoBar.TYPE_DEFAULT).setValueGravity(Gravity.LEFT).builde());
        infoBlock1.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("我的身份证号").setValue(incomeDetail.getId_num()).setAlias("id_num").setHint("请输入您的身份证号码").setType(allowEdit?KSHInfoView.InfoBar.TYPE_EDITTEXT:KSHInfoView.InfoBar.TYPE_DEFAULT).setValueGravity(Gravity.LEFT).setSelectable(false).builde());
        infoBlock1.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("我的银行卡号").setValueGravity(Gravity.LEFT).setAlias("bank_card_num").setHint("请输入您的银行卡号码").setType(allowEdit?KSHInfoView.InfoBar.TYPE_EDITTEXT:KSHInfoView.InfoBar.TYPE_DEFAULT).setValue(incomeDetail.getBank_card_num()).setSelectable(false).builde());
        infoBlock1.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("所属银行        ").setValueGravity(Gravity.LEFT).setType(allowEdit?KSHInfoView.InfoBar.TYPE_EDITTEXT:KSHInfoView.InfoBar.TYPE_DEFAULT).setValue(incomeDetail.getBank_name()).setAlias("bank_name").setHint("请输入您的银行名称").setSelectable(false).builde());
        infoBlock1.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("开户行名称    ").setValueGravity(Gravity.LEFT).setType(allowEdit?KSHInfoView.InfoBar.TYPE_EDITTEXT:KSHInfoView.InfoBar.TYPE_DEFAULT).setValue(incomeDetail.getOpen_account_bank_name()).setAlias("open_account_bank_name").setHint("请填写银行卡开户行名称").setSelectable(false).builde());
        infoBlock1.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("手机号码        ").setValueGravity(Gravity.LEFT).setType(allowEdit?KSHInfoView.InfoBar.TYPE_EDITTEXT:KSHInfoView.InfoBar.TYPE_DEFAULT).setValue(incomeDetail.getBank_mobile()).setAlias("bank_mobile").setInputType(InputType.TYPE_CLASS_PHONE).setHint("请输入您的手机号码").setSelectable(false).builde());
        infoBlock1.add(KSHInfoView.InfoBar.Builder.getInstance().setType(KSHInfoView.InfoBar.TYPE_TITLE_DIVIDER).setTitle("收入").setValueGravity(Gravity.LEFT).setSelectable(false).builde());
        infoBlock1.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("未办理:").setValueGravity(Gravity.LEFT).setIconRight(R.drawable.icon_arrow_in).setEnableMinTitleWidth(false).setValue(incomeDetail.getUnhandled_income_sum()).setAlias("unhandled_income").builde());
        List<KSHInfoView.InfoBar> infoBlock2 = kshInfoView.newInfoBlock();
        infoBlock2.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("已办理:").setIconRight(R.drawable.icon_arrow_in).setValueGravity(Gravity.LEFT).setValue(incomeDetail.getHandled_income_sum()).setEnableMinTitleWidth(false).setAlias("handled_income").builde());
        // The watcher fires on every content change, but only re-checks the submit button while in
        // edit mode.
        kshInfoView.setKshInfoContentWatcher((alias, text) -> {
            if("提交".equals(kshTitleBar.getRightText())){
                checkInput();
            }
        });
        kshInfoView.addInfoBlock(infoBlock1);
        kshInfoView.addInfoBlock(infoBlock2);
        kshInfoView.init();
        if(incomeDetail.isHandled_income_notice()){
            kshInfoView.showPointer("handled_income");
        }
        if(incomeDetail.isUnhandled_income_notice()){
            kshInfoView.showPointer("unhandled_income");
        }
        // Tapping a bar opens the same list screens as the two layout rows handled in onClick.
        kshInfoView.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener() {
            @Override
            public void onInfoBarClick(String alias) {
                if("handled_income".equals(alias)){
                    context.jumpContainerActivity(HandledIncomeListFragment.class);
                }else if("unhandled_income".equals(alias)){
                    context.jumpContainerActivity(UnhandledIncomeListFragment.class);
                }
            }
        });
    }

    /**
     * Enables the submit button only when all six aliases have non-empty values. TextUtils.isEmpty
     * treats null as empty, so an alias missing from the map also disables it.
     */
    public void checkInput(){
        Map<String,String> infos =  kshInfoView.fetchInfos();
        boolean isEmpty = TextUtils.isEmpty(infos.get("username")) || TextUtils.isEmpty(infos.get("id_num"))
                || TextUtils.isEmpty(infos.get("bank_card_num"))|| TextUtils.isEmpty(infos.get("bank_name"))
                ||TextUtils.isEmpty(infos.get("bank_mobile"))||TextUtils.isEmpty(infos.get("open_account_bank_name"));
        kshTitleBar.enableRightArea(!isEmpty);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_handled_income:
                context.jumpContainerActivity(HandledIncomeListFragment.class);
                break;
            case R.id.rl_unhandled_income:
                context.jumpContainerActivity(UnhandledIncomeListFragment.class);
                break;
        }
    }

    @Override
    public void onGetIncomeDetailCompleted(boolean isSuccess, IncomeDetail incomeDetail) {
        if(isSuccess){
            // Edit mode is read from the button text, so a load that finishes mid-edit keeps the
            // screen editable.
            boolean editing = "提交".equals(kshTitleBar.getRightText());
            if(editing){
                Map<String,String> infos = kshInfoView.fetchInfos();
                // Typed values win over loaded ones. Example: typed "A" with loaded "B" keeps "A";
                // an empty field takes "B".
                incomeDetail.setUsername(keepTyped(infos.get("username"), incomeDetail.getUsername()));
                incomeDetail.setId_num(keepTyped(infos.get("id_num"), incomeDetail.getId_num()));
                incomeDetail.setBank_card_num(keepTyped(infos.get("bank_card_num"), incomeDetail.getBank_card_num()));
                incomeDetail.setBank_name(keepTyped(infos.get("bank_name"), incomeDetail.getBank_name()));
                incomeDetail.setOpen_account_bank_name(keepTyped(infos.get("open_account_bank_name"), incomeDetail.getOpen_account_bank_name()));
                incomeDetail.setBank_mobile(keepTyped(infos.get("bank_mobile"), incomeDetail.getBank_mobile()));
            }
            this.incomeDetail = incomeDetail;
            refreshInfoView(editing);
            if(editing){
                // Re-checks the button because the rebuilt bars now hold the merged values.
                checkInput();
            }
        }
    }

    /**
     * Returns loaded when typed is null or empty, otherwise typed.
     */
    private static String keepTyped(String typed, String loaded){
        return TextUtils.isEmpty(typed) ? loaded : typed;
    }

    /**
     * Passes the six values in the presenter's argument order. The cache is updated at once,
     * before the result arrives in onSubmitBankcardInfoCompleted.
     */
    public void submitBankcardInfo(){
        Map<String,String> infos = kshInfoView.fetchInfos();
        presenter.submitBankcardInfo(infos.get("username"),infos.get("id_num"),
                infos.get("bank_card_num"),infos.get("bank_name"),infos.get("open_account_bank_name"),infos.get("bank_mobile"));
        incomeDetail.setUsername(infos.get("username"));
        incomeDetail.setId_num(infos.get("id_num"));
        incomeDetail.setBank_card_num(infos.get("bank_card_num"));
        incomeDetail.setBank_name(infos.get("bank_name"));
        incomeDetail.setOpen_account_bank_name(infos.get("open_account_bank_name"));
        incomeDetail.setBank_mobile(infos.get("bank_mobile"));
    }

    @Override
    public void onSubmitBankcardInfoCompleted(boolean isSuccess) {
        if(isSuccess){
            showToast("提交成功");
        }else{
            showToast("提交失败");
        }
    }
}
