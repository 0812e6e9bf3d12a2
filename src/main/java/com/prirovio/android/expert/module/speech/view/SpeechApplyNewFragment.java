/*
 * Form for applying to give a speech, with four text fields and a three-step progress indicator.
 * onCreateView inflates the layout, then initView binds the views, then setListener wires the
 * submit action and text watchers. That order matters because setListener uses the EditText fields
 * that initView assigns. The view then queries the current application status, and
 * queryApplyStatusCompleted colours the indicator via currentStatus and fills or locks the fields
 * via currentEditContent. The submit area is enabled only while all four fields are non-empty.
 * After a successful submit, the honor value is saved under "useTitle" and later reused when the
 * status query returns no data.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.speech.model.bean.ApplyForProgress;
import com.prirovio.android.expert.module.speech.presenter.SpeechApplyForPresenter;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.widget.KSHSpeechEditText;
import com.prirovio.android.expert.widget.KSHTitleBar;

public class SpeechApplyNewFragment extends BaseFragment<SpeechApplyForPresenter> implements SpeechApplyForPresenter.SpeechApplyForCallback {

    private KSHTitleBar        mTitleBar;                  //标题栏
    private KSHSpeechEditText et_title;                    //演讲标题
    private KSHSpeechEditText et_honor;                    //我的头衔
    private KSHSpeechEditText et_time;                      //演讲时间
    private KSHSpeechEditText et_outline;                   //演讲提纲
    private TextView tv_apply_step1;                        //申请状态----1:正在申请
    private TextView tv_apply_step2;                        //申请状态----2:跟进
    private TextView tv_apply_step3;                        //申请状态----3:成功
    private View view_apply_step1;                          //状态指示条1
    private View view_apply_step2;                          //状态指示条2
    private ImageView iv_apply_step1;
    private ImageView iv_apply_step2;
    private ImageView iv_apply_step3;
    private EditText editText_title;                        //editText演讲标题
    private EditText editText_honor;                        //editText我的头衔
    private EditText editText_time;                         //editText演讲时间
    private EditText editText_outline;                      //editText演讲提纲
    final public static int APPLY_STATUS_APPLY = 1;      //还未上交申请
    final public static int APPLY_STATUS_FOLLOW = 2;     //已经申请，跟进中
    final public static int APPLY_STATUS_SUCCESS = 3;    //申请成功
    final public static int APPLY_STATUS_OBJECT = 4;     //失败，被驳回
    /**
     * Starts as APPLY_STATUS_OBJECT and is overwritten only when the status query returns data. It
     * then decides whether the submit area is shown.
     */
    public int initStatus = APPLY_STATUS_OBJECT;

    /**
     * Root view inflated in onCreateView; every lookup in initView goes through it.
     */
    private View mView;

    @Override
    public SpeechApplyForPresenter getPresenter() {
        return new SpeechApplyForPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before setListener, because the watchers are attached to the EditTexts
        // that initView fetches.
        mView = inflater.inflate(R.layout.layout_speech_applyfor, null);
        initView();
        setListener();
        addSubscription(
                presenter.queryApplyStatus()
                        .subscribe(response -> {
                            queryApplyStatusCompleted(response.isSucceed(), response.getData() != null ? response.getData() :
                                    new ApplyForProgress("", APPLY_STATUS_OBJECT, "", SharedPreferenceHelper.getString("useTitle", ""), ""));
                            if (response.getData() != null) {
                                initStatus = response.getData().getVerify_status();
                                mTitleBar.showRightArea(initStatus != APPLY_STATUS_SUCCESS);//申请成功后不再显示提交按钮
                            }
                        })
        );
        return mView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        mTitleBar = (KSHTitleBar) mView.findViewById(R.id.speech_title_bar);
        et_title = (KSHSpeechEditText) mView.findViewById(R.id.et_speech_title);
        et_honor = (KSHSpeechEditText) mView.findViewById(R.id.et_speech_honor);
        et_time = (KSHSpeechEditText) mView.findViewById(R.id.et_speech_time);
        et_outline = (KSHSpeechEditText) mView.findViewById(R.id.et_speech_outline);
        tv_apply_step1 = (TextView) mView.findViewById(R.id.tv_apply_step_1);
        tv_apply_step2 = (TextView) mView.findViewById(R.id.tv_apply_step_2);
        tv_apply_step3 = (TextView) mView.findViewById(R.id.tv_apply_step_3);
        view_apply_step1 = mView.findViewById(R.id.view_apply_step_1);
        view_apply_step2 = mView.findViewById(R.id.view_apply_step_2);
        iv_apply_step1 = (ImageView) mView.findViewById(R.id.iv_apply_step_1);
        iv_apply_step2 = (ImageView) mView.findViewById(R.id.iv_apply_step_2);
        iv_apply_step3 = (ImageView) mView.findViewById(R.id.iv_apply_step_3);

        mTitleBar.setTitleText("\u6211\u8981\u6f14\u8bb2");
        mTitleBar.showLeftPointer(false);
        mTitleBar.showBack(true);
        mTitleBar.setRightText("\u63d0\u4ea4\u7533\u8bf7");
        // Submit stays disabled until checkInputContent finds all four fields filled.
        mTitleBar.enableRightArea(false);

        et_title.setTitle("\u6f14\u8bb2\u6807\u9898");
        et_title.setHint("\u586b\u5199\u6f14\u8bb2\u6807\u9898");
        // Length caps: 60 for the title, 60 for the honor, 100 for the time and 1000 for the
        // outline.
        et_title.setTextMaxNum(60);
        editText_title = et_title.getEditText();

        et_honor.setTitle("\u6211\u7684\u5934\u8854");
        et_honor.setHint("\u586b\u5199\u80fd\u591f\u8bf4\u660e\u60a8\u7279\u957f\u7684\u804c\u4e1a\u3001\u804c\u52a1");
        et_honor.setTextMaxNum(60);
        editText_honor = et_honor.getEditText();

        et_time.setTitle("\u6f14\u8bb2\u65f6\u95f4");
        et_time.setHint("\u586b\u5199\u6f14\u8bb2\u5f00\u59cb\u7684\u65f6\u95f4\u70b9");
        et_time.setTextMaxNum(100);
        editText_time = et_time.getEditText();

        // The outline uses the widget's outline type and drops the underline that the other three
        // fields keep.
        et_outline.setTypeOutLine();
        et_outline.setTitle("\u6f14\u8bb2\u63d0\u7eb2");
        et_outline.setHint("\u63d0\u7eb2\u7528\u4e8e\u9009\u9898\u5ba1\u6838\u548c\u5438\u5f15\u542c\u4f17\uff0c\u8bf7\u8ba4\u771f\u586b\u5199\u3002");
        et_outline.removeUnderLine();
        et_outline.setTextMaxNum(1000);
        editText_outline = et_outline.getEditText();
    }

    public void setListener() {
        mTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {//提交按钮
                // Sends the four field values unchanged. On success it saves the honor under
                // "useTitle", the same key read as the fallback in onCreateView, and closes the
                // host activity. On failure it shows a toast and leaves the form as it is.
                addSubscription(
                        presenter.commitApplyForSpeech(et_title.getContentValue(), et_honor.getContentValue(), et_time.getContentValue(), et_outline.getContentValue())
                                .subscribe(responseData -> {
                                    if (responseData.isSucceed()) {
                                        SharedPreferenceHelper.putString("useTitle", et_honor.getContentValue());
                                        showToast("\u63d0\u4ea4\u6210\u529f");
                                        context.finish();
                                    } else {
                                        showToast("\u63d0\u4ea4\u5931\u8d25");
                                    }
                                })
                );
            }
        });
        // Every field gets the same watcher, so any edit re-checks all four.
        setEditTextListener(editText_title);
        setEditTextListener(editText_honor);
        setEditTextListener(editText_time);
        setEditTextListener(editText_outline);
    }

    /**
     * Only onTextChanged acts; the other two callbacks are left empty.
     */
    public void setEditTextListener(EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInputContent();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void checkInputContent() {
        // Reads each widget's content value, not the raw EditText. For example, a filled title,
        // honor and time with an empty outline gives false, so submit stays disabled.
        mTitleBar.enableRightArea(
                et_title.getContentValue().length() != 0 &&
                        et_honor.getContentValue().length() != 0 &&
                        et_time.getContentValue().length() != 0 &&
                        et_outline.getContentValue().length() != 0
        );
    }


    @Override
    public void queryApplyStatusCompleted(boolean isSuccess, ApplyForProgress progressStatus) {
        // A failed query changes nothing on screen. A status outside 1–4 matches no case and also
        // changes nothing. onCreateView never passes a null progressStatus here.
        if (isSuccess) {
            switch (progressStatus.getVerify_status()) {
                case APPLY_STATUS_APPLY:
                    // APPLY and FOLLOW use identical styling: steps 1 and 2 and the first bar in
                    // blue, step 3 and the second bar greyed.
                    currentStatus(R.color.std_blue, R.color.std_blue, R.color.paragraphText, R.color.std_blue, R.color.tag,
                            R.drawable.speech_apply_1_blue, R.drawable.speech_apply_2_blue, R.drawable.speech_apply_3_grey);
                    currentEditContent(progressStatus, APPLY_STATUS_APPLY);
                    break;
                case APPLY_STATUS_FOLLOW:
                    currentStatus(R.color.std_blue, R.color.std_blue, R.color.paragraphText, R.color.std_blue, R.color.tag,
                            R.drawable.speech_apply_1_blue, R.drawable.speech_apply_2_blue, R.drawable.speech_apply_3_grey);
                    currentEditContent(progressStatus, APPLY_STATUS_FOLLOW);
                    break;
                case APPLY_STATUS_SUCCESS:
                    // Success turns every label, bar and icon blue.
                    currentStatus(R.color.std_blue, R.color.std_blue, R.color.std_blue, R.color.std_blue, R.color.std_blue,
                            R.drawable.speech_apply_1_blue, R.drawable.speech_apply_2_blue, R.drawable.speech_apply_3_blue);
                    currentEditContent(progressStatus, APPLY_STATUS_SUCCESS);
                    break;
                case APPLY_STATUS_OBJECT:
                    // Rejected highlights only step 1; the later labels, both bars and icons 2–3
                    // are grey.
                    currentStatus(R.color.std_blue, R.color.paragraphText, R.color.paragraphText, R.color.tag, R.color.tag,
                            R.drawable.speech_apply_1_blue, R.drawable.speech_apply_2_grey, R.drawable.speech_apply_3_grey);
                    currentEditContent(progressStatus, APPLY_STATUS_OBJECT);
                    break;
            }
        }
    }

    /**
     * The arguments are three label colours, two bar colours and three icon drawables. The colours
     * are resource ids resolved through getResources.
     */
    public void currentStatus(int tv_step1, int tv_step2, int tv_step3, int view_step1, int view_step2,
                              int iv_step_1, int iv_step_2, int iv_step_3) {
        tv_apply_step1.setTextColor(getResources().getColor(tv_step1));
        tv_apply_step2.setTextColor(getResources().getColor(tv_step2));
        tv_apply_step3.setTextColor(getResources().getColor(tv_step3));
        view_apply_step1.setBackgroundColor(getResources().getColor(view_step1));
        view_apply_step2.setBackgroundColor(getResources().getColor(view_step2));
        iv_apply_step1.setImageResource(iv_step_1);
        iv_apply_step2.setImageResource(iv_step_2);
        iv_apply_step3.setImageResource(iv_step_3);
    }

    public void currentEditContent(ApplyForProgress progressStatus, int verifyStatus) {
        //处于初始状态时候，或提交申请阶段，可以编辑
        //只有第三步申请成功的时候禁止编辑
        if (progressStatus != null) {
            // Null fields become empty strings, so each widget always receives a non-null value.
            et_title.setContentValue(progressStatus.getRoom_name() != null ? progressStatus.getRoom_name() : "");
            et_honor.setContentValue(progressStatus.getRoomer_title() != null ? progressStatus.getRoomer_title() : "");
            et_time.setContentValue(progressStatus.getPlan_live_time() != null ? progressStatus.getPlan_live_time() : "");
            et_outline.setContentValue(progressStatus.getRoom_outline() != null ? progressStatus.getRoom_outline() : "");
            // Clearing the key listener blocks keyboard input. Nothing in this class restores it,
            // so the fields stay read-only for the life of the view. Every other status leaves
            // them editable.
            if (verifyStatus == APPLY_STATUS_SUCCESS) {//申请已通过--则一切都不可以编辑
                et_title.getEditText().setKeyListener(null);
                et_honor.getEditText().setKeyListener(null);
                et_time.getEditText().setKeyListener(null);
                et_outline.getEditText().setKeyListener(null);
                mTitleBar.showRightArea(false);//没有上交申请按钮了
            }
        }
    }
}
