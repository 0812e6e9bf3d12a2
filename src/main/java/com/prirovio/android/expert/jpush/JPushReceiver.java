/*
 * Handles JPush notification broadcasts in two ways. When the user taps a notification, the JSON
 * in the extras is read for a link and a role, and an activity is opened with both. That activity
 * is a role-specific main screen if MainActivity reports itself active, and otherwise the visitor
 * screen or the splash screen. When a notification arrives and its link path is /red_envelope, a
 * RedPacketEvent is posted on the default EventBus, so subscribers react without the user tapping
 * anything.
 */
package com.prirovio.android.expert.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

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

public class JPushReceiver extends BroadcastReceiver{
    public static int count = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {//点击通知
            if (bundle != null) {
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                JSONObject object = JSON.parseObject(extra);
                // Extras that do not parse into a JSON object end handling here, so nothing is
                // opened.
                if (object == null)
                    return;
                String link = object.getString("link");
                // A payload without "role" reads as 0, a message to every role.
                int role = object.getIntValue("role");
                // Only payloads that carry a link open anything; the chosen activity receives that
                // link and the role through the extras set below.
                if (link != null) {
                    Intent intentForPush;
                    if (MainActivity.isActive){
                        // The stored role picks which main screen gets the link; any stored value
                        // other than client goes to the expert screen.
                        if ("client".equals(SharedPreferenceHelper.getString("role"))) {
                            intentForPush = new Intent(context, ClientMainActivity.class);
                        }else {
                            intentForPush = new Intent(context, ExpertMainActivity.class);
                        }
                    }else {
                        if ("visitor".equals(SharedPreferenceHelper.getString("role"))) {
                            intentForPush = new Intent(context, VisitorActivity.class);
                        }else {
                            intentForPush = new Intent(context, SplashActivity.class);
                        }
                    }

                    // An empty but non-null link is still passed on as an extra, just without a
                    // data URI.
                    if (TextUtils.isEmpty(link)) {
                        intentForPush.setData(null);
                    } else {
                        intentForPush.setData(Uri.parse(link));
                    }
                    intentForPush.putExtra("link", link);
                    intentForPush.putExtra("role", role);
                    // A receiver's context is not an activity, so starting an activity from it
                    // needs the new-task flag.
                    intentForPush.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentForPush);
                }
            }
        }else if (intent.getAction().equals("cn.jpush.android.intent.NOTIFICATION_RECEIVED")) {//收到通知显示
            if (bundle != null) {
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                JSONObject object = JSON.parseObject(extra);
                if (object == null)
                    return;
                String link = object.getString("link");
                if (link != null) {
                    Uri uri = Uri.parse(link);
                    // Only the path is compared, so any scheme or host with the path /red_envelope
                    // triggers the event; every other path does nothing here.
                    switch (uri.getPath()) {
                        case "/red_envelope":
                            EventBus.getDefault().post(new RedPacketEvent());
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
