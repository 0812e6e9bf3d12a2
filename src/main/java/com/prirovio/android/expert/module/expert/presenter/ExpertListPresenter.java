/*
 * Connects the list view's callback to the base presenter and creates an ExpertService that
 * reports to dataCallback. No method here starts a request, and task results are ignored.
 */
package com.prirovio.android.expert.module.expert.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.service.ExpertService;

/**
 * 专家列表Presenter
 */
public class ExpertListPresenter extends SimplePresenter<ExpertListPresenter.ExpertListCallback>{

    public static final int TASK_CODE_LOAD_EXPERT_LIST = 1;

    private ExpertService expertService;

    public ExpertListPresenter(ExpertListCallback callback) {
        super(callback);
        expertService = new ExpertService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }



    public interface ExpertListCallback extends ViewBaseInterface{

    }

}
