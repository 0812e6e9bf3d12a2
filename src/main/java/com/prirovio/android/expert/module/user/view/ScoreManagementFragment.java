/*
 * Score management screen, with a header showing the current score and a numbered list of rules
 * above a paged list of score-detail strings. initKSHRecyclerView builds the header, attaches an
 * adapter over scoreDetails and fires the one-time header request, which is answered by
 * onGetScoreManagementCompleted. List pages are requested with offset = rows already loaded and
 * arrive through onLoadScoreDetailList. The loading layout is shared by both requests.
 */
package com.prirovio.android.expert.module.user.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.user.model.bean.ScoreManagement;
import com.prirovio.android.expert.module.user.presenter.ScoreManagementPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ScoreManagementFragment extends BaseRecyclerViewFragment<ScoreManagementPresenter> implements View.OnClickListener, ScoreManagementPresenter.ScoreManagementCallback {

    private ScoreAdapter adapter;
    private TextView tv_score;
    private LinearLayout rule_container;

    /**
     * The list passed to ScoreAdapter. onBindDataViewHolder reads this field directly by position,
     * so it has to stay the same list the adapter holds.
     */
    private List<String> scoreDetails = new ArrayList<>();

    private View header;

    private ImageView emptyView;

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitle) {
        kshTitle.setTitleText("积分管理");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView recyclerView) {
        recyclerView.setLoadingLayout(loadingLayout);
        // The header is built once here and added above the data rows.
        header = LayoutInflater.from(context).inflate(R.layout.header_scoremanagement, null);
        tv_score = (TextView)header.findViewById(R.id.tv_score);
        rule_container = (LinearLayout)header.findViewById(R.id.rule_container);
        recyclerView.addHeader(header);

        recyclerView.setAdapter(adapter = new ScoreAdapter(context, scoreDetails));
        recyclerView.addItemDecoration(new SimpleItemDecoration(1));
        recyclerView.setLoadingLayout(loadingLayout);
        // The header data is requested only here. A pull-to-refresh reloads the detail list only,
        // through loadScoreDetailList(0).
        presenter.getScoreManagementData();
    }

    @Override
    public void onRefreshRecyclerView() {
        presenter.loadScoreDetailList(0);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // The first load shows the loading view, then requests from offset equal to the current
        // row count, which is 0 at the start.
        loadingLayout.onLoadingStart();
        presenter.loadScoreDetailList(adapter.getDataCount());
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        presenter.loadScoreDetailList(adapter.getDataCount());
    }

    @Override
    public ScoreManagementPresenter getPresenter() {
        return new ScoreManagementPresenter(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onScoreToCashCompleted(boolean success) {

    }

    @Override
    public void onGetScoreManagementCompleted(boolean success, ScoreManagement scoreManagement) {
        // The header result also closes the shared loading view, whichever request finishes first.
        loadingLayout.onLoadingCompleted(success);
        if(success) {
            // Concatenating with "" gives a String, so setText takes the text overload whatever
            // numeric type the score has.
            tv_score.setText(scoreManagement.getCurrent_score() + "");
            if(scoreManagement.getScore_rules() != null) {
                // Rules are numbered from 1. Three rules give rows 1, 2 and 3. Rows are appended
                // without clearing rule_container first.
                int index = 1;
                for(String rule: scoreManagement.getScore_rules()) {
                    View item = LayoutInflater.from(context).inflate(R.layout.item_score_rule, null);
                    TextView tv_index = (TextView) item.findViewById(R.id.tv_index);
                    TextView tv_rule = (TextView) item.findViewById(R.id.tv_rule);
                    tv_index.setText(index + "");
                    tv_rule.setText(rule);
                    index++;
                    rule_container.addView(item);
                }
            }
        }
    }

    @Override
    public void onLoadScoreDetailList(boolean success, boolean hasMore, List<String> scoreList) {

        // The empty-state image is added as a footer only when the very first page succeeds with
        // no rows. The footer is added at most once, however often such a page arrives.
        if(success && scoreList.size() == 0 && adapter.getDataCount() == 0 && emptyView == null) {
            // Assigning the field as well as the local makes the emptyView == null test fail next
            // time, so the footer is added only once.
            ImageView iv = emptyView = new ImageView(context);
            iv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(context, 140)));
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iv.setImageResource(R.drawable.icon_no_score);
            kshRecyclerView.addFooter(iv);
            iv.setBackgroundResource(R.color.white);
        }
        // The page is forwarded in every case, including right after the empty footer was added.
        kshRecyclerView.onLoadDataCompleted(success, hasMore, scoreList, false, true);
    }

    private class ScoreAdapter extends BaseHeaderAdapter<ScoreAdapter.ScoreViewHolder> {

        public ScoreAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public ScoreViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new ScoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item_score_detail, null));
        }

        @Override
        public void onBindDataViewHolder(ScoreViewHolder holder, int position) {
            // Each row shows only its detail string, taken from the shared scoreDetails list.
            holder.tv_detail.setText(scoreDetails.get(position));
        }

        public class ScoreViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_icon;
            public TextView tv_detail;

            public ScoreViewHolder(View itemView) {
                super(itemView);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                iv_icon = (ImageView)itemView.findViewById(R.id.iv_icon_left);
                tv_detail = (TextView)itemView.findViewById(R.id.tv_score_detail);
            }
        }
    }
}
