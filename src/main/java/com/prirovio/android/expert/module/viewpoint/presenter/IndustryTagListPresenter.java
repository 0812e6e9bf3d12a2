/*
 * Fetches all tags of one industry and reports them to the view. Separately, it sorts a given tag
 * list into three buckets by viewpoint count. loadAllTags passes the result, or a failure flag, to
 * IndustryTagListCallback. categoryTags makes no request and works only on the list it is given.
 */
package com.prirovio.android.expert.module.viewpoint.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.viewpoint.model.TagsListInfo;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointTagDetail;
import com.prirovio.android.expert.module.viewpoint.model.service.TagsCategoryInfo;
import com.prirovio.android.expert.module.viewpoint.model.service.ViewpointService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

public class IndustryTagListPresenter extends SimplePresenter<IndustryTagListPresenter.IndustryTagListCallback> {
    private ViewpointService mService;

    public IndustryTagListPresenter(IndustryTagListCallback workCallback) {
        super(workCallback);
        mService = KSRetrofit.create(ViewpointService.class);
    }

    /**
     * industryId is sent as is; on failure the status and error text are dropped and the view gets
     * false with null.
     */
    public void loadAllTags(ObserveManager.Unsubscribable handler, int industryId) {
        mService.loadAllTags(industryId).exec()
                .onSucceed(this::loadSucceed)
                .onFail(this::onLoadFail)
                .subscribe(handler);
    }

    private void loadSucceed(TagsListInfo data) {
        viewCallback.onLoadTagsCompleted(true, data);
    }
    private void onLoadFail(String status, String error) {
        viewCallback.onLoadTagsCompleted(false, null);
    }

    /**
     * 将tag按标签的观点数分为footer，middle，header
     * footer x < 10;
     * middle 10 <= x < 100;
     * header 100 <= x ;
     */
    public TagsCategoryInfo categoryTags(List<ViewpointTagDetail> tagList) {
        TagsCategoryInfo allTagsList = new TagsCategoryInfo();
        // The size is read once, and each tag goes into exactly one list, keeping its input order
        // there. For counts 5, 10, 99 and 100, the result is footer [5], industry_list [10, 99]
        // and header [100]; negative counts fall into footer. A null tagList throws at size(), and
        // an empty one yields three empty lists.
        for (int i = 0, te = tagList.size(); i < te; i++) {
            int viewpoint_count = tagList.get(i).getViewpoint_count();
            if (viewpoint_count < 10) {
                allTagsList.getFooter_list().add(tagList.get(i));
            } else if (viewpoint_count < 100) {
                allTagsList.getIndustry_list().add(tagList.get(i));
            } else {
                allTagsList.getHeader_list().add(tagList.get(i));
            }
        }
        return allTagsList;
    }


    @Override
    public void onTaskCompleted(DataTaskResult resultCode) {

    }

    public interface IndustryTagListCallback extends ViewBaseInterface {
        void onLoadTagsCompleted(boolean success, TagsListInfo tagsListInfo);
    }
}
