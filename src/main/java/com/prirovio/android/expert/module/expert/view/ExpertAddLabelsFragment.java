/*
 * Lets the user edit a comma-separated label string as one label per line and save it through the
 * presenter. The original string from the arguments is split on commas into lines for the
 * EditText. After each edit the lines are joined back with commas and compared with the original,
 * and the title bar's right area is styled blue only when they differ. Tapping that area sends the
 * joined string to the presenter, and onSaveLabelsCompleted shows a toast and finishes the
 * activity on success.
 */
package com.prirovio.android.expert.module.expert.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.expert.presenter.ExpertAddLabelsPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;

public class ExpertAddLabelsFragment extends BaseFragment<ExpertAddLabelsPresenter> implements ExpertAddLabelsPresenter.ExpertAddLabelsCallback {

    public static final String ARG_ORIGIN_LABELS = "arg_origin_labels";

    private View mView;

    private KSHTitleBar mKSHTitleBar;

    private EditText mEditText;

    private String originLabels;

    private StringBuilder targetLabels;

    @Override
    public void initArgument(Bundle args) {
        super.initArgument(args);
        originLabels = args.getString(ARG_ORIGIN_LABELS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first inflated view is kept and returned again, so text already typed survives a
        // later onCreateView.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_expert_add_labels, null);
        mKSHTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
        mEditText = (EditText) mView.findViewById(R.id.et_suggestion);
        // Starts unstyled because the untouched text matches the original labels.
        mKSHTitleBar.enableRightAreaBlueStyle(false);

        if (!TextUtils.isEmpty(originLabels)) {
            mEditText.setText(setOriginLabels(originLabels));
        }
        mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public void onRightAreaClick() {
                presenter.saveLabels(ExpertAddLabelsFragment.this, getTargetLabels());
            }

            @Override
            public boolean onLeftAreaClick() {
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mKSHTitleBar.enableRightAreaBlueStyle(isEnable());
            }
        });

        return mView;
    }

    @Override
    public ExpertAddLabelsPresenter getPresenter() {
        return new ExpertAddLabelsPresenter(this);
    }

    @Override
    public void onSaveLabelsCompleted(boolean successful) {
        showToast(successful ? "保存成功" : "保存失败");
        if (successful) {
            context.finish();
        }
    }

    /**
     * Joins the lines with commas and also rebuilds the targetLabels field each call: "a\nb\n"
     * gives "a,b" because split drops trailing empty pieces, while "a\n\nb" keeps the inner empty
     * piece and gives "a,,b"; empty text gives "".
     */
    private String getTargetLabels() {
        targetLabels = new StringBuilder();
        String origin = mEditText.getText().toString();
        if (!TextUtils.isEmpty(origin)) {
            String[] stringArray = origin.split("\n");
            if (stringArray.length > 0) {
                int len = stringArray.length;
                for (int i = 0; i < len; i++) {
                    if (i != len - 1) {
                        targetLabels.append(stringArray[i]).append(",");
                    } else {
                        targetLabels.append(stringArray[i]);
                    }
                }
                return targetLabels.toString();
            }
        }
        return "";
    }

    private String setOriginLabels(String targetLabels) {
        StringBuilder builder = new StringBuilder();
        // Reverses getTargetLabels: "x,y" becomes "x\ny". Trailing empty pieces are dropped by
        // split, so "x,y," also loads as "x\ny".
        String[] labelsArray = targetLabels.split(",");
        int len = labelsArray.length;
        for (int i = 0; i < len; i++) {
            if (i != len - 1) {
                builder.append(labelsArray[i]);
                builder.append("\n");
            } else {
                builder.append(labelsArray[i]);
            }

        }
        return builder.toString();
    }

    private boolean isEnable() {
        // Compares against the raw argument, so an original of "x,y," never equals the rejoined
        // "x,y" and stays styled as changed. With no argument, a null original differs from "", so
        // any edit, even clearing the field, styles the action blue.
        return !TextUtils.equals(originLabels, getTargetLabels());
    }
}
