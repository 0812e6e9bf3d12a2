/*
 * Loads remote or resource images into ImageViews through Picasso and exposes a single lazily
 * created instance, which HelperFactory returns for HELPER_IMAGE. Each load method branches on
 * whether its default drawable is 0. With 0, a null or empty path leaves the view untouched.
 * Otherwise an empty path loads the default drawable itself, and a real path shows that drawable
 * as a placeholder. The shorter overloads fill in a default drawable and delegate. get wraps
 * Picasso's blocking download in an Observable.
 */
package com.prirovio.android.expert.tools.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PicassoImageHelper extends ImageHelper {
    public static PicassoImageHelper instance;

    /**
     * Created on the first call and reused afterwards; the check has no locking.
     */
    public static PicassoImageHelper getInstance() {
        if (instance == null) {
            instance = new PicassoImageHelper();
        }
        return instance;
    }

    private PicassoImageHelper() {
    }


    @Override
    public void loadImage(BaseActivity activity, ImageView imageView, String path) {
        // Delegates with the default avatar drawable, so a null or empty path shows that avatar
        // instead of leaving the view blank.
        loadImage(activity, imageView, path, R.drawable.icon_avatar_default, R.drawable.icon_avatar_default);
    }

    @Override
    public void loadImage(BaseActivity activity, ImageView imageView, String path, int defaultResource, int errorResource) {
        // TextUtils.isEmpty treats null and "" alike. With no default drawable, the method returns
        // and the view keeps whatever it showed before.
        if (defaultResource == 0) {
            if (TextUtils.isEmpty(path)) return;
            Picasso.get().load(path).into(imageView);
        } else {
            if (TextUtils.isEmpty(path)) {
                // Loads the drawable as the image itself, so a recycled view drops its previous
                // picture.
                Picasso.get().load(defaultResource).placeholder(defaultResource).into(imageView);
                return;
            }
            Picasso.get().load(path).placeholder(defaultResource).into(imageView);
        }
    }

    @Override
    public void loadImageCenterCrop(BaseActivity activity, ImageView imageView, String path, int width, int height, int defaultImageResource) {
        if (defaultImageResource == 0) {
            if (TextUtils.isEmpty(path)) return;
            // Picasso requires resize before centerCrop. The image is scaled to fill width by
            // height and the overflow is cut off, so a 200x100 source into 100x100 keeps its
            // middle 100x100 after scaling.
            Picasso.get().load(path).resize(width, height).centerCrop().into(imageView);
        } else {
            if (TextUtils.isEmpty(path)) {
                Picasso.get().load(defaultImageResource).placeholder(defaultImageResource)
                        .resize(width, height).centerCrop().into(imageView);
                return;
            }
            // The drawable shows while the download runs and replaces the image if the load fails.
            Picasso.get().load(path).error(defaultImageResource).placeholder(defaultImageResource)
                    .resize(width, height).centerCrop().into(imageView);
        }
    }

    @Override
    public void loadWidthImage(BaseActivity baseActivity, String path, ImageView imageView, int width, int height) {
        // Uses the square default drawable for both placeholder and error.
        loadWidthImage(baseActivity, path, imageView, width, height, R.drawable.icon_image_default_square);
    }

    @Override
    public void loadWidthImage(BaseActivity baseActivity, String path, ImageView imageView, int width, int height, int defaultImageResource) {
        if (defaultImageResource == 0) {
            if (TextUtils.isEmpty(path)) return;
            // resize without a crop or inside mode scales to exactly width by height, so the
            // aspect ratio is lost: a 200x100 source into 100x100 is squeezed horizontally.
            Picasso.get().load(path).resize(width, height).into(imageView);
        } else {
            if (TextUtils.isEmpty(path)) {
                Picasso.get().load(defaultImageResource).resize(width, height).placeholder(defaultImageResource).error
                        (defaultImageResource).into(imageView);
                return;
            }
            Picasso.get().load(path).resize(width, height).placeholder(defaultImageResource).error(defaultImageResource)
                    .into(imageView);
        }
    }


    @Override
    public Observable<Bitmap> get(BaseActivity activity, String imgUrl) {
        // The body runs once per subscription, so each subscriber starts its own download.
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // Picasso's get() blocks, so subscribeOn a new thread is required. On IOException
                // the stream signals onError to its subscribers.
                try {
                    subscriber.onNext(Picasso.get()
                            .load(imgUrl)
                            .get());
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }
}
