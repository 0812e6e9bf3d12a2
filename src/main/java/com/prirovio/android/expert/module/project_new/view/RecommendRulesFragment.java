/*
 * Shows the rules of the recommendation activity as HTML in a WebView, with a feedback button and
 * a join/leave button below it. Two bundle flags configure it. The volunteer flag picks the right
 * button's label and action. The visitor flag hides the buttons, skips statistics and selects the
 * visitor request for the rules. The presenter answers through onLoadRecommendDetailCompleted with
 * the HTML, and through onCommitVolunteerCompleted after a join or leave request, which updates
 * the label or shows the join dialog and then flips the stored flag.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.ConsultClauseEvent;
import com.prirovio.android.expert.module.project_new.presenter.RecommendRulesPresenter;
import com.prirovio.android.expert.module.user.view.FeedbackFragment;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.util.DialogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 推荐-规则
 */
public class RecommendRulesFragment extends BaseFragment<RecommendRulesPresenter>
        implements RecommendRulesPresenter.RecommendRulesCallback {

    public static final String ARG_RECOMMEND_VOLUNTEER = "arg_recommend_volunteer";
    public static final String ARG_ROLE_VISITOR = "arg_role_visitor";//访客模式

    private View mView;
    private WebView mWebView;
    private TextView tv_left;
    private TextView tv_right;
    private LinearLayout mContainer_btns;

    private boolean isVolunteer;
    private boolean isVisitor;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        isVolunteer = bundle.getBoolean(ARG_RECOMMEND_VOLUNTEER);
        // Defaults to false, so a missing flag means normal mode.
        isVisitor = bundle.getBoolean(ARG_ROLE_VISITOR, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Statistics are logged on every resume, not just the first one, and never in visitor
        // mode.
        if(!isVisitor) {
            Statistic.onEvent(context, "Zguize");
            Statistic.onEvent(context, "A-06");
        }
    }

    @Override
    public RecommendRulesPresenter getPresenter() {
        return new RecommendRulesPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView != null) { //保存状态，防止不必要的唤醒onCreateView()
            return mView;
        }
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_recommend_rules, null);
        mWebView = (WebView) mView.findViewById(R.id.webView);
        tv_left = (TextView) mView.findViewById(R.id.tv_left);
        tv_right = (TextView) mView.findViewById(R.id.tv_right);
        mContainer_btns = (LinearLayout) mView.findViewById(R.id.container_btns);

        // Hiding the container hides both buttons for visitors; making them visible later does not
        // show them, since their parent stays gone.
        if (isVisitor){
            mContainer_btns.setVisibility(View.GONE);
        }

        tv_left.setOnClickListener(v -> {
            //跳转反馈界面
            Bundle args = new Bundle();
            // The message tags the feedback with this activity as its source.
            args.putString("additional_msg", "来源于：志愿者活动咨询");
            context.jumpContainerActivity(FeedbackFragment.class, args);
        });

        tv_right.setText(isVolunteer ? "退出活动" : "报名参加");
        tv_right.setOnClickListener(v -> {
            // Leaving first goes through a confirmation dialog, while joining is sent right away
            // with false, the current state.
            if (isVolunteer) { //退出活动，弹窗
                quitJoinRecommendDialog();
            } else { //报名参加
                presenter.onCommitVolunteer(this, isVolunteer);
            }
        });

        if(isVisitor){//访客模式
            presenter.onLoadRecommendRulesDetailAsVisitor(this);
        } else
            presenter.onLoadRecommendRulesDetail(this);

        return mView;
    }

    @Override
    public void onLoadRecommendDetailCompleted(boolean success, String htmlData) {
        // On failure the page stays blank and the buttons keep whatever visibility the layout gave
        // them.
        if (success) {
            tv_left.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.VISIBLE);
            // With a null base URL, relative links and images in the HTML have nothing to resolve
            // against.
            mWebView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onCommitVolunteerCompleted(boolean success, boolean isVolunteer) {
        // The flag received here is the state before the request: true means the user just left,
        // so the label goes back to joining, while false means the user just joined and the dialog
        // opens. The field is flipped only on success; a failure changes neither the label nor the
        // field.
        if (success) {//修改按钮样式
            if (isVolunteer) { //点击后退出
                tv_right.setText("报名参加");
            } else {
                showJoinRecommendDialog();
            }
            this.isVolunteer = !isVolunteer;
        }
    }

    /**
     * 报名成功弹窗
     */
    private void showJoinRecommendDialog() {
        // The dialog callbacks run after onCommitVolunteerCompleted has already set isVolunteer to
        // true, so onCancel labels the button for leaving before it opens ExperienceTagFragment.
        DialogUtil.showAlertContentDialog(context,
                "报名成功！之后您可以通过APP和短信获得专家征集的信息，期待您的推荐。",
                "完善资料", "", "确认", false, new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        // Confirm posts a ConsultClauseEvent of type 0 and closes the screen.
                        showToast("报名成功");
                        //关闭当前界面
                        ConsultClauseEvent event = new ConsultClauseEvent();
                        event.setType(0);
                        EventBus.getDefault().post(event);
                        context.finish();
                    }

                    @Override
                    public void onCancel() {
                        tv_right.setText(isVolunteer ? "退出活动" : "报名参加");
                        //跳转到擅长领域界面
                        context.jumpContainerActivity(ExperienceTagFragment.class);
                    }

                    @Override
                    public void onCenter() {

                    }
                });
    }

    /**
     * 退出活动弹窗
     */
    private void quitJoinRecommendDialog() {
        DialogUtil.showAlertContentDialog(context,
                "退出推荐活动，您将失去专家征集的短信提醒，减少获得数百元推荐奖金的机会。确定退出吗？",
                "取消", "", "确认",false, new DialogUtil.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                // Sends the leave request with true and posts a ConsultClauseEvent immediately,
                // before the request's result is known; the event's type is left at its default.
                presenter.onCommitVolunteer(RecommendRulesFragment.this, true);
                EventBus.getDefault().post(new ConsultClauseEvent());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onCenter() {

            }
        });
    }

}
