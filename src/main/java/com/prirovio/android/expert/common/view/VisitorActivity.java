/*
 * Hosts the visitor about screen: an about fragment sits in the frame, the back icon finishes the
 * activity and the mail icon opens the visitor feedback fragment. Each creation also logs a
 * statistic event. Both the launch intent and later intents pass through pushJump.
 */
package com.prirovio.android.expert.common.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseActivity;
import com.prirovio.android.expert.statistic.Statistic;

public class VisitorActivity extends BaseActivity {

    private ImageView iv_email;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);
        iv_email = (ImageView) findViewById(R.id.iv_visitor_mail);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = new AboutPrirovioFragment();
        Bundle bundle = new Bundle();
        // The fragment is told through "arg_show_title" not to show its own title.
        bundle.putBoolean("arg_show_title", false);
        fragment.setArguments(bundle);
        // Adds the fragment only on first creation; a recreated activity keeps its restored one.
        if (savedInstanceState == null) {
            transaction.add(R.id.fl_fragment, fragment);
        }
        transaction.commit();

        iv_back.setOnClickListener((View)->finish());
        // Feedback opens with an empty argument bundle.
        iv_email.setOnClickListener((View)->jumpContainerActivity(VisitorFeedbackFragment.class,new Bundle()));

        // The launch intent is checked here; intents delivered later arrive through onNewIntent.
        pushJump(getIntent());
        Statistic.onEvent(this,"Gguanyu");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pushJump(intent);
    }

    private void pushJump(Intent intent) {
        // Intents without a data URI are ignored.
        Uri uri = intent.getData();
        if (uri != null) {
            if("/project".equals(uri.getPath())){
            }
        }
    }
}
