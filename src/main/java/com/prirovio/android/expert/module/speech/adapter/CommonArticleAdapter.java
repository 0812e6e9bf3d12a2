/*
 * Shows MoreLive entries as rows whose icon and tap target depend on a type fixed at construction.
 * Type 1 rows open ArticleDetailFragment for the entry, and type 2 rows open
 * ViewpointPlayIndustryListFragment on the list given by uid, positioned at the entry. Both types
 * share one layout, fill the title and the formatted creation time, blank the second line and hide
 * the third. Binding reads from a list reference kept by this class, which is the same object
 * passed to the base constructor.
 */
package com.prirovio.android.expert.module.speech.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.research.view.ArticleDetailFragment;
import com.prirovio.android.expert.module.speech.model.bean.MoreLive;
import com.prirovio.android.expert.module.speech.view.ViewpointPlayIndustryListFragment;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;

import java.util.List;

public class CommonArticleAdapter extends BaseHeaderAdapter<CommonArticleAdapter.ArticleHolder> {

    /**
     * Same list object given to the base constructor, so changes made through either reference are
     * seen by both.
     */
    private List dataList;
    /**
     * 1 selects article rows and 2 selects play-list rows; onBindDataViewHolder fills rows only
     * for these two values.
     */
    private int type;
    /**
     * Stays 0 when the three-argument constructor is used; only type 2 taps read it, as the list
     * id.
     */
    private int uid;

    public CommonArticleAdapter(Context context, List dataList, int type) {
        super(context, dataList);
        this.dataList = dataList;
        this.type = type;
    }

    public CommonArticleAdapter(Context context, List dataList, int type, int uid) {
        super(context, dataList);
        this.dataList = dataList;
        this.type = type;
        this.uid = uid;
    }

    @Override
    public ArticleHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row's root layout parameters from XML are not applied.
        return new ArticleHolder(LayoutInflater.from(context).inflate(R.layout.item_common_article, null));
    }

    @Override
    public void onBindDataViewHolder(ArticleHolder holder, int position) {
        if (type == 1) {
            final MoreLive live = (MoreLive) dataList.get(position);
            holder.iv_right_top.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_article_blue));
            holder.tv_title.setText(live.getLive_name());
            holder.tv_2_1.setText(DateUtil.getFullTime(live.getWorks_create_time()));
            // Clearing and hiding on every bind matters because a recycled holder keeps whatever
            // an earlier row set.
            holder.tv_2_2.setText("");
            holder.tv_2_3.setVisibility(View.GONE);
            // The lambda captures this row's final entry, so each bind gives a recycled holder a
            // fresh listener for its current entry.
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_article_id", live.getLive_id());
                context.jumpContainerActivity(ArticleDetailFragment.class, bundle);
            });
        } else if (type == 2) {
            final MoreLive live = (MoreLive) dataList.get(position);
            holder.iv_right_top.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_blue));
            holder.tv_title.setText(live.getLive_name());
            holder.tv_2_1.setText(DateUtil.getFullTime(live.getWorks_create_time()));
            holder.tv_2_2.setText("");
            holder.tv_2_3.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // The list id comes from the adapter's uid rather than the entry, so every row in
                // one adapter opens the same list; arg_current_play_id picks the entry and
                // arg_content_type is always 3.
                bundle.putInt("arg_viewpoint_list_id", uid);
                bundle.putInt("arg_current_play_id", live.getLive_id());
                bundle.putInt("arg_content_type", 3);
                context.jumpContainerActivity(ViewpointPlayIndustryListFragment.class, bundle);
            });
        }
    }

    public class ArticleHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private TextView tv_2_1;
        private TextView tv_2_2;
        private TextView tv_2_3;
        private ImageView iv_right_top;

        public ArticleHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_2_1 = (TextView) itemView.findViewById(R.id.tv_2_1);
            tv_2_2 = (TextView) itemView.findViewById(R.id.tv_2_2);
            tv_2_3 = (TextView) itemView.findViewById(R.id.tv_2_3);
            iv_right_top = (ImageView) itemView.findViewById(R.id.iv_right_top);
        }
    }
}
