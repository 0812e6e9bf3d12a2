/*
 * Shows a month-grouped income bill list with pinned month headers, and a popup grid for picking
 * another year and month. onCreateView builds the view once, wires pull-to-refresh and calls
 * loadData. loadData asks the presenter for the bills of the selected year and month and for the
 * month menu. The answers come back through onLoadBillCompleted, which installs an IncomeAdapter,
 * and onLoadMonthCompleted, which stores monthData for the popup. Tapping a header opens the
 * popup. Tapping an enabled month in DateAdapter writes the shared year and month fields, reloads,
 * and dismisses the popup.
 */
package com.prirovio.android.expert.module.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.pay.model.Bill;
import com.prirovio.android.expert.module.pay.model.BillsInfo;
import com.prirovio.android.expert.module.pay.model.MonthBill;
import com.prirovio.android.expert.module.pay.model.MonthListArray;
import com.prirovio.android.expert.module.pay.model.MonthesInfo;
import com.prirovio.android.expert.module.pay.presenter.IncomeListPresenter;
import com.prirovio.android.expert.module.user.view.FeedbackFragment;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;
import com.prirovio.android.expert.widget.headerablerecycleview.CommonGridItemDecoration;
import com.prirovio.android.expert.widget.headerablerecycleview.pinnedheaderrecyclerview.PinnedHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.pinnedheaderrecyclerview.PinnedHeaderItemDecoration;
import com.prirovio.android.expert.widget.headerablerecycleview.pinnedheaderrecyclerview.PinnedHeaderRecyclerView;

import java.util.List;

public class IncomeListFragment extends BaseFragment<IncomeListPresenter> implements IncomeListPresenter.IncomeListCallback {
    private SwipeRefreshLayout mRefreshLayout;
    private PinnedHeaderRecyclerView mRecyclerView;
    /**
     * Year and month sent with every bill request. Both start at 0 and pull-to-refresh resets them
     * to 0. DateAdapter sets them from the month the user taps.
     */
    private int year = 0;
    private int month = 0;
    /**
     * Cached root view, returned as is by onCreateView so the views, adapter and listeners are
     * built only once per fragment instance.
     */
    private View mView;
    private BaseLoadingLayout mLoadingLayout;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Stays null until onLoadMonthCompleted succeeds. While it is null, showSelectPopupWindow
     * returns null and tapping a header shows no popup.
     */
    private MonthListArray monthData;
    private RelativeLayout rl_bill_header;
    /**
     * Usable screen height below the status bar, and the base for the popup height in showPopup2.
     */
    private int app_height;
    /**
     * The popup most recently built by showPopup2. A new one is created on each header tap, and
     * DateAdapter dismisses it after a month is picked.
     */
    private PopupWindow mPopupWindow;

    /**
     * Argument keys read in initArgument. jumpFillMsgPage forwards the values under its own keys.
     */
    public static final String BIND_WECHAT = "is_bind_wechat";
    public static final String BIND_ALIPAY = "is_bind_alipay";
    /**
     * Stay 0 unless initArgument reads other values from the arguments.
     */
    private int isBindAlipay = 0;
    private int isBindWeChat = 0;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // Bundle.getInt returns 0 for a missing key, so an absent flag reads as 0.
        isBindWeChat = bundle.getInt(BIND_WECHAT);
        isBindAlipay = bundle.getInt(BIND_ALIPAY);
    }

    @Override
    public IncomeListPresenter getPresenter() {
        // Each call creates a new presenter with this fragment as its IncomeListCallback.
        return new IncomeListPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view keeps the list and listeners already set up instead of
        // inflating and loading again.
        if (mView != null) {
            return mView;
        }

        // Inflated with a null parent, so the inflater does not apply the root's XML layout
        // params.
        mView = inflater.inflate(R.layout.fragment_bill_detail, null);
        KSHTitleBar mKSHTitleBar = mView.findViewById(R.id.kshTitleBar);
        mRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.refreshLayout);
        mRecyclerView = mView.findViewById(R.id.kshRecyclerview);
        rl_bill_header = mView.findViewById(R.id.bill_header);
        mLoadingLayout = mView.findViewById(R.id.loadinglayout);

        mLinearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration());
        // The refresh spinner starts at offset 0 and comes to rest 100 pixels from the top.
        mRefreshLayout.setProgressViewOffset(false, 0, 100);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting year and month makes a refresh ask for the same default as the first
                // load rather than the last month picked.
                year = 0;
                month = 0;
                loadData();
                // The swipe indicator is cleared at once; the loading layout started by loadData
                // stands in for it until the bill callback arrives.
                mRefreshLayout.setRefreshing(false);
            }
        });
        loadData();

        mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                Bundle bundle = new Bundle();
                // The feedback page receives a source tag naming this bill page under
                // "additional_msg".
                bundle.putString("additional_msg", "来源于：" + "账单页");
                context.jumpContainerActivity(FeedbackFragment.class, bundle);
            }
        });

        mKSHTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mKSHTitleBar.setLeftIcon(R.drawable.icon_arrow_left);

        Rect frame = new Rect();
        // frame.top is the top of the visible window frame, which is taken here as the status bar
        // height.
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // The app height is the full window height minus the status bar height. It is taken
        // once, when the view is first created, and is reused for every popup.
        app_height = DeviceUtil.getWindowHeight() - statusBarHeight;
        return mView;
    }

    /**
     * Both requests go out on every load, including after a month pick, so the month menu is
     * refreshed along with the bills. The loading state is entered here and left in
     * onLoadBillCompleted.
     */
    private void loadData() {
        presenter.loadBillList(this, this.year, this.month);
        presenter.loadMonthData(this);
        mLoadingLayout.onLoadingStart();
    }

    @Override
    public void onLoadBillCompleted(boolean isSuccess, List<BillsInfo> data) {
        // A null list is treated as a failure, the same as an unsuccessful call. An empty list
        // shows a custom no-data view instead of the list.
        if (isSuccess && data != null) {
            if (data.isEmpty()) {
                View noDataV = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
                ImageView iv_icon = noDataV.findViewById(R.id.iv_icon_no_chance);
                iv_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_bg_no_task));
                TextView tv_hint = noDataV.findViewById(R.id.tv_hint);
                tv_hint.setVisibility(View.GONE);
                // The reused no-data layout gets a different icon and its hint is hidden. It is
                // passed 200 dp converted to pixels.
                mLoadingLayout.setCustomNoDataView(noDataV, DeviceUtil.getPixelFromDip(context, 200));
                mLoadingLayout.onNoData();
            } else {
                // A new adapter is built for every successful load. getComplexList flattens the
                // BillsInfo groups into one list of Bill rows. Header rows are the ones whose
                // month is not -1, as getItemViewType checks.
                IncomeAdapter adapter = new IncomeAdapter(presenter.getComplexList(data), new OnHeaderClick() {
                    @Override
                    public void onHeaderClick(View view, int position) {
                        scroll2Top(position);//调整布局的滚动，查看指定条目
                        showPopup2(rl_bill_header);
                    }
                });

                mRecyclerView.setAdapter(adapter);
                // Clicking the pinned header opens the popup straight away; unlike a header inside
                // the list, no scroll is done first.
                mRecyclerView.setOnPinnedHeaderClickListener(new PinnedHeaderRecyclerView.OnPinnedHeaderClickListener() {
                    @Override
                    public void onPinnedHeaderClick(int adapterPosition) {
                        showPopup2(rl_bill_header);
                    }
                });
                mLoadingLayout.onLoadingSucceed();
            }
        } else {
            mLoadingLayout.onLoadingFailed();
        }
    }

    /**
     * The popup height is app_height minus the anchor's measured height. For example, 1800 minus a
     * 150-pixel header gives 1650. On API 24 to 26 the popup is placed at an explicit y instead of
     * dropping down, and on API 25 its height is also reset to the window height minus that y.
     */
    private void showPopup2(View anchor) {
        int anchorHeight = anchor.getMeasuredHeight();
        mPopupWindow = showSelectPopupWindow(monthData, app_height - anchorHeight);
        // Null when monthData has not loaded or has no years; in that case nothing is shown.
        if (mPopupWindow == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            int[] location = new int[2];
            rl_bill_header.getLocationOnScreen(location);
            // Screen y of the bottom of the header. For example, a header at y 80 with height 150
            // gives 230, and on API 25 a 2000-pixel window then gives a popup height of 1770.
            int finalY = location[1] + anchor.getHeight();
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                int height = DeviceUtil.getWindowHeight();
                mPopupWindow.setHeight(height - finalY);
            }

            mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, finalY);
        } else {
            mPopupWindow.showAsDropDown(anchor);
        }
    }

    /**
     * Turns an adapter position into a child index by subtracting the first visible position. It
     * scrolls only if that row is currently laid out. For example, position 12 with 9 first
     * visible gives child 3; if its top is 420, the list scrolls by 420 pixels so the row reaches
     * the top.
     */
    private void scroll2Top(int position) {
        int i = position - mLinearLayoutManager.findFirstVisibleItemPosition();
        if (0 <= i && i < mRecyclerView.getChildCount()) {
            View childAt = mRecyclerView.getChildAt(i);
            int top = childAt.getTop();
            mRecyclerView.smoothScrollBy(0, top);
        }
    }

    @Override
    public void onLoadMonthCompleted(boolean isSuccess, MonthesInfo data) {
        if (isSuccess && data != null) {
            // monthData is replaced only on success. A failed call leaves the previous menu, or
            // null, in place.
            monthData = presenter.categoryMonth(data.getMonth_menu());
        }
    }

    /**
     * Builds one bold year title and one 6-column month grid per year. Index i of getYearList is
     * paired with getCateglory().get(i), so both lists must have the same length and order. The
     * returned window is focusable, full width and maxHeight tall.
     */
    private PopupWindow showSelectPopupWindow(MonthListArray monthLists, int maxHeight) {
        Context mContext = context;
        PopupWindow window = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View anchor = inflater.inflate(R.layout.popup_select_date, null);
        RelativeLayout relSideContainer = anchor.findViewById(R.id.container_side);
        LinearLayout llDateContainer = anchor.findViewById(R.id.container_date);
        // The popup layout is inflated before this check and is dropped when there is no data.
        if (monthLists == null || monthLists.getYearList().isEmpty()){
            return window;
        }

        for (int i = 0, size = monthLists.getYearList().size(); i < size; i++) {
            int year = monthLists.getYearList().get(i);
            TextView tv_year = new TextView(mContext);
            tv_year.setText(year + "年");
            tv_year.setTextSize(18);
            tv_year.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_year.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DeviceUtil.getPixelFromDip(mContext, 18), DeviceUtil.getPixelFromDip(mContext, 10), 0, DeviceUtil.getPixelFromDip(mContext, 12));
            tv_year.setLayoutParams(layoutParams);
            llDateContainer.addView(tv_year);

            RecyclerView gridView = new RecyclerView(mContext);
            gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            gridView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            // Six columns, so each year shows its months in rows of six; DateHolder sizes its
            // cells to match.
            gridView.setLayoutManager(new GridLayoutManager(mContext, 6));
            LinearLayout.LayoutParams gvLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gvLayoutParams.setMargins(DeviceUtil.getPixelFromDip(mContext, 13), 0, DeviceUtil.getPixelFromDip(mContext, 13), 0);
            gridView.setLayoutParams(gvLayoutParams);
            DateAdapter adapter = new DateAdapter(monthLists.getCateglory().get(i));
            gridView.addItemDecoration(new CommonGridItemDecoration(mContext, DeviceUtil.getPixelFromDip(mContext, 16), DeviceUtil.getPixelFromDip(mContext, 17)));
            gridView.setAdapter(adapter);

            llDateContainer.addView(gridView);
        }
        // Setting a listener, even null, marks the date container clickable. Taps on its empty
        // space are then consumed by it and do not reach the views behind it.
        llDateContainer.setOnClickListener(null);

        window = new PopupWindow(anchor, ViewGroup.LayoutParams.MATCH_PARENT, maxHeight, true);
        // A background drawable lets setOutsideTouchable take effect on older Android versions,
        // where a popup without one ignores outside touches.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.style.DialogAnimationAlpha);

        // Effectively final copy so the anonymous listener below can capture the window.
        PopupWindow finalWindow = window;
        // Taps on the side area close the popup without changing the selected month.
        relSideContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalWindow.dismiss();
            }
        });
        return window;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the statistic event each time the page comes back to the foreground, not only on
        // first display.
        Statistic.onEvent(context, "A-09");
    }

    /**
     * Fills one year's month grid in the popup. Months with bills are black and clickable; the
     * rest are greyed out and inert.
     */
    public class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateHolder> {

        private List<MonthBill> monthList;

        public DateAdapter(List<MonthBill> dateList) {
            monthList = dateList;
        }

        @Override
        public DateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_month_tag, null);
            return new DateHolder(view);
        }

        @Override
        public void onBindViewHolder(DateHolder holder, int position) {
            MonthBill data = monthList.get(position);
            if (data == null) return;
            holder.tv_month.setText(data.getMonth() + "月");

            // Only has_bill equal to 1 enables a month. The listener is cleared in the other
            // branch so a recycled cell does not keep a previous month's click action.
            boolean clickFlag = data.getHas_bill() == 1;
            holder.tv_month.setTextColor(context.getResources().getColor(clickFlag ? R.color.black : R.color.tv_month_unselect));

            if (clickFlag) {
                holder.itemView.setOnClickListener(view -> {
                    // Writes the fields that loadData reads, so the reload asks for exactly the
                    // tapped year and month.
                    month = data.getMonth();
                    year = data.getYear();
                    loadData();
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                });
            } else {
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
                // Cell width is one sixth of the screen width minus 106 dp. For example, 1080
                // pixels minus 318 pixels (106 dp at density 3) gives 762, so each cell is 127
                // pixels wide.
                int width = (DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 106)) / 6;
                itemView.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv_month = itemView.findViewById(R.id.tv_tag);
            }
        }
    }

    /**
     * Binds the flattened bill list. Month header rows show the month totals and are pinned;
     * content rows show one bill's type icon, fee, status and description.
     */
    private class IncomeAdapter extends PinnedHeaderAdapter<RecyclerView.ViewHolder> {
        private OnHeaderClick mOnHeaderClick;
        private List<Bill> mDataList;
        private static final int VIEW_TYPE_ITEM_TIME = 0;
        private static final int VIEW_TYPE_ITEM_CONTENT = 1;

        public IncomeAdapter(List<Bill> dataList, OnHeaderClick onHeaderClick) {
            this.mDataList = dataList;
            this.mOnHeaderClick = onHeaderClick;
        }

        /**
         * Replaces the whole list and redraws every row; there is no per-item diffing.
         */
        public void setData(List<Bill> data) {
            this.mDataList = data;
            notifyDataSetChanged();
        }

        @Override
        public boolean isPinnedPosition(int position) {
            // Header rows are the pinned ones, so the current month's header stays at the top
            // while scrolling.
            return getItemViewType(position) == VIEW_TYPE_ITEM_TIME ? true : false;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ITEM_TIME) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_header, parent, false);
                return new TitleHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_child, parent, false);
                return new ContentHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // A null row is left unbound, keeping whatever the holder showed before.
            Bill bill = mDataList.get(position);
            if (bill == null) {
                return;
            }
            if (getItemViewType(position) == VIEW_TYPE_ITEM_TIME) {
                TitleHolder viewHolder = (TitleHolder) holder;
                // Totals are formatted by presenter.getDecimal2 and followed by the yuan sign.
                viewHolder.tv_header.setText(bill.getMonth() + "月");
                viewHolder.tv_fee_all.setText(presenter.getDecimal2(bill.getTotal_cash()) + "元");
                viewHolder.tv_fee_already.setText(presenter.getDecimal2(bill.getPaid_cash()) + "元");
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bound position is passed on so scroll2Top can bring this header to
                        // the top before the popup opens.
                        mOnHeaderClick.onHeaderClick(holder.itemView, position);
                    }
                });
            } else {
                ContentHolder viewHolder = (ContentHolder) holder;
                viewHolder.tv_title.setText(bill.getCost_type_str());
                viewHolder.tv_date.setText(bill.getPayment_describe_str());

                // The icon is chosen by the cost type text. Any unlisted type keeps the default
                // "other" icon. An empty type leaves the icon as it was.
                if (!TextUtils.isEmpty(bill.getCost_type_str())) {
                    int imgRes = R.drawable.icon_bill_other;
                    switch (bill.getCost_type_str()) {
                        case "人脉收益":
                            imgRes = R.drawable.icon_bill_relationship;
                            break;
                        case "推荐费":
                            imgRes = R.drawable.icon_bill_recommend;
                            break;
                        case "演讲费":
                            imgRes = R.drawable.icon_bill_speech;
                            break;
                        case "专家线索费":
                            imgRes = R.drawable.icon_bill_track;
                            break;
                        case "咨询费":
                            imgRes = R.drawable.icon_bill_consult;
                            break;
                        case "其他费用":
                            imgRes = R.drawable.icon_bill_other;
                            break;
                    }

                    viewHolder.iv_avatar.setImageDrawable(context.getResources().getDrawable(imgRes));
                }

                // Without a status string, the fee and the status are hidden, and the
                // description is still bound below.
                if (TextUtils.isEmpty(bill.getPayment_status_str())) {
                    viewHolder.tv_status.setVisibility(View.GONE);
                    viewHolder.tv_fee.setVisibility(View.GONE);
                }
                // A null status is mapped to "" because a switch on a null String throws
                // NullPointerException. Any unlisted status keeps the visibility set just above or
                // from an earlier binding.
                switch (bill.getPayment_status_str() == null ? "" : bill.getPayment_status_str()) {
                    case "待发放":
                        viewHolder.tv_status.setVisibility(View.VISIBLE);
                        viewHolder.tv_fee.setVisibility(View.VISIBLE);
                        // The fee is the cash value with two decimals followed by the bill's own
                        // currency text. Only "已发放" uses the normal paragraph colour; the other
                        // visible statuses are red.
                        viewHolder.tv_fee.setText(presenter.getDecimal2(bill.getCash()) + bill.getPayment_currency());
                        viewHolder.tv_status.setText(bill.getPayment_status_str());
                        viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.red_bill_text));
                        break;
                    case "发放中":
                        viewHolder.tv_status.setVisibility(View.VISIBLE);
                        viewHolder.tv_fee.setVisibility(View.VISIBLE);
                        viewHolder.tv_fee.setText(presenter.getDecimal2(bill.getCash()) + bill.getPayment_currency());
                        viewHolder.tv_status.setText(bill.getPayment_status_str());
                        viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.red_bill_text));
                        break;
                    case "待确认":
                        viewHolder.tv_status.setVisibility(View.GONE);
                        viewHolder.tv_fee.setVisibility(View.GONE);
                        break;
                    case "已发放":
                        viewHolder.tv_status.setVisibility(View.VISIBLE);
                        viewHolder.tv_fee.setVisibility(View.VISIBLE);
                        viewHolder.tv_fee.setText(presenter.getDecimal2(bill.getCash()) + bill.getPayment_currency());
                        viewHolder.tv_status.setText(bill.getPayment_status_str());
                        viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.paragraphText));
                        break;
                }

                String content = bill.getPayment_process_str();
                // A process text containing this phrase makes the description a link to the payout
                // details page, opened with entrance "1".
                if (!TextUtils.isEmpty(content) && content.contains("完善收款信息")) {
                    viewHolder.tv_desc.setOnClickListener(view -> jumpFillMsgPage(isBindWeChat, isBindAlipay, "1"));

                    int length = bill.getPayment_process_str().length();
                    SpannableString spannableString = new SpannableString(content);
                    if (length >= 8) {
                        UnderlineSpan underlineSpan = new UnderlineSpan();
                        // The span covers from length−7 up to, but not including, the last
                        // character. For example, a 20-character text gets indices 13 to 18
                        // underlined and blue. Texts shorter than 8 characters are not set by this
                        // branch.
                        spannableString.setSpan(underlineSpan, length - 7, length - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#1F68D9"));
                        spannableString.setSpan(foregroundColorSpan, length - 7, length - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        viewHolder.tv_desc.setText(spannableString);
                    }
                } else {
                    // Clearing the listener keeps a recycled row from carrying over the link of an
                    // earlier bill.
                    viewHolder.tv_desc.setOnClickListener(null);
                    viewHolder.tv_desc.setText(content);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A month other than -1 marks a header row; content rows carry -1.
            return mDataList.get(position).getMonth() != -1 ? VIEW_TYPE_ITEM_TIME : VIEW_TYPE_ITEM_CONTENT;
        }

        class TitleHolder extends RecyclerView.ViewHolder {
            private TextView tv_header;
            private TextView tv_fee_all;
            private TextView tv_fee_already;

            TitleHolder(View itemView) {
                super(itemView);
                tv_header = (TextView) itemView.findViewById(R.id.tv_header);
                tv_fee_all = (TextView) itemView.findViewById(R.id.tv_total);
                tv_fee_already = (TextView) itemView.findViewById(R.id.tv_already);
            }
        }

        class ContentHolder extends RecyclerView.ViewHolder {
            private ImageView iv_avatar;
            private TextView tv_title;
            private TextView tv_fee;
            private TextView tv_status;
            private TextView tv_date;
            private TextView tv_desc;

            ContentHolder(View itemView) {
                super(itemView);
                iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_fee = (TextView) itemView.findViewById(R.id.tv_fee);
                tv_status = (TextView) itemView.findViewById(R.id.tv_status);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            }
        }
    }

    /**
     * Lets IncomeAdapter hand header taps back to the fragment, which scrolls the list and opens
     * the month popup.
     */
    private interface OnHeaderClick {
        void onHeaderClick(View child, final int position);
    }

    /**
     * Opens the payout details page, passing the two bind flags under "arg_" keys and the entrance
     * code given by the caller.
     */
    private void jumpFillMsgPage(int isBindWeChat, int isBindAlipay, String extractEntrance) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_is_bind_wechat", isBindWeChat);
        bundle.putInt("arg_is_bind_alipay", isBindAlipay);
        bundle.putString("extract_money_entrance", extractEntrance);
        context.jumpContainerActivity(WithdrawMessageInputFragment.class, bundle);
    }

}
