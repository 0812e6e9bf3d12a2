// Stand-in for the ypx image picker (not served by any registry). The gallery is a device this host
// lacks: a pick or a preview ends as cancelled (OnImagePickCompleteListener2 gets PickerError.CANCEL).
package com.ypx.imagepicker;

import android.app.Activity;

import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;

public class ImagePicker {

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder();
    }

    public static void preview(Activity context, IPickerPresenter presenter, ArrayList<String> imageList,
                               int pos, OnImagePickCompleteListener listener) {
        new MultiPickerBuilder().pick(context, listener);
    }
}
