/*
 * Connects the article detail screen to the network. It builds one ResearchProductService in the
 * constructor, then runs the article load and the like request. Each outcome is reported to the
 * callback as a success flag plus data. Each request is subscribed with the Unsubscribable the
 * caller passes in. On failure the error code and message are dropped, and only false reaches the
 * view.
 */
package com.prirovio.android.expert.module.research.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.research.model.bean.Article;
import com.prirovio.android.expert.module.research.model.service.ResearchProductService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class ArticleDetailPresenter extends SimplePresenter<ArticleDetailPresenter.ArticleDetailCallback> {

    private ResearchProductService mService;

    public ArticleDetailPresenter(ArticleDetailCallback viewCallback) {
        super(viewCallback);
        mService =  KSRetrofit.create(ResearchProductService.class);
    }

    /**
     * A failure reaches the callback as false with a null article, so the view must check the flag
     * before it uses the article.
     */
    public void onLoadArticlePagerInfo(ObserveManager.Unsubscribable unsubscribable,int live_id){
        mService.loadArticlePager(live_id)
                .exec()
                .onSucceed((data)->viewCallback.onLoadPagerInfo(true,data))
                .onFail((code,msg)->viewCallback.onLoadPagerInfo(false,null))
                .subscribe(unsubscribable);
    }

    /**
     * Sends no tags and an empty comment. The evaluate and count values are not used here; they
     * are handed back to the callback unchanged on either outcome.
     */
    public void commitEvaluate(ObserveManager.Unsubscribable unsubscribable,int live_id,int evaluate,int count){
        mService.commitEvaluate(live_id,evaluate,new String[]{},"")
                .exec()
                .onSucceed((data)->viewCallback.onCommitEvaluateCompleted(true,evaluate,count))
                .onFail((integer, s) -> viewCallback.onCommitEvaluateCompleted(false,evaluate,count))
                .subscribe(unsubscribable);
    }

    /**
     * Does nothing; this presenter reports results only through the lambdas wired in its request
     * methods.
     */
    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }

    /**
     * Implemented by the view. Each method receives a success flag first, and its data is null or
     * unchanged when the flag is false.
     */
    public interface ArticleDetailCallback extends ViewBaseInterface {
        void onLoadPagerInfo(boolean result, Article article);
        void onCommitEvaluateCompleted(boolean result,int evaluate,int count);
    }
}
