/*
 * Shows the winners of one lucky number draw, with a two-line title carrying the period time and
 * winning number. Refresh and the first load both request page data for draw_id. On the first
 * successful load the fragment also asks for the list of recent draw periods, which fills the
 * title bar menu. Picking a period replaces draw_id and refreshes. Rows are bound from dataList
 * with tag colours that rotate by position.
 */
package com.prirovio.android.expert.module.credits.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.common.model.bean.KeyValueBean;
import com.prirovio.android.expert.module.credits.model.model.LastDrawPageData;
import com.prirovio.android.expert.module.credits.model.model.SelectCurrentData;
import com.prirovio.android.expert.module.credits.model.model.SelectDetail;
import com.prirovio.android.expert.module.credits.presenter.HistoryActivityListPresenter;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.BigItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.android.expert.widget.textview.ChangeGapTextview;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivityListFragment extends BaseRecyclerViewFragment<HistoryActivityListPresenter> implements HistoryActivityListPresenter.HistoryActivityListCallback {

    public static final String ARG_LAST_ID = "arg_last_activity_id";
    private List<SelectDetail> dataList = new ArrayList<>();
    /**
     * Current draw id; replaced when the user picks another period.
     */
    private int draw_id;
    /**
     * Stays true until a non-empty period list arrives, so the period list is requested after each
     * successful load until then.
     */
    private boolean isNeedRefreshTime = true;
    private List<KeyValueBean> mKeyValueBeanList = new ArrayList<>();

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        draw_id = bundle.getInt(ARG_LAST_ID);
    }

    @Override
    public HistoryActivityListPresenter getPresenter() {
        return new HistoryActivityListPresenter(this);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView recyclerView) {
        // All winners arrive in one call, so paging is off.
        recyclerView.setLoadMoreable(false);
        recyclerView.addItemDecoration(new BigItemDecoration(DeviceUtil.getPixelFromDip(context, 7), DeviceUtil.getPixelFromDip(context, 13),
                R.color.pink_shadow));
        recyclerView.setAdapter(new HistoryAdapter(context));
        View emptyView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ((ImageView) emptyView.findViewById(R.id.iv_icon_no_chance)).setImageDrawable(getResources().getDrawable(R.drawable.icon_bg_no_task));
        ((TextView) emptyView.findViewById(R.id.tv_hint)).setVisibility(View.GONE);
        // The custom empty view hides the hint text and leaves only the icon. It is given the 200
        // dip value converted to pixels.
        loadingLayout.setCustomNoDataView(emptyView, DeviceUtil.getPixelFromDip(context, 200));
    }

    @Override
    public void onRefreshRecyclerView() {
        presenter.loadPageData(HistoryActivityListFragment.this, draw_id, true);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadPageData(HistoryActivityListFragment.this, draw_id, true);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public void onLoadDataCompleted(boolean isSuccessed, LastDrawPageData data, boolean isRefresh) {
        if (isSuccessed) {
            // With no time to show, the plain title is used and no menu listener is attached here.
            if (data == null || TextUtils.isEmpty(data.getTime())) {
                kshTitleBar.setTitleText("中奖结果");
            } else {
                init2LineTitle(data);
            }

            // The period list is requested only after page data succeeds, so the menu is filled
            // after the title it belongs to.
            if (isNeedRefreshTime) {
                presenter.onLoadRecentlyTime(HistoryActivityListFragment.this);
            }
        }

        // Reports every outcome to the list; null data passes a null list.
        kshRecyclerView.onLoadDataCompleted(isSuccessed, true, data == null ? null : data.getList());
    }

    /**
     * Swaps the title bar for a custom view showing the period time and the winning number padded
     * to four digits, for example 7 as "0007". The menu listener is attached here too.
     */
    private void init2LineTitle(LastDrawPageData data) {
        View titleBar = LayoutInflater.from(context).inflate(R.layout.layout_title_bar_two_line, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        titleBar.setLayoutParams(params);
        TextView tv_time = (TextView) titleBar.findViewById(R.id.tv_title_name);
        TextView tv_luck_code = (TextView) titleBar.findViewById(R.id.tv_luck_code);

        tv_time.setText(data.getTime());
        tv_luck_code.setText("当期中奖号：" + String.format("%04d", data.getLucky_number()));

        // Each call inflates a new title view and replaces the previous one.
        kshTitleBar.setTitlebarState(new TitleBarState.Builder().setCustomView(titleBar).build());

        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                DialogUtil.ShowStdRightTopListDialog(context, mKeyValueBeanList, new DialogUtil.OnProjectSelectListener() {
                    @Override
                    public void onProjectSelect(KeyValueBean keyValueBean) {
                        // The new id takes effect on the refresh that follows, which loads that
                        // period's winners.
                        draw_id = keyValueBean.getValue();
                        onRefreshRecyclerView();
                    }
                });
            }
        });
    }


    @Override
    public void onGetTimesList(boolean isSuccessed, List<SelectCurrentData> data) {
        // A failed, null or empty result leaves the flag set and the menu unchanged, so the next
        // successful load asks again.
        if (isSuccessed && data != null && data.size() > 0) {

            isNeedRefreshTime = false;

            mKeyValueBeanList.clear();
            mKeyValueBeanList.addAll(presenter.getKeyValueList(data));

            // One period alone offers no choice, so the right area is hidden.
            if (mKeyValueBeanList.size() < 2) {
                kshTitleBar.showRightArea(false);
            } else {
                kshTitleBar.setRightText("更多");
            }
        }
    }

    /**
     * Left empty because the title is set once page data arrives.
     */
    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {

    }

    private class HistoryAdapter extends BaseHeaderAdapter<HistoryAdapter.HistoryHolder> {
        public HistoryAdapter(Context context) {
            super(context, dataList);
        }

        @Override
        public HistoryHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new HistoryHolder(LayoutInflater.from(context).inflate(R.layout.item_history_activity, null));
        }

        @Override
        public void onBindDataViewHolder(HistoryHolder holder, int position) {
            // A null entry returns early, leaving the recycled holder's old content.
            SelectDetail data = dataList.get(position);
            if (data == null)
                return;
            // Cycles three tag backgrounds: positions 0, 3, 6 use one, 1, 4, 7 the next, and 2, 5,
            // 8 the last.
            switch (position % 3) {
                case 0:
                    holder.tv_tag.setBackground(getResources().getDrawable(R.drawable.bg_right_corner_color_3));
                    break;
                case 1:
                    holder.tv_tag.setBackground(getResources().getDrawable(R.drawable.bg_right_corner_colorful_1));
                    break;
                case 2:
                    holder.tv_tag.setBackground(getResources().getDrawable(R.drawable.bg_right_corner_color_2));
                    break;
            }
            holder.tv_tag.setText(data.getAward_cash() + "元奖励");
            holder.tv_mun.setSpacing(3);
            // Pads the drawn number to four digits, so 42 shows as "0042".
            holder.tv_mun.setText(String.format("%04d", data.getDraw_numbers()));
            holder.tv_winner_name.setText(data.getUsername());
            holder.tv_time.setText("选于" + DateUtil.getFullTime(data.getCreate_time()));
        }

        class HistoryHolder extends RecyclerView.ViewHolder {
            ChangeGapTextview tv_mun;
            TextView tv_winner_name;
            TextView tv_time, tv_tag;

            public HistoryHolder(View itemView) {
                super(itemView);
                // Needed because the row is inflated without a parent; this makes it span the list
                // width.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv_mun = (ChangeGapTextview) itemView.findViewById(R.id.tv_win_num);
                tv_winner_name = (TextView) itemView.findViewById(R.id.tv_winner_name);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            }
        }
    }


}
