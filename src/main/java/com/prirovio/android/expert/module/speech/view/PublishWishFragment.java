/*
 * A form for submitting a wish, either a talk the user wants to hear or one they want to give. The
 * type comes from the arguments and picks the title and hint. The commit button is enabled only
 * while the text is non-empty. Commit sends the type and text through the presenter; on success a
 * result dialog shows for two seconds and then the activity closes.
 */
package com.prirovio.android.expert.module.speech.view;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.speech.presenter.PublishWishPresenter;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class PublishWishFragment extends BaseFragment<PublishWishPresenter> implements PublishWishPresenter.PublishWishCallback {

    private View mView;
    private EditText mEditText;
    private Button btn_commit;

    public static final String ARG_PUBLISH_TYPE = "publish_hope_type";
    public static final int TYPE_WANT_LISTEN = 0;
    public static final int TYPE_WANT_SPEECH = 1;

    /**
     * Stays at the listen type unless the argument holds exactly TYPE_WANT_SPEECH; any other value
     * keeps the listen type.
     */
    private int type_default = TYPE_WANT_LISTEN;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens and pans the window instead of
        // resizing it when the keyboard appears.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public PublishWishPresenter getPresenter() {
        return new PublishWishPresenter(this);
    }

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        if (arg != null) {
            // getInt gives 0 for a missing key, so a bundle without the type also selects the
            // listen type.
            if (arg.getInt(ARG_PUBLISH_TYPE) == TYPE_WANT_LISTEN) {
                type_default = TYPE_WANT_LISTEN;
            } else if (arg.getInt(ARG_PUBLISH_TYPE) == TYPE_WANT_SPEECH) {
                type_default = TYPE_WANT_SPEECH;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and returned again when the view is recreated, so typed text
        // and listeners survive and no second set of listeners is added.
        if (mView != null) {
            return mView;
        } else {
            mView = inflater.inflate(R.layout.fragment_publish_hope, null);
            btn_commit = (Button) mView.findViewById(R.id.btn_commit);
            // Starts disabled. The watcher below enables it on any non-empty text, so text made
            // only of spaces can still be sent.
            btn_commit.setEnabled(false);
            // mEditText is read when the button is clicked, so it being assigned a few lines later
            // is fine.
            btn_commit.setOnClickListener(v -> commitWishContent(type_default, mEditText.getText().toString()));
            KSHTitleBar titleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
            mEditText = (EditText) mView.findViewById(R.id.et_publish_hope);
            if (type_default == TYPE_WANT_LISTEN) {
                titleBar.setTitleText(getResources().getString(R.string.speech_want_listen));
                mEditText.setHint(getResources().getString(R.string.want_listen_editText_hint));
            } else if (type_default == TYPE_WANT_SPEECH) {
                titleBar.setTitleText(getResources().getString(R.string.speech_want_make));
                mEditText.setHint(getResources().getString(R.string.want_speech_editText_hint));
            }

            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    btn_commit.setEnabled(s.length() > 0);
                }
            });
            return mView;
        }
    }


    @Override
    public void getPublishContentResult(boolean isSuccess) {
        // A failed commit does nothing visible: no dialog, no message, and the screen stays open.
        if (isSuccess) {
            Dialog dialog = DialogUtil.showCommitResultDialog(context);
            // The dialog stays up for two seconds; then it is dismissed and the hosting activity
            // finishes.
            Observable.timer(2, TimeUnit.SECONDS)
                    .subscribe(aLong -> {
                        dialog.dismiss();
                        context.finish();
                    });

        }
    }


    public void commitWishContent(int type, String content) {
        // The subscription is handed to addSubscription of the base fragment; the result flag of
        // the response alone decides success.
        addSubscription(presenter.commitWish(type, content).subscribe(responseData -> getPublishContentResult(responseData.isSucceed())));
    }
}
