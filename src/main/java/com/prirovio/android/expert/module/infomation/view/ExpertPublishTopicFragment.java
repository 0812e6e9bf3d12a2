/*
 * Screen for composing or editing a topic through six bars: title, outline, author title,
 * industry, about topic and about author. Tapping a text bar opens an input screen for a result,
 * and onActivityResult stores the returned text in the matching default_* field and shows it on
 * the bar; the industry bar instead picks from a list the presenter loaded. When topic_id is not
 * -1 the presenter loads an existing topic into the same fields, and it reports back through the
 * callback methods. The right title-bar area submits with status "CHECKING", and the back-press
 * draft dialog can save with "INITIAL"; both go through presenter.commitMsg and end in
 * onCommitCompleted.
 */
package com.prirovio.android.expert.module.infomation.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.client.model.TopicNewDetail;
import com.prirovio.android.expert.module.infomation.bean.ExpertIndustry;
import com.prirovio.android.expert.module.infomation.presenter.ExpertPublishTopicPresenter;
import com.prirovio.android.expert.module.user.view.FeedbackFragment;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.KSHVerticalInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own presenter callback, so loads and commits come back here through the
 * on...Completed methods.
 */
public class ExpertPublishTopicFragment extends BaseFragment<ExpertPublishTopicPresenter> implements ExpertPublishTopicPresenter.ExpertPublishTopicCallback {

    public static final String ARG_SERVICE_TYPE = "arg_service_type";
    public static final String ARG_TOPIC_FROM = "arg_topic_from";
    public static final String ARG_TOPIC_ID = "arg_topic_id";

    /**
     * Sent with every commit and with the scan preview; a loaded topic overwrites it with its own
     * service type.
     */
    private int service_type;

    /**
     * Only 0 enables submitting from the first title-bar listener; any other value makes the right
     * area do nothing unless a detail load later replaces that listener.
     */
    private int topic_from;

    /**
     * -1 marks a new topic, so no detail load is started.
     */
    private int topic_id;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // Read with no default, so a missing key gives 0.
        service_type = bundle.getInt(ARG_SERVICE_TYPE);
        topic_from = bundle.getInt(ARG_TOPIC_FROM, 0);
        topic_id = bundle.getInt(ARG_TOPIC_ID, -1);
    }

    @Override
    public ExpertPublishTopicPresenter getPresenter() {
        return new ExpertPublishTopicPresenter(this);
    }

    private View mView;

    private KSHVerticalInfoView mInfoViews;

    /**
     * The default_* fields hold the current value of each field; an empty string means unfilled,
     * and they are what gets submitted, previewed and snapshotted.
     */
    private String default_title = "";

    private String default_content = "";

    private String default_author_title = "";

    private String default_topic_desc = "";

    private String default_topic_author_desc = "";

    /**
     * -1 means no industry chosen; getInvalidMsg rejects it on submit, but draft saving does not
     * check it.
     */
    private int default_industry_id = -1;

    /**
     * Request codes for the input screen; onActivityResult maps each code back to one field and
     * one bar title.
     */
    public static final int REQUEST_CODE_TITLE = 1;

    public static final int REQUEST_CODE_OUTLINE = 2;

    public static final int REQUEST_CODE_KEYOWORD = 3;

    public static final int REQUEST_CODE_TOPIC_VALUE = 4;

    public static final int REQUEST_CODE_INTRODUCTION_MYSELF = 5;

    private List<ExpertIndustry> mIndustryList = new ArrayList<>();

    private KSHTitleBar titleBar;

    /**
     * Baseline snapshot from getSpilceMsg, set only after a detail load; for a new topic it stays
     * null, so the unchanged check on back never matches and the isEmpty check decides instead.
     */
    private String originMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view already built so a recreated view keeps its listeners and displayed
        // values instead of reinflating.
        if (null != mView) return mView;
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_expert_publish_topic, null);
        mInfoViews = mView.findViewById(R.id.infoViews);
        RelativeLayout card_progress = mView.findViewById(R.id.card_progress);
        TextView tv_how_input = mView.findViewById(R.id.tv_how_input);
        TextView tv_left = mView.findViewById(R.id.tv_left);
        titleBar = mView.findViewById(R.id.titleBar);
        List<KSHVerticalInfoView.InfoBar> listInfos = new ArrayList<>();

        // Bar titles double as keys: the click switch and every setItemValue call match on these
        // exact strings.
        listInfos.add(new KSHVerticalInfoView.InfoBar.builder()
                .setTitle("标题")
                .setContent("填写标题")
                .setContent_color(getResources().getColor(R.color.speech_editText_hint))
                .build());
        listInfos.add(new KSHVerticalInfoView.InfoBar.builder()
                .setTitle("提纲")
                .setContent("填写提纲")
                .setContent_color(getResources().getColor(R.color.speech_editText_hint))
                .build());
        listInfos.add(new KSHVerticalInfoView.InfoBar.builder()
                .setTitle("头衔")
                .setContent("一句话介绍自己的资历背景")
                .setContent_color(getResources().getColor(R.color.speech_editText_hint))
                .build());
        listInfos.add(new KSHVerticalInfoView.InfoBar.builder()
                .setTitle("行业")
                .setContent("选择主题归属的行业")
                .setContent_color(getResources().getColor(R.color.speech_editText_hint))
                .build());
        listInfos.add(new KSHVerticalInfoView.InfoBar.builder()
                .setTitle("关于主题")
                .setContent("结合市场、产业等背景介绍主题的价值点")
                .setContent_color(getResources().getColor(R.color.speech_editText_hint))
                .build());
        listInfos.add(new KSHVerticalInfoView.InfoBar.builder()
                .setTitle("关于作者")
                .setContent("介绍自己在该主题上的访谈优势")
                .setContent_color(getResources().getColor(R.color.speech_editText_hint))
                .build());
        mInfoViews.addInfoBlock(listInfos);
        mInfoViews.init();
        mInfoViews.setInfoBarClickListener(new KSHVerticalInfoView.OnInfoBarClickListener() {
            @Override
            public void onInfoBarClick(String title) {
                Bundle bundle = new Bundle();
                // Dispatches on the bar title, so it must match the titles built above. "行业" offers
                // the loaded industry list.
                switch (title) {
                    // Each text bar passes its current value so the input screen opens pre-filled,
                    // with a length limit of 20 for short fields and 5000 for long ones.
                    case "标题":
                        jumpContainerForResult(bundle, title, default_title, "填写标题", 20, REQUEST_CODE_TITLE);
                        break;
                    case "提纲":
                        // The long-content type is put in the bundle before jumpContainerForResult
                        // adds the common keys.
                        bundle.putInt("arg_content_length_type", PublishTopicInputFragment.TYPE_LONG_CONTENT);
                        jumpContainerForResult(bundle, title, default_content, "填写提纲，不得将您与星河客户咨询过、或者您了解到的星河客户需求作为主题内容。", 5000, REQUEST_CODE_OUTLINE);
                        break;
                    case "头衔":
                        jumpContainerForResult(bundle, title, default_author_title, "一句话介绍自己的资历背景。请根据您的保密需要和实际情况，谨慎、合理地描述自己，不得透露真实身份。", 20, REQUEST_CODE_KEYOWORD);
                        break;
                    case "行业":
                        // Names are built in the same order as mIndustryList, so a name's index
                        // maps back to its industry; if two industries share a name, indexOf finds
                        // the first and that id is stored. An empty list gives no names to pick.
                        List<String> names = new ArrayList<>();
                        for (ExpertIndustry industry : mIndustryList) names.add(industry.getName());
                        DialogUtil.showListDialog(context, names, (DialogUtil.OnItemSelectedListener<String>) name -> {
                            default_industry_id = mIndustryList.get(names.indexOf(name)).getId();
                            // Only the display and the id change; the industry does not go through
                            // onActivityResult.
                            mInfoViews.setItemValue("行业", name, getResources().getColor(R.color.info_title));
                        });
                        break;
                    case "关于主题":
                        bundle.putInt("arg_content_length_type", PublishTopicInputFragment.TYPE_LONG_CONTENT);
                        jumpContainerForResult(bundle, title, default_topic_desc, "结合市场、产业等背景介绍主题的价值点", 5000, REQUEST_CODE_TOPIC_VALUE);
                        break;
                    case "关于作者":
                        bundle.putInt("arg_content_length_type", PublishTopicInputFragment.TYPE_LONG_CONTENT);
                        jumpContainerForResult(bundle, title, default_topic_author_desc, "介绍自己在该主题上的访谈优势", 5000, REQUEST_CODE_INTRODUCTION_MYSELF);
                        break;
                }
            }
        });

        // Information only; the confirm callback does nothing.
        card_progress.setOnClickListener((v) -> {
            DialogUtil.showStdSingleBtnDialog(context, "合作方式",
                    "主题过审后展示在星河内容库。如果客户对您的主题感兴趣，我们将根据客户的意愿邀您进行咨询、会议等多种方式的合作，并根据您与星河签约的费率支付酬劳。",
                    "确定", () -> {
                    });
        });


        // Opens the preview with the current, unsaved values. The keys pair up as 0_key with the
        // author title, 0_value with the author description, 1_key and 1_value with title and
        // outline, and 2_value with the topic description.
        tv_left.setOnClickListener((v) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("arg_type_pager", ExpertTopicScanFragment.type_scan);
            bundle.putInt("arg_topic_is_update", 1);
            bundle.putString("arg_topic_0_key", default_author_title);
            bundle.putInt("arg_topic_detail", topic_id);
            bundle.putString("arg_topic_1_key", default_title);
            bundle.putString("arg_topic_1_value", default_content);
            bundle.putString("arg_topic_2_value", default_topic_desc);
            bundle.putString("arg_topic_0_value", default_topic_author_desc);
            bundle.putInt("arg_topic_public_type", service_type);
            bundle.putInt("arg_industry_id", default_industry_id);
            context.jumpContainerActivity(ExpertTopicScanFragment.class, bundle);
        });

        tv_how_input.setOnClickListener((v) -> {
            context.jumpContainerActivity(PreviewTopicFragment.class);
        });

        titleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                // Returns false without prompting when nothing changed since the loaded baseline;
                // true means a dialog was shown.
                if (TextUtils.equals(originMsg, getSpilceMsg())) return false;
                // If any text field is filled, the draft-save offer appears only when title,
                // outline and author title are all filled; otherwise the user is warned that
                // leaving discards the edits. The industry alone does not count, so choosing only
                // an industry leaves without a prompt.
                if (!isEmpty()) {
                    if (isAllContent()) {
                        showSaveAlert();
                    } else {
                        showUnSaveAlert();
                    }
                    return true;
                } else
                    return false;
            }

            @Override
            public void onRightAreaClick() {
                // Submit validates the required fields in order and shows the first missing one as
                // a toast instead of committing.
                if (topic_from == 0) {
                    String msg = getInvalidMsg();
                    if (TextUtils.isEmpty(msg)) {
                        presenter.commitMsg(ExpertPublishTopicFragment.this, "CHECKING", default_industry_id, service_type, default_title, default_content, default_author_title, default_topic_desc, default_topic_author_desc);
                    } else {
                        showToast(msg);
                    }
                }
            }
        });

        // Both loads are started here; their results arrive through onLoadDetailCompleted and
        // onLoadIndustryListCompleted.
        if (topic_id != -1) {
            presenter.loadDetailById(this, topic_id);
        }
        presenter.loadIndustryList(this);

        return mView;
    }


    private void showSaveAlert() {
        DialogUtil.show2BtnStandardDialog(context, "是否保存为草稿", "不保存", "保存", new DialogUtil.OnTwoLineClickListener() {
            @Override
            public void onLeft() {
                // Leaving without saving closes the host activity directly.
                context.finish();
            }

            @Override
            public void onRight() {
                // Saves as a draft with status "INITIAL"; onCommitCompleted then opens the home
                // screen on index 0.
                presenter.commitMsg(ExpertPublishTopicFragment.this, "INITIAL", default_industry_id, service_type, default_title, default_content, default_author_title, default_topic_desc, default_topic_author_desc);
            }
        });
    }

    private void showUnSaveAlert() {
        DialogUtil.show2BtnStandardDialog(context, "现在返回，您的编辑结果不会被保存。", "确认返回", "继续编辑", new DialogUtil.OnTwoLineClickListener() {
            @Override
            public void onLeft() {
                context.finish();
            }

            // Staying on the screen needs no action, so this is left empty.
            @Override
            public void onRight() {

            }
        });
    }

    /**
     * True when all five text fields are empty; the industry id is not checked.
     */
    private boolean isEmpty() {
        return TextUtils.isEmpty(default_title) &&
                TextUtils.isEmpty(default_content) &&
                TextUtils.isEmpty(default_author_title) &&
                TextUtils.isEmpty(default_topic_desc) &&
                TextUtils.isEmpty(default_topic_author_desc);
    }

    /**
     * Only the three fields that submit also requires; the industry and both descriptions are
     * optional for a draft.
     */
    private boolean isAllContent() {
        return !TextUtils.isEmpty(default_title) &&
                !TextUtils.isEmpty(default_content) &&
                !TextUtils.isEmpty(default_author_title);
    }

    /**
     * Returns the message for the first missing item in the order title, outline, author title,
     * industry, or "" when all are present. With the title set and both outline and author title
     * empty, only the outline message is returned.
     */
    private String getInvalidMsg() {
        String msg = "";
        if (TextUtils.isEmpty(default_title)) {
            msg = "“主题名”尚未填写";
        } else if (TextUtils.isEmpty(default_content)) {
            msg = "“主题提纲”尚未填写";
        } else if (TextUtils.isEmpty(default_author_title)) {
            msg = "“头衔”尚未填写";
        } else if (default_industry_id == -1) {
            msg = "“行业”尚未选择";
        }
        return msg;
    }

    // Snapshot of all editable fields, compared on back press to detect unsaved edits
    private String getSpilceMsg() {
        StringBuilder builder = new StringBuilder();
        // For industry 3, title "A" and the other fields empty, the snapshot is "3A"; the values
        // are joined with no separator.
        builder.append(default_industry_id)
                .append(default_title)
                .append(default_content)
                .append(default_author_title)
                .append(default_topic_desc)
                .append(default_topic_author_desc);
        return builder.toString();
    }

    @Override
    public void onLoadDetailCompleted(boolean isSuccess, TopicNewDetail detail) {
        // On failure or a null detail the fields and the first title-bar listener stay as they
        // were.
        if (isSuccess) {
            if (null == detail) return;
            service_type = detail.getService_type();
            default_title = detail.getTitle();
            // Loaded values are shown as they are, with the hint colour when empty; the
            // placeholder text is not restored here, unlike in onActivityResult.
            mInfoViews.setItemValue("标题", default_title, getResources().getColor(TextUtils.isEmpty(default_title) ? R.color.speech_editText_hint : R.color.info_title));
            default_content = detail.getContent();
            mInfoViews.setItemValue("提纲", default_content, getResources().getColor(TextUtils.isEmpty(default_content) ? R.color.speech_editText_hint : R.color.info_title));
            default_author_title = detail.getAuthor_title();
            mInfoViews.setItemValue("头衔", default_author_title, getResources().getColor(TextUtils.isEmpty(default_author_title) ? R.color.speech_editText_hint : R.color.info_title));
            default_topic_desc = detail.getTopic_desc();
            mInfoViews.setItemValue("关于主题", default_topic_desc, getResources().getColor(TextUtils.isEmpty(default_topic_desc) ? R.color.speech_editText_hint : R.color.info_title));
            default_topic_author_desc = detail.getAuthor_desc();
            mInfoViews.setItemValue("关于作者", default_topic_author_desc, getResources().getColor(TextUtils.isEmpty(default_topic_author_desc) ? R.color.speech_editText_hint : R.color.info_title));
            // The industry name comes from the detail itself, not from mIndustryList, so it shows
            // even if the list has not loaded.
            default_industry_id = detail.getIndustry_id();
            mInfoViews.setItemValue("行业", detail.getIndustry_name(), getResources().getColor(TextUtils.isEmpty(detail.getIndustry_name()) ? R.color.speech_editText_hint : R.color.info_title));
            // Taken after every field is set, so pressing back with no edits matches and returns
            // false at once.
            originMsg = getSpilceMsg();
            // Replaces the first listener; its back handling is the same, but submitting here does
            // not check topic_from.
            titleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
                @Override
                public boolean onLeftAreaClick() {
                    if (TextUtils.equals(originMsg, getSpilceMsg())) return false;
                    if (!isEmpty()) {
                        if (isAllContent()) {
                            showSaveAlert();
                        } else {
                            showUnSaveAlert();
                        }
                        return true;
                    } else
                        return false;
                }

                @Override
                public void onRightAreaClick() {
                    String msg = getInvalidMsg();
                    if (TextUtils.isEmpty(msg)) {
                        presenter.commitMsg(ExpertPublishTopicFragment.this, "CHECKING", default_industry_id, service_type, default_title, default_content, default_author_title, default_topic_desc, default_topic_author_desc);
                    } else {
                        showToast(msg);
                    }
                }
            });
        }
    }

    @Override
    public void onLoadIndustryListCompleted(boolean isSuccess, List<ExpertIndustry> list) {
        // A failed or empty result keeps the previous list instead of clearing the picker's
        // choices.
        if (isSuccess && list != null && list.size() > 0) {
            mIndustryList.clear();
            mIndustryList.addAll(list);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 counts; any other result leaves the fields unchanged. The input
        // screen returns the text under an extra named after the bar title.
        if (resultCode == 200) {
            switch (requestCode) {
                case REQUEST_CODE_TITLE:
                    default_title = data.getStringExtra("标题");
                    // An empty result restores the placeholder text and hint colour; a non-empty
                    // one shows the text in the info_title colour.
                    mInfoViews.setItemValue("标题", TextUtils.isEmpty(default_title) ? "填写标题" : default_title, getResources().getColor(TextUtils.isEmpty(default_title) ? R.color.speech_editText_hint : R.color.info_title));
                    break;
                case REQUEST_CODE_OUTLINE:
                    default_content = data.getStringExtra("提纲");
                    mInfoViews.setItemValue("提纲", TextUtils.isEmpty(default_content) ? "填写提纲" : default_content, getResources().getColor(TextUtils.isEmpty(default_content) ? R.color.speech_editText_hint : R.color.info_title));
                    break;
                case REQUEST_CODE_KEYOWORD:
                    default_author_title = data.getStringExtra("头衔");
                    mInfoViews.setItemValue("头衔", TextUtils.isEmpty(default_author_title) ? "一句话介绍自己的资历背景" : default_author_title, getResources().getColor(TextUtils.isEmpty(default_author_title) ? R.color.speech_editText_hint : R.color.info_title));
                    break;
                case REQUEST_CODE_TOPIC_VALUE:
                    default_topic_desc = data.getStringExtra("关于主题");
                    mInfoViews.setItemValue("关于主题", TextUtils.isEmpty(default_topic_desc) ? "结合市场、产业等背景介绍主题的价值点" : default_topic_desc, getResources().getColor(TextUtils.isEmpty(default_topic_desc) ? R.color.speech_editText_hint : R.color.info_title));
                    break;
                case REQUEST_CODE_INTRODUCTION_MYSELF:
                    default_topic_author_desc = data.getStringExtra("关于作者");
                    mInfoViews.setItemValue("关于作者", TextUtils.isEmpty(default_topic_author_desc) ? "介绍自己在该主题上的访谈优势" : default_topic_author_desc, getResources().getColor(TextUtils.isEmpty(default_topic_author_desc) ? R.color.speech_editText_hint : R.color.info_title));
                    break;
            }
        }
    }

    /**
     * Puts the keys shared by every text field into the bundle; callers may have added the
     * content-length type first. The requestCode decides which field onActivityResult updates.
     */
    private void jumpContainerForResult(Bundle bundle, String title, String content, String hint, int count, int requestCode) {
        bundle.putString("arg_title", title);
        bundle.putString("arg_content", content);
        bundle.putInt("arg_limit_count", count);
        bundle.putString("arg_content_hint", hint);
        context.jumpContainerActivityForResult(PublishTopicInputFragment.class, bundle, requestCode);
    }

    @Override
    public void onCommitCompleted(boolean isSuccess, String mStatus, String errorMsg) {
        if (isSuccess) {
            showToast("提交成功");
            Intent intent = new Intent(context, ExpertTopicHomeActivity.class);
            // Status "CHECKING" opens the home screen at index 1; any other status, such as an
            // "INITIAL" draft, opens it at index 0.
            intent.putExtra("index", TextUtils.equals("CHECKING", mStatus) ? 1 : 0);
            context.jump(intent);
            // This screen is closed after the jump, so back from the home screen does not return
            // to the form.
            context.finish();
        } else {
            // On failure the error text is shown; the confirm action opens feedback with a note
            // naming this screen as the source, and the other actions do nothing.
            DialogUtil.showRemindDialog(context, errorMsg, "知道了", "意见反馈", new DialogUtil.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    Bundle bundle = new Bundle();
                    bundle.putString("additional_msg", "来源于：发布主题");
                    context.jumpContainerActivity(FeedbackFragment.class, bundle);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onCenter() {

                }
            }, false);
        }
    }

    /**
     * Status updates are not used by this screen.
     */
    @Override
    public void onUpDataStatus(boolean isSuccess, String status) {

    }
}
