/*
 * Backs a conditional expert search: it loads option lists for company, function and position, and
 * asks how many experts match a chosen set of filters. Each public method tags the ExpertService
 * with its own task code before calling it, and onTaskCompleted switches on that code to call the
 * matching view method. The count request turns the view's selections into request values: the
 * placeholder choice becomes null and Industry objects become strings.
 */
package com.prirovio.android.expert.module.expert.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.bean.Industry;
import com.prirovio.android.expert.module.expert.model.service.ExpertService;

import java.util.ArrayList;
import java.util.List;

public class SearchConditionalExpertPresenter extends SimplePresenter<SearchConditionalExpertPresenter.SearchConditionalExpertCallback> {
    /**
     * The four codes must stay distinct, because all completions arrive in one onTaskCompleted and
     * are told apart only by code.
     */
    public static final int TASK_CODE_GET_COMPANY_LIST = 1;
    public static final int TASK_CODE_GET_FUNCTION_LIST = 2;
    public static final int TASK_CODE_GET_POSITION_LIST = 3;
    public static final int TASK_CODE_GET_SEARCH_RESULT_COUNT = 4;
    private ExpertService expertService;

    public SearchConditionalExpertPresenter(SearchConditionalExpertCallback viewCallback) {
        super(viewCallback);
        expertService = new ExpertService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        switch (result.getTaskCode()) {
            case TASK_CODE_GET_COMPANY_LIST:
                List<String> companies = result.getResultList(String.class);
                viewCallback.onGetCompanyList(companies != null, companies);
                break;
            case TASK_CODE_GET_FUNCTION_LIST:
                List<String> functions = result.getResultList(String.class);
                viewCallback.onGetFunctionList(functions != null, functions);
                break;
            case TASK_CODE_GET_POSITION_LIST:
                List<String> positions = result.getResultList(String.class);
                viewCallback.onGetPositionList(positions != null, positions);
                break;
            case TASK_CODE_GET_SEARCH_RESULT_COUNT:
                // Stays 0 when the response is not OK or carries no parsable data, so the view
                // always receives a number.
                int searchResultCount = 0;
                if (result.getResponseCode() == ResponseCode.OK) {
                    // The count is read from a JSON string stored under "data" in the result data,
                    // not from a parsed result list.
                    JSONObject dataObject = JSON.parseObject(result.getData().getString("data"));
                    if (dataObject != null) {
                        // getIntValue gives 0 when "count" is absent; for example, {"count":12}
                        // yields 12 and {} yields 0.
                        searchResultCount = dataObject.getIntValue("count");
                    }
                }
                viewCallback.onCheckResultCount(searchResultCount);
                break;
        }
    }

    public void getCompanyList() {
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_GET_COMPANY_LIST));
        expertService.getCompanyList();
    }

    public void getFunctionList() {
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_GET_FUNCTION_LIST));
        expertService.getFunctionList();
    }

    public void getPositionList() {
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_GET_POSITION_LIST));
        expertService.getPositionList();
    }

    public void getSearchResultCount(List<Industry> focusIndustry, String company, String function, String position) {
        // The placeholder option "不限" is sent as null instead of its text, and the same applies to
        // each of the three fields.
        company = "不限".equals(company) ? null : company;
        function = "不限".equals(function) ? null : function;
        position = "不限".equals(position) ? null : position;
        List<String> focus_industry = new ArrayList<>();
        // A null industry list becomes an empty list, so the service always receives a list; each
        // entry is sent in its toString form.
        if (focusIndustry != null) {
            for (Industry industry : focusIndustry) {
                focus_industry.add(industry.toString());
            }
        }

        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_GET_SEARCH_RESULT_COUNT));
        // The result arrives later in the fourth case of onTaskCompleted.
        expertService.getSearchResultCount(focus_industry, company, function, position);
    }

    public interface SearchConditionalExpertCallback extends ViewBaseInterface {
        void onGetCompanyList(boolean hasResult, List<String> data);

        void onGetFunctionList(boolean hasResult, List<String> data);

        void onGetPositionList(boolean hasResult, List<String> data);

        void onCheckResultCount(int count);
    }
}
