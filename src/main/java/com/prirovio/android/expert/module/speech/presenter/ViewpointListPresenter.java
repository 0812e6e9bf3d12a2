/*
 * Loads viewpoints of one type page by page, 20 at a time. Each page is reported to the view with
 * a success flag and whether it is the first page, meaning offset 0. getDefaultViewpointList also
 * takes a top viewpoint returned beside the list and moves it to the head of the first page.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.ViewPoint;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

public class ViewpointListPresenter extends SimplePresenter<ViewpointListPresenter.ViewpointCallback> {

    private SpeechService speechService;

    public interface ViewpointCallback extends ViewBaseInterface{
        void onViewpointListFetch(boolean success, boolean isFirstPage, List<ViewPoint> viewPointList);
    }

    public ViewpointListPresenter(ViewpointCallback viewCallback) {
        super(viewCallback);
        speechService = KSRetrofit.create(SpeechService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    public void getViewpointList(ObserveManager.Unsubscribable unsubscribable, int type_id, int offset){
        // The page size is fixed at 20 here, not taken from the inherited pageSize.
        speechService.getViewpointList(type_id, offset, 20).exec()
                .onSucceed(viewpointList -> {
                    // A null response body is reported as success with a null list.
                    viewCallback.onViewpointListFetch(true, offset == 0,
                            viewpointList != null ? viewpointList.getViewpoints() : null);
                })
                .onFail((code, msg) -> {
                    viewCallback.onViewpointListFetch(false, offset == 0, null);
                })
                .subscribe(unsubscribable);
    }

    public void getDefaultViewpointList(ObserveManager.Unsubscribable unsubscribable, int type_id, int offset, int viewpoint_id){
        speechService.getViewpointList(type_id, offset, 20, viewpoint_id).exec()
                .onSucceed(viewPointList -> {
                    // The top viewpoint is removed from the page and put back at index 0 on the
                    // first page only. For example, with items A, T, B and top T, offset 0 yields
                    // T, A, B, while a later page holding T yields A, B, so T is never shown
                    // twice.
                    if(viewPointList.getTop_viewpoint() != null){
                        viewPointList.getViewpoints().remove(viewPointList.getTop_viewpoint());
                        if(offset == 0){
                            viewPointList.getViewpoints().add(0, viewPointList.getTop_viewpoint());
                        }
                    }
                    viewCallback.onViewpointListFetch(true, offset == 0, viewPointList.getViewpoints());
                })
                .onFail((code, msg) ->{
                    // Failure reports null rather than an empty list, for first and later pages
                    // alike.
                    viewCallback.onViewpointListFetch(false, offset == 0, null);
                }).subscribe(unsubscribable);
    }

}
