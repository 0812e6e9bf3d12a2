/*
 * Shows one consultant's profile as a recycler list. Three header views hold the detail, the
 * description and the field tags, each work experience gets one row, and an optional footer button
 * leads to reservation. The bundle supplies the consultant id, the booking type and whether the
 * footer appears. onLoadDataForRecyclerView asks the presenter for the profile, and
 * loadExpertInfoCompleted writes into the header views, adds coloured tag views and refreshes the
 * adapter, so onCreateHeaderView must already have set those view fields. The adapter and the
 * click handler both read the shared expert field.
 */
package com.prirovio.android.expert.module.expert.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.enumclass.BookingType;
import com.prirovio.android.expert.module.expert.model.bean.Experience;
import com.prirovio.android.expert.module.expert.model.bean.Expert;
import com.prirovio.android.expert.module.expert.presenter.ExpertInfoPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.ResourceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apmem.tools.layouts.FlowLayout;

public class ExpertInfoFragment extends BaseRecyclerViewFragment<ExpertInfoPresenter> implements View.OnClickListener, ExpertInfoPresenter.ExpertInfoCallback {

    public static final String ARG_BOOKING_TYPE = "booking_type";
    public static final String ARG_CONSULTANT_ID = "consultant_id";
    public static final String ARG_SHOW_RESERVE_BUTTON = "show_reserve_button";
    /**
     * Starts as an empty Expert so the adapter and onClick have an object to read before any load
     * finishes. Only a successful load with a non-null result replaces it.
     */
    private Expert expert = new Expert();
    private ExperienceAdapter adapter;

    /**
     * initArgument overwrites this with whatever the bundle holds under ARG_BOOKING_TYPE, which is
     * null when the key is absent.
     */
    private BookingType bookingType = BookingType.CLIENT_BOOKING_TYPE_OTHER;
    private String consultant_id = "";
    private boolean showReserveButton = true;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // The reserve footer is shown unless the caller explicitly passes false.
        showReserveButton = bundle.getBoolean(ARG_SHOW_RESERVE_BUTTON,true);
        consultant_id = bundle.getString(ARG_CONSULTANT_ID);
        bookingType = (BookingType) bundle.getSerializable(ARG_BOOKING_TYPE);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("专家信息");
    }

    @Override
    protected List<View> onCreateHeaderView() {
        View detail = LayoutInflater.from(context).inflate(R.layout.module_expert_info_detail, null);
        View descriptionView = LayoutInflater.from(context).inflate(R.layout.module_expert_description, null);
        View majorFieldView = LayoutInflater.from(context).inflate(R.layout.module_expert_major_field, null);
        List<View> list = new ArrayList<>();
        list.add(detail);
        list.add(descriptionView);
        list.add(majorFieldView);

        // These fields are declared further down, and loadExpertInfoCompleted writes profile data
        // into them.
        tv_name = (TextView) detail.findViewById(R.id.tv_name);
        tv_function = (TextView) detail.findViewById(R.id.tv_function);
        tv_contribution = (TextView) detail.findViewById(R.id.tv_contribution);
        tv_ccid = (TextView) detail.findViewById(R.id.tv_ccid);
        iv_avatar = (ImageView) detail.findViewById(R.id.iv_avatar);

        tv_work_year = (TextView) descriptionView.findViewById(R.id.tv_work_year);
        tv_profile = (TextView) descriptionView.findViewById(R.id.tv_profile);

        fl_experience = (FlowLayout) majorFieldView.findViewById(R.id.flowLayout);
        tv_familiar_industry = (TextView) majorFieldView.findViewById(R.id.tv_familiar_industry);
        return list;
    }

    @Override
    protected List<View> onCreateFooterView() {
        List<View> list = new ArrayList<>();
        // When showReserveButton is false the footer list stays empty, so tv_button never exists
        // and onClick is never reached from it.
        if (showReserveButton) {
            View view = LayoutInflater.from(context).inflate(R.layout.footer_button, null);
            view.findViewById(R.id.tv_button).setOnClickListener(this);
            list.add(view);
        }
        return list;
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        // Pull-to-refresh and paging are switched off. The profile is requested only by
        // onLoadDataForRecyclerView or by the reload listener below, which is why the refresh and
        // load-more hooks are empty.
        kshRecyclerView.setEnabled(false);
        kshRecyclerView.setLoadMoreable(false);
        // The adapter is kept in a field so that loadExpertInfoCompleted can call
        // notifyDataSetChanged on it.
        kshRecyclerView.setAdapter(adapter = new ExperienceAdapter(context));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(LinearLayoutManager.VERTICAL));
        // After a failed load the reload action repeats the same request with the stored
        // consultant id and puts the loading layout back into its loading state.
        loadingLayout.setReloadingListener(() -> {
            presenter.loadExpertInfo(consultant_id);
            loadingLayout.onLoadingStart();
        });
    }

    @Override
    public void onRefreshRecyclerView() {

    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public void onLoadDataForRecyclerView() {
        loadingLayout.onLoadingStart();
        presenter.loadExpertInfo(consultant_id);
    }

    @Override
    public ExpertInfoPresenter getPresenter() {
        return new ExpertInfoPresenter(this);
    }

    /**
     * Rows are read straight from the fragment's expert field rather than from a copy. Swapping
     * that field and calling notifyDataSetChanged is therefore enough to show new data.
     */
    public class ExperienceAdapter extends BaseHeaderAdapter<ExperienceAdapter.ExperienceViewHolder> {

        public ExperienceAdapter(Context context) {
            super(context);
        }

        @Override
        public int getDataCount() {
            // Row count equals the size of the current expert's experience list.
            return expert.getExperience().size();
        }

        @Override
        public ExperienceViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new ExperienceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_working_background, null));
        }

        @Override
        public void onBindDataViewHolder(ExperienceViewHolder viewHolder, int position) {
            // The position received here is used directly as the index into the experience list.
            Experience experience = expert.getExperience().get(position);
            viewHolder.tv_company.setText(experience.getCompany());
            viewHolder.tv_position.setText(experience.getPosition());
            viewHolder.tv_work_time.setText(experience.getWork_time());
            viewHolder.tv_achievement.setText(experience.getAchievement());
        }

        class ExperienceViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_company;
            public TextView tv_work_time;
            public TextView tv_achievement;
            public TextView tv_position;
            public ExperienceViewHolder(View itemView) {
                super(itemView);
                tv_company = (TextView) itemView.findViewById(R.id.tv_company);
                tv_work_time = (TextView) itemView.findViewById(R.id.tv_work_time);
                tv_achievement = (TextView)itemView.findViewById(R.id.tv_achievement);
                tv_position = (TextView)itemView.findViewById(R.id.tv_position);
            }
        }
    }


    /**
     * View references filled by onCreateHeaderView and written only in loadExpertInfoCompleted.
     */
    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_function ;
    private TextView tv_contribution ;
    private TextView  tv_ccid;
    private TextView tv_work_year;
    private TextView tv_profile;
    private FlowLayout fl_experience ;
    private TextView tv_familiar_industry ;

    @Override
    public void loadExpertInfoCompleted(boolean success, String errorMsg, Expert expert) {
        if (success && expert != null) {
            this.expert = expert;
        }
        tv_name.setText(this.expert.getConsultant_name());
        tv_function.setText(this.expert.getFunction());
        tv_contribution.setText(this.expert.getSocial_contribution());
        tv_ccid.setText("ccid: " + this.expert.getCcid());
        CPVImageLoader.getInstance().load(context, this.expert.getImage_url())
                .setPlaceHolder(R.drawable.icon_avatar_default)
                .into(iv_avatar);

        tv_work_year.setText(this.expert.getWork_year());
        tv_profile.setText(this.expert.getProfile());
        // The familiar_industry string resource is prefixed to the expert's familiar-industry
        // text.
        tv_familiar_industry .setText(getString(R.string.familiar_industry) + this .expert.getFamiliar_industry());

        // random start color, then a fixed random step between neighbouring tags
        Random random = new Random();
        // color starts between 0 and 4 and the step is between 1 and 4. For example, a start of 3
        // and a step of 2 give four tags the indices 3, 5, 7 and 9 for
        // ResourceUtil.getTagBackground, so the index keeps rising with each label.
        int color = random.nextInt(5);
        int colorStep = random.nextInt(4) + 1;
        // One white 12sp TextView per label is appended to fl_experience in label order.
        for (String industry : this.expert.getLabel()) {
            TextView tv_industry = new TextView(context);
            tv_industry.setText(industry);
            tv_industry.setTextColor(Color.WHITE);
            tv_industry.setTextSize(12);
            tv_industry.setBackgroundResource(ResourceUtil.getTagBackground(color));
            color += colorStep;

            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 5dp is converted to pixels once per tag. If that yields 10px, each tag gets top and
            // bottom margins of 10, a right margin of 20, horizontal padding of 15 and vertical
            // padding of 10.
            int margin = DeviceUtil.getPixelFromDip(context, 5);
            params.setMargins(0, margin, margin * 2, margin);
            tv_industry.setLayoutParams(params);
            tv_industry.setPadding((int) (margin * 1.5), margin, (int) (margin * 1.5), margin);
            fl_experience.addView(tv_industry);
        }
        // Experience rows are rebound from the expert chosen above.
        adapter.notifyDataSetChanged();
        loadingLayout.onLoadingCompleted(success);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_button:

                //从推荐过来时，不需要判断是否可以继续预约
                if (bookingType == BookingType.CLIENT_BOOKING_TYPE_BY_KM_RECOMMEND || expert.isCan_booking_more()) {
                    Bundle bundle = new Bundle();
                    // The literal keys "consultant_id" and "booking_type" equal this class's
                    // ARG_CONSULTANT_ID and ARG_BOOKING_TYPE, so the same booking type travels on
                    // to the reservation screen.
                    bundle.putSerializable("consultant_id", expert.getConsultant_id());
                    bundle.putSerializable("consultant_name", expert.getConsultant_name());
                    bundle.putSerializable("booking_type", bookingType);
                    context.onAction(new ExpertReserveFragment(), bundle, true, true);

                } else {
                    showToast(expert.getBooking_limit_msg());
                }
                break;
        }
    }

}
