/*
 * Fetches one page of the user's conference list through a Retrofit-built client service and
 * reports the result to the view callback, and offers two string helpers for text shown with that
 * list. The load call sends the page number, the page size set in the constructor, and fixed
 * include and status filter arguments. On success it passes the parsed info to the callback, and
 * on failure it passes null. Both paths carry the refresh flag so the view can tell a reload from
 * a next-page load.
 */
package com.prirovio.android.expert.module.client.conference.presenter;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.model.ClientService;
import com.prirovio.android.expert.module.client.model.ConferenceHomeNewInfo;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class MyConferenceListPresenter extends SimplePresenter<MyConferenceListPresenter.MyConferenceCallback> {

    private ClientService mService = KSRetrofit.create(ClientService.class);

    public MyConferenceListPresenter(MyConferenceCallback viewCallback) {
        super(viewCallback);
        // The page size is set after the superclass constructor runs, so each request asks for 20
        // items.
        pageSize = 20;
    }

    public void loadMyConferenceList(ObserveManager.Unsubscribable who, final boolean isRefresh, int pageNo) {
        mService.loadMyConferenceList(
                pageNo,
                pageSize,
                "consultants,contact_task_for_contact",
                false,
                "CONFERENCE_APPLY_SUCCEEDED,SUMMARY_BOUGHT,COMPLETED"
        )
                .exec()
                .onSucceed(new Action1<ConferenceHomeNewInfo>() {
                    @Override
                    public void call(ConferenceHomeNewInfo info) {
                        viewCallback.onLoadConferenceListCompletedV2(true, isRefresh, info);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String errorMsg, String s1) {
                        viewCallback.onLoadConferenceListCompletedV2(false, isRefresh, null);
                    }
                })
                .subscribe(who);
    }


    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }


    public interface MyConferenceCallback extends ViewBaseInterface {

        void onLoadConferenceListCompletedV2(boolean isSucceed, boolean isRefresh, ConferenceHomeNewInfo conferenceList);
    }

    /**
     * Splits the text into sections on "@@@" and returns the first section containing the marker
     * text, taking the part after the first "###" if there is one. For example,
     * "a###1@@@<marker>###body###x" gives "body". Empty input or no matching section gives "".
     */
    public String getOutLines(String outLines) {

        String ol = "";
        if(TextUtils.isEmpty(outLines)){

            return ol;
        }

        String[] olArray = outLines.split("@@@");
        // String.split drops trailing empty strings, so an input of exactly "@@@" gives a
        // zero-length array and lands here.
        if(olArray.length == 0){

            return ol;
        }

        for(String content:olArray){
            if(content.contains("会议提纲")){
                String[] array = content.split("###");
                if(array.length > 1){

                    return array[1];
                }else{

                    return content;
                }
            }
        }

        return ol;
    }

    public String replaceStr(String content){


        if(TextUtils.isEmpty(content)){

            return "";
        }

        // The CRLF alternative comes first so a Windows line break becomes one pair of spaces, not
        // two.
        return content.replaceAll("\r\n|\n|\r", "  ");
    }

}
