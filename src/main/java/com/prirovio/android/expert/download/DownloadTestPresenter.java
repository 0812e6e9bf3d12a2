/*
 * Binds a view implementing DownloadTestView to the shared SimplePresenter base, which receives it
 * through the constructor. Completed data tasks are handed to onTaskCompleted, whose body is
 * empty, so results reach neither the presenter nor the view.
 */
package com.prirovio.android.expert.download;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;

public class DownloadTestPresenter extends SimplePresenter<DownloadTestPresenter.DownloadTestView> {
    public DownloadTestPresenter(DownloadTestView viewInterface) {
        super(viewInterface);
    }

    @Override
    public void onTaskCompleted(DataTaskResult res) {

    }

    /**
     * View contract that adds nothing to the base view interface; an implementer passes itself to
     * the presenter constructor.
     */
    public interface DownloadTestView extends ViewBaseInterface {

    }
}
