/*
 * Receives callbacks from the JPush SDK; most of them only log. When a notification is opened, its
 * JSON extras supply a "link" and a "role". The receiver picks a target activity from
 * MainActivity.isActive and the stored "role" preference, then starts it with the link as the data
 * URI and both values as extras. onMultiActionClicked repeats that routing for an
 * opened-notification intent. For a received-notification intent whose link path is
 * "/red_envelope", it posts a RedPacketEvent on the default EventBus instead. onRegister
 * rebroadcasts the registration id.
 */
package com.prirovio.android.expert.jpush;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.common.view.ClientMainActivity;
import com.prirovio.android.expert.common.view.ExpertMainActivity;
import com.prirovio.android.expert.common.view.MainActivity;
import com.prirovio.android.expert.common.view.SplashActivity;
import com.prirovio.android.expert.common.view.VisitorActivity;
import com.prirovio.android.expert.eventbus.event.RedPacketEvent;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义接收器
 */
public class KsJPushReceiver extends JPushMessageReceiver {
    /**
     * Log tag used by every callback in this receiver.
     */
    private static final String TAG = "PushMessageReceiver";

    /**
     * Custom (non-notification) messages are only logged; nothing is routed or stored for them.
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.i(TAG, "[onMessage] " + customMessage);
    }

    /**
     * Runs when the user taps a notification, and turns its extras into an activity launch.
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.i(TAG, "[onNotifyMessageOpened] " + message);

        if (message == null)
            return;

        // Missing extras end handling; a missing role reads as 0, a message to every role.
        JSONObject jsonObject = JSON.parseObject(message.notificationExtras);
        if (jsonObject == null)
            return;
        String link = jsonObject.getString("link");
        int role = jsonObject.getIntValue("role");


        // A "link" key missing from the extras stops here. An empty link still goes on and opens
        // the chosen activity with no data URI.
        if (link == null)
            return;

        Intent intent;

        // Routing table: with MainActivity active, stored role "client" opens ClientMainActivity
        // and any other value, including none, opens ExpertMainActivity. Otherwise "visitor" opens
        // VisitorActivity and everything else goes through SplashActivity. Example: stored role
        // "expert" with MainActivity inactive lands on SplashActivity.
        if (MainActivity.isActive){
            if("client".equals(SharedPreferenceHelper.getString("role"))){
                intent = new Intent(context, ClientMainActivity.class);
            }else{
                intent = new Intent(context, ExpertMainActivity.class);
            }
        }else{
            if("visitor".equals(SharedPreferenceHelper.getString("role")))
                intent = new Intent(context, VisitorActivity.class);
            else
                intent = new Intent(context, SplashActivity.class);
        }

        // Only a non-empty link is parsed into the intent's data; the raw string and role are also
        // passed as extras so the target can read them either way.
        if (TextUtils.isEmpty(link)) {
            intent.setData(null);
        } else {
            intent.setData(Uri.parse(link));
        }

        intent.putExtra("link", link);
        intent.putExtra("role",role);
        // The context here is not an activity, and Android requires FLAG_ACTIVITY_NEW_TASK to
        // start an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Called for notification action buttons; what it does depends on the intent's action string.
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {

        Log.i(TAG, "[onMultiActionClicked] " + "用户点击了通知栏按钮");

        intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        intent.getExtras().getString("cn.jpush.android.EXTRA");

        Bundle bundle = intent.getExtras();
        // Opened action: the extras come from the bundle string "cn.jpush.android.EXTRA", then
        // parsing and routing match onNotifyMessageOpened.
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            //打开自定义的Activity

            if(bundle == null)
                return;

            JSONObject jsonObject = JSON.parseObject(bundle.getString("cn.jpush.android.EXTRA"));

            // Missing extra JSON ends handling; a missing role in it reads as 0.
            if (jsonObject == null)
                return;

            String link = jsonObject.getString("link");
            int role = jsonObject.getIntValue("role");

            if (link == null)
                return;

            Intent i;

            // Same routing table as onNotifyMessageOpened; change both together or a tap routes
            // differently depending on which callback fires.
            if (MainActivity.isActive) {
                if("client".equals(SharedPreferenceHelper.getString("role"))){
                    i = new Intent(context, ClientMainActivity.class);
                }else{
                    i = new Intent(context, ExpertMainActivity.class);
                }
            } else {
                if("visitor".equals(SharedPreferenceHelper.getString("role")))
                    i = new Intent(context, VisitorActivity.class);
                else
                    i = new Intent(context, SplashActivity.class);
            }

            if (TextUtils.isEmpty(link)) {
                i.setData(null);
            } else {
                i.setData(Uri.parse(link));
            }

            i.putExtra("link", link);
            i.putExtra("role",role);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        }else if (intent.getAction().equals("cn.jpush.android.intent.NOTIFICATION_RECEIVED")){
            // Received action: no activity is started, only an event may be posted.
            if(bundle == null)
                return;

            JSONObject jsonObject = JSON.parseObject(bundle.getString("cn.jpush.android.EXTRA"));
            if (jsonObject == null)
                return;
            String link = jsonObject.getString("link");

            if (link == null)
                return;

            String path = Uri.parse(link).getPath();
            switch (path) {
                case "/red_envelope":
                    // The event carries no data; subscribers on the default EventBus decide what
                    // to reload.
                    EventBus.getDefault().post(new RedPacketEvent());
                    break;
            }
        }
    }

    /**
     * Arrival and dismissal of notifications are only logged.
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.i(TAG, "[onNotifyMessageArrived] " + message);

    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.i(TAG, "[onNotifyMessageDismiss] " + message);

    }

    /**
     * The registration id is not stored here; it is broadcast under extra "rid" to whatever
     * receivers listen for this action.
     */
    @Override
    public void onRegister(Context context, String registrationId) {
        Log.i(TAG, "[onRegister] " + registrationId);
        Intent intent = new Intent("com.jiguang.demo.message");
        intent.putExtra("rid", registrationId);
        context.sendBroadcast(intent);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.i(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.i(TAG, "[onCommandResult] " + cmdMessage);
    }

    /**
     * The superclass handling runs first, then the setting state and its source are logged.
     */
    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.i(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

}
