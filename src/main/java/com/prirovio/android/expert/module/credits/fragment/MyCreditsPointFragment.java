/*
 * Shows the user's points page: the balance, the current weekly draw, recent draw history, and a
 * field for converting points to cash. onCreateView asks the presenter to load the page data.
 * onLoadCompleted stores the use count, cost, balance and draw ids in fields and only then wires
 * the select, history, my-numbers and exchange clicks, which read those fields later. Choosing a
 * number goes through a dialog that submits draw_id and the entered number, and success in
 * onScore2LuckyNum reloads the page. The exchange field's watcher keeps the amount a whole
 * multiple of 100 within the balance; confirming submits it, and onExchangeCompleted shows a toast
 * or a dialog leading to the withdrawal info page.
 */
package com.prirovio.android.expert.module.credits.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.credits.model.model.MySelectPageInfo;
import com.prirovio.android.expert.module.credits.model.model.SelectCurrentData;
import com.prirovio.android.expert.module.credits.model.model.SelectDetail;
import com.prirovio.android.expert.module.credits.presenter.MyCreditsPointPresenter;
import com.prirovio.android.expert.module.pay.view.WithdrawMessageInputFragment;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.StringUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.List;

public class MyCreditsPointFragment extends BaseFragment<MyCreditsPointPresenter> implements MyCreditsPointPresenter.MyCreditsPointCallback {

    /**
     * Inflated once and kept: onCreateView returns this same view if asked again, so the lookups,
     * listeners and initial load run only on the first call.
     */
    private View mView;
    private TextView tv_credits_num;
    private RelativeLayout tv_credits_rule;
    private TextView tv_lucky_desc;
    /**
     * Last text reported by the number-selection dialog's edit listener, read when the user
     * confirms that dialog.
     */
    private String commitNumber;
    private TextView tv_select;
    private TextView tv_select_status;
    private LinearLayout ll_container;
    private TextView tv_last_awards;
    private TextView tv_my_code;
    private EditText et_point;
    private TextView tv_exchange;
    private TextWatcher mTextWatcher;
    /**
     * Amount in whole hundreds currently in the exchange field, or -1 when the field is empty; -1
     * tells the watcher the next digit is the first one typed rather than one inserted before the
     * trailing "00".
     */
    private long user_input = -1;
    /**
     * Filled from the page data: times and needScore feed the selection dialog text, myScore caps
     * the exchange amount, last_draw_id goes to the history page and draw_id to the number commit.
     */
    private int times;
    private int needScore;
    private int myScore;
    private int last_draw_id;
    private int draw_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the soft keyboard on entry and pans the window rather than resizing it, in step
        // with the focus request on the exchange field.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public MyCreditsPointPresenter getPresenter() {
        return new MyCreditsPointPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView != null)
            return mView;
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_my_credits_point, null);
        KSHTitleBar title = mView.findViewById(R.id.kshTitleBar);
        tv_credits_num = mView.findViewById(R.id.tv_credits_num);
        TextView tv_detail = mView.findViewById(R.id.tv_credits_detail);
        tv_credits_rule = mView.findViewById(R.id.rl_lucky_code);
        LinearLayout ll_title = mView.findViewById(R.id.ll_title);
        tv_lucky_desc = mView.findViewById(R.id.tv_current_desc);
        tv_select = mView.findViewById(R.id.tv_select_num);
        tv_select_status = mView.findViewById(R.id.tv_select_status);
        ll_container = mView.findViewById(R.id.ll_select_example);
        tv_last_awards = mView.findViewById(R.id.tv_left);
        tv_my_code = mView.findViewById(R.id.tv_right);
        et_point = mView.findViewById(R.id.et_exchange);
        tv_exchange = mView.findViewById(R.id.btn_exchange);
        et_point.requestFocus();
        // Results arrive in onLoadCompleted; until then the select, history, my-numbers and
        // exchange views have no click listeners.
        presenter.loadMyScorePagerData(this);
        title.setBackgroundColor(getResources().getColor(R.color.transparent));
        title.setTitleColor(R.color.white);
        title.setTitleText("我的积分");
        tv_detail.setOnClickListener(v -> {
            context.jumpContainerActivity(MyPointListFragment.class);
        });
        ll_title.setOnClickListener(v -> {
            context.jumpContainerActivity(LuckyNumberRuleFragment.class);
        });
        // Stays disabled until the watcher sees a nonzero amount that is within the balance.
        tv_exchange.setEnabled(false);
        editTextChangeListener();
        return mView;
    }

    private void initSelectStatusLayout(List<SelectDetail> list) {
        // Rows are rebuilt from scratch on every load; a null entry ends the loop, so entries
        // after it are not shown.
        ll_container.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            SelectDetail selectDetail = list.get(i);
            if (selectDetail == null)
                return;
            View item_select_num = LayoutInflater.from(context).inflate(R.layout.item_select_num, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, DeviceUtil.getPixelFromDip(context, 11));
            item_select_num.setLayoutParams(layoutParams);
            TextView tv_time = item_select_num.findViewById(R.id.tv_1);
            TextView tv_pepple = item_select_num.findViewById(R.id.tv_2);
            TextView tv_number = item_select_num.findViewById(R.id.tv_3);
            tv_time.setText(DateUtil.getTimeWithoutYear(selectDetail.getCreate_time()));
            tv_pepple.setText(selectDetail.getUsername());
            // Pads the draw number to four digits, e.g. 7 becomes 0007.
            tv_number.setText("号码:" + String.format("%04d", selectDetail.getDraw_numbers()));
            ll_container.addView(item_select_num);
        }
    }

    @Override
    public void onLoadCompleted(boolean isSucceed, MySelectPageInfo data) {
        // On failure or null data nothing is touched, so earlier values and listeners stay in
        // place.
        if (isSucceed && data != null) {
            initSelectStatusLayout(data.getDraw_history_list());
            times = data.getUse_count();
            needScore = data.getUse_integral();
            myScore = data.getMy_integral();
            last_draw_id = data.getLatest_draw_id();
            SelectCurrentData current_data = data.getDraw_detail();
            // Without a current draw, draw_id keeps its earlier value, and the select button is
            // unwired below.
            if (current_data != null)
                draw_id = current_data.getId();
            tv_credits_num.setText("" + myScore);
            tv_lucky_desc.setText(String.format("本周选号下周开奖，奖金最高%s元。", current_data == null ? "-" : current_data.getBig_award() + ""));
            tv_select_status.setText(data.getDraw_tip());
            if (current_data != null) {
                tv_credits_rule.setVisibility(View.VISIBLE);
                tv_select.setOnClickListener(v -> {
                    showSelectNumber();
                });
                tv_select.setText("选号抽奖");

            } else {
                tv_credits_rule.setVisibility(View.GONE);
                tv_select.setOnClickListener(null);
                tv_select.setText("活动暂未开始");
            }
            tv_last_awards.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_last_activity_id", last_draw_id);
                context.jumpContainerActivity(HistoryActivityListFragment.class, bundle);

            });
            tv_my_code.setOnClickListener(v -> context.jumpContainerActivity(MyNumberListFragment.class));
            tv_exchange.setOnClickListener(v -> {
                showExchangeDialog();
            });
        }
    }

    @Override
    public void onExchangeCompleted(boolean isSucceed, String withdrawId, int type, String msg) {
        if (isSucceed) {
            // A withdrawId longer than one character becomes the content of a follow-up dialog;
            // otherwise a plain success toast is shown.
            if (withdrawId != null && withdrawId.length() > 1) {
                showInputDialog(withdrawId);
            } else
                showToast("兑换成功，请进入“我的收入”查看。");
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onScore2LuckyNum(boolean isSucceed) {
        if (isSucceed) {
            showToast("选号成功，积分-" + needScore);
            // Reloads the page so the balance, today's count and the history show the spent
            // points.
            presenter.loadMyScorePagerData(this);
        }
    }

    /**
     * 选号弹窗
     */
    private void showSelectNumber() {
        String times_str = String.valueOf(times);
        String needScore_str = String.valueOf(needScore);
        String str = String.format("今天第%s次选号，消耗%s积分", times_str, needScore_str);
        SpannableString content = new SpannableString(str);
        // Offset 9 is the fixed text before the cost: three characters, the count, then six more.
        // With times 2 and needScore 50 the text is 今天第2次选号，消耗50积分 and the span covers indices 10
        // to 12, the "50"; the next two spans style the same range.
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#93713d")), times_str.length() + 9, times_str.length() + 9 + needScore_str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setSpan(new RelativeSizeSpan(1.3f), times_str.length() + 9, times_str.length() + 9 + needScore_str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setSpan(new StyleSpan(Typeface.BOLD), times_str.length() + 9, times_str.length() + 9 + needScore_str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        DialogUtil.showSelectNumberDialog(context, content, "再想想", "确定选取", new DialogUtil.OnDialogEditListener() {
            @Override
            public void onEditCompleted(String str) {
                commitNumber = str;//输入框里面的数据
            }
        }, new DialogUtil.OnTwoLineClickListener() {
            @Override
            public void onLeft() {

            }

            @Override
            public void onRight() {
                if (!TextUtils.isEmpty(commitNumber)) {
                    // Runs only when the dialog reported text; it is parsed as an int and sent
                    // with draw_id, and the outcome returns in onScore2LuckyNum.
                    presenter.commitEchange2LuckNumber(MyCreditsPointFragment.this, draw_id, Integer.valueOf(commitNumber));
                }

            }
        });
    }

    /**
     * 兑换积分输入监听，输入值按百取整
     */
    private void editTextChangeListener() {
        // Keeps the field a multiple of 100: it always ends in "00" with the cursor before it, so
        // typed digits form the hundreds. Typing 5 gives 500 with the cursor at 1; typing 3 then
        // gives 5300, which is divided by 100 to 53 and written back as 5300.
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the field at ten characters: an eleventh digit typed before the "00" sits
                // at length-3 and is removed, so 12345678900 becomes 1234567800.
                if (s.length() > 10) {//小于百分位之后，删除百分为前的数据
                    s.delete(s.length() - 3, s.length() - 2);
                }
                if (StringUtil.isNumeric(s.toString())) {//判断输入格式
                    // The first digit has no "00" after it yet, so it is taken as is; later text
                    // already carries the "00" and is divided by 100.
                    if (user_input == -1)
                        user_input = Long.parseLong(s.toString());
                    else {//此时代表已经输入百分位
                        user_input = Long.parseLong(s.toString()) / 100;
                    }
                    // Detached while the text is rewritten so the setText calls below do not
                    // re-enter this watcher.
                    et_point.removeTextChangedListener(mTextWatcher);
                    // Zero, e.g. deleting the only hundreds digit so "500" becomes "00", empties
                    // the field and resets user_input to -1 so the next digit counts as first
                    // again.
                    if (user_input == 0) {
                        et_point.setText("");
                        et_point.setSelection(0);
                        user_input = -1;
                        tv_exchange.setEnabled(false);
                    } else {
                        et_point.setText(user_input + "00");
                        et_point.setSelection(String.valueOf(user_input).length());
                        tv_exchange.setEnabled(true);
                    }
                    et_point.addTextChangedListener(mTextWatcher);
                } else {
                    showToast("请输入正确格式");
                    tv_exchange.setEnabled(false);
                }
                if (!TextUtils.isEmpty(et_point.getText())) {
                    // Compares the full amount, "00" included, with the balance: with myScore 450,
                    // 500 disables the button and shows the insufficient label, while 400 enables
                    // it.
                    if (Long.parseLong(et_point.getText().toString()) > myScore) {
                        tv_exchange.setEnabled(false);
                        tv_exchange.setText("积分不足");
                    } else {
                        tv_exchange.setEnabled(true);
                        tv_exchange.setText("立即兑换");
                    }
                } else {
                    tv_exchange.setText("立即兑换");
                }

            }
        };
        et_point.addTextChangedListener(mTextWatcher);
    }

    private void showInputDialog(String withdrawId) {
        DialogUtil.showAlertContentDialog(context, withdrawId, "再想想", "", "完善信息", false, new DialogUtil.OnDialogClickListener() {
            @Override
            public void onCenter() {
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Opens the withdrawal info page with both binding flags 0 and the entrance value
                // "1".
                jumpFillMsgPage(0, 0, "1");
            }
        });
    }

    private void jumpFillMsgPage(int isBandWechat, int isBandAlipay, String withdrawId) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_is_bind_wechat", isBandWechat);
        bundle.putInt("arg_is_bind_alipay", isBandAlipay);
        bundle.putString("extract_money_entrance", withdrawId);
        context.jumpContainerActivity(WithdrawMessageInputFragment.class, bundle);
    }

    /**
     * 兑换dialog
     */
    private void showExchangeDialog() {
        // The watcher keeps this a multiple of 100; the yuan figure is point / 100 in integer
        // division, so 500 points reads as 5 yuan.
        int point = Integer.valueOf(et_point.getText().toString());
        String exchangeContent = String.format("将%d积分兑换为%d元人民币(税前)，确认吗？", point, point / 100);
        DialogUtil.showStdAlertDialog(context, "", exchangeContent, "兑换后，可通过支付宝提现(马上到账)，或由示例公司将费用发放到您的银行卡(次月到账)。", "再想想", "", "确定兑换", 2,
                new DialogUtil.OnDialogBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onMiddleClick() {

                    }

                    @Override
                    public void onRightClick() {
                        // Re-reads the field at confirm time; the outcome arrives in
                        // onExchangeCompleted.
                        presenter.commitExchange2Cash(MyCreditsPointFragment.this, Integer.valueOf(et_point.getText().toString()));
                    }
                });
    }

}
