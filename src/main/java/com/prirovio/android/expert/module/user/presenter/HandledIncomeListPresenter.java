/*
 * Loads pages of handled income records through UserService. It remembers the requested offset so
 * the view can tell a first page from a later one when the list arrives.
 */
package com.prirovio.android.expert.module.user.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.bean.Income;
import com.prirovio.android.expert.module.user.model.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class HandledIncomeListPresenter extends SimplePresenter<HandledIncomeListPresenter.HandledIncomeListCallback> {

    public static final int TASK_CODE_LOAD_HANDLED_INCOME_LIST = 0x01;

    private UserService userService;
    /**
     * Holds the offset of the most recent request. A later call overwrites it, even before an
     * earlier result has returned.
     */
    private int offset;

    public HandledIncomeListPresenter(HandledIncomeListCallback callback) {
        super(callback);
        userService = new UserService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        switch (result.getTaskCode()) {
            case TASK_CODE_LOAD_HANDLED_INCOME_LIST:
                ArrayList<Income> list = result.getResultList(Income.class);
                // isFirstPage is derived from the stored offset: loadHandledIncomeList(0) reports
                // true and loadHandledIncomeList(20) reports false. A null list is reported as
                // failure.
                viewCallback.onLoadHandledIncomeListCompleted(list != null, offset == 0, list);
                break;
        }
    }

    public void loadHandledIncomeList(int offset) {
        // The offset is stored before the request, so it is in place when the result comes back.
        this.offset = offset;
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_LOAD_HANDLED_INCOME_LIST));
        // pageSize is inherited; only the offset varies between calls.
        userService.loadHandledIncomeList(offset, pageSize);
    }


    public interface HandledIncomeListCallback extends ViewBaseInterface {
        void onLoadHandledIncomeListCompleted(boolean success, boolean isFirstPage, List<Income> incomeArrayList);
    }
}
