/*
 * Lets the user rate and comment either on the service team (type 1) or, for type 2, on an expert
 * (status 1, two ratings) or a client (status 2, one rating). initArgument copies the bundle into
 * fields before onCreateView builds the screen from them, so the mode, title, hints and prefilled
 * values all come from those fields. Tapping the title bar's right area checks that the needed
 * ratings are non-zero and hands the text and ratings to ProjectCommentPresenter. Its completion
 * callbacks close the host activity only when the submission succeeded.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.project_new.presenter.ProjectCommentPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;

public class ProjectCommentFragment extends BaseFragment<ProjectCommentPresenter> implements ProjectCommentPresenter.ProjectCommentCallback{

    public static final String ARG_COMMENT_CONSULTANT_2_EXPERT_KNOWLEDGE_SCORE = "arg_comment_knowledge_score";
    public static final String ARG_COMMENT_CONSULTANT_2_EXPERT_SERVICE_SCORE = "arg_comment_service_score";
    public static final String ARG_COMMENT_EXPERT_2_CONSULTANT_SCORE = "arg_comment_service_score";
    public static final String ARG_COMMENT_TEAM_SCORE = "arg_comment_team_score";
    public static final String ARG_COMMENT_EDIT_CONTENT = "arg_comment_edit_comment";
    public static final String ARG_COMMENT_STATUS = "arg_comment_proj_id";
    public static final String ARG_COMMENT_PROJECT_ID = "arg_comment_proj_id";
    public static final String ARG_COMMENT_CONSULTANT_ID = "arg_comment_consultant_id";
    public static final String ARG_COMMENT_CLIENT_ID = "arg_comment_client_id";
    public static final String ARG_COMMENT_TASK_ID = "arg_comment_task_id";
    public static final String ARG_COMMENT_TYPE = "arg_comment_type";//1凯盛服务团队 ，2专家或客户

    public static final String ARG_COMMENT_HIDDEN_COMMIT_BTN = "arg_comment_show_commit_btn";            //0显示  1隐藏

    //专家：
    private float consultant_2_expert_knowledge_score;
    /**
     * These preset scores only seed the rating bars in onCreateView; a value of 0 (also what
     * getFloat returns for a missing key) leaves the bar at its layout default.
     */
    private float consultant_2_expert_service_score;
    //服务团队评分：
    private float comment_team_score;
    //客户登陆专家，用户显示：
    private float expert_2_consultant_score;
    private String content;                   //编辑者进来显示编辑的内容
    private int status;                       //项目状态（主要用来区分客户和专家登陆）
    private String proj_id;                   //项目id
    private int consultant_id;                //顾问id
    private int client_id;                    //客户id；
    private int task_id;                      //自己id
    private int type;                         //评论的类型 1凯盛服务团队 ，2专家或客户
    /**
     * Only the value 1 hides the right area; any other value, including the default 0, keeps it
     * shown and gives it the blue style.
     */
    private int hiddenRight;                  //是否隐藏提交按钮

    private KSHTitleBar mKSHTitleBar;
    private EditText et_comment;
    private LinearLayout ll_line_1,ll_line_2;
    private TextView tv_rating_title;
    private RatingBar mRatingBar_line_1,mRatingBar_line_2;

    /**
     * Root view cached by the first onCreateView, so later calls return it without inflating or
     * re-binding, and typed text and ratings survive.
     */
    private View mView;

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        type = arguments.getInt(ARG_COMMENT_TYPE);
        proj_id = arguments.getString(ARG_COMMENT_PROJECT_ID);
        status = arguments.getInt(ARG_COMMENT_PROJECT_ID);
        consultant_id = arguments.getInt(ARG_COMMENT_CONSULTANT_ID);
        client_id = arguments.getInt(ARG_COMMENT_CLIENT_ID);
        task_id = arguments.getInt(ARG_COMMENT_TASK_ID);
        content = arguments.getString(ARG_COMMENT_EDIT_CONTENT);
        expert_2_consultant_score = arguments.getFloat(ARG_COMMENT_CONSULTANT_2_EXPERT_SERVICE_SCORE);
        consultant_2_expert_knowledge_score = arguments.getFloat(ARG_COMMENT_CONSULTANT_2_EXPERT_KNOWLEDGE_SCORE);
        consultant_2_expert_service_score = arguments.getFloat(ARG_COMMENT_CONSULTANT_2_EXPERT_SERVICE_SCORE);
        comment_team_score = arguments.getFloat(ARG_COMMENT_TEAM_SCORE);
        hiddenRight = arguments.getInt(ARG_COMMENT_HIDDEN_COMMIT_BTN, 0);
    }

    @Override
    public ProjectCommentPresenter getPresenter() {
        return new ProjectCommentPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry, and pans the host activity's window instead of
        // resizing it when the keyboard opens.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView != null)
            return mView;
        else {
            mView = LayoutInflater.from(context).inflate(R.layout.fragment_comment_prirovio, null);

            mKSHTitleBar = mView.findViewById(R.id.kshTitleBar);
            et_comment = mView.findViewById(R.id.et_comment);
            ll_line_1 = mView.findViewById(R.id.ll_line_1);
            ll_line_2 = mView.findViewById(R.id.ll_line_2);
            tv_rating_title = mView.findViewById(R.id.tv_rating_title);
            mRatingBar_line_1 = mView.findViewById(R.id.ratingBar_line_1);
            mRatingBar_line_2 = mView.findViewById(R.id.ratingBar_line_2);

            // Example: type 1 gives the team title; type 2 with status 1 gives the expert title;
            // type 2 with any other status gives the client title.
            mKSHTitleBar.setTitleText(type == 1 ? "评价凯盛服务团队" : status == 1 ? "评价专家" : "评价客户");
            mKSHTitleBar.setRightText("提交");
            // Type 1 needs one satisfaction score, so the second row is hidden. Type 2 shows the
            // second row only for status 1, where the first row is knowledge level and the second
            // is the other expert score.
            if (type == 1) {
                ll_line_2.setVisibility(View.GONE);
                tv_rating_title.setText("您的满意度：");
                et_comment.setHint("请就凯盛项目团队的服务质量做出评价，您的评价有助于我们更好地为您服务。");
            } else if (type == 2) {
                et_comment.setHint(status == 1 ? "请就专家知识水平和咨询期间的沟通能力、态度做出评价，您的评价有助于我们更好地为您推荐合适的专家。" :
                        "请将咨询过程中您对客户的看法分享给我们，您的评价有助于我们更好地为您匹配咨询机会。");
                ll_line_2.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
                tv_rating_title.setText(status == 1 ? "知识水平：" : "对客户评分：");
            }

            // Restores previously written text when editing an existing comment; an empty or null
            // value leaves the hint visible.
            if (!TextUtils.isEmpty(content)) {
                et_comment.setText(content);
            }
            // Fills only the bars that the current mode shows, using the matching preset score.
            // For example, type 2 with status 2 fills only the first bar.
            if (type == 2 && status == 2) {
                if (expert_2_consultant_score != 0)
                    mRatingBar_line_1.setRating(expert_2_consultant_score);
            }
            if (type == 2 && status == 1) {
                if (consultant_2_expert_knowledge_score != 0)
                    mRatingBar_line_1.setRating(consultant_2_expert_knowledge_score);
                if (consultant_2_expert_service_score != 0)
                    mRatingBar_line_2.setRating(consultant_2_expert_service_score);
            }
            if (type == 1) {
                if (comment_team_score != 0)
                    mRatingBar_line_1.setRating(comment_team_score);
            }


            // Moves the cursor to the end of any prefilled text, so typing continues after it
            // instead of at position 0.
            et_comment.setSelection(et_comment.getText().length());

            setonClick();

            // Runs after the listener is installed, so hiding affects only whether the submit area
            // can be seen.
            if (hiddenRight == 1)
                mKSHTitleBar.showRightArea(false);
            else
                mKSHTitleBar.enableRightAreaBlueStyle(true);

            return mView;
        }

    }


    /**
     * Submit rules: type 1 needs the first bar above 0. Type 2 with status 1 needs both bars above
     * 0. Type 2 with status 2 needs only the first bar. Any other type or status combination
     * ignores the tap.
     */
    private void setonClick() {
        mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public void onRightAreaClick() {
                if (type == 1 ) {
                    if (mRatingBar_line_1.getRating() == 0) {
                        showToast("请给个评分吧");
                    } else {
                        commitCommentPrirovio();
                    }
                }else if(type == 2){


                    if(status == 1){
                        // A 0 on either bar blocks submission with the rating reminder toast.
                        if(mRatingBar_line_1.getRating() == 0 | mRatingBar_line_2.getRating() == 0){
                            showToast("请给个评分吧");
                        }else {
                            commitCommentClientAndConsultant();
                        }
                    }else if(status == 2){
                        if(mRatingBar_line_1.getRating() == 0){
                            showToast("请给个评分吧");
                        }else{
                            commitCommentClientAndConsultant();
                        }
                    }
                }
            }

            @Override
            public boolean onLeftAreaClick() {
                // Returns false so the title bar keeps its own default back handling.
                return false;
            }
        });
    }






    /**
     * Sends the project id, the comment text (possibly empty) and the single satisfaction rating.
     */
    private void commitCommentPrirovio() {
        presenter.onCommentPrirovio(this, proj_id, et_comment.getText().toString(),
                mRatingBar_line_1.getRating());
    }

    /**
     * Both bar values are always sent. With status 2 the second bar is hidden, so its value is
     * whatever that bar currently holds.
     */
    private void commitCommentClientAndConsultant() {
        presenter.onCommentExpertOrClient(this, status, consultant_id, client_id, task_id, mRatingBar_line_1.getRating(), mRatingBar_line_2.getRating(),
                et_comment.getText().toString());
    }


    /**
     * On success it shows the thank-you toast and finishes the host activity. On false the screen
     * stays open with the entered text and ratings intact.
     */
    @Override
    public void onCommentExpertAndClientCompleted(boolean result) {
        if(result){
            showToast("感谢您的评价");
            context.finish();
        }
    }

    @Override
    public void onCommentPrirovioCompleted(boolean result) {
        if(result){
            showToast("感谢您的评价");
            context.finish();
        }
    }





}
