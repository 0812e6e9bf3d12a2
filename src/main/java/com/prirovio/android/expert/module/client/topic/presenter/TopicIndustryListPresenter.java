/*
 * Loads paged industry lists for a view and tidies text fields that come with them. Both load
 * methods send the page and a fixed page size of 20 to the client service. They report success or
 * failure through the one callback, onLoadIndustryListCompleted, and tie the subscription to the
 * given Unsubscribable. getOutLines and replaceStr are pure string helpers that never return null.
 */
package com.prirovio.android.expert.module.client.topic.presenter;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.model.ClientService;
import com.prirovio.android.expert.module.client.model.IndustryModelListData;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class TopicIndustryListPresenter extends SimplePresenter<TopicIndustryListPresenter.TopicIndustryListCallback> {
    private ClientService mService;

    public TopicIndustryListPresenter(TopicIndustryListCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ClientService.class);
        pageSize = 20;
    }

    /**
     * isLoadMore is passed through unchanged to the callback so the view can tell whether to
     * append or replace; on failure the data is null.
     */
    public void loadAllIndustry(ObserveManager.Unsubscribable unsubscribable, boolean isLoadMore, int page) {
        mService.loadAllIndustry(page, pageSize)
                .exec()
                .onSucceed(data -> {
                    viewCallback.onLoadIndustryListCompleted(true, isLoadMore, data);
                })
                .onFail((errorCode, errorMsg) -> {
                    viewCallback.onLoadIndustryListCompleted(false, isLoadMore, null);
                })
                .subscribe(unsubscribable);
    }

    /**
     * Same flow as loadAllIndustry but calls the V2 endpoint for the user's own industries.
     */
    public void loadMyIndustry(ObserveManager.Unsubscribable unsubscribable, boolean isLoadMore, int page) {
        mService.loadMyIndustryV2(page, pageSize)
                .exec()
                .onSucceed(data -> {
                    viewCallback.onLoadIndustryListCompleted(true, isLoadMore, data);
                })
                .onFail((errorCode, errorMsg) -> {
                    viewCallback.onLoadIndustryListCompleted(false, isLoadMore, null);
                })
                .subscribe(unsubscribable);
    }

    /**
     * Splits the text on "@@@" and picks the first segment that contains the Chinese marker. That
     * segment is split on "###" and its second piece returned. Example: "a###b@@@<marker>###x###y"
     * yields "x". A matching segment with no "###" is returned whole. Null, empty or no match
     * gives "".
     */
    public String getOutLines(String data) {
        if (!TextUtils.isEmpty(data)) {
            String[] arrData = data.split("@@@");
            if (arrData.length != 0) {
                for (String text : arrData) {
                    if (text.contains("会议提纲")) {
                        String[] arr = text.split("###");
                        if (arr.length > 1) {
                            return arr[1];
                        } else {
                            return text;
                        }
                    }
                }
            }
            return "";
        } else {
            return "";
        }
    }

    /**
     * Turns each line break into two spaces. The alternation tries \r\n first, so "a\r\nb" becomes
     * "a  b" rather than getting four spaces. Null or empty input gives "".
     */
    public String replaceStr(String text) {
        if (!TextUtils.isEmpty(text)) {
            text = text.replaceAll("\r\n|\n|\r", "  ");
            return text;
        } else {
            return "";
        }
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    /**
     * Implemented by the view; the data argument is null whenever isSuccessed is false.
     */
    public interface TopicIndustryListCallback extends ViewBaseInterface {
        void onLoadIndustryListCompleted(boolean isSuccessed, boolean isLoadMore, IndustryModelListData data);
    }
}
