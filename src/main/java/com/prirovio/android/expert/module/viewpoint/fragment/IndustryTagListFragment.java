/*
 * Lists every tag of one industry, whose id comes from the arguments, in three sections: a
 * two-column grid with images, a four-column grid of coloured circles, and a wrapping flow of text
 * tags. On each successful load the presenter sorts the tags into the three lists, and a header is
 * rebuilt for each non-empty list in that order. The outer recycler view's own data adapter is a
 * placeholder with one-pixel rows, so all visible content lives in these headers. Tapping any tag
 * opens IndustryVpListFragment with the tag's industry id and text.
 */
package com.prirovio.android.expert.module.viewpoint.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.viewpoint.model.TagsListInfo;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointTagDetail;
import com.prirovio.android.expert.module.viewpoint.model.service.TagsCategoryInfo;
import com.prirovio.android.expert.module.viewpoint.presenter.IndustryTagListPresenter;
import com.prirovio.android.expert.util.ColorResourceUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.GridItemColorfulDecoration;
import com.prirovio.android.expert.widget.headerablerecycleview.GridItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 页面名称：行业标签列表
 * 功能：显示某行业的所有标签（方型、圆型、流式）
 */
public class IndustryTagListFragment extends BaseRecyclerViewFragment<IndustryTagListPresenter> implements IndustryTagListPresenter.IndustryTagListCallback {
    /**
     * Argument key for the industry whose tags are loaded; jumpTagVpFragment also uses it to pass
     * the id on.
     */
    public static final String ARG_INDUSTRY_ID = "arg_industry_id";

    private int industry_id;
    /**
     * Result of the last successful categorisation; autoLoad checks it to decide whether a load is
     * still needed.
     */
    private TagsCategoryInfo info;
    //三个列表：方形、圆形、流式
    private List<ViewpointTagDetail> type_square_list = new ArrayList<>();
    /**
     * Each of the three lists is shared by reference with the adapter or header built from it, so
     * it is refilled in place rather than replaced.
     */
    private List<ViewpointTagDetail> type_circle_list = new ArrayList<>();
    private List<ViewpointTagDetail> type_flow_list = new ArrayList<>();

    @Override
    public void initArgument(Bundle argument) {
        super.initArgument(argument);
        // getInt returns 0 when the key is absent, so the tags of industry 0 are requested in that
        // case.
        industry_id = argument.getInt(ARG_INDUSTRY_ID);
    }

    @Override
    public IndustryTagListPresenter getPresenter() {
        return new IndustryTagListPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {
        titleBar.setTitleText("行业标签");
        titleBar.setLeftIcon(R.drawable.icon_arrow_left);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.setLoadMoreable(false);
        // A placeholder data adapter is set before any data arrives, and a new one is set again
        // after every successful load.
        kshRecyclerView.setAdapter(new EmptyAdapter(context));
    }

    @Override
    public void onRefreshRecyclerView() {
        // Refresh and first load send the same request for all tags of the industry.
        presenter.loadAllTags(this, industry_id);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadAllTags(this, industry_id);
    }

    @Override
    public void onLoadTagsCompleted(boolean success, TagsListInfo tagsListInfo) {
        // A failed load leaves the existing headers and lists untouched and only reports the
        // result to the recycler view.
        if (success && tagsListInfo != null) {
            // Old headers are removed first; without this, each reload would stack a second copy
            // of every section.
            kshRecyclerView.clearHeader();
            kshRecyclerView.clearFooter();

            // The presenter splits the flat tag list into header (square), industry (circle) and
            // footer (flow) groups.
            info = presenter.categoryTags(tagsListInfo.getTag_list());
            if(info != null) {
                // If categoryTags returns null, the lists are not cleared, and the headers below
                // are rebuilt from the previous contents.
                type_square_list.clear();
                type_square_list.addAll(info.getHeader_list());
                type_circle_list.clear();
                type_circle_list.addAll(info.getIndustry_list());
                type_flow_list.clear();
                type_flow_list.addAll(info.getFooter_list());
            }
            //add headers
            if (type_square_list.size() > 0) {
                addSquareHeader();
            }
            if (type_circle_list.size() > 0) {
                addCircleHeader();
            }
            if (type_flow_list.size() > 0) {
                addFlowHeader();
            }
            //set data adapter
            kshRecyclerView.setAdapter(new EmptyAdapter(context));
        }
        // No data list is passed, because the sections are shown as headers rather than as adapter
        // rows.
        kshRecyclerView.onLoadDataCompleted(success, true, null, false, false);
    }

    //---------------------------handle type square-------------------------------------------------
    private void addSquareHeader() {
        View header = LayoutInflater.from(context).inflate(R.layout.layout_only_recyclerview, null);
        RecyclerView recyclerView = (RecyclerView) header.findViewById(R.id.recyclerView);
        // Two columns of image cards; this header's inner recycler view shows the whole square
        // list.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.addItemDecoration(new GridItemDecoration(DeviceUtil.getPixelFromDip(context, 8), 2, 0, 1));
        recyclerView.setAdapter(new HeaderTypeAdapter(context));
        kshRecyclerView.addHeader(header);
    }

    private class HeaderTypeAdapter extends BaseHeaderAdapter<HeaderTypeAdapter.HeaderTypeHolder> {

        public HeaderTypeAdapter(Context context) {
            // Binds directly to type_square_list, so positions index that list.
            super(context, type_square_list);
        }

        @Override
        public HeaderTypeHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new HeaderTypeHolder(LayoutInflater.from(context).inflate(R.layout.item_speech_classfy, null));
        }

        @Override
        public void onBindDataViewHolder(HeaderTypeHolder holder, int position) {
            final ViewpointTagDetail data = type_square_list.get(position);
            if (data == null) {
                return;
            }
            //加载标签图片
            CPVImageLoader.getInstance().load(context, data.getImage_url()).into(holder.iv_circle);
            holder.tv_title.setText(data.getDetail());
            // Shows the viewpoint count followed by 条观点; for example, 12 becomes "12条观点".
            holder.tv_desc.setText(data.getViewpoint_count()+"条观点");
            holder.itemView.setOnClickListener(v -> {
                // The tag's text is passed on as the industry name for the next screen.
                jumpTagVpFragment(data.getIndustry_id(), data.getDetail());
            });
        }

        class HeaderTypeHolder extends RecyclerView.ViewHolder {
            private ImageView iv_circle;
            private TextView tv_title;
            private TextView tv_desc;

            public HeaderTypeHolder(View itemView) {
                super(itemView);
                iv_circle = (ImageView) itemView.findViewById(R.id.iv_speech_classify_item);
                tv_title = (TextView) itemView.findViewById(R.id.tv_speech_classify_itemTitle);
                tv_desc = (TextView) itemView.findViewById(R.id.tv_speech_classify_itemTime);
            }
        }
    }

    //---------------------------handle type circle-------------------------------------------------
    private void addCircleHeader() {
        View header = LayoutInflater.from(context).inflate(R.layout.layout_only_recyclerview, null);
        RecyclerView recyclerView = (RecyclerView) header.findViewById(R.id.recyclerView);
        // Four circles per row, each bound from type_circle_list.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.addItemDecoration(new GridItemColorfulDecoration(1, 4));
        recyclerView.setAdapter(new IndustryAdapter(context));
        kshRecyclerView.addHeader(header);
    }

    private class IndustryAdapter extends BaseHeaderAdapter<IndustryAdapter.IndustryHolder> {

        public IndustryAdapter(Context context) {
            super(context, type_circle_list);
        }

        @Override
        public IndustryHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new IndustryHolder(LayoutInflater.from(context).inflate(R.layout.item_circle_top_tv, null));
        }

        @Override
        public void onBindDataViewHolder(IndustryHolder holder, int position) {
            final ViewpointTagDetail data = type_circle_list.get(position);
            if (data == null) {
                return;
            }
            holder.bg_circle.setBackground(getResources().getDrawable(ColorResourceUtil.getCircleBackgroundRes[position % (ColorResourceUtil.getCircleBackgroundRes.length - 1)]));
            holder.tv_title.setText(data.getDetail());
            // The circle's centre shows the first UTF-16 character of the tag text; null or empty
            // text shows an empty string, which keeps substring from failing.
            holder.tv_center.setText(TextUtils.isEmpty(data.getDetail()) ? "" : data.getDetail().substring(0, 1));
            holder.itemView.setOnClickListener(v -> {
                jumpTagVpFragment(data.getIndustry_id(), data.getDetail());
            });
        }

        public class IndustryHolder extends RecyclerView.ViewHolder {
            View bg_circle;
            TextView tv_center;
            TextView tv_title;

            public IndustryHolder(View itemView) {
                super(itemView);
                bg_circle = itemView.findViewById(R.id.bg_circle_color);
                tv_center = (TextView) itemView.findViewById(R.id.tv_center_show);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }
    }

    //---------------------------handle type flow---------------------------------------------------
    private void addFlowHeader() {
        View header = LayoutInflater.from(context).inflate(R.layout.layout_only_flowlayout, null);
        FlowLayout flowLayout = (FlowLayout) header.findViewById(R.id.flowLayout);

        int size = type_flow_list.size();
        // Flow tags are plain views added to the FlowLayout, one per item with no recycling, so
        // very long lists create a view for every tag.
        for (int i = 0; i < size; i++) {
            final ViewpointTagDetail data = type_flow_list.get(i);
            // data is a final local for each pass, so every listener opens the tag it was built
            // for.
            View view = addTag(data);
            flowLayout.addView(view);
            view.setOnClickListener(v -> {
                jumpTagVpFragment(data.getIndustry_id(), data.getDetail());
            });
        }

        // Added after the square and circle headers, so the flow section always appears last.
        kshRecyclerView.addHeader(header);
    }

    private View addTag(ViewpointTagDetail data) {
        // Each tag view is inflated with a null parent, so layout parameters from the item's root
        // are not applied here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_squre_tag, null);
        TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        tv_tag.setText(data.getDetail());
        return view;
    }

    private void jumpTagVpFragment(int industry_id, String industry_name) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_INDUSTRY_ID, industry_id);
        // The name is passed under a literal key, so the receiving screen must read exactly
        // "arg_industry_name".
        bundle.putString("arg_industry_name", industry_name);
        context.jumpContainerActivity(IndustryVpListFragment.class, bundle);
    }

    //---------------------------handle empty data--------------------------------------------------
    @Override
    public boolean autoLoad() {
        // Returns true only until a load has produced a non-null categorisation; after that the
        // stored sections count as loaded.
        return info == null;
    }

    private class EmptyAdapter extends BaseHeaderAdapter<EmptyAdapter.EmptyHolder> {
        public EmptyAdapter(Context context) {
            // No list is given to this adapter, unlike the section adapters.
            super(context);
        }

        @Override
        public EmptyHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new EmptyHolder(LayoutInflater.from(context).inflate(R.layout.item_text_only, null));
        }

        @Override
        public void onBindDataViewHolder(EmptyHolder holder, int position) {

        }

        class EmptyHolder extends RecyclerView.ViewHolder {

            public EmptyHolder(View itemView) {
                super(itemView);
                // Each placeholder row is one pixel tall and full width, so it is practically
                // invisible beneath the headers.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }
    }
}
