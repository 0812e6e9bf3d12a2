/*
 * Builds the keyword search request for visitor recommendations and returns it as an Observable
 * instead of reporting through the view callback, which therefore declares no methods. The caller
 * subscribes to the returned stream and handles the ResponseData itself; getTopText superscripts a
 * label's first character.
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
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;

import rx.Observable;

public class VisitorSearchRecommendPresenter extends SimplePresenter<VisitorSearchRecommendPresenter.VisitorSearchRecommendCallback> {

    public interface VisitorSearchRecommendCallback extends ViewBaseInterface {
    }

    private VisitorService mService;

    public VisitorSearchRecommendPresenter(VisitorSearchRecommendCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(VisitorService.class);
    }

    /**
     * The keyword is sent as the keyword form field to the same pub_list path used by the industry
     * list; KSRetrofitCaller.execute turns the call into the returned Observable.
     */
    public Observable<ResponseData<IndustryRecommendPageInfo>> loadSearchList(String keyword) {
        return KSRetrofitCaller.execute(mService.searchVisitorRecommendList(keyword));
    }


    public SpannableString getTopText(String str){
        SpannableString ss = new SpannableString(str);
        // An empty str makes this throw IndexOutOfBoundsException, since the span end of 1 exceeds
        // the length.
        ss.setSpan(new SuperscriptSpan(), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }
}
