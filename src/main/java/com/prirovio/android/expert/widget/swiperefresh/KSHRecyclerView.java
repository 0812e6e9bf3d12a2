/*
 * Wraps a RecyclerView, which this layout creates and owns, with pull-to-refresh and paged
 * loading. A swipe calls KSHRecyclerViewCallback.onRefresh. Scrolling near the end asks the
 * load-more footer to load, and the footer's callback calls KSHRecyclerViewCallback.onLoadMore.
 * The caller reports each page through onLoadDataCompleted, which ends the refresh and load-more
 * state and merges the items into the BaseHeaderAdapter. It also decides whether everything is
 * loaded and updates visibility and the optional BaseLoadingLayout. setAdapter must run before any
 * scrolling, startLoading or onLoadDataCompleted, because those dereference the adapter without a
 * null check.
 */
package com.prirovio.android.expert.widget.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.retrofit.ResponseData;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新和上拉加载的组件
 * <p>
 * <p>
 * 可以支持加载组件 BaselyoutView
 */
public class KSHRecyclerView extends SwipeRefreshLayout {
    private RecyclerView recyclerView;
    private BaseHeaderAdapter adapter;
    private KSHRecyclerViewCallback callback;
    private BaseLoadingLayout loadingLayout;
    private List<View> headers;
    private List<View> footers;
    private RecyclerView.OnScrollListener mOnScrollListener;

    private BaseLoadMoreView loadMoreView;
    /**
     * Adapter position and top offset of the first attached child. They are updated on every
     * scroll-state change and overwritten by scrollToPosition(int, int), so callers can read them
     * back to restore a scroll location.
     */
    int lastPosition;
    int lastOffset;
    /**
     * A non-positional page with fewer items than this marks the list as fully loaded.
     */
    private int pageSize = 10;
    /**
     * In dp; the constructor converts it to pixels for the refresh spinner's end offset.
     */
    private static final int PROGRESS_OFFSET_RANGE = 100;

    private boolean isNoData = false;//是否空数据展示
    private boolean refreshable = true;
    private boolean loadMoreable = true;


    public KSHRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        this.addView(recyclerView);
        headers = new ArrayList<>();
        footers = new ArrayList<>();
        setProgressViewOffset(false, 0, DeviceUtil.getPixelFromDip(context, PROGRESS_OFFSET_RANGE));
        //加载更多组建的初始化
        loadMoreView = new SimpleLoadMoreView(context);
        loadMoreView.setCallback(new BaseLoadMoreView.LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                if (callback != null) {
                    // With no data yet, the request is dropped and the footer's isLoading flag is
                    // reset directly, which works because the field is protected and in the same
                    // package. A later scroll or layout can then ask again.
                    if (adapter.getDataCount() == 0) {
                        loadMoreView.isLoading = false;
                        return;
                    }
                    callback.onLoadMore();
                }
            }

            @Override
            public void onLoadCompleted(boolean isSucceed) {

            }

            @Override
            public void onAllLoaded() {

            }
        });
        //滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The listener set through setOnScrollListener sees every event before the paging
                // checks, even when load-more is off or the list is empty.
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(recyclerView, newState);
                }
                getPositionAndOffset();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrolled(recyclerView, dx, dy);
                }
                if (!isLoadMoreable()) {//不允许 不翻页
                    return;
                }
                if (adapter.getDataCount() == 0) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int lastVisibleItemPosition = -1;
                int firstVisibleItemPosition = -1;
                // Layout managers of other kinds give no positions, so the check ends without
                // loading.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                } else if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                    firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                } else {
                    return;
                }
                // Positions count headers, data and footers. The first clause matches a list that
                // fits on screen from position 0 to the last position. The second clause matches
                // while the last position is still off screen. If the last position is visible but
                // position 0 is not, neither clause holds and this path does not load.
                if ((adapter.getItemCount() - 1 == lastVisibleItemPosition && firstVisibleItemPosition == 0)
                        || (adapter.getItemCount() - 1 > lastVisibleItemPosition)) {//当页面少于一页时也要加载

                    // Fires only within the last three positions. With 20 items (positions 0–19),
                    // a last visible position of 17 is above 16 and triggers a load; 16 does not.
                    // BaseLoadMoreView.onLoadMore then ignores repeat calls while a load is
                    // pending.
                    if (lastVisibleItemPosition > adapter.getItemCount() - 4) {
                        loadMoreView.setVisibility(VISIBLE);
                        loadMoreView.onLoadMore();
                    }
                }
            }
        });
        // The spinner stays shown until onRefreshFinished or onLoadDataCompleted calls
        // setRefreshing(false).
        this.setOnRefreshListener(() -> {
            if (callback != null) {
                callback.onRefresh();
            }
        });
    }

    /**
     * 添加页面滚动监听
     *
     * @param listener
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    /**
     * 开始加载数据
     */
    public void startLoading() {
        // Makes the layout visible again after onNoData or a failed empty load hid it. The loading
        // layout and the hidden footer apply only while the adapter has no data.
        setVisibility(VISIBLE);
        //需要加载组件的情况
        if (loadingLayout != null && adapter.getDataCount() == 0) {
            loadingLayout.onLoadingStart();
        }
        //如果是首次加载，则此样式不需要显示
        if (adapter.getDataCount() == 0) {
            // The footer stays invisible until onScrolled makes it visible when it asks for the
            // next page.
            loadMoreView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置页面的adapter
     *
     * @param adapter
     */
    public void setAdapter(BaseHeaderAdapter adapter) {
        this.adapter = adapter;
        // Later addHeader, addFooter or clear calls only edit these lists. They do not call the
        // adapter's setters again or notify it.
        this.adapter.setHeaderViews(headers);
        this.adapter.setKshRecyclerView(this);
        if (loadMoreable) {
            // Appends the load-more footer after any footers added earlier, only if not already present.
            if (!footers.contains(loadMoreView)) {
                this.footers.add(footers.size(), this.loadMoreView);
            }
        } else {
            // With load-more off, the footer is removed. The contains check above means repeated
            // setAdapter calls never add it twice.
            this.footers.remove(loadMoreView);
        }
        this.adapter.setFooterViews(this.footers);
        recyclerView.setAdapter(adapter);
    }


    /**
     * 清空所有的头部信息
     */
    public void clearHeader() {
        // Does not notify the adapter.
        headers.clear();
    }

    /**
     * 清空所有的脚部信息
     */
    public void clearFooter() {
        // This also drops the load-more footer, until setAdapter or setLoadMoreable(true) adds it
        // back.
        footers.clear();
    }


    /**
     * 添加头部信息
     *
     * @param headerView
     */
    public void addHeader(View headerView) {
        if (headerView == null) {
            return;
        }
        headers.add(headerView);
    }

    public void addHeaders(List<View> headerViews) {
        if (headerViews == null) {
            return;
        }
        headers.addAll(headerViews);
    }

    public void addFooter(View footer) {
        if (footer == null) {
            return;
        }
        footers.add(footer);
    }

    public void addFooters(List<View> footers) {
        if (footers == null) {
            return;
        }
        this.footers.addAll(footers);
    }

    /**
     * 刷新完成
     *
     * @param isSucceed
     */
    @Deprecated
    public void onRefreshFinished(boolean isSucceed) {
        // isSucceed is ignored; this does the same as the no-argument overload.
        setRefreshing(false);
    }

    /**
     * 刷新完成
     */
    public void onRefreshFinished() {
        setRefreshing(false);
    }

    /**
     * 加载更多完成
     *
     * @param isSucceed
     */
    public void onLoadMoreFinished(boolean isSucceed) {
        // Clears the footer's isLoading so the next scroll near the end can ask for another page.
        // The result goes to the footer's callback, which is empty here.
        loadMoreView.onLoadFinished(isSucceed);
    }

    public void onNoData() {
        // Marks the footer as having no data, which stops its layout-time loading, then hides this
        // whole view. startLoading or a successful onLoadDataCompleted makes it visible again.
        loadMoreView.onNoData();
        setBackgroundResource(R.color.transparent);
        setVisibility(GONE);
        isNoData = true;
    }

    public void setLoadMoreable(boolean isloadMore) {
        this.loadMoreable = isloadMore;
        // Same footer handling as setAdapter. If no adapter is set yet, setAdapter picks up the
        // list change later.
        if (loadMoreable) {
            if (!footers.contains(loadMoreView)) {
                this.footers.add(footers.size(), this.loadMoreView);
            }
        } else {
            this.footers.remove(loadMoreView);
        }
        if (adapter != null) {
            adapter.setFooterViews(this.footers);
        }
    }

    public boolean isLoadMoreable() {
        return loadMoreable;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void setIsAllLoaded(boolean isAllLoaded) {
        // The footer's callback for this event is empty here, so this only sets the footer's flag.
        // true blocks BaseLoadMoreView.onLoadMore until false is passed.
        if (loadMoreView != null)
            loadMoreView.onAllLoaded(isAllLoaded);
    }

    /**
     * 显示已加载完所有数据
     */
    public void showAllLoaded() {
        if (loadMoreView != null) {
            ((SimpleLoadMoreView) loadMoreView).showAllLoad(true);
        }
    }

    public int getScrollState() {
        return recyclerView.getScrollState();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recyclerView.setLayoutManager(layout);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * 获取最后可见的position
     *
     * @return
     */
    public int getLastVisibleItemPosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int lastVisibleItemPosition = -1;
        // GridLayoutManager extends LinearLayoutManager, so grids report a position here too; any
        // other manager gives -1.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        }
        return lastVisibleItemPosition;
    }


    /**
     * 获取第一个可见的position
     *
     * @return
     */
    public int getFirstVisibleItemPosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstVisibleItemPosition = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        }
        return firstVisibleItemPosition;
    }

    /**
     * 设置使用网格布局
     *
     * @param spanCount
     */
    public void setLayoutManager(int spanCount) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Headers and every position after the data, including the load-more footer, fill
                // the whole row; data items take one cell. With spanCount 3, 1 header and 7 items:
                // position 0 gets 3, positions 1–7 get 1 and position 8 gets 3. The adapter is
                // read at layout time, so it must be set before items are laid out.
                int hearderSize = adapter.getHeaderViews().size();
                int dataSize = adapter.getDataCount();
                if (position < hearderSize) {
                    return spanCount;
                } else if (position < hearderSize + dataSize) {
                    return 1;
                }
                return spanCount;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }


    public <T> boolean onLoadDataCompleted(boolean isRefresh, ResponseData<List<T>> resposne, int position) {
        // Takes success from the response's isSucceed(), always shows the empty UI on zero data,
        // never skips the loading callback, and passes position on for a positional insert.
        return onLoadDataCompleted(resposne.isSucceed(), isRefresh, resposne.getData(), true, false, position);
    }


    public <T> boolean onLoadDataCompleted(boolean isRefresh, ResponseData<List<T>> resposne) {
        // This overload and the next treat a response as successful only when getCode() equals
        // "0000", not by isSucceed().
        return onLoadDataCompleted("0000".equals(resposne.getCode()), isRefresh, resposne.getData());
    }

    public <T> boolean onLoadDataCompleted(boolean isRefresh, ResponseData<List<T>> resposne, boolean isResponseNodataUI) {
        return onLoadDataCompleted("0000".equals(resposne.getCode()), isRefresh, resposne.getData(), isResponseNodataUI, false);
    }


    /**
     * 加载数据完成
     *
     * @param isSucceed
     * @param isRefresh 是否刷新
     * @param datas     此次所加载的数据
     * @return 加载成功、本次无数据且未展示空布局时返回 true
     */
    public boolean onLoadDataCompleted(boolean isSucceed, boolean isRefresh, List datas) {
        return onLoadDataCompleted(isSucceed, isRefresh, datas, true, false);
    }

    public boolean onLoadDataCompleted(boolean isSucceed, boolean isRefresh, List datas, boolean isResponseNodataUI) {
        return onLoadDataCompleted(isSucceed, isRefresh, datas, isResponseNodataUI, false);
    }

    /**
     * 加载数据完成
     *
     * @param isSucceed
     * @param isRefresh            是否刷新
     * @param datas                此次所加载的数据
     * @param isResponseNodataUI   接口如果返回0数据 是否展示空布局UI
     * @param isSkipLoadingCallback 跳过加载数据的回调，如果是上面true不影响继续响应
     * @return 加载成功、本次无数据且未展示空布局时返回 true
     */
    public boolean onLoadDataCompleted(boolean isSucceed, boolean isRefresh, List datas, boolean isResponseNodataUI, boolean isSkipLoadingCallback) {
        return onLoadDataCompleted(isSucceed, isRefresh, datas, isResponseNodataUI, isSkipLoadingCallback, -1);
    }

    public boolean onLoadDataCompleted(boolean isSucceed, boolean isRefresh, List datas, boolean isResponseNodataUI, boolean isSkipLoadingCallback, int position) {
        // Both states are reset before anything else, so the footer can load again and the spinner
        // stops even when the request failed.
        onLoadMoreFinished(isSucceed);
        onRefreshFinished();
        if (isSucceed) {//成功情况下
            setVisibility(View.VISIBLE);
            if (datas == null || datas.size() == 0) {//数据加载成功但是无内容
                // A refresh empties the adapter's list first, so an empty refresh result leads to
                // the no-data UI when isResponseNodataUI is true.
                if (isRefresh) {
                    adapter.getDataList().clear();
                }
                // The empty UI is shown only when the adapter holds no data after that clear. It
                // hides this view through onNoData and returns false without the final
                // loading-layout call.
                if (adapter.getDataCount() == 0 && isResponseNodataUI) {//首次进入加载空数据
                    //空窗口设置
                    if (loadingLayout != null) {
                        loadingLayout.onNoData();
                    }
                    onNoData();
                    adapter.notifyDataSetChanged();
                    return false;
                }
                //全部加载完成
                setIsAllLoaded(true);
                // This is the only path that returns true. It reports completion to the loading
                // layout even when isSkipLoadingCallback is set.
                if (loadingLayout != null) {
                    loadingLayout.onLoadingCompleted(isSucceed);
                }
                return true;
            }
            isNoData = false;
            setVisibility(View.VISIBLE);
            if (isRefresh) {
                // The list is cleared and notified before the new items go in, then notified again
                // after them. A refresh also sets all-loaded to false so paging resumes, unless
                // the size check below sets it again.
                if (adapter.getDataList() != null) {
                    adapter.getDataList().clear();
                    adapter.notifyDataSetChanged();
                    adapter.getDataList().addAll(datas);
                } else {
                    adapter.setDataList(datas);
                }
                adapter.notifyDataSetChanged();
                setIsAllLoaded(false);
            } else {
                // Inserts at position only when it is within the current data count; otherwise the
                // data is appended.
                if (position != -1 && position <= adapter.getDataCount()) {//加载数据更新
                    adapter.getDataList().addAll(position, datas);
                    // Notifications use adapter positions, which come after the headers. With 2
                    // headers, 10 items, position 4 and 5 new items, the items go in at data index
                    // 4 and notifyItemRangeInserted(6, 5) is called.
                    adapter.notifyItemRangeInserted(adapter.getHeaderViews().size() + position, datas.size());
                } else {
                    int itemCount = adapter.getDataCount();
                    adapter.getDataList().addAll(datas);
                    // With 2 headers, 10 items and 5 new items, the items land at adapter
                    // positions 12–16 and are notified as (12, 5).
                    adapter.notifyItemRangeInserted(itemCount + adapter.getHeaderViews().size(), datas.size());
                }
            }
            // Only non-positional loads can end paging by size: with pageSize 10, a 7-item page
            // sets all-loaded and a 10-item page keeps paging.
            if ((datas.size() < pageSize && position == -1) || (datas.size() == 0 && position == 0)) {
                setIsAllLoaded(true);
            }
        } else {//如果请求失败
            if (adapter != null) {
                // A failure keeps the view visible if it already shows data; with nothing loaded
                // it hides the whole layout.
                if (adapter.getDataCount() == 0) {
                    setVisibility(View.GONE);
                }
            }
        }
        // Skipped when isSkipLoadingCallback is true. Reached after a success with data and after
        // a failure.
        if (loadingLayout != null && !isSkipLoadingCallback) {
            loadingLayout.onLoadingCompleted(isSucceed);
        }
        return false;
    }


    public KSHRecyclerViewCallback getCallback() {
        return callback;
    }

    public void setCallback(KSHRecyclerViewCallback callback) {
        this.callback = callback;
    }

    public int getDataCount() {
        // Returns 0 before setAdapter rather than dereferencing a null adapter.
        return adapter == null ? 0 : adapter.getDataCount();
    }

   public interface KSHRecyclerViewCallback {
        void onLoadMore();

        void onRefresh();
    }

    public List<View> getHeaders() {
        return headers;
    }

    private void getPositionAndOffset() {
        // Works with any layout manager; nothing is recorded when none is set.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        // getChildAt(0) is the first attached child, the top item in a vertical linear list. With
        // no children, the previous values stay.
        if (topView != null) {
            //获取与该view的顶部的偏移量
            lastOffset = topView.getTop();
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);
        }
    }

    //让布局滚动到指定位置
    public void scrollToPosition(int position, int offset) {
        // Both values are recorded even when the scroll below is skipped for a negative position
        // or a missing layout manager. The cast requires a LinearLayoutManager or one of its
        // subclasses.
        lastOffset = offset;
        lastPosition = position;
        if (recyclerView.getLayoutManager() != null && position >= 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
        }
    }

    public int getLastOffset() {
        return lastOffset;
    }

    public void setLastOffset(int lastOffset) {
        this.lastOffset = lastOffset;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public BaseHeaderAdapter getAdapter() {
        return adapter;
    }

    public BaseLoadingLayout getLoadingLayout() {
        return loadingLayout;
    }

    public void setLoadingLayout(BaseLoadingLayout loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    public boolean isNoData() {
        return isNoData;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }

    public void setRefreshable(boolean isOften) {
        // Only stored; nothing in this class reads it except isRefreshable.
        this.refreshable = isOften;
    }

    public boolean isRefreshable() {
        return refreshable;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

   public RecyclerView.OnScrollListener getOnScrollListener() {
        return mOnScrollListener;
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        // Unlike addOnScrollListener, this single listener is called from the internal listener
        // before the paging checks. Passing null stops the forwarding.
        this.mOnScrollListener = onScrollListener;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        // Compared with the size of each non-positional page in onLoadDataCompleted. A value of 0
        // or less never marks the list as all loaded by size.
        this.pageSize = pageSize;
    }
}
