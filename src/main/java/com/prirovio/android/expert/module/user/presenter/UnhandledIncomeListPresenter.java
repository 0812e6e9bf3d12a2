/*
 * Pages through the user's unhandled income entries and sends a payment application. Both requests
 * go through one UserService tagged with a task code, and onTaskCompleted dispatches on that code.
 * The list result also carries two flags read from the raw JSON in the result data, and the view
 * receives them with each page.
 */
package com.prirovio.android.expert.module.user.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.bean.Income;
import com.prirovio.android.expert.module.user.model.service.UserService;

import java.util.List;

public class UnhandledIncomeListPresenter extends
		SimplePresenter<UnhandledIncomeListPresenter.UnhandledIncomeCallback> {

	public final static int TASK_CODE_LOAD_UNHANDLED_INCOME_LIST = 1;
	public final static int TASK_CODE_APPLY_FOR_PAY = 2;

	private UserService userService = new UserService(dataCallback);
	/**
	 * Offset of the most recent list request; zero marks the first page in the result.
	 */
	private int offset;

	public UnhandledIncomeListPresenter(UnhandledIncomeCallback l) {
		super(l);
	}

	@Override
	public void onTaskCompleted(DataTaskResult result) {
		int task = result.getTaskCode();
		if (task == TASK_CODE_LOAD_UNHANDLED_INCOME_LIST) {
			List<Income> incomeList = result.getResultList(Income.class);
			JSONObject json = (JSONObject)result.getData().getSerializable("json");
			if(json != null){
				// fastjson getBooleanValue yields false when the key is missing, so an absent flag
				// reads as false rather than failing.
				boolean isApplyForPay = json.getBooleanValue("is_apply_for_pay");
				boolean verify_status = json.getBooleanValue("verify_status");
				viewCallback.onLoadUnhandledIncomeListCompleted(
						incomeList != null, offset == 0, incomeList,
						isApplyForPay,verify_status);
			}else{
				// Without raw JSON, both flags fall back to false, while isOk still depends only
				// on the parsed list.
				viewCallback.onLoadUnhandledIncomeListCompleted(
						incomeList != null, offset == 0, incomeList,
						false,false);
			}
		} else if (task == TASK_CODE_APPLY_FOR_PAY) {
			// Success of the application is taken from the response code alone.
			viewCallback.onApplyForPayCompleted(result.getResponseCode() == ResponseCode.OK ? true
					: false);
		}
	}

	public void loadUnhandledIncomeList(int offset) {
		this.offset = offset;
		userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(
				TASK_CODE_LOAD_UNHANDLED_INCOME_LIST));
		// The offset is stored before the request starts so the completion can compare it;
		// pageSize is inherited from the superclass.
		userService.loadUnhandledIncomeList(offset, pageSize);
	}

	public void applyForPay() {
		userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(
				TASK_CODE_APPLY_FOR_PAY));
		userService.applyForPay();
	}

	public interface UnhandledIncomeCallback extends ViewBaseInterface {
		/**
		 * @param isOk
		 *            请求是否成功
		 * @param isFirstPage
		 *            是否为第一页
		 * @param incomeList
		 *            数据列表
		 */
		void onLoadUnhandledIncomeListCompleted(boolean isOk,
				boolean isFirstPage, List<Income> incomeList, boolean isApplyForPay, boolean verify_status);

		void onApplyForPayCompleted(boolean isOk);
	}

}
