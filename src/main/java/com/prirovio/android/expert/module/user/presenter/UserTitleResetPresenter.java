/*
 * Validates a user title and sends it through the Retrofit IUserService. The response goes to an
 * action supplied by the caller instead of to a view callback. The subscription is registered with
 * the caller's Unsubscribable.
 */
package com.prirovio.android.expert.module.user.presenter;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.service.IUserService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.util.StringUtil;

import rx.functions.Action1;

public class UserTitleResetPresenter extends
		SimplePresenter<UserTitleResetPresenter.UserTitleResetCallback> {

	IUserService userService = KSRetrofit.create(IUserService.class);

	public UserTitleResetPresenter(UserTitleResetCallback l) {
		super(l);
	}

	/**
	 * Left empty because this presenter starts no UserService task; every answer goes to the
	 * action passed to resetUserTitle.
	 */
	@Override
	public void onTaskCompleted(DataTaskResult result) {

	}

	public void resetUserTitle(String title, ObserveManager.Unsubscribable unsubscribable, Action1<ResponseData> action) {
		if (TextUtils.isEmpty(title)) {
			viewCallback.showToast("请填写头衔");
			return;
		} else if (StringUtil.getByteCount(title) > 60) {
			viewCallback.showToast("头衔长度限30个汉字以内");
			return;
		}

		unsubscribable.addSubscription(KSRetrofitCaller.execute(userService.setUserTitle(title))
				.subscribe(action));
	}

	public interface UserTitleResetCallback extends ViewBaseInterface {
	}


}
