/*
 * Shows a paged list of topic cards under a header with date, industry and status filter buttons
 * and a search icon, driven by HotHomeListPresenter, which reports back through onLoadTotalData
 * and onLoadListData. onLoadDataForRecyclerView first requests the filter choices, whose arrival
 * wires up the three filter buttons, then loads page one with no filter. Each filter choice goes
 * through setParams into shared fields that onRefreshRecyclerView and
 * onLoadMoreDataForRecyclerView reuse, so paging keeps the active filter. A like event arriving
 * over EventBus updates one card in place; registration in onCreate pairs with unregistration in
 * onDestroy.
 */
package com.prirovio.android.expert.module.client.hot.view;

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
import com.prirovio.android.expert.module.client.hot.presenter.HotHomeListPresenter;
import com.prirovio.android.expert.module.client.model.DateDetail;
import com.prirovio.android.expert.module.client.model.HotDetailData;
import com.prirovio.android.expert.module.client.model.HotStatus;
import com.prirovio.android.expert.module.client.model.HotTotalDetail;
import com.prirovio.android.expert.module.client.model.IndustryInfo;
import com.prirovio.android.expert.module.client.model.TopicNewDetail;
import com.prirovio.android.expert.module.infomation.bean.TopicMsgEvent;
import com.prirovio.android.expert.statistic.Statistic;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HotHomeListFragment extends BaseRecyclerViewFragment<HotHomeListPresenter> implements HotHomeListPresenter.HotHomeListCallback {
    /**
     * Sent as arg_page_type to the detail screen and compared with TopicMsgEvent.getType(), so
     * only events carrying 2 update this list.
     */
    private static final int type = 2;
    private TextView btn_date;
    private TextView btn_industry;
    private TextView btn_status;
    private ImageView iv_search;
    private PopupWindow pop_data;
    private PopupWindow pop_industry;
    private PopupWindow pop_fee;
    private HotCardAdapter mHotCardAdapter;
    /**
     * Set to 1 on every refresh, raised by one for each load-more, and lowered again in
     * onLoadListData when a load-more fails.
     */
    private int currentPage = 1;   //初始页
    /**
     * month, year, industry_ids, topic_status and mDays_lte hold the active filter written by
     * setParams; null, null, null, -1 and 0 are the values the unfiltered first load sends.
     */
    private String month = null;
    private String year = null;
    private Integer[] industry_ids = null;
    private int topic_status = -1;
    private int mDays_lte;
    /**
     * Passed back to the date popup as its preselected entry; it holds the chosen month string or
     * range label and is cleared for the "all" and year choices.
     */
    private String mDefaultClickMonth = "";
    /**
     * Passed to the status popup as its preselected label and replaced on each status choice.
     */
    private String mLastStatus = "全部";
    private View header, emptyHeader;
    /**
     * Gets an "all" entry with id 0 inserted at index 0 in onLoadTotalData before the industry
     * popup uses it.
     */
    private List<IndustryInfo> industryInfoList;

    @Override
    public HotHomeListPresenter getPresenter() {
        // The presenter gets this fragment as its callback, so results return through
        // onLoadTotalData and onLoadListData.
        return new HotHomeListPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not the view lifetime; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar titlebar) {
        titlebar.setTitleText("凯盛33");
        titlebar.setRightText("购买记录");
        titlebar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                // The right-hand title text opens HotRecordListFragment.
                context.jumpContainerActivity(HotRecordListFragment.class);
            }
        });
    }

    /**
     * The event position indexes the data list without headers, so the header count is added for
     * the adapter; with the two headers from addHeader, position 3 becomes notifyItemChanged(5).
     * getIsLike() of 1 stores "YES" and anything else "NO", which onBindDataViewHolder reads to
     * show the heart.
     */
    @Subscribe
    public void onEventMainThread(TopicMsgEvent event) {
        if (event != null) {
            if (type == event.getType()) {
                int position = event.getPosition();
                // get(position) relies on the event's position still lying inside the current
                // list; the instanceof test skips entries of other types.
                if (mHotCardAdapter.getDataList().get(position) instanceof TopicNewDetail) {
                    TopicNewDetail topicNewDetail = (TopicNewDetail) mHotCardAdapter.getDataList().get(position);
                    if (topicNewDetail != null) {
                        TopicNewDetail topic = topicNewDetail;
                        topic.setLike_status(event.getIsLike() == 1 ? "YES" : "NO");
                        mHotCardAdapter.notifyItemChanged(position + mHotCardAdapter.getHeaderViews().size());
                    }
                }
            }
        }
    }


    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.setPageSize(20);
        // Items are separated by a 9 dp divider; addHeader adds two header views, the same count
        // given to setExcludeNum.
        SimpleItemDecoration divider = new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 9), false, true, R.color.bg_divider_conference);
        divider.setExcludeNum(2);
        kshRecyclerView.addItemDecoration(divider);
        // Headers are added before the adapter exists; later code such as measureHeight and
        // onLoadTotalData reads the header field this sets.
        addHeader(kshRecyclerView);
        mHotCardAdapter = new HotCardAdapter(context, new ArrayList<>());
        kshRecyclerView.setAdapter(mHotCardAdapter);
    }

    /**
     * 添加顶部筛选条件
     *
     * @param kshRecyclerView
     */
    private void addHeader(KSHRecyclerView kshRecyclerView) {
        // The header's filter labels start at their default texts, which the filter callbacks
        // restore whenever another filter is chosen.
        header = LayoutInflater.from(context).inflate(R.layout.header_conference_home, null);
        btn_date = header.findViewById(R.id.tv_time);
        btn_industry = header.findViewById(R.id.tv_industry);
        btn_status = header.findViewById(R.id.tv_fee);
        iv_search = header.findViewById(R.id.iv_search);
        btn_date.setText("时间");
        btn_industry.setText("行业");
        btn_status.setText("状态");
        kshRecyclerView.addHeader(header);
        // The empty-state view is a second header kept hidden; onLoadListData shows it after a
        // successful refresh with an empty list, so the filter bar stays above the empty message.
        emptyHeader = LayoutInflater.from(context).inflate(R.layout.view_list_no_content_, null);
        emptyHeader.setVisibility(View.GONE);
        kshRecyclerView.addHeader(emptyHeader);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search screen with no arguments, unlike jumpSearch, which passes a
                // tag.
                context.jumpContainerActivity(HotSearchListFragment.class);
            }
        });
    }

    @Override
    public void onRefreshRecyclerView() {
        // Uses the stored filter fields; each filter callback calls setParams before this, so the
        // new choice is what gets sent.
        loadList(true, month, year, industry_ids, topic_status, mDays_lte);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // Filter choices are requested first; the list then loads with the no-filter values passed
        // directly, without setParams, so the stored fields keep whatever they held.
        presenter.loadTotalData(this);
        loadList(true, null, null, null, -1, 0);

    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // Load-more reuses the stored filter so later pages match the first.
        loadList(false, month, year, industry_ids, topic_status, mDays_lte);
    }

    /**
     * All five fields are replaced together, so choosing one filter clears the others; for
     * example, a month choice drops any year, industries, status and day range.
     */
    private void setParams(String month, String year, Integer[] industry_ids, int topic_status, int days) {
        this.month = month;
        this.year = year;
        this.industry_ids = industry_ids;
        this.topic_status = topic_status;
        mDays_lte = days;

    }

    private void loadList(boolean isRefresh, String month, String year, Integer[] industry_ids, int topic_status, int days) {
        // Example: after a refresh (page 1) and two load-mores the page is 3; if the third request
        // fails, onLoadListData brings it back to 2 so a retry asks for page 3 again.
        currentPage = isRefresh ? 1 : currentPage + 1;
        presenter.loadListData(HotHomeListFragment.this, isRefresh, month, year, industry_ids, topic_status, days, currentPage);
    }

    @Override
    public void onLoadTotalData(boolean isSuccess, HotTotalDetail hotTotalDetail) {
        // On failure or a null result no click listeners are attached, so the filter buttons stay
        // inert until a later successful total load.
        if (!isSuccess || hotTotalDetail == null) {
            return;
        }
        // These three labels are matched by their exact text in the switch inside onDayLteClick.
        List<String> dateList = new ArrayList<>();
        dateList.add("3个月内");
        dateList.add("6个月内");
        dateList.add("近1年内");
        // Collections.reverse reorders, in place, the list returned by each getter before the date
        // popup is built.
        if (hotTotalDetail.getMonth() != null) {
            List<DateDetail> temp = hotTotalDetail.getMonth();
            Collections.reverse(temp);
        }
        if (hotTotalDetail.getYear() != null) {
            List<DateDetail> temp = hotTotalDetail.getYear();
            Collections.reverse(temp);
        }
        // The date popup is rebuilt on every click, taking mDefaultClickMonth as its preselection
        // and measureHeight() for its size.
        btn_date.setOnClickListener(view -> {
            setBtnStatus(btn_date, true);
            pop_data = DialogUtil.showSelectDatePopupWindow(context, hotTotalDetail.getYear(), hotTotalDetail.getMonth(), dateList, measureHeight(), new DialogUtil.OnAllDateClickListener() {
                @Override
                public void onAllClick() {
                    mDefaultClickMonth = "";
                    // Clears every filter and resets all three button labels, with the date button
                    // showing "all".
                    setParams(null, null, null, -1, 0);
                    onRefreshRecyclerView();
                    btn_industry.setText("行业");
                    btn_status.setText("状态");
                    btn_date.setText("全部");
                    pop_data.dismiss();
                }

                @Override
                public void onSingleDateClick(String formatDate) {
                    // setParams runs first so that month already holds formatDate when it is
                    // copied into mDefaultClickMonth; the reverse order would store the previous
                    // month.
                    setParams(formatDate, null, null, -1, 0);
                    mDefaultClickMonth = month;
                    onRefreshRecyclerView();
                    btn_date.setText(formatDate);
                    btn_industry.setText("行业");
                    btn_status.setText("状态");
                    pop_data.dismiss();
                }

                @Override
                public void onDayLteClick(String name) {
                    mDefaultClickMonth = name;
                    // Labels map to day counts of 90, 180 and 360, and any other label gives 0,
                    // the no-range value; the result is then passed through setParams, which
                    // clears the other filters.
                    switch (name) {
                        case "3个月内":
                            mDays_lte = 90;
                            break;
                        case "6个月内":
                            mDays_lte = 180;
                            break;
                        case "近1年内":
                            mDays_lte = 360;
                            break;
                        default:
                            mDays_lte = 0;
                            break;
                    }
                    setParams(null, null, null, -1, mDays_lte);
                    onRefreshRecyclerView();
                    btn_date.setText(name);
                    btn_industry.setText("行业");
                    btn_status.setText("状态");
                    pop_data.dismiss();
                }

                @Override
                public void onYearClick(String formatYear) {
                    // A year choice clears the month preselection, so the next opening of the
                    // popup highlights no month.
                    setParams(null, formatYear, null, -1, 0);
                    mDefaultClickMonth = "";
                    onRefreshRecyclerView();
                    btn_industry.setText("行业");
                    btn_status.setText("状态");
                    btn_date.setText(formatYear);
                    pop_data.dismiss();
                }
            }, mDefaultClickMonth);
            showPopupWindow(pop_data, header);
            if (pop_data != null) {
                // The dismiss listener returns the date button to its unselected colour and arrow.
                pop_data.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setBtnStatus(btn_date, false);
                    }
                });
            }

        });
        industryInfoList = hotTotalDetail.getIndustry();
        // Both branches end with an "all" entry of id 0 at index 0; a null industry list gives a
        // list holding only that entry. Each successful total load inserts another such entry into
        // the list returned by getIndustry.
        if (industryInfoList != null) {
            IndustryInfo industryInfo = new IndustryInfo();
            industryInfo.setIndustry("全部");
            industryInfo.setIndustry_id(0);
            industryInfoList.add(0, industryInfo);
        } else {
            industryInfoList = new ArrayList<>();
            IndustryInfo industryInfo = new IndustryInfo();
            industryInfo.setIndustry("全部");
            industryInfo.setIndustry_id(0);
            industryInfoList.add(0, industryInfo);
        }
        btn_industry.setOnClickListener(view -> {
            pop_industry = DialogUtil.showSelectIndustryPopup(context, industryInfoList, measureHeight(), new DialogUtil.OnIndustryTagsClickListener() {
                @Override
                public void onClick(List<IndustryInfo> list) {
                    // Only selected entries contribute ids, and an empty list or no selection both
                    // give null, meaning no industry filter; for example, selected entries with
                    // ids 5 and 7 give [5, 7], and a selected "all" entry adds 0.
                    if (list.size() == 0) {
                        industry_ids = null;
                    } else {
                        List<Integer> integers = new ArrayList<>();
                        for (IndustryInfo industryInfo : list) {
                            if (industryInfo.isSelect()) {
                                integers.add(industryInfo.getIndustry_id());
                            }
                        }
                        Integer[] ss = new Integer[integers.size()];
                        industry_ids = integers.toArray(ss);
                        if (industry_ids.length == 0) {
                            industry_ids = null;
                        }
                    }
                    // Passes the collected ids through setParams, which clears date, status and
                    // day range; the industry button's own text is left unchanged.
                    setParams(null, null, industry_ids, -1, 0);
                    onRefreshRecyclerView();
                    btn_date.setText("时间");
                    btn_status.setText("状态");
                }
            }, 2);
            // Here the dismiss listener is attached before the popup is shown, and it restores the
            // industry button's unselected look.
            pop_industry.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBtnStatus(btn_industry, false);
                }
            });
            setBtnStatus(btn_industry, true);
            showPopupWindow(pop_industry, header);
        });
        // Each status pairs a label with the tag sent as topic_status; the -1 for "all" equals the
        // unfiltered status value.
        final List<HotStatus> tags = new ArrayList<>();
        tags.add(new HotStatus("全部", -1));
        tags.add(new HotStatus("已购", 1));
        tags.add(new HotStatus("赞过", 2));
        tags.add(new HotStatus("看过", 3));
        btn_status.setOnClickListener(view -> {
            setBtnStatus(btn_status, true);
            pop_fee = DialogUtil.showPayStatusPopup(context, tags, measureHeight(), new DialogUtil.OnHotStatusTagClickListener() {
                @Override
                public void onClick(HotStatus tag) {
                    btn_status.setText(tag.getStatus());
                    // Like the other filters, this goes through setParams. Any earlier month,
                    // year, industry or day values are cleared, and the refresh sends only the
                    // status.
                    setParams(null, null, null, tag.getTag(), 0);
                    // Saved so the next opening of the status popup preselects this choice.
                    mLastStatus = tag.getStatus();
                    onRefreshRecyclerView();
                    btn_date.setText("时间");
                    btn_industry.setText("行业");
                }
            }, mLastStatus);
            showPopupWindow(pop_fee, header);
            pop_fee.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBtnStatus(btn_status, false);
                }
            });
        });
    }

    private void setBtnStatus(TextView textView, boolean isSelect) {
        // Selected buttons get blue text with an up arrow, unselected ones black text with a down
        // arrow.
        textView.setTextColor(getResources().getColor(isSelect ? R.color.conference_tag_text_blue : R.color.conference_tag_text_black));
        Drawable drawable = getResources().getDrawable(isSelect ? R.drawable.icon_striangle_blue_up : R.drawable.icon_striangle_black_bottom);
        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
        // arrow would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    private void showPopupWindow(PopupWindow pop, View locationView) {
        // From API 24 up to but not including 27 the popup is placed at absolute screen
        // coordinates just below the header instead of using showAsDropDown; on API 25 its height
        // is also set to the remaining window height, for example 2000 - 300 = 1700 when the
        // header ends at y = 300.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            int[] location = new int[2];
            locationView.getLocationOnScreen(location);
            int y = location[1] + locationView.getHeight();
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                pop.setHeight(DeviceUtil.getWindowHeight() - y);
            }
            pop.showAtLocation(locationView, Gravity.NO_GRAVITY, 0, y);
        } else {
            pop.showAsDropDown(locationView);
        }
    }

    @Override
    public void onLoadListData(boolean isRefresh, boolean success, HotDetailData hotDetailData) {
        // A failed load-more undoes the page increment made in loadList.
        if (!isRefresh && !success) {
            currentPage--;
        }
        // The empty view changes only after a successful refresh: it appears for a non-null empty
        // list, and a null result or null list hides it; load-more results never touch it.
        if (isRefresh && success) {
            if (hotDetailData != null && hotDetailData.getList() != null && hotDetailData.getList().size() == 0) {
                emptyHeader.setVisibility(View.VISIBLE);
            } else {
                emptyHeader.setVisibility(View.GONE);
            }
        }
        // The list, or null when there is no data, is handed to the recycler view, which applies
        // it as a refresh or an appended page.
        kshRecyclerView.onLoadDataCompleted(isRefresh, success, hotDetailData == null ? null : hotDetailData.getList(), false, false);
        // For a successful response whose list is empty, the whole adapter is also told its data
        // changed.
        if (success) {
            if (hotDetailData != null) {
                if (hotDetailData.getList() != null) {
                    if (hotDetailData.getList().size() == 0) {
                        mHotCardAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public boolean autoLoad() {
        // Automatic loading happens only before the adapter exists or while it holds no data.
        return mHotCardAdapter == null || mHotCardAdapter.getDataCount() == 0;
    }

    /**
     * The width from getTextBounds is run through DeviceUtil.getPixelFromDip before returning;
     * onBindDataViewHolder compares the result with its remaining row width.
     */
    public int getTextWidth(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return DeviceUtil.getPixelFromDip(context, rect.width());
    }

    private class HotCardAdapter extends BaseHeaderAdapter<HotCardAdapter.HotHolder> {
        /**
         * Keeps the list given to the constructor; bind positions index this list, which has no
         * header entries.
         */
        private List<TopicNewDetail> list;

        public HotCardAdapter(Context context, List<TopicNewDetail> dataList) {
            super(context, dataList);
            this.list = dataList;
        }

        @Override
        public HotHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_prirovio_33, null);
            return new HotHolder(view);
        }

        @Override
        public void onBindDataViewHolder(HotHolder holder, int position) {
            // A null entry returns early and leaves the holder showing whatever it was last bound
            // to.
            final TopicNewDetail topicNewDetail = list.get(position);
            if (topicNewDetail == null) {
                return;
            }
            holder.tv_topic_title.setText(SpanStyleHelper.setLeftImage(getResources().getDrawable(R.drawable.icon_prirovio_33), topicNewDetail.getTitle()));
            holder.tv_topic_content.setText(topicNewDetail.getTopic_info());
            // The heart shows only when like_status is exactly "YES"; null or any other value
            // hides it.
            holder.iv_heart.setVisibility(TextUtils.equals(topicNewDetail.getLike_status(), "YES") ? View.VISIBLE : View.GONE);
            // Holders are recycled, so tag views from an earlier binding are removed first.
            holder.container_tags.removeAllViews();
            String tags = topicNewDetail.getTags();
            // With no tags, the tag row, the more icon and the divider are all hidden.
            if (TextUtils.isEmpty(tags)) {
                holder.container_tags.setVisibility(View.GONE);
                holder.tv_more.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.container_tags.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.tv_more.setVisibility(View.GONE);
                String[] split = tags.split("/");
                // Row budget is the window width minus 40 dp minus a further 124 px; for example,
                // a 1080 px window at density 3 gives 1080 - 120 - 124 = 836.
                int width = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 40) - 124;
                // This view is inflated only to read its horizontal padding, which is added to
                // every tag's text width.
                View view = LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                TextPaint textPaint = new TextPaint();
                int minWidth = view.getPaddingLeft() + view.getPaddingRight();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, DeviceUtil.getPixelFromDip(context, 7), DeviceUtil.getPixelFromDip(context, 4));
                textPaint.setTextSize(12);
                // A tag is added while its padded width is under the remaining budget; the first
                // tag that does not fit shows the more icon instead, whose dialog lists every tag,
                // and the loop stops.
                for (int i = 0; i < split.length; i++) {
                    String s = split[i];
                    int textWidth = getTextWidth(textPaint, s) + minWidth;
                    if (width > textWidth) {
                        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                        textView.setText(s);
                        textView.setOnClickListener(v -> jumpSearch(s));
                        holder.container_tags.addView(textView, layoutParams);
                    } else {
                        if (split.length - 1 == i) {
                            if (width > 124 + textWidth) {
                                holder.tv_more.setVisibility(View.GONE);
                                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                                textView.setText(s);
                                holder.container_tags.addView(textView, layoutParams);
                                textView.setOnClickListener(v -> jumpSearch(s));
                            } else {
                                holder.tv_more.setVisibility(View.VISIBLE);
                                holder.tv_more.setOnClickListener(v -> {
                                    DialogUtil.showFlowLayoutDialog(context, "全部标签", split, "知道了", new DialogUtil.OnStringClickListener() {
                                        @Override
                                        public void onClick(String data) {
                                            jumpSearch(data);
                                        }
                                    });
                                });
                                break;
                            }
                        } else {
                            holder.tv_more.setVisibility(View.VISIBLE);
                            holder.tv_more.setOnClickListener(v -> {
                                DialogUtil.showFlowLayoutDialog(context, "全部标签", split, "知道了", new DialogUtil.OnStringClickListener() {
                                    @Override
                                    public void onClick(String data) {
                                        jumpSearch(data);
                                    }
                                });
                            });
                            break;
                        }
                    }
                    // Each placed tag uses its width plus the 7 dp right margin; with 836 left, a
                    // 200 px tag and 21 px margin leave 615.
                    width = (int) (width - textWidth + 0.5f) - DeviceUtil.getPixelFromDip(context, 7);
                }
            }
            // The detail screen receives the data position, which excludes the headers.
            holder.itemView.setOnClickListener(view -> jumpToDetail(topicNewDetail.getId(), position));
        }

        class HotHolder extends RecyclerView.ViewHolder {
            TextView tv_topic_title;
            TextView tv_topic_content;
            ImageView iv_heart;
            LinearLayout container_tags;
            ImageView tv_more;
            View divider;

            /**
             * Looks up each child view once so binding does not repeat findViewById.
             */
            public HotHolder(View itemView) {
                super(itemView);
                tv_topic_title = itemView.findViewById(R.id.tv_topic_title);
                tv_topic_content = itemView.findViewById(R.id.tv_topic_content);
                iv_heart = itemView.findViewById(R.id.iv_like);
                container_tags = itemView.findViewById(R.id.container_tags);
                tv_more = itemView.findViewById(R.id.tv_more);
                divider = itemView.findViewById(R.id.divider);
            }

        }
    }

    /**
     * Measured again on each filter click and passed to the popups as their height, based on the
     * header's current measured height.
     */
    private int measureHeight() {
        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        // frame.top is the status bar height. The result is the window height minus the status
        // bar and the header's measured height.
        return DeviceUtil.getWindowHeight() - statusBarHeight - header.getMeasuredHeight();
    }

    private void jumpSearch(String tag) {
        Bundle bundle = new Bundle();
        // The search screen receives the tapped tag under arg_search_content.
        bundle.putString("arg_search_content", tag);
        context.jumpContainerActivity(HotSearchListFragment.class, bundle);
    }

    private void jumpToDetail(int id, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("prirovio33id", id);
        bundle.putInt("prirovio33position", position);
        // The page type 2 goes with the topic id and data position to the detail screen.
        bundle.putInt("arg_page_type", type);
        context.jumpContainerActivity(HotDetailFragment.class, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events stop once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A statistics event is logged each time the fragment resumes.
        Statistic.onEvent(context, "B-10");
    }
}
