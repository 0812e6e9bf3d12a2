package com.prirovio.android.expert.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.prirovio.android.expert.rxjava.ObserveManager;
import com.squareup.picasso.Picasso;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BitmapUtil {

    /**
     * Loads the image at url off the main thread, blurs it and hands it to onBlurCompleted on the
     * main thread; nothing is delivered when the url is empty or the load fails.
     */
    public static void blurBitmap(Context context, String url, ObserveManager.Unsubscribable unsubscribable, Action1<Bitmap> onBlurCompleted) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Picasso's get() loads synchronously and must not run on the main thread, hence the io
        // scheduler. The subscription is handed to unsubscribable so the caller can cancel it. On
        // error only a stack trace is printed.
        unsubscribable.addSubscription(Observable.fromCallable(() -> blur(Picasso.get().load(url).get()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onBlurCompleted, Throwable::printStackTrace));
    }

    //shrinks to 1/8 and scales back up with filtering
    private static Bitmap blur(Bitmap bitmap) {
        // The floor of 1 keeps images under 8 px from scaling to 0, which createScaledBitmap
        // rejects. Example: 100x50 shrinks to 12x6, then scales back to 100x50.
        int width = Math.max(1, bitmap.getWidth() / 8);
        int height = Math.max(1, bitmap.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }
}
