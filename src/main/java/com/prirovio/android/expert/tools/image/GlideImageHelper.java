/*
 * Provides a single shared ImageHelper subclass, created on the first getInstance call and
 * returned unchanged afterwards. The private constructor makes getInstance the only way to obtain
 * it.
 */
package com.prirovio.android.expert.tools.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.prirovio.android.capvisionframework.view.BaseActivity;

import rx.Observable;

public class GlideImageHelper extends ImageHelper {

    private GlideImageHelper(){}
    /**
     * Stays null until the first getInstance call.
     */
    private static GlideImageHelper instance;

    /**
     * The check-then-assign has no locking, so it relies on being called from one thread.
     */
    public static GlideImageHelper getInstance() {
        if (instance == null) {
            instance = new GlideImageHelper();
        }
        return instance;
    }

    @Override
    public void loadImage(BaseActivity activity, ImageView imageView, String path) {

    }

    @Override
    public void loadImage(BaseActivity activity, ImageView imageView, String path, int defaultResource, int errorResource) {

    }

    @Override
    public void loadWidthImage(BaseActivity baseActivity, String path, ImageView imageView, int width, int height) {

    }

    @Override
    public void loadWidthImage(BaseActivity baseActivity, String path, ImageView imageView, int width, int height, int defaultImageResource) {

    }
    public void loadImageCenterCrop(BaseActivity activity, ImageView imageView, String path, int width, int height, int defaultImageResource){

    }

    @Override
    public Observable<Bitmap> get(BaseActivity activity, String imgUrl) {
        return null;
    }
}
