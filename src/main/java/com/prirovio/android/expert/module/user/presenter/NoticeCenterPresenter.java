/*
 * Loads the notice list by two routes and also checks the server version and whether a red packet
 * is pending. loadNotices goes through a UserService built with the inherited dataCallback. Its
 * result comes back through onTaskCompleted, matched by the task code set just before the call.
 * The other three methods call the Retrofit IUserService directly and answer the view from their
 * own success and failure lambdas. Every outcome reaches the NoticeCenterCallback given to the
 * constructor.
 */
package com.prirovio.android.expert.module.user.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.model.bean.VersionInfo;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.credits.model.model.RedPacketInfo;
import com.prirovio.android.expert.module.user.model.bean.Notice;
import com.prirovio.android.expert.module.user.model.service.IUserService;
import com.prirovio.android.expert.module.user.model.service.UserService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

public class NoticeCenterPresenter extends SimplePresenter<NoticeCenterPresenter.NoticeCenterCallback> {
	public final static int TASK_CODE_LOAD_NOTICE = 1;


	private UserService userService = new UserService(dataCallback);
	private IUserService iUserService=KSRetrofit.create(IUserService.class);
	/**
	 * Offset of the latest notice request; onTaskCompleted compares it with zero to flag the first
	 * page, so a UserService result is judged by whichever load ran last.
	 */
	private int offset;

	public NoticeCenterPresenter(NoticeCenterCallback l) {
		super(l);
	}

	@Override
	public void onTaskCompleted(DataTaskResult result) {
		int taskCode = result.getTaskCode();
		if (taskCode == TASK_CODE_LOAD_NOTICE) {
			List<Notice> noticeList = result.getResultList(Notice.class);
			// isOk follows only whether getResultList returned a list, not the response code, and
			// the list is forwarded even when null.
			viewCallback.onLoadNoticeCompleted(noticeList != null, offset == 0,
					noticeList);
		}
	}

	public void loadNotices(int offset) {
		this.offset = offset;
		// The task code must be set before the service call so the completion is routed to the
		// TASK_CODE_LOAD_NOTICE branch.
		userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(
				TASK_CODE_LOAD_NOTICE));
		userService.loadNotices(offset, pageSize);
	}

	/**
	 * Unlike loadNotices, this path always reports success when the request succeeds, even if the
	 * body is null.
	 */
	public void getNoticeList(ObserveManager.Unsubscribable unsubscribable, int offset){
		this.offset = offset;
		KSRetrofitCaller.exec(iUserService.getNoticeList(offset, pageSize))
				.onSucceed(data ->viewCallback.onLoadNoticeCompleted(true,offset==0,(data == null)?null:data.getMsg_list()))
				.onFail((failCode, failMsg) -> viewCallback.onLoadNoticeCompleted(false,offset==0,null))
				.subscribe(unsubscribable);
	}

	public void checkVersionInfo(){
		iUserService.checkVersionInfo().exec()
				.onSucceed(data -> viewCallback.onCheckServiceVersion(true,data))
				.onFail((failCode, failMsg) -> viewCallback.onCheckServiceVersion(false,null))
				.subscribe();
	}

	/**
	 * The payload is not sent in the request; it is only echoed back to the callback so the view
	 * can tie each answer to its own check.
	 */
	public void checkHasRedPacket(ObserveManager.Unsubscribable unsubscribable, String payload){
		iUserService.getCurrentRedPacketMsg().exec()
				.onSucceed(data -> viewCallback.onCheckRedPacketCompleted(true,payload,data))
				.onFail((failCode, failMsg) -> viewCallback.onCheckRedPacketCompleted(false,payload,null))
				.subscribe(unsubscribable);
	}

	public interface NoticeCenterCallback extends ViewBaseInterface {
		void onLoadNoticeCompleted(boolean isOk, boolean isFirstPage,
								   List<Notice> noticeList);

		void onCheckServiceVersion(boolean isOk, VersionInfo info);

		void onCheckRedPacketCompleted(boolean isOk, String payload, RedPacketInfo info);
	}

}
