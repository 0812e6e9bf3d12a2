/*
 * Shows the detail records for one recommendation type and month, both taken from the arguments
 * set by MyRecommendNewFragment. Initial load and pull-to-refresh make the same presenter request,
 * load-more does nothing, and onLoadDetailList passes the result to the recycler view. Each row
 * shows the date followed by the content in a collapsible text view, with the date prefix on a
 * rounded coloured background. Below the text, a badge row shows any non-empty fees and the
 * invitation status, or is hidden when there is none.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.project_new.model.MyRecommendDetail;
import com.prirovio.android.expert.module.project_new.presenter.MyRecommendV2ListPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.span.RoundBackgroundMyRecommendSpan;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.android.expert.widget.textview.CollapsibleTexView;

import java.util.ArrayList;
import java.util.List;

public class MyRecommendV2ListFragment extends BaseRecyclerViewFragment<MyRecommendV2ListPresenter> implements MyRecommendV2ListPresenter.MyRecommendV2ListCallback {


    /**
     * Argument keys for the tag string of the summary card that was tapped and its "YYYY-MM"
     * month.
     */
    public static final String ARG_RECOMMEND_TYPE="arg_my_recommend_type";
    public static final String ARG_RECOMMEND_MONTH="arg_my_recommend_month";

    private String type;
    private String month;
    private RecommendDetailAdapter mAdapter;

    @Override
    public MyRecommendV2ListPresenter getPresenter() {
        return new MyRecommendV2ListPresenter(this);
    }

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        type=arguments.getString(ARG_RECOMMEND_TYPE);
        month=arguments.getString(ARG_RECOMMEND_MONTH);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {
        titleBar.setTitleText("明细");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 9)));
        mAdapter=new RecommendDetailAdapter(context,new ArrayList());
        kshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefreshRecyclerView() {
        // Refresh repeats the full request with the same type and month, since the list has no
        // paging.
        presenter.loadDetailList(this,type,month);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadDetailList(this,type,month);
    }

    @Override
    public void onLoadDetailList(boolean isSuccess, List<MyRecommendDetail> returnInfo) {
        kshRecyclerView.onLoadDataCompleted(isSuccess,true,returnInfo);
    }

    /**
     * Puts the rounded background span over characters 0 to date.length(), so content must begin
     * with date; with a 5-character date, characters 0 to 5 are highlighted.
     */
    public SpannableString setLeftRoundAndColorText(String content,String date){
        SpannableString spannableString=new SpannableString(content);
        RoundBackgroundMyRecommendSpan leftSpan=new RoundBackgroundMyRecommendSpan(context,context.getResources().getColor(R.color.bg_tag_recommend_date),context.getResources().getColor(R.color.bg_tag_recommend_date));
        spannableString.setSpan(leftSpan,0,date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The adapter starts with an empty list; rows come from the data list that BaseHeaderAdapter
     * exposes through getDataList().
     */
    private class RecommendDetailAdapter extends BaseHeaderAdapter<RecommendDetailAdapter.DetailHolder> {

        public RecommendDetailAdapter(Context context,List dataList) {
            super(context,dataList);
        }

        @Override
        public DetailHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new DetailHolder(LayoutInflater.from(context).inflate(R.layout.item_my_recommend_detail,null));
        }

        @Override
        public void onBindDataViewHolder(DetailHolder holder, int position) {
            MyRecommendDetail info=(MyRecommendDetail)getDataList().get(position);
            if(info==null){
                return;
            }
            // The date is prepended to the content so the span built in setLeftRoundAndColorText
            // covers exactly that prefix.
            final String content=info.getDate()+info.getContent();
            holder.tv_content.setMaxShowLines(4);
            holder.tv_content.setAllText(setLeftRoundAndColorText(content,info.getDate()));
            // Each tap toggles between 4 lines and a 1000-line limit, then sets the same spanned
            // text again, the same order used when the row is bound.
            holder.tv_content.setOnClickListener(v -> {
                if(holder.tv_content.isCollapse()){
                    holder.tv_content.setMaxShowLines(1000);
                }else{
                    holder.tv_content.setMaxShowLines(4);
                }
                holder.tv_content.setAllText(setLeftRoundAndColorText(content,info.getDate()));
            });
            // Holders are recycled, so badges from a previously bound row are removed before new
            // ones are added.
            holder.ll_container.removeAllViews();
            // Counts badges added below; zero hides the whole badge row.
            int fee_type_length=0;
            if(!TextUtils.isEmpty(info.getTip_reward())){
                holder.ll_container.addView(addFeeView(info.getTip_reward(),R.drawable.icon_recommend_fee,R.color.bg_recommend_fee));
                fee_type_length++;
            }

            if(!TextUtils.isEmpty(info.getRecommend_reward())){
                holder.ll_container.addView(addFeeView(info.getRecommend_reward(),R.drawable.icon_recommend_thread,R.color.bg_recommend_thread));
                fee_type_length++;
            }

            if(!TextUtils.isEmpty(info.getTip_red_envelope())){
                holder.ll_container.addView(addFeeView(info.getTip_red_envelope(),R.drawable.icon_recommend_redpacket,R.color.bg_recommend_red_packet));
                fee_type_length++;
            }

            if(!TextUtils.isEmpty(info.getInvited_status())){
                holder.ll_container.addView(addAcceptView(info.getInvited_status()));
                fee_type_length++;
            }

            if(fee_type_length==0){
                holder.ll_container.setVisibility(View.GONE);
            }else{
                holder.ll_container.setVisibility(View.VISIBLE);
            }

        }

        class DetailHolder extends RecyclerView.ViewHolder{

            private CollapsibleTexView tv_content;
            private LinearLayout ll_container;
            public DetailHolder(View itemView) {
                super(itemView);
                // Items are inflated without a parent, so layout params with 7dp side margins are
                // set here instead.
                RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
                params.leftMargin=DeviceUtil.getPixelFromDip(context,7);
                params.rightMargin=DeviceUtil.getPixelFromDip(context,7);
                itemView.setLayoutParams(params);
                tv_content=(CollapsibleTexView)itemView.findViewById(R.id.tv_content);
                ll_container=(LinearLayout)itemView.findViewById(R.id.ll_container);
            }
        }
    }

    /**
     * Builds one fee badge: the amount text in color_res with the res_id icon on its left, 2dp
     * from the text.
     */
    private View addFeeView(String fee_info,int res_id,int color_res){
        View view= LayoutInflater.from(context).inflate(R.layout.layout_myrecommend_fee_type, null);
        TextView tv_status=(TextView)view.findViewById(R.id.tv_fee);
        tv_status.setText(fee_info);
        tv_status.setCompoundDrawablePadding(DeviceUtil.getPixelFromDip(context,2));
        Drawable drawable=getResources().getDrawable(res_id);
        tv_status.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        tv_status.setTextColor(getResources().getColor(color_res));
        return view;
    }

    /**
     * Builds the invitation-status badge, showing status unchanged.
     */
    private View addAcceptView(String status){
        View view=LayoutInflater.from(context).inflate(R.layout.layout_myrecommend_accept, null);
        TextView tv_status=(TextView)view.findViewById(R.id.tv_status);
        tv_status.setText(status);
        return view;
    }

}
