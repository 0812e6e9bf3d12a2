/*
 * Opens the page that a tapped link points to. onCreate reads the path and query of the launching
 * intent's data URI, then routes the path in a posted task. Some paths build a fragment and its
 * argument bundle, which onAction shows inside this activity. Other paths start a container
 * activity for a fragment class on their own and leave no fragment, so this activity then closes.
 * A path that matches no case also closes it, and goAskTopic is the helper that opens the question
 * page for client users.
 */
package com.prirovio.android.expert.common.view;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.enumclass.BookingType;
import com.prirovio.android.expert.module.client.hot.view.HotDetailFragment;
import com.prirovio.android.expert.module.credits.fragment.HistoryActivityListFragment;
import com.prirovio.android.expert.module.expert.view.ExpertInfoFragment;
import com.prirovio.android.expert.module.expert.view.ExpertRecommendFragment;
import com.prirovio.android.expert.module.infomation.view.ExpertTopicScanFragment;
import com.prirovio.android.expert.module.infomation.view.MyAnswersListFragment;
import com.prirovio.android.expert.module.news.view.NewsDetailFragment;
import com.prirovio.android.expert.module.pay.view.GetMoneyFragment;
import com.prirovio.android.expert.module.project.view.ExpertProjectListFragment;
import com.prirovio.android.expert.module.project.view.ProjectProgressFragment;
import com.prirovio.android.expert.module.project.view.ProjectRecruitmentDetailFragment;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

/**
 * 推送指定页面Activity
 */

public class PushPresentActivity extends BaseActivity {


    public static final String PATH_SERIES="/series";
    public static final String PATH_PROJECT="/project";
    public static final String PATH_CONFERENCE = "/conference";
    public static final String PATH_RED_PACKET="/red_envelope";

    public static final String PATH_CONFERENCE_LIST="/conference_list";
    public static final String PATH_SPEECH_TOPIC="/topic";

    public static final String PATH_LUCK_NUMBER = "/previous_draw_service";
    public static final String PATH_LUCK_NUMBER_WINER = "/income_service";
    public static final String PATH_CONSULTANT_DETAIL = "/consultant_detail";
    public static final String PATH_TOPIC_ASK = "/topic_question_topic";
    public static final String PATH_TOPIC_REFUSED="/one_topic";

    public static final String PATH_MY_SPEECH="/live_published_list";

    public static final String PATH_EXPERT_TOPIC = "/list_topic_answers";
    public static final String PATH_LIVE_RECOMMEND = "/live_recommend";
    public static final String PATH_WISH = "/live_wish_listen";
    public static final String PATH_LIVEROOM = "/live_room";
    public static final String PATH_VIEWPOINT = "/viewpoint_list";


    public static final String PATH_CONSULTANT_PROJECT_PROGRESS = "/consultant_project_progress";
    public static final String PATH_PUB_PROJECT_DETAIL = "/pub_project_detail";
    public static final String PATH_RECOMMEND_CONSULTANT_LIST = "/recommend_consultant_list";
    public static final String PATH_NEWS = "/article_detail";
    public static final String PATH_CLIENT_PROJECT_PROGRESS = "/client_project_progress";
    public static final String PATH_CONSULTANT_SERVICE = "/consultant_service";
    public static final String PATH_ABOUT_ME = "/about_me";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);
        Uri data = getIntent().getData();

        // Without a data URI, or with a URI that has no path, nothing is routed and the activity
        // stays on the bare layout.
        String path = data != null ? data.getPath() : null;
        if (path == null) {
            return;
        }
        // The routing runs from the main thread's message queue after onCreate has returned, not
        // inside it. The lambda captures data and path, so both must stay effectively final.
        new Handler().postDelayed(() -> {
            BaseFragment fragment = null;
            // Holds the arguments for the chosen page. getQueryParameter gives null for a missing
            // key, and that null is stored as the value.
            Bundle bundle = new Bundle();
            // Matching is on the whole path string, exact and case-sensitive, and the query is not
            // part of it. A URI whose path is /article_detail matches PATH_NEWS, but
            // /article_detail/ matches no case and falls to the close branch.
            switch (path) {
                case PATH_CONSULTANT_PROJECT_PROGRESS:
                    fragment = new ExpertProjectListFragment();
                    break;
                case PATH_PUB_PROJECT_DETAIL:
                    fragment = new ProjectRecruitmentDetailFragment();
                    bundle.putString("projpub_id", data.getQueryParameter("projpub_id"));
                    break;
                case PATH_RECOMMEND_CONSULTANT_LIST:
                    fragment = new ExpertRecommendFragment();
                    bundle.putString("project_id", data.getQueryParameter("project_id"));
                    break;
                case PATH_NEWS:
                    fragment = new NewsDetailFragment();
                    bundle.putString("article_id", data.getQueryParameter("article_id"));
                    bundle.putString("column", data.getQueryParameter("column"));
                    break;
                case PATH_CLIENT_PROJECT_PROGRESS:
                    fragment = new ProjectProgressFragment();
                    bundle.putString("project_id", data.getQueryParameter("project_id"));
                    break;
                case PATH_TOPIC_REFUSED:
                    //专家未应答问题列表
                    String pid=data.getQueryParameter("id");
                    // The pager type and the refused flag are set before the id is parsed, but the
                    // whole bundle is dropped if parsing fails.
                    bundle.putInt("arg_type_pager", ExpertTopicScanFragment.type_refuse);
                    bundle.putInt("arg_topic_is_refused", 1);
                    // A link whose "id" is absent or not a decimal integer opens nothing and
                    // closes this activity, like an unknown path.
                    try {
                        bundle.putInt("arg_topic_detail", Integer.parseInt(pid));
                    } catch (NumberFormatException e) {
                        break;
                    }
                    // This case opens its page in a new container activity and leaves fragment
                    // null, so the check after the switch closes this one.
                    jumpContainerActivity(ExpertTopicScanFragment.class, bundle);
                    break;
                case PATH_EXPERT_TOPIC:
                    jumpContainerActivity(MyAnswersListFragment.class);
                    finish();
                    break;
                case PATH_TOPIC_ASK:
                    // Only a user whose stored role is exactly "client" is sent to the ask page;
                    // any other role just closes this activity.
                    if (SharedPreferenceHelper.getRole().equals("client")) {
                        goAskTopic(data.getQueryParameter("topic_id"));
                    }
                    finish();
                    break;
                case PATH_CONSULTANT_DETAIL:
                    fragment = new ExpertInfoFragment();
                    bundle.putString("consultant_id", data.getQueryParameter("consultant_id"));
                    // The booking type is stored as a Serializable enum constant, so the receiving
                    // fragment reads it back with getSerializable.
                    bundle.putSerializable("booking_type", BookingType.CLIENT_BOOKING_TYPE_OTHER);
                    break;
                case PATH_LUCK_NUMBER:
                    // "draw_id" must be present and decimal, or parseInt throws before the
                    // jump.
                    bundle.putInt("arg_last_activity_id", Integer.parseInt(data.getQueryParameter("draw_id")));
                    jumpContainerActivity(HistoryActivityListFragment.class, bundle);
                    finish();
                    break;
                case PATH_LUCK_NUMBER_WINER:
                    jumpContainerActivity(GetMoneyFragment.class);
                    finish();
                    break;
            }
            // fragment stays null for an unmatched path and for each case that jumps elsewhere
            // itself. Only a built fragment is shown here, together with its bundle.
            if (fragment == null) {
                finish(false);
            } else {
                onAction(fragment, bundle, false, false);
            }
        }, 0);
    }


    /**
     * 专家提问
     */
    private void goAskTopic(String id) {
        Bundle bundle = new Bundle();
        // An empty or null id becomes 0; otherwise Integer.valueOf parses it. For example, "57"
        // gives 57, and a non-numeric id throws NumberFormatException.
        int prirovio33id = TextUtils.isEmpty(id) ? 0 : Integer.valueOf(id);
        bundle.putInt("prirovio33id", prirovio33id);
        bundle.putInt("arg_page_type", -1);
        jumpContainerActivity(HotDetailFragment.class, bundle);
    }


    /**
     * This activity uses no presenter, so it returns null to the base class.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
