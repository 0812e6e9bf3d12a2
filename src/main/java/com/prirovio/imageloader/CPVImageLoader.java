/*
 * Puts a fluent request in front of Picasso. load records the url, the setters record options, and
 * into turns them into one Picasso request started on the view. The loader is a single shared
 * instance, and each request object carries its own options.
 */
package com.prirovio.imageloader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads images through the application's Picasso instance (set up in KSHApplication):
 * CPVImageLoader.getInstance().load(context, url).setPlaceHolder(res).into(imageView).
 */
public class CPVImageLoader {

    private static final CPVImageLoader instance = new CPVImageLoader();

    public static CPVImageLoader getInstance() {
        return instance;
    }

    public Request load(Context context, String url) {
        return new Request(url);
    }

    public static class Request {

        private String url;
        /**
         * A resource id of 0 means "none", so into sets the placeholder or error image only when
         * it is nonzero.
         */
        private int placeHolder;
        private int errorImage;
        /**
         * The size is used only when both width and height are positive. override(0, 100) is
         * ignored.
         */
        private int width;
        private int height;
        private boolean centerCrop;

        Request(String url) {
            this.url = url;
        }

        public Request setPlaceHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public Request setErrorImage(int errorImage) {
            this.errorImage = errorImage;
            return this;
        }

        public Request override(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Request centerCrop() {
            this.centerCrop = true;
            return this;
        }

        //an empty url shows the placeholder (or nothing)
        public void into(ImageView imageView) {
            // TextUtils.isEmpty covers both null and "", so either one reaches Picasso as a null
            // url.
            RequestCreator creator = Picasso.get().load(TextUtils.isEmpty(url) ? null : url);
            if (placeHolder != 0) {
                creator.placeholder(placeHolder);
            }
            if (errorImage != 0) {
                creator.error(errorImage);
            }
            // An explicit size wins. With no size, centerCrop first uses fit to size the image to
            // the view, since Picasso's centerCrop needs a target size. For example, override(200,
            // 100).centerCrop() gives resize(200, 100) and then centerCrop.
            if (width > 0 && height > 0) {
                creator.resize(width, height);
            } else if (centerCrop) {
                creator.fit();
            }
            if (centerCrop) {
                creator.centerCrop();
            }
            creator.into(imageView);
        }
    }
}
