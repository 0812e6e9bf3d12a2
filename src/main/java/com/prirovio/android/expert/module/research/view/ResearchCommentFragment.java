/*
 * Lets the user rate a research product from one to five stars and write a comment, then sends
 * both through ResearchCommentPresenter. The screen has two modes held in status_type: 0 for
 * editing, where stars respond and the text box shows, and 1 for viewing, where the saved comment
 * shows as plain text and stars ignore taps. A ResearchCommentInfo in the arguments opens it in
 * view mode with that rating and comment; without one it opens in edit mode with commit disabled
 * until a star is picked. The one button submits in edit mode and switches to edit mode in view
 * mode, and a successful submit returns to view mode.
 */
package com.prirovio.android.expert.module.research.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.research.model.bean.ResearchCommentInfo;
import com.prirovio.android.expert.module.research.presenter.ResearchCommentPresenter;

public class ResearchCommentFragment extends BaseFragment<ResearchCommentPresenter>
        implements ResearchCommentPresenter.ResearchCommentCallback{

    /**
     * Argument keys read in initArgument; the comment info is optional, while the product id goes
     * out with every submit.
     */
    public final static String ARG_COMMENT_INFO = "arg_comment_info";
    public final static String ARG_COMMENT_PD_ID = "arg_comment_pd_id";

    private View mView;
    private ImageView iv_satisfied_1, iv_satisfied_2, iv_satisfied_3, iv_satisfied_4, iv_satisfied_5;
    private TextView tv_evaluate, tv_evaluate_commit;
    private EditText et_evaluate;
    private int pd_id;
    private int status_type;////0代表提交评价状态，1代表修改评价状态
    /**
     * Chosen star count, 0 meaning none yet; it is sent as the rating and decides whether the
     * commit button is enabled.
     */
    private int evaluate_level = 0;
    /**
     * Comment text last loaded or about to be submitted; initCommentStatus copies it back into the
     * edit box on every mode change.
     */
    private String comment = "";
    private ResearchCommentInfo mCommentInfo;

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // Bundle.getInt gives 0 when the key is absent.
        pd_id = arg.getInt(ARG_COMMENT_PD_ID);
        mCommentInfo = (ResearchCommentInfo) arg.getSerializable(ARG_COMMENT_INFO);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,  Bundle savedInstanceState) {
        if (mView != null){
            return mView;
        }
        mView = inflater.inflate(R.layout.layout_pd_comment, null);
        iv_satisfied_1 = (ImageView) mView.findViewById(R.id.satisfied_1);
        iv_satisfied_2 = (ImageView) mView.findViewById(R.id.satisfied_2);
        iv_satisfied_3 = (ImageView) mView.findViewById(R.id.satisfied_3);
        iv_satisfied_4 = (ImageView) mView.findViewById(R.id.satisfied_4);
        iv_satisfied_5 = (ImageView) mView.findViewById(R.id.satisfied_5);
        et_evaluate = (EditText) mView.findViewById(R.id.et_evaluate);
        tv_evaluate = (TextView) mView.findViewById(R.id.tv_evaluate);
        tv_evaluate_commit = (TextView) mView.findViewById(R.id.tv_evaluate_commit);
        if(mCommentInfo != null){//传进来评价对象
            status_type = 1;
            comment = mCommentInfo.getComment();
            // Sets evaluate_level from the saved rating, which also enables the commit button
            // whenever that rating is not 0.
            initEvaluateState(mCommentInfo.getRating());
            tv_evaluate.setText(comment);
        }else {
            status_type = 0;
            // In new-comment mode the button stays disabled until a star tap calls
            // initEvaluateState with a nonzero level.
            tv_evaluate_commit.setEnabled(false);
            et_evaluate.setText(comment);
        }
        tv_evaluate_commit.setOnClickListener(v -> {
            if(status_type == 0){//提交状态
                comment = et_evaluate.getText().toString();
                // Nothing on screen changes here; the switch to view mode waits for
                // onCommitCompleted(true).
                presenter.commitEvaluate(ResearchCommentFragment.this, pd_id, evaluate_level, comment);
            }else {//修改状态
                // Going back to edit mode keeps the current rating and refills the edit box from
                // comment.
                status_type = 0;
                initCommentStatus(status_type);
                et_evaluate.requestFocus();
            }
        });
        initCommentStatus(status_type);
        setOnClickEvaluateStar();
        return mView;
    }

    private void initCommentStatus(int type){
        // Exactly one of the two is visible: type 1 shows the plain text, type 0 shows the edit
        // box.
        tv_evaluate.setVisibility(type==1 ? View.VISIBLE : View.GONE);
        et_evaluate.setVisibility(type==0 ? View.VISIBLE : View.GONE);
        tv_evaluate_commit.setText(type==0 ? "提交评价" : "修改评价");
        et_evaluate.setText(comment);
    }



    @Override
    public ResearchCommentPresenter getPresenter() {
        return new ResearchCommentPresenter(this);
    }

    @Override
    public void onCommitCompleted(boolean isSuccess) {
        // Runs after both success and failure; on failure the screen stays in edit mode with the
        // entered text.
        if (!isSuccess) {
            return;
        }
        // comment holds the text read just before submitting, so the view-mode text matches what
        // was sent.
        tv_evaluate.setText(comment);
        status_type = 1;
        initCommentStatus(status_type);
    }

    private void setOnClickEvaluateStar(){
        iv_satisfied_1.setOnClickListener(v -> {
            // Stars respond only in edit mode, so a shown rating cannot change until the user taps
            // the modify button.
            if(status_type != 1){
                initEvaluateState(1);
            }
        });
        iv_satisfied_2.setOnClickListener(v -> {
            if(status_type != 1){
                initEvaluateState(2);
            }
        });
        iv_satisfied_3.setOnClickListener(v -> {
            if(status_type != 1){
                initEvaluateState(3);
            }
        });
        iv_satisfied_4.setOnClickListener(v -> {
            if(status_type != 1){
                initEvaluateState(4);
            }
        });
        iv_satisfied_5.setOnClickListener(v -> {
            if(status_type != 1){
                initEvaluateState(5);
            }
        });
    }

    private void initEvaluateState(int value){
        evaluate_level = value;
        // Stars fill up to the chosen level: value 3 selects stars 1 to 3 and clears stars 4 and
        // 5.
        iv_satisfied_1.setImageDrawable(getResources().getDrawable(evaluate_level>=1 ? R.drawable.icon_star_selected : R.drawable.icon_star_unselected));
        iv_satisfied_2.setImageDrawable(getResources().getDrawable(evaluate_level>=2 ? R.drawable.icon_star_selected : R.drawable.icon_star_unselected));
        iv_satisfied_3.setImageDrawable(getResources().getDrawable(evaluate_level>=3 ? R.drawable.icon_star_selected : R.drawable.icon_star_unselected));
        iv_satisfied_4.setImageDrawable(getResources().getDrawable(evaluate_level>=4 ? R.drawable.icon_star_selected : R.drawable.icon_star_unselected));
        iv_satisfied_5.setImageDrawable(getResources().getDrawable(evaluate_level>=5 ? R.drawable.icon_star_selected : R.drawable.icon_star_unselected));
        // Any nonzero level enables commit, including a saved rating passed in through the
        // arguments.
        tv_evaluate_commit.setEnabled(evaluate_level!=0);
    }
}
