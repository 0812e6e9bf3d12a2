/*
 * Renders one conference's detail screen from an id passed in the arguments. Creating the view
 * starts two presenter requests, one for the detail and one for the user's registered email, and
 * their callbacks fill the view. The detail callback draws the badge title, the body (either
 * '@@@'/'###'/'<img>' markup turned into paragraph views with tappable images, or HTML), label
 * tags and the share action, then sets the two action buttons from the time-based phase and the
 * user's task status. Apply and send results come back through onApplyCompletedV2 and
 * onSendCompleted, which relabel the buttons. The email dialogs read hasDbEmail and dbEmail, which
 * only onLoadEmailCompleted sets, so a dialog shown before that callback treats the email as
 * unavailable.
 */
package com.prirovio.android.expert.module.client.conference.view;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.BigImageFragment;
import com.prirovio.android.expert.module.client.conference.presenter.ConferenceDetailPresenter;
import com.prirovio.android.expert.module.client.model.ConferenceEmail;
import com.prirovio.android.expert.module.client.model.ConferenceNewDetail;
import com.prirovio.android.expert.module.client.model.TaskDetail;
import com.prirovio.android.expert.share.ClientContentShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogV2Util;
import com.prirovio.android.expert.util.TextUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;
import com.prirovio.android.expert.widget.dataloadingview.ReloadingListener;
import com.prirovio.android.expert.widget.span.SpanStyleHelper;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.codeboy.android.aligntextview.AlignTextView;

import org.apmem.tools.layouts.FlowLayout;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's callback target, so each request result returns to one of the overridden
 * on... methods below.
 */
public class ConferenceDetailFragment extends BaseFragment<ConferenceDetailPresenter>
        implements ConferenceDetailPresenter.ConferenceDetailCallback {
    private KSHTitleBar kSHTitleBar;
    private TextView tv_conference_title;
    /**
     * Holds the body when the content is not in '@@@' markup; it is hidden whenever the paragraph
     * container is used.
     */
    private AlignTextView tv_content;
    /**
     * Cached root view; onCreateView returns it unchanged when it exists, so a recreated view
     * keeps its loaded content and no second request is made.
     */
    private View mView;
    private BaseLoadingLayout mBaseLoadingLayout;
    /**
     * Read from ARG_CONFERENCE_ID in initArgument; Bundle.getInt yields 0 when the key is absent.
     */
    private int conference_id;
    public static final String ARG_CONFERENCE_ID = "arg_conference_id";
    private String client_am_team;
    private String conferenceName;
    private boolean isVIP;//是否是VIP
    private String showInfo;//报名成功的参会信息
    private String pay_type;
    private TextView tv_share;

    /**
     * Receives one inflated paragraph view per '@@@' section of the markup body.
     */
    private LinearLayout mContainer;
    /**
     * Holds one tag view per comma-separated label; it and header_tags become visible only when
     * addTags gets at least one label.
     */
    private FlowLayout mFlowLayout;
    private LinearLayout header_tags;
    /**
     * The two action buttons are rewritten by initFunctionButton after each detail load and by
     * onApplyCompletedV2 after each apply request, so their label, enabled state and listener
     * always reflect the last of those calls.
     */
    private TextView btn_left;
    private TextView btn_right;

    //是否显示'发送纪要到邮箱'按钮，非DOM账户需要
    private boolean showSend2Email = true;
    private String emailMsg;
    /**
     * True only after a successful email lookup with from_db == 1; together with a non-empty
     * dbEmail it is what emailAvailable tests.
     */
    private boolean hasDbEmail;
    private String dbEmail;
    //会议详情正文中的图片集合，用于图片点击放大
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * Set by initFunctionButton to "completed", "preview" or "meetting"; it stays empty until the
     * first detail load. onApplyCompletedV2 reads it to choose the bought-summary buttons.
     */
    private String conferenceStatus = "";



    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        conference_id = arguments.getInt(ARG_CONFERENCE_ID);
        //是否是DOM账户
        client_am_team = SharedPreferenceHelper.getString("key_client_am_team");
        // TextUtils.equals accepts null, so a missing preference counts as not "DOM" and the
        // send-summary button stays allowed.
        showSend2Email = !TextUtils.equals(client_am_team, "DOM");
    }

    @Override
    public ConferenceDetailPresenter getPresenter() {
        return new ConferenceDetailPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A second call after the view exists skips inflation, lookups and both network requests.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_conference_detail_new, null);
        kSHTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
        kSHTitleBar.setTitleText("凯盛会议");
        tv_conference_title = (TextView) mView.findViewById(R.id.tv_conference_title);
        mContainer = (LinearLayout) mView.findViewById(R.id.ll_container);
        tv_content = mView.findViewById(R.id.tv_content_para);
        mFlowLayout = (FlowLayout) mView.findViewById(R.id.fl_container);
        header_tags = mView.findViewById(R.id.header_tags);
        btn_left = mView.findViewById(R.id.btn_conference_left);
        btn_right = mView.findViewById(R.id.btn_conference_right);
        mBaseLoadingLayout = (BaseLoadingLayout) mView.findViewById(R.id.loadingLayout);
        tv_share = mView.findViewById(R.id.tv_share);
        // Starts the loading state before the requests; only onLoadConferenceDetailV2 ends it,
        // because the email callback never touches the loading layout.
        mBaseLoadingLayout.onLoadingStart();
        presenter.loadConferenceDetailV2(this, conference_id);
        presenter.queryLastEmail(this);
        // A reload repeats both requests, so the email state is refreshed along with the detail.
        mBaseLoadingLayout.setReloadingListener(new ReloadingListener() {
            @Override
            public void onReload() {
                presenter.loadConferenceDetailV2(ConferenceDetailFragment.this, conference_id);
                presenter.queryLastEmail(ConferenceDetailFragment.this);
            }
        });
        return mView;
    }

    /**
     * Builds the title as the badge text followed by conferenceName and lets SpanStyleHelper style
     * the leading badge part. conferenceName must already be set, which onLoadConferenceDetailV2
     * does just before the call. Example: charge tag "FREE" with name "Q3 call" gives the text
     * "免费Q3 call", with "免费" drawn on the free-badge colours.
     */
    private void setTitleWithTag(final ConferenceNewDetail data) {
        String tag = "";
        int bgColor = android.R.color.transparent;
        int solidColor = android.R.color.transparent;
        // An empty charge tag leaves both colours transparent. An unknown tag shows no label text
        // but uses the company-purchased colours.
        if (!TextUtils.isEmpty(data.getCharge_tag())) {
            switch (data.getCharge_tag()) {
                case "PAY"://付费
                    tag = "付费";
                    bgColor = R.color.bg_conference_bg_not_free;
                    solidColor = R.color.bg_conference_text_not_free;
                    break;
                case "FREE"://免费
                    tag = "免费";
                    bgColor = R.color.bg_conference_bg_free;
                    solidColor = R.color.bg_conference_text_free;
                    break;
                case "PAID"://已购
                    tag = "已购";
                    bgColor = R.color.bg_conference_bg_purchased;
                    solidColor = R.color.bg_conference_text_purchased;
                    break;
                case "PAY_MONTHLY"://包月
                    tag = "包月";
                    bgColor = R.color.bg_conference_bg_monthly;
                    solidColor = R.color.bg_conference_text_monthly;
                    break;
                case "COMPANY_PAID"://公司已购
                    tag = "公司已购";
                    bgColor = R.color.bg_conference_bg_client_purchased;
                    solidColor = R.color.bg_conference_text_client_purchased;
                    break;
                default:
                    bgColor = R.color.bg_conference_bg_client_purchased;
                    solidColor = R.color.bg_conference_text_client_purchased;
                    break;
            }
        }
        // The colour values are resource ids that getColor resolves, so the transparent defaults
        // come from android.R and the rest from the app's resources.
        tv_conference_title.setText(SpanStyleHelper.setLeftRoundText(
                context,
                tag + conferenceName,
                tag,
                getResources().getColor(bgColor),
                getResources().getColor(solidColor)));
    }

    @Override
    public void onLoadConferenceDetailV2(boolean isSuccess, final ConferenceNewDetail data) {
        if (isSuccess && data != null) {
            // isVIP is true only for the monthly tag; it lets summary requests skip the fee dialog
            // and blanks the fee line in the apply dialog.
            isVIP = TextUtils.equals(data.getCharge_tag(), "PAY_MONTHLY");
            conferenceName = data.getConference_name();
            setTitleWithTag(data);
            //清空图片集合
            urls.clear();
            // An empty body leaves both body views as the layout defines them and sets neither.
            if (!TextUtils.isEmpty(data.getContent())) {
                mContainer.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.GONE);
                // Markup form, e.g. "@@@Intro###Body<img>U</img>tail@@@Notes", where U begins with
                // "http". The split gives "", "Intro###Body<img>U</img>tail" and "Notes", and the
                // leading empty part is skipped. The second part becomes title "Intro", body text
                // "Bodytail" and one image U. "Notes" becomes a body with no title.
                if (data.getContent().startsWith("@@@")) {
                    String[] paragraphs = data.getContent().split("@@@");//切割正文
                    for (String paragraph : paragraphs) {
                        if (!TextUtils.isEmpty(paragraph)) {
                            String[] temp = paragraph.split("###");//拆分隶属于同一段落的小标题与正文
                            LinearLayout conference_paragph = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.conference_paragph, null);
                            TextView tv_conference_content = (TextView) conference_paragph.findViewById(R.id.tv_conference_content);
                            // Only one or two '###' parts are rendered. Java's split drops
                            // trailing empties, so "Intro###" yields one element and "Intro" is
                            // shown as body text, not as a title.
                            if (temp.length == 2) {
                                //拆分小标题与正文
                                ((TextView) conference_paragph.findViewById(R.id.tv_conference_title)).setText(TextUtils.isEmpty(temp[0]) ? "" : temp[0].replaceAll("\n", ""));
                                // Text before the first "<img>" is plain text. Each later piece
                                // starts with an image URL closed by "</img>", followed by more
                                // text.
                                String[] tr_text = temp[1].split("<img>");
                                //正文图片展示
                                StringBuilder text = new StringBuilder();
                                if (tr_text.length > 0) {
                                    for (String s : tr_text) {
                                        if (!TextUtils.isEmpty(s)) {
                                            if (s.startsWith("http")) {//图片
                                                // A piece that starts with "http" but lacks "</img>"
                                                // is kept whole as text and gets no image.
                                                int end = s.indexOf("</img>");
                                                if (end != -1) {
                                                    String url = s.substring(0, end);
                                                    urls.add(url);
                                                    // Images are appended after the paragraph's inflated
                                                    // title and content views, so every image of a
                                                    // paragraph sits below its joined text, in document
                                                    // order.
                                                    conference_paragph.addView(addImage(url, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The click looks up this URL in the shared urls
                                                            // list at click time, so the viewer opens at its
                                                            // position among all body images of the last load.
                                                            jumpBigImage(urls, url);
                                                        }
                                                    }));
                                                    // Removing the URL and its closing tag leaves the
                                                    // text that followed the image, which is joined to
                                                    // the neighbouring text with no separator.
                                                    s = s.replace(url + "</img>", "");
                                                    text.append(s);
                                                } else {
                                                    text.append(s);
                                                }
                                            } else
                                                text.append(s);
                                        }
                                    }
                                    tv_conference_content.setText(text);
                                }
                            } else if (temp.length == 1) {
                                //正文图片展示
                                String[] tr_text = temp[0].split("<img>");
                                // Same image and text handling as the two-part branch, but the
                                // whole section is body text and the subtitle view is left unset.
                                StringBuilder text = new StringBuilder();
                                if (tr_text.length > 0) {
                                    for (String s : tr_text) {
                                        if (!TextUtils.isEmpty(s)) {
                                            if (s.startsWith("http")) {//图片
                                                int end = s.indexOf("</img>");
                                                if (end != -1) {
                                                    String url = s.substring(0, end);
                                                    urls.add(url);
                                                    conference_paragph.addView(addImage(url, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            jumpBigImage(urls, url);
                                                        }
                                                    }));
                                                    s = s.replace(url + "</img>", "");
                                                    text.append(s);
                                                } else {
                                                    text.append(s);
                                                }
                                            } else
                                                text.append(s);
                                        }
                                    }
                                    tv_conference_content.setText(text);
                                }
                            }
                            // Paragraphs are added in the order they appear in the content.
                            mContainer.addView(conference_paragph);
                        }
                    }
                } else {
                    tv_content.setVisibility(View.VISIBLE);
                    mContainer.setVisibility(View.GONE);
                    // Html.FROM_HTML_MODE_LEGACY needs API 24, which is the first level above M;
                    // older devices use the one-argument fromHtml.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
                        tv_content.setText(Html.fromHtml(data.getContent(), Html.FROM_HTML_MODE_LEGACY));
                    }else
                        tv_content.setText(Html.fromHtml(data.getContent()));
                }
            }
            //根据状态显示不同按钮并设置相应点击事件
            initFunctionButton(data);
            // Each load builds a fresh share payload from the conference name and link and
            // replaces the share click listener.
            final ClientContentShareBean bean = new ClientContentShareBean("凯盛会议", data.getConference_name(), "", data.getLink());
            tv_share.setOnClickListener(v -> DialogV2Util.showShareDialog(context, bean, new OnShareEventListener() {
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
            }));
            // Labels are comma-separated: "A,B" gives two tags, and a trailing comma adds nothing
            // because split drops trailing empties.
            if (!TextUtils.isEmpty(data.getConference_label()))
                addTags(data.getConference_label().split(","));
        }
        // Called on success and on failure, so the loading layout always leaves its loading state;
        // the success flag decides which state it shows next.
        mBaseLoadingLayout.onLoadingCompleted(isSuccess);
    }

    /**
     * Clears the flow layout first so that a repeated load replaces the tags instead of adding to
     * them; an empty array leaves the tag area as it was.
     */
    private void addTags(String[] labels) {
        if (labels != null && labels.length != 0) {
            mFlowLayout.setVisibility(View.VISIBLE);
            header_tags.setVisibility(View.VISIBLE);
            mFlowLayout.removeAllViews();
            for (int i = 0; i < labels.length; i++) {
                View tag = LayoutInflater.from(context).inflate(R.layout.layout_tag_conference, null);
                TextView textView = (TextView) tag.findViewById(R.id.tv_evaluate_tag);
                textView.setText(labels[i]);
                // Copies the loop index into a local the lambda can capture; each tag searches for
                // its own label text.
                int index = i;
                textView.setOnClickListener(v -> jumpSearchConference(labels[index]));
                mFlowLayout.addView(tag);
            }
        }
    }

    /**
     * Uses two loaders on one URL: Glide only measures the image so that getOutline can size the
     * view, and CPVImageLoader draws it with a placeholder on error. Until the Glide callback
     * fires, the view has no layout params of its own.
     */
    private ImageView addImage(String url, View.OnClickListener onClickListener) {
        final ImageView imageView = new ImageView(context);
        imageView.setOnClickListener(onClickListener);
        getOutline(url, imageView);
        CPVImageLoader.getInstance()
                .load(context, url)
                .setErrorImage(R.drawable.icon_place_holder_default)
                .into(imageView);
        return imageView;
    }

    private void getOutline(String url, final ImageView imageView) {
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                setImageParams(imageView, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
            }
        });
    }

    /**
     * Width is the window width minus 26dp, and the height keeps the aspect ratio by integer
     * division. Example: a 1080px window at density 3 gives 1080 − 78 = 1002px; an 800×600 image
     * gets 600 × 1002 / 800 = 751px. The 13dp side margins add up to the 26dp taken off, so the
     * image spans the window.
     */
    private void setImageParams(ImageView imageView, int width, int height) {
        //按屏幕宽度等比缩放
        int windowWidth = DeviceUtil.getWindowWidth();
        int window_wid = windowWidth - DeviceUtil.getPixelFromDip(context, 26f);
        int image_height = height * window_wid / width;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                window_wid, image_height);
        int margin_25 = DeviceUtil.getPixelFromDip(context, 13f);
        int margin_14 = DeviceUtil.getPixelFromDip(context, 7f);
        params.setMargins(margin_25, margin_14, margin_25, margin_14);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    //跳转到大图展示页面
    private void jumpBigImage(ArrayList<String> imageUrls, String url) {
        // indexOf returns the first match, so a URL that appears twice always opens at its first
        // position; a URL missing from the list does nothing.
        int index = imageUrls.indexOf(url);
        if (index == -1) return;
        Bundle bundle = new Bundle();
        // Passes the whole list together with the start index so the viewer can page through every
        // body image.
        bundle.putStringArrayList("imageUrls", imageUrls);
        bundle.putInt("index", index);
        context.jumpContainerActivity(BigImageFragment.class, bundle);
    }

    /**
     * One-button notice whose confirm callback does nothing, used whenever no registered email is
     * available.
     */
    private void showNoEmail(String msg) {
        DialogV2Util.showSingleLineAlertDialog(
                context, "提示",
                msg,
                "确定", false, () -> {
                });
    }

    /**
     * An empty title falls back to "提示" and an empty button label to "确定"; the callback does
     * nothing.
     */
    private void showSend(String title, String msg, String button) {
        DialogV2Util.showSingleLineAlertDialog(
                context,
                TextUtils.isEmpty(title)?"提示":title,
                msg,
                TextUtils.isEmpty(button) ? "确定" : button,
                false,
                () -> {
                });
    }

    /**
     * Both parts are needed: a successful lookup that is not from the database, or an empty
     * address, counts as no email.
     */
    private boolean emailAvailable() {
        return hasDbEmail && !TextUtils.isEmpty(dbEmail);
    }

    /**
     * This and the next five dialogs follow one pattern: with no usable email they show the
     * no-email text and stop; otherwise they show a message that names dbEmail where the format
     * has a slot.
     */
    private void showConferenceApplied() {

        if (!emailAvailable()) {
            showNoEmail("凯盛正在处理您的报名请求！由于您未在凯盛登记邮箱，无法发送邮件，请与您的客户经理联系。");
            return;
        }
        showSend("",String.format("凯盛正在处理您的报名请求！若报名成功，会将参会信息发送到：%s", dbEmail), "知道了");
    }

    private void showConferenceApproved() {
        if (!emailAvailable()) {
            showNoEmail("报名成功，由于您未在凯盛登记邮箱，无法发送邮件，请与您的客户经理联系。");
            return;
        }
        showSend("报名成功", String.format("报名成功，稍后会将参会信息发送到：%s", dbEmail), "知道了");
    }

    /**
     * Wording for a summary booking request, as opposed to showMoMGetApplied, which covers a
     * request to get an existing summary.
     */
    private void showMomApplied() {
        if (!emailAvailable()) {
            showNoEmail("凯盛正在处理您的预约请求！由于您未在凯盛登记邮箱，会议资料完成整理后无法发送邮件，请与您的客户经理联系。");
            return;
        }

        showSend("",String.format("凯盛正在处理您的预约请求！若预约成功，会议资料完成整理后发送到：%s", dbEmail), "知道了");
    }

    private void showMomAppliedSuccess() {
        if (!emailAvailable()) {
            showNoEmail("预约成功，由于您未在凯盛登记邮箱，会议资料完成整理后无法发送邮件，请与您的客户经理联系。");
            return;
        }
        showSend("预约成功", String.format("相关材料完成整理后发送到：%s", dbEmail), "知道了");
    }

    private void showMoMGetApplied() {
        if (!emailAvailable()) {
            showNoEmail("凯盛正在处理您的获取请求！由于您未在凯盛登记邮箱，若获取成功无法发送邮件，请与您的客户经理联系。");
            return;
        }

        showSend("",String.format("凯盛正在处理您的获取请求！若获取成功，相关资料会发送到：%s", dbEmail), "知道了");
    }

    /**
     * Unlike the other success dialogs, this one does not name the address in its message.
     */
    private void showMomApproved() {
        if (!emailAvailable()) {
            showNoEmail("获取成功，由于您未在凯盛登记邮箱，会议资料无法通过邮件发送，请与您的客户经理联系。");
            return;
        }
        showSend("提示","会议纪要获取成功。", "知道了");
    }

    /**
     * The email check happens before the request, so no send is attempted without an address; the
     * result arrives in onSendCompleted.
     */
    private void sendEmailAction() {
        if (!emailAvailable()) {
            showNoEmail("由于您未在凯盛登记邮箱，无法发送邮件，请与您的客户经理联系。");
            return;
        }
        presenter.sendEmailAfterApply(this, conference_id);
    }

    @SuppressWarnings("all")
    @Override
    public void onApplyCompletedV2(boolean isSuccess, TaskDetail detail, boolean getMom, String msg) {
        if (isSuccess) {
            if (detail == null) {
                return;
            }
            btn_right.setVisibility(View.GONE);
            btn_left.setVisibility(View.GONE);
            //初始化悬浮按钮状态
            String status = detail.getStatus();
            switch (status) {
                // A pending registration disables the left button so it cannot be sent twice, then
                // explains where confirmation will go.
                case "CONFERENCE_APPLY":
                    //报名请求中
                    btn_left.setVisibility(View.VISIBLE);
                    btn_left.setEnabled(false);
                    btn_left.setText("正在确认报名请求");
                    //报名，提示获取邮件
                    showConferenceApplied();
                    break;
                // Falls through to the reload under COMPLETED; both buttons stay hidden until that
                // load runs initFunctionButton again.
                case "CONFERENCE_APPLY_SUCCEEDED":
                    //报名成功
                case "COMPLETED"://纪要
                    //刷新会议记录详情
                    presenter.loadConferenceDetailV2(this, conference_id);
                    break;
                case "SUMMARY_APPLY"://预约纪要
                    //纪要预约申请中
                    btn_left.setVisibility(View.VISIBLE);
                    btn_left.setEnabled(false);
                    btn_left.setText("正在确认预约请求");
                    //预约纪要，提示获取纪要
                    if (getMom) {
                        showMoMGetApplied();
                    } else {
                        showMomApplied();
                    }
                    break;
                case "SUMMARY_BOUGHT"://已购纪要
                    // The result depends on conferenceStatus from the last detail load: after the
                    // end it offers sending and viewing the summary, before the end it shows the
                    // booked state and opens its dialog at once.
                    btn_left.setVisibility(showSend2Email ? View.VISIBLE : View.GONE);
                    btn_left.setEnabled(true);
                    if (TextUtils.equals(conferenceStatus, "completed")){
                        btn_right.setEnabled(true);
                        btn_right.setVisibility(View.VISIBLE);
                        btn_right.setText("查看纪要");
                        // Uses conferenceName as set by the last successful detail load.
                        btn_right.setOnClickListener(v ->jumpConferenceContent(conference_id, conferenceName));
                        btn_left.setText("发送纪要到邮箱");
                        btn_left.setOnClickListener(v -> sendEmailAction());
                    }else{
                        btn_left.setText("预约成功");
                        //预约成功
                        btn_left.setOnClickListener(v -> showMomAppliedSuccess());
                        showMomAppliedSuccess();
                    }
                    break;
                case "COMPLIANCE_EXCEPTION":
                    btn_left.setVisibility(View.VISIBLE);
                    btn_left.setEnabled(false);
                    btn_left.setText("合规异常");
                    break;
                case "FAILED":
                case "CANCELED":
                // FAILED, CANCELED and any status not listed above all end in the same disabled
                // failure label.
                default:
                    btn_left.setVisibility(View.VISIBLE);
                    btn_left.setEnabled(false);
                    btn_left.setText("申请失败");
                    break;
            }
        } else {
            // On failure with a detail, only the two pending statuses raise a toast; any other
            // status gives no feedback.
            if (detail != null) {
                switch (detail.getStatus()) {
                    case "CONFERENCE_APPLY":
                        //报名失败
                        showToast("报名失败");
                        break;
                    case "SUMMARY_APPLY":
                        //预约纪要失败
                        showToast("获取失败");
                        break;
                }
            } else {
                // With no detail, the presenter's message is preferred, and "获取失败" is used only
                // when it is empty.
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                } else {
                    showToast("获取失败");
                }

            }
        }
    }

    @SuppressWarnings("all")
    @Override
    public void onSendCompleted(boolean isSuccess, String msg) {
        if (isSuccess) {
            countTime();
            showSend("", String.format("已将会议资料发送到邮箱：%s", dbEmail), "知道了");
        } else {
            DialogV2Util.showSingleLineAlertDialog(
                    context, "提示",
                    msg,
                    "确定", false, () -> {
                    });
        }
    }

    @Override
    public void onLoadEmailCompleted(boolean isSuccess, ConferenceEmail email) {
        if (isSuccess) {
            hasDbEmail = email.getFrom_db() == 1;
        }
        emailMsg = isSuccess?email.getEmail(): "";
        dbEmail = isSuccess && email != null ? email.getEmail() : "";
    }

    private void initFunctionButton(final ConferenceNewDetail data) {
        // isFree holds for charge type FREE, or for FREE_AFTER_TWELVE_MONTHS once 31536000000 ms
        // (365 days) have passed since the start time. The start time is in seconds, hence the
        // multiplication by 1000L.
        boolean isFree = false;
        pay_type = data.getPay_type();
        //免费，或满十二个月后免费
        if (TextUtils.equals(data.getCharge_type(), "FREE")
                ||(TextUtils.equals(data.getCharge_type(), "FREE_AFTER_TWELVE_MONTHS")
                && System.currentTimeMillis() - data.getStart_time() * 1000L >= 31536000000L))
            isFree = true;
        // isStart needs strictly more than 15 minutes after the start. For a 10:00 start, 10:15:00
        // still counts as preview and 10:15:01 as "meetting".
        boolean isStart = System.currentTimeMillis() - data.getStart_time() * 1000L > 15 * 60 * 1000;
        // The end time is checked first, so a conference that has ended is "completed" whatever
        // isStart says.
        if (System.currentTimeMillis() >= data.getEnd_time() * 1000L) {
            conferenceStatus = "completed";
        }
        else if (!isStart){
            conferenceStatus = "preview";
        }
        else {
            conferenceStatus = "meetting";
        }
        TaskDetail contact_task = data.getContact_task_for_contact();
        showInfo = TextUtils.isEmpty(data.getShow_info()) ? "" : data.getShow_info();
        // A null task and an empty status both count as no task, which is what opens the request
        // buttons below.
        String mTaskStatus = contact_task != null ? contact_task.getStatus() : "";
        switch (conferenceStatus){
            case "summary":
                btn_left.setVisibility(View.VISIBLE);
                btn_right.setVisibility(View.GONE);
            // Java picks the matching case label wherever it is placed; default sits in the
            // middle, but "completed", "preview" and "meetting" still reach their own cases.
            default:
                btn_left.setVisibility(View.GONE);
                btn_right.setVisibility(View.GONE);
                break;
            case "completed":
                //会议已结束
                if (TextUtils.isEmpty(mTaskStatus)) {
                    btn_left.setVisibility(View.VISIBLE);
                    btn_right.setVisibility(View.GONE);
                    btn_left.setText("获取纪要");
                    if (isFree) {
                        btn_left.setOnClickListener(v -> presenter.applyConferenceV2(ConferenceDetailFragment.this, conference_id,
                                "SUMMARY_APPLY", pay_type, true));
                    } else {
                        btn_left.setOnClickListener(v -> {
                            if (isVIP) {
                                presenter.applyConferenceV2(ConferenceDetailFragment.this, conference_id,
                                        "SUMMARY_APPLY", pay_type, true);

                            } else {
                                // The fee is printed with two decimals: a fee of 1.5 shows as
                                // "1.50小时/纪要". Only the right-hand button sends the request.
                                DialogV2Util.showObtainConferenceDialog(context, "获取纪要", "取消", "确认获取", "", "费用详情：",
                                        String.format("%.2f小时/纪要", data.getConference_fee()),
                                        "", "", new DialogV2Util.OnDialogClick3Listener() {
                                            @Override
                                            public void onLeft() {

                                            }

                                            @Override
                                            public void onMiddle() {

                                            }

                                            @Override
                                            public void onRight() {
                                                presenter.applyConferenceV2(ConferenceDetailFragment.this, conference_id,
                                                        "SUMMARY_APPLY", pay_type, true);
                                            }
                                        }, true);
                            }
                        });
                    }
                }
                else {
                    if (TextUtils.equals(mTaskStatus, "CONFERENCE_APPLY")) {
                        btn_left.setEnabled(false);
                        btn_left.setText("正在确认报名请求");
                    } else if (TextUtils.equals(mTaskStatus, "SUMMARY_APPLY")) {
                        btn_left.setEnabled(false);
                        btn_left.setText("正在确认预约请求");
                    } else if (TextUtils.equals(mTaskStatus, "CONFERENCE_APPLY_SUCCEEDED")
                            || TextUtils.equals(mTaskStatus, "SUMMARY_BOUGHT")
                            || TextUtils.equals(mTaskStatus, "COMPLETED")) {
                        //纪要已经发布
                        if (data.isIs_mom_file_published()) {
                            // A published summary allows sending it to email (hidden for DOM
                            // accounts) and viewing it, and viewing uses the loaded detail's own
                            // id and name.
                            btn_left.setVisibility(showSend2Email ? View.VISIBLE : View.GONE);
                            btn_left.setOnClickListener(v -> sendEmailAction());
                            btn_left.setText("发送纪要到邮箱");
                            btn_right.setVisibility(View.VISIBLE);
                            btn_right.setText("查看纪要");
                            btn_right.setOnClickListener(v -> jumpConferenceContent(data.getId(), data.getConference_name()));
                        }
                        //纪要未发布时显示预约成功
                        else {
                            // With the summary not yet published, only the right button shows the
                            // booked state, and a tap reopens the success dialog.
                            btn_left.setVisibility(View.GONE);
                            setRightButtonForBookSummarySuccess();
                        }
                    } else if (TextUtils.equals(mTaskStatus, "FAILED")) {
                        btn_left.setEnabled(false);
                        btn_left.setText("获取失败");
                    } else if (TextUtils.equals(mTaskStatus, "CANCELED")) {
                        btn_left.setEnabled(false);
                        btn_left.setText("申请参会或获取纪要失败");
                    } else if (TextUtils.equals(mTaskStatus, "COMPLIANCE_EXCEPTION")) {
                        btn_left.setEnabled(false);
                        btn_left.setText("合规异常");
                    } else {
                        btn_left.setEnabled(false);
                        btn_left.setText("获取失败");
                    }
                }
                break;
            case "preview":
                //预览时间段
                if (TextUtils.isEmpty(mTaskStatus)) {
                    // Before the 15-minute mark and with no task, the user may register; the right
                    // button stays hidden.
                    setLeftButtonForApply(data);
                    btn_right.setVisibility(View.GONE);
                } else {
                    btn_left.setVisibility(View.VISIBLE);
                    btn_right.setVisibility(View.GONE);
                    if (TextUtils.equals(mTaskStatus, "CONFERENCE_APPLY")) {
                        btn_left.setEnabled(false);
                        btn_left.setText("正在确认报名请求");
                    } else if (TextUtils.equals(mTaskStatus, "SUMMARY_APPLY")) {
                        btn_left.setEnabled(false);
                        btn_left.setText("正在确认预约请求");
                    } else if (TextUtils.equals(mTaskStatus, "CONFERENCE_APPLY_SUCCEEDED")
                            || TextUtils.equals(mTaskStatus, "COMPLETED")) {
                        btn_left.setEnabled(true);
                        btn_left.setText("查看参会信息");
                        btn_left.setOnClickListener(v -> {
                            // On API 24 and up the show info is parsed as compact HTML; older
                            // devices use TextUtil's spannable conversion.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            DialogV2Util.showSingleBtnSpannableScrollableDialogV2(context, "报名成功",
                                    Html.fromHtml(data.getShow_info(), Html.FROM_HTML_MODE_COMPACT),
                                    "知道了",null);
                            else DialogV2Util.showSingleBtnSpannableScrollableDialog(context, "报名成功",
                                    TextUtil.getSpannableStr(context, data.getShow_info()),
                                    "知道了",null);
                        });
                    } else if (TextUtils.equals(mTaskStatus, "SUMMARY_BOUGHT")) {
                        // Having booked the summary still lets the user register, so both the
                        // apply button and the booked notice are shown.
                        setLeftButtonForApply(data);
                        setRightButtonForBookSummarySuccess();
                    } else if (TextUtils.equals(mTaskStatus, "FAILED")) {
                        btn_left.setEnabled(false);
                        btn_left.setText("申请失败");
                    } else if (TextUtils.equals(mTaskStatus, "CANCELED")) {
                        btn_left.setEnabled(false);
                        btn_left.setText("申请参会或预约纪要失败");
                    } else if (TextUtils.equals(mTaskStatus, "COMPLIANCE_EXCEPTION")) {
                        btn_left.setEnabled(false);
                        btn_left.setText("合规异常");
                    } else {
                        btn_left.setEnabled(false);
                        btn_left.setText("获取失败");
                    }
                }
                break;
            case "meetting":
                //会议开始15分钟后至会议结束
                if (TextUtils.isEmpty(mTaskStatus)) {
                    btn_left.setVisibility(View.VISIBLE);
                    btn_right.setVisibility(View.GONE);
                    btn_left.setText("预约纪要");
                    btn_left.setOnClickListener(v -> {
                        if (isVIP) {
                            presenter.applyConferenceV2(ConferenceDetailFragment.this, conference_id, "SUMMARY_APPLY", pay_type, true);

                        } else {
                            DialogV2Util.showObtainConferenceDialog(context,
                                    "发送纪要", "取消", "确认预约", "", "费用详情：",
                                    String.format("%.2f小时/纪要", data.getConference_fee()),
                                    "发送纪要：", "会议结束后3-5个工作日内", new DialogV2Util.OnDialogClick3Listener() {
                                        @Override
                                        public void onLeft() {

                                        }

                                        @Override
                                        public void onMiddle() {

                                        }

                                        @Override
                                        public void onRight() {
                                            presenter.applyConferenceV2(ConferenceDetailFragment.this, conference_id, "SUMMARY_APPLY", pay_type, true);
                                        }
                                    }, true);
                        }
                    });
                } else {
                    if (TextUtils.equals(mTaskStatus, "CONFERENCE_APPLY")) {
                        btn_left.setEnabled(false);
                        btn_left.setText("正在确认报名请求");
                    } else if (TextUtils.equals(mTaskStatus, "SUMMARY_APPLY")) {
                        btn_left.setEnabled(false);
                        btn_left.setText("正在确认预约请求");
                    } else if (TextUtils.equals(mTaskStatus, "CONFERENCE_APPLY_SUCCEEDED") || TextUtils.equals(mTaskStatus, "COMPLETED")) {
                        btn_left.setEnabled(true);
                        btn_left.setText("查看参会信息");
                        btn_left.setOnClickListener(v -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                DialogV2Util.showSingleBtnSpannableScrollableDialogV2(context, "报名成功",
                                        Html.fromHtml(data.getShow_info(), Html.FROM_HTML_MODE_COMPACT),
                                        "知道了", null);
                            } else DialogV2Util.showSingleBtnSpannableScrollableDialog(context, "报名成功",
                                    TextUtil.getSpannableStr(context, data.getShow_info()),
                                    "知道了", null);
                        });
                    } else if (TextUtils.equals(mTaskStatus, "SUMMARY_BOUGHT")) {
                        // The button stays enabled so the booked-success dialog can be reopened.
                        btn_left.setEnabled(true);
                        btn_left.setText("预约成功");
                        btn_left.setOnClickListener(v -> showMomAppliedSuccess());
                    } else if (TextUtils.equals(mTaskStatus, "FAILED")) {
                        btn_left.setEnabled(false);
                        btn_left.setText("申请参会或预约纪要失败");
                    } else if (TextUtils.equals(mTaskStatus, "CANCELED")) {
                        btn_left.setEnabled(false);
                        btn_left.setText("申请参会或预约纪要失败");
                    } else if (TextUtils.equals(mTaskStatus, "COMPLIANCE_EXCEPTION")) {
                        btn_left.setEnabled(false);
                        btn_left.setText("合规异常");
                    } else {
                        btn_left.setEnabled(false);
                        btn_left.setText("获取失败");
                    }
                }
                break;
        }
    }

    /**
     * Shared by the completed and preview phases to show the booked-summary state, with a tap
     * opening the success dialog.
     */
    private void setRightButtonForBookSummarySuccess() {
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("您已预约纪要");
        btn_right.setOnClickListener(v -> showMomAppliedSuccess());
    }

    /**
     * The dialog shows the fee (blank for VIP) and the start time converted from seconds.
     * Confirming sends a CONFERENCE_APPLY request with false as the last argument, where summary
     * requests pass true, and disables the button at once so it cannot be pressed again before
     * onApplyCompletedV2 relabels it.
     */
    private void setLeftButtonForApply(final ConferenceNewDetail data) {
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setText("报名参会");
        btn_left.setOnClickListener(v -> {
            DialogV2Util.showObtainConferenceDialog(context, "报名参会", "取消",
                    "确认报名", "", "费用详情：", isVIP ? "" : String.format("%.2f小时/参会（附赠会议纪要）", data.getConference_fee()),
                    "", DateUtil.getFullTimeYMDHMS(data.getStart_time() * 1000L), new
                            DialogV2Util.OnDialogClick3Listener() {
                                @Override
                                public void onLeft() {

                                }

                                @Override
                                public void onMiddle() {

                                }

                                @Override
                                public void onRight() {
                                    presenter.applyConferenceV2(ConferenceDetailFragment.this,
                                            conference_id, "CONFERENCE_APPLY", pay_type, false);
                                    btn_left.setEnabled(false);
                                }
                            }, true);
        });
    }

    /**
     * Opens the summary content screen and passes the id and title under the keys that screen's
     * bundle uses.
     */
    public void jumpConferenceContent(int conference_id, String conference_name) {
        Bundle bundle = new Bundle();
        bundle.putInt(ConferenceRecordContentFragment.ARG_CONFERENCE_ID, conference_id);
        bundle.putString("arg_conference_title", conference_name);
        context.jumpContainerActivity(ConferenceRecordContentFragment.class, bundle);
    }

    /**
     * interval(0, 1s).take(10) emits 0 to 9, and the map turns these into 9 down to 0, so the
     * label counts from "再次发送9秒" to "再次发送0秒" over about nine seconds. The stream then completes
     * and onCompleted restores the blue send button and its listener. doOnSubscribe sits below
     * subscribeOn, so it greys out the button on the calling thread when the subscription starts.
     */
    private void countTime() {
        Subscription subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(10)
                .map(aLong -> 9-aLong)
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe(() -> {
                    btn_left.setEnabled(false);
                    btn_left.setTextColor(getResources().getColor(R.color.button_grey));
                    btn_left.setBackground(getResources().getDrawable(R.drawable.bg_grey_stroke_circle));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        btn_left.setText("发送纪要到邮箱");
                        btn_left.setTextColor(getResources().getColor(R.color.conference_text_blue));
                        btn_left.setBackground(getResources().getDrawable(R.drawable.bg_blue_stroke_circle));
                        btn_left.setEnabled(true);
                        btn_left.setOnClickListener(v -> sendEmailAction());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        btn_left.setText(("再次发送"+ aLong +"秒"));
                    }
                });
        // The subscription is registered with the base fragment through addSubscription.
        addSubscription(subscribe);
    }

    /**
     * 跳转到搜索标签的会议列表
     */
    private void jumpSearchConference(String content){
        // Passes the tapped label text as the search query of the conference search list.
        Bundle bundle = new Bundle();
        bundle.putString("arg_search_content",content);
        context.jumpContainerActivity(ConferenceSearchListFragment.class, bundle);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen event on every resume, including returns from the image viewer, summary
        // or search screens.
        Statistic.onEvent(context, "B-07");
    }
}
