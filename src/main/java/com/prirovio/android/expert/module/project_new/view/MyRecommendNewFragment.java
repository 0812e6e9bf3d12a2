/*
 * Shows a monthly summary of the user's recommendation counts and fees, one tappable card per
 * non-empty figure, with a popup for choosing another month. Creating the view sets target_month
 * to the current month and asks the presenter for the months that have bills. onLoadDataCompleted
 * then builds the year/month list, enables the month label as the popup trigger, and requests the
 * summary. onGetMyRecommendCompleted rebuilds the cards, and a tapped card opens
 * MyRecommendV2ListFragment for its tag and target_month. Picking a billed month in the popup
 * updates target_month and requests the summary again, so the shared target_month always names the
 * month on screen.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.pay.model.MonthBill;
import com.prirovio.android.expert.module.pay.model.YearInfo;
import com.prirovio.android.expert.module.project_new.model.MyRecommendInfo;
import com.prirovio.android.expert.module.project_new.presenter.MyRecommendNewPresenter;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.headerablerecycleview.CommonGridItemDecoration;

import java.util.Calendar;
import java.util.List;

public class MyRecommendNewFragment extends BaseFragment<MyRecommendNewPresenter> implements MyRecommendNewPresenter.MyRecommendNewCallback{

    /**
     * Month sent with every summary and detail request, formatted as "YYYY-MM".
     */
    private String target_month="";

    private LinearLayout mContainer;
    private TextView tv_fee,tv_month;
    private ImageView iv_no_data;
    private View mView;
    /**
     * Years with their months as returned by the presenter; null until the month list loads
     * successfully, and it decides whether the month label stays visible in the empty state.
     */
    private List<YearInfo> mYearInfoList;
    /**
     * Kept so a month tap inside the adapter can dismiss the popup that is currently showing.
     */
    private PopupWindow mPopupWindow;
    private int year=0;
    /**
     * Set only when a month is picked in the popup; initDate writes target_month directly without
     * touching these.
     */
    private int month=0;
    //app导航栏高度
    private int app_height;
    //button数量，无内容时，显示无数据
    private int contentCount=0;

    @Override
    public MyRecommendNewPresenter getPresenter() {
        return new MyRecommendNewPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Statistic.onEvent(context,"A-05");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so re-creating the view returns it unchanged and initDate
        // does not run again; the chosen month and cards survive.
        if(mView!=null){
            return mView;
        }
        mView=inflater.inflate(R.layout.fragment_my_recommend_new,null);
        tv_month=(TextView)mView.findViewById(R.id.tv_month);
        tv_fee=(TextView)mView.findViewById(R.id.tv_fee);
        iv_no_data = mView.findViewById(R.id.iv_no_data);
        mContainer=(LinearLayout) mView.findViewById(R.id.container_button);
        Rect frame = new Rect();
        // frame.top of the visible display frame is the status bar height, which is only
        // meaningful once the activity window is laid out.
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        //状态栏高度
        int height=frame.top;
        //窗口实际高度-状态栏高度=可用高度
        app_height= DeviceUtil.getWindowHeight()-height;
        initDate();
        return mView;
    }

    private void initDate(){
        tv_month.setText("本月");
        Calendar calendar=Calendar.getInstance();
        // Calendar.MONTH is zero-based, so March is 2, becomes 3, and %02d pads it to "03", giving
        // YYYY-03.
        target_month=calendar.get(Calendar.YEAR)+"-"+String.format("%02d",calendar.get(Calendar.MONTH)+1);
        // Only the month list is requested here; the summary request waits for
        // onLoadDataCompleted, so mYearInfoList is set before the empty state reads it.
        presenter.loadDateInfo(this);
    }

    private void loadData(){
        presenter.getMyRecommendInfo(this,target_month);
    }

    @Override
    public void onGetMyRecommendCompleted(boolean isSuccess, MyRecommendInfo recommendInfo) {
        // Cards are cleared and the count reset before checking success, so a failed call or null
        // info leaves an empty container with the previous visibility settings.
        mContainer.removeAllViews();
        contentCount=0;
        // Cards are added in the order of these checks, and each non-empty field adds one card and
        // raises contentCount.
        if(isSuccess){
            if(recommendInfo!=null){
                if(!TextUtils.isEmpty(recommendInfo.getRecommend_total())){
                    contentCount++;
                    initButton("提供线索","recommend_total",recommendInfo.getRecommend_total(),false);
                }
                if(!TextUtils.isEmpty(recommendInfo.getSelf_recommend())){
                    contentCount++;
                    initButton("自荐","self_recommend",recommendInfo.getSelf_recommend(),false);
                }
                if(!TextUtils.isEmpty(recommendInfo.getInvited_consultant())){
                    contentCount++;
                    initButton("接受邀请","invited_consultant",recommendInfo.getInvited_consultant(),false);
                }
                if(!TextUtils.isEmpty(recommendInfo.getTip_reward())){
                    contentCount++;
                    initButton("线索费","tip_reward",recommendInfo.getTip_reward(),false);
                }
                if(!TextUtils.isEmpty(recommendInfo.getRecommend_uninvited())){
                    contentCount++;
                    initButton("尚未接受邀请","recommend_uninvited",recommendInfo.getRecommend_uninvited(),false);
                }
                if(!TextUtils.isEmpty(recommendInfo.getRecommend_completed())){
                    contentCount++;
                    // Only the completed-recommendation card shows its description line.
                    initButton("推荐成功","recommend_completed",recommendInfo.getRecommend_completed(),true);
                }
                if(!TextUtils.isEmpty(recommendInfo.getRecommend_reward())){
                    contentCount++;
                    initButton("推荐费","recommend_reward",recommendInfo.getRecommend_reward(),false);
                }
                if(!TextUtils.isEmpty(recommendInfo.getTip_red_envelope())){
                    contentCount++;
                    initButton("线索红包","tip_red_envelope",recommendInfo.getTip_red_envelope(),false);
                }
                if(!TextUtils.isEmpty(recommendInfo.getSpecial_recommend_reward())){
                    contentCount++;
                    initButton("特约推荐费","special_recommend_reward",recommendInfo.getSpecial_recommend_reward(),false);
                }
                if(!TextUtils.isEmpty(recommendInfo.getRelation_fee())){
                    contentCount++;
                    initButton("人脉收益","relation_fee",recommendInfo.getRelation_fee(),false);
                }
                // total_reward is shown as-is; when it is empty a fixed zero-amount text is used
                // instead.
                if(!TextUtils.isEmpty(recommendInfo.getTotal_reward())){
                    tv_fee.setText(recommendInfo.getTotal_reward());
                }else{
                    tv_fee.setText("确认费用：0:00元");
                }
                if(contentCount==0){
                    //无内容
                    iv_no_data.setVisibility(View.VISIBLE);
                    tv_fee.setVisibility(View.GONE);
                    // The month label stays visible in the empty state only when there are months
                    // to pick, so the user can still switch away from an empty month.
                    if(mYearInfoList==null||mYearInfoList.size()==0){
                        tv_month.setVisibility(View.GONE);
                    }else{
                        tv_month.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                iv_no_data.setVisibility(View.GONE);
                tv_fee.setVisibility(View.VISIBLE);
                tv_month.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadDataCompleted(boolean isSuccess, List<MonthBill> returnInfo) {
        // loadData runs whether or not this call succeeded; on failure the summary still loads for
        // the current month, but the label gets no click listener and the popup cannot open.
        if(isSuccess){
            if(returnInfo!=null){
                mYearInfoList=presenter.getDateList(returnInfo);
                tv_month.setOnClickListener(v -> showPopup2(tv_month));
            }
        }
        loadData();
    }

    //tag 跳转标记
    private void initButton(String title,final String tag,String value,boolean isDesc){
        View view= LayoutInflater.from(context).inflate(R.layout.item_my_recommend_card, null);
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(context,56));
        view.setLayoutParams(params);
        TextView tv_title=(TextView)view.findViewById(R.id.tv_title);
        TextView tv_value=(TextView)view.findViewById(R.id.tv_value);
        TextView tv_desc=(TextView)view.findViewById(R.id.tv_desc);
        ImageView iv_arrow=(ImageView)view.findViewById(R.id.iv_arrow);
        tv_title.setText(title);
        tv_value.setText(value);
        if(isDesc){
            tv_desc.setVisibility(View.VISIBLE);
        }
        // These three tags get no click handler; INVISIBLE rather than GONE keeps the arrow's
        // space so their text lines up with the other cards.
        if(TextUtils.equals(tag,"special_recommend_reward")||TextUtils.equals(tag,"tip_red_envelope")||TextUtils.equals(tag,"relation_fee")){
            iv_arrow.setVisibility(View.INVISIBLE);
        }else{
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpDetailPager(tag);
                }
            });
        }
        View divideView=new View(context);
        // Colour 0 is fully transparent, so the 1-px-wide spacer only adds vertical gap between
        // cards.
        divideView.setBackgroundColor(0);
        divideView.setLayoutParams(new ViewGroup.LayoutParams(1, DeviceUtil.getPixelFromDip(context,7)));
        mContainer.addView(view);
        mContainer.addView(divideView);
    }

    /**
     * target_month is read at tap time, so after a month change the detail list opens for the
     * newly chosen month.
     */
    public void jumpDetailPager(String tag){
        Bundle args = new Bundle();
        args.putString(MyRecommendV2ListFragment.ARG_RECOMMEND_TYPE, tag);
        args.putString(MyRecommendV2ListFragment.ARG_RECOMMEND_MONTH, target_month);
        context.jumpContainerActivity(MyRecommendV2ListFragment.class, args);
    }

    /**
     * 弹出框显示时日期时间
     * */
    private PopupWindow showSelectPopupWindow(List<YearInfo> conditions,int height) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_select_date, null);
        RelativeLayout layout=(RelativeLayout)contentView.findViewById(R.id.container_side);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.container_date);
        if(conditions==null||conditions.size()==0){
            return null;
        }

        int size=conditions.size();
        for(int i=0;i<size;i++){
            TextView tv_year=new TextView(context);
            tv_year.setText(conditions.get(i).getYear()+"年");
            tv_year.setTextSize(18);
            tv_year.setTextColor(context.getResources().getColor(R.color.black));
            tv_year.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(DeviceUtil.getPixelFromDip(context,18),DeviceUtil.getPixelFromDip(context,10),0,DeviceUtil.getPixelFromDip(context,12));
            tv_year.setLayoutParams(params);
            linearLayout.addView(tv_year);
            RecyclerView recyclerView=new RecyclerView(context);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.setBackgroundColor(context.getResources().getColor(R.color.white));
            GridLayoutManager gridLayoutManager=new GridLayoutManager(context,6);
            recyclerView.setLayoutManager(gridLayoutManager);
            LinearLayout.LayoutParams recyclerParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            recyclerParams.setMargins(DeviceUtil.getPixelFromDip(context,13),0,DeviceUtil.getPixelFromDip(context,13),0);
            recyclerView.setLayoutParams(recyclerParams);
            DateAdapter dateAdapter=new DateAdapter(conditions.get(i).getMonthList());
            int bottomMargin= DeviceUtil.getPixelFromDip(context,16);
            int rightMargin=DeviceUtil.getPixelFromDip(context,17);
            CommonGridItemDecoration commonGridItemDecoration=new CommonGridItemDecoration(context,bottomMargin,rightMargin);
            recyclerView.addItemDecoration(commonGridItemDecoration);
            recyclerView.setAdapter(dateAdapter);
            linearLayout.addView(recyclerView);
        }
        //解决点击linearLayout也会进行dismiss的情况
        linearLayout.setOnClickListener(null);
        // The last argument makes the popup focusable, so it takes touches and the back key while
        // open.
        final PopupWindow popupWindow=new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height,true);
        //为了使popupwindow外的region也可以dismiss的设置
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.DialogAnimationAlpha);

        // container_side is the area outside the date list; tapping it closes the popup.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        return popupWindow;
    }

    private void showPopup2(View view){

        int measureHeight=view.getMeasuredHeight();
        // Fills the space below the month label: with app_height 1940 and a 100 px label the popup
        // is 1840 px tall.
        int popupHeight=app_height-measureHeight;
        // A new popup is built on every tap, from the current mYearInfoList.
        mPopupWindow=showSelectPopupWindow(mYearInfoList,popupHeight);
        if(mPopupWindow==null){
            return;
        }
        // On API 24 to 26 the popup is placed by absolute screen coordinates 10dp below tv_month
        // instead of as a drop-down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            int[] location = new int[2];
            tv_month.getLocationOnScreen(location);
            int y = location[1] + view.getHeight()+DeviceUtil.getPixelFromDip(context,10);
            // On API 25 the height is also recomputed as the space from y to the bottom of the
            // window, replacing the popupHeight passed in.
            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1){
                int windowHeight = DeviceUtil.getWindowHeight();
                mPopupWindow.setHeight(windowHeight - y);
            }
            mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, y);
        } else {
            mPopupWindow.showAsDropDown(view,0,DeviceUtil.getPixelFromDip(context,10));
        }
    }
    /**
     * Grid of one year's months; only months whose has_bill is 1 are drawn black and respond to
     * taps.
     */
    public class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateHolder>{

        private List<MonthBill> monthList;
        public DateAdapter(List<MonthBill> monthList){
            this.monthList=monthList;
        }
        @Override
        public DateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DateHolder(LayoutInflater.from(context).inflate(R.layout.item_month_tag,null));
        }

        @Override
        public void onBindViewHolder(DateAdapter.DateHolder holder, int position) {
            final MonthBill monthBill=monthList.get(position);
            // A null entry leaves the holder as it was recycled, including its text and click
            // listener.
            if(monthBill==null){
                return;
            }
            holder.tv_month.setText(monthBill.getMonth()+"月");
            boolean isSelect=monthBill.getHas_bill()==1;
            int color_idRes=isSelect?R.color.black:R.color.tv_month_unselect;
            holder.tv_month.setTextColor(context.getResources().getColor(color_idRes));
            if(isSelect){
                holder.itemView.setOnClickListener(v -> {
                    //执行点击逻辑,选择日期并刷新列表
                    month=monthBill.getMonth();
                    year=monthBill.getYear();
                    // Month 7 in year 2023-style data formats as YYYY-07, the same shape initDate
                    // produces, and the label then shows this string instead of "本月".
                    target_month=year+"-"+String.format("%02d",month);
                    tv_month.setText(target_month);
                    loadData();
                    if(mPopupWindow!=null){
                        mPopupWindow.dismiss();
                    }
                });
            }else{
                // Clearing the listener matters because holders are recycled and might still carry
                // a listener from a billed month.
                holder.itemView.setOnClickListener(null);
            }

        }

        @Override
        public int getItemCount() {
            return monthList.size();
        }

        public class DateHolder extends RecyclerView.ViewHolder {

            private TextView tv_month;
            public DateHolder(View itemView) {
                super(itemView);
                // Six cells share the width left after 106dp of margins and spacing: on a 1080 px
                // screen at density 3 that is (1080 - 318) / 6 = 127 px.
                int width=(DeviceUtil.getWindowWidth()-DeviceUtil.getPixelFromDip(context,106))/6;
                itemView.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv_month=(TextView)itemView.findViewById(R.id.tv_tag);

            }
        }
    }
}
