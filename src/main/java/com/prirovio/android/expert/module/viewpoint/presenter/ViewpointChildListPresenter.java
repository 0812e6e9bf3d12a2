/*
 * Loads the paged list for a viewpoint tab and sends praise, collect and recommend actions for its
 * items, turning each ViewpointService request into one call on ViewpointChildCallback. Each
 * request method runs the call through exec(), reports true with the data or false with null or
 * the echoed ids, and subscribes through the caller's Unsubscribable. No list state is kept here;
 * getTopText is a separate label helper.
 */
package com.prirovio.android.expert.module.viewpoint.presenter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.SuperscriptSpan;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointHomeInfo;
import com.prirovio.android.expert.module.viewpoint.model.service.ViewpointService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class ViewpointChildListPresenter extends SimplePresenter<ViewpointChildListPresenter.ViewpointChildCallback>{

    public interface ViewpointChildCallback extends ViewBaseInterface{

        void onLoadDataCompleted(boolean isSuccess, boolean isRefresh, ViewpointHomeInfo dataInfo);

        /**
         * vp_id and position are handed back unchanged in both outcomes, so the view can tell
         * which row the result belongs to.
         */
        void onCommitPraisedCompleted(boolean isSuccess, int vp_id, int position);

        void onCommitCollectCompleted(boolean isSuccess, int vp_id, int position);

        void onCommitVpRecommends(boolean isSuccess);

    }

    private ViewpointService mService;

    public ViewpointChildListPresenter(ViewpointChildCallback viewCallback){
        super(viewCallback);
        // pageSize is inherited from SimplePresenter; setting it here makes every getHomeInfo
        // request ask for 50 items per page.
        pageSize = 50;
        mService = KSRetrofit.create(ViewpointService.class);
    }

    public void getHomeInfo(ObserveManager.Unsubscribable unsubscribable, final boolean isRefresh, int page, int tab_id){
        mService.getViewpointHomeInfo(page, tab_id, pageSize).exec()
                .onSucceed(viewpointHomeInfo -> {
                    viewCallback.onLoadDataCompleted(true, isRefresh, viewpointHomeInfo);
                })
                .onFail((s, s1) -> {
                    viewCallback.onLoadDataCompleted(false, isRefresh, null);
                })
                .subscribe(unsubscribable);
    }

    public void commitPraised(ObserveManager.Unsubscribable unsubscribable, int type, int vp_id, int position){
        // The second argument 0 is the only difference from commitcollect, which sends 1 with the
        // same type and vp_id.
        mService.commitVpOperate(type, 0, vp_id).exec()
                .onSucceed(o -> {
                    viewCallback.onCommitPraisedCompleted(true, vp_id, position);
                })
                .onFail((s, s1) -> {
                    viewCallback.onCommitPraisedCompleted(false, vp_id, position);
                })
                .subscribe(unsubscribable);
    }

    public void commitcollect(ObserveManager.Unsubscribable unsubscribable, int type, int vp_id, int position){
        mService.commitVpOperate(type, 1, vp_id).exec()
                .onSucceed(o -> {
                    viewCallback.onCommitCollectCompleted(true, vp_id, position);
                })
                .onFail((s, s1) -> {
                    viewCallback.onCommitCollectCompleted(false, vp_id, position);
                })
                .subscribe(unsubscribable);
    }

    public void commitRecommends(ObserveManager.Unsubscribable unsubscribable, Integer[] ids){
        mService.commitVpRecommend(ids).exec()
                .onSucceed(o -> {
                    // Only a success flag comes back; the view is not told which ids were
                    // accepted.
                    viewCallback.onCommitVpRecommends(true);
                })
                .onFail((s, s1) -> {
                    viewCallback.onCommitVpRecommends(false);
                })
                .subscribe(unsubscribable);
    }

    public SpannableString getTopText(String str){
        SpannableString ss = new SpannableString(str);
        // Raises only the first character (span 0 to 1), so for "*Top" only "*" is superscripted;
        // str must be non-empty, since setSpan throws IndexOutOfBoundsException when the end
        // exceeds the length.
        ss.setSpan(new SuperscriptSpan(), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }
}
