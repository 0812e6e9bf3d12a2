/*
 * About-page fragment whose four rows each open another fragment in the host's container activity.
 * Its arguments decide whether the title is shown. The view is inflated once and cached. On
 * resume, a stored visitor role pushes a transparent, untitled title-bar state to the shared
 * title-bar subject.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

public class AboutPrirovioFragment extends BaseFragment {

    /**
     * Keys read by initArgument from the fragment's arguments.
     */
    public static final String ARG_SHOW_TITLE = "arg_show_title";
    public static final String ARG_SHOW_BACK = "arg_show_back";
    private View mView;
    private boolean isShowTitle = true;
    private boolean isSHowBack = false;

    @Override
    public void initArgument(Bundle savedInstanceState) {
        super.initArgument(savedInstanceState);
        // When a key is missing, the defaults apply: title shown, back hidden. BaseFragment calls
        // this only when arguments exist, so without arguments the field initializers stay in
        // effect.
        isShowTitle = savedInstanceState.getBoolean(ARG_SHOW_TITLE, true);
        isSHowBack = savedInstanceState.getBoolean(ARG_SHOW_BACK, false);
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter, so the inherited presenter field stays null for this fragment.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view keeps the listeners and visibility set on first creation;
        // arguments changed later have no effect on it.
        if (mView != null) {
            return mView;
        }
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_layout_about_prirovio, null);

        TextView tv_title = (TextView) mView.findViewById(R.id.tv_title);
        ImageView iv_back = (ImageView) mView.findViewById(R.id.iv_back);
        TextView tv_line_0 = (TextView) mView.findViewById(R.id.tv_line_0);
        TextView tv_line_1 = (TextView) mView.findViewById(R.id.tv_line_1);
        TextView tv_line_2 = (TextView) mView.findViewById(R.id.tv_line_2);
        TextView tv_line_3 = (TextView) mView.findViewById(R.id.tv_line_3);

        if(!isShowTitle){
            tv_title.setVisibility(View.GONE);
        }

        // The back arrow follows isShowTitle; tapping it finishes the whole host activity, not
        // just this fragment.
        if(isShowTitle){
            iv_back.setVisibility(View.VISIBLE);
            iv_back.setOnClickListener(v -> context.finish());
        }

        tv_line_0.setOnClickListener(v -> context.jumpContainerActivity(WhoWeAreFragment.class));

        tv_line_1.setOnClickListener(v -> context.jumpContainerActivity(BusinessPartnerFragment.class));

        tv_line_2.setOnClickListener(v -> context.jumpContainerActivity(JoinExpertsFragment.class));

        tv_line_3.setOnClickListener(v -> context.jumpContainerActivity(HelpCenterFragment.class));

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only for the stored role "visitor"; for any other role the title bar is left as it is.
        if(TextUtils.equals(SharedPreferenceHelper.getString("role"),"visitor")){
            ObserveManager.getTitleBarSubject().onNext(new TitleBarState.Builder().setTitleText("").setBackgroundColor(R.color.transparent).setPageIndex(0).build());
        }
    }
}
