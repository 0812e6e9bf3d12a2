/*
 * Lets an expert choose one of three rejection reasons, add free text, and reject the task whose
 * id arrives in the argument bundle. Tapping a reason row stores its index in select_reason, and
 * refreshSelectedReason then shows only that row's check image. The title bar's right area turns
 * the index into a fixed reason label and sends it with the typed text to presenter.rejectTask.
 * When the presenter reports success through onProjectRejectCompleted, the fragment shows a toast
 * and finishes the host. task_id is set in initArgument and is read only when the user submits.
 */
package com.prirovio.android.expert.module.project.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.project.presenter.ExpertRejectProjectPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;

/**
 * 专家拒绝机会的fragment类
 */

public class ExpertRejectProjectFragment extends BaseFragment<ExpertRejectProjectPresenter> implements View
        .OnClickListener, ExpertRejectProjectPresenter.ExpertRejectProjectCallback {
    /**
     * Bundle key for the task id; ExpertTaskDetailFragment uses it when it opens this screen.
     */
    public static final String ARG_TASK_ID = "task_id";
    private View view;
    private ImageView iv_selected_0, iv_selected_1, iv_selected_2;
    private EditText et_reason;
    private String task_id;
    /**
     * -1 means no row has been tapped yet, which makes submit send a null reason while still
     * sending the typed text.
     */
    private int select_reason = -1;//0: no time, 1: 不熟悉, 2:其他

    public ExpertRejectProjectFragment() {
    }

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // getString gives null when the key is missing, and that null would then be passed to
        // rejectTask.
        task_id = bundle.getString(ARG_TASK_ID);
    }

    @Override
    public ExpertRejectProjectPresenter getPresenter() {
        return new ExpertRejectProjectPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_reject_project, null);
        KSHTitleBar kshTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        view.findViewById(R.id.rl_reason_0).setOnClickListener(this);
        view.findViewById(R.id.rl_reason_1).setOnClickListener(this);
        view.findViewById(R.id.rl_reason_2).setOnClickListener(this);
        iv_selected_0 = (ImageView) view.findViewById(R.id.iv_selected_0);
        iv_selected_1 = (ImageView) view.findViewById(R.id.iv_selected_1);
        iv_selected_2 = (ImageView) view.findViewById(R.id.iv_selected_2);
        et_reason = (EditText) view.findViewById(R.id.et_reason);

        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                // Maps the stored index to the label sent to the server: 0 gives "没有时间" (no time),
                // 1 gives "不熟悉该领域" (not familiar with the field), and 2 gives "其他" (other). For
                // example, tapping rl_reason_1 and typing text sends "不熟悉该领域" plus that text.
                switch (select_reason){
                    case 0:
                        presenter.rejectTask(task_id, "没有时间", et_reason.getText().toString());
                        break;
                    case 1:
                        presenter.rejectTask(task_id, "不熟悉该领域", et_reason.getText().toString());
                        break;
                    case 2:
                        presenter.rejectTask(task_id, "其他", et_reason.getText().toString());
                        break;
                    default:
                        presenter.rejectTask(task_id, null, et_reason.getText().toString());
                        break;
                }
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three rows leave select_reason as it is, so the refresh below redraws
        // the same choice.
        switch (v.getId()) {
            case R.id.rl_reason_0:
                select_reason = 0;
                break;
            case R.id.rl_reason_1:
                select_reason = 1;
                break;
            case R.id.rl_reason_2:
                select_reason = 2;
                break;
        }
        refreshSelectedReason();
    }

    public void refreshSelectedReason() {
        // With -1 no case matches, so the three images keep the visibility set in the layout. Each
        // case hides the other two images, so only one check is ever shown.
        switch (select_reason) {
            case 0:
                iv_selected_0.setVisibility(View.VISIBLE);
                iv_selected_1.setVisibility(View.GONE);
                iv_selected_2.setVisibility(View.GONE);
                break;
            case 1:
                iv_selected_1.setVisibility(View.VISIBLE);
                iv_selected_0.setVisibility(View.GONE);
                iv_selected_2.setVisibility(View.GONE);
                break;
            case 2:
                iv_selected_2.setVisibility(View.VISIBLE);
                iv_selected_1.setVisibility(View.GONE);
                iv_selected_0.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onProjectRejectCompleted(boolean isSuccess) {
        // On failure nothing happens here and the screen stays open, so the user can submit again.
        if(isSuccess){
            showToast("提交成功");
            context.finish();
        }
    }
}
