/*
 * Shows an agreement's HTML in a WebView and lets the user email it or sign it. The presenter
 * loads the text into onLoadConsultInfoCompleted, and that fills tc, check_time and id for the
 * later email and commit calls. A ten-second countdown on tv_cover runs alongside a scroll
 * listener. Each sets one flag and checks the other, so whichever finishes last hides the cover
 * and enables sending by email. Commit needs only the privacy checkbox, and a successful commit
 * closes the host activity.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.model.bean.ConsultInfo;
import com.prirovio.android.expert.common.presenter.ExpertConsultClausePresenter;
import com.prirovio.android.expert.util.DialogUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ExpertConsultClauseFragment extends BaseFragment<ExpertConsultClausePresenter> implements ExpertConsultClausePresenter.ExpertConsultClauseCallback {
    private LinearLayout tv_send_email;
    private WebView web_content;
    private TextView tv_commit, tv_cover;

    private View mView;

    /**
     * isLockCover is set when the countdown ends, isScrollBottom on reaching the bottom, and
     * isLockClickable after a successful commit, which stops the cover being removed again.
     */
    private boolean isLockClickable, isLockCover, isScrollBottom;
    private LinearLayout ll_button;
    private LinearLayout ll_agreement_private;
    /**
     * tc is the agreement HTML, used for display and also passed to both the email and commit
     * requests.
     */
    private String tc, check_time, email;
    private CheckBox checkbox_private;
    private int id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view avoids inflating again, reloading the agreement and restarting
        // the countdown when the view is recreated.
        if (null != mView) return mView;
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_expert_consult, null);
        ll_button = mView.findViewById(R.id.ll_button);
        tv_send_email = mView.findViewById(R.id.tv_send_email);
        web_content = mView.findViewById(R.id.web_content);
        tv_commit = mView.findViewById(R.id.tv_commit);
        tv_cover = mView.findViewById(R.id.tv_cover);
        ll_agreement_private = mView.findViewById(R.id.ll_agreement_private);
        checkbox_private = mView.findViewById(R.id.checkbox_private);

        // Email stays disabled until the countdown and scroll conditions are both met, while
        // commit is gated only by the checkbox check in its click handler.
        tv_send_email.setEnabled(false);
        tv_commit.setEnabled(true);

        web_content.getSettings().setJavaScriptEnabled(true);
        web_content.setWebChromeClient(new WebChromeClient());

        // The result comes back through onLoadConsultInfoCompleted, which fills the fields the
        // click handlers rely on.
        presenter.loadConsultInfo(this);

        // The dialog's input callback stores the typed text in the email field, and confirming
        // sends only when that field is non-empty. Cancel does nothing.
        tv_send_email.setOnClickListener(view -> DialogUtil.showEditStyleDialog(context, "请输入您的邮箱地址", "取消", "确认", "", "", email -> this.email = email, new DialogUtil.OnTwoLineClickListener() {
            @Override
            public void onLeft() {

            }

            @Override
            public void onRight() {
                if (!TextUtils.isEmpty(email)) {
                    presenter.sendToMyEmail(ExpertConsultClauseFragment.this, email, tc);
                }
            }
        }));

        // The checkbox row only becomes visible after scrolling to the bottom, so in practice
        // commit needs a full scroll plus an explicit tick.
        tv_commit.setOnClickListener(view -> {
            if (checkbox_private.isChecked()) {
                presenter.commitConsult(ExpertConsultClauseFragment.this, tc, check_time, id);
            } else {
                showToast("请同意《行业专家顾问网络协议》和《隐私策略》的相关内容。");
            }
        });

        web_content.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {


                //滑动到底部(向下取100的容差值)
                if ((web_content.getContentHeight() * web_content.getScale()) - 100 <= (web_content.getHeight() + web_content.getScrollY())) {
                    isScrollBottom = true;
                    ll_agreement_private.setVisibility(View.VISIBLE);//展示协议和隐私策略
                }

                // The countdown's onCompleted checks the same pair of conditions, so the cover is
                // removed by whichever event happens second.
                if (isScrollBottom && !isLockClickable && isLockCover) {
                    tv_cover.setVisibility(View.GONE);
                    tv_send_email.setEnabled(true);
                }

            }
        });

        // Tapping anywhere on the agreement row toggles the checkbox, not just the box itself.
        ll_agreement_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbox_private.setChecked(!checkbox_private.isChecked());
            }
        });

        // Runs once per inflated view, because the cached view returns early above.
        countTime();
        return mView;
    }

    /**
     * 倒计时
     */
    private void countTime() {
        addSubscription(
                Observable.interval(0, 1, TimeUnit.SECONDS)//设置 onNext()方法 0延迟  每隔一秒执行
                        .take(10)//设置onNext方法执行多少次
                        .map(
                                new Func1<Long, Long>() {
                                    public Long call(Long aLong) {
                                        // Turns the tick index into seconds left. Tick 0 shows 9
                                        // and tick 9 shows 0, so the label counts 9 to 0 over ten
                                        // one-second ticks.
                                        return 10 - aLong - 1;
                                    }
                                }

                        )//转换为剩余秒数，依次为 9 8 7 ... 0
                        .subscribeOn(Schedulers.computation())//在计算线程完成
                        .observeOn(AndroidSchedulers.mainThread())//在主线程完成
                        .subscribe(new Subscriber<Long>() {

                            @Override
                            public void onCompleted() {
                                tv_cover.setText("下划查看全文");
                                // The label changes to the plain prompt, and the cover is removed
                                // only if the user has already scrolled to the bottom and not yet
                                // committed.
                                isLockCover = true;
                                if (!isLockClickable && isScrollBottom) {
                                    tv_cover.setVisibility(View.GONE);
                                    tv_commit.setEnabled(true);
                                    tv_send_email.setEnabled(true);
                                }
                            }

                            // Errors are ignored, which leaves isLockCover false and the cover in
                            // place.
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Long aLong) {
                                tv_cover.setText("下划查看全文(" + aLong + "s)");
                            }
                        })
        );


    }

    @Override
    public ExpertConsultClausePresenter getPresenter() {
        return new ExpertConsultClausePresenter(this);
    }

    @Override
    public void onLoadConsultInfoCompleted(boolean isSuccess, ConsultInfo consultInfo) {
        // On failure the button row stays hidden and the WebView stays empty. On success with null
        // info the buttons show but tc stays null.
        if (isSuccess) {
            ll_button.setVisibility(View.VISIBLE);
            if (null != consultInfo) {
                tc = consultInfo.getTc();
                check_time = consultInfo.getCheck_time();
                id = consultInfo.getRate_change_approval_id();
                // With a null base URL, relative links inside the agreement HTML have nothing to
                // resolve against.
                web_content.loadDataWithBaseURL(null, tc, "text/html", "utf-8", null);
            }

        }
    }

    @Override
    public void onCommitCompleted(boolean isSuccess) {
        if (isSuccess) {
            // Setting isLockClickable stops later scroll events from re-enabling the controls
            // before the activity finishes.
            isLockClickable = true;
            tv_commit.setEnabled(false);
            showToast("已签署协议");
            context.finish();
        }
    }

    @Override
    public void onSendToMyEmail(boolean isSuccess) {
        if (isSuccess) {
            showToast("已发送到邮箱");
        }
    }

}
