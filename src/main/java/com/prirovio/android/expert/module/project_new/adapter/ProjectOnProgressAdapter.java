/*
 * Binds project summaries to list rows showing a title, two description lines and the industry,
 * plus a rating area whose form depends on the adapter's type. Type 0 hides the rating area, type
 * 1 follows each project's rating rights and rating, and any other type shows the comment prompt
 * without stars. Tapping a row opens the project detail screen. Tapping the prompt opens the
 * comment screen, and both receive the project id as a string through a Bundle.
 */
package com.prirovio.android.expert.module.project_new.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.project_new.model.ProjectInfo;
import com.prirovio.android.expert.module.project_new.view.ProjectCommentFragment;
import com.prirovio.android.expert.module.project_new.view.ProjectDetailHomeFragment;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;

import java.util.List;

public class ProjectOnProgressAdapter extends BaseHeaderAdapter<ProjectOnProgressAdapter.ProjectHolder> {
    private List<ProjectInfo> mList;
    /**
     * List mode fixed at construction; it selects the branch taken for every row in
     * onBindDataViewHolder.
     */
    private int type;

    public ProjectOnProgressAdapter(Context context, List<ProjectInfo> mList, int type) {
        super(context, mList);
        this.mList = mList;
        this.type = type;
    }

    @Override
    public ProjectHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so ProjectHolder sets the row's width and height parameters
        // itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_project_new, null);
        return new ProjectHolder(rootView);
    }

    @Override
    public void onBindDataViewHolder(ProjectHolder holder, int position) {
        ProjectInfo info = mList.get(position);
        holder.tv_title.setText(info.getProject_name());
        holder.tv_project_data.setText(info.getDesc_one());
        holder.tv_date.setText(info.getDesc_two());
        holder.tv_industry.setText(info.getIndustry());
        // Each branch sets the divider, the prompt and the star area, so a recycled row never
        // keeps visibility left over from its previous position.
        switch (type) {
            case 0:
                holder.divider.setVisibility(View.GONE);
                holder.tv_before_comment.setVisibility(View.GONE);
                holder.ll_rating.setVisibility(View.GONE);
                break;
            // Type 1 shows stars once rated and the comment prompt while the rating is 0. Without
            // rating rights the whole rating area is hidden.
            case 1:
                if (info.getRating_right() == 1) {
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.ll_rating.setVisibility(info.getRating() == 0 ? View.GONE : View.VISIBLE);
                    // The bar is set even while its area is hidden; a rating of 3 sets it to 3
                    // whether or not it is visible.
                    holder.rating.setRating(info.getRating());
                    holder.tv_before_comment.setVisibility(info.getRating() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    holder.divider.setVisibility(View.GONE);
                    holder.tv_before_comment.setVisibility(View.GONE);
                    holder.ll_rating.setVisibility(View.GONE);
                }
                break;
            // Any type other than 0 or 1 always invites a comment and never shows stars, whatever
            // the project's rating.
            default:
                holder.divider.setVisibility(View.VISIBLE);
                holder.ll_rating.setVisibility(View.GONE);
                holder.tv_before_comment.setVisibility(View.VISIBLE);
                break;
        }
        // The project id is turned into a string, e.g. 42 becomes "42", before it goes to the
        // detail screen together with the name.
        holder.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("arg_project_id", "" + info.getProject_id());
            bundle.putString("arg_project_name", info.getProject_name());
            context.jumpContainerActivity(ProjectDetailHomeFragment.class, bundle);
        });
        // The listener is attached in every mode but only fires while the prompt is visible. It
        // sends comment type 1 with the project id, whereas the consultant task adapter sends type
        // 2 with task and client ids.
        holder.tv_before_comment.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("arg_comment_type", 1);
            bundle.putString("arg_comment_proj_id", "" + info.getProject_id());
            context.jumpContainerActivity(ProjectCommentFragment.class, bundle);
        });
    }

    public class ProjectHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_project_data, tv_date, tv_before_comment;
        RatingBar rating;
        LinearLayout ll_rating;
        View divider;
        TextView tv_industry;

        public ProjectHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT));
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_project_data = itemView.findViewById(R.id.tv_project_data);
            tv_date = itemView.findViewById(R.id.tv_date);
            divider = itemView.findViewById(R.id.divider);
            tv_before_comment = itemView.findViewById(R.id.tv_before_comment);
            // The star container is looked up by the after-comment layout id, which differs from
            // this field's name.
            ll_rating = itemView.findViewById(R.id.ll_after_comment);
            rating = itemView.findViewById(R.id.ratingBar);
            tv_industry = itemView.findViewById(R.id.tv_industry);
        }
    }
}
