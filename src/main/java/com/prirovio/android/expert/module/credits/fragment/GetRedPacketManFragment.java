/*
 * Shows who received a red packet, with a status header and a title bar menu for switching to
 * another recent packet. initArgument reads the packet id, and both refresh and the first load ask
 * the presenter for that id's page info. onLoadPageInfoCompleted fills the header, rebuilds the
 * menu entries when the result is a refresh and hands the received list to the recycler view.
 * Picking a menu entry replaces redPacket_id and refreshes, so every later load uses the new id.
 */
package com.prirovio.android.expert.module.credits.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.common.model.bean.KeyValueBean;
import com.prirovio.android.expert.module.credits.model.model.GetRedAllHomeInfo;
import com.prirovio.android.expert.module.credits.model.model.RedPacketGetMsg;
import com.prirovio.android.expert.module.credits.presenter.GetRedPacketManPresenter;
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

public class GetRedPacketManFragment extends BaseRecyclerViewFragment<GetRedPacketManPresenter> implements GetRedPacketManPresenter.GetRedPacketManCallback {

    public static final String ARG_REDPACKET_ID = "arg_red_packet_id";
    /**
     * Status line text rebuilt on each successful load, then shown in the header.
     */
    private String getStatus;
    private View header;
    private TextView tv_header_status;
    /**
     * Current packet id; replaced when the user picks another packet from the menu.
     */
    private int redPacket_id;
    private String startTime;
    private List<RedPacketGetMsg> datalist = new ArrayList<>();
    /**
     * Menu entries for recent packets. The title bar listener reads this list at click time, so it
     * always shows the latest entries.
     */
    private List<KeyValueBean> mKeyValueBeanList = new ArrayList<>();

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        redPacket_id = bundle.getInt(ARG_REDPACKET_ID);
    }

    @Override
    public GetRedPacketManPresenter getPresenter() {
        return new GetRedPacketManPresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_getredpacket_list;
    }

    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {
        titleBar.setTitleText("领取详情");
        titleBar.setRightText("更多");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView recyclerView) {
        // The header lives in the fragment's own layout rather than in the adapter, so it is
        // looked up from view here.
        tv_header_status = (TextView) view.findViewById(R.id.tv_get_status);
        header = view.findViewById(R.id.rl_header);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setLoadingLayout(loadingLayout);
        // The whole list comes back in one page-info call, so paging is turned off and
        // onLoadMoreDataForRecyclerView stays empty.
        recyclerView.setLoadMoreable(false);
        recyclerView.addItemDecoration(new BigItemDecoration(DeviceUtil.getPixelFromDip(context,7), DeviceUtil.getPixelFromDip(context,13),
                R.color.pink_shadow));
        recyclerView.setAdapter(new RecordAdapter(context));
    }

    @Override
    public void onRefreshRecyclerView() {
        // Refresh passes false and the first load passes true for the same boolean; both use the
        // current redPacket_id.
        presenter.loadPageInfo(this, false, redPacket_id);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadPageInfo(GetRedPacketManFragment.this, true, redPacket_id);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public void onLoadPageInfoCompleted(boolean isSuccessed, boolean isRefresh, GetRedAllHomeInfo data) {
        // A failed load or null data skips the header and menu and only reports the result to the
        // list below.
        if (isSuccessed && data != null) {
            RedPacketGetMsg detail = data.getDetail();
            if (detail != null) {
                header.setVisibility(View.VISIBLE);
                // An is_received of 1 gives a counts summary; for example 3 of 10 and "5.00" of
                // "20.00" reads "已领取3/10个，共5.00/20.00元。". Any other value gives the fixed "too
                // late" message.
                if (data.getIs_received() == 1) {
                    getStatus = String.format("已领取%d/%d个，共%s/%s元。", detail.getReceived_count(), detail.getAward_count(), detail.getReceived_total_cash(), detail.getAward_cash_str());
                } else {
                    getStatus = "来晚一步，被抢完了。";
                }

                if (isRefresh) {
                    mKeyValueBeanList.clear();
                    mKeyValueBeanList.addAll(presenter.getKeyValueList(data.getRecent()));
                    // With fewer than two recent packets there is nothing to switch to, so the
                    // right area is hidden.
                    if (mKeyValueBeanList.size() < 2) {
                        kshTitleBar.showRightArea(false);
                    } else {
                        kshTitleBar.setRightText("更多");
                    }
                }

                // The listener is set again on every load that has a detail. Each new one replaces
                // the old and reads the current mKeyValueBeanList.
                kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
                    @Override
                    public boolean onLeftAreaClick() {
                        return false;
                    }

                    @Override
                    public void onRightAreaClick() {
                        DialogUtil.ShowStdRightTopWidthListDialog(context, mKeyValueBeanList, new DialogUtil.OnProjectSelectListener() {
                            @Override
                            public void onProjectSelect(KeyValueBean keyValueBean) {
                                redPacket_id = keyValueBean.getValue();
                                onRefreshRecyclerView();
                            }
                        });
                    }
                });

                tv_header_status.setText(getStatus);

            }
        }
        // A null data object passes a null list through, so the recycler view gets the outcome on
        // every path.
        kshRecyclerView.onLoadDataCompleted(isSuccessed, true, data == null ? null : data.getList());
    }

    /**
     * Binds rows from datalist, the list handed to the base adapter.
     */
    class RecordAdapter extends BaseHeaderAdapter<RecordAdapter.RecordHolder> {

        public RecordAdapter(Context context) {
            super(context, datalist);
        }

        @Override
        public RecordHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_get_redpacket, null));
        }

        @Override
        public void onBindDataViewHolder(RecordHolder holder, int position) {
            RedPacketGetMsg data = datalist.get(position);
            // A null entry returns without binding, so a recycled holder keeps its previous text.
            if (data == null)
                return;
            holder.tv_cash.setText(data.getAward_cash_str()+"元");
            holder.tv_name.setText(data.getUsername());
            holder.tv_date.setText(DateUtil.getFullTime(data.getCreate_time()));
        }

        class RecordHolder extends RecyclerView.ViewHolder {
            ChangeGapTextview tv_cash;
            TextView tv_name;
            TextView tv_date;

            public RecordHolder(View itemView) {
                super(itemView);
                // The row is inflated without a parent, so width and height are set here;
                // otherwise the row would not fill the list width.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv_cash = (ChangeGapTextview) itemView.findViewById(R.id.tv_win_num);
                tv_name = (TextView) itemView.findViewById(R.id.tv_winner_name);
                tv_date = (TextView) itemView.findViewById(R.id.tv_time);
            }
        }
    }


}
