/*
 * Runs a search screen for research reports. Each edit of the search box cancels the previous
 * request, resets to page 1 and asks the presenter for matching reports. The reports are handed to
 * the recycler view and shown as cards with the keyword highlighted. The keyword field is shared
 * state: the text watcher, the search callback and the no-result hint write it, while the adapter
 * and the paging methods read it. Tapping a tag on a card, or in the all-tags dialog, writes that
 * tag into the search box, and tapping a card opens the report's detail fragment with its id.
 */
package com.prirovio.android.expert.module.client.research.view;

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
import com.prirovio.android.expert.module.client.model.ResearchDetail;
import com.prirovio.android.expert.module.client.research.presenter.ResearchSearchListPresenter;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.HighLightKeyWordUtil;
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
 * 研报搜索
 */
public class ResearchSearchListFragment extends BaseRecyclerViewFragment<ResearchSearchListPresenter> implements ResearchSearchListPresenter.ResearchSearchCallback {
    private KSHSearchView mKSHSearchView;
    private ResearchCardAdapter mAdapter;
    private TextView tv_no_data;
    /**
     * One-based page number. New text, tag taps and refresh set it back to 1, and load-more
     * increments it.
     */
    private int page = 1;
    public static final String ARG_SEARCH_RESEARCH_CONTENT = "arg_search_research_content";
    /**
     * Backing list handed to the adapter's constructor. showResultNoData reads its size to decide
     * whether the no-result hint is shown.
     */
    private List<ResearchDetail> mResearchList = new ArrayList<>();
    /**
     * Defaults to an empty string rather than null, so the TextUtils.isEmpty checks treat "no tag
     * passed" and "empty tag" alike.
     */
    private String search_tag = "";
    private String keyword;
    private LinearLayout ll_loading;
    /**
     * Holds the latest request so that the next edit of the search box can unsubscribe it. Only
     * the result for the current text then reaches the list.
     */
    private Subscription mSearchSubscription;

    @Override
    public void initArgument(Bundle args) {
        super.initArgument(args);
        // A non-empty tag means the screen opens with a search already filled in. In that case the
        // window starts with the soft keyboard hidden and in pan mode, even though the search view
        // later requests focus.
        search_tag = args.getString(ARG_SEARCH_RESEARCH_CONTENT, "");
        if (!TextUtils.isEmpty(search_tag)) {
            context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_search_speech;
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(final KSHRecyclerView kshRecyclerView) {
        ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
        kshRecyclerView.setAdapter(mAdapter = new ResearchCardAdapter(context));
        // Twenty items per page.
        kshRecyclerView.setPageSize(20);
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 9)));
        kshRecyclerView.setLoadingLayout(loadingLayout);

        // 定义空视图
        View emptyView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ImageView iv_icon_no_chance = (ImageView) emptyView.findViewById(R.id.iv_icon_no_chance);
        iv_icon_no_chance.setVisibility(View.GONE);
        tv_no_data = (TextView) emptyView.findViewById(R.id.tv_hint);
        // The hint starts blank. showResultNoData fills it only after a non-empty search returns.
        tv_no_data.setText("");
        tv_no_data.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_no_data.setTextColor(getResources().getColor(R.color.paragraphText));
        tv_no_data.setGravity(Gravity.CENTER);
        loadingLayout.setCustomNoDataView(emptyView, DeviceUtil.getPixelFromDip(context, 200));
        kshRecyclerView.setIsAllLoaded(true);
        kshRecyclerView.setRefreshable(false);//禁用下拉刷新

        // Pull-to-refresh is disabled above. If a refresh still fires, this listener only ends the
        // spinner and loads nothing.
        kshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                kshRecyclerView.onRefreshFinished();
            }
        });

        mKSHSearchView = (KSHSearchView) view.findViewById(R.id.kshSearchView);
        mKSHSearchView.setHint("搜索研报");
        mKSHSearchView.setCancelColor(getResources().getColor(R.color.blue_dark));
        mKSHSearchView.requestFocusOnEditText();
        // Submitting the search sets the keyword and closes the keyboard. It starts no request
        // itself, because requests are started by the text watcher. Cancel closes the whole
        // hosting activity.
        mKSHSearchView.setSearchCallback(new KSHSearchView.SearchCallback() {
            @Override
            public void onSearch(String searchWord) {
                keyword = searchWord;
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
                // Steps run in this order: drop any in-flight request, pass the recycler view a
                // null list as a refresh, show the loading row and hide the old hint. Only then is
                // the new text checked.
                if (mSearchSubscription != null) mSearchSubscription.unsubscribe();
                kshRecyclerView.onLoadDataCompleted(true, true, null, false, false);
                mAdapter.notifyDataSetChanged();
                ll_loading.setVisibility(View.VISIBLE);
                keyword = s.toString();
                tv_no_data.setVisibility(View.GONE);
                keyword = s.toString();
                // Empty text sends no request and hides the loading row again. The page number is
                // left unchanged.
                if (TextUtils.isEmpty(s)) {
                    ll_loading.setVisibility(View.GONE);
                    kshRecyclerView.onLoadDataCompleted(true, true, null, false, true);
                } else {
                    // Each non-empty edit restarts at the first page with refresh set. The
                    // editable is passed along so a no-result hint can quote it.
                    page = 1;
                    loadResearchList(keyword, true, s);
                }
            }
        });

        // The tag is written to the search box last, after the adapter, empty view and text
        // watcher are all set up.
        if (!TextUtils.isEmpty(search_tag)) {
            mKSHSearchView.setText(search_tag);
        }
    }

    /**
     * Loads one page for searchWord using the current page field. The presenter's observable runs
     * on a new thread and its result is delivered on the main thread. The result list, or null
     * when data is null, goes to onLoadDataCompleted with the given refresh flag. On an error,
     * only the loading row is hidden.
     */
    private void loadResearchList(String searchWord, final boolean refresh, final Editable editable) {
        addSubscription(mSearchSubscription = presenter
                .loadSearchList(searchWord, page)
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    ll_loading.setVisibility(View.GONE);
                    kshRecyclerView.onLoadDataCompleted(true, refresh, data == null ? null : data.getData().getList());
                    // The hint is considered only when the search text is non-empty. An empty box
                    // never shows "no result".
                    if (editable != null && !TextUtils.isEmpty(editable)) {
                        showResultNoData(editable);
                    }
                }, throwable -> ll_loading.setVisibility(View.GONE)));
    }

    /**
     * Shows "no result for <keyword>" with the keyword in blue, but only when the adapter's list
     * is empty after the load. Text longer than 10 characters keeps its first 9 characters plus
     * "...": for example, 12 characters "abcdefghijkl" become "abcdefghi...". The field keyword
     * itself is replaced, and the adapter and the paging methods read that same field.
     */
    private void showResultNoData(Editable editable) {
        int length = editable.length();
        if (mResearchList.size() == 0) {
            if (length > 10) {
                StringBuffer buffer = new StringBuffer(editable.toString());
                keyword = buffer.replace(9, buffer.length(), "...").toString();
            }

            tv_no_data.setText(TextUtil.emphasizeWithColor(context, getResources().getString(R.string.speech_search_no_result_left),
                    keyword, getResources().getString(R.string.speech_search_no_result_right), R.color.std_blue));
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty; first-page loading goes through loadResearchList instead.
     */
    @Override
    public void onLoadDataForRecyclerView() {

    }

    /**
     * Resets to the first page and calls the presenter with the current keyword. The returned
     * observable is not subscribed here.
     */
    @Override
    public void onRefreshRecyclerView() {
        page = 1;
        presenter.loadSearchList(keyword, page);
    }

    /**
     * Advances the page and calls the presenter for it with the current keyword.
     */
    @Override
    public void onLoadMoreDataForRecyclerView() {
        page++;
        presenter.loadSearchList(keyword, page);
    }

    @Override
    public ResearchSearchListPresenter getPresenter() {
        return new ResearchSearchListPresenter(this);
    }

    /**
     * Binds each ResearchDetail in mResearchList to a card showing the title, background text,
     * publish date and a single row of clickable tags. Any tags that do not fit behind the row are
     * reached through a "more" icon.
     */
    private class ResearchCardAdapter extends BaseHeaderAdapter<ResearchCardAdapter.ConferenceCardHolder> {
        public ResearchCardAdapter(Context context) {
            super(context, mResearchList);
        }

        @Override
        public ResearchCardAdapter.ConferenceCardHolder onCreateDataViewHolder(ViewGroup parent, int position) {
            return new ConferenceCardHolder(LayoutInflater.from(context).inflate(R.layout.item_research, null));
        }

        @Override
        public void onBindDataViewHolder(ResearchCardAdapter.ConferenceCardHolder holder, int position) {
            final ResearchDetail detail = (ResearchDetail) getDataList().get(position);
            // A null entry leaves the recycled holder's views as they were last bound.
            if (detail == null) return;
            // The title gets a leading icon, and the background text is highlighted in red
            // wherever the current keyword occurs.
            holder.tv_title.setText(SpanStyleHelper.setLeftImage(getResources().getDrawable(R.drawable.icon_research_common), detail.getTitle(), keyword,
                    getResources().getColor(R.color.std_red)));

            holder.tv_content.setText(HighLightKeyWordUtil.getHighLightKeyWord(getResources().getColor(R.color.std_red), detail.getBackground(), keyword));
            holder.tv_desc.setText(DateUtil.getYYMMDDTime(detail.getPublish_time()) + "发布");
            // INVISIBLE rather than GONE, so the button's space stays in the card layout.
            holder.tv_btn.setVisibility(View.INVISIBLE);
            //绘制Flow布局
            if (!TextUtils.isEmpty(detail.getTags())) {
                // Tags are a single "/"-separated string. A string made only of slashes, such as
                // "//", splits to a zero-length array and hides the tag row.
                final String[] mhtags = detail.getTags().split("/");
                holder.iv_more.setVisibility(View.GONE);
                // Holders are recycled, so tags from a previous bind are removed and the more icon
                // is reset before the row is rebuilt.
                holder.flowLayout.removeAllViews();
                if (mhtags == null || mhtags.length == 0) {
                    holder.flowLayout.setVisibility(View.GONE);
                    holder.iv_more.setVisibility(View.GONE);
                } else {
                    holder.flowLayout.setVisibility(View.VISIBLE);
                    int screenWidth = DeviceUtil.getWindowWidth();
                    // The room for tags is the screen width minus 40dp and a further 60 pixels.
                    int contentWidth = screenWidth - DeviceUtil.getPixelFromDip(context, 40) - 60;
                    LayoutInflater inflater = LayoutInflater.from(context);//导入布局管理器
                    // This view is inflated only to read the tag layout's horizontal padding,
                    // which is added to each measured text width.
                    View view = inflater.inflate(R.layout.item_search_tag, null);
                    TextPaint paint = new TextPaint();
                    int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);//这里必须是LinearLayout.LayoutParams
                    params.setMargins(
                            0, 0,
                            DeviceUtil.getPixelFromDip(context, 7),
                            DeviceUtil.getPixelFromDip(context, 4));
                    paint.setTextSize(12);
                    float textWidth = 0;
                    int length = mhtags.length;
                    // Tags are placed left to right while each padded width is below the room
                    // left. Each placed tag subtracts its rounded width plus the 7dp right margin.
                    // For example, with 300 px of room, tags of 120 and 150, and 7dp equal to 14
                    // px: 300 becomes 166, and then 2. A third tag of 50 then no longer fits.
                    for (int i = 0; i < length; i++) {
                        String tag = mhtags[i];
                        textWidth = getTextWidth(paint, tag) + horizontalPadding;
                        if (contentWidth > textWidth) {
                            final TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    jumpSearch(tag);
                                }
                            });
                            textView.setText(tag);
                            holder.flowLayout.addView(textView, params);
                            contentWidth = (int) (contentWidth - textWidth + 0.5f) -
                                    DeviceUtil.getPixelFromDip(context, 7);
                        } else {
                            // A tag that does not fit shows the more icon, and tapping that icon
                            // opens a dialog listing every tag. Each tag in the dialog, like each
                            // tag in the row, starts a new search when tapped.
                            if (mhtags.length - 1 == i) {
                                float finalTextWidth = textWidth;
                                if (contentWidth > 60 + finalTextWidth) {
                                    holder.iv_more.setVisibility(View.GONE);
                                    final TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                                    textView.setText(tag);
                                    holder.flowLayout.addView(textView, params);
                                    textView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            jumpSearch(tag);
                                        }
                                    });
                                    contentWidth = (int) (contentWidth - textWidth + 0.5f) -
                                            DeviceUtil.getPixelFromDip(context, 7);

                                } else {
                                    holder.iv_more.setVisibility(View.VISIBLE);
                                    holder.iv_more.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogUtil.showFlowLayoutDialog(context, "全部标签", mhtags, "知道了", new DialogUtil.OnStringClickListener() {
                                                @Override
                                                public void onClick(String s) {
                                                    jumpSearch(s);
                                                }
                                            });
                                        }
                                    });
                                }
                            } else {
                                holder.iv_more.setVisibility(View.VISIBLE);
                                holder.iv_more.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtil.showFlowLayoutDialog(context, "全部标签", mhtags, "知道了", new DialogUtil.OnStringClickListener() {
                                            @Override
                                            public void onClick(String s) {
                                                jumpSearch(s);
                                            }
                                        });
                                    }
                                });
                                // Placement stops at the first tag that does not fit. Later tags
                                // are not tried, even if they are shorter.
                                break;
                            }
                        }
                    }
                }
            } else {
                holder.flowLayout.removeAllViews();
                holder.iv_more.setVisibility(View.GONE);
            }

            // Opens the detail fragment with the report id under "arg_research_id".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_research_id", detail.getId());
                    context.jumpContainerActivity(ResearchDetailFragment.class, bundle);

                }
            });
        }

        /**
         * Looks up the card's views once per holder so that binds reuse them. The ImageView for
         * "more" sits under the id tv_more.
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

    /**
     * Starts a search from a tag by writing it to the search box, with the page reset to 1.
     */
    private void jumpSearch(String meaning) {
        this.search_tag = meaning;
        page = 1;
        mKSHSearchView.setText(search_tag);
    }

    /**
     * 获取文本的像素宽度
     */
    public int getTextWidth(Paint paint, String str) {
        // Measures the pixel bounds of the whole string with the given paint. The bounds width is
        // then passed through getPixelFromDip before being returned.
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return DeviceUtil.getPixelFromDip(context, rect.width());
    }
}
