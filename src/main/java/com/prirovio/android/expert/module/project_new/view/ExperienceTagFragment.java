/*
 * Lets the user pick up to 10 experience tags. Main categories are listed on the left, and each
 * category's tags are shown in two flow layouts. The screen first requests the parent info, which
 * supplies the categories and the already checked tags, then requests the child info of the first
 * category. Every child response is cached in mSlaveInfoMap by category id, and it is drawn only
 * if it belongs to the category currently shown. masterCustomTagList is the single selection
 * state. Every tag view compares against it, every click updates it, and the top flow layout is
 * rebuilt from it. The title bar's right button saves that list as JSON, and the screen finishes
 * once the save succeeds.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.project_new.model.CategoryTag;
import com.prirovio.android.expert.module.project_new.model.CustomTag;
import com.prirovio.android.expert.module.project_new.model.ExperiencePagerMasterInfo;
import com.prirovio.android.expert.module.project_new.model.ExperiencePagerSlaveInfo;
import com.prirovio.android.expert.module.project_new.presenter.ExperienceTagPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class ExperienceTagFragment extends BaseFragment<ExperienceTagPresenter> implements ExperienceTagPresenter.ExperienceTagCallback {
    private KSHTitleBar mKSHTitleBar;
    private FlowLayout mTopFlowlayout;
    private FlowLayout mFlowlayout_custom;
    private FlowLayout mFlowlayout_origin;
    private TextView tv_metion;
    private KSHRecyclerView kshRecyclerView_master;//左边大分类
    private MasterAdapter mMasterAdapter;
    private List<CategoryTag> masterOriginTagList = new ArrayList<>();//原始的的主分类列表
    private List<CustomTag> masterCustomTagList = new ArrayList<>();//等同于用户选中的标签
    /**
     * Child responses are cached here so that switching back to a category redraws without a new
     * request; entries already contain the appended add-tag placeholder.
     */
    private Map<Integer, ExperiencePagerSlaveInfo> mSlaveInfoMap = new HashMap<>();//处于主分类下的子分类信息
    /**
     * Position of the highlighted row in the category list. It starts at 0 to match the first
     * category, which is requested by default.
     */
    private int index = 0;
    /**
     * The root view is kept so a recreated view reuses the same widgets and state.
     */
    private View mView;
    private int currentCategory_id = 0;//当前的主分类id


    @Override
    public void initArgument(Bundle argument) {
        super.initArgument(argument);

    }

    @Override
    public ExperienceTagPresenter getPresenter() {
        return new ExperienceTagPresenter(this);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view skips re-inflation and prevents a second parent-info request.
        if (mView != null) {
            return mView;
        }
        // Inflated with a null parent, so any layout params on the root in XML are not applied
        // here.
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_experience_tag_home, null);
        mKSHTitleBar = mView.findViewById(R.id.kshTitleBar);
        tv_metion = mView.findViewById(R.id.tv_focus_num);
        mTopFlowlayout = mView.findViewById(R.id.flowLayout);
        mFlowlayout_custom = mView.findViewById(R.id.flowLayout_custom);
        mFlowlayout_origin = mView.findViewById(R.id.flowLayout_origin);
        kshRecyclerView_master = mView.findViewById(R.id.kshRecyclerview_master);
        // The category list is a fixed list: load-more is turned off and the widget itself is
        // disabled.
        kshRecyclerView_master.setLoadMoreable(false);
        kshRecyclerView_master.setEnabled(false);
        mMasterAdapter = new MasterAdapter(context, masterOriginTagList);
        kshRecyclerView_master.setAdapter(mMasterAdapter);
        mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                // Saves the whole current selection as JSON; onCommitLabelsCompleted closes the
                // screen only if the save succeeds.
                presenter.saveExperienceTag(ExperienceTagFragment.this, presenter.list2Json(masterCustomTagList));
            }
        });
        // Starts the load chain: the parent info arrives first, and it then triggers the first
        // child request.
        presenter.getParentInfo(this);
        return mView;
    }


    @Override
    public void onLoadParentInfoCompleted(boolean resultTag, ExperiencePagerMasterInfo experiencePagerMasterInfoInfo) {
        kshRecyclerView_master.onLoadDataCompleted(resultTag, true, experiencePagerMasterInfoInfo == null ? null : experiencePagerMasterInfoInfo.getList());
        // The counter is set here even on failure; on success, initTopFlowView updates it again
        // after the checked list is copied in.
        setMention();
        if (resultTag && experiencePagerMasterInfoInfo != null) {
            masterCustomTagList.clear();
            // The server's checked tags replace the selection, which all tag views later compare
            // against.
            masterCustomTagList.addAll(experiencePagerMasterInfoInfo.getChecked_list());
            if (experiencePagerMasterInfoInfo.getList() != null && experiencePagerMasterInfoInfo.getList().size() != 0) {//第一次请求一级类目后  默认拿去第一个去请求二级类目 赋值给子类目
                // The first category becomes current, which agrees with index 0 highlighting the
                // first row.
                currentCategory_id = experiencePagerMasterInfoInfo.getList().get(0).getCategory_id();
                presenter.getChildInfo(this, currentCategory_id);
            }
            initTopFlowView(masterCustomTagList);
        }
    }

    @Override
    public void onLoadChildInfoCompleted(boolean success, int categoryId, ExperiencePagerSlaveInfo experiencePagerSlaveInfo) {
        if (success && experiencePagerSlaveInfo != null) {
            experiencePagerSlaveInfo.getSub_list();

            // The placeholder goes at the end of the user-defined list, because refreshSlaveTopTag
            // treats the last element as the add button. It is added before caching, so a cache
            // hit does not add it twice.
            if (experiencePagerSlaveInfo.getUser_defined_list() != null) {//手动加一个添加标签
                CustomTag customTag = new CustomTag();
                experiencePagerSlaveInfo.getUser_defined_list().add(customTag);
                customTag.setName("+添加标签");
            }
            // A response is cached even if the user has since switched category.
            mSlaveInfoMap.put(categoryId, experiencePagerSlaveInfo);
            // It is drawn only if it belongs to the category currently shown.
            if (categoryId == currentCategory_id) {
                initSlaveView(experiencePagerSlaveInfo);
            }
        }
    }

    @Override
    public void onCommitLabelsCompleted(boolean success) {
        if (success) {
            // context is finished as an activity, which closes the screen.
            context.finish();
        }
    }

    /**
     * Rebuilds the selected-tag strip from scratch and refreshes the counter. Tapping a chip
     * removes that tag from the list, clears its flag, and redraws both the strip and the current
     * category's tags so their styles match the new selection.
     */
    private void initTopFlowView(List<CustomTag> tagList) {
        mTopFlowlayout.removeAllViews();
        for (CustomTag customTag : tagList) {//是上面选中的标签
            final TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_focus_industry, null);
            textView.setText(customTag.getName());
            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtil.getPixelFromDip(context, 28));
            layoutParams.setMargins(0, DeviceUtil.getPixelFromDip(context, 10), DeviceUtil.getPixelFromDip(context, 10), 0);
            textView.setLayoutParams(layoutParams);
            textView.setBackground(getResources().getDrawable(R.drawable.bg_blue_corner_selected));
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setOnClickListener(v -> {
                tagList.remove(customTag);//点击后样式让下面子项也得改变
                customTag.setSelected(false);
                initTopFlowView(tagList);
                // If the current category has no cached info yet, initSlaveView receives null and
                // only clears both layouts.
                initSlaveView(mSlaveInfoMap.get(currentCategory_id));
            });
            mTopFlowlayout.addView(textView);
        }
        setMention();
    }

    /**
     * Both layouts are cleared first, so a null or partial info leaves stale tags from another
     * category off screen.
     */
    private void initSlaveView(ExperiencePagerSlaveInfo experiencePagerSlaveInfo) {
        mFlowlayout_custom.removeAllViews();
        mFlowlayout_origin.removeAllViews();
        if (experiencePagerSlaveInfo != null && experiencePagerSlaveInfo.getUser_defined_list() != null) {
            refreshSlaveTopTag(experiencePagerSlaveInfo.getUser_defined_list());
        }
        if (experiencePagerSlaveInfo != null && experiencePagerSlaveInfo.getSub_list() != null) {
            refreshSlaveBottomTag(experiencePagerSlaveInfo.getSub_list());
        }
    }

    /**
     * Draws the user-defined tags, with the last element acting as the add button. For example,
     * with [A, B, +] tagSize is 3; a new tag C is inserted at index 2, giving [A, B, C, +]. The
     * row is then redrawn, and the removeAllViews call below prevents duplicates.
     */
    private void refreshSlaveTopTag(List<CustomTag> tagList) {//刷新自定义标签列表
        if (tagList == null) return;
        mFlowlayout_custom.removeAllViews();
        final int tagSize = tagList.size();
        for (int i = 0; i < tagSize; i++) {
            CustomTag customTag = tagList.get(i);
            // The view is built from the old flag; for normal tags the style is reapplied from the
            // selection below, and the add button's style is overridden.
            TextView textView = initTag(customTag.getName(), customTag.isSelected());
            customTag.setSelected(masterCustomTagList.contains(customTag));//在此处判断tag是否默认被选中 集合内包含的就直接选中
            if (i == tagList.size() - 1) {
                textView.setBackground(getResources().getDrawable(R.drawable.bg_blue_darker_corner));
                textView.setTextColor(getResources().getColor(R.color.blue_darker));
                textView.setOnClickListener(view -> {
                    // The limit is checked before the dialog opens, so a new custom tag can never
                    // push the selection past 10.
                    if (masterCustomTagList.size() >= 10) {
                        showToast("最多选择10个标签");
                        return;
                    }
                    DialogUtil.showEditDialog(context, "自定义标签", "", "确定", "取消", new DialogUtil.DialogUtilEditListener() {
                        @Override
                        public void onInput(String result) {
                            // The new tag belongs to the category being shown and is selected at
                            // once, so it counts toward the limit.
                            CustomTag customTag = new CustomTag();
                            customTag.setName(result);
                            customTag.setInd_id(0);
                            customTag.setParent_id(currentCategory_id);
                            customTag.setSelected(true);
                            masterCustomTagList.add(customTag);
                            // tagSize is the size at the time this row was drawn, so index tagSize
                            // - 1 is the add button's position and the new tag lands just before
                            // it.
                            tagList.add(tagSize - 1, customTag);//插入到自定义和加号之间
                            //将子项对应目录与上面自定义标签同步
                            initTopFlowView(masterCustomTagList);//刷新浅蓝色上面标签列表
                            refreshSlaveTopTag(tagList);//刷新子项对应目录
                        }
                    });
                });
            } else {
                //在此处判断tag是否默认被选中 集合内包含的就直接选中
                if (masterCustomTagList.contains(customTag)) {
                    textView.setBackground(getResources().getDrawable(R.drawable.bg_blue_corner_selected));
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView.setBackground(getResources().getDrawable(R.drawable.bg_blue_corner_unselected));
                    textView.setTextColor(getResources().getColor(R.color.paragraphText));
                }
                // Deselecting is always allowed. Selecting is refused with a toast once 10 are
                // chosen; for example, at 10 selected, tapping a chosen tag drops the count to 9.
                textView.setOnClickListener(view -> {
                    if (masterCustomTagList.contains(customTag)) {
                        masterCustomTagList.remove(customTag);
                        textView.setBackground(getResources().getDrawable(R.drawable.bg_blue_corner_unselected));
                        textView.setTextColor(getResources().getColor(R.color.paragraphText));
                        customTag.setSelected(false);
                    } else {
                        if (masterCustomTagList.size() >= 10) {
                            showToast("最多选择10个标签");
                            return;
                        }
                        masterCustomTagList.add(customTag);
                        textView.setBackground(getResources().getDrawable(R.drawable.bg_blue_corner_selected));
                        textView.setTextColor(getResources().getColor(R.color.white));
                        customTag.setSelected(true);
                    }
                    //将子项对应目录与上面自定义标签同步
                    initTopFlowView(masterCustomTagList);//刷新浅蓝色上面标签列表
                });
            }
            mFlowlayout_custom.addView(textView);
        }

    }

    /**
     * Draws the category's regular tags. It does not clear mFlowlayout_origin itself and has no
     * null check, because initSlaveView does both before calling it.
     */
    private void refreshSlaveBottomTag(List<CustomTag> tagList) {//刷新行业分类列表
        final int tagSize = tagList.size();
        for (int i = 0; i < tagSize; i++) {
            CustomTag customTag = tagList.get(i);
            // The flag is recomputed from the selection before initTag, so the view's initial
            // style matches whether the tag is chosen.
            customTag.setSelected(masterCustomTagList.contains(customTag));//在此处判断tag是否默认被选中 集合内包含的就直接选中
            TextView textView = initTag(customTag.getName(), customTag.isSelected());
            textView.setOnClickListener(view -> {
                if (masterCustomTagList.contains(customTag)) {
                    masterCustomTagList.remove(customTag);
                    textView.setBackground(getResources().getDrawable(R.drawable.bg_blue_corner_unselected));
                    textView.setTextColor(getResources().getColor(R.color.paragraphText));
                    customTag.setSelected(false);
                } else {
                    if (masterCustomTagList.size() >= 10) {
                        showToast("最多选择10个标签");
                        return;
                    }
                    masterCustomTagList.add(customTag);
                    textView.setBackground(getResources().getDrawable(R.drawable.bg_blue_corner_selected));
                    textView.setTextColor(getResources().getColor(R.color.white));
                    customTag.setSelected(true);
                }
                //将子项对应目录与上面自定义标签同步
                initTopFlowView(masterCustomTagList);//刷新浅蓝色上面标签列表
            });
            mFlowlayout_origin.addView(textView);
        }
    }


    private void setMention() {
        // Shows the count against the fixed limit; for example, 3 chosen tags read "已选3/10".
        tv_metion.setText("经验标签最多可选10个,已选" + masterCustomTagList.size() + "/" + "10");
    }

    /**
     * Builds one tag chip: 28dp high with 10dp top and right margins, styled white-on-selected or
     * paragraph-colored when not selected.
     */
    private TextView initTag(String tag, boolean selected) {
        final TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_focus_industry, null);
        textView.setText(tag);
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtil.getPixelFromDip(context, 28));
        layoutParams.setMargins(0, DeviceUtil.getPixelFromDip(context, 10), DeviceUtil.getPixelFromDip(context, 10), 0);
        textView.setLayoutParams(layoutParams);
        textView.setBackground(getResources().getDrawable(selected ? R.drawable.bg_blue_corner_selected : R.drawable.bg_blue_corner_unselected));
        textView.setTextColor(getResources().getColor(selected ? R.color.white : R.color.paragraphText));
        return textView;
    }

    /**
     * Binds the left category list. Rows read masterOriginTagList directly by position, which is
     * the same list passed to the constructor above.
     */
    public class MasterAdapter extends BaseHeaderAdapter<MasterAdapter.MasterHolder> {

        public MasterAdapter(Context context, List dataList) {
            super(context, dataList);
        }

        @Override
        public MasterHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new MasterHolder(LayoutInflater.from(context).inflate(R.layout.item_industry, null));
        }

        @Override
        public void onBindDataViewHolder(MasterHolder holder, final int position) {
            final CategoryTag categoryTag = masterOriginTagList.get(position);
            holder.tv_industry_category_name.setText(categoryTag.getCategory());
            // Only the row at index shows the indicator and a white background; all the others use
            // the main background.
            holder.indicator.setVisibility(index == position ? View.VISIBLE : View.GONE);
            holder.itemView.setBackgroundResource(index == position ? R.color.white : R.color.main_bg);
            holder.itemView.setOnClickListener(view -> {
                // The highlight moves by updating index and redrawing every row.
                // currentCategory_id is set before drawing or requesting, so a late child response
                // can be checked against it.
                index = position;
                mMasterAdapter.notifyDataSetChanged();
                currentCategory_id = categoryTag.getCategory_id();//将大分类id传入作为二级标签的查询条件用
                // On a cache hit the tags are drawn at once; otherwise they are drawn when
                // onLoadChildInfoCompleted receives this category.
                if (mSlaveInfoMap.containsKey(categoryTag.getCategory_id())) {//从缓存里拿数据
                    initSlaveView(mSlaveInfoMap.get(categoryTag.getCategory_id()));
                } else {
                    presenter.getChildInfo(ExperienceTagFragment.this, currentCategory_id);
                }
            });

        }

        public class MasterHolder extends RecyclerView.ViewHolder {
            public View indicator;
            public TextView tv_industry_category_name;

            public MasterHolder(View itemView) {
                super(itemView);
                // Rows are inflated without a parent, so their width and 48dp height are set here
                // in code.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(context, 48)));
                tv_industry_category_name = itemView.findViewById(R.id.tv_industry_category_name);
                indicator = itemView.findViewById(R.id.indicator);
            }
        }
    }


}
