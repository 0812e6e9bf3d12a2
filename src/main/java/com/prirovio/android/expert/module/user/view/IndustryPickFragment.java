/*
 * Lets the user pick industries from two linked lists: top-level categories on the left and the
 * sub-industries of the highlighted category on the right, with the current picks shown as
 * removable tags in a flow layout. The type argument selects one of three modes: focus industries
 * (capped at 3), experience tags (capped at 6, plus a footer that adds a custom tag), or single
 * selection, which posts the tapped Industry on EventBus and closes. Presenter callbacks fill the
 * shared lists; when categories arrive, the first one's sub-industries are requested, and later
 * results are kept in subIndustryMap. The title bar's right area saves the picks, and a successful
 * save posts ProfileChangeEvent and finishes the host.
 */
package com.prirovio.android.expert.module.user.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.ProfileChangeEvent;
import com.prirovio.android.expert.module.expert.model.bean.Industry;
import com.prirovio.android.expert.module.user.model.bean.IndustryCategory;
import com.prirovio.android.expert.module.user.presenter.IndustryPickPresenter;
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
import org.greenrobot.eventbus.EventBus;

public class IndustryPickFragment extends BaseFragment<IndustryPickPresenter> implements IndustryPickPresenter.IndustryPickCallback {
    public static final int MAX_SELECTION_FOCUS_INDUSTRY = 3;
    public static final int MAX_SELECTION_EXPERIENCE_LABELS = 6;
    public static final String ARG_INT_TYPE = "type";
    public static final int TYPE_FOCUS_INDUSTRY = 0;
    public static final int TYPE_EXPERIENCE_TAG = 1;
    public static final int TYPE_SELECT_INDUSTRY = 2;
    private View view;
    private TextView tv_focus_num;
    private FlowLayout flowLayout;
    private KSHRecyclerView kshRecyclerView_master;
    private KSHRecyclerView kshRecyclerView_slave;
    private MasterAdapter masterAdapter;
    private SlaveAdapter slaveAdapter;
    private List<IndustryCategory> industryCategoryList = new ArrayList<>();//一级行业数据源
    /**
     * Current picks. The tag row, the right-list check indicators, the count text and both save
     * calls all read this one list, and duplicates are kept out by contains, so Industry equality
     * decides what counts as the same pick.
     */
    private ArrayList<Industry> industries = new ArrayList<>();//已选子行业数据源
    private List<Industry> subIndustries = new ArrayList<>();
    private int type = TYPE_FOCUS_INDUSTRY;
    private KSHTitleBar kshTitleBar;
    /**
     * Set in initArgument: focus mode gets 3 and every other type gets 6. Select mode never adds
     * to the picks, so the cap does not matter there.
     */
    private int maxSelection = MAX_SELECTION_FOCUS_INDUSTRY;
    //一级行业对应的二级行业数据源
    private Map<String, List<Industry>> subIndustryMap = new HashMap<>();
    /**
     * Null until categories load, so the custom-tag dialog does nothing before then. After that it
     * is the first category or the last one clicked, and custom tags take its category name.
     */
    private IndustryCategory currentIndustryCategory;
    //当前选中的一级行业位置
    private int indicator_index = 0;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // A missing type argument falls back to focus-industry mode.
        type = bundle.getInt(ARG_INT_TYPE, TYPE_FOCUS_INDUSTRY);
        maxSelection = type == TYPE_FOCUS_INDUSTRY ? MAX_SELECTION_FOCUS_INDUSTRY : MAX_SELECTION_EXPERIENCE_LABELS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //防止窗口重复Inflate
        if (view != null) {
            // The view is kept across recreation, so a second call only rebuilds the tags and does
            // not reinflate or request the data again.
            refreshFocusIndustry();
            return view;
        }

        view = inflater.inflate(R.layout.fragment_focus_industry, null);

        LinearLayout ll_focus_industry_layer = (LinearLayout) view.findViewById(R.id.ll_focus_industry_layer);
        ll_focus_industry_layer.setVisibility(View.VISIBLE);
        tv_focus_num = (TextView) view.findViewById(R.id.tv_focus_num);

        flowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);

        // The picks are still empty here, so this shows 0 over the cap until the presenter returns
        // the saved selection.
        refreshTagCount();
        if (type == TYPE_SELECT_INDUSTRY) {
            ll_focus_industry_layer.setVisibility(View.GONE);
        }

        kshTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        if (type == TYPE_EXPERIENCE_TAG) {
            kshTitleBar.setTitleText("经验标签");
        } else if (type == TYPE_FOCUS_INDUSTRY) {
            kshTitleBar.setTitleText("关注行业");
        } else if (type == TYPE_SELECT_INDUSTRY) {
            kshTitleBar.setTitleText("行业列表");
        }
        // Select mode finishes on the first tap, so it has nothing to save and the right area is
        // disabled.
        if (type == TYPE_SELECT_INDUSTRY) {
            kshTitleBar.setRightText("");
            kshTitleBar.enableRightArea(false);
        }
        kshRecyclerView_master = (KSHRecyclerView) view.findViewById(R.id.kshRecyclerview_master);
        kshRecyclerView_slave = (KSHRecyclerView) view.findViewById(R.id.kshRecyclerview_slave);
        kshRecyclerView_master.setLoadMoreable(false);
        kshRecyclerView_slave.setLoadMoreable(false);
        kshRecyclerView_master.setEnabled(false);
        kshRecyclerView_slave.setEnabled(false);
        if (type == TYPE_EXPERIENCE_TAG) {
            View footerView = LayoutInflater.from(context).inflate(R.layout.footer_subindustry_list, null);
            kshRecyclerView_slave.addFooter(footerView);
            // The entered text becomes the sub_industry under the current category. Empty text is
            // ignored, and addNewFocusIndustry still applies the duplicate and cap checks.
            footerView.setOnClickListener(view1 -> DialogUtil.showEditDialog(context, "自定义经验标签", "", "确定", "取消", s -> {
                if (currentIndustryCategory != null && !TextUtils.isEmpty(s)) {
                    Industry industry = new Industry();
                    industry.setIndustry(currentIndustryCategory.getCategory());
                    industry.setSub_industry(s);
                    addNewFocusIndustry(industry);
                }
            }));
        }

        masterAdapter = new MasterAdapter(context, industryCategoryList);
        kshRecyclerView_master.setAdapter(masterAdapter);
        slaveAdapter = new SlaveAdapter(context, subIndustries);
        kshRecyclerView_slave.setAdapter(slaveAdapter);

        //titlebar点击事件
        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                if (type == TYPE_FOCUS_INDUSTRY) {
                    presenter.saveFocusIndustry(industries);
                } else if (type == TYPE_EXPERIENCE_TAG) {
                    presenter.putExpertExperienceLabels(industries);
                }
            }
        });
        // The saved selection is requested only in the two editable modes, while the category list
        // loads in every mode.
        if (type == TYPE_FOCUS_INDUSTRY) {
            presenter.getMyFocusIndustry();
        } else if (type == TYPE_EXPERIENCE_TAG) {
            presenter.getExpertExperienceLabels();
        }

        //加载行业数据
        presenter.loadIndustry();

        return view;
    }

    /**
     * Returns false and leaves the UI alone when the item was not picked. Otherwise it rebuilds
     * the tag row and the count.
     */
    public boolean removeFocusIndustry(Industry industry) {
        if (!industries.remove(industry)) {
            return false;
        }
        refreshFocusIndustry();
        refreshTagCount();
        return true;
    }

    /**
     * The duplicate check runs before the cap check. For example, in focus mode with 3 picks, a
     * fourth distinct item shows the "at most 3" toast and returns false, and callers then leave
     * its indicator unchanged.
     */
    public boolean addNewFocusIndustry(Industry industry) {
        if (industries.contains(industry)) {
            return false;
        }
        if (type == TYPE_FOCUS_INDUSTRY) {//关注行业添加
            if (industries.size() == maxSelection) {
                showToast("最多关注" + maxSelection + "个行业");
                return false;
            }
        } else if (type == TYPE_EXPERIENCE_TAG) {//编辑经验标签
            if (industries.size() == maxSelection) {
                showToast("最多添加" + maxSelection + "个标签");
                return false;
            }
        }
        industries.add(industry);
        refreshFocusIndustry();
        refreshTagCount();
        return true;
    }

    /**
     * Shows the pick count over the cap, for example 2/6 in tag mode. Both other modes use the
     * recommendation wording.
     */
    public void refreshTagCount() {
        if (type == TYPE_EXPERIENCE_TAG) {
            tv_focus_num.setText("经验标签最多可选" + maxSelection + "个,已选" + industries.size() + "/" + maxSelection);
        } else {
            tv_focus_num.setText("我们将按照您关注的行业为您推荐专家,已选" + industries.size() + "/" + maxSelection);
        }
    }

    /**
     * Rebuilds every tag from the picks. Each tag shows its sub_industry or, when that is empty,
     * the industry name with a category suffix, and it is 28dp high with 10dp top and right
     * margins.
     */
    public void refreshFocusIndustry() {
        flowLayout.removeAllViews();
        for (Industry i : industries) {

            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_focus_industry, null);
            tv.setText(TextUtils.isEmpty(i.getSub_industry()) ? i.getIndustry() + "(行业)" : i.getSub_industry());
            FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtil.getPixelFromDip(context, 28));
            //设置margin
            lp.setMargins(0, DeviceUtil.getPixelFromDip(context, 10), DeviceUtil.getPixelFromDip(context, 10), 0);
            tv.setLayoutParams(lp);
            // Tapping a tag removes it directly and redraws the right list, so that the row's
            // check indicator clears too.
            tv.setOnClickListener(view -> {
                industries.remove(i);
                refreshFocusIndustry();
                slaveAdapter.notifyDataSetChanged();
            });
            flowLayout.addView(tv);
        }//end for
        refreshTagCount();
    }


    @Override
    public IndustryPickPresenter getPresenter() {
        return new IndustryPickPresenter(this);
    }

    @Override
    public void onGetFocusIndustryCompleted(boolean success, List<Industry> data) {
        if (success) {
            // Appends to the current picks. A failed call leaves the picks and tags unchanged.
            industries.addAll(data);
            refreshFocusIndustry();
        }
    }

    //一级行业列表回调
    @Override
    public void onLoadIndustryCompleted(boolean success, List<IndustryCategory> data) {
        // The left list is told the outcome even on failure, and then null or empty data stops
        // here before any category is chosen.
        kshRecyclerView_master.onLoadDataCompleted(success, true, data);
        if (data == null || data.size() == 0) {
            return;
        }
        // The first category becomes current, matching indicator_index 0, and its sub-industries
        // are fetched so the right list is not empty at start.
        currentIndustryCategory = data.get(0);
        presenter.loadSubIndustry(currentIndustryCategory);

    }

    @Override
    public void onSaveFocusIndustryCompleted(boolean success) {
        // Only success closes the screen, so after a failed save the user can retry with the picks
        // intact.
        if (success) {
            showToast("保存成功");
            //发送一个个人资料界面更新通知
            EventBus.getDefault().post(new ProfileChangeEvent());
            context.finish();
        }
    }

    @Override
    public void onPutExpertExperienceLabels(boolean success) {
        if (success) {
            showToast("保存成功");
            //发送一个个人资料界面更新通知
            EventBus.getDefault().post(new ProfileChangeEvent());
            context.finish();
        }
    }

    @Override
    public void onGetExpertExperienceLabels(boolean success, List<Industry> data) {
        if (success) {
            industries.addAll(data);
            refreshFocusIndustry();
        }
    }

    //二级行业列表回调
    @Override
    public void onLoadSubIndustryCompleted(boolean success, String industry, List<Industry> data) {
        // A failed load keeps whatever the right list showed before.
        if (success) {
            //将二级行业添加到map缓存中
            subIndustryMap.put(industry, data);
            //再刷新二级行业列表
            slaveAdapter.setDataList(data);
            slaveAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Left list of categories. Rows are read from industryCategoryList by position, and the row at
     * indicator_index gets the visible indicator and a white background.
     */
    private class MasterAdapter extends BaseHeaderAdapter<MasterAdapter.MasterHolder> {

        public MasterAdapter(Context context, List dataList) {
            super(context, dataList);
        }


        @Override
        public MasterHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new MasterHolder(LayoutInflater.from(context).inflate(R.layout.item_industry, null));
        }

        @Override
        public void onBindDataViewHolder(MasterHolder holder, int position) {
            final IndustryCategory category = industryCategoryList.get(position);
            if (indicator_index == position) {
                holder.indicator.setVisibility(View.VISIBLE);
                holder.itemView.setBackgroundResource(R.color.white);
            } else {
                holder.indicator.setVisibility(View.INVISIBLE);
                holder.itemView.setBackgroundResource(R.color.main_bg);
            }
            holder.tv_industry_category_name.setText(category.getCategory());
            // A click moves the highlight, makes this category current, and shows its cached
            // sub-industries if subIndustryMap has them under the category id. Otherwise it asks
            // the presenter, whose callback fills the right list.
            holder.itemView.setOnClickListener(view -> {
                indicator_index = position;
                masterAdapter.notifyDataSetChanged();
                currentIndustryCategory = category;
                if (subIndustryMap.containsKey(category.getCategory_id())) {
                    slaveAdapter.setDataList(subIndustryMap.get(category.getCategory_id()));
                    slaveAdapter.notifyDataSetChanged();
                } else {
                    presenter.loadSubIndustry(category);
                }

            });
        }

        public class MasterHolder extends RecyclerView.ViewHolder {
            public TextView tv_industry_category_name;
            public View indicator;

            public MasterHolder(View itemView) {
                super(itemView);
                tv_industry_category_name = (TextView) itemView.findViewById(R.id.tv_industry_category_name);
                indicator = itemView.findViewById(R.id.indicator);
                // Each row is forced to full width and 48dp high.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(context, 48)));
            }
        }
    }

    /**
     * Right list of sub-industries for the current category. A row's indicator is enabled exactly
     * when that item is among the picks.
     */
    private class SlaveAdapter extends BaseHeaderAdapter<SlaveAdapter.SlaveHolder> {

        public SlaveAdapter(Context context, List dataList) {
            super(context, dataList);
        }

        @Override
        public SlaveHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new SlaveHolder(LayoutInflater.from(context).inflate(R.layout.item_subindustry, null));
        }

        @Override
        public void onBindDataViewHolder(SlaveHolder holder, int position) {
            final Industry industry = (Industry) getDataList().get(position);
            // The row at position 0 gets the category suffix, marking it as the category-level
            // entry.
            holder.tv_subindustry_name.setText(industry.getSub_industry() + (position == 0 ? "(行业)" : ""));
            holder.iv_indicator.setEnabled(industries.contains(industry));
            holder.itemView.setOnClickListener(view -> {
                // In select mode the tapped item is posted at once and the host finishes. The
                // picks are never touched.
                if (type == TYPE_SELECT_INDUSTRY) {
                    EventBus.getDefault().post(industry);
                    IndustryPickFragment.this.context.finish();
                } else if (!industries.contains(industry)) {
                    // The indicator flips only when the add or remove actually succeeded, so
                    // hitting the cap leaves it off.
                    if (addNewFocusIndustry(industry)) {
                        holder.iv_indicator.setEnabled(true);
                    }
                } else {
                    if (removeFocusIndustry(industry)) {
                        holder.iv_indicator.setEnabled(false);
                    }
                }

            });
        }

        public class SlaveHolder extends RecyclerView.ViewHolder {
            public ImageView iv_image;
            public ImageView iv_indicator;
            public TextView tv_subindustry_name;

            public SlaveHolder(View itemView) {
                super(itemView);
                iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
                iv_indicator = (ImageView) itemView.findViewById(R.id.iv_indicator);
                tv_subindustry_name = (TextView) itemView.findViewById(R.id.tv_subindustry_name);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(context, 48)));
            }
        }
    }
}
