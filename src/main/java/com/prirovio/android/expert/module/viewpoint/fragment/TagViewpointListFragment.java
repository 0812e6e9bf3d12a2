/*
 * Shows a list of viewpoints in one of two modes: by tag, or by industry plus depth when a depth
 * argument is given. The presenter loads pages and reports back through the callback methods,
 * which set the title bar, the follow button and the list contents. Like and collect clicks on a
 * row go to the presenter, and their callbacks update the shared datalist in place before
 * redrawing only the changed icon through a payload. Follow-state changes are tracked across
 * callbacks so that onBackPressed can post at most one refresh event to EventBus.
 */
package com.prirovio.android.expert.module.viewpoint.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.eventbus.event.AttentionRefreshEvent;
import com.prirovio.android.expert.eventbus.event.ViewpointMsgEvent;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointDetail;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointListPagerInfo;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointTagDetail;
import com.prirovio.android.expert.module.viewpoint.presenter.TagViewpointListPresenter;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.util.AnimationUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.BlueSideItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.android.expert.widget.textview.CollapsibleTexView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TagViewpointListFragment extends BaseRecyclerViewFragment<TagViewpointListPresenter>
        implements TagViewpointListPresenter.TagViewpointListCallback {

    public static final String ARG_IS_HAS_DEPTH = "arg_is_has_depth";
    public static final String ARG_ID_TAG = "arg_id_tag";
    public static final String ARG_ID_INDUSTRY = "arg_id_industry";

    /**
     * Used in tag mode; set from the arguments, and 0 when the key is absent, because
     * Bundle.getInt defaults to 0.
     */
    private int tag_id;
    private int industry_id;
    /**
     * Either a depth value or the type_no_depth sentinel, which selects tag mode in every load
     * method.
     */
    private int depth_type;
    public static final int type_no_depth = -1;
    private ViewpointAdapter mAdapter;
    /**
     * Shared with ViewpointAdapter through its constructor, so indexes used here are data indexes
     * without the header offset.
     */
    private List<ViewpointDetail> datalist = new ArrayList<>();
    private String title;
    /**
     * Despite its name, holds the current follow state as 1 (followed) or 0; it is passed to
     * commitSubscribe and flipped on success.
     */
    private int isCancel;
    private boolean isBackNeedRefresh = false;
    /**
     * Follow state after the latest successful toggle; it is compared against orignAtten.
     */
    private int lastAtten;
    /**
     * Follow state as loaded from the server, kept so that toggling back to it clears
     * isBackNeedRefresh.
     */
    private int orignAtten = 0;

    //关注信息有变化时 返回后需要刷新观点列表
    private boolean allNeedRefresh = false;

    @Override
    public void initArgument(Bundle args) {
        super.initArgument(args);
        tag_id = args.getInt(ARG_ID_TAG);
        industry_id = args.getInt(ARG_ID_INDUSTRY);
        // With no depth argument this falls back to -1, so a Bundle holding only a tag id opens
        // tag mode.
        depth_type = args.getInt(ARG_IS_HAS_DEPTH, type_no_depth); //-1表示无深度
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, including a return from a screen pushed on top, not only on
        // first display.
        Statistic.onEvent(context, "KViewPointDetail");
    }

    @Override
    public TagViewpointListPresenter getPresenter() {
        return new TagViewpointListPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setLeftIcon(R.drawable.icon_arrow_left);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.addItemDecoration(new BlueSideItemDecoration(context, DeviceUtil.getPixelFromDip(context, 5),
                DeviceUtil.getPixelFromDip(context, 6)));
        // mAdapter is only assigned here, so the completion callbacks that use it rely on this
        // setup having run first.
        kshRecyclerView.setAdapter(mAdapter = new ViewpointAdapter(context));
        View noDataView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ImageView mImage = noDataView.findViewById(R.id.iv_icon_no_chance);
        mImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_bg_no_task));
        TextView mHint = noDataView.findViewById(R.id.tv_hint);
        mHint.setVisibility(View.GONE);
        // The hint text is hidden, so the empty state shows only the image, in a 200dp-tall area.
        loadingLayout.setCustomNoDataView(noDataView, DeviceUtil.getPixelFromDip(context, 200));
    }

    /**
     * Same request as onLoadDataForRecyclerView: isRefresh is true and page 0 is passed in both
     * modes.
     */
    @Override
    public void onRefreshRecyclerView() {
        if (depth_type == type_no_depth) {
            presenter.loadPageInfo(this, true, tag_id, 0);
        } else {
            presenter.getHomeInfoByDepth(this, true, industry_id, depth_type, 0);
        }
    }

    @Override
    public void onLoadDataForRecyclerView() {
        if (depth_type == type_no_depth) {
            presenter.loadPageInfo(this, true, tag_id, 0);
        } else {
            presenter.getHomeInfoByDepth(this, true, industry_id, depth_type, 0);
        }
    }

    /**
     * Differs from the refresh path only by passing false as the refresh flag; the last argument
     * is still 0.
     */
    @Override
    public void onLoadMoreDataForRecyclerView() {
        if (depth_type == type_no_depth) {
            presenter.loadPageInfo(this, false, tag_id, 0);
        } else {
            presenter.getHomeInfoByDepth(this, false, industry_id, depth_type, 0);
        }
    }

    @Override
    public void onLoadPagerInfoCompleted(boolean success, boolean isRefresh, ViewpointListPagerInfo viewpointListPagerInfo) {
        // On failure or null info the title bar is left as it was, but the list is still told the
        // load ended below.
        if (success && viewpointListPagerInfo != null) {
            if (viewpointListPagerInfo.getTag_info() != null) {
                if (depth_type == type_no_depth) {
                    // In tag mode the title joins industry and tag with a dash, for example
                    // "Energy-Solar"; in depth mode only the detail is used.
                    title = viewpointListPagerInfo.getTag_info().getIndustry_name() + "-"
                            + viewpointListPagerInfo.getTag_info().getDetail();
                } else {
                    title = viewpointListPagerInfo.getTag_info().getDetail();
                }
                kshTitleBar.setTitleText(title);

                isCancel = viewpointListPagerInfo.getTag_info().getIs_attention();
                if (isCancel == 1) {
                    kshTitleBar.setRightInfo("已关注", R.color.info_title_desc, R.drawable.icon_indutry_un_collect);
                } else {
                    kshTitleBar.setRightInfo("关注", R.color.text_blue_dark, R.drawable.icon_indutry_collect);
                }

                // Baseline for onCommitSubscribeCompleted: a later toggle counts as a change only
                // if it ends in a state different from this one.
                orignAtten = viewpointListPagerInfo.getTag_info().getIs_attention();

                // Replaced on every successful load; the handler reads isCancel when clicked, so
                // after a toggle it sends the updated state.
                kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
                    @Override
                    public void onRightAreaClick() {
                        presenter.commitSubscribe(TagViewpointListFragment.this,
                                viewpointListPagerInfo.getTag_info().getTag_id(), isCancel);
                    }

                    @Override
                    public boolean onLeftAreaClick() {
                        // Returning false leaves back handling to the title bar's default
                        // behaviour.
                        return false;
                    }
                });
            } else if (viewpointListPagerInfo.getIndustry_info() != null) {
                kshTitleBar.setTitleText(viewpointListPagerInfo.getIndustry_info() == null ?
                        "" : viewpointListPagerInfo.getIndustry_info().getIndustry_name());
            }
        }
        // Always called, so the refresh or load-more spinner stops even when the request failed.
        kshRecyclerView.onLoadDataCompleted(success, isRefresh, viewpointListPagerInfo == null ?
                null : viewpointListPagerInfo.getViewpoint_list());
    }

    /**
     * 点赞操作完成
     */
    @Override
    public void onCommitPraisedCompleted(boolean isPass, final ViewpointAdapter.ViewpointHolder viewpointHolder,
                                         int isLiked, int position) {
        if (isPass) {
            // position is the data index captured when the row was bound; the element is
            // null-checked, but the index is not range-checked.
            ViewpointDetail mViewpointDetail = datalist.get(position);
            if (mViewpointDetail == null)
                return;
            // isLiked is the state before the click, so the new state is its inverse: 0 becomes 1
            // and the count goes up, for example 5 likes become 6.
            mViewpointDetail.setIs_like(isLiked == 0 ? 1 : 0);

            //局部刷新
            mViewpointDetail.setLike_count(isLiked == 0 ? mViewpointDetail.getLike_count() + 1 : mViewpointDetail.getLike_count() - 1);
            // Adds the header count to get the adapter position; payload 0 makes the adapter
            // redraw only the like icon instead of rebinding the row.
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderViews().size(), 0);
            if (viewpointHolder != null) {
                // Pops the icon from 1x to 1.8x and back; this is skipped if the holder was not
                // passed, while the data update above still happens.
                AnimationUtil.scaleAnimation(viewpointHolder.iv_praised, 1f, 1.8f, 1f);
            }
        }
    }

    /**
     * 收藏操作完成
     */
    @Override
    public void onCommitCollectCompleted(boolean isPass, ViewpointAdapter.ViewpointHolder viewpointHolder,
                                         int isCollected, int position) {
        if (isPass) {
            ViewpointDetail mViewpointDetail = datalist.get(position);
            if (mViewpointDetail == null)
                return;

            // Same inversion as for likes: isCollected is the state before the click, and payload
            // 1 redraws only the collect icon.
            mViewpointDetail.setIs_subscribe(isCollected == 0 ? 1 : 0);
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderViews().size(), 1);
            showToast(isCollected == 0 ? "已收藏至“我的观点”" : "已取消收藏");


            if (viewpointHolder != null) {
                AnimationUtil.scaleAnimation(viewpointHolder.iv_collect, 1f, 1.8f, 1f);
            }
        }
    }


    @Override
    public void onCommitSubscribeCompleted(boolean isSuccess, int isAttention) {
        if (isSuccess) {
            // isAttention is the state that was sent, so success flips it: 1 becomes 0
            // (unfollowed) and 0 becomes 1.
            isCancel = isAttention == 1 ? 0 : 1;
            lastAtten = isCancel;

            if (isAttention == 1) {
                kshTitleBar.setRightInfo("关注", R.color.text_blue_dark, R.drawable.icon_indutry_collect);
                showToast(String.format("已将“%s”的内容移出关注列表", title));
            } else {
                kshTitleBar.setRightInfo("已关注", R.color.info_title_desc, R.drawable.icon_indutry_un_collect);
                showToast(String.format("已将“%s”的内容添加至关注列表", title));
            }

            // Toggling twice returns to orignAtten; for example 1 → 0 sets the flag true, and 0 →
            // 1 sets it false again, so no event is posted on back.
            isBackNeedRefresh = lastAtten != orignAtten;
            if (isBackNeedRefresh) {
                // Follow-state info is requested again only while the state differs from the
                // loaded one; the result is handled in onGetFocusInfo.
                presenter.getTabInfo(this);
            }
        }
    }

    @Override
    public void onGetFocusInfo(boolean isSuccess, int isAttention) {
        if (isSuccess) {
            // Compares against the value stored under this preferences key and writes it back on
            // change, so only a real change sets allNeedRefresh.
            if (SharedPreferenceHelper.getInt("is tag has attention") != isAttention) {
                SharedPreferenceHelper.putInt("is tag has attention", isAttention);
                allNeedRefresh = true;
            }
        } else {
            // A failed request clears the flag even if an earlier call set it.
            allNeedRefresh = false;
        }
    }

    @Override
    public boolean onBackPressed() {
        // allNeedRefresh takes priority over isBackNeedRefresh, so at most one of the two events
        // is posted; back handling always goes to super.
        if (allNeedRefresh) {
            ViewpointMsgEvent mViewpointEvent = new ViewpointMsgEvent();
            mViewpointEvent.setNeedRefresh(1);
            EventBus.getDefault().post(mViewpointEvent);
            return super.onBackPressed();
        } else if (isBackNeedRefresh) {
            AttentionRefreshEvent event = new AttentionRefreshEvent();
            event.setType(1);
            EventBus.getDefault().post(event);
            return super.onBackPressed();
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_base_recycler_white_bg;
    }


    public class ViewpointAdapter extends BaseHeaderAdapter<ViewpointAdapter.ViewpointHolder> {

        public ViewpointAdapter(Context mContext) {
            // Passes the fragment's list, so changes made by the completion callbacks are seen by
            // the adapter without copying.
            super(mContext, TagViewpointListFragment.this.datalist);
        }

        @Override
        public ViewpointHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the root view's layout params from the item layout
            // are not applied against the RecyclerView.
            return new ViewpointHolder(LayoutInflater.from(context).inflate(R.layout.item_industry_viewpoint, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            // A full bind runs when there is no payload; otherwise only the first payload is read
            // and cast to int, matching the 0 or 1 sent by notifyItemChanged.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                int payload = (int) payloads.get(0);
                // Payload binds receive the adapter position, so the header count is subtracted
                // here to get the data index.
                ViewpointDetail mViewpointDetail = datalist.get(position - getHeaderViews().size());
                if (mViewpointDetail == null)
                    return;

                if (holder instanceof ViewpointHolder) {
                    if (payload == 0) {
                        ((ViewpointHolder)holder).iv_praised.setImageDrawable(getResources().getDrawable(mViewpointDetail.getIs_like() == 0 ?
                                R.drawable.icon_viewpoint_un_useful_2 : R.drawable.icon_viewpoint_useful_2));
                    } else if (payload == 1) {
                        ((ViewpointHolder)holder).iv_collect.setImageDrawable(getResources().getDrawable(mViewpointDetail.getIs_subscribe() == 0 ?
                                R.drawable.icon_viewpoint_un_collect : R.drawable.icon_viewpoint_collect));
                    }
                }
            }
        }

        @Override
        public void onBindDataViewHolder(final ViewpointHolder viewpointHolder, int position) {
            // Here position is used directly as the data index, and the click lambdas below
            // capture it for the like and collect callbacks.
            final ViewpointDetail mViewpointDetail = datalist.get(position);
            if (mViewpointDetail == null) {
                return;
            }

            viewpointHolder.tv_title.setText(mViewpointDetail.getAuthor_name());
            viewpointHolder.tv_content.setMaxShowLines(4);
            viewpointHolder.tv_content.setAllText(mViewpointDetail.getDetail());
            // Tapping toggles between 4 lines and a cap of 1000; the text is set again so the view
            // lays out using the new limit.
            viewpointHolder.tv_content.setOnClickListener(v -> {
                // 设置监听事件后 需要自己设置展开或者收起的逻辑
                if (viewpointHolder.tv_content.isCollapse()) {
                    viewpointHolder.tv_content.setMaxShowLines(1000);
                } else {
                    viewpointHolder.tv_content.setMaxShowLines(4);//收起后显示的行数
                }
                viewpointHolder.tv_content.setAllText(mViewpointDetail.getDetail());
            });
            // Falls back to a fixed label when the depth text is empty or null.
            viewpointHolder.tv_tag_0.setText(TextUtils.isEmpty(mViewpointDetail.getDepth_detail()) ? "深度" : mViewpointDetail.getDepth_detail());

            //正常图标
            viewpointHolder.iv_praised.setImageDrawable(getResources().getDrawable(mViewpointDetail.getIs_like() == 0 ? R.drawable.icon_viewpoint_un_useful_2 : R.drawable.icon_viewpoint_useful_2));
            viewpointHolder.iv_collect.setImageDrawable(getResources().getDrawable(mViewpointDetail.getIs_subscribe() == 0 ? R.drawable.icon_viewpoint_un_collect : R.drawable.icon_viewpoint_collect));

            final List<ViewpointTagDetail> mTagList = mViewpointDetail.getTag_list();
            // At most three tags are shown; for example five tags give size 3, and a null list
            // gives 0.
            int size = mTagList == null ? 0 : (mTagList.size() > 3 ? 3 : mTagList.size());
            // Each case sets visibility for all three tag views, because holders are recycled and
            // may still show tags from an earlier row.
            switch (size) {
                case 0:
                    viewpointHolder.tv_tag_1.setVisibility(View.GONE);
                    viewpointHolder.tv_tag_2.setVisibility(View.GONE);
                    viewpointHolder.tv_tag_3.setVisibility(View.GONE);
                    break;
                case 1:
                    viewpointHolder.tv_tag_1.setText(getTagText(mTagList.get(0)));
                    viewpointHolder.tv_tag_1.setVisibility(View.VISIBLE);
                    viewpointHolder.tv_tag_2.setVisibility(View.GONE);
                    viewpointHolder.tv_tag_3.setVisibility(View.GONE);
                    break;
                case 2:
                    viewpointHolder.tv_tag_1.setText(getTagText(mTagList.get(0)));
                    viewpointHolder.tv_tag_2.setText(getTagText(mTagList.get(1)));
                    viewpointHolder.tv_tag_1.setVisibility(View.VISIBLE);
                    viewpointHolder.tv_tag_2.setVisibility(View.VISIBLE);
                    viewpointHolder.tv_tag_3.setVisibility(View.GONE);
                    break;
                case 3:
                    viewpointHolder.tv_tag_1.setText(getTagText(mTagList.get(0)));
                    viewpointHolder.tv_tag_2.setText(getTagText(mTagList.get(1)));
                    viewpointHolder.tv_tag_3.setText(getTagText(mTagList.get(2)));
                    viewpointHolder.tv_tag_1.setVisibility(View.VISIBLE);
                    viewpointHolder.tv_tag_2.setVisibility(View.VISIBLE);
                    viewpointHolder.tv_tag_3.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Click handlers are attached only when the tag list is non-null; tag views with no
            // handler set here are hidden by the switch.
            if (mTagList != null) {
                // Opens another instance of this fragment in depth mode, passing no tag id.
                viewpointHolder.tv_tag_0.setOnClickListener(v -> {
                    Bundle mArgs = new Bundle();
                    mArgs.putInt(ARG_ID_INDUSTRY, mViewpointDetail.getIndustry_id());
                    mArgs.putInt(ARG_IS_HAS_DEPTH, mViewpointDetail.getDepth());
                    context.onAction(new TagViewpointListFragment(), mArgs, true, false);
                });
                if (size > 0) {
                    // Opens this fragment in tag mode for the chosen tag; the tag 2 and tag 3
                    // handlers also pass the first tag's industry id.
                    viewpointHolder.tv_tag_1.setOnClickListener(v -> {
                        Bundle mArgs = new Bundle();
                        mArgs.putInt(ARG_ID_TAG, mTagList.get(0).getTag_id());
                        mArgs.putInt(ARG_ID_INDUSTRY, mTagList.get(0).getIndustry_id());
                        context.onAction(new TagViewpointListFragment(), mArgs, true, false);
                    });
                }
                if (size > 1) {
                    viewpointHolder.tv_tag_2.setOnClickListener(v -> {
                        Bundle mArgs = new Bundle();
                        mArgs.putInt(ARG_ID_TAG, mTagList.get(1).getTag_id());
                        mArgs.putInt(ARG_ID_INDUSTRY, mTagList.get(0).getIndustry_id());
                        context.onAction(new TagViewpointListFragment(), mArgs, true, false);
                    });
                }
                if (size > 2) {
                    viewpointHolder.tv_tag_3.setOnClickListener(v -> {
                        Bundle mArgs = new Bundle();
                        mArgs.putInt(ARG_ID_TAG, mTagList.get(2).getTag_id());
                        mArgs.putInt(ARG_ID_INDUSTRY, mTagList.get(0).getIndustry_id());
                        context.onAction(new TagViewpointListFragment(), mArgs, true, false);
                    });
                }
            }

            //点赞
            viewpointHolder.iv_praised.setOnClickListener(v -> presenter.commitPraised(TagViewpointListFragment.this, viewpointHolder, mViewpointDetail.getViewpoint_id(),
                    mViewpointDetail.getIs_like(), position));

            // The state before the click is sent; onCommitCollectCompleted inverts it after a
            // successful request.
            viewpointHolder.iv_collect.setOnClickListener(v -> presenter.commitCollect(TagViewpointListFragment.this, viewpointHolder, mViewpointDetail.getViewpoint_id(),
                    mViewpointDetail.getIs_subscribe(), position));
        }

        /**
         * 控制六个字
         */
        private String getTagText(ViewpointTagDetail mViewpointTagDetail) {
            // Returns "" for a null tag or null detail and cuts longer text to six UTF-16 chars,
            // so "ABCDEFGH" becomes "ABCDEF".
            return mViewpointTagDetail == null || mViewpointTagDetail.getDetail() == null ? "" :
                    (mViewpointTagDetail.getDetail().length() <= 6 ? mViewpointTagDetail.getDetail() : mViewpointTagDetail.getDetail().substring(0, 6));
        }

        /**
         * Caches the row's child views; iv_praised and iv_collect are also used by the fragment's
         * callbacks for the scale animation.
         */
        public class ViewpointHolder extends RecyclerView.ViewHolder {

            TextView tv_publish_date;
            TextView tv_title;
            CollapsibleTexView tv_content;
            TextView tv_tag_0;
            TextView tv_tag_1;
            TextView tv_tag_2;
            TextView tv_tag_3;
            ImageView iv_praised;
            ImageView iv_collect;

            public ViewpointHolder(View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_tag_0 = itemView.findViewById(R.id.tv_0);
                tv_tag_1 = itemView.findViewById(R.id.tv_1);
                tv_tag_2 = itemView.findViewById(R.id.tv_2);
                tv_tag_3 = itemView.findViewById(R.id.tv_3);
                tv_publish_date = itemView.findViewById(R.id.tv_date);
                iv_collect = itemView.findViewById(R.id.iv_collect);
                iv_praised = itemView.findViewById(R.id.iv_praise);
            }
        }
    }
}
