/*
 * Offers keyword search over conferences plus the summary text helpers used by the search list.
 * Unlike the sibling presenters, searchConferenceV2 does not subscribe or call back; it returns
 * the Observable built by KSRetrofitCaller.execute. The caller must therefore subscribe and handle
 * the response itself, and the callback interface declares no methods. getOutLines and replaceStr
 * repeat the logic of ConferenceHomeListPresenter.
 */
package com.prirovio.android.expert.module.client.conference.presenter;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.model.ClientService;
import com.prirovio.android.expert.module.client.model.ConferenceHomeNewInfo;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;

import rx.Observable;

public class ConferenceSearchListPresenter extends SimplePresenter<ConferenceSearchListPresenter.ConferenceSearchListCallback> {

    private ClientService mService
            = KSRetrofit.create(ClientService.class);

    public ConferenceSearchListPresenter(ConferenceSearchListCallback view) {
        super(view);
        pageSize = 20;
    }

    @Override
    public void onTaskCompleted(DataTaskResult task) {

    }

    public Observable<ResponseData<ConferenceHomeNewInfo>> searchConferenceV2(String keyword, int page)
    {
        // The caller supplies the page number while the page size stays at the 20 set in the
        // constructor; the keyword is passed through unchanged.
        return KSRetrofitCaller.execute(mService.searchConferenceListV2(page, pageSize, keyword));
    }




    public String getOutLines(String summary) {
        if (TextUtils.isEmpty(summary)) {
            return "";
        }

        // Sections are "@@@"-separated. A summary such as "@@@" splits to zero elements because
        // trailing empty strings are dropped, which the length check covers.
        String[] sps = summary.split("@@@");
        if (sps.length == 0) {
            return "";
        }
        for (String s : sps) {
            if (s.contains("会议提纲")) {
                String[] vals = s.split("###");
                if (vals.length > 1) {
                    return vals[1];
                } else {
                    return s;
                }
            }
        }
        return "";
    }

    public String replaceStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Checking "\r\n" before the single characters turns each Windows line break into exactly
        // one double space.
        return str.replaceAll("\r\n|\n|\r", "  ");
    }

    public interface ConferenceSearchListCallback extends ViewBaseInterface{

    }
}
