/*
 * Builds a share thumbnail off the main thread: a 150-pixel white square with the cover image
 * stretched over it and the play mark centered on top. It is written as a JPEG to one fixed cache
 * file, and the file's path reaches ShareCallback on the main thread. delete removes that file.
 */
package com.prirovio.android.expert.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareUtil {

    private static final int COVER_SIZE = 150;

    public interface ShareCallback {
        void shareInSuccess(String cachePath);
    }

    /**
     * Draws the play mark over the live cover image (a blank square without one), saves it to a
     * cache file and hands its path to the callback on the main thread.
     */
    public static void getLiveCompoundCover(Context context, String imageUrl, ShareCallback callback) {
        // Only the application context goes into the background task, so the task does not hold on
        // to the calling screen.
        Context appContext = context.getApplicationContext();
        // Runs on the io scheduler because Picasso's get() loads synchronously and refuses the
        // main thread; any failure, including a failed download or write, is only printed, and the
        // callback is not called.
        Observable.fromCallable(() -> {
            Bitmap cover = Bitmap.createBitmap(COVER_SIZE, COVER_SIZE, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cover);
            // The white fill shows through transparent parts of the image and mark, since JPEG
            // keeps no alpha.
            canvas.drawColor(Color.WHITE);
            Rect all = new Rect(0, 0, COVER_SIZE, COVER_SIZE);
            Bitmap image = TextUtils.isEmpty(imageUrl) ? null : Picasso.get().load(imageUrl).get();
            if (image != null) {
                canvas.drawBitmap(image, null, all, null);
            }
            Bitmap mark = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.audio_play);
            if (mark != null) {
                // Centers the mark: a 48-pixel mark gives left = (150 - 48) / 2 = 51.
                int left = (COVER_SIZE - mark.getWidth()) / 2;
                int top = (COVER_SIZE - mark.getHeight()) / 2;
                canvas.drawBitmap(mark, left, top, null);
            }
            // The file name is fixed, so each new cover overwrites the last one.
            File file = getCoverFile();
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            cover.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getPath();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::shareInSuccess, Throwable::printStackTrace);
    }

    //removes the cover file made for the last share
    public static void delete() {
        getCoverFile().delete();
    }

    private static File getCoverFile() {
        return new File(Config.getLocalImageDir(), "share_live_cover.jpg");
    }
}
