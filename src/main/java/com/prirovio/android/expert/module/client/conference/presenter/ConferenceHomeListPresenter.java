/*
 * Loads paged and filtered conference lists and per-conference count details, reporting each
 * through ConferenceHomeListCallback with a success flag and null results on failure. The two list
 * loaders differ in their filters: the first takes time range, industry ids and a query, while the
 * V2 loader takes a comma-separated industry string and a fixed sort order. getTargetList and
 * getTargetListV2 turn a selected top-level industry name into the ids of its sub-industries, and
 * "全部" or an empty name means no filter. getOutLines and replaceStr prepare summary text for
 * display.
 */
package com.prirovio.android.expert.module.client.conference.presenter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.model.ClientService;
import com.prirovio.android.expert.module.client.model.ConferenceHomeInfo;
import com.prirovio.android.expert.module.client.model.ConferenceHomeNewInfo;
import com.prirovio.android.expert.module.client.model.DateTotalDetail;
import com.prirovio.android.expert.module.client.model.IndustryAggInfo;
import com.prirovio.android.expert.module.client.model.IndustryInfo;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class ConferenceHomeListPresenter extends SimplePresenter<ConferenceHomeListPresenter.ConferenceHomeListCallback> {

    private ClientService mService
            = KSRetrofit.create(ClientService.class);

    public ConferenceHomeListPresenter(ConferenceHomeListCallback view) {
        super(view);
        pageSize = 20;
    }

    /**
     * The caller supplies the page number while the page size stays at the 20 set in the
     * constructor; isRefresh is echoed back unchanged to the callback.
     */
    public void loadConferenceList(ObserveManager.Unsubscribable subscriber, boolean isRefresh,
                                   @Nullable String startTime,@Nullable String endTime,@Nullable Integer[] industryId,@Nullable String query,
                                   int consultant_id, int sort_kind,int page){
        mService.loadConferenceListPager(startTime,endTime,industryId,query,consultant_id,sort_kind,page,pageSize)
                .exec()
                .onSucceed(homeInfo -> viewCallback.onLoadConferenceListCompleted(true, isRefresh, homeInfo))
                .onFail((code, msg) -> viewCallback.onLoadConferenceListCompleted(false, isRefresh, null))
                .subscribe(subscriber);
    }

    public void loadConferenceListV2(ObserveManager.Unsubscribable subscriber, boolean isRefresh, int pageIndex,
                                     @Nullable String industryId, int consultant_id, int sort_kind) {
        // The V2 sort is fixed: latest project start time first, ties broken by latest end time.
        mService.loadConferenceListPagerV2(pageIndex, pageSize, "consultants,contact_task_for_contact,materials",
                industryId, "project.starttime desc,project.endtime desc", consultant_id, sort_kind)
                .exec()
                .onSucceed(new Action1<ConferenceHomeNewInfo>() {
                    @Override
                    public void call(ConferenceHomeNewInfo homeInfo) {
                        viewCallback.onLoadConferenceListCompletedV2(true, isRefresh, homeInfo);
                    }
                }).onFail(new Action2<String, String>() {
                    @Override
                    public void call(String code, String msg) {
                        viewCallback.onLoadConferenceListCompletedV2(false, isRefresh, null);
                    }
                }).subscribe(subscriber);
    }


    /**
     * conferenceId and kind go straight to the service; errors reach the view only as a false flag
     * with a null result.
     */
    public void loadSelectMsgInfo(ObserveManager.Unsubscribable subscriber, int conferenceId,int kind) {
        mService.loadConferenceDateTotalInfoV2(conferenceId,kind).exec()
                .onSucceed(new Action1<DateTotalDetail>() {
                    @Override
                    public void call(DateTotalDetail result) {
                        viewCallback.onLoadSelectMsgCompleted(true,result);
                    }
                }).onFail(new Action2<String, String>() {
            @Override
            public void call(String code, String msg) {
                viewCallback.onLoadSelectMsgCompleted(false,null);
            }
        }).subscribe(subscriber);

    }

    @Override
    public void onTaskCompleted(DataTaskResult task) {

    }

    public List<Integer> getTargetList(List<IndustryInfo> allIndustries, String currentSelectedIndustry) {
        // "全部" or an empty selection yields an empty list rather than null.
        if (TextUtils.equals("全部", currentSelectedIndustry) || TextUtils.isEmpty(currentSelectedIndustry)) {
            return new ArrayList<>();
        }

        List<Integer> tempList = new ArrayList<>();
        // Null entries are skipped; every entry whose top-level industry name equals the selection
        // adds its id, duplicates included.
        for (IndustryInfo info : allIndustries) {
            if (info == null) {
                continue;
            }

            if (TextUtils.equals(info.getZero_industry(), currentSelectedIndustry)) {
                tempList.add(info.getIndustry_id());
            }
        }
        return tempList;
    }

    public String getTargetListV2(List<IndustryAggInfo> allIndustries, String currentSelectedIndustry) {
        StringBuilder stringBuilder = new StringBuilder();
        if (TextUtils.equals("全部", currentSelectedIndustry) || TextUtils.isEmpty(currentSelectedIndustry)) {
            return "";
        }

        // For example, matches with ids 3 and 7 build "3,7,", which the trim below turns into
        // "3,7"; no match yields "".
        for (IndustryAggInfo info : allIndustries) {
            if (info == null) {
                continue;
            }

            if (TextUtils.equals(info.getZero_industry_name(), currentSelectedIndustry)) {
                stringBuilder.append(info.getIndustry_id());
                stringBuilder.append(",");
            }
        }
        String str = stringBuilder.toString();
        // Drops only the final separator left by the append loop.
        if (str.endsWith(",")) {
            return str.substring(0, str.length() - 1);
        }
        return str;
    }

    public String getOutLines(String summary) {
        if (TextUtils.isEmpty(summary)) {
            return "";
        }

        // The summary is a set of "@@@"-separated sections, each normally "title###body". A
        // summary made only of delimiters, such as "@@@", splits to zero elements because Java
        // drops trailing empty strings, hence the length check.
        String[] sps = summary.split("@@@");
        if (sps.length == 0) {
            return "";
        }
        // The first section containing "会议提纲" wins. "a###x@@@会议提纲###y" returns "y". A matching
        // section with nothing after "###" returns the section itself.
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
        // The alternation tries "\r\n" first, so a Windows line break becomes one double space,
        // e.g. "a\r\nb" gives "a  b", not four spaces.
        return str.replaceAll("\r\n|\n|\r", "  ");
    }

    public interface ConferenceHomeListCallback extends ViewBaseInterface{
        void onLoadConferenceListCompleted(boolean success, boolean isRefresh, ConferenceHomeInfo result);

        void onLoadSelectMsgCompleted(boolean success, DateTotalDetail result);

        void onLoadConferenceListCompletedV2(boolean success, boolean isRefresh, ConferenceHomeNewInfo result);
    }
}
