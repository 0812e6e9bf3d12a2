/*
 * Base for presenters, with a default page size of 10 and empty save and restore hooks that
 * subclasses override to keep state.
 */
package com.prirovio.android.capvisionframework.presenter;

import android.content.Context;
import android.os.Bundle;

/**
 * presenter基类
 */
public abstract class BasePresenter {

    protected int pageSize = 10;

    /**
     * view重建时恢复数据用
     * 对于不可能重建的子界面可不重写
     *
     * @param bundle
     */
    public void onResumeInstance(Bundle bundle) {
    }

    /**
     * 保存presenter的数据
     */
    public void onSaveInstance(Context context) {
    }
}
