/*
 * Builds the client service home list. The recycler's headers are a spacer, a project/expert entry
 * row and a conference title. Its rows are conferences drawn by Card3aAdapter, and its footer
 * holds research channel images that open web pages. Loading fires the VIP check and the home data
 * request together. Each successful home result clears and rebuilds all headers and footers before
 * it hands the conference list to the recycler. The footer views are re-inflated on each
 * successful load, and the view fields are reassigned to the new ones.
 */
package com.prirovio.android.expert.module.research.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.module.project_new.view.ExpertHomeFragment;
import com.prirovio.android.expert.module.project_new.view.ProjectHomeFragment;
import com.prirovio.android.expert.module.research.model.bean.ClientServiceHomeInfo;
import com.prirovio.android.expert.module.research.model.bean.ResearchProduct;
import com.prirovio.android.expert.module.research.presenter.ClientResearchHomePresenter;
import com.prirovio.android.expert.module.speech.model.bean.Conference;
import com.prirovio.android.expert.module.speech.model.bean.ConferenceVipCheck;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.std.adapter.Card3aAdapter;
import com.prirovio.android.expert.std.widget.StdHeader1View;
import com.prirovio.android.expert.tools.HelperFactory;
import com.prirovio.android.expert.tools.image.ImageHelper;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ClientResearchHomeFragment extends BaseRecyclerViewFragment<ClientResearchHomePresenter> implements ClientResearchHomePresenter.ClientResearchHomeCallback{

    /**
     * Created with an empty list in initKSHRecyclerView; the conference rows are supplied through
     * kshRecyclerView.onLoadDataCompleted.
     */
    private Card3aAdapter adapter;
    private List<Conference> mConferenceList = new ArrayList<>();
    private View divider_conference;
    private StdHeader1View conferenceHeader;
    private ImageView iv_top_left;
    private ImageView iv_top_middle;
    private ImageView iv_top_right;
    private ImageView iv_bottom_left;
    private ImageView iv_bottom_right;
    private LinearLayout ll_conference_footer;
    private TextView tv_free_conference;
    private TextView tv_all_conference;

    /**
     * Holds the check result's month_client value; it stays 0 until a check succeeds.
     */
    private int isVip;

    private List<ResearchProduct> mResearchList = new ArrayList<>();

    private ImageHelper mHelper;

    public ClientResearchHomeFragment(){
        // Fetches the image helper from HelperFactory and casts it to ImageHelper.
        mHelper = (ImageHelper) HelperFactory.getHelper(2);
    }

    @Override
    public void onHomeDataLoadCompleted(boolean result, ClientServiceHomeInfo info) {
        if(result){

            // Clearing first stops repeated loads from stacking views, because initHeader and
            // initFooter add new headers and footers on every call.
            kshRecyclerView.clearHeader();
            kshRecyclerView.clearFooter();

            mConferenceList.clear();
            mResearchList.clear();

            // A null conference list becomes an empty list, so the recycler always receives a
            // list.
            mConferenceList = info.getConference() != null ? info.getConference() : new ArrayList<>();
            mResearchList = info.getResearch();
            // Appends one blank ResearchProduct at the end, so three items from the server become
            // four.
            mResearchList.add(mResearchList.size(),new ResearchProduct());

            // A project_right of 1 enables the project entry; any other value greys its title and
            // shows a toast on tap.
            initHeader(info.getProject_right() == 1);

            // This must run before the visibility lines below, because it assigns
            // ll_conference_footer and divider_conference; conferenceHeader is assigned in
            // initHeader.
            initFooter(info.getHas_free_conference(),info.getIs_purchased());
            // The conference header, footer row and divider are hidden together when the list is
            // null or empty.
            boolean gone = info.getConference() == null || info.getConference().size() == 0;
            ll_conference_footer.setVisibility(gone ? View.GONE : View.VISIBLE);
            conferenceHeader.setVisibility(gone ? View.GONE : View.VISIBLE);
            divider_conference.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
        // Runs whether or not the load succeeded; on failure it passes the conference list kept
        // from the last success.
        kshRecyclerView.onLoadDataCompleted(result, true, mConferenceList, false, false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void checkIsVipCompleted(boolean result, ConferenceVipCheck check) {
        // A failed or empty check keeps the previous isVip value.
        if(result && check != null){
            this.isVip = check.getMonth_client();
        }
    }

    @Override
    public void onRefreshRecyclerView() {

    }

    @Override
    public void onLoadDataForRecyclerView() {
        // Both requests start together, and their results arrive through separate callbacks in
        // whichever order they complete.
        presenter.checkIsVip(this);
        presenter.onLoadClientHomeData(this);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public void initKSHTitleView(KSHTitleBar mKSHTitleBar) {
        // This screen hides its own title bar and publishes its title through ObserveManager in
        // onResume instead.
        mKSHTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(final KSHRecyclerView mKshRrecyclerView) {
        mKshRrecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mKshRrecyclerView.addItemDecoration(new SimpleItemDecoration(1));

        // Maps each Conference to card content. A purchase badge is shown when buy_status is 2 or
        // participate_status is 1; otherwise 0 is passed for the top icon.
        adapter = Card3aAdapter.createAdapter(context, new ArrayList<Conference>(), (index,data)->{
            Card3aAdapter.ContentFiller filler;
            data.getConference_type();
            boolean isPurchased=data.getBuy_status()==2;
            boolean isMonthPay =data.getParticipate_status()==1;
            filler=new Card3aAdapter.ContentFiller.Builder()
                    .setTitle(data.getTitle())
                    .setCenterContent1(data.getAuthor())
                    .setCenterSingleLine(true)
                    .setBottomIcon1(R.drawable.icon_speech_date)
                    .setBottomContent1(DateUtil.TransformDate(data.getPub_time()))
                    .setImageUrl(data.getImage_url())
                    .setImageIconTop(isPurchased||isMonthPay ? R.drawable.icon_conference_purchase:0)
                    .setOnItemClickListener((view)->{
                    })
                    .build();
            return filler;
        });

        mKshRrecyclerView.setAdapter(adapter);
    }

    /**
     * Adds three headers in order: a spacer, the project/expert row and the conference title.
     */
    private void initHeader(boolean hasUserAuth){
        //EMPTY VIEW
        View emptyView = new View(context);
        // 48dp is converted to pixels for the spacer height.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(context,48)));
        kshRecyclerView.addHeader(emptyView);

        //项目专家
        View projectExpertView = LayoutInflater.from(context).inflate(R.layout.header_client_project_expert,null);

        RelativeLayout btn_project = (RelativeLayout) projectExpertView.findViewById(R.id.btn_project);
        RelativeLayout btn_expert = (RelativeLayout) projectExpertView.findViewById(R.id.btn_expert);

        TextView tvTitleLeft = (TextView) projectExpertView.findViewById(R.id.tv_title_left);
        tvTitleLeft.setTextColor(getResources().getColor(
                hasUserAuth ? R.color.info_title : R.color.paragraphText));

        btn_project.setOnClickListener((v)->{
            // Users without project rights get a toast instead of the project screen; the expert
            // button below has no such check.
            if(hasUserAuth)
                context.jumpContainerActivity(ProjectHomeFragment.class);
            else showToast("功能研发中，敬请期待");

        });

        btn_expert.setOnClickListener((v)->{
            context.jumpContainerActivity(ExpertHomeFragment.class);
        });

        kshRecyclerView.addHeader(projectExpertView);

        //Conference
        conferenceHeader = new StdHeader1View(context);
        conferenceHeader.setTitle("远帆会议");
        // Assigned to the field so onHomeDataLoadCompleted can hide it when there are no
        // conferences.
        kshRecyclerView.addHeader(conferenceHeader);


    }

    private void initFooter(int freeConference,int isPurchased){

        View contentView = LayoutInflater.from(context).inflate(R.layout.client_home_footer,null);

        divider_conference = contentView.findViewById(R.id.dividerBar_conference);

        iv_top_left = (ImageView) contentView.findViewById(R.id.iv_top_left);
        iv_top_middle = (ImageView) contentView.findViewById(R.id.iv_top_middle);
        iv_top_right = (ImageView) contentView.findViewById(R.id.iv_top_right);
        iv_bottom_left = (ImageView) contentView.findViewById(R.id.iv_bottom_left);
        iv_bottom_right = (ImageView) contentView.findViewById(R.id.iv_bottom_right);


        ll_conference_footer = (LinearLayout) contentView.findViewById(R.id.ll_conference_footer);
        tv_free_conference = (TextView) contentView.findViewById(R.id.tv_conference_left);
        tv_all_conference = (TextView) contentView.findViewById(R.id.tv_conference_right);
        // A value of 1 shows the free conference label; any other value leaves the visibility set
        // in the layout.
        if(freeConference==1){
            tv_free_conference.setVisibility(View.VISIBLE);
        }
        tv_free_conference.setOnClickListener((v)->{
        });
        tv_all_conference.setOnClickListener((v)->{
        });

        // Must follow the findViewById calls above, since it sets listeners on the image fields
        // assigned there.
        initResearchClient();

        // Added as the only footer, since onHomeDataLoadCompleted clears the footers before it
        // calls this.
        kshRecyclerView.addFooter(contentView);
        adapter.notifyDataSetChanged();
    }

    @Override
    public ClientResearchHomePresenter getPresenter() {
        return new ClientResearchHomePresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Publishes the title on each resume, with page index 0, through the shared title bar
        // subject.
        ObserveManager.getTitleBarSubject().onNext(new TitleBarState.Builder().setTitleText("客户服务").setPageIndex(0).build());
    }

    /**
     * Each of the five channel images opens its own Config URL through the presenter's container
     * web page.
     */
    private void initResearchClient(){
        iv_top_left.setOnClickListener((v)->presenter.jumpWebView(context,Config.WEB_CHANNEL_RESEARCH));
        iv_top_middle.setOnClickListener((v)->presenter.jumpWebView(context,Config.WEB_CHANNEL_INDYUSTRY));
        iv_top_right.setOnClickListener((v)->presenter.jumpWebView(context,Config.WEB_CHANNEL_DATA_SERVICES));
        iv_bottom_left.setOnClickListener((v)->presenter.jumpWebView(context,Config.WEB_CHANNEL_SURVEY));
        iv_bottom_right.setOnClickListener((v)->presenter.jumpWebView(context,Config.WEB_CHANNEL_SELECTION));
    }


}
