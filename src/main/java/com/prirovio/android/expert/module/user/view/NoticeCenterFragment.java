/*
 * Shows a paged list of notices and opens the screen each notice links to. The presenter fetches
 * pages with an offset equal to the number of rows already loaded, and the result is handed to the
 * shared recycler view through onLoadNoticeCompleted. Tapping a notice that has a link parses its
 * URI path and dispatches on that path and on roles kept in SharedPreferenceHelper. Two branches
 * ask the presenter for a red packet check or a version check, and those results come back through
 * onCheckRedPacketCompleted and onCheckServiceVersion.
 */
package com.prirovio.android.expert.module.user.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseActivity;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.common.model.bean.VersionInfo;
import com.prirovio.android.expert.common.view.ClientMainActivity;
import com.prirovio.android.expert.common.view.ExpertMainActivity;
import com.prirovio.android.expert.common.view.PushPresentActivity;
import com.prirovio.android.expert.module.client.hot.view.HotDetailFragment;
import com.prirovio.android.expert.module.credits.model.model.RedPacketInfo;
import com.prirovio.android.expert.module.infomation.view.ExpertTopicScanFragment;
import com.prirovio.android.expert.module.infomation.view.MyAnswersListFragment;
import com.prirovio.android.expert.module.user.model.bean.Notice;
import com.prirovio.android.expert.module.user.presenter.NoticeCenterPresenter;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.PushUtil;
import com.prirovio.android.expert.util.UserUtil;
import com.prirovio.android.expert.util.VersionUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NoticeCenterFragment extends BaseRecyclerViewFragment<NoticeCenterPresenter> implements NoticeCenterPresenter.NoticeCenterCallback {

    private NoticeAdapter adapter;
    /**
     * This list is handed to NoticeAdapter's constructor, and onBindDataViewHolder reads rows
     * through getDataList.
     */
    private List<Notice> notices = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitle) {
        kshTitle.setTitleText("消息");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        adapter = new NoticeAdapter(context);
        kshRecyclerView.setAdapter(adapter);
        kshRecyclerView.setLoadingLayout(loadingLayout);
        loadingLayout.setNoDataView(R.drawable.icon_no_message, "");
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
    }

    @Override
    public void onRefreshRecyclerView() {
        // A refresh starts again from offset 0. Both load paths pass the current row count as the
        // offset, so with 20 notices loaded the next request starts at 20.
        presenter.getNoticeList(this, 0);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.getNoticeList(this, adapter.getDataCount());
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        presenter.getNoticeList(this, adapter.getDataCount());
    }

    @Override
    public NoticeCenterPresenter getPresenter() {
        return new NoticeCenterPresenter(this);
    }

    @Override
    public void onLoadNoticeCompleted(boolean success, boolean hasMore, List<Notice> list) {
        // Passes success, hasMore and the page straight to the recycler view. This fragment does
        // no list handling of its own.
        kshRecyclerView.onLoadDataCompleted(success, hasMore, list);
    }

    @Override
    public void onCheckServiceVersion(boolean success, VersionInfo info) {
        // The update prompt appears only when the check succeeds and reports a new version. The
        // cast requires the host context to be a BaseActivity.
        if (success && info.isNew_version())
            new VersionUtil().versionUpdate(1, context, (BaseActivity) context, null, info.isMust_update(), info.getNew_version_link());
    }

    @Override
    public void onCheckRedPacketCompleted(boolean success, String link, RedPacketInfo info) {
        // A failed check, a null info or a red envelope id of 0 all show the single-button dialog,
        // whose button does nothing.
        if (success && null != info && info.getRed_envelope_id() != 0) {
            jumpMain(link);
        } else {
            DialogUtil.showStdSingleBtnDialog(context, "", "来晚一步，红包被抢完了，最快一天内会有新红包发出", "确定", () -> {
            });
        }
    }

    /**
     * The link is given to the main activity twice, as the intent data URI and as the "link"
     * extra.
     */
    private void jumpMain(String link) {
        Intent intent = new Intent(context, ExpertMainActivity.class);
        intent.setData(Uri.parse(link));
        intent.putExtra("link", link);
        context.startActivity(intent);
    }

    public class NoticeAdapter extends BaseHeaderAdapter<NoticeAdapter.NoticeViewHolder> {

        public NoticeAdapter(Context context) {
            super(context, notices);
        }

        @Override
        public NoticeViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new NoticeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notice, null));
        }

        @Override
        public void onBindDataViewHolder(NoticeViewHolder holder, int position) {
            Notice notice = (Notice) getDataList().get(position);
            holder.tv_time.setText(notice.getCreate_time());
            holder.tv_content.setText(notice.getContent());
            // Whether the link is empty decides three things: the link label, clickability and the
            // listener. The listener is cleared explicitly because a recycled holder would
            // otherwise keep the listener of a notice it showed before.
            holder.tv_link.setVisibility(TextUtils.isEmpty(notice.getLink()) ? View.GONE : View.VISIBLE);
            holder.itemView.setClickable(!TextUtils.isEmpty(notice.getLink()));

            if (TextUtils.isEmpty(notice.getLink())) {
                holder.itemView.setOnClickListener(null);
                return;
            }

            holder.itemView.setOnClickListener((view) -> {
                Uri uri = Uri.parse(notice.getLink());
                String path = uri.getPath();
                // Both paths open a main activity chosen by the stored "role": "client" gets the
                // client one and any other value gets the expert one. The intent carries NEW_TASK
                // and returns at once.
                if("/about_me".equals(path) || "/live_recommend".equals(path)) {
                    Intent intent;
                    if("client".equals(SharedPreferenceHelper.getString("role"))){
                        intent = new Intent(context, ClientMainActivity.class);
                    }else {
                       intent = new Intent(context, ExpertMainActivity.class);
                    }
                    if (TextUtils.isEmpty(notice.getLink())) {
                        intent.setData(null);
                    } else {
                        intent.setData(Uri.parse(notice.getLink()));
                    }
                    intent.putExtra("link", notice.getLink());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } else if(path.equals("/live_room")){
                    // the room owner opens the live room as its host
                    if(SharedPreferenceHelper.getString("userId").equals(uri.getQueryParameter("roomer_uid"))) {
                        // This sets role 2 on the notice for the room owner. The next if starts a
                        // separate chain, not an else branch. So /live_room matches none of the
                        // later paths, falls to the final else, and there PushUtil sees the
                        // updated role.
                        notice.setRole(2);
                    }
                } if (path.equals("/pub_project_detail")) {
                    // When UserUtil's check fails, the tap does nothing.
                    if (!UserUtil.loginInAsExpertAndIsNotClient()) {
                        return;
                    }
                    Intent intent = new Intent(context, PushPresentActivity.class);
                    intent.setData(uri);
                    context.jump(intent);
                    return;
                } else if (path.equals("/project")) {
                    Intent intent;
                    // The stored role string chooses the client or expert main activity. The
                    // notice's own role travels as the "role" extra.
                    if (("client").equals(SharedPreferenceHelper.getString("role"))) {
                        intent = new Intent(context, ClientMainActivity.class);
                    } else {
                        intent = new Intent(context, ExpertMainActivity.class);
                    }
                    intent.setData(uri);
                    intent.putExtra("role", notice.getRole());
                    context.jump(intent);
                    return;
                } else if (path.equals("/consultant_service")) {
                    // Only the "consultant" role opens this link. For any other role the tap ends
                    // with no action.
                    if (("consultant").equals(SharedPreferenceHelper.getString("role"))) {
                        Intent intent = new Intent(context, ExpertMainActivity.class);
                        intent.setData(uri);
                        intent.putExtra("role", notice.getRole());
                        context.jump(intent);
                        return;
                    }
                } else if (path.equals("/red_envelope")) {
                    // The presenter is asked only when role_list equals 6. Its answer is handled
                    // in onCheckRedPacketCompleted, which opens the link through jumpMain.
                    if (SharedPreferenceHelper.getInt("role_list") == 6) {
                        presenter.checkHasRedPacket(NoticeCenterFragment.this, notice.getLink());
                    }
                } else if (path.equals("/topic_question_topic")) {
                    // Only a client role opens the topic detail. A missing topic_id is passed on
                    // as 0.
                    if (SharedPreferenceHelper.getRole().equals("client")) {
                        String topicId = uri.getQueryParameter("topic_id");
                        Bundle bundle = new Bundle();
                        bundle.putInt("prirovio33id", TextUtils.isEmpty(topicId) ? 0 : Integer.valueOf(topicId));
                        bundle.putInt("arg_page_type", -1);
                        context.jumpContainerActivity(HotDetailFragment.class, bundle);
                    }

                } else if (path.equals("/list_topic_answers")) {
                    context.jumpContainerActivity(MyAnswersListFragment.class);
                } else if (path.equals("/one_topic")) {
                    Bundle bundle = new Bundle();
                    String id = uri.getQueryParameter("id");
                    // Opens the topic scan screen in its refused mode, with the topic flag set to
                    // 1.
                    bundle.putInt("arg_type_pager", ExpertTopicScanFragment.type_refuse);
                    bundle.putInt("arg_topic_is_refused", 1);
                    // If the id parameter is absent or not numeric, the tap does nothing.
                    try {
                        bundle.putInt("arg_topic_detail", Integer.parseInt(id));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    context.jumpContainerActivity(ExpertTopicScanFragment.class, bundle);
                } else {
                    // This is the fallback for every other path, including /live_room. A role that
                    // matches the target opens PushPresentActivity. Otherwise a toast names the
                    // expected role if PushUtil gives one, and if it gives none a version check
                    // runs, which may prompt an update.
                    if (PushUtil.isTargetCorrect(notice.getRole())) {
                        Intent intent = new Intent(context, PushPresentActivity.class);
                        intent.setData(uri);
                        context.jump(intent);
                    } else if (!TextUtils.isEmpty(PushUtil.getExpectedRole(notice.getRole()))) {
                        showToast("请以" + PushUtil.getExpectedRole(notice.getRole()) + "身份登录凯盛查看详情");
                    } else {
                        presenter.checkVersionInfo();
                    }
                }
            });
        }

        public class NoticeViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_link;
            public TextView tv_content;
            public TextView tv_time;

            public NoticeViewHolder(View itemView) {
                super(itemView);
                // The row is inflated without a parent, so full-width, wrap-height params are set
                // here.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                tv_link = (TextView) itemView.findViewById(R.id.tv_link);
                tv_content = (TextView) itemView.findViewById(R.id.tv_notice_content);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a statistics event every time the screen resumes, not only the first time.
        Statistic.onEvent(context, "Xxiaoxi");
    }
}
