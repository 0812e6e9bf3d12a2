/*
 * Shows a three-column grid of recommended numbers for a draw and lets the user pick and commit
 * one number. A random start value fills the input field. Each edit parses the text into
 * currentSelectNumber and asks SelectNumPresenter for page info. That info returns through
 * onLoadCompleted, which stores the point cost and passes number_list to the recycler view. The
 * commit button sends currentSelectNumber with draw_id, and a successful commit toasts the cost
 * and reloads the grid. The inner adapter binds each RecommendCode from dataList into a square
 * cell.
 */
package com.prirovio.android.expert.module.credits.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.credits.model.model.RecommendCode;
import com.prirovio.android.expert.module.credits.model.model.SelectNumberPageInfo;
import com.prirovio.android.expert.module.credits.presenter.SelectNumPresenter;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.GridItemColorfulDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.android.expert.widget.textview.ChangeGapTextview;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 选号抽奖
 */

public class SelectNumFragment extends BaseRecyclerViewFragment<SelectNumPresenter> implements SelectNumPresenter.SelectNumCallback {
    /**
     * Bundle key for the draw id; initArgument reads it and falls back to 1 when the key is
     * absent.
     */
    public static final String ARG_DRAW_ID = "arg_draw_id";

    /**
     * Backing list for RecommendNumAdapter: the same instance goes to BaseHeaderAdapter in the
     * adapter constructor and is read by position in onBindDataViewHolder, so it should stay this
     * object rather than be reassigned.
     */
    private List<RecommendCode> dataList = new ArrayList<>();
    private Random mRandom;
    /**
     * Number the user has chosen; seeded randomly, overwritten on each non-empty edit, and sent
     * with every page load and every commit.
     */
    private int currentSelectNumber;
    private EditText et_input;
    private TextView tv_commit;
    private int draw_id;
    /**
     * Point cost of one pick, copied from need_integral on each successful load and shown in the
     * success toast.
     */
    private int needScore;
    /**
     * Copied from enough_integral on each successful load.
     */
    private int myScore;

    @Override
    public void initArgument(Bundle args) {
        super.initArgument(args);
        draw_id = args.getInt(ARG_DRAW_ID,1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden when the screen first appears.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public int getContentView() {
        return R.layout.fragement_select_num;
    }

    @Override
    public SelectNumPresenter getPresenter() {
        return new SelectNumPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar KSHTitleBar) {
        KSHTitleBar.setTitlebarState(new TitleBarState.Builder().setBackgroundColor(R.color.transparent).setTitleText("选号抽奖").setIsShowBack(true).build());
        KSHTitleBar.setTitleColor(R.color.white);
        mRandom = new Random();
        // nextInt(10000) yields 0 to 9999 inclusive; initKSHRecyclerView writes this value into
        // the input field, so if that method ran first it would see the default 0.
        currentSelectNumber = mRandom.nextInt(10000);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        // Refresh and load-more are off, because the grid only reloads when the chosen number
        // changes or after a commit.
        kshRecyclerView.setLayoutManager(new GridLayoutManager(context,3));
        kshRecyclerView.setRefreshable(false);
        kshRecyclerView.setLoadMoreable(false);
        kshRecyclerView.addItemDecoration(new GridItemColorfulDecoration(20,3));
        kshRecyclerView.setAdapter(new RecommendNumAdapter(context));
        et_input = view.findViewById(R.id.et_num);
        tv_commit = view.findViewById(R.id.tv_commit);
        // Shows the seeded number and puts the cursor at the end so typing appends digits.
        et_input.setText(presenter.getTextFromNumber(currentSelectNumber));
        et_input.setSelection(et_input.getText().length());
        tv_commit.setOnClickListener(v -> {
            // Commits whatever currentSelectNumber holds at click time, which is the last
            // non-empty value parsed from the field.
            presenter.onCommitNumber(this, draw_id, currentSelectNumber);
        });
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field keeps the previous number: deleting "123" digit by digit parses
                // 12, then 1, and the final empty text leaves 1 and reloads for 1.
                if( et_input.getText().length() != 0){
                    currentSelectNumber = Integer.parseInt(et_input.getText().toString());
                }
                // Runs on every edit, including the empty case, so each keystroke issues one
                // page-info request.
                onRefreshRecyclerView();
            }
        });
    }

    @Override
    public void onRefreshRecyclerView() {
        // Same request as onLoadDataForRecyclerView; the result comes back through
        // onLoadCompleted.
        presenter.onLoadPagerInfo(this,currentSelectNumber,draw_id);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.onLoadPagerInfo(this,currentSelectNumber,draw_id);
    }

    @Override
    public void onLoadCompleted(boolean success, SelectNumberPageInfo selectNumberPageInfo) {
        // needScore and myScore change only on success with a non-null body, so a failed load
        // keeps the earlier values.
        if(success && selectNumberPageInfo != null){
            needScore = selectNumberPageInfo.getNeed_integral();
            myScore = selectNumberPageInfo.getEnough_integral();
        }
        // A null page passes a null list; otherwise number_list is passed along with the success
        // flag.
        kshRecyclerView.onLoadDataCompleted(success,true,selectNumberPageInfo == null ? null : selectNumberPageInfo.getNumber_list());
    }

    @Override
    public void onCommitCompleted(boolean success) {
        // A failed commit shows nothing and leaves the grid as it was.
        if (success) {
            showToast("选号成功，积分-" + needScore);
            // Reloads the grid so the pick shows among the numbers around it.
            onRefreshRecyclerView();
        }
    }


    private class RecommendNumAdapter extends BaseHeaderAdapter<RecommendNumAdapter.RecommendNumHolder> {

        public RecommendNumAdapter(Context context) {
            super(context, dataList);
        }

        @Override
        public RecommendNumHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new RecommendNumHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_num,null));
        }

        @Override
        public void onBindDataViewHolder(RecommendNumHolder holder, int position) {
            RecommendCode data = dataList.get(position);
            // Null entries return early, so the holder keeps what it showed before.
            if(data == null){
                return;
            }
            holder.tv_num.setText(presenter.getTextFromNumber(data.getDraw_number()));
            holder.tv_num.setSpacing(3);
            // A count of 0 selects the 无人选择 label with the blue background; a count of 5 gives
            // 5人选择 with the colorful background.
            boolean noSelector = data.getCount() == 0;
            holder.tv_select_count.setText(noSelector ? "无人选择" : data.getCount() + "人选择");
            holder.tv_select_count.setBackground(getResources().getDrawable(noSelector ? R.drawable.bg_right_corner_blue : R.drawable.bg_right_corner_colorful_1));
            String[] selectorNames = presenter.getSelectorNames(data.getUsername());
            // Hides all three name lines when username is empty, before the array length decides
            // which lines to show.
            if(TextUtils.isEmpty(data.getUsername())) {
                holder.tv_line_1.setVisibility(View.GONE);
                holder.tv_line_2.setVisibility(View.GONE);
                holder.tv_line_3.setVisibility(View.GONE);
            }
            if(selectorNames != null){
                // Lengths 1 to 3 show that many lines in order; for any other length, or a null
                // array, the lines keep their previous visibility and text.
                switch (selectorNames.length){
                    case 1:
                        holder.tv_line_1.setVisibility(View.VISIBLE);
                        holder.tv_line_2.setVisibility(View.GONE);
                        holder.tv_line_3.setVisibility(View.GONE);
                        holder.tv_line_1.setText(selectorNames[0]);
                        break;
                    case 2:
                        holder.tv_line_1.setVisibility(View.VISIBLE);
                        holder.tv_line_2.setVisibility(View.VISIBLE);
                        holder.tv_line_3.setVisibility(View.GONE);
                        holder.tv_line_1.setText(selectorNames[0]);
                        holder.tv_line_2.setText(selectorNames[1]);
                        break;
                    case 3:
                        holder.tv_line_1.setVisibility(View.VISIBLE);
                        holder.tv_line_2.setVisibility(View.VISIBLE);
                        holder.tv_line_3.setVisibility(View.VISIBLE);
                        holder.tv_line_1.setText(selectorNames[0]);
                        holder.tv_line_2.setText(selectorNames[1]);
                        holder.tv_line_3.setText(selectorNames[2]);
                        break;
                }
            }
            // Tapping a cell only toasts the text form of its number; currentSelectNumber is not
            // changed.
            holder.itemView.setOnClickListener((v) -> {
                showToast(presenter.getTextFromNumber(data.getDraw_number()));
            });
        }

        class RecommendNumHolder extends RecyclerView.ViewHolder {
            ChangeGapTextview tv_num;
            TextView tv_select_count;
            TextView tv_line_1;
            TextView tv_line_2;
            TextView tv_line_3;

            public RecommendNumHolder(View inflate) {
                super(inflate);
                // Cell side is the window width minus 26dp in pixels minus 40, divided by 3 with
                // integer division; with 1080px and 78px for 26dp, (1080 − 78 − 40) / 3 = 320px.
                int width = (DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 26) - 40) / 3;
                // Width and height are both set to that value, so every cell is square.
                inflate.setLayoutParams(new RecyclerView.LayoutParams(width,width));
                tv_num = inflate.findViewById(R.id.tv_num);
                tv_select_count = inflate.findViewById(R.id.tv_select_count);
                tv_line_1 = inflate.findViewById(R.id.tv_line_1);
                tv_line_2 = inflate.findViewById(R.id.tv_line_2);
                tv_line_3 = inflate.findViewById(R.id.tv_line_3);
            }
        }
    }

}
