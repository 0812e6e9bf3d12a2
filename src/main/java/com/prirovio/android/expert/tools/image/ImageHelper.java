package com.prirovio.android.expert.tools.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.prirovio.android.capvisionframework.view.BaseActivity;

import rx.Observable;

/**
 * Base contract for image loading; HelperFactory hands out the Picasso implementation for
 * HELPER_IMAGE.
 */
@Deprecated
public abstract class ImageHelper {
    /**
     * 获取BitMap对象
     */
    public abstract Observable<Bitmap> get(BaseActivity activity, String imgUrl);

    /**
     * 默认加载方式，会填充大小，并使用默认图片
     */
    public abstract void loadImage(BaseActivity activity, ImageView imageView, String path);

    /**
     * 自定义图片
     */
    public abstract void loadImage(BaseActivity activity, ImageView imageView, String path, int defaultResource, int errorResource);

    /**
     * 展示正方形图片
     * @param baseActivity
     * @param path
     * @param imageView
     * @param width
     * @param height
     * @param defaultImageResource
     */
    public abstract void loadWidthImage(BaseActivity baseActivity, String path, ImageView imageView, int width, int height, int defaultImageResource) ;

    /**
     * 展示正方形图片
     */
    public abstract void loadWidthImage(BaseActivity baseActivity, String path, ImageView imageView, int width, int height) ;

    /**
     * 加载Banner广告轮播
     * @param activity
     * @param imageView
     * @param path
     * @param width
     * @param height
     */
    public abstract void loadImageCenterCrop(BaseActivity activity, ImageView imageView, String path, int width, int height, int defaultImageResource);
}
