/*
 * Shows a search-as-you-type list of conferences, and tapping a card opens its detail screen.
 * Every edit in the search view's text field clears the list and, for non-empty text, starts a
 * page-1 search through loadSearchList. loadSearchList cancels the previous request, asks the
 * presenter for a page, and passes the returned list to the recycler view, replacing or appending
 * rows. Scrolling for more raises page and appends the next page. The nested adapter binds each
 * ConferenceNewDetail into a card with its content, guests, start time, a coloured charge tag, a
 * status-dependent button label and a row of label chips. Tapping a chip re-runs the search with
 * that label through jumpSearch.
 */
package com.prirovio.android.expert.module.client.conference.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.client.conference.presenter.ConferenceSearchListPresenter;
import com.prirovio.android.expert.module.client.model.ConferenceNewDetail;
import com.prirovio.android.expert.module.client.model.TaskDetail;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.TextUtil;
import com.prirovio.android.expert.widget.KSHSearchView;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.span.SpanStyleHelper;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会议搜索列表
 */
public class ConferenceSearchListFragment extends BaseRecyclerViewFragment<ConferenceSearchListPresenter> implements ConferenceSearchListPresenter.ConferenceSearchListCallback {

    /**
     * 初始搜索内容
     */
    public static final String ARG_SEARCH_CONTENT = "arg_search_content";

    /**
     * Created in initKSHRecyclerView; autoLoad treats a null adapter the same as an empty one.
     */
    private ConferenceCardAdapter mAdapter;
    /**
     * Page number sent to the presenter, starting at 1. It is reset to 1 by every non-empty text
     * change, by onRefreshRecyclerView and by jumpSearch, and is raised only by
     * onLoadMoreDataForRecyclerView.
     */
    private int page = 1;
    /**
     * Handed to the adapter when it is built; showResultNoData reads its size to decide whether
     * the no-result hint appears.
     */
    private List<ConferenceNewDetail> mConferenceList = new ArrayList<>();
    /**
     * Preset search text read from ARG_SEARCH_CONTENT, or a label the user tapped in a card; an
     * empty string means no preset search.
     */
    private String search_tag = "";
    private KSHSearchView mKSHSearchView;
    /**
     * Hint text view inside the custom no-data view; it stays blank and hidden until a keyword
     * search returns no rows.
     */
    private TextView tv_no_data;
    /**
     * Latest search text, set by the text watcher and the search callback, and reused by the
     * refresh, reload and load-more requests.
     */
    private String keyword;
    /**
     * Loading row shown from the moment the text changes until a search result arrives or the text
     * becomes empty.
     */
    private LinearLayout ll_loading;
    /**
     * The search currently in flight, kept so a newer search can unsubscribe it before starting
     * its own.
     */
    private Subscription mSearchSubscription;

    @Override
    public int getContentView() {
        // The layout must provide the ll_loading and kshSearchView ids that initKSHRecyclerView
        // looks up.
        return R.layout.fragment_search_speech;
    }

    @Override
    public void initArgument(Bundle data) {
        super.initArgument(data);
        // Defaults to "" so a missing key gives an empty preset rather than null.
        search_tag = data.getString(ARG_SEARCH_CONTENT, "");
        // With preset text the keyboard starts hidden, and ADJUST_PAN pans the window instead of
        // resizing it when the keyboard opens.
        if (!TextUtils.isEmpty(search_tag))
            context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleView) {
        // No title bar is shown; the search view's cancel callback closes the screen instead.
        kshTitleView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a statistics event on every resume, not just the first one.
        Statistic.onEvent(context, "B-06");
    }

    @Override
    public void initKSHRecyclerView(final KSHRecyclerView kshRecyclerView) {
        // Looked up before the text watcher below is attached, because that watcher toggles its
        // visibility.
        ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
        mAdapter = new ConferenceCardAdapter(context, mConferenceList);
        kshRecyclerView.setAdapter(mAdapter);
        //设置分页的条数
        kshRecyclerView.setPageSize(20);
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Adds 9 dp of spacing between cards.
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 9)));
        // loadingLayout is an inherited field; it later carries the custom no-data view set below.
        kshRecyclerView.setLoadingLayout(loadingLayout);

        View no_data_view = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ImageView iv_icon_no_chance = (ImageView) no_data_view.findViewById(R.id.iv_icon_no_chance);
        // Only the text hint is shown in the empty state; the icon stays hidden.
        iv_icon_no_chance.setVisibility(View.GONE);

        tv_no_data = (TextView) no_data_view.findViewById(R.id.tv_hint);
        // Starts blank; showResultNoData fills it once a keyword search returns nothing.
        tv_no_data.setText("");
        tv_no_data.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_no_data.setTextColor(getResources().getColor(R.color.paragraphText));
        tv_no_data.setGravity(Gravity.CENTER);

        // The custom empty view is given a height of 200 dp.
        loadingLayout.setCustomNoDataView(no_data_view, DeviceUtil.getPixelFromDip(context, 200));

        // The list starts in the all-loaded state before any search has run; each result then goes
        // through onLoadDataCompleted.
        kshRecyclerView.setIsAllLoaded(true);
        //搜索页面不需要下拉刷新
        kshRecyclerView.setRefreshable(false);
        // If a refresh still fires, the indicator is ended at once and nothing is reloaded.
        kshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                kshRecyclerView.onRefreshFinished();
            }
        });
        mKSHSearchView = (KSHSearchView) view.findViewById(R.id.kshSearchView);
        mKSHSearchView.setHint("搜索会议");
        mKSHSearchView.setCancelColor(getResources().getColor(R.color.blue_dark));
        // Focus goes to the text field, but initArgument keeps the keyboard hidden when a preset
        // search is given.
        mKSHSearchView.requestFocusOnEditText();
        mKSHSearchView.setSearchCallback(new KSHSearchView.SearchCallback() {
            @Override
            public void onSearch(String s) {
                keyword = s;
                hideInputMethod(mKSHSearchView.getEt_search());
            }

            @Override
            public void onCancel() {
                context.finish();
            }
        });
        mKSHSearchView.getEt_search().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                kshRecyclerView.onLoadDataCompleted(true, true, null, false, false);
                mAdapter.notifyDataSetChanged();
                ll_loading.setVisibility(View.VISIBLE);
                keyword = s.toString();
                tv_no_data.setVisibility(View.GONE);
                keyword = s.toString();
                // Empty text leaves an empty list with no loading row and no request.
                if (TextUtils.isEmpty(s)) {
                    ll_loading.setVisibility(View.GONE);
                    kshRecyclerView.onLoadDataCompleted(true, true, null, false, true);
                } else {
                    // A changed keyword always starts again from the first page, and
                    // isNeedClear=true replaces the rows.
                    page = 1;
                    loadSearchList(keyword, true, s);
                }
            }

        });
        // Set after the watcher is attached, so a preset keyword starts the first search right
        // away.
        if (!TextUtils.isEmpty(search_tag)) {
            mKSHSearchView.setText(search_tag);
        }
    }

    /*按关键字搜索会议*/
    private void loadSearchList(String keyword_loadmore, boolean isNeedClear, Editable s) {
        if (mSearchSubscription != null) {
            mSearchSubscription.unsubscribe();
        }
        addSubscription(
                mSearchSubscription = presenter.searchConferenceV2(keyword_loadmore, page)
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> {
                            // A null response, or one with null data, passes a null list to
                            // onLoadDataCompleted.
                            ll_loading.setVisibility(View.GONE);
                            kshRecyclerView.onLoadDataCompleted(true, isNeedClear,
                                    (data == null || data.getData() == null) ? null : data.getData().getList());
                            // Runs after onLoadDataCompleted, so the hint check sees the list as
                            // updated by this result.
                            if (s != null && !TextUtils.isEmpty(s))
                                showResultNoData(s);
                        })
        );
    }

    /**
     * Does nothing unless the list is empty. Text longer than 10 characters is cut to its first 9
     * characters plus "...", and the result is stored in keyword. For example, "abcdefghijkl" (12
     * characters) becomes "abcdefghi...". The hint is then the left string, the keyword in
     * std_blue, and the right string.
     */
    private void showResultNoData(Editable s) {
        if (mConferenceList.size() == 0) {
            if (s.length() > 10) {
                StringBuffer temp = new StringBuffer(s.toString());
                keyword = temp.replace(9, temp.length(), "...").toString();
            }
            tv_no_data.setText(TextUtil.emphasizeWithColor(context, getResources().getString(R.string.speech_search_no_result_left),
                    keyword, getResources().getString(R.string.speech_search_no_result_right), R.color.std_blue));
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean autoLoad() {
        // True before the adapter exists or while it holds no rows.
        return mAdapter == null || mAdapter.getDataCount() == 0;
    }

    @Override
    public void onRefreshRecyclerView() {
        // Starts over from page 1 with the current keyword.
        page = 1;
        presenter.searchConferenceV2(keyword, page);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // Requests the current page again without changing page.
        presenter.searchConferenceV2(keyword, page);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // Raises page first so the request asks for the next page. It passes isNeedClear=false to
        // append, and a null Editable so no hint is shown.
        page++;
        loadSearchList(keyword, false, null);
    }


    @Override
    public ConferenceSearchListPresenter getPresenter() {
        // Each call builds a new presenter with this fragment as its callback.
        return new ConferenceSearchListPresenter(this);
    }

    /**
     * Setting the text triggers the text watcher, which does the actual page-1 search; search_tag
     * keeps the tapped label.
     */
    private void jumpSearch(String name) {
        search_tag = name;
        page = 1;
        mKSHSearchView.setText(search_tag);
    }

    /**
     * Measures the pixel bounds of str with the given paint, then passes that width through
     * DeviceUtil.getPixelFromDip before returning it.
     */
    public int getTextWidth(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return DeviceUtil.getPixelFromDip(context, rect.width());
    }

    /**
     * Binds ConferenceNewDetail rows into conference cards, reading outer-fragment state such as
     * presenter, context and jumpSearch.
     */
    private class ConferenceCardAdapter extends BaseHeaderAdapter<ConferenceCardAdapter.ConferenceCardHolder> {
        public ConferenceCardAdapter(Context ctx, List list) {
            super(ctx, list);
        }

        @Override
        public ConferenceCardHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the item's own layout attributes are not applied
            // against the RecyclerView.
            return new ConferenceCardHolder(LayoutInflater.from(context).inflate(R.layout.item_conference, null));
        }

        @Override
        public void onBindDataViewHolder(ConferenceCardHolder holder, int position) {
            // Rows are read from getDataList by position; a null entry leaves the recycled holder
            // exactly as it was.
            final ConferenceNewDetail detail = (ConferenceNewDetail) getDataList().get(position);
            if (detail == null) {
                return;
            }
            // Prefers the outline text the presenter derives from the content, and falls back to
            // the conference background when that is empty.
            final String bg = presenter.replaceStr(presenter.getOutLines(detail.getContent()));
            holder.tv_content.setMaxLines(4);
            holder.tv_content.setText(TextUtils.isEmpty(bg) ? detail.getConference_background() : bg);
            // Holders are recycled, so guest rows from a previous card must be removed before new
            // ones are added.
            holder.container_guest.removeAllViews();
            if (detail.getConsultants() == null || detail.getConsultants().size() == 0) {
            } else {
                int count = detail.getConsultants().size();
                for (int i = 0; i < count; i++) {
                    // Numbering uses i + 1 even when an entry is null, so guests [A, null, C]
                    // produce rows numbered 1 and 3.
                    if (detail.getConsultants().get(i) != null) {
                        TextView guest = (TextView) LayoutInflater.from(context).inflate(R.layout.conference_guest_item, null);
                        guest.setText("嘉宾" + (i + 1) + "：" + detail.getConsultants().get(i).getConsultant_company() + " " + detail.getConsultants().get(i).getConsultant_position());
                        holder.container_guest.addView(guest);
                    }
                }
            }
            // Chooses the button label in the CONFERENCE_APPLY_SUCCEEDED case below.
            final boolean isEnd = TextUtils.equals(detail.getApp_status(), "COMPLETE");
            // start_time is multiplied by 1000 to give milliseconds; the 1000L literal makes this
            // long arithmetic.
            holder.tv_desc.setText("会议时间：" + DateUtil.getFullTime(detail.getStart_time() * 1000L));

            boolean isShowTag = !TextUtils.isEmpty(detail.getCharge_tag());
            String tag = "";
            int bg_res = android.R.color.transparent;
            int text_res = android.R.color.transparent;
            // With no charge tag, tag stays empty and both colours stay transparent.
            if (isShowTag) {
                String charge_tag = detail.getCharge_tag();
                // Maps the charge tag to a label and a pair of colours. An unknown value keeps the
                // empty label but takes the company-paid colours.
                switch (charge_tag) {
                    case "FREE":
                        tag = "免费";
                        bg_res = R.color.bg_conference_bg_free;
                        text_res = R.color.bg_conference_text_free;
                        break;
                    case "PAY":
                        tag = "付费";
                        bg_res = R.color.bg_conference_bg_not_free;
                        text_res = R.color.bg_conference_text_not_free;
                        break;
                    case "PAID":
                        tag = "已购";
                        bg_res = R.color.bg_conference_bg_purchased;
                        text_res = R.color.bg_conference_text_purchased;
                        break;
                    case "COMPANY_PAID":
                        tag = "公司已购";
                        bg_res = R.color.bg_conference_bg_client_purchased;
                        text_res = R.color.bg_conference_text_client_purchased;
                        break;
                    case "PAY_MONTHLY":
                        tag = "包月";
                        bg_res = R.color.bg_conference_bg_monthly;
                        text_res = R.color.bg_conference_text_monthly;
                        break;
                    default:
                        bg_res = R.color.bg_conference_bg_client_purchased;
                        text_res = R.color.bg_conference_text_client_purchased;
                        break;
                }
            }

            // The plain name is set first. It is replaced by a styled title only for the five
            // known conference types, so other types show the bare name without the tag.
            holder.tv_title.setText(detail.getConference_name());
            if (!TextUtils.isEmpty(detail.getConference_type())) {
                String conference_type = detail.getConference_type();
                switch (conference_type) {
                    case "电话会议":
                        // The tag is prepended to the name and also passed separately, with its
                        // background and text colours and the type icon.
                        holder.tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context, tag + detail.getConference_name(), getResources().getDrawable(R.drawable.icon_conference_telephone),
                                tag, getResources().getColor(bg_res), getResources().getColor(text_res)));
                        break;
                    case "视频会议":
                        holder.tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context, tag + detail.getConference_name(), getResources().getDrawable(R.drawable.icon_conference_vedio),
                                tag, getResources().getColor(bg_res), getResources().getColor(text_res)));
                        break;
                    case "线下会议":
                        holder.tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context, tag + detail.getConference_name(), getResources().getDrawable(R.drawable.icon_conference_underline),
                                tag, getResources().getColor(bg_res), getResources().getColor(text_res)));
                        break;
                    case "视频培训":
                        holder.tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context, tag + detail.getConference_name(), getResources().getDrawable(R.drawable.icon_conference_vedio_teach),
                                tag, getResources().getColor(bg_res), getResources().getColor(text_res)));
                        break;
                    case "线下培训":
                        holder.tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context, tag + detail.getConference_name(), getResources().getDrawable(R.drawable.icon_conference_offline_teach),
                                tag, getResources().getColor(bg_res), getResources().getColor(text_res)));
                        break;
                }
            }


            // The action button's label depends on the contact task's status; a missing task or
            // empty status hides the button.
            TaskDetail contact_task_for_contact = detail.getContact_task_for_contact();
            if (contact_task_for_contact != null) {
                String status = contact_task_for_contact.getStatus();
                if (!TextUtils.isEmpty(status)) {
                    switch (status) {
                        case "CONFERENCE_APPLY_SUCCEEDED":
                            holder.tv_btn.setVisibility(View.VISIBLE);
                            // A successful application shows one label once the conference is
                            // COMPLETE and another before that.
                            if (isEnd) {
                                holder.tv_btn.setText("会议纪要");
                            } else {
                                holder.tv_btn.setText("参会信息");
                            }
                            break;
                        case "SUMMARY_BOUGHT":
                            holder.tv_btn.setVisibility(View.VISIBLE);
                            holder.tv_btn.setText("会议纪要");
                            break;
                        case "SUMMARY_APPLY":
                            holder.tv_btn.setVisibility(View.VISIBLE);
                            holder.tv_btn.setText("预约纪要");
                            // 继续按纪要是否已发布显示
                        case "COMPLETED":
                            // Reached for COMPLETED and, by falling through, for SUMMARY_APPLY.
                            // Here the label depends only on the is_mom_file_published flag.
                            if (detail.isIs_mom_file_published()) {
                                holder.tv_btn.setVisibility(View.VISIBLE);
                                holder.tv_btn.setText("会议纪要");
                            } else {
                                holder.tv_btn.setVisibility(View.VISIBLE);
                                holder.tv_btn.setText("预约纪要");
                            }
                            break;
                        case "CONFERENCE_APPLY":
                        case "FAILED":
                        case "COMPLIANCE_EXCEPTION":
                        case "CANCELED":
                            // INVISIBLE keeps the button's space in the card layout; the click
                            // listener is also cleared.
                            holder.tv_btn.setVisibility(View.INVISIBLE);
                            holder.tv_btn.setOnClickListener(null);
                            break;
                        default:
                            holder.tv_btn.setVisibility(View.INVISIBLE);
                            holder.tv_btn.setOnClickListener(null);
                    }
                } else {
                    holder.tv_btn.setVisibility(View.INVISIBLE);
                    holder.tv_btn.setOnClickListener(null);
                }
            } else {
                holder.tv_btn.setVisibility(View.INVISIBLE);
                holder.tv_btn.setOnClickListener(null);
            }
            // Set after the status branches, which may call setOnClickListener, so the button ends
            // up not clickable in every case.
            holder.tv_btn.setClickable(false);

            // Labels are comma-separated; an empty label field gives zero tags instead of
            // splitting "".
            final String[] tags = TextUtils.isEmpty(detail.getConference_label()) ? new String[0] : detail.getConference_label().split(",");
            // Resets the more button and removes old chips, because holders are recycled.
            holder.iv_more.setVisibility(View.GONE);
            holder.flowLayout.removeAllViews();
            if (TextUtils.isEmpty(detail.getConference_label()) || tags.length == 0) {
                holder.flowLayout.setVisibility(View.GONE);
                holder.iv_more.setVisibility(View.GONE);
            } else {
                holder.flowLayout.setVisibility(View.VISIBLE);
                // Row width available for chips is the window width minus 40 dp minus a 60 px
                // allowance. For example, on a 1080 px window where getPixelFromDip(40) gives 120,
                // the width is 1080 - 120 - 60 = 900.
                int width = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 40) - 60;
                // Inflated only to read the chip layout's horizontal padding for width
                // measurement.
                View view2 = LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                TextPaint paint = new TextPaint();
                int padding = view2.getPaddingLeft() + view2.getPaddingRight();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, DeviceUtil.getPixelFromDip(context, 7), DeviceUtil.getPixelFromDip(context, 4));
                // TextPaint.setTextSize takes raw pixels, so text is measured at 12 px.
                paint.setTextSize(12);
                for (int i = 0; i < tags.length; i++) {
                    final String tag1 = tags[i];
                    // A chip's width is its measured text width plus the chip layout's padding.
                    int textWidth = getTextWidth(paint, tag1) + padding;
                    if (width > textWidth) {
                        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                        textView.setOnClickListener(v -> {
                            jumpSearch(tag1);
                        });
                        textView.setText(tag1);
                        holder.flowLayout.addView(textView, params);
                        // After a chip is placed, its width and its 7 dp right margin are taken
                        // off the remaining space. For example, 900 - 150 - 21 = 729 when 7 dp is
                        // 21 px.
                        width = (int) (width - textWidth + 0.5f);
                        width -= DeviceUtil.getPixelFromDip(context, 7);
                    } else {
                        // A tag that does not fit and is not the last one shows the more button,
                        // which opens a dialog listing all tags; chip placement stops here.
                        if (tags.length - 1 != i) {
                            holder.iv_more.setVisibility(View.VISIBLE);
                            holder.iv_more.setOnClickListener(v -> {
                                DialogUtil.showFlowLayoutDialog(context, "全部标签", tags, "知道了", new DialogUtil.OnStringClickListener() {
                                    @Override
                                    public void onClick(String text) {
                                        jumpSearch(text);
                                    }
                                });
                            });
                            break;
                        }
                        //最后一个标签：不需要“更多”按钮的空间时直接显示
                        if (width > textWidth + 60) {
                            holder.iv_more.setVisibility(View.GONE);
                            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                            textView.setText(tag1);
                            holder.flowLayout.addView(textView, params);
                            textView.setOnClickListener(v -> {
                                jumpSearch(tag1);
                            });
                            break;
                        } else {
                            // Shows the more button for the last tag, and the dialog lists every
                            // tag with jumpSearch as the action for each.
                            holder.iv_more.setVisibility(View.VISIBLE);
                            holder.iv_more.setOnClickListener(v -> {
                                DialogUtil.showFlowLayoutDialog(context, "全部标签", tags, "知道了", new DialogUtil.OnStringClickListener() {
                                    @Override
                                    public void onClick(String text) {
                                        jumpSearch(text);
                                    }
                                });
                            });
                            break;
                        }
                    }
                }
            }
            // Opens the detail screen, passing the conference id under the key
            // "arg_conference_id".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putInt("arg_conference_id", detail.getId());
                    context.jumpContainerActivity(ConferenceDetailFragment.class, b);
                }
            });
        }


        /**
         * Caches the card's views; flowLayout is the fl_container view and iv_more is the view
         * with id tv_more.
         */
        class ConferenceCardHolder extends RecyclerView.ViewHolder {
            TextView tv_title, tv_content, tv_desc, tv_btn;
            LinearLayout container_guest, flowLayout;
            ImageView iv_more;

            public ConferenceCardHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
                tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
                container_guest = (LinearLayout) itemView.findViewById(R.id.container_guest);
                flowLayout = (LinearLayout) itemView.findViewById(R.id.fl_container);
                iv_more = (ImageView) itemView.findViewById(R.id.tv_more);
            }
        }
    }
}
