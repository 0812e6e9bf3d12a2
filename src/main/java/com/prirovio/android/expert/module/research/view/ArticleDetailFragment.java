/*
 * Shows one article. On the first view creation it asks the presenter to load the article by id.
 * It then renders the body into a newly built web view and, unless the article type is 1, fills
 * the header, the like and comment counters and the share buttons. Like taps go through the
 * presenter, and the counter changes only when the server accepts. Comment events from the event
 * bus bump the comment counter. The fragment registers on the default EventBus in onCreate and
 * unregisters in onDestroy, so events are received only between those calls.
 */
package com.prirovio.android.expert.module.research.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.CommentInfoEvent;
import com.prirovio.android.expert.module.research.model.bean.Article;
import com.prirovio.android.expert.module.research.presenter.ArticleDetailPresenter;
import com.prirovio.android.expert.share.ArticleShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;
import com.prirovio.android.expert.share.weixin_moment.WXMomentShareArticleAction;
import com.prirovio.android.expert.share.wexin_chat.WXChatShareArticleAction;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.NoScrollWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ArticleDetailFragment extends BaseFragment<ArticleDetailPresenter> implements ArticleDetailPresenter.ArticleDetailCallback {
    /**
     * Bundle key for the article id that is sent to the load request.
     */
    public static final String ARG_ARTICLE_ID = "arg_article_id";
    /**
     * Bundle key for the layout type; 1 selects the title-bar-and-content-only layout.
     */
    public static final String ARG_ARTICLE_TYPE = "arg_article_type";
    private KSHTitleBar mKSHTitleBar;
    private View mView;

    private TextView tv_title;
    private TextView tv_date;
    private TextView tv_author;

    private TextView tv_scan_count;

    private WebView mWebView;
    private LinearLayout container_webView;

    private LinearLayout container_buttons;
    private RelativeLayout btn_1;
    private RelativeLayout btn_2;
    private RelativeLayout btn_3;
    private RelativeLayout btn_4;

    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;

    private int article_id;
    private int article_type = 0;

    /**
     * Adjusted by one on each accepted like toggle rather than reloaded from the server.
     */
    private int currentLikeCount;
    private int commentCount;
    /**
     * Decides the value the next like tap sends: 0 when currently useful, 1 otherwise.
     */
    private boolean isCurrentUseful;

    /**
     * Stays null until an article loads; the share handlers check it.
     */
    private ArticleShareBean shareBean;

    @Override
    public void initArgument(Bundle savedInstanceState) {
        super.initArgument(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, so a missing type selects the full layout and
        // a missing id loads id 0.
        article_id = savedInstanceState.getInt(ARG_ARTICLE_ID);
        article_type = savedInstanceState.getInt(ARG_ARTICLE_TYPE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a statistics event each time the page returns to the foreground.
        Statistic.onEvent(context,"Ywenzhang");
    }

    @Override
    public ArticleDetailPresenter getPresenter() {
        return new ArticleDetailPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view inflated earlier on later calls, so the views are bound and the load
        // request sent only on the first creation.
        if(mView != null) return mView;
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_article_layout,null);


        mKSHTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);

		tv_title = (TextView) mView.findViewById(R.id.tv_article_title);
        tv_date = (TextView) mView.findViewById(R.id.tv_article_date);
        tv_author = (TextView) mView.findViewById(R.id.tv_author);
        container_webView = (LinearLayout) mView.findViewById(R.id.container_webview);
        tv_scan_count = (TextView) mView.findViewById(R.id.tv_scan_count);

        container_buttons = (LinearLayout) mView.findViewById(R.id.container_btn);
        btn_1 = (RelativeLayout) mView.findViewById(R.id.btn_1);
        tv_1 = (TextView) mView.findViewById(R.id.tv_1);
        btn_2 = (RelativeLayout) mView.findViewById(R.id.btn_2);
        tv_2 = (TextView) mView.findViewById(R.id.tv_2);
        btn_3 = (RelativeLayout) mView.findViewById(R.id.btn_3);
        tv_3 = (TextView) mView.findViewById(R.id.tv_3);
        btn_4 = (RelativeLayout) mView.findViewById(R.id.btn_4);
        tv_4 = (TextView) mView.findViewById(R.id.tv_4);

        // The load starts only after every view field is bound, because the success path writes
        // into them.
        this.presenter.onLoadArticlePagerInfo(this,article_id);
        return mView;
    }




    /**
     * Builds a new NoScrollWebView on each call and appends it to container_webView; it runs once
     * per successful load.
     */
    private void initWebView(String contentText){
        mWebView = new NoScrollWebView(context);
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setBackgroundColor(getResources().getColor(R.color.white));
        //隐藏webview横向滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        //隐藏webview纵向滚动条
        mWebView.setVerticalScrollBarEnabled(false);
        // Scripts inside the article HTML run because JavaScript is enabled.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a null base URL the content loads as about:blank, so relative links in the HTML
        // have no base to resolve against.
        mWebView.loadDataWithBaseURL(null,contentText,"text/html","UTF-8",null);
        container_webView.addView(mWebView);
    }


    private void onLoadSuccess(Article article){
        // A successful response without an article leaves the page blank.
        if (article == null) return;
        // type 1: show only the title bar and the content
        if(article_type == 1){
            mKSHTitleBar.setTitleText(article.getWork_name());
            tv_title.setVisibility(View.GONE);
            tv_date.setVisibility(View.GONE);
            tv_author.setVisibility(View.GONE);
            tv_scan_count.setVisibility(View.GONE);

            container_buttons.setVisibility(View.GONE);

            initWebView(article.getWork_outline());
            return ;
        }

        // The full layout also renders the body first, before it fills the header and counters.
        initWebView(article.getWork_outline());

        // Any nonzero flag counts as useful; for example, 2 is treated the same as 1.
        isCurrentUseful = article.getIs_useful_for_me() != 0;
        currentLikeCount = article.getUseful_count();
        commentCount = article.getComment_count() ;

        tv_title.setText(article.getWork_name());
        tv_date.setText(DateUtil.getFullTime(article.getTime()));
        tv_author.setText(article.getUser_name());
        tv_scan_count.setText("浏览次数 " + article.getRead_count());

        // Appending an empty string turns the int into text; passing a bare int to setText would
        // be read as a string resource id.
        tv_1.setText(currentLikeCount+"");
        tv_2.setText(commentCount+"");

        // The initial icon follows the server flag; later changes follow isCurrentUseful in
        // onCommitEvaluateCompleted.
        tv_1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                article.getIs_useful_for_me() == 0 ? R.drawable.icon_un_usefull_36 : R.drawable.icon_useful_36 ),null,null,null);



        tv_author.setOnClickListener((v)->{
        });


        // The buttons become visible only here, so taps cannot reach the listeners below before an
        // article has loaded.
        container_buttons.setVisibility(View.VISIBLE);

        // The share payload uses the encrypted id rather than article_id.
        shareBean = new ArticleShareBean.Builder().setTitle(article.getWork_name())
                .setDescription(article.getUser_name())
                .setImageUrl(article.getImage())
                .setArticle_id(article.getEncrypted_id())
                .build();

        // One listener is shared by both share actions and reports each outcome as a toast.
        OnShareEventListener shareEventListener = new OnShareEventListener() {
            @Override
            public void onShareSucceed() {
                showToast("分享成功");
            }

            @Override
            public void onShareCanceled() {
                showToast("分享取消");
            }

            @Override
            public void onShareError() {
                showToast("分享失败");
            }
        };

        //btn_1 点赞
        // Sends the state the tap asks for (1 liked, 0 not), not the one it leaves.
        btn_1.setOnClickListener((v)->presenter.commitEvaluate(this,article_id,isCurrentUseful ? 0 : 1,currentLikeCount));

        //btn_2 评论
        btn_2.setOnClickListener((v)->{
        });

        //btn_3 朋友圈分享
        btn_3.setOnClickListener((v)->{
            // shareBean is assigned above before this listener is set, so this check passes in the
            // normal path.
            if(shareBean != null){
                WXMomentShareArticleAction.getInstance(context,shareBean).addOnShareEventListener(shareEventListener).performShare();
            }
        });

        //btn_4 微信分享
        btn_4.setOnClickListener((v)->{
            if(shareBean != null){
                WXChatShareArticleAction.getInstance(context,shareBean).addOnShareEventListener(shareEventListener).performShare();
            }
        });
    }


    @Subscribe
    public void onEventMainThread(CommentInfoEvent event){
        commentCount++;
        tv_2.setText(commentCount + "");
    }

    /**
     * Failure is ignored, and no error is shown to the user.
     */
    @Override
    public void onLoadPagerInfo(boolean result, Article article) {
        if(result){
            onLoadSuccess(article);
        }
    }

    /**
     * On success the state flips and the count moves by one, for example from liked with 4 to
     * unliked with 3. The evaluate and count arguments are not read; the fields drive the update.
     * On failure nothing changes.
     */
    @Override
    public void onCommitEvaluateCompleted(boolean result, int evaluate, int count) {
        if(result){
            isCurrentUseful = !isCurrentUseful;
            tv_1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                    isCurrentUseful ? R.drawable.icon_useful_36  : R.drawable.icon_un_usefull_36),null,null,null);
            currentLikeCount  = isCurrentUseful ? currentLikeCount + 1 : currentLikeCount - 1;
            tv_1.setText(currentLikeCount + "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the fragment stops receiving comment events
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
