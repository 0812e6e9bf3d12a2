/*
 * Collects and edits the payee details used for withdrawals: bank card fields, a tax identity and
 * the WeChat and Alipay linking state. The entry type is read from the arguments, and it decides
 * which blocks are built once the presenter's load callback delivers the saved details. Each
 * tappable row opens a picker or input screen. The result comes back through onActivityResult,
 * which updates both the shown value and one of the final_* fields that the commit button sends.
 * Linking to WeChat goes through the WeChat SDK and a WxCodeEvent on the event bus; linking to
 * Alipay fetches a sign string, runs the Alipay AuthTask off the main thread and then saves the
 * auth code through the presenter.
 */
package com.prirovio.android.expert.module.pay.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.OtherBankEvent;
import com.prirovio.android.expert.eventbus.event.WxCodeEvent;
import com.prirovio.android.expert.module.pay.model.AuthResult;
import com.prirovio.android.expert.module.pay.model.Bank;
import com.prirovio.android.expert.module.pay.model.MsgInfo;
import com.prirovio.android.expert.module.pay.model.PayBindInfo;
import com.prirovio.android.expert.module.pay.presenter.WithdrawMessageInputPresenter;
import com.prirovio.android.expert.module.user.view.FeedbackFragment;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHInfoView.InfoBar;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * The presenter is built with this fragment as its callback, so every async result from the
 * presenter comes back through the on* methods below.
 */
public class WithdrawMessageInputFragment extends BaseFragment<WithdrawMessageInputPresenter>
    implements WithdrawMessageInputPresenter.WithdrawMessageInputCallback {

    /**
     * Passed to WXAPIFactory when the fragment creates its IWXAPI; every SendAuth request goes
     * through that instance.
     */
    public static final String wx_appid = "YOUR_WECHAT_APP_ID";
    /**
     * Sent as the state of each WeChat SendAuth request and compared again in the WxCodeEvent
     * handler, so only auth responses carrying this same state are saved.
     */
    public static final String wx_state = "12";
    /**
     * Request codes tell onActivityResult which screen returned; they must stay distinct, because
     * the switch there dispatches only on this number.
     */
    public static final int REQUEST_CODE_BANK_SELECT = 1;//银行名称选项
    public static final int REQUEST_CODE_BANK_CARD_NUM = 2;//银行卡号
    public static final int REQUEST_CODE_NAME = 3;//yhk中文姓名
    public static final int REQUEST_CODE_CARD_NAME = 4;//yhk开户行
    public static final int REQUEST_CODE_IDENTITY_NUM = 5;//纳税证件号码
    public static final int REQUEST_CODE_TAX_NAME = 6;//纳税姓名
    public static final int REQUEST_CODE_CARD_SELECT = 7;//证件类型

    public static final int REQUEST_CODE_NAME_ENGLISH = 8;//英文姓名

    /**
     * Entry types that initViewData compares, as strings, against the type field to choose the
     * blocks and title.
     */
    public static final String ARG_MSG_TYPE_TAX = "1"; //缴纳个税
    public static final String ARG_MSG_TYPE_ALIPAY = "2";;//支付宝
    public static final String ARG_MSG_TYPE_WECHAT_1 = "3";;//微信
    public static final String ARG_MSG_TYPE_WECHAT_2 = "4";;//银行卡
    public static final String ARG_IS_BIND_ALIPAY = "arg_is_bind_alipay";
    public static final String ARG_IS_BIND_WECHAT = "arg_is_bind_wechat";
    /**
     * Bundle key holding the entry type; initArgument reads it into the type field.
     */
    public static final String ARG_MSG_TYPE = "extract_money_entrance";

    private KSHTitleBar mKSHTitleBar;
    private TextView    tv_tips;
    private KSHInfoView mKSHInfoView_card;// 银行卡,暂支行名
    private KSHInfoView mKSHInfoView_tax;// 缴纳个税
    private KSHInfoView mKSHInfoView_relation;//其他账户
    private TextView     tv_commit;
    private TextView     tv_overseas;
    private View         mView;
    /**
     * initArgument overwrites this start value with an empty string when the key is absent, and
     * initViewData's default branch then treats that the same as ARG_MSG_TYPE_WECHAT_2.
     */
    private String       type = ARG_MSG_TYPE_WECHAT_2;
    /**
     * Created in onCreateView; bindWeChat depends on it, so linking WeChat only works after the
     * view exists.
     */
    private IWXAPI       mIWXAPI;

    /**
     * These flags mirror the server's linking state. onLoadPayMsg sets them, the onSave* callbacks
     * set them to true and updatePauBtn clears them, and showJudge reads them to choose between
     * linking and unlinking.
     */
    private boolean isBindAlipay;
    private boolean isBindWechat;

    /**
     * A reference is kept so that onActivityResult can add this row to block_tax or remove it when
     * the certificate type changes.
     */
    private InfoBar          mEnglishName; //暂用于判断是否显示英文姓名
    private List<InfoBar>    block_tax;

    /**
     * These hold the values sent on commit. initViewData seeds them, and each edit result
     * overwrites one of them. final_name is shared by both Chinese-name rows, so whichever block
     * was edited last wins.
     */
    private String       final_name;
    private String       final_bank_num;
    private String       final_account_bank_name;
    private String       final_id_num;
    private String       final_bank_name;

    /**
     * Sent as a string on commit (for example 0 becomes "0"); it is 0 when the loaded data has no
     * bank card.
     */
    private int          bank_id;
    /**
     * The certificate type code. It is 1 on load when no card exists or the stored type is 0. Any
     * value other than 1 shows the English name row.
     */
    private int          card_type;

    private String       english_name;

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        // A missing key yields "" instead of keeping the field's start value.
        type = arguments.getString(ARG_MSG_TYPE, "");
    }

    @Override
    public WithdrawMessageInputPresenter getPresenter() {
        return new WithdrawMessageInputPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view already inflated, so the EventBus registration, the listener setup and
        // the initial load run once per fragment instance, not on every view recreation.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_extract_wechat, null);
        mKSHTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
        tv_tips = (TextView) mView.findViewById(R.id.tv_tips);
        mKSHInfoView_card = (KSHInfoView) mView.findViewById(R.id.kshInfoView_card);
        mKSHInfoView_tax = (KSHInfoView) mView.findViewById(R.id.kshInfoView_tax);
        mKSHInfoView_relation = (KSHInfoView) mView.findViewById(R.id.kshInfoView_relation);
        tv_commit = (TextView) mView.findViewById(R.id.tv_commit);
        tv_overseas = (TextView) mView.findViewById(R.id.tv_overseas);
        // Paired with the unregister call in onDestroy. greenrobot EventBus throws when the same
        // subscriber registers twice, which the cached-view check above prevents.
        EventBus.getDefault().register(this);
        mIWXAPI = WXAPIFactory.createWXAPI(context, wx_appid);
        // The load is asynchronous; nothing below the title bar is filled in until onLoadPayMsg
        // builds the blocks.
        presenter.loadPayMsg(this, type);

        tv_commit.setOnClickListener(v -> {
            // Blocks a second submission while one is pending; onCommitPayMsg re-enables the
            // button whether the commit succeeded or failed.
            tv_commit.setEnabled(false);
            // Sends whatever the final_* fields hold at this moment: the loaded values,
            // overwritten by any edits made since.
            presenter.commitPayMsg(this, type, final_account_bank_name, final_bank_name, final_name, final_id_num, bank_id + "", final_bank_num, card_type, english_name);
        });
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides an error tip left over from a failed commit when the user returns to this screen.
        if (tv_tips != null){
            tv_tips.setVisibility(View.GONE);
        }
    }

    /**
     * No thread mode is given, so EventBus calls this on the thread that posts the event, whatever
     * the method name says.
     */
    @Subscribe
    public void onEventMainThread(WxCodeEvent event) {
        if (event == null) {
            return;
        }
        int checkCode = event.getErrorCode();
        // Error code 0 is the WeChat SDK's success code. The state check then ignores responses to
        // auth requests not sent by bindWeChat.
        if (checkCode == 0) {
            if (TextUtils.equals(event.getState(), wx_state)) {
                String code = event.getCode();
                // The auth code goes to the presenter; the outcome arrives in onSaveWechatCode.
                presenter.saveWechatCode(this, code);
            }
        }
    }

    /**
     * Has the same effect as a bank result under REQUEST_CODE_BANK_SELECT: the shown bank name,
     * bank_id and final_bank_name are all updated.
     */
    @Subscribe
    public void onEventMainThread(OtherBankEvent event) {
        if (event == null) {
            return;
        }
        mKSHInfoView_card.setItemValueAndColor("银行名称", event.getBank_name(), R.color.info_title);
        bank_id = event.getBank_id();
        final_bank_name = event.getBank_name();
    }

    @Override
    public void onLoadPayMsg(boolean isSuccess, PayBindInfo payBindInfo) {
        // On failure or a null payload nothing is built, and the blocks stay as they are in the
        // layout.
        if (!isSuccess||payBindInfo==null) return;
        // Only the value 1 counts as linked; any other value is treated as not linked.
        isBindAlipay = payBindInfo.getAlipay_binding() == 1;
        isBindWechat = payBindInfo.getWechat_binding() == 1;
        MsgInfo   bank_card  = payBindInfo.getBank_card();
        bank_id = bank_card!=null ?bank_card.getBankId() : 0;
        // Examples: no bank card gives 1, a stored type of 0 gives 1, and a stored 10 stays 10.
        card_type = bank_card==null?1:bank_card.getIdentityType()==0? 1 :bank_card.getIdentityType();
        String bank_name     = bank_card==null?null:bank_card.getBankName();
        String bank_no       = bank_card==null?null:bank_card.getBankNo();
        String real_name     = bank_card==null?null:bank_card.getRealName();
        String account_bank_name  = bank_card==null?null:bank_card.getAccountBankName();
        String id_no         = bank_card==null?null:bank_card.getIdNo();
        boolean isBindWechat = this.isBindWechat;
        boolean isBindAlipay = this.isBindAlipay;
        String        card_type_str;
        // Unknown codes get the same label as type 1, but card_type keeps the raw value. A code of
        // 5, for example, shows that label yet still adds the English name row and allows 50
        // characters for the certificate number.
        switch (card_type) {
            case 1:
                card_type_str="中国居民身份证";
                break;
            case 10:
                card_type_str="港澳居民来往内地通行证（回乡证）";
                break;
            case 11:
                card_type_str="台湾居民来往大陆通行证（台胞证）";
                break;
            default:
                card_type_str="中国居民身份证";
                break;
        }
        // The English name is an empty string, not null, when there is no bank card.
        initViewData(bank_name,bank_no,real_name,account_bank_name,id_no, isBindWechat,isBindAlipay, card_type_str, bank_card==null?"":bank_card.getRealEnglishName());
    }

    /**
     * 按入口类型设置标题并初始化对应的信息块，未知类型按银行卡入口处理
     */
    private void initViewData(String inputedCard_office, String inputedCardId, String inputedName,
                              String inputedAccountBank, String inputedIdcard, boolean isBindWechat,boolean isBindAlipay, String inputedCardType,String inputedEnglishName) {
        // Seeding the commit fields here means an untouched page sends back exactly what was
        // loaded.
        this.final_name = inputedName;
        this.final_bank_num = inputedCardId;
        this.final_account_bank_name = inputedAccountBank;
        this.final_id_num = inputedIdcard;
        this.final_bank_name = inputedCard_office;
        this.english_name = inputedEnglishName;
        // TAX builds the card block with the branch row, the identity block, the linking block and
        // the overseas link. ALIPAY builds only the identity block. WECHAT_1 builds the card block
        // without the branch row. WECHAT_2 and any unknown type build the card block without the
        // branch row plus the identity block.
        switch (type) {
            case ARG_MSG_TYPE_TAX:
                mKSHTitleBar.setTitleText("收款信息及纳税凭证");
                initCardBlocks(true, inputedCard_office, inputedCardId, inputedName, inputedAccountBank);
                initIdentityBlocks(inputedIdcard, inputedName,inputedCardType,inputedEnglishName);
                initRelationBlocks(isBindWechat,isBindAlipay);
                tv_commit.setText("确认收款信息");
                tv_overseas.setVisibility(View.VISIBLE);
                // Opens the feedback form with a prefilled title, source note and hint, for payees
                // whose details do not fit the fields on this page.
                tv_overseas.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("arg_feedback_title", "其他收款信息及纳税凭证");
                    bundle.putString("additional_msg", "来源于海外专家信息提交页");
                    bundle.putString("arg_edit_hint", "您可以在此处填写银行卡、银行名称、开户姓名、开户行名、身份凭证类型、发证国家、身份凭证姓名、身份凭证号码。");
                    context.jumpContainerActivity(FeedbackFragment.class, bundle);
                });
                break;
            case ARG_MSG_TYPE_ALIPAY:
                mKSHTitleBar.setTitleText("提现到支付宝余额");
                initIdentityBlocks(inputedIdcard, inputedName,inputedCardType,inputedEnglishName);
                tv_commit.setText("确认收款信息");
                break;
            case ARG_MSG_TYPE_WECHAT_1:
                mKSHTitleBar.setTitleText("微信提现到银行卡");
                initCardBlocks(false, inputedCard_office, inputedCardId, inputedName, inputedAccountBank);
                tv_commit.setText("确认收款信息");
                break;
            case ARG_MSG_TYPE_WECHAT_2:
            default:
                mKSHTitleBar.setTitleText("微信提现到银行卡");
                initCardBlocks(false, inputedCard_office, inputedCardId, inputedName, inputedAccountBank);
                initIdentityBlocks(inputedIdcard, inputedName,inputedCardType,inputedEnglishName);
                tv_commit.setText("确认收款信息");
                break;
        }
    }

    /**
     * Set by initRelationBlocks, which only the TAX entry calls.
     */
    List<InfoBar> block_relation;
    /**
     * showBranch adds the bank branch row; only the TAX entry passes true.
     */
    private void initCardBlocks(boolean showBranch, String inputedCard_office, String inputedCardId, String inputedName, String inputedAccountBank) {
        List<InfoBar> block_card                 = new ArrayList<>();
        // A centred, non-selectable note row placed first in the block.
        InfoBar       inputedCard_officeInfoBar  = new InfoBar.Builder().setTitle("微信提现支持17家银行，博远汇款支持所有银行。").setType(5).setSelectable(false).setValueGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL).builde();
        // When a value is empty, its hint text is shown as the value in grey. The click handlers
        // below therefore compare the current value with that hint text to tell an empty field
        // from a filled one.
        InfoBar       inputedAccountBankInfoBar  = new InfoBar.Builder().setTitle("开户行名").setValue(TextUtils.isEmpty(inputedAccountBank) ? "请填写开户行详细名称" : inputedAccountBank).setTextColor(TextUtils.isEmpty(inputedAccountBank) ? R.color.grey_info_blank : R.color.info_title).setIconRight(R.drawable.icon_arrow_in).builde();
        InfoBar       inputedCard_officeBar      = new InfoBar.Builder().setTitle("银行名称").setValue(TextUtils.isEmpty(inputedCard_office) ? "选择银行" : inputedCard_office).setTextColor(TextUtils.isEmpty(inputedCard_office) ? R.color.grey_info_blank : R.color.info_title).setIconRight(R.drawable.icon_arrow_in).builde();
        InfoBar       inputedNameInfoBar         = new InfoBar.Builder().setTitle("中文姓名").setValue((TextUtils.isEmpty(inputedName) ? "姓名应与银行卡和身份证一致" : inputedName)).setTextColor(TextUtils.isEmpty(inputedName) ? R.color.grey_info_blank : R.color.info_title).setIconRight(R.drawable.icon_arrow_in).builde();
        InfoBar       inputedCardIdInfoBar       = new InfoBar.Builder().setTitle("银行卡号").setValue(TextUtils.isEmpty(inputedCardId) ? "填写与银行匹配的银行卡号" : inputedCardId).setTextColor(TextUtils.isEmpty(inputedCardId) ? R.color.grey_info_blank : R.color.info_title).setIconRight(R.drawable.icon_arrow_in).builde();
        // 顺序固定
        block_card.add(inputedCard_officeInfoBar);
        block_card.add(inputedCard_officeBar);
        block_card.add(inputedCardIdInfoBar);
        block_card.add(inputedNameInfoBar);
        if (showBranch) {
            block_card.add(inputedAccountBankInfoBar);
        }
        // The block is added before init is called on the view.
        mKSHInfoView_card.addInfoBlock(block_card);
        mKSHInfoView_card.setShowPaddingTop(false);
        mKSHInfoView_card.init();
        // Clicks are dispatched by row title, so these case labels must match the titles built
        // above and the titles passed to setItemValueAndColor in onActivityResult.
        mKSHInfoView_card.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener() {
            @Override
            public void onInfoBarClick(String title) {
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                switch (title) {
                    case "银行名称":
                        Bundle bundle = new Bundle();
                        // The bank list receives 1 for the TAX entry and 2 for every other entry.
                        bundle.putInt("arg_code_bank_type", TextUtils.equals(type, ARG_MSG_TYPE_TAX) ? 1 : 2);
                        context.jumpContainerActivityForResult(BankListSelectFragment.class, bundle, REQUEST_CODE_BANK_SELECT);
                        break;
                    case "银行卡号":
                        bundle = new Bundle();
                        bundle.putString("arg_title_name", "银行卡号");
                        bundle.putString("arg_type_hint", "填写与银行匹配的银行卡号");
                        bundle.putString("arg_type_input", "arg_result_card_num");
                        String cardId = mKSHInfoView_card.getItemValue(title);
                        // If the row still shows its hint, the editor gets an empty original
                        // value. For example, an untouched card row sends "" rather than the hint
                        // text.
                        cardId = TextUtils.equals("填写与银行匹配的银行卡号", cardId)?"":cardId;
                        bundle.putString("arg_origin_content", cardId);
                        // Only the card number editor gets this input content type.
                        bundle.putInt("arg_input_content_type", 1);
                        context.jumpContainerActivityForResult(InputEditFragment.class, bundle, REQUEST_CODE_BANK_CARD_NUM);
                        break;
                    case "中文姓名":
                        bundle = new Bundle();
                        bundle.putString("arg_title_name", "中文姓名");
                        bundle.putString("arg_type_hint", "填写与银行卡号和纳税凭证匹配的姓名");
                        bundle.putString("arg_type_input", "arg_result_name");
                        String name = mKSHInfoView_card.getItemValue(title);
                        name = TextUtils.equals("姓名应与银行卡和身份证一致", name)?"":name;
                        bundle.putString("arg_origin_content", name);
                        context.jumpContainerActivityForResult(InputEditFragment.class, bundle, REQUEST_CODE_NAME);
                        break;
                    case "开户行名":
                        bundle = new Bundle();
                        bundle.putString("arg_title_name", "开户行名");
                        bundle.putString("arg_type_hint", "填写开户行详细名称");
                        bundle.putString("arg_type_input", "arg_result_card_name");
                        String cardName = mKSHInfoView_card.getItemValue(title);
                        cardName = TextUtils.equals("请填写开户行详细名称", cardName)?"":cardName;
                        bundle.putString("arg_origin_content", cardName);
                        context.jumpContainerActivityForResult(InputEditFragment.class, bundle, REQUEST_CODE_CARD_NAME);
                        break;
                }
            }
        });
    }

    /**
     * The list is kept in block_tax so that a later certificate type change can add or remove the
     * English name row.
     */
    private void initIdentityBlocks(String inputedIdcard, String inputedName,String inputedCardType,String inputedEnglishName) {
        block_tax = new ArrayList<>();
        InfoBar       inputedIdnumInfoBar_1 = new InfoBar.Builder().setTitle("纳税凭证用于博远为您缴纳个税").setType(5).setSelectable(false).setValueGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL).builde();
        InfoBar       inputedTaxTypeInfoBar = new InfoBar.Builder().setTitle("凭证类型").setValue(inputedCardType).setTextColor(TextUtils.isEmpty(inputedIdcard) ? R.color.grey_info_blank : R.color.info_title).setIconRight(R.drawable.icon_arrow_in).builde();
        InfoBar       inputedIdnumInfoBar_2 = new InfoBar.Builder().setTitle("证件号").setValue(TextUtils.isEmpty(inputedIdcard) ? "请填写18位身份证号" : inputedIdcard).setTextColor(TextUtils.isEmpty(inputedIdcard) ? R.color.grey_info_blank : R.color.info_title).setIconRight(R.drawable.icon_arrow_in).builde();
        InfoBar inputedIdnameInfoBar  = new InfoBar.Builder().setTitle("中文姓名").setValue(TextUtils.isEmpty(inputedName) ? "姓名应与银行卡和身份证一致" : inputedName).setTextColor(TextUtils.isEmpty(inputedName) ? R.color.grey_info_blank : R.color.info_title).setIconRight(R.drawable.icon_arrow_in).builde();
        mEnglishName = new InfoBar.Builder().setTitle("英文姓名").setValue(TextUtils.isEmpty(inputedEnglishName) ? "姓名应与证件号一致" : inputedEnglishName).setTextColor(TextUtils.isEmpty(inputedEnglishName) ? R.color.grey_info_blank : R.color.info_title).setIconRight(R.drawable.icon_arrow_in).builde();
        block_tax.add(inputedIdnumInfoBar_1);
        block_tax.add(inputedTaxTypeInfoBar);
        block_tax.add(inputedIdnumInfoBar_2);
        block_tax.add(inputedIdnameInfoBar);
        // The English name row is shown only for non-mainland certificate types; for example, 10
        // and 11 both add it.
        if (card_type!=1){
            block_tax.add(mEnglishName);
        }
        mKSHInfoView_tax.addInfoBlock(block_tax);
        mKSHInfoView_tax.setShowPaddingTop(false);
        mKSHInfoView_tax.init();
        mKSHInfoView_tax.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener() {
            @Override
            public void onInfoBarClick(String title) {
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                // This bundle is used only by the certificate type case; each of the other cases
                // replaces it with a new one.
                Bundle bundle = new Bundle();
                switch (title) {
                    case "凭证类型":
                        // The current type is passed along; the selection comes back under
                        // REQUEST_CODE_CARD_SELECT.
                        bundle.putInt("arg_card", card_type);
                        context.jumpContainerActivityForResult(CardTypeSelectFragment.class, bundle, REQUEST_CODE_CARD_SELECT);
                        break;
                    case "证件号":
                        bundle = new Bundle();
                        bundle.putString("arg_title_name", "证件号");
                        bundle.putString("arg_type_hint", "请填写证件号");
                        bundle.putString("arg_type_input", "arg_result_identity_name");
                        String       identityNum = mKSHInfoView_tax.getItemValue(title);
                        identityNum = TextUtils.equals("请填写证件号", identityNum)?"":identityNum;
                        bundle.putString("arg_origin_content", identityNum);
                        // The input length limit depends on the certificate type: 1 gives 18, 10
                        // gives 11, 11 gives 8, and any other type gives 50.
                        int limit=50;
                        if (card_type==1)limit=18;
                        else if (card_type==10) limit=11;
                        else if (card_type==11)limit=8;
                        else limit=50;
                        bundle.putInt("limit",limit);
                        context.jumpContainerActivityForResult(InputEditFragment.class, bundle, REQUEST_CODE_IDENTITY_NUM);
                        break;
                    case "中文姓名":
                        bundle = new Bundle();
                        bundle.putString("arg_title_name", "中文姓名");
                        bundle.putString("arg_type_hint", "填写与证件号和银行卡匹配的姓名");
                        bundle.putString("arg_type_input", "arg_result_tax_name");
                        String  taxName = mKSHInfoView_tax.getItemValue(title);
                        taxName = TextUtils.equals("姓名应与银行卡和身份证一致", taxName)?"":taxName;
                        bundle.putString("arg_origin_content", taxName);
                        context.jumpContainerActivityForResult(InputEditFragment.class, bundle, REQUEST_CODE_TAX_NAME);
                        break;case "英文姓名":
                        bundle = new Bundle();
                        bundle.putString("arg_title_name", "英文姓名");
                        bundle.putString("arg_type_hint", "填写与证件号匹配的姓名");
                        // Uses the same result key as the Chinese name editor; onActivityResult
                        // tells the two apart only by their request codes.
                        bundle.putString("arg_type_input", "arg_result_tax_name");
                        String  englishName = mKSHInfoView_tax.getItemValue(title);
                        englishName = TextUtils.equals("姓名应与证件号一致", englishName)?"":englishName;
                        bundle.putString("arg_origin_content", englishName);
                        context.jumpContainerActivityForResult(InputEditFragment.class, bundle, REQUEST_CODE_NAME_ENGLISH);
                        break;
                }
            }
        });
    }

    /**
     * @param bWechatBind 微信是否绑定
     * @param bAliBind    支付宝绑定状态
     */
    private void initRelationBlocks(boolean bWechatBind, boolean bAliBind) {
        block_relation = new ArrayList<>();
        // Rows that are not linked are shown in blue; the click handler reads the flags, not these
        // labels.
        block_relation.add(new InfoBar.Builder().setTitle("关联第三方支付平台后，可通过博远APP提现费用").setType(5).setSelectable(false).setValueGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL).builde());
        block_relation.add(new InfoBar.Builder().setTitle("微信").setValue(bWechatBind ? "已绑定" : "未绑定").setTextColor(bWechatBind ? R.color.info_title : R.color.std_blue).setIconLeft(R.drawable.icon_wechat_relation).builde());
        block_relation.add(new InfoBar.Builder().setTitle("支付宝").setValue(bAliBind ? "已绑定" : "未绑定").setTextColor(bAliBind ? R.color.info_title : R.color.std_blue).setIconLeft(R.drawable.icon_alipay_relation).builde());
        mKSHInfoView_relation.addInfoBlock(block_relation);
        mKSHInfoView_relation.setShowPaddingTop(false);
        mKSHInfoView_relation.init();
        mKSHInfoView_relation.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener() {
            @Override
            public void onInfoBarClick(String title) {
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                switch (title) {
                    case "微信":
                        // showJudge takes 2 for WeChat and 1 for Alipay.
                        showJudge(2);
                        break;
                    case "支付宝":
                        showJudge(1);
                        break;
                }
            }
        });
    }

    /**
     * @param i 绑定微信或支付宝条件判断，1 为支付宝，2 为微信
     */
    private void showJudge(int i) {
        // If the account is linked, an unlink confirmation is shown. An unlinked Alipay account
        // first shows the real-name warning and links only after that dialog is confirmed. An
        // unlinked WeChat account starts linking right away.
        if (i == 1) {
            if (isBindAlipay) {
                showDialog(1);
            } else {
                showRealNameDialog(()-> bindAliPay());
            }
        } else {
            if (isBindWechat) {
                showDialog(2);
            } else {
                bindWeChat();
            }
        }
    }

    /**
     * @param i 解绑确认框，1 为支付宝，2 为微信
     */
    private void showDialog(int i) {
        DialogUtil.showAlertContentDialog(context, "取消绑定将无法通过APP提现费用。", "保持绑定", "", "取消绑定", false, new DialogUtil.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                if (i == 1) {
                    // The code passed here, "1" for Alipay or "2" for WeChat, comes back as
                    // bindType in onUnBind.
                    presenter.unBindWithdraw(WithdrawMessageInputFragment.this, "1");
                } else {
                    presenter.unBindWithdraw(WithdrawMessageInputFragment.this, "2");
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onCenter() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 is handled; any other code, including a cancelled screen, leaves
        // every field unchanged.
        if (resultCode == 200) {
            switch (requestCode) {
                case REQUEST_CODE_BANK_SELECT:
                    // Returns early if the bank picker sent no extras.
                    if (data == null || data.getExtras() == null) {
                        return;
                    }
                    Bundle bundle = data.getExtras();
                    Bank code = (Bank) bundle.getSerializable("arg_result_code_bank");
                    if (null != code) {
                        mKSHInfoView_card.setItemValueAndColor("银行名称", code.getBank_name(), R.color.info_title);
                        bank_id = code.getBank_id();
                        final_bank_name = code.getBank_name();
                    }
                    break;
                case REQUEST_CODE_BANK_CARD_NUM:
                    final_bank_num = data.getStringExtra("arg_result_card_num");
                    mKSHInfoView_card.setItemValueAndColor("银行卡号", data.getStringExtra("arg_result_card_num"), R.color.info_title);
                    break;
                case REQUEST_CODE_NAME:
                    // The name edit updates both blocks, because the card and tax name rows share
                    // the single final_name value.
                    final_name = data.getStringExtra("arg_result_name");
                    mKSHInfoView_card.setItemValueAndColor("中文姓名", data.getStringExtra("arg_result_name"), R.color.info_title);
                    mKSHInfoView_tax.setItemValueAndColor("中文姓名", data.getStringExtra("arg_result_name"), R.color.info_title);
                    break;
                case REQUEST_CODE_CARD_NAME:
                    final_account_bank_name = data.getStringExtra("arg_result_card_name");
                    mKSHInfoView_card.setItemValueAndColor("开户行名", data.getStringExtra("arg_result_card_name"), R.color.info_title);
                    break;
                case REQUEST_CODE_IDENTITY_NUM:
                    final_id_num = data.getStringExtra("arg_result_identity_name");
                    mKSHInfoView_tax.setItemValueAndColor("证件号", data.getStringExtra("arg_result_identity_name"), R.color.info_title);
                    break;
                case REQUEST_CODE_TAX_NAME:
                    final_name = data.getStringExtra("arg_result_tax_name");
                    mKSHInfoView_tax.setItemValueAndColor("中文姓名", data.getStringExtra("arg_result_tax_name"), R.color.info_title);
                    mKSHInfoView_card.setItemValueAndColor("中文姓名", data.getStringExtra("arg_result_tax_name"), R.color.info_title);
                    break;
                case REQUEST_CODE_NAME_ENGLISH:
                    english_name = data.getStringExtra("arg_result_tax_name");
                    mKSHInfoView_tax.setItemValueAndColor("英文姓名", data.getStringExtra("arg_result_tax_name"), R.color.info_title);
                    break;
                case REQUEST_CODE_CARD_SELECT:
                    // A missing extra yields 0. That shows the type-1 label, but because 0 is not
                    // 1 the English name row is still added.
                    card_type = data.getIntExtra("arg_result_card_type", 0);
                    String card_type_str;
                    switch (card_type) {
                        case 1:
                            card_type_str="中国居民身份证";
                            break;
                        case 10:
                            card_type_str="港澳居民来往内地通行证（回乡证）";
                            break;
                        case 11:
                            card_type_str="台湾居民来往大陆通行证（台胞证）";
                            break;
                        default:
                            card_type_str="中国居民身份证";
                            break;
                    }
                    mKSHInfoView_tax.setItemValueAndColor("凭证类型", card_type_str, R.color.info_title);
                    // block_tax is set only by initIdentityBlocks. The contains checks keep the
                    // English row from being removed when absent or added twice, and init is
                    // called again so the view reflects the changed list.
                    if (card_type==1){
                        if (block_tax.contains(mEnglishName))block_tax.remove(mEnglishName);
                        mKSHInfoView_tax.setShowPaddingTop(false);
                        mKSHInfoView_tax.init();
                    }else{
                        if (!block_tax.contains(mEnglishName))block_tax.add(mEnglishName);
                        mKSHInfoView_tax.setShowPaddingTop(false);
                        mKSHInfoView_tax.init();
                    }
                    break;
            }
        }
    }

    /**
     * 绑定微信
     */
    public void bindWeChat() {
        // The response is consumed by the WxCodeEvent handler, which accepts it only when the
        // returned state equals wx_state.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = wx_state;
        mIWXAPI.sendReq(req);
    }

    /**
     * 绑定支付宝
     */
    private void bindAliPay() {
        // The sign string arrives in onGetAliSignCompleted.
        presenter.getAliSign(this);
    }

    @Override
    public void onCommitPayMsg(boolean isSuccess, String errors) {
        // The button is re-enabled on success and on failure.
        tv_commit.setEnabled(true);
        if (isSuccess) {
            tv_tips.setVisibility(View.GONE);
            // Non-tax entries go on to the withdrawal detail screen with withdraw type 1 for
            // Alipay and 2 otherwise; the TAX entry shows a toast and finishes the activity.
            if (!TextUtils.equals(type, ARG_MSG_TYPE_TAX)) {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_withdraw_type", TextUtils.equals(type, ARG_MSG_TYPE_ALIPAY) ? 1 : 2);
                context.onAction(new WithdrawDetailFragment(), bundle, true, false);
            }else{
                showToast("提交成功");
                context.finish();
            }
        } else {
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(errors);
            // The error tip is hidden again after 10 seconds; addSubscription holds the timer, and
            // the null check covers a tip view that no longer exists.
            addSubscription(Observable.timer(10000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(String -> {
                if (tv_tips != null) tv_tips.setVisibility(View.GONE);
            }));
        }
    }

    @Override
    public void onGetAliSignCompleted(boolean isSuccess, String signStr) {
        // A failure to get the sign string is ignored without a message.
        if (isSuccess) {
            // AuthTask.authV2 blocks while the Alipay flow runs, so it is subscribed on a new
            // thread and its result is observed on the main thread.
            addSubscription(Observable.create(new Observable.OnSubscribe<Map<String, String>>() {
                @Override
                public void call(Subscriber<? super Map<String, String>> subscriber) {
                    AuthTask authTask = new AuthTask(context);
                    Map<String, String> result = authTask.authV2(signStr, true);
                    // Emits a single result and never calls onCompleted.
                    subscriber.onNext(result);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<Map<String, String>>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    showToast("授权失败" + ":" + e.getMessage());
                }

                @Override
                public void onNext(Map<String, String> result) {
                    AuthResult authResult = new AuthResult(result, true);
                    String     resultStatus  = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        presenter.saveAliCode(WithdrawMessageInputFragment.this, authResult.getAuthCode());
                    } else {
                        // 其他状态值则为授权失败
                        showToast("授权失败" + "," + resultStatus);
                    }
                }
            }));
        }

    }

    @Override
    public void onSaveAliCode(boolean isSuccess) {
        if (isSuccess) {
            // The flag is set together with the label, so the next tap on this row offers
            // unlinking.
            isBindAlipay = true;
            mKSHInfoView_relation.setItemValueAndColor("支付宝", "已绑定", R.color.info_title);
        }
    }

    @Override
    public void onSaveWechatCode(boolean isSuccess) {
        if (isSuccess) {
            isBindWechat = true;
            mKSHInfoView_relation.setItemValueAndColor("微信", "已绑定", R.color.info_title);
        }
    }

    @Override
    public void onUnBind(boolean isSuccess, String bindType) {
        if (isSuccess) {
            // Updates the flag and the row only when the server confirmed the unlink.
            updatePauBtn(bindType);
        }
    }

    // 1 为解绑支付宝
    // 2 为解绑微信
    private void updatePauBtn(String type) {
        // The type parameter shadows the entry-type field, so inside this method type is the
        // unlink code ("1" for Alipay, "2" for WeChat).
        if (TextUtils.equals(type, "1")) {
            isBindAlipay = false;
            mKSHInfoView_relation.setItemValueAndColor("支付宝", "未绑定", R.color.std_blue);
        } else if (TextUtils.equals(type, "2")) {
            isBindWechat = false;
            mKSHInfoView_relation.setItemValueAndColor("微信", "未绑定", R.color.std_blue);
        }
    }

    /**
     * @param action 绑定支付宝提示框确认后执行
     */
    private void showRealNameDialog(final Action0 action) {
        DialogUtil.showStdAlertDialog(context, "", "", "您将要绑定的支付宝账户实名，应与您提供给博远的银行卡账户姓名一致，否则无法提现。", "取消", "", "继续绑定", 2, new DialogUtil.OnDialogBtnClickListener() {
            @Override
            public void onRightClick() {
                // Only the continue button runs the linking action; cancelling does nothing.
                action.call();
            }

            @Override
            public void onLeftClick() {

            }

            @Override
            public void onMiddleClick() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in onCreateView, so events are delivered from view
        // creation until the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
