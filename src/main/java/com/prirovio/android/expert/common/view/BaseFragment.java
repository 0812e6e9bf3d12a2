/*
 * Base fragment that ties a page to its host BaseActivity and presenter. It also manages RxJava
 * subscriptions, reflective state saving and runtime permission checks. onCreate takes the
 * presenter, passes arguments to initArgument and looks up a companion "<class>_SaveInstance" that
 * saves and restores fields. Subscriptions added through addSubscription are all released in
 * onDestroy. Permission checks store grant and deny callbacks by request code, and
 * onRequestPermissionsResult later runs them. Toasts, the keyboard and dialogs are delegated to
 * the host activity.
 */
package com.prirovio.android.expert.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.prirovio.android.capvisionframework.cache.ISaveInstance;
import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.PermissionCheckable;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.util.DialogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action0;
import rx.internal.util.SubscriptionList;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements ViewBaseInterface,ObserveManager.Unsubscribable,PermissionCheckable {
    // The hosting activity, set on attach.
    protected BaseActivity context;

    // Taken once from getPresenter() when the fragment is created.
    protected T presenter;

    /**
     * Companion object built by reflection in onCreate; it stays null when no matching class or
     * constructor is found, and then no state is saved or restored.
     */
    private ISaveInstance instanceSavor;

    /**
     * Created in onCreate, so addSubscription must not be called before onCreate.
     */
    private SubscriptionList subscriptionList;

    /**
     * The last alert shown by showAlertDialog, kept so a second alert is not stacked over one
     * still showing.
     */
    private Dialog dialog;

    private TextView textView;

    private Class<ISaveInstance> saveInstanceClz;

    /**
     * Grant and deny callbacks keyed by request code; a later put with the same code replaces the
     * earlier action.
     */
    private Map<Integer,Action0> permissionActionMap = new HashMap<>();

    private Map<Integer,Action0> permissionDenyActionMap = new HashMap<>();

    public abstract T getPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        this.context = (BaseActivity) context;
    }

    /**
     * Receives the fragment's arguments in onCreate, only when there are any.
     */
    public void initArgument(Bundle bundle) {
    }

    /** Adds to the fragment's arguments, creating them when there are none. */
    public void putInt(String key, int value) {
        if (getArguments() == null) setArguments(new Bundle());
        getArguments().putInt(key, value);
    }

    public void putString(String key, String value) {
        if (getArguments() == null) setArguments(new Bundle());
        getArguments().putString(key, value);
    }

    /**
     * Asked by the host on back; true means the fragment handled it.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void showToast(String message) {
        context.showToast(message);
    }

    @Override
    public void showToast(int resId) {
        context.showToast(resId);
    }

    public void showLongToast(String message) {
        context.showLongToast(message);
    }

    public void hideInputMethod(View view) {
        context.hideInputMethod(view);
    }

    public void showInputMethod(View view) {
        view.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is taken before the arguments are read, so getPresenter cannot depend on
        // fields that initArgument sets.
        presenter = getPresenter();
        if (getArguments() != null)
            initArgument(getArguments());
        subscriptionList = new SubscriptionList();
        //保存状态&恢复状态
        try {
            // Looks up a class named after this fragment's canonical name with "_SaveInstance"
            // appended; if none exists, the trace is printed and saving stays off.
            saveInstanceClz = (Class<ISaveInstance>) Class.forName(getClass().getCanonicalName() + "_SaveInstance");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if(saveInstanceClz!=null) {
            try {
                // The companion needs a public constructor taking exactly this fragment's runtime
                // class; any failure is printed and instanceSavor stays null.
                instanceSavor = saveInstanceClz.getConstructor(getClass()).newInstance(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // State is restored only on re-creation, when the system passes a saved bundle.
        if(savedInstanceState!=null){
            if(instanceSavor!=null){
                instanceSavor.resumeSavedInstance(savedInstanceState);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if(instanceSavor!=null){
            instanceSavor.saveInstance(outState);
        }
    }

    @Override
    public void showAlertDialog(String title, String msg, DialogInterface.OnDismissListener listener) {
        // Skipped while an earlier alert is still showing or the host is finishing, so the
        // re-login alert in SimplePresenter appears at most once at a time.
        if(dialog!=null && dialog.isShowing()) return;
        if(context.isFinishing()) return;
        dialog = DialogUtil.showAlertDialog(context,title,msg,listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewGroup root = (ViewGroup) getView();
        if(root!=null){
            // If both the loading layout and textView exist, textView is detached from that layout
            // each time the fragment resumes.
            ViewGroup viewGroup = (ViewGroup) root.findViewById(R.id.loadingLayout);
            if(textView!=null && viewGroup!=null){
                viewGroup.removeView(textView);
            }
        }
    }

    public void appendHttpData(String data){
        if(textView!=null){
            textView.append(data + "\n");
        }
    }


    @Override
    public void addSubscription(Subscription s) {
        subscriptionList.add(s);
    }

    @Override
    public void unSubscribe() {
        if(subscriptionList!=null){
            subscriptionList.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every subscription added since onCreate.
        unSubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KSHApplication.watch(this);
    }

    /**
     * 依次检查多个权限
     *
     * @param permissions
     */
    @Override
    public void checkPermissions(int requestCode, String[] permissions, Action0 granted,Action0 deny) {
        // The two-argument-shorter form passes no rationale title, so permissions are requested
        // without an explanatory dialog.
        checkPermissions(requestCode,permissions,granted,deny,null,null);
    }

    public void checkPermissions(int requestCode, String[] permissions, Action0 granted,Action0 deny,String title,String content) {
        // A null array returns at once; an empty array matches neither branch. In both cases
        // neither callback runs.
        if(permissions==null) return;
        if(permissions.length > 1){
            // Chains the checks: for [A, B, C], A is checked with "check [B, C]" as its grant
            // action, and so on, until C runs granted. Only A gets the title and content; all
            // steps share the same deny action and request code.
            Action0 action0 = () ->checkPermissions(requestCode,Arrays.copyOfRange(permissions,1,permissions.length),granted,deny,null,null);
            checkPermission(requestCode,permissions[0],action0,deny,title,content);
        }else if(permissions.length == 1){
            checkPermission(requestCode,permissions[0],granted,deny,title,content);
        }
    }

    /**
     * 检查单个权限
     * @param requestCode
     * @param permission
     * @param granted
     * @param deny
     */
    public void checkPermission(int requestCode, String permission, Action0 granted,Action0 deny,String title,String content) {
        // Callbacks are stored before the check, so the asynchronous permission result can find
        // them. A null callback leaves any earlier entry for this code in place.
        if(granted!=null){
            permissionActionMap.put(requestCode,granted);
        }
        if(deny!=null){
            permissionDenyActionMap.put(requestCode,deny);
        }

        if(checkPermission(permission)){
            if(granted!=null){
                granted.call();
            }
        }else{
            if(title!=null){
                // With a title, a rationale dialog is shown first, and the system request is made
                // only when that dialog's listener fires.
                DialogUtil.showAlertDialog(context,title,content,di->{
                    requestPermission(permission,requestCode);
                });
            }else {
                requestPermission(permission, requestCode);
            }
        }
    }

    @Override
    public void checkPermission(int requestCode, String permission, Action0 granted,Action0 deny) {
        checkPermission(requestCode,permission,granted,deny,null,null);
    }

    /**
     * 权限检查
     * @param permission
     * @return 是否授权
     */
    private boolean checkPermission(String permission){
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     *请求使用某一权限
     * @param permission
     */
    private void requestPermission(String permission,int requestCode) {
        ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
    }

    /**
     * 检查申请权限的回调
     * 从map中获取对应的回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which matches the single-permission requests made
        // here. Empty results, such as a cancelled request, take the deny path. Entries are not
        // removed after they run.
        if ( grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(permissionActionMap.containsKey(requestCode)) {
                permissionActionMap.get(requestCode).call();
            }
        } else {
            if(permissionDenyActionMap.containsKey(requestCode)) {
                permissionDenyActionMap.get(requestCode).call();
            }
        }
    }
}
