/*
 * Base screen for the app's activities: it fixes window setup (no title bar, portrait, resize on
 * keyboard), reuses one Toast, and navigates either by starting activities with slide animations
 * or by swapping fragments into R.id.fragment_container through the IFragmentAction overloads.
 * Touch handling hides the soft keyboard when a press lands outside every focusable leaf view,
 * with an optional listener that can override that decision. Activity results are fanned out to
 * BaseFragment children and then to listeners keyed by request code. Subclasses supply the
 * presenter, which is told to save and restore state alongside the activity.
 */
package com.prirovio.android.capvisionframework.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prirovio.android.capvisionframework.R;
import com.prirovio.android.capvisionframework.app.PriroVioApplication;
import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.ContainerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity implements ViewBaseInterface,IFragmentAction{

    /**
     * Fetched in onCreate, so it is null before super.onCreate has run; onAction fetches it again
     * before each transaction.
     */
    protected FragmentManager fm;
    //点击空白收起键盘后是否继续分发该触摸事件
    public boolean dispatch;
    /**
     * Created once in onCreate and reused, so a new message replaces the text of the one on screen
     * instead of queuing another toast.
     */
    public Toast toast;
    private OnKeyboardHideListener onKeyboardHideListener;
    /**
     * One listener per request code; registering again for the same code replaces the earlier
     * listener.
     */
    private Map<Integer,OnResultListener> onResultListenerMap = new HashMap<>();
    public void addOnResultListener(int requestCode,OnResultListener onResultListener){
        onResultListenerMap.put(requestCode,onResultListener);
    }
    public interface OnResultListener{
        void onResult(int resultCode);
    }

    public OnKeyboardHideListener getOnKeyboardHideListener() {
        return onKeyboardHideListener;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter is optional: a subclass returning null simply skips the save and restore
        // hooks.
        if (getPresenter() != null)
            getPresenter().onSaveInstance(this);
    }
    public abstract BasePresenter getPresenter();

    public void isDispatch(boolean dispatch) {
        this.dispatch = dispatch;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and before any content view is set, because a window
        // feature cannot be requested once the decor exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().getDecorView().setFitsSystemWindows(true);
        super.onCreate(savedInstanceState);
        fm = getSupportFragmentManager();
        // Registered before the toast is built; the application keeps this activity on its stack.
        PriroVioApplication.getInstance().addActivitToStack(this);
        toast = Toast.makeText(this,"",Toast.LENGTH_LONG);

    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (getPresenter() != null)
            getPresenter().onResumeInstance(savedInstanceState);
    }

    public void jump(Class clazz) {
        jump(new Intent(this, clazz));
    }

    public void jump(Class clazz,int enterAnim,int exitAnim) {
        startActivity(new Intent(this, clazz));
        this.overridePendingTransition(enterAnim, exitAnim);
    }

    public void jump(Intent intent, int enterAnim, int exitAnim) {
        startActivity(intent);
        this.overridePendingTransition(enterAnim, exitAnim);
    }

    public void jump(Intent intent) {
        startActivity(intent);
        // Every jump without explicit animations uses the same in/out pair that onAction uses for
        // fragment pushes.
        this.overridePendingTransition(R.anim.anim_fragment_in, R.anim.anim_fragment_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only top-level fragments of this manager are visited; fragments that are not
        // BaseFragment do not get the result here.
        List<Fragment> list = fm.getFragments();
        for (Fragment fragment : list){
            if (fragment instanceof BaseFragment){
                fragment.onActivityResult(requestCode,resultCode,data);
            }
        }
        // Runs after the fragments, and only for a code registered through addOnResultListener.
        if (onResultListenerMap.containsKey(requestCode)){
            onResultListenerMap.get(requestCode).onResult(resultCode);
        }
    }

    public void jumpContainerActivity(Class fragmentClass, Bundle bundle){
        // Flags of 0 mean the intent keeps its default flags.
        jumpContainerActivity(fragmentClass,bundle,0);
    }

    public void jumpContainerActivityForResult(Class fragmentClass, Bundle bundle,int requestCode){
        Intent intent = new Intent(this,ContainerActivity.class);
        if (bundle != null)
            intent.putExtras(bundle);
        // ContainerActivity receives the fragment class as an extra under "fragmentClass"; caller
        // extras are copied first, so a caller key of the same name is overwritten.
        intent.putExtra("fragmentClass",fragmentClass);
        startActivityForResult(intent,requestCode);
        this.overridePendingTransition(R.anim.anim_fragment_in, R.anim.anim_fragment_out);
    }

    public void jumpContainerActivity(Class fragmentClass, Bundle bundle,int flags){
        Intent intent = new Intent(this,ContainerActivity.class);
        if (bundle != null)
            intent.putExtras(bundle);
        intent.putExtra("fragmentClass",fragmentClass);
        if (flags != 0)
            intent.setFlags(flags);
        // Goes through jump(Intent), so the default enter/exit animation applies.
        jump(intent);
    }

    public void jumpContainerActivity(Class fragmentClass){
        jumpContainerActivity(fragmentClass,null);
    }

    public void cancelToast(){
        toast.cancel();
    }

    //有名告警弹窗
    @Override
    public void showAlertDialog(String title, String message, DialogInterface.OnDismissListener onDismissListener){

    }

    @Override
    public void showToast(String message) {
        toast.setText(message);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showLongToast(String message) {
        toast.setText(message);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void showToast(int resId) {
        showToast(getResources().getString(resId));
    }

    @Override
    public void appendHttpData(String s) {
    }

    // 跳转
    @Override
    public void onAction(Fragment fragment) {
        onAction(fragment,null,true,true);
    }

    @Override
    public void onAction(Fragment fragment, Bundle bundle) {
        onAction(fragment,bundle,true,true);
    }

    @Override
    public void onAction(Fragment fragment, boolean isPushOrPop) {
        // A bare push/pop flag means the fragment replaces the current one without going onto the
        // back stack.
        onAction(fragment,null,isPushOrPop,false);
    }

    // 跳转
    @Override
    public void onAction(Fragment fragment, Bundle bundle, boolean isPushOrPop, boolean addToStack) {
        // With no arguments given, the fragment keeps any arguments it already has; the four
        // animations cover enter, exit, pop-enter and pop-exit.
        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (null != bundle)
            fragment.setArguments(bundle);
        if (isPushOrPop)
            ft.setCustomAnimations(R.anim.anim_fragment_in, R.anim.anim_fragment_out,R.anim.anim_fragment_close_in, R.anim.anim_fragment_close_out);//FragmentManager 管理的一个Fragment的进栈出栈动画
        ft.replace(R.id.fragment_container, fragment);
        if (addToStack)
            ft.addToBackStack(null);
        // Allowing state loss lets the switch run even after onSaveInstanceState, at the price
        // that it may be dropped if the activity is recreated.
        ft.commitAllowingStateLoss();
    }
    //隐藏键盘
    public boolean hideInputMethod(View focusView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Returns false when no keyboard was hidden, which dispatchTouchEvent uses to let the
        // touch pass through normally.
        return imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }

    // 获取View中可获取焦点的View
    public void getFocusableViews(ViewGroup rootView, List<View> viewList){

        // Collects only leaf views: a ViewGroup is recursed into but never added itself, even if
        // it is focusable.
        int count = rootView.getChildCount();

        for (int i=0;i<count;i++) {

            View childView = rootView.getChildAt(i);

            if (childView instanceof ViewGroup) {

                getFocusableViews((ViewGroup) childView,viewList);

            }else {

                if (childView.isFocusable()){
                    viewList.add(childView);
                }
            }
        }
    }

    // 点击事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction()==MotionEvent.ACTION_DOWN){
            // Only ACTION_DOWN is examined; moves and ups always reach the views.
            View view = getCurrentFocus();
            boolean isAllOut = true;
            ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
            List<View> views = new ArrayList<>();
            getFocusableViews(rootView, views);
            for (View focusView:views) {
                if (isTouchInside(focusView, ev) && focusView.isFocusable()) {
                    isAllOut = false;
                }
            }
            // A listener does not refine the result: its answer replaces the hit test entirely.
            if (onKeyboardHideListener != null)
                isAllOut = onKeyboardHideListener.shouldHideKeyboard(ev);
            if (isAllOut) {
                // The touch is swallowed only when the keyboard was actually hidden, and only if
                // dispatch is false; otherwise it is delivered as usual.
                if (view!=null && hideInputMethod(view)) {
                    if (onKeyboardHideListener != null)
                        onKeyboardHideListener.onKeyboardHide(ev);
                    if (dispatch)
                        return super.dispatchTouchEvent(ev);
                    else
                        return true;//intercept touch screen event
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //判断点击范围内是否有指定的子view
    public boolean isTouchInside(View focusView,MotionEvent ev){
        if (focusView!=null){
            int[] focusViewPos = {0,0};
            // Window coordinates are compared with getX/getY, which for an activity-level event
            // are window-relative too; bounds are exclusive, so a press exactly on an edge counts
            // as outside.
            focusView.getLocationInWindow(focusViewPos);
            int left = focusViewPos[0];
            int top = focusViewPos[1];
            int bottom = top + focusView.getHeight();
            int right = left + focusView.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击位置在坐标区域内
                return true;
            }
        }else
            return true;
        return false;
    }

    public void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void finish(){
        // Plain finish always plays the push_right exit animation; call finish(false) to close
        // without it.
        finish(true);
    }

    public void finish(boolean animation){
        super.finish();
        if (animation)
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
     public void onBackPressed() {
        super.onBackPressed();
        // Dismisses any toast left showing by the screen being left.
        toast.cancel();
     }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public interface OnKeyboardHideListener {

        /**
         * 当点击外部时，询问隐藏键盘
         */
        boolean shouldHideKeyboard(MotionEvent ev);

        /**
         * 当点击外部，键盘隐藏时的回调
         */
        void onKeyboardHide(MotionEvent ev);
    }

    public void setOnKeyboardHideListener(OnKeyboardHideListener onKeyboardHideListener) {
        this.onKeyboardHideListener = onKeyboardHideListener;
    }
}
