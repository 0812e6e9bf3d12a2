/*
 * Shows the industries of one category as tappable chips in a flow layout and lets the user pick
 * among them. initArgument reads the settings first, then onCreateView starts the presenter load,
 * and onLoadMoreIndustryCompleted stores the result and rebuilds the chips through
 * refreshIndustries. Each chip's click handler does one of three things: it adds a user-typed chip
 * from a dialog, it posts the chosen industry over EventBus and closes the screen, or it toggles
 * the industry in focusIndustries up to maxSelection. focusIndustries is shared by chip styling
 * and click handling, so a chip's look always matches its membership in that list.
 */
package com.prirovio.android.expert.module.user.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.BlankSelectEvent;
import com.prirovio.android.expert.module.expert.model.bean.Industry;
import com.prirovio.android.expert.module.user.presenter.MoreIndustryPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;

public class MoreIndustryFragment extends BaseFragment<MoreIndustryPresenter> implements MoreIndustryPresenter.MoreIndustryCallback {

    public static final String ARG_CATEGORY_NAME = "category_name";
    public static final String ARG_CATEGORY_ID = "category_id";
    public static final String ARG_FOCUS_INDUSTRIES = "focus_industries";
    public static final String ARG_BOOLEAN_EDITABLE = "editable";
    public static final String ARG_MAX_SELECTION = "max_selection";
    public static final String ARG_INT_TYPE = "type";

    /**
     * Only TYPE_SELECT_INDUSTRY is tested in this class. Any other value, including the default
     * TYPE_FOCUS_INDUSTRY, gives the toggle-selection behaviour.
     */
    public static final int TYPE_FOCUS_INDUSTRY = 0;
    public static final int TYPE_EXPERIENCE_TAG = 1;
    public static final int TYPE_SELECT_INDUSTRY = 2;

    private String category_id;
    private String category_name;
    private List<Industry> industries = new ArrayList<>();
    /**
     * The current selection. Chips test membership with contains and remove, so matching depends
     * on Industry's equals.
     */
    private List<Industry> focusIndustries = new ArrayList<>();

    private FlowLayout flowLayout;
    private BaseLoadingLayout loadingLayout;

    private boolean editable;
    private int maxSelection;
    private int type;

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        category_id = arg.getString(ARG_CATEGORY_ID);
        category_name = arg.getString(ARG_CATEGORY_NAME);
        focusIndustries = (List<Industry>) arg.getSerializable(ARG_FOCUS_INDUSTRIES);

        // A missing argument yields null, which is replaced with an empty list so that contains,
        // add and size never need a null check.
        if(focusIndustries == null) {
            focusIndustries = new ArrayList<>();
        }
        // The defaults are editable, at most 3 selections and focus-industry mode.
        editable = arg.getBoolean(ARG_BOOLEAN_EDITABLE, true);
        maxSelection = arg.getInt(ARG_MAX_SELECTION, 3);
        type = arg.getInt(ARG_INT_TYPE, TYPE_FOCUS_INDUSTRY);
    }

    @Override
    public MoreIndustryPresenter getPresenter() {
        return new MoreIndustryPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_more_industry, null);
        flowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);
        loadingLayout = (BaseLoadingLayout) view.findViewById(R.id.loadingLayout);
        // The result of this load arrives later in onLoadMoreIndustryCompleted. Until then the
        // loading view started below stays up.
        presenter.loadMoreIndustry(category_id, category_name);
        loadingLayout.onLoadingStart();
        return view;
    }

    /**
     * Clears every chip, then appends the custom placeholder to the end of the list when editable,
     * so it is drawn last. The positioned insert in addIndustry depends on that chip being the
     * last child.
     */
    public void refreshIndustries() {
        flowLayout.removeAllViews();
        if(editable) {
            Industry industry = new Industry();
            // The placeholder is recognised later only by this label text. A real industry whose
            // sub_industry has the same text would be styled and clicked as the custom button.
            industry.setSub_industry("自定义");
            industries.add(industry);
        }

        for(Industry industry: industries) {
            addIndustry(industry);
        }
    }

    public void addIndustry(Industry industry) {
        // Passing -1 means append at the end of the flow layout.
        addIndustry(industry, -1);
    }

    /**
     * Builds one chip. A selected industry (one in focusIndustries) takes priority over the custom
     * label, and anything else gets the unselected style. Every chip is 28dp high, with 10dp top
     * and right margins and 7dp padding on all sides.
     */
    public void addIndustry(Industry industry, int index) {
        TextView tv = new TextView(context);
        tv.setText( industry.getSub_industry());
        tv.setTextColor(getResources().getColor(R.color.white));
        if(focusIndustries.contains(industry)) {
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundResource(R.drawable.shape_focus_industry_selected);
        } else if(industry.getSub_industry().equals("自定义")) {
            tv.setBackgroundResource(R.drawable.shape_focus_industry_edit);
            tv.setTextColor(getResources().getColor(R.color.paragraphText));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_edit_add_industry);
            tv.setCompoundDrawablePadding(DeviceUtil.getPixelFromDip(context, 10));
            tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            tv.setBackgroundResource(R.drawable.shape_focus_industry_unselected);
            tv.setTextColor(getResources().getColor(R.color.paragraphText));
        }
        tv.setTextSize(12);
        FlowLayout.LayoutParams fl = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, DeviceUtil.getPixelFromDip(context, 28));
        fl.setMargins(0, DeviceUtil.getPixelFromDip(context, 10), DeviceUtil.getPixelFromDip(context, 10), 0);
        tv.setLayoutParams(fl);
        tv.setPadding(DeviceUtil.getPixelFromDip(context, 7), DeviceUtil.getPixelFromDip(context, 7),
                DeviceUtil.getPixelFromDip(context, 7), DeviceUtil.getPixelFromDip(context, 7));
        // The listener captures this industry and this TextView, so a toggle restyles only its own
        // chip.
        tv.setOnClickListener( (v) -> {
            if(industry.getSub_industry().equals("自定义")) {
                DialogUtil.showEditDialog(context, "自定义经验标签", "", "确定", "取消", (editText) -> {
                    // Empty input is ignored. A typed tag becomes an Industry under category_name
                    // and is inserted before the custom chip. It is not added to the industries
                    // list or selected automatically.
                    if (!TextUtils.isEmpty(editText)) {
                        Industry newInsutry = new Industry();
                        newInsutry.setIndustry(category_name);
                        newInsutry.setSub_industry(editText);
                        addIndustry(newInsutry, 0);
                    }
                });
            } else {
                // In select mode, tapping any non-custom chip posts it and finishes the host
                // activity, without consulting maxSelection.
                if(type == TYPE_SELECT_INDUSTRY) {
                    EventBus.getDefault().post(new BlankSelectEvent(industry.toString(), industry));
                    context.finish();
                } else {
                    if(focusIndustries.contains(industry)) {
                        focusIndustries.remove(industry);
                        tv.setTextColor(getResources().getColor(R.color.paragraphText));
                        tv.setBackgroundResource(R.drawable.shape_focus_industry_unselected);
                    } else {
                        // Deselecting is always allowed. For example, with maxSelection 3 and
                        // three chips selected, a fourth tap shows a toast and changes nothing.
                        if(focusIndustries.size() >= maxSelection) {
                            showToast("最多选择" + maxSelection + "个行业");
                            return;
                        }
                        tv.setTextColor(Color.WHITE);
                        tv.setBackgroundResource(R.drawable.shape_focus_industry_selected);
                        focusIndustries.add(industry);
                    }
                }

            }
        });
        // index is only compared with -1. Any other value inserts at childCount - 1. For example,
        // with five children whose last is the custom chip, the new chip goes to position 4 and
        // the custom chip stays last.
        if(index == -1) {
            flowLayout.addView(tv);
        } else {
            // insert before the trailing custom-tag button
            flowLayout.addView(tv, flowLayout.getChildCount() - 1);
        }

    }

    @Override
    public void onLoadMoreIndustryCompleted(boolean success, List<Industry> industries) {
        // The loading view is closed on both outcomes. On failure the existing chips are left as
        // they are.
        loadingLayout.onLoadingCompleted(success);
        if(success) {
            // The presenter's list becomes the field, and refreshIndustries then appends the
            // custom placeholder to it when editable.
            this.industries = industries;
            refreshIndustries();
        }
    }
}
