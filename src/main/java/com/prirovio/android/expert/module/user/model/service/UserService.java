/*
 * Builds one request task per user-account operation and hands it to the inherited query, save or
 * upload dispatch. Each public method asks getDataTask for the task bound to a UserSourceFactory
 * service code, attaches name-value pairs and sometimes headers, and then dispatches it. No method
 * returns data; results reach callers only through the callback a task carries. The callback field
 * set by the one-argument constructor is attached by some methods only, and four methods take
 * their own callback parameter that shadows it. getSource forwards source lookups to the shared
 * UserSourceFactory instance.
 */
package com.prirovio.android.expert.module.user.model.service;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.prirovio.android.capvisionframework.model.IBaseDataCallback;
import com.prirovio.android.capvisionframework.model.source.Source;
import com.prirovio.android.capvisionframework.model.task.BaseDataTask;
import com.prirovio.android.capvisionframework.model.task.HttpDataTask;
import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.common.model.service.KsService;
import com.prirovio.android.expert.module.expert.model.bean.Industry;
import com.prirovio.android.expert.module.user.model.bean.WorkExperience;
import com.prirovio.android.expert.module.user.model.source.UserSourceFactory;

import java.io.File;
import java.util.List;

public class UserService extends KsService {
    /**
     * One shared factory instance serves every UserService; getSource delegates to it.
     */
    private UserSourceFactory sourceFactory = UserSourceFactory.getInstance();

    /**
     * The inherited callback field is not assigned here; methods that pass the field to
     * setCallback pass its current value.
     */
    public UserService() {
    }

    /**
     * Stores the callback in the inherited field. Only methods that call setCallback with it
     * forward it: appInit, the permission and verify-code requests, loginWithPassword, the
     * about-me loaders and resetPassword.
     */
    public UserService(IBaseDataCallback callback) {
        this.callback = callback;
    }

    /**
     * Lets the factory, not this class, decide which Source serves a given source type and request
     * method.
     */
    @Override
    public Source getSource(int sourceType, int method) {
        return sourceFactory.getSource(sourceType, method);
    }

    /**
     * Sends the playdemo value as given and attaches the field callback.
     */
    public void appInit(String playDemo) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_APPINIT);
        task.addNameValue("playdemo", playDemo);
        task.setCallback(callback);
        query(task);
    }

    /**
     * Takes no parameters and makes no setCallback call, unlike appInit.
     */
    public void syncRole() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_SYNC_ROLE);
        query(task);
    }

    /**
     * The three permission requests differ only in service code; each sends the number under the
     * key phone.
     */
    public void requestPermissionForRegister(String cellPhoneNum) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_REQUEST_PERMISSION_FOR_REGISTER);
        task.addNameValue("phone", cellPhoneNum);
        task.setCallback(callback);
        query(task);
    }

    public void requestPermissionForResetPassword(String cellPhoneNum) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_REQUEST_PERMISSION_FOR_RESET_PASSWORD);
        task.addNameValue("phone", cellPhoneNum);
        task.setCallback(callback);
        query(task);
    }

    public void requestPermissionForLogin(String cellPhoneNum) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_REQUEST_PERMISSION_FOR_LOGIN);
        task.addNameValue("phone", cellPhoneNum);
        task.setCallback(callback);
        query(task);
    }

    /**
     * This endpoint takes the number as mobilenum and the purpose as askfor_reason. Key names vary
     * between endpoints, so keep them as written.
     */
    public void requestVerifyCode(String reason, String cellPhoneNum) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_REQUEST_VERIFYCODE);
        task.addNameValue("mobilenum", cellPhoneNum);
        task.addNameValue("askfor_reason", reason);
        task.setCallback(callback);
        query(task);
    }

    /**
     * The caller supplies the whole payload as one pre-built string under data; the explicit
     * header marks the body as form-urlencoded.
     */
    public void requestVerifyCodeV2(String data) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_REQUEST_VERIFYCODE_V2);
        task.addHeader("Content-Type", "application/x-www-form-urlencoded");
        task.addNameValue("data", data);
        task.setCallback(callback);
        query(task);
    }

    /**
     * Adds the JPush registration ID for the application instance as the push_token header. The
     * number, the code and the caller's intent code are sent as mobilenum, code and type.
     */
    public void submitVerifyCode(String cellPhoneNum, String verifyCode, String intentCode) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_SUBMIT_VERIFYCODE);
        task.addHeader("push_token", JPushInterface.getRegistrationID(KSHApplication.getInstance()));
        task.addNameValue("mobilenum", cellPhoneNum);
        task.addNameValue("code", verifyCode);
        task.addNameValue("type", intentCode);
        task.setCallback(callback);
        query(task);
    }

    /**
     * The callback parameter shadows the field, so this task reports to the caller's callback; it
     * is dispatched through save, not query.
     */
    public void submitUserInfo(String nickName, String referrer, IBaseDataCallback callback) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_SUBMIT_USERINFO_COMPLETE);
        task.addNameValue("username", nickName);
        task.addNameValue("invite_code", referrer);
        task.setCallback(callback);
        save(task);
    }

    /**
     * Note the key mobile_num here, against mobilenum in the password login.
     */
    public void registerWithCellPhoneNum(String cellPhoneNum, IBaseDataCallback callback) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_REGISTER_WITH_CELLNUM);
        task.addNameValue("mobile_num", cellPhoneNum);
        task.setCallback(callback);
        query(task);
    }

    /**
     * The headers are logged after push_token is added, so the log line includes it.
     */
    public void loginWithPassword(String cellPhoneNum, String password) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_LOGIN_WITH_PASSWORD);
        task.addNameValue("mobilenum", cellPhoneNum);
        task.addNameValue("password", password);
        task.addHeader("push_token", JPushInterface.getRegistrationID(KSHApplication.getInstance()));
        task.setCallback(callback);
        Log.e("login", "loginWithPassword -> " + task.getHeaders().toString());
        query(task);
    }

    /**
     * Sends mobile_num and code and reports to the passed callback; unlike loginWithPassword, it
     * adds no push_token header.
     */
    public void loginWithVerifyCode(String cellPhoneNum, String verifyCode, IBaseDataCallback callback) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_LOGIN_WITH_VERIFYCODE);
        task.addNameValue("mobile_num", cellPhoneNum);
        task.addNameValue("code", verifyCode);
        task.setCallback(callback);
        query(task);
    }

    /**
     * Dispatched through save with no values and no callback of its own.
     */
    public void logout() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_LOGOUT);
        save(task);
    }

    /**
     * isPasswordSet only queries; as with every method here, the answer comes back through the
     * task, not a return value.
     */
    public void isPasswordSet() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_IS_PASSWORD_SET);
        query(task);
    }

    /**
     * Selects its task with the literal code 5 instead of a named UserSourceFactory constant.
     */
    public void loadUserInfo(IBaseDataCallback callback) {
        BaseDataTask task = getDataTask(5);
        task.setCallback(callback);
        query(task);
    }

    /**
     * The three about-me loaders differ only in service code, and all of them attach the field
     * callback.
     */
    public void getExpertAboutMe() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_GET_EXPERT_ABOUT_ME);
        task.setCallback(callback);
        query(task);
    }

    public void getVisitorAboutMe() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_GET_VISITOR_ABOUT_ME);
        task.setCallback(callback);
        query(task);
    }

    public void getClientAboutMe() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_GET_CLIENT_ABOUT_ME);
        task.setCallback(callback);
        query(task);
    }

    /**
     * The profile getters attach no callback, unlike the about-me loaders above.
     */
    public void getClientProfile() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_GET_CLIENT_PROFILE);
        query(task);
    }

    public void getVisitorProfile() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_GET_VISITOR_PROFILE);
        query(task);
    }

    public void cancelClient() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_CANCEL_CLIENT);
        save(task);
    }

    public void getExpertProfile() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_GET_EXPERT_PROFILE);
        query(task);
    }

    /**
     * The flag travels as the string "1" for true and "0" for false.
     */
    public void makeLocationPublic(boolean isPublic) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_MAKE_LOCATION_PUBLIC);
        task.addNameValue("is_location_public", isPublic ? "1" : "0");
        save(task);
    }

    /**
     * Resets by number alone; unlike modifyPassword, it sends no old password and goes through
     * query.
     */
    public void resetPassword(String cellPhoneNum, String password) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_RESET_PASSWORD);
        task.addNameValue("mobilenum", cellPhoneNum);
        task.addNameValue("password", password);
        task.setCallback(callback);
        query(task);
    }

    public void getClientFocusIndustry() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_GET_CLIENT_FOCUS_INDUSTRY);
        query(task);
    }

    /**
     * The Industry list is passed as an object, unlike the string values elsewhere;
     * putExpertExperienceLabels does the same under exp_labels.
     */
    public void saveFocusIndustry(List<Industry> industries) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_SAVE_FOCUS_INDUSTRY);
        task.addNameValue("industry_list", industries);
        save(task);
    }

    public void getExpertExperienceLabels() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_GET_EXPERT_EXPERIENCE_LABELS);
        query(task);
    }

    public void putExpertExperienceLabels(List<Industry> industryList) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_PUT_EXPERT_EXPERIENCE_LABELS);
        task.addNameValue("exp_labels", industryList);
        save(task);
    }

    public void loadIndustry() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_LOAD_INDUSTRY);
        query(task);
    }

    /**
     * Sends categoryId under category_id, while loadIndustry above sends no values.
     */
    public void loadSubIndustry(String categoryId) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_LOAD_SUBINDUSTRY);
        task.addNameValue("category_id", categoryId);
        query(task);
    }

    public void getScoreManagementData() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_GET_SCORE_MANAGEMENT);
        query(task);
    }

    public void scoreToCash() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_SCORE_TO_CASH);
        query(task);
    }

    /**
     * Offset and page size are turned into strings with "" + n, so offset 20 is sent as "20".
     */
    public void loadScoreDetailList(int offset, int pageSize) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_LOAD_SCORE_DETAIL_LIST);
        task.addNameValue("offset", "" + offset);
        task.addNameValue("pagesize", "" + pageSize);
        query(task);
    }

    /**
     * Uses the same string paging as loadScoreDetailList, plus the iconstyle value.
     */
    public void loadAvatarList(String iconStyle, int offset, int pageSize) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_LOAD_AVATAR);
        task.addNameValue("iconstyle", iconStyle);
        task.addNameValue("pagesize", "" + pageSize);
        task.addNameValue("offset", "" + offset);
        query(task);
    }

    public void loadAvatarStyleList() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_LOAD_AVATAR_STYLE_LIST);
        query(task);
    }

    public void changeAvatar(String photoUrl) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_CHANGE_AVATAR);
        task.addNameValue("photo_url", photoUrl);
        query(task);
    }

    /**
     * The location lookups come in two levels: the list for city_bymobile, and the sub-list for a
     * province_name.
     */
    public void getLocationList(String cityByMobile) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_GET_LOCATION_LIST);
        task.addNameValue("city_bymobile", cityByMobile);
        query(task);
    }

    public void getSubLocationList(String provinceName) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_GET_SUB_LOCATION_LIST);
        task.addNameValue("province_name", provinceName);
        query(task);
    }

    public void submitLocation(String location) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_SUBMIT_LOCATION);
        task.addNameValue("location", location);
        save(task);
    }

    /**
     * Feedback is sent through query, not save.
     */
    public void submitFeedback(String content, String phone) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_SUBMIT_FEEDBACK);
        task.addNameValue("text", content);
        task.addNameValue("phone", phone);
        query(task);
    }

    /**
     * Sends only the password; the bank card details go separately through submitBankcardInfo.
     */
    public void requestBankcardRight(String password) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_REQUEST_BANKCARD_RIGHT);
        task.addNameValue("password", password);
        query(task);
    }

    /**
     * Always asks for the first page of ten entries: offset 0, pagesize 10.
     */
    public void getWorkingExperience() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_WORKING_EXPERIENCE);
        task.addNameValue("offset", "0");
        task.addNameValue("pagesize", "10");
        query(task);
    }

    /**
     * workExperience must not be null, since each getter is called on it; work_experience_id is
     * sent under the plain key id.
     */
    public void submitWorkingExperience(WorkExperience workExperience) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_SUBMIT_WORKING_EXPERIENCE);
        task.addNameValue("work_function", workExperience.getWork_function());
        task.addNameValue("company_name", workExperience.getCompany_name());
        task.addNameValue("work_position", workExperience.getWork_position());
        task.addNameValue("industry", workExperience.getIndustry());
        task.addNameValue("work_description", workExperience.getWork_description());
        task.addNameValue("work_time", workExperience.getWork_time());
        task.addNameValue("id", workExperience.getWork_experience_id());
        query(task);
    }

    public void getIncomeDetail() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_GET_INCOME_DETAIL);
        query(task);
    }

    /**
     * Six values map to six keys; bankAccount is sent as open_account_bank_name and mobile as
     * bank_mobile.
     */
    public void submitBankcardInfo(String username, String idNum, String bankNum, String bankName, String bankAccount, String mobile) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_SUBMIT_BANK_CARD_INFO);
        task.addNameValue("username", username);
        task.addNameValue("id_num", idNum);
        task.addNameValue("bank_card_num", bankNum);
        task.addNameValue("bank_name", bankName);
        task.addNameValue("open_account_bank_name", bankAccount);
        task.addNameValue("bank_mobile", mobile);
        save(task);
    }

    /**
     * contact_way is regionCode followed directly by cellNum with no separator, so "86" and
     * "5550100" become "865550100".
     */
    public void clientApply(String clientName, String name, String cellNum, String regionCode) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_CLIENT_APPLY);
        task.addNameValue("company_name", clientName);
        task.addNameValue("contact_name", name);
        task.addNameValue("contact_way", regionCode + cellNum);
        save(task);
    }

    /**
     * ind is sent under field, and projId and projPubId are sent as project_id and projpub_id.
     */
    public void expertApply(String ind, String name, String description, String cellPhone, String projId, String projPubId) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_EXPERT_APPLY);
        task.addNameValue("field", ind);
        task.addNameValue("username", name);
        task.addNameValue("description", description);
        task.addNameValue("mobilenum", cellPhone);
        task.addNameValue("project_id", projId);
        task.addNameValue("projpub_id", projPubId);
        save(task);
    }

    /**
     * resetUsername and submitUserInfo both send the name as username, but only submitUserInfo
     * adds invite_code.
     */
    public void resetUsername(String name) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_RESET_USERNAME);
        task.addNameValue("username", name);
        save(task);
    }

    public void introduceClient(String clientName, String name, String contactWay, String contactType) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_INTRODUCE_CLIENT);
        task.addNameValue("company_name", clientName);
        task.addNameValue("contact_type", name);
        task.addNameValue("contact_way", contactWay);
        task.addNameValue("contact_name", contactType);
        save(task);
    }

    /**
     * gender is sent exactly as the caller passes it.
     */
    public void selectGender(String gender) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_SELECT_GENDER);
        task.addNameValue("gender", gender);
        save(task);
    }

    /**
     * This version sends a short and a full description; submitSelfIntroductionV2 sends only
     * self_desc.
     */
    public void submitSelfIntroduction(String summary, String details) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_SUBMIT_SELF_INTRODUCTION);
        task.addNameValue("self_desc_short", summary);
        task.addNameValue("self_desc", details);
        save(task);
    }

    public void submitSelfIntroductionV2(String selfDesc) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_SUBMIT_SELF_INTRODUCTION_V2);
        task.addNameValue("self_desc", selfDesc);
        save(task);
    }

    public void getSelfDesc() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_GET_SELF_DESC);
        query(task);
    }

    /**
     * The unhandled and handled income lists page the same way, with offset and pagesize sent as
     * strings.
     */
    public void loadUnhandledIncomeList(int offset, int pageSize) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_LOAD_UNHANDLED_INCOME_LIST);
        task.addNameValue("offset", "" + offset);
        task.addNameValue("pagesize", "" + pageSize);
        query(task);
    }

    public void applyForPay() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_APPLY_FOR_PAY);
        query(task);
    }

    public void loadHandledIncomeList(int offset, int pageSize) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_LOAD_HANDLED_INCOME_LIST);
        task.addNameValue("offset", "" + offset);
        task.addNameValue("pagesize", "" + pageSize);
        query(task);
    }

    /**
     * role goes out as switch_to_role through save, and no callback is attached here.
     */
    public void switchRole(String role) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_SWITCH_TO_ROLE);
        task.addNameValue("switch_to_role", role);
        save(task);
    }

    /**
     * checkClientConfirmed only queries; submitClientConfirm sends the email as confirmemail.
     */
    public void checkClientConfirmed() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_CHECK_CLIENT_CONFIRMED);
        query(task);
    }

    public void submitClientConfirm(String clientEmail) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_SUBMIT_CLIENT_CONFIRM);
        task.addNameValue("confirmemail", clientEmail);
        query(task);
    }

    public void checkClientNotice() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_CHECK_CLIENT_NOTICE);
        query(task);
    }

    public void checkExpertNotice() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_CHECK_CONSULTANT_NOTICE);
        query(task);
    }

    /**
     * Sends the current password as old_password and the new one as password, the key the login
     * and reset calls use for their single password.
     */
    public void modifyPassword(String oldPassword, String newPassword) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_MODIFY_PASSWORD);
        task.addNameValue("old_password", oldPassword);
        task.addNameValue("password", newPassword);
        save(task);
    }

    /**
     * Visitor and tourist homepage data use separate service codes and send no values.
     */
    public void getVisitorHomepageData() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_GET_VISITOR_HOMEPAGE_DATA);
        query(task);
    }

    public void getTouristHomepageData() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_GET_TOURIST_HOMEPAGE_DATA);
        query(task);
    }

    /**
     * Dispatched through save with no values.
     */
    public void activateApp() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_ACTIVATE_APP);
        save(task);
    }

    /**
     * The task for SERVICE_CODE_UPLOAD_AVATAR must be an HttpDataTask, or the cast throws
     * ClassCastException. The file is attached under fileKey, and the task is sent through upload.
     */
    public void uploadAvatar(String fileKey, File file) {
        HttpDataTask task = (HttpDataTask) getDataTask(UserSourceFactory.SERVICE_CODE_UPLOAD_AVATAR);
        task.addFile(fileKey, file);
        upload(task);
    }

    /**
     * Offset and page size are passed as ints here, not converted to strings as in the other paged
     * calls.
     */
    public void loadNotices(int offset,int pageSize){
        BaseDataTask task=getDataTask(UserSourceFactory.SERVICE_CODE_LOAD_NOTICE);
        task.addNameValue("offset",offset);
        task.addNameValue("pagesize",pageSize);
        query(task);
    }

    public void getServiceVersion() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_CHECK_VERSION);
        query(task);
    }

    public void getLoginPoint() {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_GET_LOGIN_POINT);
        query(task);
    }

    /**
     * The id is passed as an int, and the delete goes through query.
     */
    public void deleteExperience(int id) {
        BaseDataTask task = getDataTask(UserSourceFactory.SERVICE_CODE_DELETE_EXPERIENCE);
        task.addNameValue("id", id);
        query(task);
    }
}
