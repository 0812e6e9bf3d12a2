/*
 * Shows one expert's profile for the task id passed in the fragment arguments. The page has a
 * header with a letter badge, work experience, background remarks and audio works, followed by a
 * list of ratings. The first load and pull-to-refresh both ask ExpertDetailPresenter for the page,
 * and its callback onLoadExpertDetailCompleted rebuilds the screen on success. That callback
 * refills three fragment-owned lists, inflates a fresh header through addHeader, and attaches
 * ExperienceAdapter and AudioAdapter to the header's nested lists, while CommentAdapter drives the
 * main list. Each adapter reads rows by position from its matching fragment list, so the lists are
 * refilled before the adapters are attached.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.project_new.model.ExpertPagerDetailInfo;
import com.prirovio.android.expert.module.project_new.model.ExpertWorkExperience;
import com.prirovio.android.expert.module.project_new.model.ProjectComment;
import com.prirovio.android.expert.module.project_new.presenter.ExpertDetailPresenter;
import com.prirovio.android.expert.module.speech.model.bean.OtherWork;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.util.StringUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's callback interface so the presenter can deliver the loaded page back
 * to this fragment.
 */
public class ExpertDetailFragment extends BaseRecyclerViewFragment<ExpertDetailPresenter> implements ExpertDetailPresenter.ExpertDetailCallback {


    /**
     * Callers put the task id into the argument bundle under this key, and initArgument reads it
     * back.
     */
    public static final String ARG_EXPER_TASK_ID="arg_expert_task_id";

    /**
     * These header view fields are assigned only in addHeader, which runs on each successful load.
     * Until the first success they are null, and afterwards they point at the most recent header.
     */
    private TextView tv_abc;
    private TextView tv_line_1;
    private TextView tv_line_2;
    private TextView tv_experience_bar;
    private RecyclerView mRecyclerView_experience;
    private TextView tv_background_bar;
    private TextView tv_background_content;
    private TextView tv_background_content2;
    private TextView tv_comment_bar;

    private View divider_experience;
    private View divider_background;
    private View divider_speech;
    private View divider_speech_2;
    private View divider_comment;

    private RecyclerView mRecyclerView_speech;
    private RelativeLayout rl_speech_bar;


    /**
     * Backing lists for the three adapters. The fragment keeps these same list objects and only
     * clears and refills them on each load.
     */
    private List<ExpertWorkExperience> mExperienceList = new ArrayList<>();
    private List<OtherWork> mAudioWorkList = new ArrayList<>();
    private List<ProjectComment> mProjectCommentList = new ArrayList<>();
    private String task_id;


    @Override
    public ExpertDetailPresenter getPresenter() {
        // Each presenter is built with this fragment as its callback target.
        return new ExpertDetailPresenter(this);
    }

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        // Bundle.getString returns null when the key is absent, and that null would be sent to the
        // presenter on every load.
        task_id=arguments.getString(ARG_EXPER_TASK_ID);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleView) {
        kshTitleView.setTitleText("专家资料");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView swipeRecyclerView) {
        // Adds the divider decoration to the main comment list.
        swipeRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
    }

    @Override
    public void onLoadExpertDetailCompleted(boolean isSuccess, ExpertPagerDetailInfo page) {
        if (isSuccess) {
            // Every success inflates a new header further down, so the previous one is cleared
            // first.
            kshRecyclerView.clearHeader();

            // Clearing before refilling keeps a refresh from duplicating rows. A null section
            // leaves its list empty.
            mExperienceList.clear();
            mAudioWorkList.clear();
            mProjectCommentList.clear();

            if (page.getWork_experience() != null) {
                mExperienceList.addAll(page.getWork_experience());
            }
            if (page.getLive_tasks() != null) {
                mAudioWorkList.addAll(page.getLive_tasks());
            }
            if (page.getComment() != null) {
                mProjectCommentList.addAll(page.getComment());
            }

            // addHeader must run before the code below because it assigns every view field those
            // lines use. Because the header is freshly inflated, each view starts at the
            // visibility set in its layout.
            kshRecyclerView.addHeader(addHeader());
            // A new CommentAdapter is attached over mProjectCommentList on every success.
            kshRecyclerView.setAdapter(new CommentAdapter(context));

            // String concatenation turns a null mark into the text "专家代号：null".
            tv_line_1.setText("专家代号：" + page.getConsultant_mark());
            tv_line_2.setText(page.getDesc_one());

            // Picks the badge letter without regard to case. Letters ten apart share a background:
            // a/k/u, b/l/v, c/m/w, d/n/x, e/o/y, f/p/z, g/q, h/r, i/s, j/t. For example, the mark
            // "m07" yields "m", so the badge shows "M" on the cmw background.
            switch (StringUtil.getFirstChar(page.getConsultant_mark()).toLowerCase()) {
                case "a":
                    tv_abc.setText("A");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_aku));
                    break;
                case "b":
                    tv_abc.setText("B");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_blv));
                    break;
                case "c":
                    tv_abc.setText("C");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_cmw));
                    break;
                case "d":
                    tv_abc.setText("D");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_dnx));
                    break;
                case "e":
                    tv_abc.setText("E");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_eoy));
                    break;
                case "f":
                    tv_abc.setText("F");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_cplor_fpz));
                    break;
                case "g":
                    tv_abc.setText("G");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_gq));
                    break;
                case "h":
                    tv_abc.setText("H");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_hr));
                    break;
                case "i":
                    tv_abc.setText("I");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_is));
                    break;
                case "j":
                    tv_abc.setText("J");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_jt));
                    break;
                case "k":
                    tv_abc.setText("K");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_aku));
                    break;
                case "l":
                    tv_abc.setText("L");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_blv));
                    break;
                case "m":
                    tv_abc.setText("M");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_cmw));
                    break;
                case "n":
                    tv_abc.setText("N");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_dnx));
                    break;
                case "o":
                    tv_abc.setText("O");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_eoy));
                    break;
                case "p":
                    tv_abc.setText("P");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_cplor_fpz));
                    break;
                case "q":
                    tv_abc.setText("Q");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_gq));
                    break;
                case "r":
                    tv_abc.setText("R");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_hr));
                    break;
                case "s":
                    tv_abc.setText("S");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_is));
                    break;
                case "t":
                    tv_abc.setText("T");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_jt));
                    break;
                case "u":
                    tv_abc.setText("U");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_aku));
                    break;
                case "v":
                    tv_abc.setText("V");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_blv));
                    break;
                case "w":
                    tv_abc.setText("W");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_cmw));
                    break;
                case "x":
                    tv_abc.setText("X");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_dnx));
                    break;
                case "y":
                    tv_abc.setText("Y");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_eoy));
                    break;
                case "z":
                    tv_abc.setText("Z");
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_cplor_fpz));
                    break;
                default:
                    // Covers any first character that is not a Latin letter, such as a digit. The
                    // character is shown as is on the is background, or nothing is shown when the
                    // mark is null or empty.
                    tv_abc.setText(TextUtils.isEmpty(page.getConsultant_mark())?"":page.getConsultant_mark().substring(0, 1));
                    tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_is));
                    break;

            }

            // True only for a non-null, non-empty list. A null list gives false, an empty list
            // gives false, and three entries give true.
            boolean haveExperience = page.getWork_experience() == null ? false : page.getWork_experience().size() == 0 ? false : true;
            divider_experience.setVisibility(haveExperience ? View.VISIBLE : View.GONE);
            tv_experience_bar.setVisibility(haveExperience ? View.VISIBLE : View.GONE);
            mRecyclerView_experience.setVisibility(haveExperience ? View.VISIBLE : View.GONE);
            if (haveExperience) {
                // mRecyclerView_experience is a new view after each header inflation, so it gets
                // one layout manager and one decoration per load.
                mRecyclerView_experience.setLayoutManager(new LinearLayoutManager(context));
                mRecyclerView_experience.addItemDecoration(new SimpleItemDecoration(1));
                mRecyclerView_experience.setAdapter(new ExperienceAdapter(context));
            }


            // Null remarks hide the whole background section.
            if (page.getRemarks() == null) {
                divider_background.setVisibility(View.GONE);
                tv_background_bar.setVisibility(View.GONE);
                tv_background_content.setVisibility(View.GONE);
                tv_background_content2.setVisibility(View.GONE);
                divider_speech.setVisibility(View.GONE);
            } else {
                // Each non-empty remark shows its own text view. An empty one is not hidden here,
                // so it keeps its layout visibility unless both remarks are empty, which is
                // handled below.
                if (!TextUtils.isEmpty(page.getRemarks().getComment())){
                    tv_background_content.setVisibility(View.VISIBLE);
                    tv_background_bar.setVisibility(View.VISIBLE);
                    divider_speech.setVisibility(View.VISIBLE);
                    tv_background_content.setText(page.getRemarks().getComment());
                }
                if (!TextUtils.isEmpty(page.getRemarks().getGeneral_comment())){
                    tv_background_content2.setVisibility(View.VISIBLE);
                    tv_background_bar.setVisibility(View.VISIBLE);
                    divider_speech.setVisibility(View.VISIBLE);
                    tv_background_content2.setText(page.getRemarks().getGeneral_comment());
                }
                // When both remarks are empty the section is hidden, even though remarks itself is
                // non-null.
                if (TextUtils.isEmpty(page.getRemarks().getComment())&&TextUtils.isEmpty(page.getRemarks().getGeneral_comment())){
                    divider_background.setVisibility(View.GONE);
                    tv_background_bar.setVisibility(View.GONE);
                    tv_background_content.setVisibility(View.GONE);
                    tv_background_content2.setVisibility(View.GONE);
                    divider_speech.setVisibility(View.GONE);
                }else {
                    tv_background_bar.setVisibility(View.VISIBLE);
                }
            }
            // divider_speech is set again here, replacing whatever the remarks block chose, so its
            // final visibility depends only on haveAudio.
            boolean haveAudio = page.getLive_tasks() == null ? false : page.getLive_tasks().size() == 0 ? false : true;
            divider_speech.setVisibility(haveAudio ? View.VISIBLE : View.GONE);
            divider_speech_2.setVisibility(haveAudio ? View.VISIBLE : View.GONE);
            rl_speech_bar.setVisibility(haveAudio ? View.VISIBLE : View.GONE);
            if (haveAudio){
                mRecyclerView_speech.setLayoutManager(new LinearLayoutManager(context));
                mRecyclerView_speech.addItemDecoration(new SimpleItemDecoration(1));
                mRecyclerView_speech.setAdapter(new AudioAdapter(context));
            }

            // Only the comment bar and its divider depend on this flag. The rating rows themselves
            // come from CommentAdapter.
            boolean haveComment = page.getComment()==null?false:page.getComment().size()==0?false:true;
            divider_comment.setVisibility(haveComment ? View.VISIBLE : View.GONE);
            tv_comment_bar.setVisibility(haveComment ? View.VISIBLE : View.GONE);

        }
        // Runs on both success and failure. It passes the comment list as the loaded data, or null
        // when page is null.
        kshRecyclerView.onLoadDataCompleted(isSuccess, true, page == null ? null : page.getComment(), false, false);

    }

    /**
     * Inflates the header without a parent and rebinds every header field to the new views. The
     * caller adds the returned view to kshRecyclerView.
     */
    private View addHeader() {
        View headerView = LayoutInflater.from(context).inflate(R.layout.header_expert_detail_fragment, null);
        tv_abc = (TextView) headerView.findViewById(R.id.tv_abc);
        tv_line_1 = (TextView) headerView.findViewById(R.id.tv_line_1);
        tv_line_2 = (TextView) headerView.findViewById(R.id.tv_line_2);
        divider_experience = headerView.findViewById(R.id.divider_experience);
        tv_experience_bar = (TextView) headerView.findViewById(R.id.tv_experience_bar);
        mRecyclerView_experience = (RecyclerView) headerView.findViewById(R.id.recyclerView_work_experience);
        divider_background = headerView.findViewById(R.id.divider_background);
        tv_background_bar = (TextView) headerView.findViewById(R.id.tv_background_bar);
        tv_background_content = (TextView) headerView.findViewById(R.id.tv_background);
        tv_background_content2 = (TextView) headerView.findViewById(R.id.tv_background_2);
        divider_speech = headerView.findViewById(R.id.divider_speech);
        rl_speech_bar = (RelativeLayout) headerView.findViewById(R.id.rl_speech_bar);
        divider_speech_2 = headerView.findViewById(R.id.divider_speech_2);
        mRecyclerView_speech = (RecyclerView) headerView.findViewById(R.id.recyclerView_work_audio);
        divider_comment = headerView.findViewById(R.id.divider_comment);
        tv_comment_bar = (TextView) headerView.findViewById(R.id.tv_comment_bar);

        return headerView;
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {}

    @Override
    public void onRefreshRecyclerView() {
        // A refresh re-requests the entire page for the same task id.
        presenter.getExpertPageInfo(this, task_id);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // The initial load uses the same request as a refresh.
        presenter.getExpertPageInfo(this, task_id);

    }
    /**
     * Receives the guest uid and the live id of a tapped audio row.
     */
    public void jumpToRecord(int guest_uid,int work_id){

    }

    /**
     * Lists work-experience rows from mExperienceList inside the header.
     */
    private class ExperienceAdapter extends BaseHeaderAdapter<ExperienceAdapter.ExperienceViewHolder> {

        public ExperienceAdapter(Context context) {
            super(context, mExperienceList);
        }

        @Override
        public ExperienceViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so ExperienceViewHolder sets the layout params itself.
            return new ExperienceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_expert_work_experience, null));
        }

        @Override
        public void onBindDataViewHolder(ExperienceViewHolder holder, int position) {
            final ExpertWorkExperience experience = mExperienceList.get(position);
            holder.tv_line_1.setText(experience.getCompany());
            StringBuilder sb = new StringBuilder();
            // For example, start "2015", end "2018" and position "Engineer" give
            // "2015-2018,Engineer". A null field appears as "null".
            sb.append(experience.getStart_date()).append("-").append(experience.getEnd_date())
                    .append(",").append(experience.getPosition());
            holder.tv_line_2.setText(sb);
        }

        class ExperienceViewHolder extends RecyclerView.ViewHolder {

            TextView tv_line_1;
            TextView tv_line_2;

            ExperienceViewHolder(View itemView) {
                super(itemView);
                // Explicit params are needed because the row was inflated without a parent. They
                // make the row full width with a height that wraps its content.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tv_line_1 = (TextView) itemView.findViewById(R.id.tv_line_1);
                tv_line_2 = (TextView) itemView.findViewById(R.id.tv_line_2);
            }
        }
    }

    /**
     * Lists audio works from mAudioWorkList inside the header.
     */
    private class AudioAdapter extends BaseHeaderAdapter<AudioAdapter.AudioViewHolder>{

        public AudioAdapter(Context context) {
            super(context, mAudioWorkList);
        }

        @Override
        public AudioViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new AudioViewHolder(LayoutInflater.from(context).inflate(R.layout.item_expert_audio,null));
        }

        @Override
        public void onBindDataViewHolder(AudioViewHolder holder, int position) {
            final OtherWork work = mAudioWorkList.get(position);
            // Loads the work's square material image with a default square placeholder,
            // center-cropped into the row's image view.
            CPVImageLoader.getInstance().load(context,work.getSquare_material())
                    .setPlaceHolder(R.drawable.icon_image_default_square)
                    .centerCrop()
                    .into(holder.iv_avtar);
            holder.tv_title.setText(work.getWorks_name());
            holder.tv_time.setText(DateUtil.getHourMinuteSecondBySecond(work.getWorks_duration()));
        // The live id, not a works id, is what gets passed as the second argument to jumpToRecord.
        holder.itemView.setOnClickListener(v -> jumpToRecord(work.getGuest_uid(),work.getLive_id()));
        }

        class AudioViewHolder extends RecyclerView.ViewHolder {

            private ImageView iv_avtar;
            private TextView tv_title;
            private TextView tv_time;


            AudioViewHolder(View itemView) {
                super(itemView);
                iv_avtar = (ImageView) itemView.findViewById(R.id.iv_image);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                // The duration text goes into the view with id tv_center_content_1.
                tv_time = (TextView) itemView.findViewById(R.id.tv_center_content_1);

            }
        }
    }
    /**
     * Drives the main list below the header, with one row per entry in mProjectCommentList.
     */
    private class CommentAdapter extends BaseHeaderAdapter<CommentAdapter.CommentHolder> {

        public CommentAdapter(Context context) {
            super(context, mProjectCommentList);
        }

        @Override
        public CommentHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_expert_comment, null));
        }

        @Override
        public void onBindDataViewHolder(CommentHolder holder, int position) {
            final ProjectComment comment = mProjectCommentList.get(position);
            holder.tv_date.setText(DateUtil.TransformDateOnlyYear(comment.getCreate_time()));
            holder.ratingBar.setRating(comment.getRating());

            // Only an is_own value of exactly 1 marks the rating as the user's own. Any other
            // value, such as 0 or 2, is shown as a client rating.
            boolean isMine = comment.getIs_own()==1;


            // The date and the source label always share a color: expert_red for the user's own
            // rating and paragraphText otherwise.
            holder.tv_date.setTextColor(getResources().getColor(isMine ?R.color.expert_red: R.color.paragraphText));

            holder.tv_comment_from.setText(isMine ?"我的评分" : "客户评分");
            holder.tv_comment_from.setTextColor(getResources().getColor(isMine ?R.color.expert_red:R.color.paragraphText));


            // The comment text view is always hidden, so each row shows only the date, the source
            // label and the stars.
            holder.tv_comment_content.setVisibility(View.GONE);
        }

        class CommentHolder extends RecyclerView.ViewHolder {

            TextView tv_date;
            TextView tv_comment_from;
            RatingBar ratingBar;
            TextView tv_comment_content;


            CommentHolder(View itemView) {
                super(itemView);
                // RelativeLayout params give each comment row full width and a wrapped height,
                // because it was inflated without a parent.
                itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                tv_date = (TextView) itemView.findViewById(R.id.tv_comment_date);
                tv_comment_from = (TextView) itemView.findViewById(R.id.tv_comment_from);
                ratingBar = itemView.findViewById(R.id.ratingBar);
                tv_comment_content = itemView.findViewById(R.id.tv_comment_content);
            }
        }
    }
}
