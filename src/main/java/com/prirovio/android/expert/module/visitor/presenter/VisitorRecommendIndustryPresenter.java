/*
 * Loads the recommend list for the selected visitor industry tabs and reports it through
 * VisitorRecommendIndustryCallback. loadRecommendList sends vTabIds as the industry_ids form
 * field, passes true with the IndustryRecommendPageInfo on success or false with null on failure,
 * and subscribes through the given Unsubscribable. getTopText superscripts the first character of
 * a label.
 */
package com.prirovio.android.expert.module.visitor.presenter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.SuperscriptSpan;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.IndustryRecommendPageInfo;
import com.prirovio.android.expert.module.visitor.model.VisitorService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class VisitorRecommendIndustryPresenter extends SimplePresenter<VisitorRecommendIndustryPresenter.VisitorRecommendIndustryCallback> {

    public interface VisitorRecommendIndustryCallback extends ViewBaseInterface {
        /**
         * isRefresh comes first and isSuccess second here, the reverse of
         * ViewpointChildCallback.onLoadDataCompleted; both are booleans, so swapping them still
         * compiles.
         */
        void onLoadDataCompleted(boolean isRefresh, boolean isSuccess, IndustryRecommendPageInfo dataInfo);
    }

    private VisitorService mService;

    public VisitorRecommendIndustryPresenter(VisitorRecommendIndustryCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(VisitorService.class);
    }

    public void loadRecommendList(ObserveManager.Unsubscribable unsubscribable, final boolean isRefresh, String vTabIds){
        // vTabIds goes out as one string, neither split nor checked here, and no page number is
        // sent.
        mService.loadVisitorIndustryRecommendList(vTabIds).exec()
                .onSucceed(new Action1<IndustryRecommendPageInfo>() {
                    @Override
                    public void call(IndustryRecommendPageInfo dataInfo) {
                        viewCallback.onLoadDataCompleted(isRefresh, true, dataInfo);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s1, String s) {
                        viewCallback.onLoadDataCompleted(isRefresh, false, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    public SpannableString getTopText(String str){
        SpannableString ss = new SpannableString(str);
        // As in the other getTopText methods, only index 0 to 1 is raised, and an empty str makes
        // setSpan throw IndexOutOfBoundsException.
        ss.setSpan(new SuperscriptSpan(), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

}
