/*
 * Shows one industry's recruitments as a paged list inside a tab, with the title bar hidden. The
 * industry id comes from the fragment arguments. A refresh loads from offset 0, while the initial
 * load and load-more use the number of items already shown as the offset. Results from
 * ChancesPresenter go straight to the recycler view, and the adapter draws its rows from
 * recruitmentList. Tapping a row opens the recruitment detail fragment in ContainerActivity.
 */
package com.prirovio.android.expert.module.project.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.common.view.ContainerActivity;
import com.prirovio.android.expert.module.project.model.bean.Recruitment;
import com.prirovio.android.expert.module.project.model.bean.RecruitmentLabel;
import com.prirovio.android.expert.module.project.presenter.ChancesPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChanceListFragment extends BaseRecyclerViewFragment<ChancesPresenter> implements ChancesPresenter.ChancesCallback {
    /**
     * This is the argument key for the industry id; ChancesFragment fills it from the label of
     * each tab.
     */
    public static final String ARG_INDUSTRY_ID = "industry_id";

    private List<Recruitment> recruitmentList = new ArrayList<>();

    private String industry_id;

    private ChanceListAdapter adapter;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // The id is read before any load; if the key is absent it stays null and is passed to the
        // presenter as it is.
        industry_id = bundle.getString(ARG_INDUSTRY_ID);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        adapter = new ChanceListAdapter(context);
        kshRecyclerView.setAdapter(adapter);
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        kshRecyclerView.setLoadingLayout(loadingLayout);
    }


    @Override
    public void onRefreshRecyclerView() {
        // A refresh always asks for the first page, at offset 0.
        presenter.loadChances(industry_id, 0);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // The offset is the current item count: with 20 rows shown the next request starts at 20,
        // and an empty list starts at 0.
        presenter.loadChances(industry_id,adapter.getDataCount());
        kshRecyclerView.startLoading();
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // Load-more uses the same count-based offset as the initial load, but without starting the
        // loading display.
        presenter.loadChances(industry_id,adapter.getDataCount());
    }

    @Override

    public ChancesPresenter getPresenter() {
        return new ChancesPresenter(this);
    }

    @Override
    public void onLoadChanceCompleted(boolean isSuccess, boolean isFirstPage, List<Recruitment> recruitments) {
        // The success flag, the first-page flag and the page data go unchanged to the recycler
        // view.
        kshRecyclerView.onLoadDataCompleted(isSuccess, isFirstPage, recruitments);
    }

    class ChanceListAdapter extends BaseHeaderAdapter<ChanceListAdapter.HPViewHolder>{



       public ChanceListAdapter(Context context) {
           // recruitmentList is handed to the base adapter, and getDataCount and
           // onBindDataViewHolder read that same field.
           super(context, recruitmentList);
       }

        @Override
        public int getDataCount() {
            return recruitmentList.size();
        }

        @Override
        public ChanceListAdapter.HPViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout params of the item root, so
            // HPViewHolder sets them itself.
            return new  HPViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_project, null));
        }

        @Override
        public void onBindDataViewHolder(HPViewHolder holder, int position) {
            Recruitment recruitment = recruitmentList.get(position);
            // The listener is set again on every bind, so it always captures the recruitment now
            // at this position.
            holder.itemView.setOnClickListener(v->{
                Intent intent=new Intent(context, ContainerActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the recruitment id as a string under "projpub_id"
                // inside "bundle_extra", and the fragment to show under "fragmentClass".
                bundle.putString("projpub_id",String.valueOf(recruitment.getId()));
                intent.putExtra("bundle_extra",bundle);
                intent.putExtra("fragmentClass", ProjectRecruitmentDetailFragment.class);
                context.jump(intent);
            });
            CPVImageLoader.getInstance().load(context, recruitment.getSmall_image()).into(holder.iv_image);
            holder.tv_project_title.setText(recruitment.getName());
            holder.tv_description.setText(recruitment.getBrief_description());
        }

        class HPViewHolder extends RecyclerView.ViewHolder {

            public ImageView iv_image;
            public TextView tv_project_title;
            public TextView tv_description;

            public HPViewHolder(View itemView) {
                super(itemView);
                // MATCH_PARENT width and WRAP_CONTENT height replace the params lost by inflating
                // without a parent.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
                tv_project_title = (TextView) itemView.findViewById(R.id.tv_project_title);
                tv_description = (TextView) itemView.findViewById(R.id.tv_description);
            }
        }
    }

    /**
     * This fragment does not use label results.
     */
    @Override
    public void onGetChanceLabelsCompleted(boolean isSuccess, List<RecruitmentLabel> recruitmentLabels) {

    }
}
