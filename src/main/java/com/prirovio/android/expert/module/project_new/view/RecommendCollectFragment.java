/*
 * Screen for recommending oneself for an item identified by an id, with a free-text reason. The id
 * and an event type arrive in the argument bundle. Building the view also asks the presenter
 * whether this user may recommend; a refusal shows a dialog whose confirm button closes the
 * screen. Submitting disables the button and sends the text and the id. On success the fragment
 * posts one of two event-bus events and finishes the activity; on failure it re-enables the
 * button.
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

import org.greenrobot.eventbus.EventBus;

/**
 * 咨询-推荐界面-推荐自己
 */
public class RecommendCollectFragment extends BaseFragment<RecommendCollectPresenter>
        implements RecommendCollectPresenter.RecommendCollectCallback {

    public static final String ARG_RECOMMEND_ID = "arg_recommend_id";
    public static final String ARG_RECOMMEND_TYPE = "arg_recommend_type";

    private View mView;

    private EditText et_suggestion;

    private Button btn_commit;

    private int id;

    private int event_type;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        id = bundle.getInt(ARG_RECOMMEND_ID);
        // Not sent with the request; it is only copied into the RecommendDialogHomeEvent after a
        // successful submit.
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

        // The cached view is returned, so the listeners, the initial disabled state and the
        // permission check run only once per instance.
        if (mView != null) { //保存状态，防止不必要的唤醒onCreateView()
            return mView;
        }

        mView = LayoutInflater.from(context).inflate(R.layout.fragment_collect_old, null);
        et_suggestion = (EditText) mView.findViewById(R.id.et_suggestion);
        btn_commit = (Button) mView.findViewById(R.id.btn_commit);
        // Disabled until the watcher sees text; whitespace counts as text because isEmpty checks
        // only the length.
        btn_commit.setEnabled(false);

        et_suggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btn_commit.setEnabled(!TextUtils.isEmpty(s));
            }
        });

        btn_commit.setOnClickListener((View v) -> {
                    // Stays disabled after a success because the screen closes; only a failure
                    // re-enables it.
                    btn_commit.setEnabled(false);
                    presenter.recommendMyselef(this, et_suggestion.getText().toString(), id);
                }
        );

        // Runs while the user can already type and submit; a refusal is handled when
        // onCheckPermissionCompleted arrives.
        presenter.checkRecommendPermission(this, id);

        return mView;
    }

    @Override
    public void onRecommendMyselfCompleted(boolean success, RecommendReturnData data) {
        // Non-null data supplies the amount and withdraw flag, which go into a
        // RecommendDialogHomeEvent together with event_type. Without data, a ConsultClauseEvent of
        // type 0 is posted and a success toast is shown. Both paths then finish the activity.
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
            btn_commit.setEnabled(true);
        }
    }

    @Override
    public void onCheckPermissionCompleted(boolean isAllow, String tip) {
        // Only a refusal reacts: the presenter's tip is shown with a single confirm button, and
        // confirming finishes the activity. Cancelling leaves the screen open.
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
