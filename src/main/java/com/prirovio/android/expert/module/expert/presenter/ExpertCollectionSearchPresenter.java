/*
 * Supports a recommendation search screen in two ways. It hands the caller an Observable for the
 * search rather than calling the view back, and it builds superscripted text for display. The
 * constructor sets the inherited pageSize to 30, and the task-code hook is unused.
 */
package com.prirovio.android.expert.module.expert.presenter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.SuperscriptSpan;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.IndustryRecommendPageInfo;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;

import rx.Observable;

public class ExpertCollectionSearchPresenter extends SimplePresenter<ExpertCollectionSearchPresenter.ExpertCollectionSearchCallback> {

    private ProjectService mService = KSRetrofit.create(ProjectService.class);

    public ExpertCollectionSearchPresenter(ExpertCollectionSearchCallback callback) {
        super(callback);
        pageSize = 30;
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public Observable<ResponseData<IndustryRecommendPageInfo>> loadSearchCommentList(String nameOrIndustryId){
        // The fixed first argument 3 is passed to searchRecommendList as it is. Nothing here
        // subscribes, so the caller owns the returned Observable and its subscription.
        return KSRetrofitCaller.execute(mService.searchRecommendList(3, nameOrIndustryId));
    }
    /**
     * Only the first character is raised, as the span [0,1). SPAN_INCLUSIVE_EXCLUSIVE makes text
     * inserted at the span's start join it, but not text inserted at its end. An empty text has no
     * position 1, so setSpan throws.
     */
    public SpannableString getTopText(String text) {
        SpannableString ss = new SpannableString(text);
        SuperscriptSpan superscriptSpan = new SuperscriptSpan();
        ss.setSpan(superscriptSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public interface ExpertCollectionSearchCallback extends ViewBaseInterface {

    }
}
