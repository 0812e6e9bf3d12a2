/*
 * Shows a paged list of speeches for one category and opens a play list screen for the tapped
 * item. The category id and title are read from the fragment arguments in initArgument, sent to
 * the presenter on every load, and forwarded on item click. Refresh and the first load both
 * request offset "0" with the refresh flag set; load-more passes the adapter's current data count
 * instead. Each result goes straight to the recycler view's completion call.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.Speeches;
import com.prirovio.android.expert.module.speech.presenter.ViewpointShortListPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Viewpoint -- Sectors or Company Viewpoint list
 */

public class ViewpointShortListFragment extends BaseRecyclerViewFragment<ViewpointShortListPresenter> implements ViewpointShortListPresenter.ViewpointShortListCallback {
    /**
     * Kept so load-more can read its data count as the next offset.
     */
    private ShortAdapter mAdapter;
    private List<Speeches> mSpeechesList = new ArrayList<>();

    public static final String ARG_CATEGORY = "arg_category";
    public static final String ARG_CATEGORY_TITLE = "arg_category_title";
    private String category_id;
    private String category_title;

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // Bundle.getString gives null for an absent key, so a missing category leaves these null.
        category_id = arg.getString(ARG_CATEGORY);
        category_title = arg.getString(ARG_CATEGORY_TITLE);
    }

    @Override
    public ViewpointShortListPresenter getPresenter() {
        return new ViewpointShortListPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        mAdapter = new ShortAdapter(context);
        kshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefreshRecyclerView() {
        // The offset goes to the presenter as a string; true marks a refresh.
        presenter.loadClassifyDetailData(this, true, category_id, "0");
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadClassifyDetailData(this, true, category_id, "0");
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // E.g. 20 items held gives offset "20" with the refresh flag false.
        presenter.loadClassifyDetailData(this, false, category_id, "" + mAdapter.getDataCount());
    }

    @Override
    public void onLoadClassifyList(boolean isSuccess, boolean isRefresh, List<Speeches> data) {
        kshRecyclerView.onLoadDataCompleted(isSuccess, isRefresh, data);
    }


    public class ShortAdapter extends BaseHeaderAdapter<ShortAdapter.ShortHolder> {
        public ShortAdapter(Context context) {
            // The adapter is backed by the fragment's own mSpeechesList instance.
            super(context, mSpeechesList);
        }

        @Override
        public ShortHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new ShortHolder(LayoutInflater.from(context).inflate(R.layout.item_common_article, null));
        }

        @Override
        public void onBindDataViewHolder(ShortHolder holder, int position) {
            final Speeches speeches = (Speeches) getDataList().get(position);
            // A null entry skips all binding, including the click listener.
            if (speeches != null) {
                holder.tv_title.setText(speeches.getLive_name());
                holder.iv_right_top.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_blue));
                holder.tv_2_1.setText(speeches.getStatus_str());
                Drawable icon = context.getResources().getDrawable(R.drawable.icon_play_time_36);
                holder.tv_2_1.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                // The useful count is shown as plain text.
                holder.tv_2_2.setText(speeches.getWorks_useful_count() + "");
                Drawable topic_icon = context.getResources().getDrawable(R.drawable.icon_useful);
                holder.tv_2_2.setCompoundDrawablesWithIntrinsicBounds(topic_icon, null, null, null);
                holder.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    // Integer.valueOf throws NumberFormatException if category_id is null or not a
                    // decimal integer, so the argument must hold one.
                    bundle.putInt("arg_viewpoint_list_id", Integer.valueOf(category_id));
                    // The tapped speech's live id goes under the current-play key, alongside the
                    // category id and title.
                    bundle.putInt("arg_current_play_id", speeches.getLive_id());
                    bundle.putString(ARG_CATEGORY_TITLE, category_title);
                    Log.i("====beforeJump====", "----" + speeches.getLive_id());
                    context.jumpContainerActivity(ViewpointPlayIndustryListFragment.class, bundle);
                });
            }
        }

        class ShortHolder extends RecyclerView.ViewHolder {
            private TextView tv_title;
            private TextView tv_2_1;
            private TextView tv_2_2;
            private ImageView iv_right_top;

            ShortHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_2_1 = (TextView) itemView.findViewById(R.id.tv_2_1);
                tv_2_2 = (TextView) itemView.findViewById(R.id.tv_2_2);
                iv_right_top = (ImageView) itemView.findViewById(R.id.iv_right_top);
            }
        }

    }
}
