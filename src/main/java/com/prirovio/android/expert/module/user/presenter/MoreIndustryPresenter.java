/*
 * Loads the sub-industry names of one category through UserService. It turns each name into an
 * Industry tagged with that category's name before passing the list to the view.
 */
package com.prirovio.android.expert.module.user.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.bean.Industry;
import com.prirovio.android.expert.module.user.model.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class MoreIndustryPresenter extends SimplePresenter<MoreIndustryPresenter.MoreIndustryCallback> {

    public static final int TASK_CODE_MORE_INDUSTRY = 0x01;

    private UserService userService;

    /**
     * Name given to the latest loadMoreIndustry call and used when its result arrives; a newer
     * call replaces it.
     */
    private String category_name;

    public MoreIndustryPresenter(MoreIndustryCallback callback) {
        super(callback);
        userService = new UserService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        switch (result.getTaskCode()) {
            case TASK_CODE_MORE_INDUSTRY:
                // The result is read as a list of plain strings, one per sub-industry name.
                List<String> intr = result.getResultList(String.class);

                List<Industry> list = new ArrayList<>();
                // Example: names ["A","B"] for category "X" give two Industry objects with
                // industry "X" and sub_industry "A" and "B".
                if (intr != null) {
                    for (String Sub_Industry : intr) {
                        Industry industry = new Industry();
                        industry.setIndustry(category_name);
                        industry.setSub_industry(Sub_Industry);
                        list.add(industry);
                    }
                }
                // Success follows whether the strings parsed. On failure the view gets false with
                // an empty list, not null.
                viewCallback.onLoadMoreIndustryCompleted(intr != null, list);
                break;
        }
    }


    public void loadMoreIndustry(String category_id, String category_name) {
        // The name is stored before the request so the completion can label the entries.
        this.category_name = category_name;
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_MORE_INDUSTRY));
        // Only category_id goes to the server; the name is kept locally for labelling.
        userService.loadSubIndustry(category_id);
    }

    public interface MoreIndustryCallback extends ViewBaseInterface {
        void onLoadMoreIndustryCompleted(boolean succsess, List<Industry> list);
    }
}
