/*
 * Shows one expert topic either as a preview of values passed in the arguments bundle, or as a
 * stored record loaded by id whose status decides which actions are offered. initArgument copies
 * the bundle into fields before onCreateView reads them. With the default page type (-1), the
 * views are filled from those fields and the right button checks them through judge before
 * committing through the presenter; with any other type, a non-zero id triggers loadSourceData.
 * The presenter answers through the TopicScanCallback methods: onLoadSourceDataCompleted fills the
 * views and wires the buttons for each status, onUpDataStatus and onSaleOutCompleted close the
 * host on success, and onCommitCompleted re-enables the right button and then moves on or shows
 * the failure text.
 */
package com.prirovio.android.expert.module.infomation.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.client.model.TopicNewDetail;
import com.prirovio.android.expert.module.infomation.presenter.ExpertTopicScanPresenter;
import com.prirovio.android.expert.module.user.view.FeedbackFragment;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;

public class ExpertTopicScanFragment extends BaseFragment<ExpertTopicScanPresenter> implements ExpertTopicScanPresenter.TopicScanCallback {

    /**
     * Bundle keys read as ints; an isRefused value of exactly 1 makes the reason line tv_4_value
     * visible in either mode.
     */
    public final static String ARG_TOPIC_IS_REFUSED="arg_topic_is_refused";
    public final static String ARG_TOP_IS_NEW_TOPIC="arg_topic_is_update";

    private View mView;
    private KSHTitleBar mKSHTitleBar;
    public final static  String ARG_TYPE_PAGER="arg_type_pager";
    /**
     * Only type_scan is ever compared in this class, so every other value, including each listed
     * state, takes the load path in onCreateView.
     */
    public final static  int type_scan=-1;
    public final static  int type_draft=0;//草稿
    public final static  int type_check=1;//待审核
    public final static  int type_online=2;//待上架
    public final static  int type_cancel=3;//退回
    public final static  int type_refuse=4;//被拒绝
    public final static  int type_offline=5;//下架
    public final static  int type_offline_pass=6;//下架
    /**
     * Stays in preview mode when the bundle carries no ARG_TYPE_PAGER entry.
     */
    private int type = type_scan;
    public final static String ARG_TOPIC_DETAIL_ID="arg_topic_detail";
    public final static String ARG_TOPIC_PUBLIC_TYPE="arg_topic_public_type";
    public final static String ARG_TOPIC_INDUSTRT_ID="arg_industry_id";
    public final static String ARG_TOPIC_0_KEY="arg_topic_0_key";
    public final static String ARG_TOPIC_1_VALUE="arg_topic_1_value";
    public final static String ARG_TOPIC_1_KEY="arg_topic_1_key";
    public final static String ARG_TOPIC_2_VALUE="arg_topic_2_value";
    public final static String ARG_TOPIC_3_VALUE="arg_topic_0_value";
    /**
     * Both flags stay 0 when their keys are absent; isNewTopic then selects updateCommitMsg over
     * commitMsg.
     */
    private int isRefused = 0;
    private int isNewTopic = 0;

    @Override
    public void initArgument(Bundle arg) {
        // getInt without a default yields 0 for a missing key, so a missing id leaves id at 0 and
        // no load happens. getString yields null, which TextUtils.isEmpty treats as empty, so the
        // placeholder texts appear instead.
        super.initArgument(arg);
        service_type = arg.getInt(ARG_TOPIC_PUBLIC_TYPE);
        type=arg.getInt(ARG_TYPE_PAGER,type_scan);
        id=arg.getInt(ARG_TOPIC_DETAIL_ID);
        industry_id=arg.getInt(ARG_TOPIC_INDUSTRT_ID);
        text_0_key=arg.getString(ARG_TOPIC_0_KEY);
        text_1_key=arg.getString(ARG_TOPIC_1_KEY);
        text_1_value=arg.getString(ARG_TOPIC_1_VALUE);
        text_2_value=arg.getString(ARG_TOPIC_2_VALUE);
        text_3_value=arg.getString(ARG_TOPIC_3_VALUE);
        isRefused = arg.getInt(ARG_TOPIC_IS_REFUSED,0);
        isNewTopic = arg.getInt(ARG_TOP_IS_NEW_TOPIC,0);
    }

    @Override
    public ExpertTopicScanPresenter getPresenter() {
        // Creates a presenter that reports back to this fragment through the TopicScanCallback
        // methods below.
        return new ExpertTopicScanPresenter(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first inflated view is cached and returned unchanged on later calls, so the
        // listeners and the load request below are set up only once.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_topic_scan, null);
        mKSHTitleBar= (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
        mKSHTitleBar.setTitleText("主题详情");

        tv_0_key = (TextView) mView.findViewById(R.id.tv_0_key);
        tv_1_key = (TextView) mView.findViewById(R.id.tv_1_key);
        tv_2_key = (TextView) mView.findViewById(R.id.tv_2_key);
        tv_3_key = (TextView) mView.findViewById(R.id.tv_3_key);

        tv_0_value = (TextView) mView.findViewById(R.id.tv_0_value);
        tv_1_value = (TextView) mView.findViewById(R.id.tv_1_value);
        tv_2_value = (TextView) mView.findViewById(R.id.tv_2_value);
        tv_3_value = (TextView) mView.findViewById(R.id.tv_3_value);
        tv_4_value = (TextView) mView.findViewById(R.id.tv_4_value);

        tv_left = (TextView) mView.findViewById(R.id.tv_left);
        tv_right = (TextView) mView.findViewById(R.id.tv_right);

        // Checked before the mode branch, so the flag applies to both preview and loaded views.
        if(isRefused == 1){
            tv_4_value.setVisibility(View.VISIBLE);
        }

        // Preview mode: each empty field shows a prompt in the paragraphText colour instead of its
        // value, e.g. a null text_2_value gives the placeholder in the lighter colour.
        if(type==type_scan){
            tv_0_key.setText(text_0_key);
            tv_0_value.setVisibility(View.GONE);

            tv_1_key.setText(text_1_key);
            tv_1_value.setText(TextUtils.isEmpty(text_1_value) ? "您尚未输入主题提纲和相关描述" : text_1_value);
            tv_1_value.setTextColor(getResources().getColor(TextUtils.isEmpty(text_1_value) ? R.color.paragraphText : R.color.text_topic_scan_black));

            tv_2_value.setText(TextUtils.isEmpty(text_2_value) ? "您尚未输入该主题的价值" : text_2_value);
            tv_2_value.setTextColor(getResources().getColor(TextUtils.isEmpty(text_2_value) ? R.color.paragraphText : R.color.text_topic_scan_black));

            tv_3_value.setText(TextUtils.isEmpty(text_3_value) ? "您尚未输入介绍自己在该主题上的访谈优势" : text_3_value);
            tv_3_value.setTextColor(getResources().getColor(TextUtils.isEmpty(text_3_value) ? R.color.paragraphText : R.color.text_topic_scan_black));

            // The left button closes the host without sending anything.
            tv_left.setOnClickListener(v->{context.finish();});
            tv_right.setOnClickListener(v->{
                // Disabled first so repeated taps cannot send twice; judge re-enables it when a
                // check fails, and onCommitCompleted re-enables it after the presenter reports.
                tv_right.setEnabled(false);

                if(judge(text_1_key,industry_id,text_1_value,text_0_key)){
                    // an existing topic is resubmitted for review, otherwise a new one is committed
                    if(isNewTopic == 0){
                        // Passes the argument id together with the status string "CHECKING"; the
                        // commitMsg branch sends no id.
                        presenter.updateCommitMsg(this,id,"CHECKING",industry_id,service_type,text_1_key,text_1_value,text_0_key,text_2_value,text_3_value);
                    }else {
                        presenter.commitMsg(this,industry_id,service_type,text_1_key,text_1_value,text_0_key,text_2_value,text_3_value);
                    }
            }
            });
        }else {
            // An id of 0 requests nothing, so the views keep whatever the layout defines.
            if(id!=0){
                presenter.loadSourceData(this,id);
            }
        }

        return mView;
    }

    /**
     * Checks in a fixed order (title, outline, author title, industry) and reports only the first
     * gap. Example: text_1_key "A", text_1_value empty and industry_id 0 shows only the outline
     * message and returns false. industry_id must be at least 1, so the default of 0 fails.
     */
    private boolean judge(String text_1_key,int industry_id,String text_1_value,String text_0_key){

        if(TextUtils.isEmpty(text_1_key)){
            showUnSaveAlert("“主题名”尚未填写");
            tv_right.setEnabled(true);
            return false;
        }else if(TextUtils.isEmpty(text_1_value)){
            showUnSaveAlert("“主题提纲”尚未填写");
            tv_right.setEnabled(true);
            return false;
        }else if(TextUtils.isEmpty(text_0_key)){
            showUnSaveAlert("“头衔”尚未填写");
            tv_right.setEnabled(true);
            return false;
        }
        else if(industry_id<1){
            showUnSaveAlert("“行业”尚未选择");
            tv_right.setEnabled(true);
            return false;
        }
        return true;
    }

    /**
     * The left button's callback finishes the host activity; the right one does nothing here.
     */
    private void showUnSaveAlert(String des){
        DialogUtil.show2BtnStandardDialog(context, des, "返回编辑", "确认", new DialogUtil.OnTwoLineClickListener() {

            @Override
            public void onLeft() {context.finish();}

            @Override
            public void onRight() {}

        });
    }

    @Override
    public void onLoadSourceDataCompleted(boolean success,final TopicNewDetail topicDetail) {
        // A failed load or a null detail leaves the views as they are.
        if(success){
            if(topicDetail==null){
                return ;
            }
            // Each status branch sets only its own buttons and title bar. The shared text fill
            // after the chain runs for every status, including unknown ones, which leave the
            // buttons with no listeners.
            if(TextUtils.equals("INITIAL",topicDetail.getStatus())){
                tv_left.setText("继续编辑");
                tv_right.setText("删除");
                // Opens ExpertPublishTopicFragment with the topic id and arg_topic_from 1 through
                // context.onAction; the REJECTED branch sends the same bundle through
                // jumpContainerActivity instead.
                tv_left.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("arg_topic_id", topicDetail.getId());
                        bundle.putInt("arg_topic_from", 1);
                        context.onAction(new ExpertPublishTopicFragment(), bundle, false, false);
                });
                tv_right.setOnClickListener(v -> {
                    DialogUtil.show2BtnStandardDialog(context, "删除草稿后无法找回是否确认删除", "确认", "取消", new DialogUtil.OnTwoLineClickListener() {

                        @Override
                        public void onLeft() {
                            // Sends status "DELETED"; onUpDataStatus closes the host only when the
                            // presenter reports success with that status.
                            presenter.deleteDraft(ExpertTopicScanFragment.this,topicDetail.getId(),"DELETED");
                        }

                        @Override
                        public void onRight() {

                        }

                    });

                });

            }else if(TextUtils.equals("CHECKING",topicDetail.getStatus())){
                // Hidden, although the shared fill below still sets its text.
                tv_0_value.setVisibility(View.GONE);
                tv_left.setVisibility(View.GONE);
                tv_right.setText("撤销");
                tv_right.setOnClickListener(v -> {
                    DialogUtil.show2BtnStandardDialog(context, "工作人员正在审核该主题，要放弃发布吗？", "确认", "取消",new DialogUtil.OnTwoLineClickListener() {
                        @Override
                        public void onLeft() {
                            // Withdrawal sends "REPEALED", which onUpDataStatus also treats as a
                            // reason to close.
                            presenter.deleteDraft(ExpertTopicScanFragment.this,topicDetail.getId(),"REPEALED");
                        }

                        @Override
                        public void onRight() {

                        }
                    });
                });
                // The title bar's right area opens FeedbackFragment with a note naming topic
                // feedback as the source.
                mKSHTitleBar.setRightText("问题反馈");
                mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
                    @Override
                    public boolean onLeftAreaClick() {
                        return false;
                    }

                    @Override
                    public void onRightAreaClick() {
                        Bundle arg = new Bundle();
                        arg.putString("additional_msg","来源于：主题反馈");
                        context.jumpContainerActivity(FeedbackFragment.class, arg);
                    }
                });

            }else if(TextUtils.equals("ONLINE",topicDetail.getStatus())){
                tv_left.setVisibility(View.GONE);
                tv_right.setVisibility(View.GONE);
                // Both buttons are hidden here, so the title bar's right area is the only action,
                // and it leads to the takedown confirmation in updateTopic.
                mKSHTitleBar.setRightText("···");
                mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
                                @Override
                                public boolean onLeftAreaClick() {
                                    return false;
                                }

                                @Override
                                public void onRightAreaClick() {
                                    updateTopic();
                                }
                            });

            }else if(TextUtils.equals("REPEALED",topicDetail.getStatus())){
                tv_left.setVisibility(View.GONE);
                tv_right.setText("重新提交");
                tv_right.setOnClickListener(v -> {
                    // Resubmission sends the loaded topic back for review under its own id.
                    presenter.updateCommitMsg(ExpertTopicScanFragment.this, topicDetail.getId(), "CHECKING", topicDetail.getIndustry_id(), topicDetail.getService_type(), topicDetail.getTitle(), topicDetail.getContent(), topicDetail.getAuthor_title(), topicDetail.getTopic_desc(), topicDetail.getAuthor_desc());
                });
            }else if(TextUtils.equals("OFFLINE",topicDetail.getStatus())) {
                // Offline topics offer no actions; only the text fill below applies.
                tv_left.setVisibility(View.GONE);
                tv_right.setVisibility(View.GONE);
            }else if(TextUtils.equals("REJECTED",topicDetail.getStatus())){
                // Both buttons are made visible, and the rejection reason from getCheck_reason is
                // shown with a label prefix.
                tv_left.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText("删除");
                tv_left.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("arg_topic_id", topicDetail.getId());
                        bundle.putInt("arg_topic_from", 1);
                        context.jumpContainerActivity(ExpertPublishTopicFragment.class, bundle);
                });
                tv_right.setOnClickListener(v -> {
                    DialogUtil.show2BtnStandardDialog(context, "删除草稿后无法找回是否确认删除", "确认", "取消", new DialogUtil.OnTwoLineClickListener() {

                        @Override
                        public void onLeft() {
                            presenter.deleteDraft(ExpertTopicScanFragment.this,topicDetail.getId(),"DELETED");
                        }

                        @Override
                        public void onRight() {

                        }

                    });

                });
                tv_4_value.setVisibility(View.VISIBLE);
                tv_4_value.setText("驳回理由："+topicDetail.getCheck_reason());
            }

            // Uses org.apache.http.util.TextUtils for the grade check and android TextUtils
            // elsewhere; an empty grade falls back to a fixed default text. Filled values use
            // paragraphTextDarker here, whereas preview mode uses text_topic_scan_black.
            tv_0_key.setText(topicDetail.getAuthor_title());
            tv_0_value.setText(org.apache.http.util.TextUtils.isEmpty(topicDetail.getAuthor_grade()) ? "云岭资深特约专家" : topicDetail.getAuthor_grade());

            tv_1_key.setText(topicDetail.getTitle());
            tv_1_value.setText(TextUtils.isEmpty(topicDetail.getContent()) ? "您尚未输入主题提纲" : topicDetail.getContent());
            tv_1_value.setTextColor(getResources().getColor(TextUtils.isEmpty(topicDetail.getContent()) ? R.color.paragraphText : R.color.paragraphTextDarker));

            tv_2_value.setText(TextUtils.isEmpty(topicDetail.getTopic_desc()) ? "您尚未输入关于主题" : topicDetail.getTopic_desc());
            tv_2_value.setTextColor(getResources().getColor(TextUtils.isEmpty(topicDetail.getTopic_desc()) ? R.color.paragraphText : R.color.paragraphTextDarker));

            tv_3_value.setText(TextUtils.isEmpty(topicDetail.getAuthor_desc()) ? "您尚未输入关于作者" : topicDetail.getAuthor_desc());
            tv_3_value.setTextColor(getResources().getColor(TextUtils.isEmpty(topicDetail.getAuthor_desc()) ? R.color.paragraphText :  R.color.paragraphTextDarker));

        }
    }


    @Override
    public void onUpDataStatus(boolean success,String status) {
        if(success){
            // Only DELETED and REPEALED close the host; any other status or a failure leaves the
            // screen open.
            if(TextUtils.equals("DELETED",status)||TextUtils.equals("REPEALED",status)){
                context.finish();
            }
        }

    }

    @Override
    public void onCommitCompleted(boolean success,String des) {
        // Re-enabled before branching so a failed commit can be retried from the same button.
        tv_right.setEnabled(true);
        if(success){
            // On success, opens ExpertTopicHomeActivity with the extra index set to 1.
            Intent intent = new Intent(context,ExpertTopicHomeActivity.class);
            intent.putExtra("index",1);
            context.jump(intent);
        }else {
            // On failure, shows des; the confirm callback opens FeedbackFragment with a note
            // naming topic publishing as the source, and cancel and center do nothing.
            DialogUtil.showRemindDialog(context, des, "知道了", "意见反馈", new DialogUtil.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    Bundle arg = new Bundle();
                    arg.putString("additional_msg","来源于：发布主题");
                    context.jumpContainerActivity(FeedbackFragment.class, arg);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onCenter() {

                }
            },false);
        }

    }

    @Override
    public void onSaleOutCompleted(boolean success) {
        // Closes the host on success; a failure is ignored.
        if(success){
            context.finish();
        }

    }

    /**
     * Bound once in onCreateView and used later by the callbacks, which therefore rely on
     * onCreateView having run first.
     */
    TextView tv_0_key;
    TextView tv_1_key;
    TextView tv_2_key;
    TextView tv_3_key;


    TextView tv_0_value;
    TextView tv_1_value;
    TextView tv_2_value;
    TextView tv_3_value;
    TextView tv_4_value;

    TextView tv_left;
    TextView tv_right;

    /**
     * Copied from the arguments. In preview mode these are what judge checks and the commit sends;
     * in loaded mode only id is used, by updateTopic.
     */
    private int service_type;
    private int id;
    private int industry_id;
    private String text_0_key;
    private String text_1_key;
    private String text_1_value;
    private String text_2_value;
    private String text_3_value;

    /**
     * Unlike the delete dialogs, this dialog puts cancel on the left and confirm on the right. It
     * sends the field id taken from the arguments, not the id of the loaded detail.
     */
    private void updateTopic() {
        DialogUtil.show2BtnStandardDialog(context, "下架会导致该主题被移出内容库，无法向云岭客户推荐，要下架吗？", "取消", "确认", new DialogUtil.OnTwoLineClickListener() {
            @Override
            public void onLeft() {

            }

            @Override
            public void onRight() {
                presenter.updateTopic(ExpertTopicScanFragment.this, id);
            }
        });

    }

}
