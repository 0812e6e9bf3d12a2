/*
 * Drives a tag-picking screen: it fetches the top-level experience tags, fetches child tags for a
 * chosen position, and saves the picked tags back to the server. Each request runs through
 * ProjectService and reports to its own ExperienceTagCallback method, with a success flag and null
 * data on failure. list2Json turns a CustomTag list into the JSON string that saveExperienceTag
 * sends, so callers can build the payload with it before saving.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.alibaba.fastjson.JSONArray;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.CustomTag;
import com.prirovio.android.expert.module.project_new.model.ExperiencePagerMasterInfo;
import com.prirovio.android.expert.module.project_new.model.ExperiencePagerSlaveInfo;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager.Unsubscribable;

import java.util.List;

public class ExperienceTagPresenter extends SimplePresenter<ExperienceTagPresenter.ExperienceTagCallback> {

    /**
     * Protected, so subclasses can send their own requests through the same service instance.
     */
    protected ProjectService mService;

    public ExperienceTagPresenter(ExperienceTagCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ProjectService.class);
    }


    public interface ExperienceTagCallback extends ViewBaseInterface {

        void onLoadParentInfoCompleted(boolean success, ExperiencePagerMasterInfo info);

        void onLoadChildInfoCompleted(boolean success, int pos, ExperiencePagerSlaveInfo info);

        void onCommitLabelsCompleted(boolean success);
    }


    public void getParentInfo(Unsubscribable unsubscribable) {
        mService.getExperienceParentTag()
                .exec()
                .onSucceed(info -> viewCallback.onLoadParentInfoCompleted(true, info))
                .onFail((code, message) -> viewCallback.onLoadParentInfoCompleted(false, null))
                .subscribe(unsubscribable);
    }


    /**
     * The int position is sent as its decimal string, so 4 becomes "4". The same pos is handed
     * back in both outcomes, so the view can tell which item the reply belongs to.
     */
    public void getChildInfo(Unsubscribable unsubscribable, int pos) {
        mService.getExperienceChildTag(pos + "")
                .exec()
                .onSucceed(info -> viewCallback.onLoadChildInfoCompleted(true, pos, info))
                .onFail((code, message) -> viewCallback.onLoadChildInfoCompleted(false, pos, null))
                .subscribe(unsubscribable);
    }


    public void saveExperienceTag(Unsubscribable unsubscribable, String jsonData) {
        mService.commitExperienceLabels(jsonData)
                .exec()
                .onSucceed(o -> viewCallback.onCommitLabelsCompleted(true))
                .onFail((code, message) -> viewCallback.onCommitLabelsCompleted(false))
                .subscribe(unsubscribable);
    }

    /**
     * Serializes with fastjson, so an empty list yields "[]".
     */
    public String list2Json(List<CustomTag> list) {
        //转成json数组
        return JSONArray.toJSONString(list);
    }


    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }
}
