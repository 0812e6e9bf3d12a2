/*
 * Builds a booking form for one expert inside a BlankView, collects the chosen times,
 * communication type and topic, and submits them through ExpertReservePresenter. Arguments are
 * read in initArgument before the view is built, and the booking type read there sets the topic
 * item's title and the booking type sent when there is no project id. The submit button in the
 * title bar starts disabled, and checkInput turns it on once at least one time and a communication
 * type are set. Picking 路演 or 面见 opens LocationSelectFragment, and the LocationSelectEvent that
 * comes back through EventBus is appended to the communication type value; the subscription is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.prirovio.android.expert.module.expert.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.enumclass.BookingType;
import com.prirovio.android.expert.eventbus.event.LocationSelectEvent;
import com.prirovio.android.expert.module.expert.presenter.ExpertReservePresenter;
import com.prirovio.android.expert.module.user.view.LocationSelectFragment;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.datepicker.SlideDateTimeListener;
import com.prirovio.android.expert.widget.datepicker.SlideDateTimePicker;
import com.prirovio.android.expert.widget.kshblankview.BlankView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 预约专家
 */
public class ExpertReserveFragment extends BaseFragment<ExpertReservePresenter> implements View.OnClickListener, ExpertReservePresenter.ExpertReserveCallback {
    private KSHTitleBar kshTitleBar;
    private BlankView blankView;

    /**
     * Options for the communication type dialog; it stays empty until the presenter reports a
     * successful load, so a tap before that opens an empty list.
     */
    private List<String> communicationTypeList = new ArrayList<>();

    public static final String ARG_CONSULTANT_ID = "consultant_id";//专家id
    public static final String ARG_CONSULTANT_NAME = "consultant_name";//专家姓名
    public static final String ARG_PROJECT_ID = "project_id";//项目id
    public static final String ARG_TASK_ID = "task_id";//任务id
    public static final String ARG_BOOKING_TYPE = "booking_type";//booking_type

    private String consultant_id;
    private String consultant_name;
    private String project_id;
    private String task_id;
    private BookingType bookingType = BookingType.CLIENT_BOOKING_TYPE_OTHER;

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        this.consultant_id = arg.getString(ARG_CONSULTANT_ID);
        this.consultant_name = arg.getString(ARG_CONSULTANT_NAME);
        this.task_id = arg.getString(ARG_TASK_ID);
        this.project_id = arg.getString(ARG_PROJECT_ID);
        // If the bundle has no booking type the CLIENT_BOOKING_TYPE_OTHER default is kept,
        // since the submit path later calls getBookingType() on
        // it.
        BookingType argBookingType = (BookingType) arg.getSerializable(ARG_BOOKING_TYPE);
        if (argBookingType != null) {
            this.bookingType = argBookingType;
        }
    }

    @Override
    public ExpertReservePresenter getPresenter() {
        return new ExpertReservePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup view, Bundle savedInstanceState) {
        View containerView = inflater.inflate(R.layout.fragment_blankview, null);
        blankView = (BlankView) containerView.findViewById(R.id.blankView);
        kshTitleBar = (KSHTitleBar) containerView.findViewById(R.id.kshTitleBar);
        kshTitleBar.setTitleText("预约专家");
        kshTitleBar.setRightText("提交预约");
        // Submit stays disabled until checkInput finds at least one expected time and a
        // communication type.
        kshTitleBar.enableRightArea(false);
        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public void onRightAreaClick() {
                Map<String, String> data = blankView.fetchData();
                // With a project id the booking goes through the recommend call with
                // CLIENT_BOOKING_TYPE_BY_KM_RECOMMEND, whatever bookingType holds; without one,
                // the bookingType from the arguments is sent. The map keys read here are the item
                // tags registered below.
                if (!TextUtils.isEmpty(project_id)) {
                    presenter.reserveExpertByRecommend(project_id, task_id, consultant_id, data.get("communication_type"), data.get("communication_topic"), data.get("expected_time"), BookingType.CLIENT_BOOKING_TYPE_BY_KM_RECOMMEND.getBookingType());
                } else {
                    presenter.reserveExpertSubmit(consultant_id, data.get("communication_type"), data.get("communication_topic"), data.get("expected_time"), bookingType.getBookingType());
                }
            }

            @Override
            public boolean onLeftAreaClick() {
                return false;
            }
        });
        blankView.addBlankItem(BlankView.BlankItem.Builder.getInstance("consultant_name").
                setTitle("预约专家").
                setHint(consultant_name).
                build());
        // Allows up to three expected-time slots; the tapped slot's index is passed to
        // showDatePicker, so each pick fills only that slot.
        blankView.addBlankItem(BlankView.BlankItem.Builder.getInstance("expected_time").
                setTitle("期望时间").
                setHint("选择时间").
                setMaxChildCount(3).
                build());
        blankView.addBlankItem(BlankView.BlankItem.Builder.getInstance("communication_type").
                setTitle("交流方式").
                setHint("选择交流方式").
                build());
        blankView.addBlankItem(BlankView.BlankItem.Builder.getInstance("communication_topic").
                setTitle(bookingType == BookingType.CLIENT_BOOKING_TYPE_BY_KM_RECOMMEND ? "补充说明" : "交流话题").
                setType(BlankView.BlankItem.TYPE_EDITTEXT).
                setHint("描述您希望交流的话题").
                setMaxContentLength(300).
                setTextWatcher(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Input longer than 300 characters is cut back to its first 300 and
                        // written into the item, followed by a toast; typing 301 characters leaves
                        // 300.
                        int number = 300;
                        if (editable.length() > number) {
                            editable = (Editable) (editable.subSequence(0, number));
                            blankView.setItemValue("communication_topic", 0, editable.toString());
                            showToast("最多输入" + number + "字");
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                }).
                build());
        blankView.init();
        blankView.setOnItemClickListener((tag, childIndex) -> {
            if ("expected_time".equals(tag)) {
                showDatePicker(childIndex);
            } else if ("communication_type".equals(tag)) {
                // Each choice is written into the tapped slot and the submit button is rechecked
                // right away.
                DialogUtil.showListDialog(context, communicationTypeList, (DialogUtil.OnItemSelectedListener<String>) result -> {
                    blankView.setItemValue(tag, childIndex, result);
                    checkInput();
                    if (result.equals("路演") || result.equals("面见")) {
                        // For 路演 or 面见, LocationSelectFragment opens 500 ms after the choice with
                        // type 1 in its bundle; its answer arrives in onEventMainThread.
                        new Handler().postDelayed(() -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            context.jumpContainerActivity(LocationSelectFragment.class, bundle);
                        },500);
                    }
                });
            }
        });
        // The load starts while the view is built; the list arrives in
        // onGetCommunicationTypeListCompleted.
        presenter.getCommunicationTypeList();
        return containerView;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onGetCommunicationTypeListCompleted(boolean success, List<String> communicationTypeList) {
        if (success) {
            // On failure the earlier list, empty at first, is kept.
            this.communicationTypeList = communicationTypeList;
        }
    }

    /**
     * check user's input
     */
    public void checkInput() {
        // The topic is not checked, so it can be left blank; this runs after every date or
        // communication type choice.
        List<String> timeList = (List<String>) blankView.getData("expected_time");
        String communicationType = (String) blankView.getData("communication_type");
        if (timeList.size() == 0 || TextUtils.isEmpty(communicationType)) {
            kshTitleBar.enableRightArea(false);
        } else {
            kshTitleBar.enableRightArea(true);
        }
    }

    /**
     * Appends the chosen location to the first communication type value after a comma, so 面见
     * becomes 面见,<location>. With no threadMode set, EventBus delivers this on the thread that
     * posts the event.
     */
    @Subscribe  //用于接收EventBus发出的消息
    public void onEventMainThread(final LocationSelectEvent data) {
        String content = blankView.getItemValue("communication_type", 0);
        content += ("," + data.getLocation());
        blankView.setItemValue("communication_type", 0, content);
    }

    /**
     * 展示DatePicker
     *
     * @param childIndex
     */
    public void showDatePicker(final int childIndex) {
        // The picker opens on today at 15:00:00, and setMinDate(new Date()) rules out times
        // earlier than now.
        Date defaultDate = new Date();
        defaultDate.setHours(15);
        defaultDate.setMinutes(0);
        defaultDate.setSeconds(0);
        SlideDateTimeListener listener = new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                // The pick is stored in the tapped slot as yyyy-MM-dd HH:mm, so 9:05 in the
                // evening reads 21:05; checkInput then updates the submit button.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String result = simpleDateFormat.format(date);
                blankView.setItemValue("expected_time", childIndex, result);
                checkInput();
            }
        };
        new SlideDateTimePicker.Builder(getChildFragmentManager())
                .setListener(listener)
                .setInitialDate(defaultDate)
                .setMinDate(new Date())
                .setIs24HourTime(true)
                .setTheme(2)
                .build()
                .show();
    }

    @Override
    public void onExpertReserveCompleted(boolean success) {
        // On failure nothing happens here, so the page stays open with the input kept.
        if (success) {
            context.showToast("预约已提交");
            context.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so location events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
