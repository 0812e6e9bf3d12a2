/*
 * Loads a page of selectable avatars and sets a chosen one as the user's avatar, both through one
 * UserService whose results come back through onTaskCompleted. Each request first tags the service
 * with a task code, and onTaskCompleted switches on that code to send the result to the matching
 * view callback. The last requested offset and URL are kept in fields because the results carry
 * only data or a response code.
 */
package com.prirovio.android.expert.module.user.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.bean.Avatar;
import com.prirovio.android.expert.module.user.model.service.UserService;

import java.util.List;

public class AvatarListPresenter extends SimplePresenter<AvatarListPresenter.AvatarListCallback> {

    /**
     * onTaskCompleted tells the two results apart only by these codes, so they must stay distinct
     * from each other.
     */
    public static final int TASK_CODE_LOAD_AVATAR_LIST = 0x01;
    public static final int TASK_CODE_CHANGE_AVATAR = 0x02;

    private UserService userService;

    private String changeAvatarUrl;

    /**
     * Fixed page size sent with every list request.
     */
    private int pageSize = 12;
    private int offset;

    public AvatarListPresenter(AvatarListCallback callback) {
        super(callback);
        userService = new UserService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        switch (taskResult.getTaskCode()) {
            case TASK_CODE_LOAD_AVATAR_LIST:
                List<Avatar> avatars = taskResult.getResultList(Avatar.class);
                // A null list means failure. Offset 0 marks the first page, so
                // loadAvatarList(style, 0) gives isRefresh true, and a following call with offset
                // 12 gives false.
                viewCallback.onLoadAvatarCompleted(avatars != null, offset == 0, avatars);
                break;

            case TASK_CODE_CHANGE_AVATAR:
                boolean result = taskResult.getResponseCode() == ResponseCode.OK;
                viewCallback.onChangeAvatarCompleted(result, changeAvatarUrl);
                break;
        }
    }

    /**
     * 加载头像列表
     *
     * @param style
     * @param offset
     */
    public void loadAvatarList(String style, int offset) {
        this.offset = offset;
        // The builder must be set before the request call so that the result is tagged with this
        // task code.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_LOAD_AVATAR_LIST));
        userService.loadAvatarList(style, offset, pageSize);
    }

    /**
     * 更换头像
     *
     * @param url
     */
    public void changeAvatar(String url) {
        // Kept because the change result only yields a response code, so this is the URL the view
        // is told was applied.
        this.changeAvatarUrl = url;
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_CHANGE_AVATAR));
        userService.changeAvatar(url);
    }

    public interface AvatarListCallback extends ViewBaseInterface {

        void onLoadAvatarCompleted(boolean result, boolean isRefresh, List<Avatar> avatars);

        void onChangeAvatarCompleted(boolean result, String avatarUrl);

    }

}
