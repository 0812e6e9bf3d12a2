// Stand-in for the ypx image picker (not served by any registry): the app's picker presenter type;
// this picker shows no screens, so it asks nothing of the presenter.
package com.ypx.imagepicker.presenter;

public interface IPickerPresenter {
}
