/*
 * Edits one existing topic draft. It loads the draft by id into six tappable fields, sends each
 * text field to a shared input screen and writes the returned value back, and picks the industry
 * from a separately loaded list. It then saves as draft, submits for checking, previews or deletes
 * through the presenter. The default_* fields hold the current values and feed the display, the
 * preview bundle, the change-check snapshot and every presenter update call. The back, submit and
 * delete handlers are attached only after a successful, non-null detail load, because the change
 * check needs the snapshot taken there.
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
 * The base class gets its presenter from getPresenter, and the presenter reports results back
 * through the callback methods implemented below.
 */
public class ExpertTopicDraftFragment extends BaseFragment<ExpertPublishTopicPresenter> implements ExpertPublishTopicPresenter.ExpertPublishTopicCallback {

    /**
     * Caches the inflated tree so a repeated onCreateView returns it as is, without rebinding
     * listeners or reloading data.
     */
    private View mView;

    private KSHTitleBar titleBar;
    private KSHVerticalInfoView mInfoViews;
    private TextView tv_left;
    public static final String ARG_TOPIC_ID = "arg_topic_id";
    /**
     * 1 makes delete send "DELETED", and any other value sends "REPEALED"; it defaults to 0 when
     * the argument is absent.
     */
    private int isDraft;
    /**
     * Stays -1 when no id argument was given, and is still passed to every presenter call.
     */
    private int mTopic_id;
    private RelativeLayout card_progress;
    private TextView tv_how_input;
    /**
     * These hold the current value of each field; they start empty and are replaced by the loaded
     * detail and by input-screen results.
     */
    private String default_title = "";
    private String default_content = "";
    private String default_author_title = "";
    private String default_topic_desc = "";
    private String default_topic_author_desc = "";
    /**
     * -1 means no industry chosen, and getInvalidMsg blocks submission in that case.
     */
    private int default_industry_id = -1;
    /**
     * Filled by onLoadIndustryListCompleted; the picker lists names in this same order, so a
     * position maps straight back to an industry id.
     */
    private List<ExpertIndustry> mIndustryList = new ArrayList<>();
    /**
     * These request codes tell onActivityResult which field's input screen returned;
     * REQUEST_CODE_KEYOWORD carries the 头衔 field.
     */
    public static final int REQUEST_CODE_TITLE = 1;
    public static final int REQUEST_CODE_OUTLINE = 2;
    public static final int REQUEST_CODE_KEYOWORD = 3;
    public static final String ARG_TOPIC_IS_DRAFT = "arg_topic_is_draft";
    public static final int REQUEST_CODE_TOPIC_VALUE = 4;
    public static final int REQUEST_CODE_INTRODUCTION_MYSELF = 5;
    private TextView tv_right;
    /**
     * Taken from the loaded detail and passed unchanged to both update calls and to the preview.
     */
    private int service_type;

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        mTopic_id = arguments.getInt(ARG_TOPIC_ID, -1);
        isDraft = arguments.getInt(ARG_TOPIC_IS_DRAFT, 0);
    }

    @Override
    public ExpertPublishTopicPresenter getPresenter() {
        return new ExpertPublishTopicPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView != null) {
            return mView;
        }
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_expert_publish_topic, null);
        mInfoViews = (KSHVerticalInfoView) mView.findViewById(R.id.infoViews);
        card_progress = (RelativeLayout) mView.findViewById(R.id.card_progress);
        tv_how_input = (TextView) mView.findViewById(R.id.tv_how_input);
        tv_left = (TextView) mView.findViewById(R.id.tv_left);
        tv_right = (TextView) mView.findViewById(R.id.tv_right);
        titleBar = (KSHTitleBar) mView.findViewById(R.id.titleBar);
        titleBar.setTitleText("主题详情");
        // The delete button is shown at once, but its click handler is only set after the detail
        // loads.
        tv_right.setVisibility(View.VISIBLE);

        // Each bar's title is also the key later used by setItemValue and by the click switch, and
        // its content starts as hint text in the hint colour.
        List<KSHVerticalInfoView.InfoBar> mList = new ArrayList<>();
        mList.add(new KSHVerticalInfoView.InfoBar.builder()
                .setTitle("标题")
                .setContent("填写标题")
                .setContent_color(getResources().getColor(R.color.speech_editText_hint))
                .build());
        mList.add(new KSHVerticalInfoView.InfoBar.builder()
                .setTitle("提纲")
                .setContent("填写提纲")
                .setContent_color(getResources().getColor(R.color.speech_editText_hint))
                .build());
        mList.add(new KSHVerticalInfoView.InfoBar.builder()
                .setTitle("头衔")
                .setContent("一句话介绍自己的资历背景。")
                .setContent_color(getResources().getColor(R.color.speech_editText_hint))
                .build());
        mList.add(new KSHVerticalInfoView.InfoBar.builder()
                .setTitle("行业")
                .setContent("选择主题归属的行业")
                .setContent_color(getResources().getColor(R.color.speech_editText_hint))
                .build());
        mList.add(new KSHVerticalInfoView.InfoBar.builder()
                .setTitle("关于主题")
                .setContent("结合市场、产业等背景介绍主题的价值点")
                .setContent_color(getResources().getColor(R.color.speech_editText_hint))
                .build());
        mList.add(new KSHVerticalInfoView.InfoBar.builder()
                .setTitle("关于作者")
                .setContent("介绍自己在该主题上的访谈优势")
                .setContent_color(getResources().getColor(R.color.speech_editText_hint))
                .build());
        mInfoViews.addInfoBlock(mList);
        mInfoViews.init();
        mInfoViews.setInfoBarClickListener(new KSHVerticalInfoView.OnInfoBarClickListener() {
            @Override
            public void onInfoBarClick(String title) {


                Bundle bundle = new Bundle();
                // Menu entries are identified by their display title, so these case labels must
                // match the titles built above exactly. "行业" offers the loaded industry list.
                switch (title) {
                    case "标题":
                        // Title and 头衔 are capped at 20 characters, while the three long fields
                        // are capped at 5000 and also flagged as long content.
                        jumpContainerForResult(bundle, "标题", default_title, "填写标题", 20, REQUEST_CODE_TITLE);


                        break;
                    case "提纲":
                        //跳转到输入提纲界面
                        bundle.putInt("arg_content_length_type", PublishTopicInputFragment.TYPE_LONG_CONTENT);
                        jumpContainerForResult(bundle, "提纲", default_content, "填写提纲，不得将您与示例客户咨询过、或者您了解到的示例客户需求作为主题内容。", 5000, REQUEST_CODE_OUTLINE);
                        break;
                    case "关于主题":
                        //跳转到输入主题介绍界面
                        bundle.putInt("arg_content_length_type", PublishTopicInputFragment.TYPE_LONG_CONTENT);
                        jumpContainerForResult(bundle, "关于主题", default_topic_desc, "结合市场、产业等背景介绍主题的价值点", 5000, REQUEST_CODE_TOPIC_VALUE);

                        break;
                    case "关于作者":
                        //跳转到作者介绍页面
                        bundle.putInt("arg_content_length_type", PublishTopicInputFragment.TYPE_LONG_CONTENT);
                        jumpContainerForResult(bundle, "关于作者", default_topic_author_desc, "介绍自己在该主题上的访谈优势", 5000, REQUEST_CODE_INTRODUCTION_MYSELF);

                        break;
                    case "头衔":
                        jumpContainerForResult(bundle, "头衔", default_author_title, "一句话介绍自己的资历背景。请根据您的保密需要和实际情况，谨慎、合理地描述自己，不得透露真实身份。", 20, REQUEST_CODE_KEYOWORD);

                        break;
                    case "行业":
                        // If the industry list has not loaded yet, this builds an empty name list
                        // and the dialog offers nothing.
                        List<String> names = new ArrayList<>();
                        for (ExpertIndustry industry : mIndustryList) names.add(industry.getName());
                        DialogUtil.showListDialog(context, names, (DialogUtil.OnItemSelectedListener<String>) name -> {
                            // indexOf maps the chosen name back to its position; if names repeat,
                            // the first match's id is used.
                            default_industry_id = mIndustryList.get(names.indexOf(name)).getId();
                            mInfoViews.setItemValue("行业", name, getResources().getColor(R.color.info_title));
                        });
                        break;
                }

            }
        });
        // Shows an explanation of how cooperation works; the confirm action does nothing further.
        card_progress.setOnClickListener(v -> {
            DialogUtil.showStdSingleBtnDialog(context, "合作方式", "主题过审后展示在示例内容库。如果客户对您的主题感兴趣，我们将根据客户的意愿邀您进行咨询、会议等多种方式的合作，并根据您与示例签约的费率支付酬劳。", "确定", () -> {

            });
        });

        // Preview sends the current, possibly unsaved values: slot 0 pairs 头衔 with the author
        // text, slot 1 pairs title with outline, and slot 2 holds the topic text.
        tv_left.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("arg_type_pager", ExpertTopicScanFragment.type_scan);
            bundle.putString("arg_topic_0_key", default_author_title);
            bundle.putInt("arg_topic_detail", mTopic_id);
            bundle.putString("arg_topic_1_key", default_title);
            bundle.putString("arg_topic_1_value", default_content);
            bundle.putString("arg_topic_2_value", default_topic_desc);
            bundle.putString("arg_topic_0_value", default_topic_author_desc);
            bundle.putInt("arg_topic_public_type", service_type);
            bundle.putInt("arg_industry_id", default_industry_id);

            context.jumpContainerActivity(ExpertTopicScanFragment.class, bundle);
        });
        tv_how_input.setOnClickListener(v -> {
            context.jumpContainerActivity(PreviewTopicFragment.class);
        });
        // The industry list is requested right after the detail, and the 行业 picker reads whatever
        // mIndustryList holds when it is tapped.
        presenter.loadDetailById(this, mTopic_id);
        //加载行业列表
        presenter.loadIndustryList(this);
        return mView;
    }

    //当前所有都为空
    private boolean isEmpty() {
        // Only title, outline and 头衔 are checked here; the topic, author and industry fields do
        // not affect this test.
        return TextUtils.isEmpty(default_title) && TextUtils.isEmpty(default_content) && TextUtils.isEmpty(default_author_title);
    }

    //当前所有都不为空
    private boolean isAllContent() {
        // Uses the same three fields as isEmpty, so a draft can be neither empty nor complete.
        return !TextUtils.isEmpty(default_title) && !TextUtils.isEmpty(default_content) && !TextUtils.isEmpty(default_author_title);
    }

    //判断哪个条目没有填写
    private String getInvalidMsg() {
        // The order of the checks decides which message shows: with both title and industry
        // missing, only the title message is returned. An empty result means every required field
        // passed.
        if (TextUtils.isEmpty(default_title)) {
            return "“主题名”尚未填写";
        }
        if (TextUtils.isEmpty(default_content)) {
            return "“主题提纲”尚未填写";
        }
        if (TextUtils.isEmpty(default_author_title)) {
            return "“头衔”尚未填写";
        }
        if (default_industry_id == -1) {
            return "“行业”尚未选择";
        }
        return "";
    }

    private void showSaveAlert() {
        // The left button discards and closes; the right button saves the current values with
        // status "INITIAL", which keeps the topic a draft.
        DialogUtil.show2BtnStandardDialog(context, "是否保存为草稿", "不保存", "保存", new DialogUtil.OnTwoLineClickListener() {
            @Override
            public void onLeft() {
                context.finish();
            }

            @Override
            public void onRight() {
                presenter.updateMsg(ExpertTopicDraftFragment.this, mTopic_id, "INITIAL", default_industry_id, service_type, default_title, default_content, default_author_title, default_topic_desc, default_topic_author_desc);
            }
        });
    }

    private void showUnSaveAlert() {
        // Shown for partly filled drafts, which cannot be saved: the left button discards and
        // closes, and the right one does nothing, so editing continues.
        DialogUtil.show2BtnStandardDialog(context, "现在返回，您的编辑结果不会被保存。", "确认返回", "继续编辑", new DialogUtil.OnTwoLineClickListener() {
            @Override
            public void onLeft() {
                context.finish();
            }

            @Override
            public void onRight() {

            }
        });
    }

    /**
     * Snapshot of all values right after loading; the back handler compares against it to detect
     * edits.
     */
    private String originMsg;

    @Override
    public void onLoadDetailCompleted(boolean isSuccess, TopicNewDetail mTopicNewDetail) {
        if (isSuccess) {
            // A null detail returns before any listener is attached, so back, submit and delete
            // keep their defaults.
            if (mTopicNewDetail == null) {
                return;
            }

            service_type = mTopicNewDetail.getService_type();

            default_title = mTopicNewDetail.getTitle();
            // Unlike onActivityResult, this writes the raw value even when it is empty, only
            // switching the colour to the hint colour.
            mInfoViews.setItemValue("标题", default_title, getResources().getColor(TextUtils.isEmpty(default_title) ? R.color.speech_editText_hint : R.color.info_title));
            default_content = mTopicNewDetail.getContent();
            mInfoViews.setItemValue("提纲", default_content, getResources().getColor(TextUtils.isEmpty(default_content) ? R.color.speech_editText_hint : R.color.info_title));
            default_author_title = mTopicNewDetail.getAuthor_title();
            mInfoViews.setItemValue("头衔", default_author_title, getResources().getColor(TextUtils.isEmpty(default_author_title) ? R.color.speech_editText_hint : R.color.info_title));
            default_topic_desc = mTopicNewDetail.getTopic_desc();
            mInfoViews.setItemValue("关于主题", default_topic_desc, getResources().getColor(TextUtils.isEmpty(default_topic_desc) ? R.color.speech_editText_hint : R.color.info_title));
            default_topic_author_desc = mTopicNewDetail.getAuthor_desc();
            mInfoViews.setItemValue("关于作者", default_topic_author_desc, getResources().getColor(TextUtils.isEmpty(default_topic_author_desc) ? R.color.speech_editText_hint : R.color.info_title));
            default_industry_id = mTopicNewDetail.getIndustry_id();
            mInfoViews.setItemValue("行业", mTopicNewDetail.getIndustry_name(), getResources().getColor(!TextUtils.isEmpty(mTopicNewDetail.getIndustry_name()) ? R.color.info_title : R.color.speech_editText_hint));

            //记录原始数据
            originMsg = getSpilceMsg();
            // Returning true from the left-area handler means a dialog has taken over the back
            // action; false means nothing here handled it.
            titleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
                @Override
                public boolean onLeftAreaClick() {
                    //比较当前的内容和原始内容，如果没有变化，那么直接关闭界面
                    if (TextUtils.equals(originMsg, getSpilceMsg())) {
                        // No edits since loading, so back is not intercepted.
                        return false;
                    }
                    //如果所有条目都为空，那么直接返回上一级
                    if (!isEmpty()) {
                        // For example, with only a title filled in, isEmpty and isAllContent are
                        // both false, so the discard warning appears instead of the save prompt.
                        if (isAllContent()) {
                            showSaveAlert();
                        } else {
                            showUnSaveAlert();
                        }
                        return true;
                    }
                    return false;
                }

                @Override
                public void onRightAreaClick() {
                    //判断是哪条不能为空
                    String invalidMsg = getInvalidMsg();

                    if (TextUtils.isEmpty(invalidMsg)) {
                        //上传
                        titleBar.enableRightAreaBlueStyle(false);
                        // Same payload as the draft save, but with status "CHECKING", which sends
                        // the topic for checking.
                        presenter.updateMsg(ExpertTopicDraftFragment.this, mTopic_id, "CHECKING", default_industry_id, service_type, default_title, default_content, default_author_title, default_topic_desc, default_topic_author_desc);
                    } else {
                        showToast(invalidMsg);
                    }
                }
            });


            tv_right.setOnClickListener(v -> {
                DialogUtil.show2BtnStandardDialog(context, "删除后草稿无法找回，要删除吗？", "确认", "取消", new DialogUtil.OnTwoLineClickListener() {
                    @Override
                    public void onLeft() {
                        // The left button confirms deletion; the status sent depends on isDraft.
                        presenter.deleteDraft(ExpertTopicDraftFragment.this, mTopic_id, isDraft == 1 ? "DELETED" : "REPEALED");
                    }

                    @Override
                    public void onRight() {

                    }
                });
            });
        }
    }

    private String getSpilceMsg() {
        // Joins all field values into one string for the change check. For example, industry 3
        // with title "A" and all else empty gives "3A"; a null value would add the text "null".
        return String.valueOf(default_industry_id) + default_title + default_content + default_author_title + default_topic_desc + default_topic_author_desc;
    }

    @Override
    public void onLoadIndustryListCompleted(boolean isSuccess, List<ExpertIndustry> mIndustryList) {
        if (isSuccess) {
            // On failure, or on an empty or null result, the previously loaded list is kept.
            if (mIndustryList == null || mIndustryList.size() <= 0) {
                return;
            }
            this.mIndustryList.clear();
            this.mIndustryList.addAll(mIndustryList);
        }
    }

    @Override
    public void onUpDataStatus(boolean isSuccess, String msg) {
        // Closes the screen after a successful update; on failure it stays open with no message.
        if (isSuccess) {
            context.finish();
        }
    }


    /**
     * Packs the field title, current value, hint and character limit, adding to any keys the
     * caller has already put in the bundle, and opens the input screen for a result.
     */
    private void jumpContainerForResult(Bundle bundle, String title, String content, String content_hint, int content_count, int requestCode) {
        bundle.putString("arg_title", title);
        bundle.putString("arg_content", content);
        bundle.putInt("arg_limit_count", content_count);
        bundle.putString("arg_content_hint", content_hint);

        context.jumpContainerActivityForResult(PublishTopicInputFragment.class, bundle, requestCode);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the result code treated as a completed edit; each value is read from the extra
        // named by the field's title.
        if (resultCode == 200) {
            switch (requestCode) {
                case REQUEST_CODE_TITLE:
                    default_title = data.getStringExtra("标题");
                    // If the returned text is empty, the bar gets its original hint text and hint
                    // colour back.
                    mInfoViews.setItemValue("标题", TextUtils.isEmpty(default_title) ? "填写标题" : default_title, getResources().getColor(TextUtils.isEmpty(default_title) ? R.color.speech_editText_hint : R.color.info_title));
                    break;
                case REQUEST_CODE_OUTLINE:
                    default_content = data.getStringExtra("提纲");
                    mInfoViews.setItemValue("提纲", TextUtils.isEmpty(default_content) ? "填写提纲" : default_content, getResources().getColor(TextUtils.isEmpty(default_content) ? R.color.speech_editText_hint : R.color.info_title));

                    break;
                case REQUEST_CODE_TOPIC_VALUE:
                    default_topic_desc = data.getStringExtra("关于主题");
                    mInfoViews.setItemValue("关于主题", TextUtils.isEmpty(default_topic_desc) ? "结合市场、产业等背景介绍主题的价值点" : default_topic_desc, getResources().getColor(TextUtils.isEmpty(default_topic_desc) ? R.color.speech_editText_hint : R.color.info_title));

                    break;
                // The 头衔 field uses REQUEST_CODE_KEYOWORD.
                case REQUEST_CODE_KEYOWORD:
                    default_author_title = data.getStringExtra("头衔");
                    mInfoViews.setItemValue("头衔", TextUtils.isEmpty(default_author_title) ? "一句话介绍自己的资历背景。" : default_author_title, getResources().getColor(TextUtils.isEmpty(default_author_title) ? R.color.speech_editText_hint : R.color.info_title));

                    break;
                case REQUEST_CODE_INTRODUCTION_MYSELF:
                    default_topic_author_desc = data.getStringExtra("关于作者");
                    mInfoViews.setItemValue("关于作者", TextUtils.isEmpty(default_topic_author_desc) ? "介绍自己在该主题上的访谈优势" : default_topic_author_desc, getResources().getColor(TextUtils.isEmpty(default_topic_author_desc) ? R.color.speech_editText_hint : R.color.info_title));

                    break;

            }
        }
    }

    @Override
    public void onCommitCompleted(boolean isSuccess, String msg, String msg_net) {
        // Turns the submit styling back on whatever the outcome.
        titleBar.enableRightAreaBlueStyle(true);

        if (isSuccess) {
            showToast("提交成功");
            // On success, opens the home activity with index 1.
            Intent intent = new Intent(context, ExpertTopicHomeActivity.class);
            intent.putExtra("index", 1);
            context.jump(intent);
        } else {
            // On failure, shows the network message; confirming opens feedback tagged with the
            // publish-topic source, and the other buttons do nothing.
            DialogUtil.showRemindDialog(context, msg_net, "知道了", "意见反馈", new DialogUtil.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    //意见反馈界面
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

}
