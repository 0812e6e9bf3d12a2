/*
 * Binds the view's callback to the base presenter and does nothing more: it starts no requests and
 * ignores every task result.
 */
package com.prirovio.android.expert.module.expert.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;

/**
 * 专家备注信息Presenter
 */
public class ExpertInfoExplainPresenter extends SimplePresenter<ExpertInfoExplainPresenter.ExpertInfoExplainCallback>{

    public ExpertInfoExplainPresenter(ExpertInfoExplainCallback callback) {
        super(callback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public interface ExpertInfoExplainCallback extends ViewBaseInterface{

    }
}
