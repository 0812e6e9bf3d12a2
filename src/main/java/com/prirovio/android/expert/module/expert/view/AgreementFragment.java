/*
 * Shows a legal agreement in a WebView, fetched through the presenter in Chinese or English, and
 * lets the user accept it or have it emailed. onCreateView builds the views and a language popup
 * under the title bar, then requests the Chinese text. Each reply arrives in onGetAgreement, which
 * caches it per language and calls refreshAgreement to display it and set currentAgreement.
 * Language taps reuse a cached agreement or fetch it once. The accept button sends
 * currentAgreement's version, and a successful accept is broadcast as an AgreementAcceptEvent on
 * EventBus.
 */
package com.prirovio.android.expert.module.expert.view;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.AgreementAcceptEvent;
import com.prirovio.android.expert.module.expert.model.bean.Agreement;
import com.prirovio.android.expert.module.expert.presenter.AgreementPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AgreementFragment extends BaseFragment<AgreementPresenter> implements View.OnClickListener,
        AgreementPresenter.AgreementCallback {

    /**
     * Argument key; false hides the whole button row (ll_button_layer) in onCreateView.
     */
    public static final String ARG_SHOW_BUTTON = "show_button";

    /**
     * Argument key; true relabels the right button as signed and gives it no click listener, so
     * accepting cannot be triggered from this screen again.
     */
    public static final String ARG_HAS_ACCEPTED = "has_accepted";

    public static final String LANGUAGE_ZH_CN = "zh_cn";

    public static final String LANGUAGE_EN = "en";

    private WebView tv_agreement_content;

    private TextView tv_agreement_title;

    private TextView btn_left;

    private TextView btn_right;

    private KSHTitleBar kshTitleBar;

    private View view;

    private PopupWindow popupWindow;

    private View windowContent;

    private int window_width;

    private boolean showButton = true;

    private boolean hasAccepted = false;

    /**
     * Per-language caches filled by onGetAgreement; null means that language has not been received
     * yet, which the popup handlers test before fetching again.
     */
    private Agreement agreement_zh;

    private Agreement agreement_en;

    /**
     * The agreement on screen, chosen by refreshAgreement; its version is what the accept button
     * submits.
     */
    private Agreement currentAgreement;

    @Override
    public void initArgument(Bundle args) {
        super.initArgument(args);
        showButton = args.getBoolean(ARG_SHOW_BUTTON, true);
        hasAccepted = args.getBoolean(ARG_HAS_ACCEPTED, false);
    }

    @Override
    public AgreementPresenter getPresenter() {
        return new AgreementPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_agreement, null);
        tv_agreement_title = (TextView) view.findViewById(R.id.tv_agreement_title);
        tv_agreement_content = (WebView) view.findViewById(R.id.tv_agreement_content);
        kshTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        // Starts on the China flag to match the Chinese agreement requested at the end of this
        // method.
        kshTitleBar.setRightText("", R.drawable.icon_flag_china, 81, 50);
        btn_left = (TextView) view.findViewById(R.id.btn_left);
        btn_right = (TextView) view.findViewById(R.id.btn_right);
        View ll_button_layer = view.findViewById(R.id.ll_button_layer);
        ll_button_layer.setVisibility(showButton ? View.VISIBLE : View.GONE);

        windowContent = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_language, null);
        // Measuring with 0 (MeasureSpec.UNSPECIFIED) gives the popup content its natural width
        // before it is ever shown, which onRightAreaClick needs in order to right-align it.
        windowContent.measure(0, 0);
        windowContent.findViewById(R.id.ll_language_zh_cn).setOnClickListener(this);
        windowContent.findViewById(R.id.ll_language_en).setOnClickListener(this);
        window_width = windowContent.getMeasuredWidth();
        popupWindow = new PopupWindow(windowContent,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // With outside-touchable and focusable also set, the background lets a tap outside the
        // popup or the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        btn_left.setOnClickListener(this);
        // Only a not-yet-accepted agreement gets a click listener on the right button.
        if (hasAccepted) {
            btn_right.setText(R.string.protocol_signed);
        } else {
            btn_right.setText(R.string.protocol_agreed);
            btn_right.setOnClickListener(this);
        }
        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public void onRightAreaClick() {
                // The x offset right-aligns the popup 10dp in from the title bar's right edge: a
                // 1080px bar, 10dp = 30px at 3x density and a 300px popup give an offset of 1080 -
                // 30 - 300 = 750.
                popupWindow.showAsDropDown(kshTitleBar, kshTitleBar.getMeasuredWidth() - DeviceUtil.getPixelFromDip(context,10) - window_width, DeviceUtil.getPixelFromDip(context,0));
            }

            @Override
            public boolean onLeftAreaClick() {
                return false;
            }
        });
        // The reply comes back through onGetAgreement, which fills agreement_zh and displays it.
        presenter.getAgreement(LANGUAGE_ZH_CN);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                try {
                    // The address typed into the dialog goes straight to the presenter; an
                    // exception while building the dialog is only printed.
                    DialogUtil.showEditDialog(context, getString(R.string.receive_email), "",
                            getString(R.string.send_immediately), getString(R.string.cancel),
                            new DialogUtil.EditCallback() {
                                @Override
                                public void edit(String str) {
                                    presenter.sendAgreementToEmail(str);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_right:
                // currentAgreement stays null until the first agreement arrives, so a tap before
                // then does nothing.
                if (currentAgreement != null) {
                    presenter.acceptAgreement(currentAgreement.getAgreement_version());
                }
                break;
            case R.id.ll_language_zh_cn:
                kshTitleBar.setRightText("", R.drawable.icon_flag_china, 81, 50);
                popupWindow.dismiss();
                // A cached agreement is shown at once; otherwise it is fetched and shown later by
                // onGetAgreement.
                if(agreement_zh == null) {
                    presenter.getAgreement(LANGUAGE_ZH_CN);
                } else {
                    refreshAgreement(LANGUAGE_ZH_CN);
                }
                break;
            case R.id.ll_language_en:
                kshTitleBar.setRightText("", R.drawable.icon_flag_uk, 81, 50);
                popupWindow.dismiss();
                if(agreement_en == null) {
                    presenter.getAgreement(LANGUAGE_EN);
                } else {
                    refreshAgreement(LANGUAGE_EN);
                }
                break;
        }
    }

    @Override
    public void onGetAgreementListCompleted(boolean successful, List<Agreement> agreement_list) {

    }

    @Override
    public void onAcceptAgreementCompleted(boolean successful) {
        // Only success gives feedback; after a failed accept the screen and button stay as they
        // were.
        if (successful) {
            showToast(getString(R.string.accepted));
            EventBus.getDefault().post(new AgreementAcceptEvent());
        }
    }

    @Override
    public void onSendAgreementToEmail(boolean successful) {
        if (successful) {
            showToast(getString(R.string.send_successfully));
        }
    }

    @Override
    public void onGetAgreement(String language, Agreement agreement) {
        // A null reply is dropped, so the cache stays empty and the next tap on that language
        // fetches again.
        if(agreement == null)
            return;
        // A language other than the two constants is cached nowhere, and refreshAgreement then
        // keeps the previous currentAgreement.
        if(LANGUAGE_ZH_CN.equals(language)) {
            agreement_zh = agreement;
        } else if(LANGUAGE_EN.equals(language)) {
            agreement_en = agreement;
        }
        refreshAgreement(language);
    }

    public void refreshAgreement(String language) {
        if(LANGUAGE_EN.equals(language)) {
            currentAgreement = agreement_en;
        } else if(LANGUAGE_ZH_CN.equals(language)) {
            currentAgreement = agreement_zh;
        }

        // Displays whatever currentAgreement now holds; the content is loaded as UTF-8 HTML with
        // no base URL.
        tv_agreement_title.setText(currentAgreement.getAgreement_title());
        tv_agreement_content.loadDataWithBaseURL(null, currentAgreement.getAgreement_content(),
                "text/html", "utf-8", null);
        tv_agreement_content.getSettings().setJavaScriptEnabled(true);
    }
}
