/*
 * Shows a paged list of viewpoints from MyViewpointListCollectPresenter, filtered by the integer
 * type passed in the arguments, and lets the user like or collect each entry. Refresh, first load
 * and load-more all call presenter.loadPagerData, and the result goes back through
 * onLoadDataListCompleted to the KSHRecyclerView. The adapter is built on the fragment's datalist,
 * so the like and collect callbacks edit entries of that same list in place and then ask for a
 * payload-only rebind of the row. When type is 1, the like and collect controls are hidden and a
 * blank spacer is shown instead.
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
import com.prirovio.android.expert.module.viewpoint.model.MyViewpointListInfo;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointDetail;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointTagDetail;
import com.prirovio.android.expert.module.viewpoint.presenter.MyViewpointListCollectPresenter;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.util.AnimationUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.BlueSideItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.android.expert.widget.textview.CollapsibleTexView;

import java.util.ArrayList;
import java.util.List;

public class MyViewpointListCollectFragment extends BaseRecyclerViewFragment<MyViewpointListCollectPresenter> implements MyViewpointListCollectPresenter.MyViewpointListCollectCallback {
    /**
     * Backing list handed to ViewpointAdapter's base class; the like and collect callbacks index
     * it by data position, without header rows.
     */
    private List<ViewpointDetail> datalist = new ArrayList<>();

    public static final String ARG_FRAGMENT_TYPE = "arg_fragment_type";

    private ViewpointAdapter mAdapter;

    /**
     * List variant read from ARG_FRAGMENT_TYPE and passed to every loadPagerData call; a value of
     * 1 also hides the like and collect controls in each row. It defaults to 0.
     */
    private int type = 0;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // The bundle must be non-null here; a missing key yields 0.
        type = bundle.getInt(ARG_FRAGMENT_TYPE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a statistics event each time the fragment resumes, not only when it is first
        // created.
        Statistic.onEvent(context,"KViewPointDetail");
    }

    @Override
    public MyViewpointListCollectPresenter getPresenter() {
        return new MyViewpointListCollectPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {
        // The title bar is hidden, so this list shows no title of its own.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Page size of 50 handed to the recycler view for its paging.
        recyclerView.setPageSize(50);
        // Item decoration spacing of 5dp and 6dp, converted to pixels for the current screen
        // density.
        recyclerView.addItemDecoration(new BlueSideItemDecoration(context, DeviceUtil.getPixelFromDip(context, 5), DeviceUtil.getPixelFromDip(context, 6)));

        mAdapter = new ViewpointAdapter(context);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefreshRecyclerView() {
        // A pull-to-refresh restarts from offset 0 with isRefresh true, the same request as the
        // first load.
        presenter.loadPagerData(this, true, type, 0);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadPagerData(this, true, type, 0);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // The offset for the next page is the number of data rows already held, e.g. 50 after one
        // full page; it is 0 if the adapter has not been built yet.
        presenter.loadPagerData(this, false, type, mAdapter == null ? 0 : mAdapter.getDataCount());
    }

    @Override
    public void onLoadDataListCompleted(boolean success, boolean isRefresh, MyViewpointListInfo data) {
        // A null response passes a null list on, together with the success flag.
        kshRecyclerView.onLoadDataCompleted(success, isRefresh, data == null ? null : data.getViewpoint_list());
    }

    @Override
    public void onCommitPraisedCompleted(boolean success, int state, int position) {

        // state is the like flag the row had when tapped. A 0 means it was not liked, so success
        // turns it on and raises the count: is_like 0 and like_count 5 become is_like 1 and
        // like_count 6. A state of 1 reverses this.
        if (success) {
            ViewpointDetail detail = datalist.get(position);
            if (detail == null) {
                return;
            }
            detail.setIs_like(state == 0 ? 1 : 0);
            detail.setLike_count(state == 0 ? detail.getLike_count() + 1 : detail.getLike_count() - 1);

            // Adapter positions include headers, so the header count is added to the data index;
            // payload 0 makes onBindViewHolder refresh only the like icon.
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderViews().size(), 0);
        }
    }

    @Override
    public void onCommitCollectCompleted(boolean success, int state, int position) {
        if (success) {
            ViewpointDetail detail = datalist.get(position);
            if (detail == null) {
                return;
            }
            // Same toggle rule as for likes: state 0 means the entry was not collected and now is.
            // No count is kept for collects.
            detail.setIs_subscribe(state == 0 ? 1 : 0);

            // Payload 1 limits the rebind to the collect icon; the toast text depends on which way
            // the state flipped.
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderViews().size(), 1);
            showToast(state == 0 ? "已收藏至“我的观点”" : "已取消收藏");
        }
    }

    private String getTagText(ViewpointTagDetail tag) {
        // Returns at most the first six characters of the tag's detail, so an eight-character
        // detail is cut to its first six. A null tag or a null detail gives an empty string.
        return tag != null && tag.getDetail() != null ? (tag.getDetail().length()<=6?tag.getDetail():tag.getDetail().substring(0,6)) : "";
    }

    /**
     * Adapter over datalist; header handling and the split between header and data rows come from
     * BaseHeaderAdapter.
     */
    private class ViewpointAdapter extends BaseHeaderAdapter<ViewpointAdapter.ViewpointHolder> {

        public ViewpointAdapter(Context context) {
            super(context, datalist);
        }

        @Override
        public ViewpointHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so layout params declared on the item's root element
            // are not applied.
            return new ViewpointHolder(LayoutInflater.from(context).inflate(R.layout.item_industry_viewpoint, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            // An empty payload list means a full bind; a non-empty one carries the 0 or 1 mode
            // sent by the like and collect callbacks.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                // The first payload is unboxed to int, so only Integer payloads are expected here.
                int mode = (int) payloads.get(0);
                final ViewpointDetail detail = datalist.get(position);
                if (detail == null) {
                    return;
                }
                if (holder instanceof ViewpointHolder) {
                    // Mode 0 redraws only the like icon and mode 1 only the collect icon, leaving
                    // the text and its collapsed state untouched.
                    if (mode == 0) {
                        ((ViewpointHolder) holder).iv_praised.setImageDrawable(
                                getResources().getDrawable(detail.getIs_like() == 0 ? R.drawable.icon_viewpoint_un_useful_2 : R.drawable.icon_viewpoint_useful_2)
                        );
                    } else if (mode == 1) {
                        ((ViewpointHolder) holder).iv_collect.setImageDrawable(
                                getResources().getDrawable(detail.getIs_subscribe() == 0 ? R.drawable.icon_viewpoint_un_collect : R.drawable.icon_viewpoint_collect)
                        );
                    }
                }
            }
        }

        @Override
        public void onBindDataViewHolder(final ViewpointHolder holder, final int position) {

            final ViewpointDetail detail = datalist.get(position);
            if (detail == null) {
                return;
            }

            holder.tv_title.setText(detail.getAuthor_name());
            // Each full bind starts collapsed at four lines, since a recycled holder may still
            // show an expanded text.
            holder.tv_content.setMaxShowLines(4);
            holder.tv_content.setAllText(detail.getDetail());

            // Tapping toggles between four lines and 1000 lines, which serves as fully expanded;
            // the text is set again so the new limit takes effect.
            holder.tv_content.setOnClickListener(v -> {
                if (holder.tv_content.isCollapse()){
                    holder.tv_content.setMaxShowLines(1000);
                }else{
                    holder.tv_content.setMaxShowLines(4);
                }
                holder.tv_content.setAllText(detail.getDetail());
            });

            // Falls back to the fixed label "深度" when the entry has no depth text.
            holder.tv_tag_0.setText(TextUtils.isEmpty(detail.getDepth_detail()) ? "深度" : detail.getDepth_detail());

            //类型为1时隐藏点赞和收藏
            boolean hideActions = type == 1;
            // The hidden like and collect icons and divider are swapped for the blank spacer, so
            // the row keeps its layout when actions are off.
            holder.iv_praised.setVisibility(hideActions ? View.GONE : View.VISIBLE);
            holder.iv_collect.setVisibility(hideActions ? View.GONE : View.VISIBLE);
            holder.divider.setVisibility(hideActions ? View.GONE : View.VISIBLE);
            holder.blank_view.setVisibility(hideActions ? View.VISIBLE : View.GONE);

            // Icons reflect the current flags: 0 shows the unselected drawable, and any other
            // value shows the selected one.
            holder.iv_praised.setImageDrawable(
                    getResources().getDrawable(detail.getIs_like() == 0 ? R.drawable.icon_viewpoint_un_useful_2 : R.drawable.icon_viewpoint_useful_2)
            );
            holder.iv_collect.setImageDrawable(
                    getResources().getDrawable(detail.getIs_subscribe() == 0 ? R.drawable.icon_viewpoint_un_collect : R.drawable.icon_viewpoint_collect)
            );

            //设置tag
            List<ViewpointTagDetail> tags = detail.getTag_list();
            // At most three tags are shown: a null list counts as 0, and five tags count as 3.
            int tagCount = tags==null?0: tags.size()>3?3:tags.size();

            // Every case sets the visibility of all three tag views, because a recycled holder may
            // still show tags from an earlier row.
            switch (tagCount){
                case 0:
                    holder.tv_tag_1.setVisibility(View.GONE);
                    holder.tv_tag_2.setVisibility(View.GONE);
                    holder.tv_tag_3.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.tv_tag_1.setText(getTagText(tags.get(0)));
                    holder.tv_tag_1.setVisibility(View.VISIBLE);
                    holder.tv_tag_2.setVisibility(View.GONE);
                    holder.tv_tag_3.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.tv_tag_1.setText(getTagText(tags.get(0)));
                    holder.tv_tag_2.setText(getTagText(tags.get(1)));
                    holder.tv_tag_1.setVisibility(View.VISIBLE);
                    holder.tv_tag_2.setVisibility(View.VISIBLE);
                    holder.tv_tag_3.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.tv_tag_1.setText(getTagText(tags.get(0)));
                    holder.tv_tag_2.setText(getTagText(tags.get(1)));
                    holder.tv_tag_3.setText(getTagText(tags.get(2)));
                    holder.tv_tag_1.setVisibility(View.VISIBLE);
                    holder.tv_tag_2.setVisibility(View.VISIBLE);
                    holder.tv_tag_3.setVisibility(View.VISIBLE);
                    break;
            }

            // Tag click listeners are set only when the tag list is non-null; each one opens
            // TagViewpointListFragment with ids taken from this entry or its tags.
            if (tags!=null){
                // The depth label opens the tag list filtered by this entry's industry and depth
                // flag.
                holder.tv_tag_0.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_id_industry",detail.getIndustry_id());
                    bundle.putInt("arg_is_has_depth",detail.getDepth());
                    context.jumpContainerActivity(TagViewpointListFragment.class, bundle);
                });

                // Each guard matches tagCount, so a listener is set only on a tag view that shows
                // a tag.
                if (tagCount > 0) {
                    holder.tv_tag_1.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("arg_id_tag",tags.get(0).getTag_id());
                        bundle.putInt("arg_id_industry",tags.get(0).getIndustry_id());
                        context.jumpContainerActivity(TagViewpointListFragment.class, bundle);
                    });
                }
                if (tagCount > 1) {
                    holder.tv_tag_2.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("arg_id_tag",tags.get(1).getTag_id());
                        bundle.putInt("arg_id_industry",tags.get(0).getIndustry_id());
                        context.jumpContainerActivity(TagViewpointListFragment.class, bundle);
                    });
                }
                if (tagCount > 2) {
                    holder.tv_tag_3.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("arg_id_tag",tags.get(2).getTag_id());
                        bundle.putInt("arg_id_industry",tags.get(0).getIndustry_id());
                        context.jumpContainerActivity(TagViewpointListFragment.class, bundle);
                    });
                }
            }

            holder.iv_praised.setOnClickListener(v -> {
                // The icon scales up and back as feedback before the request is sent; the row
                // itself changes only when the presenter reports success.
                AnimationUtil.scaleAnimation(holder.iv_praised, 1f, 1.8f, 1f);
                // Passes the current like flag and the bound position, which come back in
                // onCommitPraisedCompleted as state and position.
                presenter.commitPraised(MyViewpointListCollectFragment.this, detail.getViewpoint_id(), detail.getIs_like(), position);
            });
            holder.iv_collect.setOnClickListener(v -> {
                AnimationUtil.scaleAnimation(holder.iv_collect, 1f, 1.8f, 1f);
                // Same flow for collecting; the answer arrives in onCommitCollectCompleted.
                presenter.commitCollect(MyViewpointListCollectFragment.this, detail.getViewpoint_id(), detail.getIs_subscribe(), position);
            });
        }

        /**
         * Holds the views of one item_industry_viewpoint row, looked up once when the holder is
         * created.
         */
        public class ViewpointHolder extends RecyclerView.ViewHolder {

            TextView tv_title, tv_tag_0, tv_tag_1, tv_tag_2,tv_tag_3, tv_publish_date;
            CollapsibleTexView tv_content;
            ImageView iv_praised, iv_collect;
            View divider,blank_view;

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
                divider = itemView.findViewById(R.id.divider);
                blank_view = itemView.findViewById(R.id.blankView);
            }
        }
    }

}
