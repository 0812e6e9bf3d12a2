package com.prirovio.android.expert.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

/**
 * Text slide of KSHSliderLayout; callers may pass the number of slides in the set.
 */
public class KSHTextSliderView extends TextSliderView {

    public KSHTextSliderView(Context context) {
        super(context);
    }

    public KSHTextSliderView(Context context, int count) {
        super(context);
    }

    /**
     * The library loads the image with Picasso 2.5's callback, whose onError() the Picasso in the
     * build cannot call (a failed image threw AbstractMethodError). The same load here with the
     * current callback: a failed image leaves the placeholder, or the error image where one is set.
     */
    @Override
    protected void bindEventAndShow(View v, ImageView targetImageView) {
        super.bindEventAndShow(v, null); // without an image view the library only binds the click
        // With no URL nothing is loaded, and the loading bar is left as it is.
        if (targetImageView == null || getUrl() == null) return;
        RequestCreator request = getPicasso().load(getUrl());
        if (getEmpty() != 0) request.placeholder(getEmpty());
        if (getError() != 0) request.error(getError());
        // centerCrop and centerInside need a target size, which fit() supplies. FitCenterCrop
        // skips both and loads at full size.
        if (getScaleType() != ScaleType.FitCenterCrop) request.fit();
        if (getScaleType() == ScaleType.CenterCrop) request.centerCrop();
        else if (getScaleType() == ScaleType.CenterInside) request.centerInside();
        // This is null when the slide layout has no loading bar.
        View loading = v.findViewById(com.daimajia.slider.library.R.id.loading_bar);
        request.into(targetImageView, new Callback() {
            @Override
            public void onSuccess() {
                if (loading != null) loading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(Exception e) {
                // A failure also hides the loading bar. Picasso itself shows the error image set
                // above.
                onSuccess();
            }
        });
    }
}
