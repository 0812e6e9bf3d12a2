/*
 * Collects a name and an identity number through a list of info bars and submits them through the
 * presenter. Tapping a bar opens an input screen for a result. onActivityResult stores the
 * returned text in final_name or final_num and shows it in the matching bar. The commit button
 * passes both stored values to IdentityCheckPresenter unchanged, even if either is still null. The
 * presenter answers through onCommitCompleted, which either finishes the host activity or shows
 * the error for ten seconds.
 */
package com.prirovio.android.expert.module.pay.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.pay.presenter.IdentityCheckPresenter;
import com.prirovio.android.expert.widget.KSHInfoView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IdentityCheckFragment extends BaseFragment<IdentityCheckPresenter> implements IdentityCheckPresenter.IdentityCheckCallback {
    /**
     * Each request code ties a launched input screen to the branch in onActivityResult that reads
     * its result.
     */
    public static final int REQUEST_CODE_NAME = 1;
    public static final int REQUEST_CODE_IDENTITY_NUM = 2;
    /**
     * Caching mView makes later onCreateView calls return the same views, so values already shown
     * in the bars are kept.
     */
    private View mView;    private KSHInfoView kshInfoView;
    private TextView tv_commit;
    private TextView tv_tips;
    /**
     * These stay null until the matching input screen returns with result code 200.
     */
    private String final_name;
    private String final_num;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // reuse the already inflated view
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_check_identity_msg, null);
        kshInfoView = (KSHInfoView) mView.findViewById(R.id.kshInfoView_identity);
        tv_commit = (TextView) mView.findViewById(R.id.tv_commit);
        tv_tips = (TextView) mView.findViewById(R.id.tv_tips);

        TextView textView = (TextView) mView.findViewById(R.id.tv_mention);
        textView.setText("请确保您提交验证的姓名和身份证是您本人的信息并且真实有效");
        List<KSHInfoView.InfoBar> items = new ArrayList<>();
        // This header bar is not selectable, and the next two bars are the ones handled by the
        // click listener.
        items.add(new KSHInfoView.InfoBar.Builder().setTitle("身份信息仅用于您的个税缴纳").setType(5).setSelectable(false).setValueGravity(Gravity.CENTER).builde());
        items.add(new KSHInfoView.InfoBar.Builder().setTitle("姓名").setHint("请输入姓名").builde());
        items.add(new KSHInfoView.InfoBar.Builder().setTitle("身份证").setHint("请输入有效的身份证信息").builde());
        kshInfoView.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener() {
            @Override
            public void onInfoBarClick(String title) {
                // Dispatch is keyed on the bar title, so these strings must match the titles given
                // to the items exactly, or no screen opens.
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                if (title.equals("姓名")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("arg_title_name", "姓名");
                    bundle.putString("arg_type_hint", "请输入真实有效的姓名");
                    // This names the extra that onActivityResult reads back for REQUEST_CODE_NAME,
                    // so the two keys must stay in step.
                    bundle.putString("arg_type_input", "arg_result_name");
                    bundle.putInt("arg_input_content_type", 2);
                    context.jumpContainerActivityForResult(InputEditFragment.class, bundle, REQUEST_CODE_NAME);
                } else if (title.equals("身份证")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("arg_title_name", "身份证");
                    bundle.putString("arg_type_hint", "请输入真实有效的身份证");
                    // This must match the key read in the REQUEST_CODE_IDENTITY_NUM branch of
                    // onActivityResult.
                    bundle.putString("arg_type_input", "arg_result_identity_name");
                    bundle.putInt("limit", 18);
                    context.jumpContainerActivityForResult(InputEditFragment.class, bundle, REQUEST_CODE_IDENTITY_NUM);
                }
            }
        });
        kshInfoView.addInfoBlock(items);
        kshInfoView.setShowPaddingTop(false);
        kshInfoView.init();

        tv_commit.setOnClickListener((v) -> {
            // Disabling blocks repeat submits until onCommitCompleted re-enables the button, which
            // it does on both success and failure.
            tv_commit.setEnabled(false);
            presenter.commitIdentity(this, final_name, final_num);
        });
        return mView;
    }

    @Override
    public IdentityCheckPresenter getPresenter() {
        // Each call builds a new presenter with this fragment as its callback.
        return new IdentityCheckPresenter(this);
    }

    @Override
    public void onCommitCompleted(boolean isSuccess, String msg) {
        tv_commit.setEnabled(true);
        if (isSuccess) {
            tv_tips.setVisibility(View.GONE);
            showToast("信息提交成功");
            // On success the host activity is closed, which ends the flow.
            context.finish();
        } else {
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(msg);
            // hide the error tip again after 10 seconds
            addSubscription(Observable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe((aLong) -> {
                if (tv_tips != null) {
                    tv_tips.setVisibility(View.GONE);
                }
            }));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 is accepted, so any other code leaves the stored value and the bar
        // unchanged.
        if (resultCode == 200) {
            if (requestCode == REQUEST_CODE_NAME) {
                String result = data.getStringExtra("arg_result_name");
                final_name = result;
                // The returned value is mirrored into the bar with the same title and drawn in the
                // info_title color.
                kshInfoView.setItemValueAndColor("姓名", result, R.color.info_title);
            } else if (requestCode == REQUEST_CODE_IDENTITY_NUM) {
                String result = data.getStringExtra("arg_result_identity_name");
                final_num = result;
                kshInfoView.setItemValueAndColor("身份证", result, R.color.info_title);
            }
        }
    }
}
