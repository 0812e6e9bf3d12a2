/*
 * Shows the expert's own profile page: completeness, terms signing, self-introduction, experience
 * labels, work history, familiar companies and bank-card status, all filled from one
 * ExpertWorkData load. onCreateView binds the views and asks the presenter to load, and
 * onLoadExpertDataCompleted then rebuilds every section and sets its click handlers. Edit rows
 * open other container pages. Confirm buttons and delete icons send saves through the presenter,
 * and its completion callbacks reload the data so the sections redraw. onResume reloads too, so
 * changes made on pages opened from here appear when the user comes back.
 */
package com.prirovio.android.expert.module.expert.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lankton.flowlayout.FlowLayout;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.ExpertConsultClauseFragment;
import com.prirovio.android.expert.module.expert.model.bean.ExpertWorkData;
import com.prirovio.android.expert.module.expert.presenter.ExpertMyDataPresenter;
import com.prirovio.android.expert.module.pay.view.WithdrawMessageInputFragment;
import com.prirovio.android.expert.module.user.model.bean.WorkExperience;
import com.prirovio.android.expert.module.user.view.SelfIntroductionFragment;
import com.prirovio.android.expert.module.user.view.WorkExperienceEditFragment;
import com.prirovio.android.expert.widget.KSHInfoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExpertMyDataFragment extends BaseFragment<ExpertMyDataPresenter> implements ExpertMyDataPresenter.ExpertMyDataCallback {

    private View mView;
    private TextView btn_intro_commit, btn_labels_commit, btn_company_commit, btn_work_commit;
    private KSHInfoView kshInfoView_container_works;
    private LinearLayout kshInfoView_container_company;
    private FlowLayout flowLayout_labels;
    private TextView tv_update_intro, tv_update_labels, tv_update_know_company, tv_update_tax, tv_tc_desc;
    private TextView tv_intro_des, tv_explain, tv_tc_time;

    private TextView tv_data_progress;
    private RelativeLayout rl_exp_labels, rl_exp_works, rl_familiar_company, rl_introduce, rl_tax, rl_tc;
    private LinearLayout card_progress;

    private View divider_intro, divider_labels, divider_work, divider_know_company;


    @Override
    public ExpertMyDataPresenter getPresenter() {
        return new ExpertMyDataPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the kept view skips inflating and binding again when the fragment's view is
        // recreated, so the lookups and the load below run only for the first creation.
        if (mView != null)
            return mView;
        mView = inflater.inflate(R.layout.fragment_my_data, null);
        tv_data_progress = (TextView) mView.findViewById(R.id.tv_data_progress);//资料完善度
        tv_explain = (TextView) mView.findViewById(R.id.tv_explain);  // 说明
        card_progress = (LinearLayout) mView.findViewById(R.id.card_progress); // 资料进度条

        tv_tc_desc = (TextView) mView.findViewById(R.id.tv_tc_desc);
        tv_tc_time = (TextView) mView.findViewById(R.id.tv_tc_time);
        rl_tc = (RelativeLayout) mView.findViewById(R.id.rl_tc);// 签署TC

        tv_update_intro = (TextView) mView.findViewById(R.id.tv_update_intro); //编辑
        divider_intro = mView.findViewById(R.id.divider_intro);
        tv_intro_des = (TextView) mView.findViewById(R.id.tv_intro_des);  // 自我介绍
        btn_intro_commit = (TextView) mView.findViewById(R.id.btn_intro_commit);//确认
        rl_introduce = (RelativeLayout) mView.findViewById(R.id.rl_introduce);//自我介绍

        tv_update_labels = (TextView) mView.findViewById(R.id.tv_update_labels);//编辑
        divider_labels = mView.findViewById(R.id.divider_labels);
        flowLayout_labels = (FlowLayout) mView.findViewById(R.id.flowLayout_labels);
        btn_labels_commit = (TextView) mView.findViewById(R.id.btn_labels_commit);//确认
        rl_exp_labels = (RelativeLayout) mView.findViewById(R.id.rl_exp_labels);//经验标签


        divider_work = mView.findViewById(R.id.divider_work);
        kshInfoView_container_works = (KSHInfoView) mView.findViewById(R.id.ll_container_works);
        btn_work_commit = (TextView) mView.findViewById(R.id.btn_work_commit);  //确认
        rl_exp_works = (RelativeLayout) mView.findViewById(R.id.rl_exp_works);  //经历

        tv_update_know_company = (TextView) mView.findViewById(R.id.tv_update_know_company);//熟悉公司-编辑
        divider_know_company = mView.findViewById(R.id.divider_know_company);
        kshInfoView_container_company = (LinearLayout) mView.findViewById(R.id.ll_container_company);
        btn_company_commit = (TextView) mView.findViewById(R.id.btn_company_commit); //确认
        rl_familiar_company = (RelativeLayout) mView.findViewById(R.id.rl_familiar_company);

        rl_tax = (RelativeLayout) mView.findViewById(R.id.rl_tax);//银行卡
        tv_update_tax = (TextView) mView.findViewById(R.id.tv_update_tax);//状态

        // Starts the first load, whose result arrives in onLoadExpertDataCompleted; onResume
        // issues another load as well.
        presenter.loadExpertData(this);


        return mView;
    }

    @Override
    public void onLoadExpertDataCompleted(boolean isSuccess, final ExpertWorkData experts) {
        // On failure or a null result nothing is redrawn, so every section keeps what the previous
        // load showed.
        if (isSuccess && experts != null) {
            // An empty integrity value shows 0.00%; otherwise the value is appended as sent, e.g.
            // "85.5" gives 资料完善度：85.5%.
            tv_data_progress.setText(TextUtils.isEmpty(experts.getIntegrity()) ? "资料完善度：0.00%" : "资料完善度：" + experts.getIntegrity() + "%");

            // The bold, white, underlined 说明 link is appended after the plain sentence; setting
            // LinkMovementMethod below is what lets the ClickableSpan receive taps, without it the
            // link would not react.
            SpannableString ss = new SpannableString("说明");
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.WHITE);
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    context.jumpContainerActivity(ExpertInfoExplainFragment.class);
                }
            }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_explain.setText("完善资料，有助于获得咨询机会。");
            tv_explain.append(ss);
            tv_explain.setMovementMethod(LinkMovementMethod.getInstance());

            // Tapping anywhere on the progress card opens the same explanation page as the link.
            card_progress.setOnClickListener(v -> {
                context.jumpContainerActivity(ExpertInfoExplainFragment.class);
            });

            // 签署TC
            boolean isSign = !TextUtils.isEmpty(experts.getTc_signed_time());
            // A non-empty signed time is the only test for signed; when signed, the text adds the
            // one-year validity sentence and the time line becomes visible.
            tv_tc_desc.setText(isSign ? "凯盛专家条款（Prirovio Terms and Conditions），简称TC，是您参与凯盛咨询的前提。签署后有效期1年。"
                    : "凯盛专家条款（Prirovio Terms and Conditions），简称TC，是您参与凯盛咨询的前提。");
            tv_tc_time.setVisibility(isSign ? View.VISIBLE : View.GONE);
            // Shows the first ten characters of the signed time, so that value must be at least
            // ten characters long; when unsigned the hidden line is cleared.
            tv_tc_time.setText(isSign ? "上次签署TC时间：" + experts.getTc_signed_time().substring(0, 10) : "");
            // A non-empty tc_alert keeps the terms page closed and is shown as a long toast
            // instead.
            rl_tc.setOnClickListener(v -> {
                if (TextUtils.isEmpty(experts.getTc_alert()))
                    context.jumpContainerActivity(ExpertConsultClauseFragment.class);
                else
                    showLongToast(experts.getTc_alert());
            });

            // 自我介绍
            if (!TextUtils.isEmpty(experts.getSelf_desc())) {
                // With a description the row reads 编辑 and shows the text; the confirm button
                // appears only when isSelf_desc_confirm is true.
                tv_update_intro.setText("编辑");
                tv_intro_des.setVisibility(View.VISIBLE);
                tv_intro_des.setText(experts.getSelf_desc());
                divider_intro.setVisibility(View.VISIBLE);
                btn_intro_commit.setVisibility(experts.isSelf_desc_confirm() ? View.VISIBLE : View.GONE);
                // Confirming saves the current description again, unchanged;
                // onSaveSelfDescCompleted then toasts and reloads.
                btn_intro_commit.setOnClickListener(v -> presenter.saveSelfDesc(this, experts.getSelf_desc(), true));
            } else {
                tv_update_intro.setText("添加");
                tv_intro_des.setVisibility(View.GONE);
                divider_intro.setVisibility(View.GONE);
                btn_intro_commit.setVisibility(View.GONE);
            }
            // The row opens the editor whether or not a description exists; the listener is set
            // again on every load.
            rl_introduce.setOnClickListener(v -> context.jumpContainerActivity(SelfIntroductionFragment.class));

            // 专业领域 (经验标签)
            if (!TextUtils.isEmpty(experts.getExp_labels())) {
                // Clearing first keeps tags from piling up, since every load rebuilds the whole
                // set.
                flowLayout_labels.removeAllViews();
                tv_update_labels.setText("编辑");
                flowLayout_labels.setVisibility(View.VISIBLE);
                divider_labels.setVisibility(View.VISIBLE);
                btn_labels_commit.setVisibility(experts.isExp_labels_confirm() ? View.VISIBLE : View.GONE);
                // Labels are held as one comma-joined string, e.g. "A,B" gives two tags.
                final String[] labelsArray = experts.getExp_labels().split(",");
                for (int i = 0; i < labelsArray.length; i++) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View tagView = inflater.inflate(R.layout.item_expert_exprence_tag, null);
                    TextView textView = (TextView) tagView.findViewById(R.id.tv_item);
                    ImageView imageView = (ImageView) tagView.findViewById(R.id.iv_delete);
                    textView.setText(labelsArray[i]);
                    flowLayout_labels.addView(tagView);
                    // The lambda needs an effectively final copy of i; each delete icon passes the
                    // whole array plus its own label, so deleteLabelAction can rebuild the string
                    // without it.
                    int finalI = i;
                    imageView.setOnClickListener(v -> deleteLabelAction(labelsArray, labelsArray[finalI]));
                }
                // Confirm resends the labels unchanged with toComplete true, which makes
                // onSaveLabelsCompleted show the confirmed toast.
                btn_labels_commit.setOnClickListener(v -> presenter.saveLabels(this, experts.getExp_labels(), true));
            } else {
                tv_update_labels.setText("添加");
                flowLayout_labels.setVisibility(View.GONE);
                divider_labels.setVisibility(View.GONE);
                btn_labels_commit.setVisibility(View.GONE);
            }
            // The label editor receives the current labels, or an empty string when there are
            // none, under arg_origin_labels.
            rl_exp_labels.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("arg_origin_labels", TextUtils.isEmpty(experts.getExp_labels()) ? "" : experts.getExp_labels());
                context.jumpContainerActivity(ExpertAddLabelsFragment.class, bundle);
            });

            //工作经验
            if (experts.getWork_experiences() != null && experts.getWork_experiences().size() > 0) {
                // Shown only for a non-null, non-empty list; refreshWorkInfoView rebuilds the
                // rows.
                kshInfoView_container_works.setVisibility(View.VISIBLE);
                divider_work.setVisibility(View.VISIBLE);
                btn_work_commit.setVisibility(experts.isWork_experiences_confirm() ? View.VISIBLE : View.GONE);
                refreshWorkInfoView(kshInfoView_container_works, experts.getWork_experiences());
                // Confirming work history calls refreshWorkExp instead of resaving the list;
                // onRefreshWorkExp toasts and reloads.
                btn_work_commit.setOnClickListener(v -> presenter.refreshWorkExp(this));
            } else {
                kshInfoView_container_works.setVisibility(View.GONE);
                divider_work.setVisibility(View.GONE);
                btn_work_commit.setVisibility(View.GONE);
            }
            // The row opens the editor without a bundle, unlike the per-item taps in
            // refreshWorkInfoView, which pass the chosen WorkExperience.
            rl_exp_works.setOnClickListener(v -> context.jumpContainerActivity(WorkExperienceEditFragment.class));

            // 熟悉公司
            if (!TextUtils.isEmpty(experts.getFamiliar_companies())) {
                tv_update_know_company.setText("编辑");
                kshInfoView_container_company.setVisibility(View.VISIBLE);
                divider_know_company.setVisibility(View.VISIBLE);
                btn_company_commit.setVisibility(experts.isFamiliar_companies_confirm() ? View.VISIBLE : View.GONE);
                // Companies use the same comma-joined form as labels; each becomes a row with its
                // own delete icon.
                final String[] companies = experts.getFamiliar_companies().split(",");
                refreshCompanyInfoView(kshInfoView_container_company, companies);
                // Confirming resends the unchanged string with toComplete true, so the confirmed
                // toast appears.
                btn_company_commit.setOnClickListener(v -> presenter.saveFamiliarCompanyStr(this, experts.getFamiliar_companies(), true));
            } else {
                tv_update_know_company.setText("添加");
                kshInfoView_container_company.setVisibility(View.GONE);
                divider_know_company.setVisibility(View.GONE);
                btn_company_commit.setVisibility(View.GONE);
            }
            // The search page receives the current company string, or an empty string, under
            // arg_origin_company_str.
            rl_familiar_company.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("arg_origin_company_str", TextUtils.isEmpty(experts.getFamiliar_companies()) ? "" : experts.getFamiliar_companies());
                context.jumpContainerActivity(ExpertKnowCompanySearchFragment.class, bundle);
            });

            // 银行卡
            tv_update_tax.setTextColor(getResources().getColor(TextUtils.equals(experts.getBank_card_status(), "待完善") ? R.color.bg_expert_info_blue : R.color.paragraphText));
            // The status text is shown as sent; the line above draws it in bg_expert_info_blue
            // only when it equals 待完善, otherwise in paragraphText.
            tv_update_tax.setText(experts.getBank_card_status());
            rl_tax.setOnClickListener(v -> jumpFillMsgPage());
        }
    }

    /**
     * Removes the first entry equal to label and joins the rest with commas, e.g. ["a","b","c"]
     * minus "b" gives "a,c". Removing the only label saves an empty string. toComplete=false means
     * no "confirmed" toast is shown.
     */
    private void deleteLabelAction(String[] labelsArray, String label) {
        // Copied into an ArrayList because the fixed-size list from Arrays.asList would throw
        // UnsupportedOperationException on remove.
        List<String> labelsList = new ArrayList<>(Arrays.asList(labelsArray));
        labelsList.remove(label);
        StringBuilder labelStr = new StringBuilder();
        for (int i = 0, size = labelsList.size(); i < size; i++) {
            labelStr.append(labelsList.get(i));
            if (i != labelsList.size() - 1)
                labelStr.append(",");
        }
        // The result reaches onSaveLabelsCompleted, which reloads the data and so redraws the
        // tags.
        presenter.saveLabels(this, labelStr.toString(), false);
    }

    /**
     * Replaces the work view's content with one block holding one bar per WorkExperience, in list
     * order. Each bar's data position is its list index, and onDataItemClicked uses that index to
     * pick the entry to edit.
     */
    public void refreshWorkInfoView(KSHInfoView kshInfoView, final List<WorkExperience> workingExperienceList) {
        kshInfoView.removeAllInfoBlocks();
        List<KSHInfoView.InfoBar> infoBarList = kshInfoView.newInfoBlock();
        for (int i = 0, size = workingExperienceList.size(); i < size; i++) {
            WorkExperience workingExperience = workingExperienceList.get(i);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view_work_item = inflater.inflate(R.layout.item_working_experience, null);

            TextView tv_company = (TextView) view_work_item.findViewById(R.id.tv_company);
            TextView tv_level_period = (TextView) view_work_item.findViewById(R.id.tv_level_period);
            View divider_bottom = view_work_item.findViewById(R.id.divider_bottom);

            // The last row hides its bottom divider, e.g. with three entries only the row at i ==
            // 2 does.
            if (i == size - 1)
                divider_bottom.setVisibility(View.GONE);

            tv_company.setText(workingExperience.getCompany_name());
            // Shows the work time and the position joined by a comma.
            tv_level_period.setText(workingExperience.getWork_time() + "," + workingExperience.getWork_position());

            infoBarList.add(KSHInfoView.InfoBar.Builder.getInstance()
                            .setDataPosition(i)
                            .setCustomView(view_work_item)
                            .setBackgroundColor(R.drawable.bg_infobar_no_divider)
                            .builde()
            );
        }
        kshInfoView.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener() {
                                                  @Override
                                                  public void onInfoBarClick(String s) {

                                                  }

                                                  @Override
                                                  public void onDataItemClicked(String s, String s1, int position) {
                                                      super.onDataItemClicked(s, s1, position);
                                                      Bundle bundle = new Bundle();
                                                      // The cast requires each WorkExperience to be
                                                      // Serializable for the bundle; the list captured
                                                      // here is the one from the latest load.
                                                      bundle.putSerializable("workingExperience", (Serializable) workingExperienceList.get(position));
                                                      context.jumpContainerActivity(WorkExperienceEditFragment.class, bundle);
                                                  }

                                                  @Override
                                                  public void onLongItemClicked(View v, String s, String s1, int position) {
                                                      super.onLongItemClicked(v, s, s1, position);
                                                  }
                                              }
        );
        // Padding, the block and the listener are all set before init is called last.
        kshInfoView.setShowPaddingTop(false);
        kshInfoView.addInfoBlock(infoBarList);
        kshInfoView.init();
    }

    @Override
    public void onSaveCompaniesCompleted(boolean isSuccess, boolean toComplete) {
        // A failed save does nothing and leaves the list as drawn; on success the toast appears
        // only for a confirm (toComplete true), not after a delete, and the data then reloads.
        if (isSuccess) {
            if (toComplete)
                showToast("已确认本栏信息有效");
            presenter.loadExpertData(this);
        }
    }

    @Override
    public void onSaveLabelsCompleted(boolean isSuccess, boolean toComplete) {
        // Handled like the companies callback: the toast appears only for a confirm, and any
        // successful save triggers a reload.
        if (isSuccess) {
            if (toComplete)
                showToast("已确认本栏信息有效");
            presenter.loadExpertData(this);
        }
    }


    @Override
    public void onSaveSelfDescCompleted(boolean isSuccess, boolean toComplete) {
        // Unlike the labels and companies callbacks, toComplete is not checked, so every
        // successful save shows the confirmed toast.
        if (isSuccess) {
            showToast("已确认本栏信息有效");
            presenter.loadExpertData(this);
        }
    }

    @Override
    public void onRefreshWorkExp(boolean isSuccess) {
        // Success toasts and reloads; failure leaves the page unchanged.
        if (isSuccess) {
            showToast("已确认本栏信息有效");
            presenter.loadExpertData(this);
        }
    }


    /**
     * Rebuilds the company rows from scratch with one inflated row per array entry; each delete
     * icon captures the full array and its own name.
     */
    public void refreshCompanyInfoView(LinearLayout linearLayout_container, final String[] companies) {
        linearLayout_container.removeAllViews();
        for (final String company : companies) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_know_company, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_company);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_delete);
            textView.setText(company);
            imageView.setOnClickListener(v -> deleteCompanyAction(companies, company));
            linearLayout_container.addView(view);
        }
    }

    private void deleteCompanyAction(String[] companies, String company) {
        // Works like deleteLabelAction: only the first equal entry is removed, e.g. ["A","B","A"]
        // minus "A" gives "B,A", and removing the last company saves an empty string.
        List<String> companiesList = new ArrayList<>(Arrays.asList(companies));
        companiesList.remove(company);
        StringBuilder labelStr = new StringBuilder();
        for (int i = 0, size = companiesList.size(); i < size; i++) {
            labelStr.append(companiesList.get(i));
            if (i != companiesList.size() - 1)
                labelStr.append(",");
        }
        // toComplete is false, so onSaveCompaniesCompleted reloads without the confirmed toast.
        presenter.saveFamiliarCompanyStr(this, labelStr.toString(), false);
    }

    private void jumpFillMsgPage() {
        Bundle bundle = new Bundle();
        bundle.putString("extract_money_entrance", "1");
        context.jumpContainerActivity(WithdrawMessageInputFragment.class, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads every time the fragment resumes, including right after the first load in
        // onCreateView, so edits made on pages opened from here appear on return.
        presenter.loadExpertData(this);
    }
}
