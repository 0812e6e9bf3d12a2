/*
 * Drives industry selection through one UserService: it loads top-level industry categories and
 * their sub-industries, reads and saves the user's focused industries, and reads and writes expert
 * experience labels. All completions land in onTaskCompleted and are told apart by task code.
 * Sub-industry loading keeps state: loadSubIndustry stores the chosen category, and the completion
 * uses it. It adds the category itself at the front of the returned list and labels every entry
 * with the category name.
 */
package com.prirovio.android.expert.module.user.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.bean.Industry;
import com.prirovio.android.expert.module.user.model.bean.IndustryCategory;
import com.prirovio.android.expert.module.user.model.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class IndustryPickPresenter extends SimplePresenter<IndustryPickPresenter.IndustryPickCallback> {

    public static final int TASK_CODE_LOAD_INDUSTRY_CATEGORY = 0x01;
    public static final int TASK_CODE_FOCUS_INDUSTRY = 0x02;
    public static final int TASK_CODE_SAVE_FOCUS_INDUSTRY = 0x03;
    public static final int TASK_CODE_GET_EXPERT_EXPERIENCE_LABELS = 0x04;
    public static final int TASK_CODE_PUT_EXPERT_EXPERIENCE_LABELS = 0x05;
    public static final int TASK_CODE_LOAD_SUB_INDUSTRY = 0x06;

    private UserService userService;
    /**
     * Category passed to the latest loadSubIndustry call, read when sub-industries return. That
     * call must come first, and a newer call replaces it.
     */
    private IndustryCategory industryCategory;

    public IndustryPickPresenter(IndustryPickCallback callback) {
        super(callback);
        // dataCallback sends every task's completion back to onTaskCompleted.
        userService = new UserService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        switch (result.getTaskCode()) {

            case TASK_CODE_LOAD_INDUSTRY_CATEGORY:
                // For the list-returning cases, success means the result parsed into a non-null
                // list, which is passed on as is.
                ArrayList<IndustryCategory> list = result.getResultList(IndustryCategory.class);
                viewCallback.onLoadIndustryCompleted(list != null, list);
                break;

            case TASK_CODE_FOCUS_INDUSTRY:
                ArrayList<Industry> focusList = result.getResultList(Industry.class);
                viewCallback.onGetFocusIndustryCompleted(focusList != null, focusList);
                break;

            case TASK_CODE_SAVE_FOCUS_INDUSTRY:
                // The save and put cases report success only when the response code is OK.
                viewCallback.onSaveFocusIndustryCompleted(result.getResponseCode() == ResponseCode.OK);
                break;

            case TASK_CODE_GET_EXPERT_EXPERIENCE_LABELS:
                ArrayList<Industry> experienceLabels = result.getResultList(Industry.class);
                viewCallback.onGetExpertExperienceLabels(experienceLabels != null, experienceLabels);
                break;

            case TASK_CODE_PUT_EXPERT_EXPERIENCE_LABELS:
                viewCallback.onPutExpertExperienceLabels(result.getResponseCode() == ResponseCode.OK);
                break;

            case TASK_CODE_LOAD_SUB_INDUSTRY:
                List<Industry> industryList = result.getResultList(Industry.class);
                // The category itself becomes an Industry, with its name in both constructor
                // arguments and its image URL copied, so it can appear alongside its
                // sub-industries.
                Industry main = new Industry(industryCategory.getCategory(), industryCategory.getCategory());
                main.setImage_url(industryCategory.getImage_url());
                // On failure the list stays null and nothing is added, but the stored category id
                // is still sent back.
                if(industryList != null){
                    // The category entry is inserted at index 0 and then labelled with the rest.
                    // Example: a category with sub-industries A and B yields [category, A, B],
                    // each with industry set to the category name.
                    industryList.add(0, main);
                    for (Industry industry : industryList) {
                        industry.setIndustry(industryCategory.getCategory());
                    }
                }


                viewCallback.onLoadSubIndustryCompleted(industryList != null, industryCategory.getCategory_id(), industryList);
                break;
        }
    }

    public void getMyFocusIndustry() {
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_FOCUS_INDUSTRY));
        userService.getClientFocusIndustry();
    }

    public void loadIndustry() {
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_LOAD_INDUSTRY_CATEGORY));
        userService.loadIndustry();
    }

    public void saveFocusIndustry(List<Industry> industryList) {
        // The image URL of each item is cleared in the caller's own list before sending, so the
        // caller's objects lose it too. The list must not be null.
        for (Industry country : industryList) {
            country.setImage_url(null);
        }
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_SAVE_FOCUS_INDUSTRY));
        userService.saveFocusIndustry(industryList);
    }

    public void getExpertExperienceLabels() {
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_GET_EXPERT_EXPERIENCE_LABELS));
        userService.getExpertExperienceLabels();
    }

    public void putExpertExperienceLabels(List<Industry> industryList) {
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_PUT_EXPERT_EXPERIENCE_LABELS));
        // Labels are sent as given, without the image clearing done in saveFocusIndustry.
        userService.putExpertExperienceLabels(industryList);
    }

    public void loadSubIndustry(IndustryCategory industryCategory) {
        // Stored before the request because the completion needs the category's name, image URL
        // and id.
        this.industryCategory = industryCategory;
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_LOAD_SUB_INDUSTRY));
        userService.loadSubIndustry(industryCategory.getCategory_id());
    }

    public interface IndustryPickCallback extends ViewBaseInterface {
        void onLoadIndustryCompleted(boolean success, List<IndustryCategory> industryCategoryList);
        void onSaveFocusIndustryCompleted(boolean success);
        void onGetFocusIndustryCompleted(boolean success, List<Industry> industryList);
        void onGetExpertExperienceLabels(boolean success, List<Industry> industryList);
        void onPutExpertExperienceLabels(boolean success);
        void onLoadSubIndustryCompleted(boolean success, String categoryId, List<Industry> list);
    }
}
