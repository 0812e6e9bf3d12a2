/*
 * Lets the user create or edit one work-experience record in a form of labelled rows, then submit
 * or delete it through the presenter. initArgument supplies the record (a new one if none was
 * passed). onCreateView builds the rows through refreshInfoView and starts loading the function
 * names. Pickers, EventBus Industry events and activity results fill rows by alias, and each
 * content change re-runs checkInput to toggle the save area. The save handler reads every row back
 * by alias into the record. Presenter callbacks report success with a toast and close the host
 * activity.
 */
package com.prirovio.android.expert.module.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.WorkExperienceEvent;
import com.prirovio.android.expert.module.expert.model.bean.Industry;
import com.prirovio.android.expert.module.project.model.bean.ExpertFunctionInfo;
import com.prirovio.android.expert.module.user.model.bean.WorkExperience;
import com.prirovio.android.expert.module.user.presenter.WorkingExperienceEditPresenter;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.DialogV2Util;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 工作经历
 */


public class WorkExperienceEditFragment extends BaseFragment<WorkingExperienceEditPresenter> implements WorkingExperienceEditPresenter.WorkingExperienceEditCallback {

    /**
     * Bundle key for the Serializable WorkExperience to edit; the list fragment uses it when
     * opening an existing record.
     */
    public static final String ARG_WORKING_EXPERIENCE = "workingExperience";
    public static final int REQUEST_CODE_ADD_COMPANY = 0x01;

    private View view;
    private KSHInfoView kshInfoView;
    private KSHTitleBar kshTitleBar;
    private Button btn_delete;
    private EditText editText;

    /**
     * The record being edited; after initArgument it is never null, because a missing argument is
     * replaced by an empty record.
     */
    private WorkExperience workingExperience;
    /**
     * Industry kept apart from the form text: it is seeded from the record, replaced by Industry
     * events, and written back into the record on save.
     */
    private Industry industry;

    private PopupWindow mSearchPopupWindow;
    private List<String> functionList = new ArrayList<>();

    List<KSHInfoView.InfoBar> block;

    /**
     * Start and end parts of work_time, split out in refreshInfoView; the end-time picker can
     * overwrite end_time with the current year.month.
     */
    String start_time = "";
    String end_time = "";

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // An empty record has no work_experience_id, so the delete button stays hidden and submit
        // sends a record without an id.
        workingExperience = (WorkExperience) bundle.getSerializable(ARG_WORKING_EXPERIENCE);
        if (workingExperience == null) {
            workingExperience = new WorkExperience();
        }else {
            industry = workingExperience.getIndustry();
        }
    }

    @Override
    public WorkingExperienceEditPresenter getPresenter() {
        return new WorkingExperienceEditPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so Industry events arrive for
        // the fragment's whole life, not only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Statistic.onEvent(context, "Zziliao");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated fragment view reuses the existing rows and
        // does not rebuild them or reload functions.
        if(view != null){
            return view;
        }
        view = inflater.inflate(R.layout.fragment_working_experience_edit, null);
        kshInfoView = (KSHInfoView) view.findViewById(R.id.kshInfoView);
        kshTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        btn_delete = (Button) view.findViewById(R.id.btn_delete);
        // Save starts disabled; checkInput later enables its blue style only when all required
        // rows have values.
        kshTitleBar.enableRightArea(false);
        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public void onRightAreaClick() {
                // Keys are the aliases given to the rows in refreshInfoView; a row missing from
                // the map yields null in the setters below.
                Map<String, String> infoMap = kshInfoView.fetchInfos();
                if(workingExperience == null){
                    workingExperience = new WorkExperience();
                }
                workingExperience.setCompany_name(infoMap.get("company_name"));
                //工作经历传出行业和二级行业
                workingExperience.setIndustry(industry);
                workingExperience.setWork_description(infoMap.get("work_description"));
                workingExperience.setWork_function(infoMap.get("work_function"));
                workingExperience.setWork_position(infoMap.get("work_position"));
                // Joined as "start-end", for example "2015.3" and "2018.6" give "2015.3-2018.6",
                // which refreshInfoView splits back on the dash.
                workingExperience.setWork_time(infoMap.get("work_time_start") + "-" + infoMap.get("work_time_end"));
                presenter.submitWorkingExperience(workingExperience);
            }

            @Override
            public boolean onLeftAreaClick() {
                return false;
            }
        });

        // Only a record that already has an id can be deleted; Integer.valueOf turns that id
        // string into the presenter's int argument.
        if (!TextUtils.isEmpty(workingExperience.getWork_experience_id())) {
            btn_delete.setVisibility(View.VISIBLE);
            btn_delete.setOnClickListener(view -> DialogUtil.showStdAlertDialog(context, "确定要删除此工作经历吗？","","","确定","","取消",2,new DialogUtil.OnDialogBtnClickListener() {
                @Override
                public void onLeftClick() {
                    // Deletion runs only from the confirm dialog's left-button callback; the other
                    // two callbacks do nothing.
                    presenter.deleteExperience(Integer.valueOf(workingExperience.getWork_experience_id()));
                }

                @Override
                public void onMiddleClick() {

                }

                @Override
                public void onRightClick() {

                }
            }));
        }

        // Function names arrive asynchronously in onGetFunctionListCompleted; until then
        // functionList is empty, so the function picker shows no items.
        presenter.loadFunctionList(this);
        refreshInfoView();
        return view;
    }

    /**
     * 更新行业select
     * @param industry
     */
    @Subscribe
    public void onEventMainThread(Industry industry) {
        if (industry != null) {
            this.industry = industry;
            kshInfoView.setItemValue("industry",industry.toString());
        }
    }

    /**
     * Builds one block of seven rows whose aliases are the keys used by fetchInfos, checkInput,
     * setItemValue and the click handler.
     */
    public void refreshInfoView() {
        block = kshInfoView.newInfoBlock();

        if(workingExperience != null){
            String time = workingExperience.getWork_time();
            // For "2015.3-至今" this gives start_time "2015.3" and end_time "至今"; without a dash
            // both keep their previous values.
            if(!TextUtils.isEmpty(time) && time.contains("-")){
                if(time.contains("-")){
                    start_time = time.split("-")[0];
                    end_time = time.split("-")[1];
                }else if(time.contains("~")){
                    start_time = time.split("~")[0];
                    end_time = time.split("~")[1];
                }
            }
        }

        block.add(KSHInfoView.InfoBar.Builder.getInstance()
                .setTitle("公司名")
                .setSelectable(true)
                .setHint("填写公司名称")
                .setValue(workingExperience == null ? "" : workingExperience.getCompany_name())
                .setValueGravity(Gravity.LEFT)
                .setAlias("company_name")
                .setType(KSHInfoView.InfoBar.TYPE_EDITTEXT)
                .builde());
        // Shows "industry-sub_industry" from the record, or the prompt text as the value when the
        // record has no industry.
        block.add(KSHInfoView.InfoBar.Builder.getInstance()
                .setTitle("公司行业")
                .setValue(workingExperience == null || workingExperience.getIndustry() == null  ? "选择公司所属行业" :  workingExperience.getIndustry().getIndustry() + "-" + workingExperience.getIndustry().getSub_industry())
                .setAlias("industry")
                .setValueGravity(Gravity.LEFT)
                .builde());
        block.add(KSHInfoView.InfoBar.Builder.getInstance()
                .setTitle("职能")
                .setAlias("work_function")
                .setHint("选择我在该公司的职能")
                .setValue(workingExperience == null || TextUtils.isEmpty(workingExperience.getWork_function())? "" : workingExperience.getWork_function())
                .setValueGravity(Gravity.LEFT)
                .builde());
        block.add(KSHInfoView.InfoBar.Builder.getInstance()
                .setTitle("职位")
                .setAlias("work_position")
                .setHint("选择我在该公司的职位")
                .setValue(workingExperience == null ? "" : workingExperience.getWork_position())
                .setSelectable(false)
                .setValueGravity(Gravity.LEFT)
                .setType(KSHInfoView.InfoBar.TYPE_EDITTEXT)
                .builde());
        block.add(KSHInfoView.InfoBar.Builder.getInstance()
                .setValueGravity(Gravity.LEFT)
                .setAlias("work_time_start")
                .setTitle("开始时间")
                .setHint("选择就职的开始时间")
                .setValue(start_time)
                .builde());
        block.add(KSHInfoView.InfoBar.Builder.getInstance()
                .setValueGravity(Gravity.LEFT)
                .setAlias("work_time_end")
                .setTitle("结束时间")
                .setHint("选择就职的结束时间")
                .setValue(end_time)
                .builde());
        block.add(KSHInfoView.InfoBar.Builder.getInstance()
                .setSelectable(false)
                .setTitle("工作说明")
                .setValueGravity(Gravity.LEFT)
                .setType(KSHInfoView.InfoBar.TYPE_EDITTEXT)
                .setAlias("work_description")
                .setHint("对就职期间的工作内容进行描述")
                .setValue(workingExperience != null ? workingExperience.getWork_description() : "")
                .builde());

        kshInfoView.addInfoBlock(block);
        kshInfoView.init();
        // Any row content change re-runs checkInput, so the save state follows edits and picker
        // results.
        kshInfoView.setKshInfoContentWatcher((key, value) -> checkInput());
        kshInfoView.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener() {

            @Override
            public void onInfoBarClick(String alias) {
                super.onInfoBarClick(alias);
                if ("company_name".equals(alias)){
                }else if ("industry".equals(alias)){

                    // Type 2 is passed to IndustryPickFragment; the chosen industry is expected
                    // back as an Industry event handled above.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",2);
                    context.jumpContainerActivity(IndustryPickFragment.class,bundle);
                }else if ("work_function".equals(alias)){
                    DialogUtil.showListDialog(context,functionList, new DialogUtil.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(String item) {
                            kshInfoView.setItemValue("work_function",item);
                        }
                    });
                }else if ("work_time_start".equals(alias)) {
                    Calendar cal = Calendar.getInstance();
                    cal.get(Calendar.YEAR);
                    cal.get(Calendar.MONTH);
                    int year = 0;
                    int mon = 0;
                    // A "year.month" start such as "2015.3" preselects year 2015 and month 3;
                    // otherwise both stay 0 for the dialog.
                    if(start_time.contains(".")){
                        year = Integer.valueOf(start_time.split("\\.")[0]);
                        mon = Integer.valueOf(start_time.split("\\.")[1]);
                    }
                    long now = System.currentTimeMillis();
                    // earliest selectable date: 40 years back
                    long min = now - 40 * 365 * 24 * 60 * 60 * 1000L;

                    DialogV2Util.showDateSelectDialog(context, min, year, mon, new DialogV2Util.OnDialogClickWithParamsListener() {
                        @Override
                        public void onClick(String time) {
                            kshInfoView.setItemValue("work_time_start", time);
                        }
                    });
                }else if ("work_time_end".equals(alias)){

                    // The end picker opens only after a start is chosen, because its lower bound
                    // is derived from the start value.
                    if(TextUtils.isEmpty(kshInfoView.fetchInfo("work_time_start"))){
                        return;
                    }

                    long now = System.currentTimeMillis();
                    Calendar cal = Calendar.getInstance();
                    int year = 0;
                    int mon = 0;
                    // Calendar.MONTH counts from 0, so the +1 gives the calendar month without
                    // zero padding, for example March becomes "year.3".
                    final String now_year_mon = cal.get(Calendar.YEAR) + "." + (cal.get(Calendar.MONTH) + 1);
                    if(!TextUtils.isEmpty(end_time)){
                        // 至今 is stored for an end that is the current month; it is turned back
                        // into the current year.month so the picker can preselect it.
                        if(TextUtils.equals(end_time,"至今")){
                            end_time = now_year_mon;
                        }
                        if(end_time.contains(".")){
                            year = Integer.valueOf(end_time.split("\\.")[0]);
                            mon = Integer.valueOf(end_time.split("\\.")[1]);
                        }else {
                            // A value without a dot is read as a year only, and the month stays 0.
                            year = Integer.valueOf(end_time);
                        }
                    }
                    // The start row's year.month, converted by DateUtil.YM2TimeStamp, becomes the
                    // dialog's min argument.
                    long min = DateUtil.YM2TimeStamp(kshInfoView.getItemValue("work_time_start"));

                    DialogV2Util.showDateSelectDialog(context, min, year, mon, new DialogV2Util.OnDialogClickWithParamsListener() {
                        @Override
                        public void onClick(String time) {
                            // Choosing the current year.month stores 至今 rather than the date,
                            // matching the conversion at the top of this branch.
                            kshInfoView.setItemValue("work_time_end", TextUtils.equals(time , now_year_mon) ? "至今" :time);
                        }
                    });
                }

            }
        });

        editText = (EditText) kshInfoView.getChildAt(1).findViewById(R.id.et_content);
        if (editText != null) {
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                }
            });
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    public void checkInput(){
        Map<String, String> infoMap = kshInfoView.fetchInfos();
        // Six rows are required; work_description alone may be empty.
        boolean disableSave = TextUtils.isEmpty(infoMap.get("company_name"))
                || TextUtils.isEmpty(infoMap.get("industry"))
                || TextUtils.isEmpty(infoMap.get("work_function"))
                || TextUtils.isEmpty(infoMap.get("work_position"))
                || TextUtils.isEmpty(infoMap.get("work_time_start"))
                || TextUtils.isEmpty(infoMap.get("work_time_end"));
        kshTitleBar.enableRightAreaBlueStyle(!disableSave);
    }


    @Override
    public void onSubmitWorkingExperienceCompleted(boolean success) {
        if (success) {
            showToast("提交成功");
            // WorkingExperienceListFragment subscribes to this event and reloads its list before
            // this screen closes.
            EventBus.getDefault().post(new WorkExperienceEvent());
            context.finish();
        } else {
            showToast("提交失败");
        }
    }

    List<String> strs = new ArrayList<>();

    @Override
    public void onGetFunctionListCompleted(boolean success, List<ExpertFunctionInfo> list) {
        if (success) {
            functionList.clear();
            strs.clear();
            for (ExpertFunctionInfo expertFunctionInfo : list){
                strs.add(expertFunctionInfo.getName());
            }
            functionList.addAll(strs);
        }
    }

    @Override
    public void onDeleteExperienceCompleted(boolean success) {
        // After a successful delete the host closes; a failed delete shows nothing.
        if (success) {
            showToast("已删除");
            context.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 返回结果中带有公司名时填入公司名
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any result with code 200 and a non-empty
        // arg_result_company extra fills the company row.
        if(resultCode == 200 && !TextUtils.isEmpty(data.getStringExtra("arg_result_company"))){
            kshInfoView.setItemValue("company_name",data.getStringExtra("arg_result_company"));
        }

    }

}
