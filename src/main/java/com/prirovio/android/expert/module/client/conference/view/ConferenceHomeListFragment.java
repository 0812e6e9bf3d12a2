/*
 * Shows a paged list of conference cards under a header that holds a date filter, an industry
 * filter and a search icon, plus a hidden empty-result hint. Loading goes through
 * ConferenceHomeListPresenter: onLoadDataForRecyclerView asks for the filter options and the first
 * page. The presenter answers through onLoadSelectMsgCompleted, which wires up the two filter
 * popups, and through onLoadConferenceListCompletedV2, which feeds pages to the list. The fields
 * page, target_ids, mTimeLte and mTimeGte are the shared query state: every list request reads
 * them, and the filter callbacks rewrite them before reloading from page 1. ConferenceCardAdapter
 * binds each ConferenceNewDetail into a card with a badged title, guests, an action button and a
 * tag row limited to the screen width.
 */
package com.prirovio.android.expert.module.client.conference.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.client.conference.presenter.ConferenceHomeListPresenter;
import com.prirovio.android.expert.module.client.model.ConferenceHomeInfo;
import com.prirovio.android.expert.module.client.model.ConferenceHomeNewInfo;
import com.prirovio.android.expert.module.client.model.ConferenceNewDetail;
import com.prirovio.android.expert.module.client.model.ConsultantDetail;
import com.prirovio.android.expert.module.client.model.DateTotalDetail;
import com.prirovio.android.expert.module.client.model.DayLteCountInfo;
import com.prirovio.android.expert.module.client.model.IndustryAggInfo;
import com.prirovio.android.expert.module.client.model.IndustryInfo;
import com.prirovio.android.expert.module.client.model.TaskDetail;
import com.prirovio.android.expert.module.user.view.FeedbackFragment;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.span.SpanStyleHelper;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 会议主页列表
 */
public class ConferenceHomeListFragment extends BaseRecyclerViewFragment<ConferenceHomeListPresenter> implements ConferenceHomeListPresenter.ConferenceHomeListCallback{

    public static final String ARG_IS_CONFERENCE_VIP = "arg_is_conference_vip";
    private String paymentStatus = null;
    /**
     * Current 1-based page number. Refreshes reset it to 1, load-more raises it before the
     * request, and onLoadConferenceListCompletedV2 lowers it again when a load-more fails.
     */
    private int page = 1;
    /**
     * Created in initKSHRecyclerView; autoLoad reads it to decide whether the list still needs its
     * first load.
     */
    private ConferenceCardAdapter mCardAdapter;
    private TextView btn_date;
    private TextView btn_industry;
    /**
     * Filter header. It is the anchor for both popups, and its measured height is subtracted in
     * measureHeight.
     */
    private View header;
    /**
     * Second header, shown only when a refresh succeeds with an empty list.
     */
    private View emptyHeader;
    /**
     * Label of the chosen date option. It is handed to the date popup as the current selection and
     * written back onto btn_date after an industry change.
     */
    private String mDefaultClickMonth = "全部";
    private PopupWindow pop_data;
    private PopupWindow pop_industry;
    private String mLastStatus = "total";
    /**
     * Day-window bounds sent with each list request. Both are 0 after choosing the all option;
     * onDayLteClick sets one of them, e.g. mTimeLte = 90 for the three-month option.
     */
    private int mTimeLte = 0;
    private int mTimeGte = 0;
    /**
     * Sum of the industry aggregate counts from the last options load, passed to the industry
     * popup.
     */
    private int totalCount = 0;
    private ImageView iv_search;
    /**
     * Holds the last value returned by measureHeight.
     */
    private int popHeight;
    /**
     * Comma-separated industry ids sent with every list request; the empty string means no
     * industry filter is applied.
     */
    private String target_ids = "";
    /**
     * Industry aggregates from the last options load. onLoadSelectMsgCompleted never leaves it
     * null, and their select flags are read when the industry popup is committed.
     */
    private List<IndustryAggInfo> industryInfoListV2;

    @Override
    public void initArgument(Bundle argument) {
        super.initArgument(argument);
    }

    @Override
    public ConferenceHomeListPresenter getPresenter() {
        return new ConferenceHomeListPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("星海会议");
        kshTitleBar.setRightText("意见反馈");
        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public void onRightAreaClick() {
                Bundle bundle = new Bundle();
                bundle.putString("additional_msg", "来源于：APP会议列表");
                context.jumpContainerActivity(FeedbackFragment.class, bundle);
            }

            @Override
            public boolean onLeftAreaClick() {
                return false;
            }
        });
    }

    /**
     * True when the adapter is missing or holds no items, so coming back to a page that already
     * shows data does not trigger a reload.
     */
    @Override
    public boolean autoLoad() {
        return mCardAdapter == null || mCardAdapter.getDataCount() == 0;
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setLoadingLayout(loadingLayout);
        recyclerView.setPageSize(20);
        SimpleItemDecoration decoration = new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 9f), false, true, R.color.bg_divider_conference);
        // The two excluded items match the two headers that addHeader adds.
        decoration.setExcludeNum(2);
        recyclerView.addItemDecoration(decoration);
        addHeader(recyclerView);
        // The adapter starts empty; each loaded page reaches it through
        // kshRecyclerView.onLoadDataCompleted.
        final List<ConferenceNewDetail> mDatas = new ArrayList<>();
        mCardAdapter = new ConferenceCardAdapter(context, mDatas);
        recyclerView.setAdapter(mCardAdapter);
    }

    /**
     * Header order matters: the filter bar is added first and the empty hint second, so the hint
     * sits below the filters.
     */
    private void addHeader(KSHRecyclerView recyclerView){
        header = LayoutInflater.from(context).inflate(R.layout.header_conference_home,null);
        btn_date = (TextView)header.findViewById(R.id.tv_time);
        btn_industry = (TextView)header.findViewById(R.id.tv_industry);
        iv_search = (ImageView)header.findViewById(R.id.iv_search);
        recyclerView.addHeader(header);

        // 无内容提示
        emptyHeader= LayoutInflater.from(context).inflate(R.layout.view_list_no_content_, null);
        emptyHeader.setVisibility(View.GONE);
        recyclerView.addHeader(emptyHeader);


        // Opens the search screen with no preset text, unlike jumpSearch, which passes a tag
        // label.
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.jumpContainerActivity(ConferenceSearchListFragment.class);
            }
        });

    }

    /**
     * 显示弹框
     * @param pop_data
     */
    private void showPopupWindow(PopupWindow pop_data,View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int y = location[1] + view.getHeight();
            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1){
                pop_data.setHeight(DeviceUtil.getWindowHeight() - y);
            }
            pop_data.showAtLocation(view, Gravity.NO_GRAVITY, 0, y);
        } else {
            pop_data.showAsDropDown(view);
        }
    }

    /**
     * Switches a filter button between its open state (blue text, up arrow) and its closed state
     * (black text, down arrow). setBounds is required because setCompoundDrawables, unlike the
     * WithIntrinsicBounds variant, draws nothing for a drawable that has no bounds.
     */
    private void setBtnStatus(TextView btn, boolean isClick) {
        btn.setTextColor(getResources().getColor(isClick ? R.color.conference_tag_text_blue : R.color.conference_tag_text_black));
        Drawable img = getResources().getDrawable(isClick ? R.drawable.icon_striangle_blue_up : R.drawable.icon_striangle_black_bottom);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        btn.setCompoundDrawables(null, null, img, null);
    }

    /**
     * Older list callback. Unlike the V2 callback, it never adjusts page. The empty hint shows
     * only for a successful refresh that returns an empty list, and a null info hands a null list
     * to the recycler view.
     */
    @Override
    public void onLoadConferenceListCompleted(boolean success, boolean refresh, ConferenceHomeInfo info) {
        if(success && refresh && info!=null && info.getList()!=null && info.getList().size() == 0){
            emptyHeader.setVisibility(View.VISIBLE);
        }else{
            emptyHeader.setVisibility(View.GONE);
        }
        kshRecyclerView.onLoadDataCompleted(success, refresh, info == null ? null : info.getList(), false, true);
        if (info != null && info.getList() != null && info.getList().size() == 0) {
            // An empty page can leave the adapter's items unchanged, so the whole adapter is
            // redrawn explicitly.
            mCardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadConferenceListCompletedV2(boolean success, boolean refresh, ConferenceHomeNewInfo info) {
        // Undoes the increment made in onLoadMoreDataForRecyclerView, so the next load-more asks
        // for the same page again. A refresh already starts from page 1 and needs no rollback.
        if (!success && !refresh) {
            page--;
        }
        // The hint shows only for a successful refresh with an empty list; failures and load-more
        // pages hide it.
        if(success && refresh && info!=null && info.getList()!=null && info.getList().size() == 0){
            emptyHeader.setVisibility(View.VISIBLE);
        }else{
            emptyHeader.setVisibility(View.GONE);
        }

        kshRecyclerView.onLoadDataCompleted(success, refresh, info == null ? null : info.getList(), false, true);

        // As in the older callback, an empty page triggers a full redraw.
        if (info != null && info.getList() != null && info.getList().size() == 0) {
            mCardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds both filter button listeners from the latest options; on failure or a null detail
     * it returns early and the previous listeners stay. It runs on the first load and again after
     * each date choice, because those paths call presenter.loadSelectMsgInfo.
     */
    @Override
    public void onLoadSelectMsgCompleted(boolean success, DateTotalDetail detail) {
        if(!success || detail==null){
            return;
        }

        //label
        final List<String> labelList = new ArrayList<>();
        // Each recognised days value adds one label, in server order; unrecognised values are
        // skipped. A value that appears twice adds its label twice.
        if(detail.getDays_lte_counts()!=null){
            for (DayLteCountInfo info:detail.getDays_lte_counts()) {
                if(TextUtils.equals(info.getDays(),"last_three_months")){
                    labelList.add("3个月内");
                }
                if(TextUtils.equals(info.getDays(),"last_six_months")){
                    labelList.add("6个月内");
                }
                if(TextUtils.equals(info.getDays(),"before_six_months")){
                    labelList.add("近1年内");
                }
                if(TextUtils.equals(info.getDays(),"last_year")){
                    labelList.add("一年前");
                }
            }
        }

        // These reversals change, in place, the lists held by detail.
        if(detail.getMonth()!=null){
            Collections.reverse(detail.getMonth());//倒序
        }

        if(detail.getYear()!=null){
            Collections.reverse(detail.getYear());//倒序
        }

        if(detail.getMonth_agg_counts()!=null){
            Collections.reverse(detail.getMonth_agg_counts());//倒序
        }

        if(detail.getYear_agg_counts()!=null){
            Collections.reverse(detail.getYear_agg_counts());//倒序
        }

        /**
         * 时间
         */
        btn_date.setOnClickListener(v -> {
            setBtnStatus(btn_date, true);
            pop_data = DialogUtil.showSelectDatePopupWindowV2(context, labelList, measureHeight(),
                    new DialogUtil.OnAllDateClickListener() {
                        @Override
                        public void onAllClick() {
                            // Clears both filters, reloads the filter options with no date window
                            // (0, 0) and refreshes the list from page 1.
                            target_ids = "";
                            currentIndustry = "全部";
                            btn_industry.setText("行业");
                            mTimeLte = 0;
                            mTimeGte = 0;
                            mDefaultClickMonth = "全部";
                            btn_date.setText("全部");
                            presenter.loadSelectMsgInfo(ConferenceHomeListFragment.this,mTimeLte,mTimeGte);
                            onRefreshRecyclerView();
                            pop_data.dismiss();
                        }

                        @Override
                        public void onDayLteClick(String day) {
                            // Maps the chosen label to a day window: the six-month option gives
                            // lte = 180 and gte = 0, while the one-year-ago option gives lte = 0
                            // and gte = 365. A label outside the switch keeps the previous window.
                            // target_ids is not changed here, so the reload still carries any
                            // industry selection while the industry button shows its default text.
                            mDefaultClickMonth = day;
                            switch (day){
                                case "3个月内":
                                    mTimeLte = 90;
                                    mTimeGte = 0;
                                    break;
                                case "6个月内":
                                    mTimeLte = 180;
                                    mTimeGte = 0;
                                    break;
                                case "近1年内":
                                    mTimeLte = 360;
                                    mTimeGte = 0;
                                    break;
                                case "一年前":
                                    mTimeLte = 0;
                                    mTimeGte = 365;
                                    break;
                            }
                            presenter.loadSelectMsgInfo(ConferenceHomeListFragment.this,mTimeLte,mTimeGte);
                            loadDataRefresh();
                            btn_date.setText(day);
                            btn_industry.setText("行业");
                            pop_data.dismiss();
                        }

                        @Override
                        public void onSingleDateClick(String date) {

                        }

                        @Override
                        public void onYearClick(String date) {

                        }
                    },mDefaultClickMonth);

            // The dismiss listener is attached after the popup is shown, and it restores the
            // closed look of the button.
            showPopupWindow(pop_data, header);

            if (pop_data != null) {
                pop_data.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setBtnStatus(btn_date, false);
                    }
                });
            }

        });


        /**
         * 行业
         */
        currentIndustry = "全部";
        // currentIndustry is reset on every options load, so a later commit with nothing ticked
        // starts from the all option.
        industryInfoListV2 = detail.getIndustry_agg_counts();
        if(industryInfoListV2 == null){
            industryInfoListV2 = new ArrayList<>();
        }

        // The all entry is inserted at index 0 of the list from detail, changing that list in
        // place; ["A","B"] becomes ["全部","A","B"]. With no list from the server, a new one holds
        // only that entry.
        zero_industry = detail.getZero_industry();

        if(zero_industry != null){
            zero_industry.add(0,"全部");
        }else{
            zero_industry = new ArrayList<>();
            zero_industry.add("全部");
        }


        // Null entries are skipped. For example, counts 3 and 5 give totalCount = 8.
        int tempCount = 0;
        for(int i = 0; i < industryInfoListV2.size(); i++){
            if(industryInfoListV2.get(i)!= null){
                tempCount += industryInfoListV2.get(i).getCount();
            }
        }

        totalCount = tempCount;
        btn_industry.setOnClickListener(v -> {
            pop_industry = DialogUtil.showSelectIndustryNewPopupV2(context,industryInfoListV2,zero_industry,
                    measureHeight(), new DialogUtil.OnIndustryAndTags2ClickListener() {
                        @Override
                        public void onTagClick(List<IndustryInfo> industryInfoList) {
                            // An empty tag list clears target_ids without reloading. Otherwise the
                            // ids of the selected tags are joined and the list reloads from page
                            // 1.
                            if(industryInfoList.size() == 0){
                                target_ids = "";
                            }else{
                                StringBuilder stringBuilder = new StringBuilder();
                                for (IndustryInfo info :
                                        industryInfoList) {
                                    if(info.isSelect()){
                                        stringBuilder.append(info.getIndustry_id());
                                        if(industryInfoListV2.iterator().hasNext()){
                                            stringBuilder.append(",");
                                        }
                                    }
                                }
                                target_ids = stringBuilder.toString();
                                loadDataRefresh();
                                // Puts the date label back on btn_date after the reload.
                                btn_date.setText(mDefaultClickMonth);
                            }

                        }

                        @Override
                        public void onZeroIndustryClick(String industryName) {
                            // Only records the name; it takes effect when the popup is committed.
                            currentIndustry = industryName;
                        }
                    }, new DialogUtil.OnCommitClickListener() {
                        @Override
                        public void onCommitClick() {
                            // With no aggregates, target_ids is cleared and no reload happens.
                            // Otherwise the ids of the selected aggregates are joined and the
                            // trailing comma is removed: ids 3 and 7 give "3,7," and then "3,7".
                            // If nothing is ticked, the all option gives an empty filter, and any
                            // other recorded name is resolved to ids by presenter.getTargetListV2.
                            if(industryInfoListV2.size() == 0){
                                target_ids = "";
                            }else{
                                StringBuilder builder = new StringBuilder();
                                for (IndustryAggInfo info:
                                        industryInfoListV2) {
                                    if(info.isSelect()){
                                        builder.append(info.getIndustry_id());
                                        builder.append(",");
                                    }
                                }
                                target_ids = builder.toString().endsWith(",") ? builder.toString().substring(0,builder.length() - 1) : builder.toString();
                                if(TextUtils.isEmpty(target_ids)){
                                    if(TextUtils.equals(currentIndustry,"全部")){
                                        target_ids = "";
                                    }else{
                                        target_ids = presenter.getTargetListV2(industryInfoListV2,currentIndustry);
                                    }
                                }
                                loadDataRefresh();
                                btn_date.setText(mDefaultClickMonth);
                            }
                        }
                    },totalCount);

            // Here the dismiss listener is set before the popup is shown, and the button is
            // switched to its open look at the same time.
            pop_industry.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBtnStatus(btn_industry, false);
                }
            });
            setBtnStatus(btn_industry, true);
            showPopupWindow( pop_industry, header);

        });
    }


    /**
     * Set in onLoadSelectMsgCompleted and read by the industry popup callbacks above;
     * currentIndustry stays null until the first options load.
     */
    private List<String> zero_industry;
    private String currentIndustry;

    @Override
    public void onRefreshRecyclerView() {
        page = 1;
        presenter.loadConferenceListV2(this, true, page,target_ids,mTimeLte, mTimeGte);
        loadingLayout.onLoadingStart();
    }

    /**
     * Same request as onRefreshRecyclerView; the filter callbacks use it after they change
     * target_ids or the date window.
     */
    private void loadDataRefresh(){
        page = 1;
        presenter.loadConferenceListV2(this, true, page,target_ids,mTimeLte,mTimeGte);
        loadingLayout.onLoadingStart();
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // Filter options are always requested here without a date window (0, 0), whatever mTimeLte
        // and mTimeGte hold; the list request uses the current page and filters.
        presenter.loadSelectMsgInfo(this,0,0);
        presenter.loadConferenceListV2(this, true, page,target_ids,mTimeLte,mTimeGte);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // The page is advanced before the request is sent. A failed load steps it back.
        page++;
        presenter.loadConferenceListV2(this, false, page, target_ids,mTimeLte, mTimeGte);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Two statistics events are logged on every resume.
        Statistic.onEvent(context,"Khuiyi");//会议列表页
        Statistic.onEvent(context,"B-05");//会议列表
    }

    /**
     * Worked example: with a 1920 px window, a visible frame top of 72 px and a 300 px header, the
     * popup gets 1920 − 72 − 300 = 1548 px.
     */
    private int measureHeight(){
        Rect rect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int top =  rect.top;
        // Popup height is the window height minus the status bar height minus the header's
        // measured height. The header must already be laid out, or getMeasuredHeight returns 0
        // and only the status bar is subtracted. The result is also cached in popHeight.
        popHeight = DeviceUtil.getWindowHeight() - top - header.getMeasuredHeight();
        return popHeight;
    }

    /**
     * 获取指定 Paint 下字符串所占像素
     *
     * @param paint Paint
     * @param text String
     * @return Int
     */
    public int getTextWidth(Paint paint, String text) {
        Rect bounds = new Rect();
        // 获取指定 Paint 下字符串所占像素
        paint.getTextBounds(text, 0, text.length(), bounds);
        return DeviceUtil.getPixelFromDip(context, bounds.width());
    }

    /**
     * Works on the list created in initKSHRecyclerView, which grows as pages are loaded.
     */
    private class ConferenceCardAdapter extends BaseHeaderAdapter<ConferenceCardAdapter.ConferenceCardHolder> {

        public ConferenceCardAdapter(Context context, List dataList) {
            super(context, dataList);
        }

        @Override
        public ConferenceCardHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_conference, null);
            return new ConferenceCardHolder(view);
        }

        @Override
        public void onBindDataViewHolder(ConferenceCardHolder holder, int position) {
            final ConferenceNewDetail info = (ConferenceNewDetail) getDataList().get(position);
            if (info == null) {
                return;
            }

            // The presenter cleans up the content first; if nothing is left, the card falls back
            // to the conference background text, at most four lines.
            String content = presenter.replaceStr(presenter.getOutLines(info.getContent()));
            holder.tv_content.setMaxLines(4);
            if (TextUtils.isEmpty(content)) {
                holder.tv_content.setText(info.getConference_background());
            } else {
                holder.tv_content.setText(content);
            }

            /**
             * guest
             */
            holder.container_guest.removeAllViews();
            List<ConsultantDetail> consultDetails = info.getConsultants();
            if(consultDetails!=null && consultDetails.size()!=0){
                int count = consultDetails.size();
                for (int i = 0; i < count; i++) {
                    if(consultDetails.get(i)!=null){
                        View item = LayoutInflater.from(context).inflate(R.layout.conference_guest_item,null);
                        ((TextView)item).setText("嘉宾" + (i+1) + "：" +
                                consultDetails.get(i).getConsultant_company() + " " +
                                consultDetails.get(i).getConsultant_position());
                        holder.container_guest.addView(item);
                    }
                }
            }

            // Only the CONFERENCE_APPLY_SUCCEEDED branch below reads this flag.
            boolean isComplete =TextUtils.equals( info.getApp_status(),"COMPLETE") ;
            // start_time is multiplied by 1000L, turning seconds into milliseconds; the long
            // factor keeps the product from overflowing int.
            holder.tv_desc.setText("会议时间：" + DateUtil.getFullTime(info.getStart_time()*1000L));
            String text = "";
            int bg= android.R.color.transparent,textColor = android.R.color.transparent;
            // An empty charge tag leaves the badge text empty and both colours transparent. A
            // known tag sets the badge text and its matching colour pair.
            if(!TextUtils.isEmpty(info.getCharge_tag())){
                // 未知标签时沿用公司已购的配色
                bg = R.color.bg_conference_bg_client_purchased;
                textColor = R.color.bg_conference_text_client_purchased;
                switch (info.getCharge_tag()){
                    case "PAY":
                        text = "付费";
                        bg = R.color.bg_conference_bg_not_free;
                        textColor = R.color.bg_conference_text_not_free;
                        break;
                    case "PAID":
                        text = "已购";
                        bg = R.color.bg_conference_bg_purchased;
                        textColor = R.color.bg_conference_text_purchased;
                        break;
                    case "FREE":
                        text = "免费";
                        bg = R.color.bg_conference_bg_free;
                        textColor = R.color.bg_conference_text_free;
                        break;
                    case "COMPANY_PAID":
                        text = "公司已购";
                        bg = R.color.bg_conference_bg_client_purchased;
                        textColor = R.color.bg_conference_text_client_purchased;
                        break;
                    case "PAY_MONTHLY":
                        text = "包月";
                        bg = R.color.bg_conference_bg_monthly;
                        textColor = R.color.bg_conference_text_monthly;
                        break;
                }
            }
            // The plain name is set first, so an empty conference type still shows the title. Each
            // listed type puts its icon and the badge text in front of the name, e.g. the badge
            // text followed by the conference name.
            holder.tv_title.setText(info.getConference_name());
            if(!TextUtils.isEmpty(info.getConference_type())){
                // A conference type not listed here keeps the plain name as the title.
                switch (info.getConference_type()){
                    case "电话会议":
                        holder.tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context,text + info.getConference_name(),getResources().getDrawable(R.drawable.icon_conference_telephone),text,getResources().getColor(bg),getResources().getColor(textColor)));
                        break;
                    case "线下会议":
                        holder.tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context,text + info.getConference_name(),getResources().getDrawable(R.drawable.icon_conference_underline),text,getResources().getColor(bg),getResources().getColor(textColor)));
                        break;
                    case "线下培训":
                        holder.tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context,text + info.getConference_name(),getResources().getDrawable(R.drawable.icon_conference_offline_teach),text,getResources().getColor(bg),getResources().getColor(textColor)));
                        break;
                    case "视频会议":
                        holder.tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context,text + info.getConference_name(),getResources().getDrawable(R.drawable.icon_conference_vedio),text,getResources().getColor(bg),getResources().getColor(textColor)));
                        break;
                    case "视频培训":
                        holder.tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context,text + info.getConference_name(),getResources().getDrawable(R.drawable.icon_conference_vedio_teach),text,getResources().getColor(bg),getResources().getColor(textColor)));
                        break;
                }
            }


            /**
             * 设置按钮
             */
            TaskDetail taskDetail = info.getContact_task_for_contact() ;
            // Maps the contact task status to codes 0 to 7, or leaves −1 when the task or its
            // status is missing or the status is unknown. In the switch below, only codes 0 to 3
            // make the button visible.
            int status = -1;
            if(taskDetail != null){
                String btnStatus = taskDetail.getStatus();
                if(!TextUtils.isEmpty(btnStatus)){
                    switch (btnStatus){
                        case "CONFERENCE_APPLY_SUCCEEDED":
                            status = 0;
                            break;
                        case "SUMMARY_BOUGHT":
                            status = 1;
                            break;
                        case "SUMMARY_APPLY":
                            status = 2;
                            break;
                        case "COMPLETED":
                            status = 3;
                            break;
                        case "CONFERENCE_APPLY":
                            status = 4;
                            break;
                        case "FAILED":
                            status = 5;
                            break;
                        case "CANCELED":
                            status = 6;
                            break;
                        case "COMPLIANCE_EXCEPTION":
                            status = 7;
                            break;
                    }
                }else{
                    holder.tv_btn.setVisibility(View.INVISIBLE);
                    holder.tv_btn.setOnClickListener(null);
                }
            }else{
                holder.tv_btn.setVisibility(View.INVISIBLE);
                holder.tv_btn.setOnClickListener(null);
            }
            switch (status){
                case 0:
                    holder.tv_btn.setVisibility(View.VISIBLE);
                    if(isComplete){
                        holder.tv_btn.setText("会议纪要");
                    }else{
                        holder.tv_btn.setText("参会信息");
                    }
                    break;
                case 1:
                    holder.tv_btn.setVisibility(View.VISIBLE);
                    holder.tv_btn.setText("会议纪要");
                    break;
                case 2:
                    holder.tv_btn.setVisibility(View.VISIBLE);
                    holder.tv_btn.setText("预约纪要");
                case 3:
                    holder.tv_btn.setVisibility(View.VISIBLE);
                    if(info.isIs_mom_file_published()){
                        holder.tv_btn.setText("会议纪要");
                    }else{
                        holder.tv_btn.setText("预约纪要");
                    }
                    break;
                default:
                    holder.tv_btn.setVisibility(View.INVISIBLE);
                    holder.tv_btn.setOnClickListener(null);
                    break;
            }
            // setOnClickListener marks a view clickable even when given null, so this call is what
            // leaves the button non-clickable on every path.
            holder.tv_btn.setClickable(false);

            /**
             * flowLayout
             */
            final String tags = info.getConference_label();
            // Tags are split on commas; a null or empty label hides the whole tag row.
            String[] tArray = TextUtils.isEmpty(tags) ? new String[0] : tags.split(",");
            holder.iv_more.setVisibility(View.GONE);
            holder.flowLayout.removeAllViews();

            if(TextUtils.isEmpty(tags) || tArray.length == 0){
                holder.flowLayout.setVisibility(View.GONE);
                holder.iv_more.setVisibility(View.GONE);
            }else{
                holder.flowLayout.setVisibility(View.VISIBLE);
                // Width available for tags: screen width minus 40 dp minus 60 px. On a 1080 px
                // screen at density 3 that is 1080 − 120 − 60 = 900.
                int windowSize = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context,40f) - 60;

                // A spare tag view is inflated once, only to read its horizontal padding, which is
                // added to each text width.
                View base = LayoutInflater.from(context).inflate(R.layout.item_search_tag,null);
                TextPaint mPaint = new TextPaint();
                //获取填充宽度
                int padding = base.getPaddingLeft() + base.getPaddingRight();
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT );
                lParams.setMargins(0,0,DeviceUtil.getPixelFromDip(context,7f),DeviceUtil.getPixelFromDip(context,4f));
                // The measuring paint uses size 12 in pixels. Each tag's width is taken as its
                // converted text width plus that padding.
                mPaint.setTextSize(12f);
                // Each tag that fits is added, and the remaining width shrinks by its width plus
                // the 7 dp margin. The first tag that does not fit shows the more icon, which
                // opens a dialog listing every tag; if that tag is not the last one, the loop
                // stops. Trace with 900 px left and three tags 300 px wide with a 21 px margin:
                // 900 → 579 → 258, and the third tag (258 < 300, last) shows the more icon.
                for (int i = 0,length = tArray.length; i < length; i++) {
                    final String tag = tArray[i];
                    float textSize = getTextWidth(mPaint,tag) + padding;
                    if(windowSize > textSize){
                        TextView textView = (TextView)LayoutInflater.from(context).inflate(R.layout.item_search_tag,null);
                        textView.setOnClickListener(v -> jumpSearch(tag));
                        textView.setText(tag);
                        holder.flowLayout.addView(textView,lParams);
                    }else if(tArray.length - 1 != i){
                        holder.iv_more.setVisibility(View.VISIBLE);
                        holder.iv_more.setOnClickListener(v -> {
                            DialogUtil.showFlowLayoutDialog(context, "全部标签", tArray, "知道了", new DialogUtil.OnStringClickListener() {
                                @Override
                                public void onClick(String pos) {
                                    jumpSearch(pos);
                                }
                            });
                        });
                        break;
                    }else{
                        if(windowSize > textSize + 60){
                            holder.iv_more.setVisibility(View.GONE);
                            TextView textView = (TextView)LayoutInflater.from(context).inflate(R.layout.item_search_tag,null);
                            textView.setText(tag);
                            holder.flowLayout.addView(textView,lParams);
                            textView.setOnClickListener(v -> jumpSearch(tag));
                        }else{
                            holder.iv_more.setVisibility(View.VISIBLE);
                            holder.iv_more.setOnClickListener(v -> {
                                DialogUtil.showFlowLayoutDialog(context, "全部标签", tArray, "知道了", new DialogUtil.OnStringClickListener() {
                                    @Override
                                    public void onClick(String pos) {
                                        jumpSearch(pos);
                                    }
                                });
                            });
                        }
                    }
                    // Adding 0.5 before the int cast rounds to the nearest pixel for positive
                    // values.
                    windowSize = (int)(windowSize - textSize + 0.5f) - DeviceUtil.getPixelFromDip(context,7f);
                }

            }

            // Tapping the card opens the conference detail screen with the conference id.
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_conference_id",info.getId());
                context.jumpContainerActivity(ConferenceDetailFragment.class, bundle);
            });


        }


        /**
         * Caches the card's child views once per holder; iv_more is looked up by the id tv_more.
         */
        class ConferenceCardHolder extends RecyclerView.ViewHolder {

            TextView tv_title;
            TextView tv_content;
            TextView tv_desc;
            TextView tv_btn;
            LinearLayout container_guest;
            LinearLayout flowLayout;
            ImageView iv_more;

            public ConferenceCardHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
                tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
                container_guest = (LinearLayout)itemView.findViewById(R.id.container_guest);
                flowLayout = (LinearLayout)itemView.findViewById(R.id.fl_container);
                iv_more = (ImageView)itemView.findViewById(R.id.tv_more);

            }
        }

    }

    /**
     * Opens the search screen with the given tag label preset as the search text.
     */
    private void jumpSearch(String label){
        Bundle bundle = new Bundle();
        bundle.putString("arg_search_content", label);
        context.jumpContainerActivity(ConferenceSearchListFragment.class, bundle);
    }


}
