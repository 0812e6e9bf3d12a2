/*
 * Shows a two-column grid of industries for one city, starting with "北京" on first load.
 * searchByLocation writes the city into the label and asks the presenter for that city's
 * industries, and onLoadLocalIndustryCompleted clears the adapter and hands the new list to
 * kshRecyclerView. Tapping the label lets a client pick another city from a list the presenter
 * supplies; non-clients get the same apply-or-login dialog used elsewhere. Tapping a grid item
 * opens local results for that industry and the city currently in the label.
 */
package com.prirovio.android.expert.module.expert.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.common.view.LoginFragment;
import com.prirovio.android.expert.module.expert.model.bean.LocalIndustry;
import com.prirovio.android.expert.module.expert.presenter.SearchLocalExpertPresenter;
import com.prirovio.android.expert.module.user.view.ClientApplyFragment;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.GridItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchLocalExpertFragment extends BaseRecyclerViewFragment<SearchLocalExpertPresenter> implements View.OnClickListener, SearchLocalExpertPresenter.SearchLocalExpertCallback {

    private TextView tv_location;
    private IndustryAdapter adapter;
    /**
     * The same list object is passed to the adapter and read directly during binding.
     */
    private List<LocalIndustry> localIndustries = new ArrayList<>();
    private List<String> locationList = new ArrayList<>();

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("当地专家");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView recyclerView) {
        // Two columns with 20 dp item spacing.
        recyclerView.setLayoutManager(2);
        recyclerView.addItemDecoration(new GridItemDecoration(DeviceUtil.getPixelFromDip(context, 20), 2, 0, 1));
        recyclerView.setEnabled(false);

        // searchByLocation writes into tv_location, so it relies on this lookup having run first.
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        tv_location.setOnClickListener(this);

        adapter = new IndustryAdapter(context, localIndustries);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_search_local_expert;
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // The city list and the default city's industries are requested together; the two results
        // arrive through separate callbacks.
        presenter.getSearchLocalLocationList();

        searchByLocation("北京");
    }

    public void searchByLocation(String city) {
        tv_location.setText(city);
        presenter.loadLocalIndustry(city);
    }

    /**
     * Pull-to-refresh and load-more do nothing here; data changes only through searchByLocation.
     */
    @Override
    public void onRefreshRecyclerView() {

    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public SearchLocalExpertPresenter getPresenter() {
        return new SearchLocalExpertPresenter(this);
    }

    @Override
    public void onLoadLocalIndustryCompleted(boolean success, List<LocalIndustry> localIndustryList) {
        // Old items are cleared and the grid redrawn before the new result is passed on, so a
        // failed load leaves the grid empty instead of showing the previous city.
        adapter.getDataList().clear();
        adapter.notifyDataSetChanged();
        kshRecyclerView.onLoadDataCompleted(success, true, localIndustryList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_location) {
            // This check applies only to changing the city; tapping a grid item has no role check.
            if (!"client".equals(SharedPreferenceHelper.getInstance().getString("role"))) {
                DialogUtil.showDialog(context, "提示", "客户身份才能查看专家信息", "取消", "申请成为客户", new DialogUtil.OnDialogClickAdapter() {
                    @Override
                    public void onConfirm() {
                        if (!"visitor".equals(SharedPreferenceHelper.getInstance().getString("role"))) {
                            context.jumpContainerActivity(LoginFragment.class);
                        } else {
                            if (SharedPreferenceHelper.getInstance().getBoolean("has_applied_for_client")) {
                                showToast("您的申请已提交");
                            } else {
                                context.jumpContainerActivity(ClientApplyFragment.class);
                            }
                        }
                    }
                });

                return;
            }

            // Picking a city updates the label and reloads the grid.
            DialogUtil.showListDialog(context, locationList, item -> {
                searchByLocation(item);
            });
        }
    }

    @Override
    public void onGetLocationList(boolean success, List<String> locationList) {
        if (success) {
            // A failed load keeps the previous list, which is empty at first, so the dialog may
            // open with no items.
            this.locationList = locationList;
        }
    }

    private class IndustryAdapter extends BaseHeaderAdapter<IndustryAdapter.IndustryViewHolder> {

        public IndustryAdapter(Context context, List dataList) {
            super(context, dataList);
        }

        @Override
        public IndustryViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new IndustryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_local_industry, null));
        }

        @Override
        public void onBindDataViewHolder(IndustryViewHolder holder, int position) {
            // The position indexes the fragment's localIndustries, the list handed to the
            // constructor.
            LocalIndustry localIndustry = localIndustries.get(position);
            holder.tv_industry.setText(localIndustry.getName());
            CPVImageLoader.getInstance().load(context, localIndustry.getImage_url())
                    .setPlaceHolder(R.drawable.image_default_news)
                    .into(holder.iv_image);

            // The city is read from the label when the item is tapped, which is the last city
            // passed to searchByLocation.
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("industry", localIndustry.getName());
                bundle.putString("city", tv_location.getText().toString());
                context.jumpContainerActivity(ExpertSearchLocalResultFragment.class, bundle);
            });
        }

        public class IndustryViewHolder extends RecyclerView.ViewHolder {

            public ImageView iv_image;
            public TextView tv_industry;

            public IndustryViewHolder(View itemView) {
                super(itemView);
                iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
                tv_industry = (TextView) itemView.findViewById(R.id.tv_industry);

                // Square side is (window width − 60 dp) / 2; for example, a 1080 px window at 3x
                // density gives (1080 − 180) / 2 = 450 px. The image and the label both get the
                // same square RelativeLayout params, so the label covers the same area as the
                // image.
                int length = (DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 60)) / 2;
                iv_image.setLayoutParams(new RelativeLayout.LayoutParams(length, length));
                tv_industry.setLayoutParams(new RelativeLayout.LayoutParams(length, length));
            }
        }

    }

}
