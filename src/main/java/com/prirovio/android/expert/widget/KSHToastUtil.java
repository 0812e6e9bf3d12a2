/*
 * Styles the one Toast held by a BaseActivity rather than creating new ones, so every call changes
 * and returns that same shared instance. One path restyles the toast's standard layout in place,
 * and the other replaces its view with a new centered TextView. showToast uses the first path,
 * then puts the text wherever the current view allows.
 */
package com.prirovio.android.expert.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.R;
import com.prirovio.android.capvisionframework.util.DeviceUtil;

public class KSHToastUtil {

    /**
     * Changes happen only when the toast's view is a LinearLayout whose first child is a TextView;
     * a null or replaced view is returned untouched. tvId is a colour resource.
     */
    public static Toast getCustomToast(BaseActivity activity, int viewRes, int tvId) {
        Toast toast = activity.toast;
        View view = toast.getView();
        if (view instanceof LinearLayout){
            LinearLayout layout = (LinearLayout) view;
            View mView = layout.getChildAt(0);
            if (mView instanceof TextView){
                layout.setBackgroundResource(viewRes);
                TextView tv = (TextView) mView;
                tv.setTextColor(activity.getResources().getColor(tvId));
                tv.setGravity(Gravity.CENTER);
            }
        }
        return toast;
    }

    public static Toast getCustomToast(BaseActivity activity , String text){
        Toast toast = activity.toast ;
        TextView tv = new TextView(activity) ;
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(activity.getResources().getColor(R.color.white));
        tv.setBackgroundResource(R.drawable.bg_toast_custom);
        // The width is the window width less 120dp. Example: if getPixelFromDip gives 360 for 120
        // on a 1080-pixel window, the width is 720 pixels.
        tv.setLayoutParams(new ViewGroup.LayoutParams(DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(activity,120),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // From now on the shared toast's view is a TextView, so the first overload's LinearLayout
        // check no longer matches and showToast writes its text onto this view.
        toast.setView(tv);
        return toast;
    }

    public static void showCustomToast(BaseActivity activity , String text){
        Toast toast = getCustomToast(activity , text);
        toast.show();
    }

    /*
     * 显示自定义Toast
     * */
    public static void showToast(BaseActivity activity, String text) {
        Toast toast = getCustomToast(activity, R.drawable.bg_toast_custom, R.color.white);
        // A toast given a custom text view by the String overload gets the text on that view;
        // otherwise setText fills the toast's standard message.
        if (toast.getView() instanceof TextView) {
            ((TextView) toast.getView()).setText(text);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
