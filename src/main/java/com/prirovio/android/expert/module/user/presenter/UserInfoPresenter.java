/*
 * Builds a fixed, ordered map of profile entries, from label to value, for a given user type and
 * hands it to the view at once, with no request. The values are literals in the code, not data
 * from a server.
 */
package com.prirovio.android.expert.module.user.presenter;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.module.user.model.service.UserService;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserInfoPresenter extends BasePresenter {

    public final static int USER_TYPE_CLIENT = 0;
    public final static int USER_TYPE_EXPERT = 1;
    public final static int USER_TYPE_TOURIST = 2;

    public  UserService service = new UserService();
    public  UserInfoCallback viewCallback;

    public UserInfoPresenter(UserInfoCallback l) {
        this.viewCallback = l;
    }

    public void loadUserInfo(int userType) {
        // LinkedHashMap keeps insertion order, so the order of the put calls is the order the view
        // receives.
        Map<String, String> info = new LinkedHashMap<>();
        if (userType == USER_TYPE_CLIENT) {
            info.put("关注行业", "3个");
            info.put("收藏专家", "8位");
            info.put("积分管理", "现有189，明年1月1日前有效");
            info.put("推荐专家", "推荐有奖");
            info.put("推荐客户", "推荐有奖");
            info.put("意见反馈", "");
            info.put("申请成为专家／切换至专家身份", "");
        } else if (userType == USER_TYPE_EXPERT || userType == USER_TYPE_TOURIST) {
            info.put("所属行业", "医疗－医疗器械");
            info.put("经验标签", "医疗器械、耗材、销售6个");
            info.put("工作经历", "深圳迈瑞生物医疗电子等3份");
            info.put("推荐专家", "");
            info.put("推荐客户", "");
            info.put("意见反馈", "");
            info.put("融资需求", "");
            if (userType == USER_TYPE_EXPERT) {
                info.put("申请成为客户／切换至顾客身份", "");
            }
        }
        viewCallback.onUserInfoLoaded(info);
    }

    public interface UserInfoCallback {
        /**
         * @param info 用户信息，可以根据具体的Tab自行解析，顺序为Tab上的排列顺序
         */
        void onUserInfoLoaded(Map<String, String> info);
    }
}
