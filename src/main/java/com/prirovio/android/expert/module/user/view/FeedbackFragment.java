/*
 * Collects a free-text feedback message and sends it through the presenter. Launch arguments set
 * the title, the input hint, extra text appended to every message, and whether a contact section
 * is shown. The submit button is enabled only while the field holds text, and an input filter
 * rejects any insertion that contains surrogate characters. On success the fragment shows a toast
 * and finishes the host activity; on failure it only shows a toast. The contact rows open the
 * dialer or an email-app chooser.
 */
package com.prirovio.android.expert.module.user.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.user.presenter.FeedbackPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;

public class FeedbackFragment extends BaseFragment<FeedbackPresenter> implements FeedbackPresenter.FeedbackCallback {

    public static final String ARG_ADDITIONAL_MSG = "additional_msg";
    public static final String ARG_CONTAINER_CONTACT = "arg_container_contact";
    public static final String ARG_EDIT_HINT = "arg_edit_hint";
    public static final String ARG_FEEDBACK_TITLE = "arg_feedback_title";
    private KSHTitleBar mKSHTitleBar;
    private EditText et_suggestion;
    private Button btn_commit;

    private String additionalMsg = "";
    /**
     * Only the value 1 reveals the contact section; any other value, including the default 0,
     * leaves it as the layout defines it.
     */
    private int isContainContact;
    private String hint;
    private String title;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        additionalMsg = bundle.getString(ARG_ADDITIONAL_MSG, "");
        isContainContact = bundle.getInt(ARG_CONTAINER_CONTACT, 0);
        hint = bundle.getString(ARG_EDIT_HINT,"期待您的宝贵意见");
        title = bundle.getString(ARG_FEEDBACK_TITLE,"意见反馈");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it, and keeps the keyboard hidden when the screen
        // opens.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggestion, null);

        mKSHTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        et_suggestion = (EditText) view.findViewById(R.id.et_suggestion);
        btn_commit = (Button) view.findViewById(R.id.btn_commit);
        // Stays disabled until afterTextChanged sees non-empty text.
        btn_commit.setEnabled(false);

        mKSHTitleBar.setTitleText(title);

        if (isContainContact == 1){
            RelativeLayout containerContact = (RelativeLayout) view.findViewById(R.id.container_contact);
            containerContact.setVisibility(View.VISIBLE);

            TextView tv_prirovio_key = (TextView) view.findViewById(R.id.tv_prirovio_key);
            TextView tv_prirovio_value = (TextView) view.findViewById(R.id.tv_prirovio_value);
            TextView tv_email_key = (TextView) view.findViewById(R.id.tv_email_key);
            TextView tv_email_value = (TextView) view.findViewById(R.id.tv_email_value);
            TextView tv_phone_key = (TextView) view.findViewById(R.id.tv_phone_key);
            TextView tv_phone_value = (TextView) view.findViewById(R.id.tv_phone_value);

            // Each key view and its value view share one listener, so tapping either one does the
            // same thing.
            View.OnClickListener invokeGlobalEmail = v -> invokeEmail("support@mail.example", "示例专家APP客户意见反馈", "");
            View.OnClickListener invokeAnjuEmail = v-> invokeEmail("contact@mail.example", "示例专家APP客户意见反馈", "");
            View.OnClickListener invokePhone = v-> invokePhone("+86 021-0000-0000");

            tv_prirovio_key.setOnClickListener(invokeGlobalEmail);
            tv_prirovio_value.setOnClickListener(invokeGlobalEmail);

            tv_email_key.setOnClickListener(invokeAnjuEmail);
            tv_email_value.setOnClickListener(invokeAnjuEmail);

            tv_phone_key.setOnClickListener(invokePhone);
            tv_phone_value.setOnClickListener(invokePhone);
        }

        // The message is the typed text, a newline, then additionalMsg; with typed "slow" and
        // additionalMsg "v2" it sends "slow\nv2", and with the default empty additionalMsg it ends
        // in a newline.
        btn_commit.setOnClickListener(v -> presenter.submitFeedback(et_suggestion.getText().toString().concat("\n").concat(additionalMsg), ""));

        // 过滤代理对字符（如表情符号）
        InputFilter mInputFilter = (source, start, end, dest, dstart, dend) -> {
            // If any character in the inserted range is a surrogate half, the whole insertion is
            // replaced by "", so pasting two letters followed by an emoji inserts nothing;
            // returning null keeps the input as typed.
            int type;
            for (int index = start; index < end; index++) {
                type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        };

        // setFilters replaces the field's whole filter array, so this filter is the only one on
        // the field.
        et_suggestion.setFilters(new InputFilter[]{mInputFilter});
        et_suggestion.setHint(hint);

        et_suggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check is only for an empty string, so text made of spaces still enables the
                // button.
                btn_commit.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });

        return view;
    }

    @Override
    public FeedbackPresenter getPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    public void onSubmitFeedbackCompleted(boolean isSuccess) {
        if (isSuccess) {
            showToast("提交成功");
            // Finishes the host activity, not just this fragment.
            context.finish();
        }else{
            showToast("提交失败");
        }
    }

    /**
     * 打开拨号界面
     */
    private void invokePhone(String telephone) {
        // A null or empty number does nothing.
        if (!TextUtils.isEmpty(telephone)) {
            Uri data = Uri.parse( "tel:" + telephone);
            // ACTION_DIAL opens the dialer with the number filled in but places no call itself.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * 通过邮件类应用发送邮件
     */
    private void invokeEmail(String email, String subject,String content) {
        Uri uri= Uri.parse("mailto:"+email);
        String[]email_receive = {email};
        Intent it= new Intent(Intent.ACTION_SENDTO,uri);
        // The mailto: URI supplies the To address, and the same address is also added as CC.
        it.putExtra(Intent.EXTRA_CC,email_receive); // 抄送
        it.putExtra(Intent.EXTRA_SUBJECT, subject);// 主题
        it.putExtra(Intent.EXTRA_TEXT, content); // 内容
        // Wrapping the intent in a chooser asks the user to pick a mail app every time.
        startActivity(Intent.createChooser(it, "请选择邮件类应用"));
    }


}
