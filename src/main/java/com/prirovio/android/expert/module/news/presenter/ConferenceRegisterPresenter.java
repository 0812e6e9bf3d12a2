/*
 * Handles conference sign-up for a view. It asks for the email already on record, and it registers
 * an email for a conference once the inputs pass validation. Each request sets its own task code
 * with withBuilder before calling NewsService, and onTaskCompleted switches on that code to call
 * the matching view method.
 */
package com.prirovio.android.expert.module.news.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.news.model.service.NewsService;
import com.prirovio.android.expert.util.StringUtil;

/**
 * 定义: 会议注册Presenter
 */
public class ConferenceRegisterPresenter extends SimplePresenter<ConferenceRegisterPresenter.ConferenceRegisterCallback> {

  //TaskCode
  public static final int TASK_CODE_GET_CONFIRMED_EMAIL = 0x01;
  /**
   * The task codes let onTaskCompleted tell the two replies apart, because both arrive through the
   * same dataCallback.
   */
  public static final int TASK_CODE_SIGN_UP_FOR_CONFERENCE = 0x02;

  private NewsService newsService;

  public ConferenceRegisterPresenter(ConferenceRegisterCallback callback) {
    super(callback);
    newsService = new NewsService(dataCallback);
  }

  @Override
  public void onTaskCompleted(DataTaskResult result) {
    int taskCode = result.getTaskCode();

    switch (taskCode) {
      case TASK_CODE_GET_CONFIRMED_EMAIL:
        // The result is read from the bundle's "json" entry. If that entry is missing, the view
        // gets no callback at all.
        JSONObject json = (JSONObject) result.getData().getSerializable("json");
        if (json != null) {
          String confirmedEmail = json.getString("email");
          viewCallback.onGetConfirmedEmail(confirmedEmail);
        }
        break;
      case TASK_CODE_SIGN_UP_FOR_CONFERENCE:
        // Success depends only on the response code being ResponseCode.OK; the response body is
        // not read.
        boolean response = result.getResponseCode() == ResponseCode.OK;
        viewCallback.onSignUpCompleted(response);
        break;
    }
  }

  /**
   * 定义：获取已确定的邮箱地址
   */
  public void getConfirmedEmail() {
    newsService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_GET_CONFIRMED_EMAIL));
    newsService.getConfirmedEmail();
  }

  /**
   * 定义：会议报名
   */
  public void signUpConference(String conferenceId, String email) {

    // Validation runs before any request is sent. A failure shows a toast and returns, so neither
    // the service nor onSignUpCompleted is reached.
    if (TextUtils.isEmpty(conferenceId)) {
      viewCallback.showToast("该会议不存在");
      return;
    }
    if (!StringUtil.isEmailAddress(email)) {
      viewCallback.showToast("请输入有效的邮箱地址");
      return;
    }
    // The task code must be set before signUpForConference starts the request, so that the
    // completion lands in the sign-up case.
    newsService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_SIGN_UP_FOR_CONFERENCE));
    newsService.signUpForConference(conferenceId, email);
  }

  public interface ConferenceRegisterCallback extends ViewBaseInterface {
    /**
     * 定义：获取默认邮箱
     */
    void onGetConfirmedEmail(String confirmedEmail);

    /**
     * 定义：会议注册结果
     */
    void onSignUpCompleted(boolean result);
  }

}
