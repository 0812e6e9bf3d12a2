/*
 * Shows every speech category in a two-column grid and opens a category's tabbed detail page when
 * a cell is tapped. The first load and a pull-to-refresh both make the same single presenter
 * request for the whole list, so there is no load-more. The result arrives in
 * onClassifyDataLoadCompleted and is handed to the recycler view as a refresh. The inner adapter
 * binds each cell from mClassifySpeeches, showing the name, the content count and the image.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.ClassifySpeeches;
import com.prirovio.android.expert.module.speech.presenter.SpeechClassifyPresenter;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.GridItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SpeechClassifyFragment extends BaseRecyclerViewFragment<SpeechClassifyPresenter> implements SpeechClassifyPresenter.SpeechClassifyCallback {

    /**
     * Shared between the adapter's base class, its getDataCount and its binding code, so they all
     * see the same items.
     */
    private List<ClassifySpeeches> mClassifySpeeches = new ArrayList<>();

    @Override
    public SpeechClassifyPresenter getPresenter() {
        return new SpeechClassifyPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // 8dp is converted to pixels for the spacing, and the 2 matches the column count of the
        // grid layout manager above.
        kshRecyclerView.addItemDecoration(new GridItemDecoration(DeviceUtil.getPixelFromDip(context, 8), 2, 0, 1));
        loadingLayout.setBackgroundColor(getResources().getColor(R.color.main_bg));
        ClassifyAdapter adapter = new ClassifyAdapter(context);
        kshRecyclerView.setAdapter(adapter);

        kshRecyclerView.setLoadingLayout(loadingLayout);
    }

    @Override
    public void onResume() {
        // The statistic event is sent on every resume, not only the first time the page is shown.
        super.onResume();
        //添加统计
        Statistic.onEvent(context, "Yfenlei");
    }

    @Override
    public void onRefreshRecyclerView() {
        presenter.loadClassifyDetail(this);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // Same request as a refresh, because the whole category list comes in one response.
        presenter.loadClassifyDetail(this);
    }

    /**
     * Left empty because there are no further pages to fetch.
     */
    @Override
    public void onLoadMoreDataForRecyclerView() {
    }

    public class ClassifyAdapter extends BaseHeaderAdapter<ClassifyAdapter.HPViewHolder> {

        public ClassifyAdapter(Context context) {
            // Passes the fragment's list to the base adapter, the same list that getDataCount and
            // onBindDataViewHolder read.
            super(context, mClassifySpeeches);
        }

        @Override
        public int getDataCount() {
            return mClassifySpeeches.size();
        }

        @Override
        public HPViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item root's layout params from the XML are not
            // applied.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_speech_classfy, null);
            return new HPViewHolder(itemView);
        }

        @Override
        public void onBindDataViewHolder(HPViewHolder holder, int position) {
            // 绑定数据
            final ClassifySpeeches classifySpeeches = mClassifySpeeches.get(position);
            // A null entry binds nothing for that position.
            if (classifySpeeches != null) {
                holder.tv_title.setText(classifySpeeches.getCategory());//标题
                // Example: a total count of 15 shows "15条内容".
                holder.tv_timeNum.setText(classifySpeeches.getTotal_count() + "条内容");//内容数量
                holder.itemView.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();

                    // The column is not passed, so the detail page opens on its default
                    // COLUMN_LATEST_PUBLISH tab, which is page 1.
                    bundle.putInt(SpeechClassfyDetailHomeFragment.CLASSIFY_ID, classifySpeeches.getCategory_id());
                    bundle.putString(SpeechClassfyDetailHomeFragment.CLASSIFY_NAME, classifySpeeches.getCategory());
                    context.jumpContainerActivity(SpeechClassfyDetailHomeFragment.class, bundle);
                });

                // The category image is loaded asynchronously into the cell's image view.
                CPVImageLoader.getInstance().load(context, classifySpeeches.getCategory_image_url()).into(holder.mImageView);
            }

        }


        public class HPViewHolder extends RecyclerView.ViewHolder {
            private ImageView mImageView;
            private TextView tv_title;
            private TextView tv_timeNum;

            public HPViewHolder(View itemView) {
                super(itemView);
                mImageView = (ImageView) itemView.findViewById(R.id.iv_speech_classify_item);
                tv_title = (TextView) itemView.findViewById(R.id.tv_speech_classify_itemTitle);
                tv_timeNum = (TextView) itemView.findViewById(R.id.tv_speech_classify_itemTime);
            }
        }
    }


    @Override
    public void onClassifyDataLoadCompleted(boolean isSuccess, List<ClassifySpeeches> speeches) {
        // Always reported as a refresh, so each response replaces the whole grid rather than
        // adding to it.
        kshRecyclerView.onLoadDataCompleted(isSuccess, true, speeches);
    }
}
