/*
 * Shows one expert comment in detail and lets the user save it, approve its answer, ask a question
 * or open its linked content. initArgument reads the comment id, the weekly question count and the
 * VIP flag. onCreateView inflates the layout once, caches it, and asks the presenter to load the
 * detail. The presenter answers through onLoadDetail, which fills the header, tag chips and three
 * footer buttons. Later presenter callbacks keep isLike, isNice and mDetail in step so the middle
 * button can switch between add and cancel.
 */
package com.prirovio.android.expert.module.client.comment.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.client.comment.bean.CommentDetail;
import com.prirovio.android.expert.module.client.comment.bean.CommentResource;
import com.prirovio.android.expert.module.client.comment.bean.LikeInfo;
import com.prirovio.android.expert.module.client.comment.bean.TrackTag;
import com.prirovio.android.expert.module.client.comment.presenter.ExpertCommentDetailPresenter;
import com.prirovio.android.expert.module.client.conference.view.ConferenceDetailFragment;
import com.prirovio.android.expert.module.client.hot.view.HotDetailFragment;
import com.prirovio.android.expert.module.client.research.view.ResearchDetailFragment;
import com.prirovio.android.expert.tools.HelperFactory;
import com.prirovio.android.expert.tools.image.PicassoImageHelper;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogV2Util;
import com.prirovio.android.expert.util.PopupWindowUtil;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 观点详情页
 */
public class ExpertCommentDetailFragment extends BaseFragment<ExpertCommentDetailPresenter> implements ExpertCommentDetailPresenter.ExpertCommentDetailCallback {
    /**
     * Bundle key for the comment id; that id is used both to load the detail and to like or
     * approve the comment.
     */
    public static final String ARG_EXPERT_COMMENT_ID = "arg_expert_comment_id";
    private int id;
    /**
     * Reply id copied from the loaded detail; it stays 0 until onLoadDetail succeeds, and onPause
     * sends it to recordDetailTime either way.
     */
    private int reply_id;
    /**
     * Number of questions the user has asked this week; values below 2 open the ask page directly,
     * while 2 or more first show a confirmation dialog. onActivityResult updates it.
     */
    private int weekCount;
    /**
     * Forwarded to the question list and tag list pages.
     */
    private boolean isVip;

    //责任分析师ID/标题/发布时间/正文/内容来源、收藏/提问
    private View mView;
    private PicassoImageHelper mImageHelper;
    private ImageView iv_avatar;
    private TextView tv_expert_num, tv_expert_desc, tv_date, tv_content;
    private FlowLayout mFlowLayout;
    private RelativeLayout rl_left, rl_middle, rl_right;
    private TextView tv_left, tv_middle, tv_right;
    private LinearLayout footer_bar;
    private CommentDetail mDetail;
    /**
     * Favourite record id of this comment, where 0 means not saved; only consulted when the detail
     * has no questions.
     */
    private int isLike;
    /**
     * Approval record id for the comment's answer, where 0 means not approved; only consulted when
     * the detail has questions.
     */
    private int isNice;

    public static final String ARG_EXPERT_COMMENT_WEEK_COUNT = "arg_expert_comment_week_count";

    /**
     * Used both as the request code for the ask page and as the page-origin value put in its
     * arguments, so onActivityResult can recognise the reply.
     */
    public static final int ARG_ASK_RESULT_CODE_2 = 2;

    public static final String ARG_EXPERT_COMMENT_IS_VIP = "arg_expert_comment_is_vip";

    public ExpertCommentDetailFragment() {
        // The cast assumes the factory returns a PicassoImageHelper for this key; any other helper
        // type would throw ClassCastException here.
        mImageHelper = (PicassoImageHelper) HelperFactory.getHelper(2);
    }

    @Override
    public void initArgument(Bundle argument) {
        super.initArgument(argument);
        // Bundle getters return 0 or false for missing keys, so a missing id loads comment 0.
        id = argument.getInt(ARG_EXPERT_COMMENT_ID);
        weekCount = argument.getInt(ARG_EXPERT_COMMENT_WEEK_COUNT);
        isVip = argument.getBoolean(ARG_EXPERT_COMMENT_IS_VIP);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ExpertCommentDetailPresenter getPresenter() {
        return new ExpertCommentDetailPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is returned as is when the fragment's view is recreated, so loadDetail
        // is not called again and the shown detail is not refreshed.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_expert_comment_detail, null);
        iv_avatar = (ImageView) mView.findViewById(R.id.iv_avatar);

        tv_expert_num = (TextView) mView.findViewById(R.id.tv_expert_num);
        tv_expert_desc = (TextView) mView.findViewById(R.id.tv_expert_desc);
        tv_date = (TextView) mView.findViewById(R.id.tv_date);
        tv_content = (TextView) mView.findViewById(R.id.tv_content);

        mFlowLayout = (FlowLayout) mView.findViewById(R.id.fl_tag);

        rl_left = (RelativeLayout) mView.findViewById(R.id.rl_left);
        rl_middle = (RelativeLayout) mView.findViewById(R.id.rl_middle);
        rl_right = (RelativeLayout) mView.findViewById(R.id.rl_right);

        tv_left = (TextView) mView.findViewById(R.id.tv_left);
        tv_middle = (TextView) mView.findViewById(R.id.tv_middle);
        tv_right = (TextView) mView.findViewById(R.id.tv_right);

        footer_bar = (LinearLayout) mView.findViewById(R.id.footer_bar);

        // The detail is requested only on first inflation; the result arrives asynchronously in
        // onLoadDetail.
        presenter.loadDetail(this, id);
        return mView;
    }

    //加载观点详情内容
    @Override
    public void onLoadDetail(boolean succeed, final CommentDetail detail) {
        // On failure or a null detail nothing is touched, so the footer bar keeps whatever
        // visibility the layout gives it.
        if (succeed && detail != null) {
            footer_bar.setVisibility(View.VISIBLE);
            mDetail = detail;
            reply_id = mDetail.getReply_id();

            tv_expert_num.setText(mDetail.getConsultant_id());
            tv_expert_desc.setText(mDetail.getConsultant_title());
            tv_date.setText(mDetail.getPublish_time());
            tv_content.setText(mDetail.getContent());
            mImageHelper.loadImage(context, iv_avatar, mDetail.getConsultant_points_icon(), R.drawable.icon_expert_comment_avatar, R.drawable.icon_expert_comment_avatar);

            // Old chips are cleared first so that a repeated load does not duplicate tags.
            mFlowLayout.removeAllViews();
            if (mDetail.getComment_tags() != null && mDetail.getComment_tags().size() > 0) {
                for (final TrackTag data : mDetail.getComment_tags()) {
                    TextView tv = new TextView(context);
                    // Chip padding is 9dp left and right and 4dp top and bottom, converted to
                    // pixels for this screen.
                    tv.setPadding(DeviceUtil.getPixelFromDip(context, 9), DeviceUtil.getPixelFromDip(context, 4), DeviceUtil.getPixelFromDip(context, 9), DeviceUtil.getPixelFromDip(context, 4));
                    tv.setTextSize(12);

                    FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each chip gets 5dp above and below and a 7dp gap on its right;
                    // setNewLine(false) lets chips flow on the same line while space remains.
                    lp.setMargins(0, DeviceUtil.getPixelFromDip(context, 5), DeviceUtil.getPixelFromDip(context, 7), DeviceUtil.getPixelFromDip(context, 5));
                    lp.setNewLine(false);
                    tv.setBackground(getResources().getDrawable(R.drawable.bg_track_tag_blue_corner));
                    tv.setTextColor(getResources().getColor(R.color.comment_tag_blue_text_light));
                    tv.setLayoutParams(lp);
                    tv.setText(data.getComment_tag_name());
                    // Each listener captures its own TrackTag, so a tap opens the tag list for
                    // that chip's tag and track.
                    tv.setOnClickListener(v -> {
                        jumpTagPager(data.getComment_tag_id(), data.getComment_track_id(), data.getComment_track_name());
                    });
                    mFlowLayout.addView(tv);
                }
            }

            // The content-source button appears only when resources exist; its click passes the
            // like ids as they are on mDetail at the moment of the click.
            if (mDetail.getResources() != null && mDetail.getResources().size() > 0) {
                rl_left.setVisibility(View.VISIBLE);
                setTextAndDrawable(tv_left, "内容来源", R.drawable.icon_comment_content_from_unselected, R.color.black);
                rl_left.setOnClickListener(v -> {
                    showContentPopupWindow(mDetail.getResources(), mDetail.isHas_comment_questions(), mDetail.getComment_like_id(), mDetail.getComment_question_like_id());
                });
            } else {
                rl_left.setVisibility(View.GONE);
            }

            // 包含问题，则显示认可答案
            rl_middle.setVisibility(View.VISIBLE);
            // The middle button has two modes: with questions it approves or un-approves the
            // answer, and without them it saves or unsaves the comment.
            if (mDetail.isHas_comment_questions()) {
                isNice = mDetail.getComment_question_like_id();
                if (mDetail.getComment_question_like_id() != 0) {
                    setTextAndDrawable(tv_middle, "已好评", R.drawable.icon_comment_like_selected, R.color.comment_paragraph_blue);
                } else {
                    setTextAndDrawable(tv_middle, "认可答案", R.drawable.icon_comment_like_unselected, R.color.black);
                }
                // A zero isNice sends an approval for the comment id; otherwise the approval is
                // cancelled by its record id, which onNiceCompleted and onCancelNiceCompleted keep
                // current on mDetail.
                rl_middle.setOnClickListener(v -> {
                    if (isNice == 0) {
                        presenter.niceComment(this, id);
                    } else {
                        presenter.cancelNiceComment(this, mDetail.getComment_question_like_id());
                    }
                });
            } else {
                // Example: a like id of 0 shows "收藏" in black with the unselected icon, while any
                // non-zero id shows "已收藏" in blue with the selected icon.
                isLike = mDetail.getComment_like_id();
                setTextAndDrawable(tv_middle, isLike == 0 ? "收藏" : "已收藏", isLike == 0 ? R.drawable.icon_comment_collect_unselected : R.drawable.icon_comment_collect_selected, isLike == 0 ? R.color.black : R.color.comment_paragraph_blue);
                rl_middle.setOnClickListener(v -> {
                    //点赞此条观点
                    if (isLike == 0) {
                        presenter.likeComment(this, id);
                    } else {
                        presenter.cancelLikeComment(this, mDetail.getComment_like_id());
                    }
                });
            }

            // 提问
            setTextAndDrawable(tv_right, "提问", R.drawable.icon_comment_ask_unselected, R.color.black);
            tv_right.setText("提问");
            rl_right.setOnClickListener(v -> {
                // Example: with weekCount 1 the ask page opens at once; with weekCount 2 a dialog
                // appears, and only its right button ("继续提问") goes on to the ask page.
                if (weekCount < 2){
                    jumpAskPage();
                }
                else {
                    DialogV2Util.showDialog(context,"提示","本周您已提问至少2次，新问题将交由示例项目组跟进处理。继续提问吗？", "取消", "","继续提问",new DialogV2Util.OnDialogClick3Listener() {
                        @Override
                        public void onRight() {
                            jumpAskPage();
                        }

                        @Override
                        public void onLeft() {

                        }

                        @Override
                        public void onMiddle() {

                        }
                    },false,false);
                }
            });
        }
    }

    /**
     * Sets the label, places the icon on the left at its intrinsic size, and applies the text
     * colour from resources.
     */
    private void setTextAndDrawable(TextView tvName, String tname, int resIcon, int resTextColor) {
        tvName.setText(tname);
        tvName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(resIcon), null, null, null);
        tvName.setTextColor(getResources().getColor(resTextColor));
    }


    @Override
    public void onLikeCompleted(boolean succeed, LikeInfo data) {
        // On success the returned type id becomes the new favourite id, so the next middle-button
        // click cancels using that id; failures leave the state unchanged.
        if (succeed) {
            isLike = data.getType_id();
            mDetail.setComment_like_id(data.getType_id());
            setTextAndDrawable(tv_middle, isLike == 0 ? "收藏" : "已收藏", isLike == 0 ? R.drawable.icon_comment_collect_unselected : R.drawable.icon_comment_collect_selected, isLike == 0 ? R.color.black : R.color.comment_paragraph_blue);
            showToast("您已将本条观点加入收藏列表。");
        }
    }

    @Override
    public void onCancelCompleted(boolean succeed) {
        if (succeed) {
            // The id is reset to 0 in both the field and mDetail so the button returns to its add
            // state.
            isLike = 0;
            mDetail.setComment_like_id(0);
            setTextAndDrawable(tv_middle, isLike == 0 ? "收藏" : "已收藏", isLike == 0 ? R.drawable.icon_comment_collect_unselected : R.drawable.icon_comment_collect_selected, isLike == 0 ? R.color.black : R.color.comment_paragraph_blue);
            showToast("您已将本条观点从收藏列表移除。");
        }
    }

    @Override
    public void onNiceCompleted(boolean succeed, LikeInfo data) {
        if (succeed) {
            // Stores the new approval id so a later click cancels with it; unlike the favourite
            // callbacks, no toast is shown.
            isNice = data.getType_id();
            mDetail.setComment_question_like_id(data.getType_id());

            setTextAndDrawable(tv_middle, isNice == 0 ? "认可答案" : "已好评", isNice == 0 ? R.drawable.icon_comment_like_unselected : R.drawable.icon_comment_like_selected, isNice == 0 ? R.color.black : R.color.comment_paragraph_blue);
        }
    }

    @Override
    public void onCancelNiceCompleted(boolean succeed) {
        if (succeed) {
            // Resetting to 0 puts the button back into the approval state.
            isNice = 0;
            mDetail.setComment_question_like_id(0);
            setTextAndDrawable(tv_middle, isNice == 0 ? "认可答案" : "已好评", isNice == 0 ? R.drawable.icon_comment_like_unselected : R.drawable.icon_comment_like_selected, isNice == 0 ? R.color.black : R.color.comment_paragraph_blue);
        }
    }

    @Override
    public void onRecordCompleted(boolean succeed) {

    }

    //内容来源
    public void showContentPopupWindow(List<CommentResource> list, boolean has_comment_questions, int comment_like_id, int comment_question_like_id) {
        // Tapping a resource entry calls jump with its type and id. onLikeClick uses the like ids
        // passed in when the popup opened, not the current isLike and isNice, so the choice
        // between add and cancel reflects the state at open time.
        PopupWindowUtil.showBottomDialog(context, list, has_comment_questions, comment_like_id, comment_question_like_id, (type, id) -> {
            jump(type, id);
        }, new PopupWindowUtil.OnDialogBtnClickListener() {
            @Override
            public void onLikeClick(int loca_id) {
                //默认收藏
                if (loca_id == 0) {
                    // A loca_id of 0 selects the favourite pair of calls, and any other value
                    // selects the approval pair.
                    if (comment_like_id == 0) {
                        presenter.likeComment(ExpertCommentDetailFragment.this, id);
                    } else {
                        presenter.cancelLikeComment(ExpertCommentDetailFragment.this, comment_like_id);
                    }
                } else {
                    if (comment_question_like_id == 0) {
                        presenter.niceComment(ExpertCommentDetailFragment.this, id);
                    } else {
                        presenter.cancelNiceComment(ExpertCommentDetailFragment.this, comment_question_like_id);
                    }
                }
            }

            @Override
            public void onAskClick() {
                // Same weekly gate as the footer's ask button: below 2 the page opens directly,
                // otherwise only after confirmation.
                if (weekCount < 2){
                    jumpAskPage();
                }
                else {
                    DialogV2Util.showDialog(context,"提示","本周您已提问至少2次，新问题将交由示例项目组跟进处理。继续提问吗？", "取消", "","继续提问",new DialogV2Util.OnDialogClick3Listener() {
                        @Override
                        public void onRight() {
                            jumpAskPage();
                        }

                        @Override
                        public void onLeft() {

                        }

                        @Override
                        public void onMiddle() {

                        }
                    },false,false);
                }
            }
        });
    }

    /**
     * 跳转至提问页
     */
    private void jumpAskPage(){
        // The ask page receives this page's origin marker and the current weekly count.
        Bundle bundle = new Bundle();
        bundle.putInt("arg_comment_ask_page_from", ARG_ASK_RESULT_CODE_2);
        bundle.putInt("arg_comment_ask_weekly_count", weekCount);
        // Opened for a result so that onActivityResult can update weekCount afterwards.
        context.jumpContainerActivityForResult(ExpertCommentAskFragment.class,bundle,ARG_ASK_RESULT_CODE_2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 counts as a submitted question. For this page's request the ask
        // page's returned count is used, and if it is absent it defaults to weekCount + 1 (for
        // example 2 becomes 3); for other request codes the count just goes up by one.
        if (resultCode == 200){
            if (requestCode == ARG_ASK_RESULT_CODE_2){
                weekCount = data.getIntExtra("arg_current_count", weekCount + 1);
            }
            else {
                weekCount += 1;
            }
        }
    }

    //根据内容来源类型跳转至对应详情页
    private void jump(String sourceType, int entityId) {
        // Null or empty types are ignored, and unknown types reach the default branch, so no page
        // opens for them.
        if (TextUtils.isEmpty(sourceType)) return;

        Bundle bundle = new Bundle();
        switch (sourceType) {
            // Each source type uses its own argument key for the entity id; only the question list
            // also receives the VIP flag.
            case "COMMENT_QUESTION": {
                bundle.putInt("arg_comment_question_id", entityId);
                bundle.putBoolean("arg_comment_is_vip", isVip);
                context.jumpContainerActivity(ExpertQuestionDetailListFragment.class, bundle);
                break;
            }
            case "CAP33": {
                bundle.putInt("prirovio33id", entityId);
                bundle.putInt("arg_page_type", 2);
                context.jumpContainerActivity(HotDetailFragment.class, bundle);
                break;
            }
            case "RESEARCH": {
                bundle.putInt("arg_research_id", entityId);
                context.jumpContainerActivity(ResearchDetailFragment.class, bundle);
                break;
            }
            case "CONFERENCE": {
                bundle.putInt("arg_conference_id", entityId);
                context.jumpContainerActivity(ConferenceDetailFragment.class, bundle);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 跳转至观点tag列表页
     */
    private void jumpTagPager(int tag_id, int track_id, String title) {
        // The tag list receives the tag, track id and track name from the tapped chip, plus the
        // VIP flag.
        Bundle bundle = new Bundle();
        bundle.putInt("arg_comment_tag_id", tag_id);
        bundle.putInt("arg_comment_track_id", track_id);
        bundle.putString("arg_comment_track_name", title);
        bundle.putBoolean("arg_comment_is_vip", isVip);
        context.jumpContainerActivity(TrackTagListNewFragment.class, bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reading time is reported on every pause, including pauses before the detail has loaded,
        // when reply_id is still 0.
        presenter.recordDetailTime(this, reply_id);
    }

}
