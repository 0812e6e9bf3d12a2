/*
 * Lists the experts for one industry tab in a recycler view, with the title bar hidden and paging
 * turned off. The first load and every refresh both ask the presenter for the full list using the
 * tab's industry id, and the result is handed to the recycler view. The adapter is built on mList
 * and binds rows from it by position. Each row shows the first letter of the expert code, the full
 * code and two description lines, and a tap opens ExpertDetailFragment with the row's task id
 * passed as text.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.project_new.model.ExpertDetailInfo;
import com.prirovio.android.expert.module.project_new.presenter.ExpertListPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the client's experts: the experts of the client's projects in the industry
 * "arg_expert_list_id" (0 for all); a row opens the expert's detail.
 */
public class ExpertListFragment extends BaseRecyclerViewFragment<ExpertListPresenter> implements ExpertListPresenter.ExpertListCallback {

    /**
     * The one list the adapter is built on and that row binding reads by position. Assigning a new
     * list to this field would leave the adapter holding the old one.
     */
    private List<ExpertDetailInfo> mList = new ArrayList<>();

    @Override
    public ExpertListPresenter getPresenter() {
        return new ExpertListPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        // This tab shows no title bar of its own.
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        // Gives a 7 dp gap between rows, converted to pixels for the current screen density.
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 7)));
        kshRecyclerView.setLoadingLayout(loadingLayout);
        // Paging is off, so the whole list arrives in one load and onLoadMoreDataForRecyclerView
        // is left empty.
        kshRecyclerView.setLoadMoreable(false);
        kshRecyclerView.setAdapter(new ExpertAdapter(context, mList));
    }

    @Override
    public void onRefreshRecyclerView() {
        // A refresh reloads the whole list exactly as the first load does.
        onLoadDataForRecyclerView();
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // With no arguments the industry id falls back to 0, which means all industries. With
        // arguments but no such key, Bundle.getInt also returns 0.
        presenter.getConsultantTasklist(this, getArguments() == null ? 0 : getArguments().getInt("arg_expert_list_id"));
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
    }

    @Override
    public void onLoadTaskCompleted(boolean success, List<ExpertDetailInfo> data) {
        // Passes the success flag and the loaded list to the recycler view, which also drives the
        // loading layout set above.
        kshRecyclerView.onLoadDataCompleted(success, true, data);
    }

    private class ExpertAdapter extends BaseHeaderAdapter<ExpertAdapter.ExpertHolder> {

        ExpertAdapter(Context context, List<ExpertDetailInfo> list) {
            super(context, list);
        }

        @Override
        public ExpertHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the holder sets its own layout params.
            return new ExpertHolder(LayoutInflater.from(context).inflate(R.layout.item_project_interview, null));
        }

        @Override
        public void onBindDataViewHolder(ExpertHolder holder, int position) {
            // Reads from the fragment's mList, the same list that was passed to the adapter's
            // constructor.
            ExpertDetailInfo info = mList.get(position);
            // A null code is treated as empty, so the substring call below cannot fail.
            String mark = info.getConsultant_mark() == null ? "" : info.getConsultant_mark();
            // Shows the code's first character upper-cased, so "ab12" shows "A" and an empty code
            // shows nothing.
            holder.tv_abc.setText(mark.isEmpty() ? "" : mark.substring(0, 1).toUpperCase());
            // The fixed Chinese label means "expert code:" and is followed by the full code.
            holder.tv_line_1.setText("专家代号：" + mark);
            holder.tv_line_2.setText(info.getDesc_one());
            holder.tv_line_3.setText(info.getDesc_two());
            // The listener captures this row's info, so a rebind for another row replaces it with
            // that row's data.
            holder.itemView.setOnClickListener(v -> {
                Bundle arguments = new Bundle();
                // The task id becomes text by appending an empty string, so 42 is sent as "42" and
                // the detail page must read it with getString.
                arguments.putString("arg_expert_task_id", info.getTask_id() + "");
                context.jumpContainerActivity(ExpertDetailFragment.class, arguments);
            });
        }

        class ExpertHolder extends RecyclerView.ViewHolder {
            TextView tv_abc, tv_line_1, tv_line_2, tv_line_3;

            ExpertHolder(View itemView) {
                super(itemView);
                // Full-width, wrap-content params are set here because the item was inflated
                // without a parent, so no params came from the layout.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv_abc = itemView.findViewById(R.id.tv_abc);
                tv_line_1 = itemView.findViewById(R.id.tv_line_1);
                tv_line_2 = itemView.findViewById(R.id.tv_line_2);
                tv_line_3 = itemView.findViewById(R.id.tv_line_3);
                // The shared interview item layout carries these side views and dividers. This
                // list hides all of them, leaving only the letter and the three text lines.
                for (int id : new int[]{R.id.tv_left, R.id.tv_middle, R.id.tv_right, R.id.tv_add, R.id.divider_ver, R.id.divider_add}) {
                    itemView.findViewById(id).setVisibility(View.GONE);
                }
            }
        }
    }
}
