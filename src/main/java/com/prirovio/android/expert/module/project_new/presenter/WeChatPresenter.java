package com.prirovio.android.expert.module.project_new.presenter;

import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * The image picker's presenter for the recommendation form's pictures; the picker asks it nothing.
 */
public class WeChatPresenter implements IPickerPresenter {
}
