/*
 * A rating screen for one consultant on a given project task, with a rating bar, a comment box and
 * a submit action in the title bar's right area. The right area is disabled until the rating first
 * changes. It then sends the project, task and consultant ids, the rating cut to an int and the
 * comment to the presenter. On success a toast appears and the screen goes back after four
 * seconds, and onDestroyView cancels that delayed call.
 */
package com.prirovio.android.expert.module.expert.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.expert.presenter.ExpertMarkPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;

public class ExpertMarkFragment extends BaseFragment<ExpertMarkPresenter>
        implements KSHTitleBar.OnTitlebarClickListener,
        ExpertMarkPresenter.ExpertMarkCallback {

    public static final String ARG_PROJECT_ID = "project_id";
    public static final String ARG_TASK_ID = "task_id";
    public static final String ARG_CONSULTANT_ID = "consultant_id";
    public static final String ARG_CONSULTANT_NAME = "consultant_name";

    private KSHTitleBar kshTitleBar;
    private RatingBar rb_score;
    private TextView tv_rating_description;
    private TextView tv_consultant_name;
    private EditText et_comment;

    private String project_id;
    private String task_id;
    private String consultant_id;
    private String consultant_name;

    private Handler backHandler;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // All four ids come from the bundle and are passed unchanged to the presenter when
        // submitting.
        project_id = bundle.getString(ARG_PROJECT_ID);
        task_id = bundle.getString(ARG_TASK_ID);
        consultant_id = bundle.getString(ARG_CONSULTANT_ID);
        consultant_name = bundle.getString(ARG_CONSULTANT_NAME);
    }

    @Override
    public ExpertMarkPresenter getPresenter() {
        return new ExpertMarkPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expert_mark, null);
        kshTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        kshTitleBar.setRightTextColor(getResources().getColor(R.color.blue_dark));
        rb_score = (RatingBar) view.findViewById(R.id.ratingbar);
        tv_rating_description = (TextView) view.findViewById(R.id.tv_rating_description);
        tv_consultant_name = (TextView) view.findViewById(R.id.tv_consultant_name);
        et_comment = (EditText) view.findViewById(R.id.et_comment);

        kshTitleBar.setOnTitlebarClickListener(this);
        // Submit stays disabled until the rating listener below fires.
        kshTitleBar.enableRightArea(false);
        tv_consultant_name.setText(getString(R.string.commitment_on_expert, consultant_name));
        rb_score.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // fromUser is ignored, so any rating change enables submit.
            kshTitleBar.enableRightArea(true);
            // The rating is truncated before matching, so 3.5 becomes 3 and shows
            // better_than_normal. A value of 0 matches no case and leaves the previous description
            // in place.
            switch ((int) rating) {
                case 1:
                    tv_rating_description.setText(R.string.unacceptable);
                    break;
                case 2:
                    tv_rating_description.setText(R.string.normal);
                    break;
                case 3:
                    tv_rating_description.setText(R.string.better_than_normal);
                    break;
                case 4:
                    tv_rating_description.setText(R.string.good);
                    break;
                case 5:
                    tv_rating_description.setText(R.string.excellent);
                    break;
            }
        });

        return view;
    }

    @Override
    public boolean onLeftAreaClick() {
        return false;
    }

    @Override
    public void onRightAreaClick() {
        // The same truncation applies to what is sent, so 4.5 is submitted as 4. The comment may
        // be an empty string.
        presenter.submitExpertMark(project_id, task_id, consultant_id, (int) rb_score.getRating(), et_comment.getText().toString());
    }

    @Override
    public void onSubmitExpertMarkCompleted(boolean isSuccess) {
        if (isSuccess) {
            showToast(getString(R.string.apply_successfully));
            // Leaves the screen 4 seconds after success. The Handler is created on the calling
            // thread's looper and the pending callback is removed when the view is destroyed.
            backHandler = new Handler();
            backHandler.postDelayed(() -> context.onBackPressed(), 4000);
        }
    }

    @Override
    public void onDestroyView() {
        // backHandler exists only after a successful submit, so the null check covers leaving the
        // screen earlier.
        if (backHandler != null) {
            backHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }
}
