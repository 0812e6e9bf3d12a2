/*
 * Runs the same self-recommendation flow as RecommendCollectFragment, with its own layout and
 * title and a minimum of 100 characters for the text. The argument bundle supplies the id and an
 * event type. Building the view sets the title, the hint and a disabled button, then asks the
 * presenter whether the user may recommend. The text watcher keeps the button's enabled state and
 * label in step with the text length. A click sends the text and the id; the completion callback
 * then posts an event-bus event and closes the activity on success, or re-enables the button on
 * failure.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.ConsultClauseEvent;
import com.prirovio.android.expert.eventbus.event.RecommendDialogHomeEvent;
import com.prirovio.android.expert.module.project_new.model.RecommendReturnData;
import com.prirovio.android.expert.module.project_new.presenter.RecommendCollectPresenter;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 咨询-推荐界面-推荐自己
 * 撰写观点，不低于100字才能提交。
 */
public class RecommendCollectNewFragment extends BaseFragment<RecommendCollectPresenter>
        implements RecommendCollectPresenter.RecommendCollectCallback {

    public static final String ARG_RECOMMEND_ID = "arg_recommend_id";
    public static final String ARG_RECOMMEND_TYPE = "arg_recommend_type";

    private View mView;
    private KSHTitleBar kshTitleBar;

    private EditText et_suggestion;

    private Button btn_commit;

    private int id;

    private int event_type;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        id = bundle.getInt(ARG_RECOMMEND_ID);
        // Only copied into the RecommendDialogHomeEvent after a successful submit, never sent with
        // the request.
        event_type = bundle.getInt(ARG_RECOMMEND_TYPE);
    }

    @Override
    public RecommendCollectPresenter getPresenter() {
        return new RecommendCollectPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //软键盘不会遮住页面
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The cached view is returned, so setup and the permission check run only once per
        // fragment instance.
        if (mView != null) { //保存状态，防止不必要的唤醒onCreateView()
            return mView;
        }

        mView = LayoutInflater.from(context).inflate(R.layout.fragment_recommend_collect, null);
        kshTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
        et_suggestion = (EditText) mView.findViewById(R.id.et_suggestion);
        btn_commit = (Button) mView.findViewById(R.id.btn_commit);

        kshTitleBar.setTitleText("撰写观点");
        // The initial state matches an empty field: disabled, with the prompt label that the
        // watcher also shows below 100 characters.
        btn_commit.setEnabled(false);
        btn_commit.setText("输入100字才能提交");
        et_suggestion.setHint("请尽量分享所见所闻，并通过各种细节论证观点，且不低于100字。大量引用公开言论或内容空洞等情况，会导致观点不被采纳。");

        et_suggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // length() counts the UTF-16 units of the field's text. For example, 99 keeps the
                // button disabled and 100 enables it, and a character outside the basic plane
                // counts as two.
                btn_commit.setEnabled(!TextUtils.isEmpty(s) && et_suggestion.length()>=100);
                // Uses the same test as the line above, so the label and the enabled state agree
                // after every edit.
                btn_commit.setText((!TextUtils.isEmpty(s) && et_suggestion.length()>=100)? "提交" : "输入100字才能提交");
            }
        });

        btn_commit.setOnClickListener((View v) -> {
                    // Disabled while the request is pending so a repeat tap cannot submit twice.
                    btn_commit.setEnabled(false);
                    presenter.recommendMyselef(this, et_suggestion.getText().toString(), id);
                }
        );

        // Runs while the user can already type; a refusal arrives in onCheckPermissionCompleted.
        presenter.checkRecommendPermission(this, id);

        return mView;
    }

    @Override
    public void onRecommendMyselfCompleted(boolean success, RecommendReturnData data) {
        // Non-null data yields a RecommendDialogHomeEvent carrying the amount, the withdraw flag
        // and event_type. Without data, a ConsultClauseEvent of type 0 and a toast are used
        // instead. Both paths then finish the activity.
        if (success) {
            if (data!=null) {
                RecommendDialogHomeEvent event = new RecommendDialogHomeEvent();
                event.setAmount(data.getAmount());
                event.setWithdraw(data.isWithdraw());
                event.setType(event_type);
                EventBus.getDefault().post(event);
            } else {
                ConsultClauseEvent event = new ConsultClauseEvent();
                event.setType(0);
                EventBus.getDefault().post(event);
                showToast("提交成功");
            }
            context.finish();
        } else {
            // Re-enabled without checking the length again; the text that was sent had passed the
            // 100-character test when it was clicked.
            btn_commit.setEnabled(true);
        }
    }

    @Override
    public void onCheckPermissionCompleted(boolean isAllow, String tip) {
        // The presenter's tip is shown with one confirm button that finishes the activity; cancel
        // keeps the screen open.
        if (!isAllow){
            //显示确认弹窗
            DialogUtil.showVerisonUpdataDialog(context, tip, "", "确定",
                    new DialogUtil.OnDialogUpdateVersionClickListener() {
                        @Override
                        public void onConfirm(View v, Button button) {
                            context.finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }, true);
        }
    }
}
