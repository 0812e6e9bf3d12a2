/*
 * Loads the client's home tag list and splits it into liked and unliked groups for the view, and
 * posts an edited tag list back to the server. Loading goes through the project's Retrofit wrapper
 * and reports to onLoadTagList. The update skips that wrapper: queryBody builds an OkHttp POST by
 * hand, with headers read from SharedPreferenceHelper and DeviceUtil, and runs it on a new thread.
 * addHeaders supplies the default header set, and the map from queryBody overrides it.
 */
package com.prirovio.android.expert.module.infomation.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.module.infomation.bean.TagCategoryData;
import com.prirovio.android.expert.module.infomation.bean.TagInfo;
import com.prirovio.android.expert.module.infomation.service.InformationService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Action2;

public class ClientChannelSelectPresenter extends SimplePresenter<ClientChannelSelectPresenter.ClientChannelSelectCallback> {

    /**
     * The view receives load results and update results through this interface. On failure the
     * load passes null and the update passes an error string.
     */
    public interface ClientChannelSelectCallback extends ViewBaseInterface {
        void onLoadTagList(boolean success, TagCategoryData infoList);

        void onUpdateTagCompleted(boolean success, String data);
    }

    /**
     * Created once in the constructor and reused for every tag-list load.
     */
    private InformationService mService;

    public ClientChannelSelectPresenter(ClientChannelSelectCallback callback) {
        super(callback);

        mService = KSRetrofit.create(InformationService.class);
    }

    /**
     * On success the raw list is grouped by initTag before it reaches the view. On failure the
     * view gets false with a null TagCategoryData, so it must handle null.
     */
    public void loadTagList(ObserveManager.Unsubscribable unsubscribable) {

        mService.loadClientHomeTagList().exec()
                .onSucceed(new Action1<List<TagInfo>>() {
                    @Override
                    public void call(List<TagInfo> tagInfoList) {

                        viewCallback.onLoadTagList(true, initTag(tagInfoList));
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s2) {
                        viewCallback.onLoadTagList(false,null);

                    }
                })
                .subscribe(unsubscribable);

    }

    /**
     * Keeps input order within each group. Only an is_like value of exactly 0 counts as unliked;
     * any other value, such as 1 or 2, goes to the liked list. An empty list yields a
     * TagCategoryData whose two lists get no entries.
     */
    public TagCategoryData initTag(List<TagInfo> taginforedata) {
        TagCategoryData data = new TagCategoryData();
        for (int i = 0, len = taginforedata.size(); i < len; i++) {
            TagInfo taginfo = taginforedata.get(i);
            if (taginfo.getIs_like() == 0) {
                data.getUnLikeList().add(taginfo);

            } else {
                data.getLikeList().add(taginfo);

            }

        }
        return data;

    }


    /**
     * Returns at once; the outcome arrives later through onUpdateTagCompleted. Config.HTTP_DOMAIN
     * is joined straight onto "api/topic/update_channel", so it must end with a slash.
     */
    public void queryBody(List<TagInfo> list) {
        final OkHttpClient client = new OkHttpClient();
        Map<String,String> headers = new HashMap<>();
        headers.put("Content-Type","application/json");
        headers.put("user_id", SharedPreferenceHelper.getString("userId","0"));
        headers.put("session_id",SharedPreferenceHelper.getString("session_id"));
        headers.put("ak","YOUR_AK");
        headers.put("role",SharedPreferenceHelper.getString("role"));
        headers.put("device_id", DeviceUtil.getUniqueId());
        // HashMap.put replaces the earlier value for a key, so this user_id wins over the one put
        // above. When userId is empty, the stored visitor id int is used; a visitor id of 42 is
        // sent as "42".
        String userId = com.prirovio.android.expert.tools.SharedPreferenceHelper.getString("userId");
        headers.put("user_id", TextUtils.isEmpty(userId)?String.valueOf(com.prirovio.android.expert.tools.SharedPreferenceHelper.getInt("key_visitor_user_id")):userId);
        headers.put("session_id",com.prirovio.android.expert.tools.SharedPreferenceHelper.getString("session_id"));
        headers.put("ak","YOUR_AK");
        headers.put("role",com.prirovio.android.expert.tools.SharedPreferenceHelper.getString("role"));
        headers.put("device_id",DeviceUtil.getUniqueId());
        // fastjson turns the whole list into a JSON array, which becomes the request body.
        String requestBody = JSON.toJSONString(list);
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, requestBody);
        final Request request = new Request.Builder()
                .url(Config.HTTP_DOMAIN + "api/topic/update_channel")
                .headers(addHeaders(headers))
                .post(body)
                .build();
        // execute() blocks until the response arrives, so it runs on a separate thread.
        // onUpdateTagCompleted is invoked on this worker thread, not on the thread that called
        // queryBody.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Response response = client.newCall(request).execute();
                    // A non-2xx reply passes the status code as text, so a 500 gives "500". An
                    // IOException passes an empty string.
                    if (response.isSuccessful()) {
                        viewCallback.onUpdateTagCompleted(true,response.body().string());

                    } else {
                        viewCallback.onUpdateTagCompleted(false,""+response.code());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    viewCallback.onUpdateTagCompleted(false,"");
                }
            }
        }.start();
    }
    /**
     * Headers.Builder.set replaces any value already held for a name, so whichever set comes last
     * wins. The defaults come first and each map entry then overwrites them. A null or empty map
     * leaves only the defaults.
     */
    public Headers addHeaders(Map<String, String> headers) {

        Headers.Builder builder  = new Headers.Builder();
        builder.set("Content-Type","application/json");
        builder.set("user_id", com.prirovio.android.expert.tools.SharedPreferenceHelper.getInstance().getString("userId","0"));
        builder.set("session_id",com.prirovio.android.expert.tools.SharedPreferenceHelper.getInstance().getString("session_id"));
        builder.set("ak","YOUR_AK");
        builder.set("role",com.prirovio.android.expert.tools.SharedPreferenceHelper.getInstance().getString("role"));
        builder.set("device_id", DeviceUtil.getUniqueId());

        // caller-supplied headers override the defaults above
        if (headers != null && headers.size() > 0) {
            for( String key : headers.keySet()) {
                builder.set(key, headers.get(key));
            }
        }
        return builder.build();

    }

    /**
     * Left empty; results in this presenter come through the Rx success and fail handlers.
     */
    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }
}
