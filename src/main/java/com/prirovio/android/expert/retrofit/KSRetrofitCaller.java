/*
 * Runs a KSRetrofitCall on a thread pool and delivers its ResponseData on the Android main thread,
 * optionally backed by a serialized disk cache. When offline it can return cached data alone.
 * Otherwise it parses the network body, marks non-200 responses as failed, and stores successful
 * data that differs from the cached copy. Exceptions are turned into a parse-error ResponseData
 * rather than an Rx error, and session-invalid codes post a SessionInvalid event. KSObservable
 * wraps the stream and sends each item to the cache, success or failure callback.
 */
package com.prirovio.android.expert.retrofit;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.prirovio.android.capvisionframework.app.PriroVioApplication;
import com.prirovio.android.capvisionframework.cache.SerializeHelper;
import com.prirovio.android.capvisionframework.net.ThreadPool;
import com.prirovio.android.capvisionframework.util.NetworkUtil;
import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.eventbus.event.SessionInvalid;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.schedulers.Schedulers;

/**
 * KSHRetorift caller.
 */

public class KSRetrofitCaller {

    public static int count = -2;

    private KSRetrofitCaller() {
    }

    public KSRetrofitCaller getInstance() {
        return new KSRetrofitCaller();
    }


    /**
     * Every path through the body ends in an onNext with a ResponseData. Callers read failures
     * from its code, not from onError.
     */
    public static <T> Observable<ResponseData<T>> execute(KSRetrofitCall<T> call) {

        return Observable.<ResponseData<T>>create(subscriber -> {

            try {

                // The cache is read and written only when this permission is granted. Without it,
                // cached calls behave like uncached ones.
                boolean isHasPermission = ContextCompat.checkSelfPermission(KSHApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED;

                ResponseData<T> cacheData = null;

                if (call.isCacheResponse() && isHasPermission) {
                    try {
                        // A failed read is swallowed, leaving cacheData null so the network path
                        // runs.
                        cacheData = (ResponseData<T>) SerializeHelper.instance.deserialize(call.getCacheKey());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (cacheData != null){
                        Log.d("http","cache : " + cacheData.toString());
                        cacheData.setCacheData(true);
                    }
                }

                // With a network connection, cacheData is used only for comparison and never
                // emitted. Offline with no cache, the request is still attempted, and a failure
                // ends in the catch block.
                if(!NetworkUtil.isNetWorkActived(PriroVioApplication.getInstance()) && cacheData !=null){
                    subscriber.onNext(cacheData);
                    return;
                }

                Response response = call.execute();

                String result = response.body().string();

                int responseCode = response.code();

                // The body is parsed even for non-200 responses, so the message from an error body
                // is kept.
                ResponseData<T> data = (ResponseData<T>) call.getDataParser().parse(result);

                // Overrides any code from the body, so isSucceed is false for any non-200 status.
                if(responseCode !=200){
                    data.setCode(ResponseData.CODE_FAILED);
                }

                else if (data.isSucceed()) {

                    if (call.isCacheResponse() && isHasPermission) {
                        // equals ignores the isCacheData flag, so the fresh copy (flag false) is
                        // emitted and the file is not rewritten.
                        if (data.equals(cacheData)) {//the same
                            Log.d("http","data equals cacheData");
                            subscriber.onNext(data);
                            return;
                        }
                        else {
                            // Only successful responses that differ from the cache reach here.
                            // Failed responses never replace a cached entry.
                            SerializeHelper.instance.serialize(call.getCacheKey(), data);
                            Log.d("http","data not not not equals cacheData");
                        }
                    }

                    Log.d("http","result : " + result);
                    Log.d("http","fresh data : " + data.toString());
                }

                subscriber.onNext(data);

            } catch (Exception e) {
                e.printStackTrace();
                // Emits null data with code "parse_failed", whatever the actual cause was.
                ResponseData<T> data = new ResponseData<>();

                data.setCode(ResponseData.CODE_PARSE_ERROR);
                subscriber.onNext(data);
                Log.e("http","error : " + e.toString() + "       parse error " + e.getLocalizedMessage());
            }
        })

                .doOnNext(responseData -> {

                    // Placed before observeOn, so this runs on the thread-pool thread, and the
                    // event is posted for both session-invalid codes.
                    if (responseData != null && (ResponseData.CODE_SESSION_INVALID.equals(responseData.getCode()) ||
                            ResponseData.CODE_SESSION_INVALID_2.equals(responseData.getCode()))) {
                        EventBus.getDefault().post(new SessionInvalid("您的登录状态失效，请重新登录"));
                    }
                })

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.from(ThreadPool.getInstance()))
                .doOnError(throwable -> Log.e("ksRetrofitCaller", "error:" + throwable.getMessage()));
    }

    /**
     * Same stream as execute, wrapped for callback-style use.
     */
    public static <T> KSObservable<T> exec(KSRetrofitCall<T> call) {
        return new KSObservable<>(execute(call));
    }


    /**
     * Removes only the entry stored under this call's URL-plus-parameters key.
     */
    public static <T> void clearCache(KSRetrofitCall<T> call) {
        SerializeHelper.instance.clearCache(call.getCacheKey());
    }

    public static <T> List<T> addAll() {
        return null;
    }


    /**
     * Holds the stream and up to three callbacks. A missing callback means that kind of result is
     * dropped.
     */
    public static class KSObservable<T> {

        private Observable<ResponseData<T>> observable;

        private Action1<? super T> onSucceedAction;

        private Action2<String, String> onFailedAction;

        private Action1<T> onCacheAction;

        public KSObservable(Observable<ResponseData<T>> observable) {
            this.observable = observable;
        }

        public Subscription subscribe() {
            // The lambda reads the callback fields when an item arrives, so the callbacks must be
            // set by then.
            return observable.subscribe(
                    data -> {
                        // A cached item goes only to onCache when it is set. Without onCache, it
                        // falls through to the success or failure handling.
                        if(data.isCacheData()){
                            if (onCacheAction != null) {
                                onCacheAction.call(data.getData());
                                return;
                            }
                        }

                        if (data.isSucceed()) {
                            if (onSucceedAction != null) {
                                onSucceedAction.call(data.getData());
                            }
                        } else if (onFailedAction != null) {
                            // For example, an exception gives ("parse_failed", null).
                            onFailedAction.call(data.getCode(), data.getMessage());
                        }

                    });
        }

        public void subscribe(ObserveManager.Unsubscribable unsubscribable) {
            // Registers the subscription with the manager so it can be unsubscribed later through
            // it.
            unsubscribable.addSubscription(subscribe());
        }

        //get cache data
        public KSObservable<T> onCache(Action1<T> onCacheAction) {
            // Each setter replaces any earlier callback and returns this for chaining.
            this.onCacheAction = onCacheAction;
            return this;
        }

        public KSObservable<T> onFail(Action2<String, String> onFailedAction) {
            this.onFailedAction = onFailedAction;
            return this;
        }

        public KSObservable<T> onSucceed(Action1<? super T> onSucceedAction) {
            this.onSucceedAction = onSucceedAction;
            return this;
        }
    }

}
