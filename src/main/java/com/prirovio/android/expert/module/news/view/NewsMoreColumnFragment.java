/*
 * Shows the news columns in a three-column grid under a "全部栏目" header, and choosing one posts a
 * NewsResetColumn event and finishes the hosting activity. Initial load, refresh and load-more all
 * call presenter.loadNavigations. onLoadNavigations receives the result, puts a "推荐" column first
 * on success and hands the list to the recycler view as a full refresh. On failure it passes an
 * empty list instead.
 */
package com.prirovio.android.expert.module.news.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.eventbus.event.NewsResetColumn;
import com.prirovio.android.expert.module.news.model.bean.Column;
import com.prirovio.android.expert.module.news.presenter.NewsMoreColumnPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.GridItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsMoreColumnFragment extends BaseRecyclerViewFragment<NewsMoreColumnPresenter> implements NewsMoreColumnPresenter.NewsMoreColumnCallback {
    /**
     * Backing list handed to ColumnAdapter; the columns parameter of onLoadNavigations shadows
     * this field.
     */
    private List<Column> columns = new ArrayList<>();

    @Override
    public NewsMoreColumnPresenter getPresenter() {
        return new NewsMoreColumnPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("资讯栏目");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        ColumnAdapter adapter = new ColumnAdapter(context);
        // Three spans, matching the span count given to GridItemDecoration below.
        kshRecyclerView.setLayoutManager(3);
        kshRecyclerView.setAdapter(adapter);
        // The whole list arrives in one response, so paging is turned off.
        kshRecyclerView.setLoadMoreable(false);
        kshRecyclerView.setLoadingLayout(loadingLayout);
        kshRecyclerView.addItemDecoration(new GridItemDecoration(DeviceUtil.getPixelFromDip(context, 10), 3, 1, 0));

    }

    @Override
    protected List<View> onCreateHeaderView() {
        List<View> listView = new ArrayList<>();
        TextView textView = new TextView(context);
        textView.setText("全部栏目");
        textView.setLayoutParams(new ViewGroup.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 10dp side padding and 30dp top padding give the header space above the grid, with no
        // bottom padding.
        textView.setPadding(DeviceUtil.getPixelFromDip(context, 10), DeviceUtil.getPixelFromDip(context, 30), DeviceUtil.getPixelFromDip(context, 10), 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        listView.add(textView);

        return listView;
    }

    @Override
    public void onRefreshRecyclerView() {
        presenter.loadNavigations();
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // Only the initial load puts the recycler view into its loading state; refresh relies on
        // the pull indicator.
        presenter.loadNavigations();
        kshRecyclerView.startLoading();
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // Reloads the full list, as refresh does, if load-more is ever triggered.
        presenter.loadNavigations();
    }

    @Override
    public void onLoadNavigations(boolean succeed, List<Column> columns) {
        if (succeed) {
            // Inserted at index 0 of the received list, so "推荐" always comes first; that list must
            // therefore be mutable. Passing refresh as true makes the result replace what is
            // shown.
            columns.add(0, new Column("推荐"));
            kshRecyclerView.onLoadDataCompleted(succeed, true, columns);
        } else {
            // A failure still completes as a refresh, with an empty list and the failed flag.
            kshRecyclerView.onLoadDataCompleted(false, true, new ArrayList<Column>());
        }
    }

    public class ColumnAdapter extends BaseHeaderAdapter<ColumnAdapter.ColumnViewHolder> {


        public ColumnAdapter(Context context) {
            super(context, columns);
        }

        @Override
        public ColumnViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new ColumnViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_column, null));
        }

        @Override
        public void onBindDataViewHolder(ColumnViewHolder holder, int position) {
            // Rows are read through getDataList(), whose elements are cast back to Column.
            final Column column = (Column) getDataList().get(position);
            holder.tv_column.setText(column.getTitle());
            // Only the text view is clickable; the chosen column is posted before the activity
            // closes, so its subscribers receive it first.
            holder.tv_column.setOnClickListener(v -> {
                EventBus.getDefault().post(new NewsResetColumn(column));
                context.finish();
            });
        }

        public class ColumnViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_column;

            public ColumnViewHolder(View view) {
                super(view);
                tv_column = (TextView) view.findViewById(R.id.tv_column);
            }
        }
    }
}
