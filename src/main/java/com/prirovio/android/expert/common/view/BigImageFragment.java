/*
 * Shows a swipeable pager of full-screen images taken from the fragment arguments. initArgument
 * reduces both argument forms to one URL list, and the adapter reads that list. Each page is an
 * ImageView created when the pager asks for it and removed when the pager destroys it. The pager
 * opens at the stored index, and the screen uses no presenter.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;

/**
 * 放大查看图片
 * Full-screen images, one a page: either the list "imageUrls" opened at "index", or the single
 * "image_url". A tap on an image closes the screen.
 */
public class BigImageFragment extends BaseFragment {

    private ArrayList<String> imageUrls;
    private int index;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // getStringArrayList gives null when the key is absent, and that null selects the
        // single-image form below.
        imageUrls = bundle.getStringArrayList("imageUrls");
        index = bundle.getInt("index", 0);
        // Without image_url as well, this still gives a one-page list holding null.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            imageUrls.add(bundle.getString("image_url"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_big_image, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls == null ? 0 : imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page is identified by its own view, since instantiateItem returns the
                // ImageView itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // context is an Activity here, and finishing it closes the whole screen, not only
                // this page.
                imageView.setOnClickListener(v -> context.finish());
                CPVImageLoader.getInstance().load(context, imageUrls.get(position))
                        .setPlaceHolder(R.drawable.image_default_big).into(imageView);
                // The pager expects the page to be added to the container inside instantiateItem;
                // destroyItem removes exactly this view.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager clamps the index to the page range, so index 5 with 3 images opens the third
        // image.
        viewPager.setCurrentItem(index);
        return view;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
