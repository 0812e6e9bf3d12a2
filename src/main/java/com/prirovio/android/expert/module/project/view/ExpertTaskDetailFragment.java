/*
 * Shows one task opportunity and lets the expert accept it with a chosen communication type and
 * start time, or open the reject screen. onLoadData asks for the task detail and for the list of
 * communication types. The detail callback stores the ProjectTask and rebuilds the whole info view
 * in refreshInfoView. The list callback fills communicationList for the selection dialog. Editable
 * rows, the accept button and the row click handling exist only while consultant_bridge_status is
 * not "consultant_accept". A LocationSelectEvent from the location picker is added to the
 * communication-type row, which needs the EventBus registration made in onCreate and removed in
 * onDestroy.
 */
package com.prirovio.android.expert.module.project.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseKSHInfoViewFragment;
import com.prirovio.android.expert.eventbus.event.LocationSelectEvent;
import com.prirovio.android.expert.module.project.model.bean.ProjectTask;
import com.prirovio.android.expert.module.project.presenter.ExpertTaskDetailPresenter;
import com.prirovio.android.expert.module.user.view.LocationSelectFragment;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.datepicker.SlideDateTimeListener;
import com.prirovio.android.expert.widget.datepicker.SlideDateTimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 专家机会详情fragment类
 */

public class ExpertTaskDetailFragment extends BaseKSHInfoViewFragment<ExpertTaskDetailPresenter> implements
        ExpertTaskDetailPresenter.ExpertTaskDetailCallback {

    /**
     * The task code is shown as the title bar text.
     */
    public static final String ARG_TASK_CODE = "task_code";
    /**
     * The task id is used in every presenter call and is passed on to the reject screen.
     */
    public static final String ARG_TASK_ID = "task_id";
    private String task_code, task_id;
    private ProjectTask projectTask;
    private Button btn_accept;
    /**
     * Each successful type-list callback appends to this list. The list is what the
     * communication-type dialog offers.
     */
    private List<String> communicationList = new ArrayList<>();

    public ExpertTaskDetailFragment() {
    }

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        task_code = bundle.getString(ARG_TASK_CODE);
        task_id = bundle.getString(ARG_TASK_ID);
    }

    @Override
    public ExpertTaskDetailPresenter getPresenter() {
        return new ExpertTaskDetailPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration makes onEventMainThread receive events; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(LocationSelectEvent event){
        // Adds the picked location to the "communication_type" row, passing "," as the separator.
        // That row exists only after refreshInfoView has run.
        kshInfoView.appendItemValue("communication_type", event.getLocation(), ",");
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText(task_code);
    }

    @Override
    public void onTitleRightClicked() {
        super.onTitleRightClicked();
        Bundle bundle = new Bundle();
        bundle.putString(ExpertRejectProjectFragment.ARG_TASK_ID, task_id);
        context.onAction(new ExpertRejectProjectFragment(), bundle);
    }

    @Override
    public void onLoadData() {
        // The two requests are sent separately. The dialog has choices only once the type-list
        // callback has succeeded, even if the detail is already shown.
        presenter.getExpertTaskDetail(task_id);
        presenter.getCommunicationTypeList();
    }

    /**
     * Needs projectTask to be set, because every row reads from it, so it is called only from the
     * detail callback. The block alternates header rows on main_bg with value rows.
     */
    public void refreshInfoView() {

        List<KSHInfoView.InfoBar> infoBarList = kshInfoView.newInfoBlock();
        infoBarList.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("期望的交流方式").setSelectable(false)
                .setBackgroundColor(R.color.main_bg).builde());
        infoBarList.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle(projectTask.getCommunication_type())
                .setSelectable(false).builde());
        infoBarList.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("期望时间").setSelectable(false)
                .setBackgroundColor(R.color.main_bg).builde());
        // If expected_time is null, the "期望时间" header is shown with no time rows under it.
        if (projectTask.getExpected_time() != null) {
            for (String time : projectTask.getExpected_time()) {
                infoBarList.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle(time).setSelectable(false)
                        .builde());
            }
        }
        infoBarList.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("交流内容").setSelectable(false)
                .setBackgroundColor(R.color.main_bg).builde());
        infoBarList.add(KSHInfoView.InfoBar.Builder.getInstance()
                .setTitle(projectTask.getCommunication_content()).setSelectable(false).builde());
        infoBarList.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("酬劳").setSelectable(false)
                .setBackgroundColor(R.color.main_bg).builde());
        infoBarList.add(KSHInfoView.InfoBar.Builder.getInstance()
                .setTitle(projectTask.getReward()).setSelectable(false).builde());
        infoBarList.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("确认交流细节").setSelectable(false)
                .setBackgroundColor(R.color.main_bg).builde());

        // A new button is created on every rebuild. It is placed in the form as the custom view of
        // its own row further down.
        btn_accept = new Button(context);
        btn_accept.setText("接受项目");
        btn_accept.setTextSize(14f);
        // Full width and 38dp high, with 10dp margins on the left, top and right and 38dp below.
        // Each dp value goes through getPixelFromDip for the device density.
        RelativeLayout.LayoutParams paramsLeft = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, DeviceUtil.getPixelFromDip(context, 38));
        paramsLeft.addRule(RelativeLayout.CENTER_IN_PARENT);
        paramsLeft.setMargins(DeviceUtil.getPixelFromDip(context, 10), DeviceUtil.getPixelFromDip(context, 10),
                DeviceUtil.getPixelFromDip(context, 10), DeviceUtil.getPixelFromDip(context, 38));
        btn_accept.setLayoutParams(paramsLeft);
        btn_accept.setBackgroundResource(R.drawable.selector_button_green);
        btn_accept.setTextColor(Color.WHITE);
        btn_accept.setPadding(DeviceUtil.getPixelFromDip(context, 10),
                DeviceUtil.getPixelFromDip(context, 0), DeviceUtil.getPixelFromDip(context, 10),
                DeviceUtil.getPixelFromDip(context, 0));
        // This row and the next carry the aliases "communication_type" and "expected_time", which
        // the accept handler reads back. They are selectable only while the status is not
        // "consultant_accept".
        infoBarList.add(KSHInfoView.InfoBar.Builder.getInstance().setHint("选择我期望的交流方式")
                .setValue(projectTask.getConsultant_communication_type()).setAlias("communication_type")
                .setValueGravity(Gravity.LEFT)
                .setSelectable(!"consultant_accept".equals(projectTask
                .getConsultant_bridge_status())).builde());

        infoBarList.add(KSHInfoView.InfoBar.Builder.getInstance().setHint("选择我期望的交流开始时间")
                .setValueGravity(Gravity.LEFT)
                .setValue(projectTask.getConsultant_expected_time())
                .setAlias("expected_time")
                .setSelectable(!"consultant_accept".equals(projectTask
                .getConsultant_bridge_status())).builde());
        // For an already accepted task the rows show the stored values read-only, and there is no
        // accept row and no row click listener.
        if (!"consultant_accept".equals(projectTask.getConsultant_bridge_status())) {
            infoBarList.add(KSHInfoView.InfoBar.Builder.getInstance().setCustomView(btn_accept)
                    .setBackgroundColor(R.color.main_bg)
                    .setSelectable(true)
                    .builde());
            kshInfoView.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener() {
                @Override
                public void onInfoBarClick(String valueName) {
                    // The valueName passed in is the row alias, so the two branches match the
                    // aliases set above.
                    if("communication_type".equals(valueName)){
                        DialogUtil.showListDialog(context, communicationList, new DialogUtil.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(String select) {
                                kshInfoView.setItemValue("communication_type", select);
                                // Choosing "路演" (roadshow) or "面见" (face-to-face meeting) opens
                                // LocationSelectFragment with type 1 after a 500 ms delay. Its
                                // answer comes back as a LocationSelectEvent and is appended to
                                // this row by onEventMainThread.
                                if("路演".equals(select) || "面见".equals(select)){
                                    new Handler().postDelayed(()->{
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("type", 1);
                                        context.jumpContainerActivity(LocationSelectFragment.class, bundle);
                                    }, 500);
                                }
                            }
                        });
                    }else if("expected_time".equals(valueName)){
                        ExpertTaskDetailFragment.this.showDatePicker();
                    }
                }
            });
        }

        // "拒绝" (reject) appears on the right of the title bar only while the task is neither
        // accepted nor rejected. Its tap is handled by onTitleRightClicked.
        if (!"consultant_accept".equals(projectTask.getConsultant_bridge_status())
                && !"consultant_reject".equals(projectTask.getConsultant_bridge_status())) {
            kshTitleBar.setRightText("拒绝");
        }

        // Old blocks are cleared first, so a second detail callback replaces the form instead of
        // adding to it.
        kshInfoView.removeAllInfoBlocks();
        kshInfoView.addInfoBlock(infoBarList);
        kshInfoView.init();

        // The accept handler reads the two aliased rows as they are at tap time and sends them
        // with task_id. Either value may be whatever the row holds, including nothing chosen.
        btn_accept.setOnClickListener(view -> {
            String communicationType = kshInfoView.fetchInfo("communication_type");
            String expectedTime = kshInfoView.fetchInfo("expected_time");
            presenter.acceptTask(task_id, communicationType, expectedTime);
        });
    }

    public void showDatePicker(){
        // The picker opens on today at 15:00:00 local time, set through the Date setters, and no
        // time earlier than the moment the picker is built can be chosen.
        Date date = new Date();
        date.setHours(15);
        date.setMinutes(0);
        date.setSeconds(0);
        SlideDateTimePicker slideDateTimePicker = new SlideDateTimePicker.Builder(getChildFragmentManager())
                .setInitialDate(date)
                .setMinDate(new Date())
                .setIs24HourTime(true)
                .setTheme(2)
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        // Formats in 24-hour time to minute precision, so the seconds from the
                        // picker are dropped before the value is written to the "expected_time"
                        // row.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String expectedTime = sdf.format(date);
                        kshInfoView.setItemValue("expected_time", expectedTime);
                    }
                }).build();
        slideDateTimePicker.show();
    }

    @Override
    public void onGetExpertTaskDetailCompleted(boolean isSuccess, ProjectTask projectTask) {
        // A failed or null result leaves the current form untouched. projectTask is assigned
        // before refreshInfoView because that method reads the field.
        if (isSuccess && projectTask != null) {
            this.projectTask = projectTask;
            refreshInfoView();
        }
    }

    @Override
    public void onGetCommunicationTypeListCompleted(boolean isSuccess, List<String> datas) {
        // Appends without clearing, so every successful call adds its items to the list.
        if(isSuccess) communicationList.addAll(datas);
    }

    @Override
    public void onAcceptedTaskCompleted(boolean isSuccess) {
        if(isSuccess){
            showToast("提交成功");
            // Result code 100 tells the caller the task changed, the same code
            // ProjectApplyFragment uses on success.
            context.setResult(100);
            context.finish();
        }
    }

    @Override
    public void onRejectTaskCompleted(boolean isSuccess) {
        if(isSuccess){
            showToast("提交成功");
            context.setResult(100);
            context.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops event delivery to a destroyed fragment; it pairs with the
        // register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
