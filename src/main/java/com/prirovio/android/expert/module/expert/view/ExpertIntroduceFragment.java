/*
 * A form for recommending an expert, with name, phone and reason inputs held in a BlankView, a
 * submit button and an invite-code line. onCreateView builds the form and then asks the presenter
 * for the invite code. Every edit re-runs checkInput, which enables submit only when all three
 * fields are non-empty. A tap on submit sends the fields with the mobile contact type, and success
 * clears and rebuilds the form and disables submit again.
 */
package com.prirovio.android.expert.module.expert.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.enumclass.ContactType;
import com.prirovio.android.expert.module.expert.model.bean.ExpertIntroduceData;
import com.prirovio.android.expert.module.expert.presenter.ExpertIntroducePresenter;
import com.prirovio.android.expert.util.TextUtil;
import com.prirovio.android.expert.widget.kshblankview.BlankView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpertIntroduceFragment extends BaseFragment<ExpertIntroducePresenter> implements ExpertIntroducePresenter.ExpertIntroduceCallback {
    private View view;
    private BlankView blankView;
    private TextView tv_invite_code;
    private TextView tv_submit;

    @Override
    public ExpertIntroducePresenter getPresenter() {
        return new ExpertIntroducePresenter(this);
    }

    /**
     * All three items share one watcher, so an edit in any field re-checks the whole form. The
     * item keys "name", "contact_way" and "recommend_reason" are read back by checkInput and by
     * the submit listener, so a renamed key must change in all three places. This method runs
     * again after a successful submit.
     */
    public void refreshInfoView() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        };

        blankView.addBlankItem(BlankView.BlankItem.Builder.getInstance("name").setTitle(context.getString(R.string.expert_name)).setHint(context.getString(R.string.input_expert_name)).setBackground(R.drawable.info_top_transparent).setType(BlankView.BlankItem.TYPE_EDITTEXT).setTextWatcher(textWatcher).build());
        blankView.addBlankItem(BlankView.BlankItem.Builder.getInstance("contact_way").setTitle(context.getString(R.string.expert_cellphone)).setBackground(R.drawable.info_top_transparent).setHint(context.getString(R.string.input_expert_cellphone)).setType(BlankView.BlankItem.TYPE_EDITTEXT).setTextWatcher(textWatcher).build());
        blankView.addBlankItem(BlankView.BlankItem.Builder.getInstance("recommend_reason").setTitle(context.getString(R.string.introduce_reason)).setBackground(R.drawable.info_top_transparent).setHint(context.getString(R.string.input_introduce_reason)).setType(BlankView.BlankItem.TYPE_EDITTEXT).setTextWatcher(textWatcher).build());

        blankView.init();
    }

    public void checkInput() {
        String expertName = (String) blankView.getData("name");
        String contactWay = (String) blankView.getData("contact_way");
        String introduceReason = (String) blankView.getData("recommend_reason");

        // TextUtils.isEmpty only checks for null or zero length, so a field holding just spaces
        // counts as filled.
        boolean disableCondition = TextUtils.isEmpty(expertName) || TextUtils.isEmpty(contactWay) || TextUtils.isEmpty(introduceReason);
        tv_submit.setEnabled(!disableCondition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden when the screen opens, and the window resizes when the
        // keyboard does appear.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An existing view is returned as is, which skips the listener setup, the form build and
        // the invite-code request.
        if (getView() != null) {
            return getView();
        }
        view = inflater.inflate(R.layout.fragment_expert_introduce, null);
        tv_invite_code = (TextView) view.findViewById(R.id.tv_invite_code);
        blankView = (BlankView) view.findViewById(R.id.blankView);
        tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        // Submit starts disabled and stays so until checkInput sees all three fields filled.
        tv_submit.setEnabled(false);
        tv_submit.setOnClickListener(view -> {
            Map postData = blankView.fetchData();
            // Whatever the user enters, the contact type sent is always the mobile one's post
            // name.
            presenter.submitExpertIntroduce((String) postData.get("name"), ContactType.MOBILE.getPostName(), (String) postData.get("contact_way"), (String) postData.get("recommend_reason"));
        });
        refreshInfoView();
        presenter.getExpertIntroduceData();
        return view;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onGetExpertIntroduceDataCompleted(boolean success, ExpertIntroduceData data) {
        // On failure the invite-code line is left untouched. On success the code is appended to
        // the hint text, and only the code's part of that string is coloured orange.
        if (success) {
            String code = context.getString(R.string.invite_code_hint) + data.getInvite_code();
            tv_invite_code.setText(TextUtil.emphasizeWithColor(context, code, data.getInvite_code(), R.color.std_orange));
        }
    }

    @Override
    public void onSubmitExpertIntroduceCompleted(boolean success) {
        List<ContactType> supportContactWayList = new ArrayList<>();
        supportContactWayList.add(ContactType.QQ);
        if (success) {
            showToast(context.getString(R.string.apply_successfully));
            // After the reset the items are added again through refreshInfoView. Submit is
            // disabled until checkInput enables it once more.
            blankView.reset();
            refreshInfoView();
            tv_submit.setEnabled(false);
        }
    }
}
