/*
 * Builds the compose screen for a new viewpoint: a text field with a 200-character limit, an
 * industry picker and a tag picker, each picker opened as a separate screen for result. Picker
 * results land in onActivityResult and fill industry_id and industry_tags. Every text change or
 * industry change re-runs checkClickable to enable or disable the publish button. Tapping publish
 * validates the input and then calls the presenter, whose answer arrives in onSubmitCompleted; on
 * success, an AttentionRefreshEvent is posted and the host activity is closed.
 */
package com.prirovio.android.expert.module.viewpoint.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.AttentionRefreshEvent;
import com.prirovio.android.expert.module.viewpoint.model.IndustryDetail;
import com.prirovio.android.expert.module.viewpoint.presenter.PublishViewpointPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;

public class PublishViewpointFragment extends BaseFragment<PublishViewpointPresenter> implements PublishViewpointPresenter.PublishViewpointCallback {
    private View mView;
    private KSHTitleBar mKSHTitleBar;
    private TextView tv_value, tv_count_num, tv_tag_0, tv_tag_1, tv_tag_2,tv_add;
    private EditText et_content;
    private RelativeLayout rl_container_industry;
    private FlowLayout mContainer_tags;//标签容器

    /**
     * Request codes that tell the two picker results apart in onActivityResult.
     */
    private static int REQUEST_SELECT_INDUSTRY = 0x1;//选择行业
    public static int REQUEST_SELECT_TAG = 0x2;//选择标签
    public static String ARG_PUBLISH_INDUSTRY_DEFAULT = "arg_publish_industry_default";

    /**
     * Chosen tags as an array, passed to the presenter on publish; null until a tag result
     * arrives.
     */
    private String[] industry_tags;
    /**
     * Selected industry id as text; while it is null or empty, the publish button stays disabled
     * and submission is blocked.
     */
    private String industry_id;

    /**
     * Last text seen by the watcher, kept so that an industry result can re-check the button; null
     * until the user types.
     */
    private Editable mEditable;
    /**
     * Last tag list returned, sent back to the tag picker so that it opens with the current
     * choice.
     */
    private ArrayList<String> initSource;

    /**
     * Maximum content length shown in the counter; checkClickable applies the same limit of 200.
     */
    private int limit_count = 200;

    @Override
    public PublishViewpointPresenter getPresenter() {
        return new PublishViewpointPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again, so a recreated view keeps its text and
        // selections and its listeners are not added twice.
        if (mView != null) {
            return mView;
        }
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_publish_viewpoint, null);
        mKSHTitleBar = mView.findViewById(R.id.kshTitleBar);
        et_content = mView.findViewById(R.id.et_content);
        tv_tag_0 = mView.findViewById(R.id.tv_0);
        tv_tag_1 = mView.findViewById(R.id.tv_1);
        tv_tag_2 = mView.findViewById(R.id.tv_2);
        tv_add = mView.findViewById(R.id.tv_add);
        rl_container_industry = mView.findViewById(R.id.container_select_industry);
        tv_value = mView.findViewById(R.id.tv_industry_value);
        tv_count_num = mView.findViewById(R.id.tv_count_num);

        mContainer_tags = mView.findViewById(R.id.container_tags);

        // Tag views stay hidden until the tag picker returns a result.
        tv_tag_0.setVisibility(View.GONE);
        tv_tag_1.setVisibility(View.GONE);
        tv_tag_2.setVisibility(View.GONE);

        mKSHTitleBar.setLeftIcon(R.drawable.icon_arrow_left);
        mKSHTitleBar.setTitleText("写观点");

        mKSHTitleBar.setRightTextSize(12f);
        mKSHTitleBar.setRightTextAndBackgroundRes("发布", R.color.white, R.drawable.bg_title_bar_right_round);
        // Publish starts disabled because there is no text and no industry yet.
        setTitleRightStatue(false);

        mContainer_tags.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            if (initSource != null) {
                bundle.putSerializable("arg_tags_init", initSource);
            }
            context.jumpContainerActivityForResult(TagAddFragment.class, bundle, REQUEST_SELECT_TAG);
        });

        rl_container_industry.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The industry name currently shown is passed so the picker can preselect it.
            bundle.putString(ARG_PUBLISH_INDUSTRY_DEFAULT, tv_value.getText().toString());
            context.jumpContainerActivityForResult(IndustryAddFragment.class, bundle, REQUEST_SELECT_INDUSTRY);
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With 205 characters the counter shows "205/200" in red and the button turns off;
                // with 150 it shows "150/200" in the normal colour.
                mEditable = s;
                tv_count_num.setText(s.length() + "/" + limit_count);
                checkClickable(s);
                if (s.length() > limit_count) {
                    tv_count_num.setTextColor(getResources().getColor(R.color.std_red));
                } else {
                    tv_count_num.setTextColor(getResources().getColor(R.color.paragraphText));
                }
            }
        });
        mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                // Returning false leaves the default back handling to the title bar.
                return false;
            }

            @Override
            public void onRightAreaClick() {
                // Input is validated again here rather than relying only on the button's enabled
                // state.
                if (checkSubmit()) {
                    presenter.commitMyViewpoint(PublishViewpointFragment.this, et_content.getText().toString(), industry_id, industry_tags);
                }
            }
        });
        return mView;
    }

    private boolean checkSubmit() {
        // With neither an industry nor text, both messages are shown; otherwise there is one
        // message per missing field.
        if (TextUtils.isEmpty(industry_id)) {
            showToast("请选择观点行业");
            if (TextUtils.isEmpty(et_content.getText())) {
                showToast("请输入观点内容");
            }
            return false;
        } else if (TextUtils.isEmpty(et_content.getText())) {
            showToast("请输入观点内容");
            return false;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 is handled; any other result leaves the screen unchanged.
        if (resultCode == 200) {
            if (requestCode == REQUEST_SELECT_INDUSTRY) {
                Bundle bundle_ = data.getExtras();
                if (bundle_ != null) {
                    IndustryDetail detail = (IndustryDetail) bundle_.getSerializable("arg_industry_tag");
                    if (detail == null) {
                        return;
                    }
                    tv_value.setText(detail.getIndustry_name());
                    // The numeric id is stored as a string, and the button is re-checked against
                    // the text saved by the watcher.
                    industry_id = detail.getIndustry_id() + "";
                    checkClickable(mEditable);

                }

            } else if (requestCode == REQUEST_SELECT_TAG) {
                Bundle bundle_ = data.getExtras();
                if (bundle_ == null) {
                    return;
                }
                ArrayList<String> tags = (ArrayList<String>) bundle_.getSerializable("arg_tags");

                if (tags == null) {
                    return;
                }
                // The list is kept for the next picker launch and copied into an array for
                // submission.
                initSource = tags;
                industry_tags = new String[tags.size()];
                tags.toArray(industry_tags);
                // Up to three tag views are filled in order; with three tags the add label changes
                // to "修改标签", and otherwise it stays "添加标签".
                switch (tags.size()) {
                    case 0:
                        tv_tag_0.setVisibility(View.GONE);
                        tv_tag_1.setVisibility(View.GONE);
                        tv_tag_2.setVisibility(View.GONE);
                        tv_add.setText("添加标签");
                        break;
                    case 1:
                        tv_tag_0.setVisibility(View.VISIBLE);
                        tv_tag_0.setText(tags.get(0));
                        tv_tag_1.setVisibility(View.GONE);
                        tv_tag_2.setVisibility(View.GONE);
                        tv_add.setText("添加标签");
                        break;
                    case 2:
                        tv_tag_0.setVisibility(View.VISIBLE);
                        tv_tag_0.setText(tags.get(0));
                        tv_tag_1.setVisibility(View.VISIBLE);
                        tv_tag_1.setText(tags.get(1));

                        tv_tag_2.setVisibility(View.GONE);
                        tv_add.setText("添加标签");
                        break;
                    case 3:
                        tv_tag_0.setVisibility(View.VISIBLE);
                        tv_tag_0.setText(tags.get(0));
                        tv_tag_1.setVisibility(View.VISIBLE);
                        tv_tag_1.setText(tags.get(1));

                        tv_tag_2.setVisibility(View.VISIBLE);
                        tv_tag_2.setText(tags.get(2));

                        tv_add.setText("修改标签");
                        break;
                }

            }
        }
    }


    private void checkClickable(Editable s) {
        // Enabled only when the text has 1 to 200 characters and an industry is chosen; zero
        // characters, 201 characters or no industry each disable it.
        setTitleRightStatue(!(s == null || s.length() == 0 || s.length() > 200 || TextUtils.isEmpty(industry_id)));
    }

    /**
     * The title bar's enabled flag and the publish text's background and last argument change
     * together, with a grey background when disabled.
     */
    private void setTitleRightStatue(boolean enable) {
        if (enable) {
            mKSHTitleBar.setEnabled(true);
            mKSHTitleBar.setRightTextAndBackgroundRes("发布", R.color.white, R.drawable.bg_title_bar_right_round, true);
        } else {
            mKSHTitleBar.setEnabled(false);
            mKSHTitleBar.setRightTextAndBackgroundRes("发布", R.color.white, R.drawable.bg_shape_unselect_grey_round, false);
        }
    }

    @Override
    public void onSubmitCompleted(boolean success, String msg) {
        if (success) {
            onSubmitSuccess();
        } else {
            // On failure, the presenter's message is shown as it is.
            showToast(msg);
        }
    }

    /**
     * Posts an AttentionRefreshEvent of type 2 on the default EventBus, then finishes the host
     * activity, which closes this screen.
     */
    private void onSubmitSuccess() {
        showToast("提交成功");
        AttentionRefreshEvent event = new AttentionRefreshEvent();
        event.setType(2);
        EventBus.getDefault().post(event);
        context.finish();
    }
}
