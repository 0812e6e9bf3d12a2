/*
 * Shows one topic's detail page. onCreateView builds the layout once, shows a loading state and
 * asks HotDetailPresenter for the topic by id, and the presenter answers through the
 * HotDetailCallback methods. onLoadTopicDetail fills in the title, like heart, share action and
 * body, and picks the summary button's label and click action from the contact status. The body is
 * split on marker strings into titled paragraphs with inline images, whose URLs go into one shared
 * list so that a tapped image opens a full-screen viewer at its index. Like toggles and purchase
 * requests go back through the presenter and return through onUpdateCompleted and
 * onPurchaseCompleted.
 */
package com.prirovio.android.expert.module.client.hot.view;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.BigImageFragment;
import com.prirovio.android.expert.module.client.hot.presenter.HotDetailPresenter;
import com.prirovio.android.expert.module.client.model.TopicHotContact;
import com.prirovio.android.expert.module.client.model.TopicNewDetail;
import com.prirovio.android.expert.module.infomation.bean.TopicMsgEvent;
import com.prirovio.android.expert.share.ClientContentShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;
import com.prirovio.android.expert.util.AnimationUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogV2Util;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;
import com.prirovio.android.expert.widget.dataloadingview.ReloadingListener;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HotDetailFragment extends BaseFragment<HotDetailPresenter> implements HotDetailPresenter.HotDetailCallback {

    /**
     * Bundle keys read by initArgument, together with ARG_PAGE_TYPE; whoever builds this
     * fragment's arguments must use these same keys.
     */
    public static final String ARG_PRIROVIO_33_ID = "prirovio33id";
    public static final String ARG_PRIROVIO_33_POSITION = "prirovio33position";
    private int id;
    private int position;
    private View mView;
    private BaseLoadingLayout mBaseLoadingLayout;
    private TextView tv_contact;
    private TextView tv_title;
    private LinearLayout mContainer;
    private String title;
    private RelativeLayout rl_share;
    private ImageView iv_heart;
    private RelativeLayout rl_interesting;
    /**
     * Like state as 0 or 1, set from the detail's like status ("YES" gives 1) and flipped after
     * each successful update.
     */
    private int likeStatus;
    /**
     * Image URLs in the order they appear in the body; cleared before each parse and passed whole
     * to the big-image viewer along with the tapped image's index.
     */
    private ArrayList<String> urls = new ArrayList<>();

    public static final String ARG_PAGE_TYPE = "arg_page_type";
    /**
     * Page type from the arguments, passed on in the TopicMsgEvent posted after a like change.
     */
    private int type;

    /**
     * 获取参数
     *
     * @param bundle
     */
    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // Bundle.getInt returns 0 for a missing key, so absent arguments give an id, position and
        // type of 0 rather than an error.
        this.id = bundle.getInt(ARG_PRIROVIO_33_ID);
        this.position = bundle.getInt(ARG_PRIROVIO_33_POSITION);
        type = bundle.getInt(ARG_PAGE_TYPE);
    }

    @Override
    public HotDetailPresenter getPresenter() {
        return new HotDetailPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the view already built when the fragment's view is created again, so the layout
        // is not re-inflated and the detail is not fetched a second time.
        if (mView != null) {
            return mView;
        }
        // Inflated without a parent, so the layout params of the XML root are not resolved against
        // the container.
        mView = inflater.inflate(R.layout.fragment_hot_detail, null);
        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        mContainer = (LinearLayout) mView.findViewById(R.id.ll_container);
        rl_share = (RelativeLayout) mView.findViewById(R.id.rl_share);
        iv_heart = (ImageView) mView.findViewById(R.id.iv_interesting);
        rl_interesting = (RelativeLayout) mView.findViewById(R.id.rl_interesting);
        tv_contact = (TextView) mView.findViewById(R.id.tv_contact);
        mBaseLoadingLayout = (BaseLoadingLayout) mView.findViewById(R.id.loadingLayout);
        // Starts with a grey button that has no click action, so nothing can be tapped before the
        // contact status is known.
        setButtonStatus(false, "获取纪要全文", null);
        mBaseLoadingLayout.onLoadingStart();
        presenter.onLoadTopicDetail(HotDetailFragment.this, id);
        // The loading layout's retry sends the same request with the same id, and the result again
        // arrives through onLoadTopicDetail.
        mBaseLoadingLayout.setReloadingListener(new ReloadingListener() {
            @Override
            public void onReload() {
                presenter.onLoadTopicDetail(HotDetailFragment.this, id);
            }
        });
        return mView;
    }

    /**
     * 设置按钮参数
     *
     * @param status
     */
    private void setButtonStatus(boolean status, String title, View.OnClickListener onClickListener) {
        // The status flag only picks colours: true gives blue text and a blue outline, false gives
        // grey. The listener is set separately, so a grey button can still respond (the failed and
        // pending states do), and null leaves no click action.
        tv_contact.setText(title);
        tv_contact.setTextColor(getResources().getColor(status ? R.color.conference_tag_text_blue : R.color.button_grey));
        tv_contact.setBackground(getResources().getDrawable(status ? R.drawable.bg_blue_stroke_circle : R.drawable.bg_grey_stroke_circle));
        tv_contact.setOnClickListener(onClickListener);
    }

    /**
     * 访谈详情获取回调
     *
     * @param success
     * @param topicNewDetail
     */
    @Override
    public void onLoadTopicDetail(boolean success, final TopicNewDetail topicNewDetail) {
        // On failure or a null detail no view is touched; only the loading layout is told the
        // outcome at the end.
        if (success && topicNewDetail != null) {
            title = topicNewDetail.getTitle();
            tv_title.setText(title);
            tv_title.setTypeface(Typeface.DEFAULT_BOLD);
            likeStatus = TextUtils.equals(topicNewDetail.getLike_status(), "YES") ? 1 : 0;
            iv_heart.setImageDrawable(getResources().getDrawable(likeStatus == 0 ? R.drawable.icon_topic_bottom_un_heart : R.drawable.icon_topic_bottom_red_heart));
            // The lambda reads the likeStatus field when tapped, not when the listener is set, so
            // it always sends the current value to the presenter.
            rl_interesting.setOnClickListener((View v) -> {
                        presenter.updateLikeStatus(this, topicNewDetail.getId(), likeStatus, position);
                    }
            );
            // Cleared before parsing so a reload does not keep URLs from the previous result,
            // which would shift the indices handed to the image viewer.
            urls.clear();
            if (!TextUtils.isEmpty(topicNewDetail.getContent())) {
                initParagraph(topicNewDetail.getContent());
            }
            // The share dialog receives the title and link, and each of the three outcomes is
            // reported with a toast.
            final ClientContentShareBean shareBean = new ClientContentShareBean("访谈主题", topicNewDetail.getTitle(), "", topicNewDetail.getLink());
            rl_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogV2Util.showShareDialog(context, shareBean, new OnShareEventListener() {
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
                    });
                }
            });
            // A missing contact means no request was made yet, so the button turns blue and starts
            // a purchase for this id.
            TopicHotContact topic_hot_contact = topicNewDetail.getTopic_hot_contact();
            if (topic_hot_contact == null) {
                setButtonStatus(true, "获取纪要全文", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.purchasePrirovio33(HotDetailFragment.this, id);
                    }
                });
            } else {
                if (topic_hot_contact.getStatus() != null) {
                    // A status outside the four handled values matches no case and leaves the
                    // button grey with no click action.
                    switch (topic_hot_contact.getStatus()) {
                        case "FAILED":
                        case "REJECTED":
                            setButtonStatus(false, "获取失败", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showToast("获取纪要失败，请与您的客户经理联系。");
                                }
                            });
                            break;
                        case "APPLIED":
                            setButtonStatus(false, "纪要获取中", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showToast("获取请求已收到，我们会尽快处理。");
                                }
                            });
                            break;
                        case "SUCCEED":
                            setButtonStatus(true, "查看纪要全文", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    jumpTextContentPage();
                                }
                            });
                            break;
                    }
                } else {
                    setButtonStatus(false, "获取纪要全文", null);
                }
            }
        }
        // Runs whether or not the load succeeded and passes the flag on to the loading layout.
        mBaseLoadingLayout.onLoadingCompleted(success);
    }

    /**
     * @param success
     * @param id
     * @param like_status
     * @param position    listposition
     */
    @Override
    public void onUpdateCompleted(boolean success, int id, int like_status, int position) {
        if (success) {
            // Flips the value received: 0 becomes 1 and any other value becomes 0. The heart image
            // and a scale animation then follow.
            likeStatus = like_status == 0 ? 1 : 0;
            setHeartStatus(likeStatus);
            // A position of -1 posts no TopicMsgEvent; otherwise subscribers receive the type, the
            // position and the new status.
            if (position != -1) {
                if (type != 2) {
                    EventBus.getDefault().post(new TopicMsgEvent(type, position, likeStatus));
                } else {
                    EventBus.getDefault().post(new TopicMsgEvent(type, position, likeStatus));

                }
            }
        }
    }

    @Override
    public void onPurchaseCompleted(boolean success, final TopicHotContact topicHotContact) {
        // Same status-to-button mapping as in onLoadTopicDetail, except that APPLIED and SUCCEED
        // also show a toast once, when the reply arrives.
        if (success && topicHotContact != null) {
            switch (topicHotContact.getStatus()) {
                case "FAILED":
                case "REJECTED":
                    setButtonStatus(false, "获取失败", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showToast("获取纪要失败，请与您的客户经理联系。");
                        }
                    });
                    break;
                case "APPLIED":
                    showToast("获取请求已收到，我们会尽快处理。");
                    setButtonStatus(false, "纪要获取中", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showToast("获取请求已收到，我们会尽快处理。");
                        }
                    });
                    break;
                case "SUCCEED":
                    showToast("获取纪要成功。");
                    setButtonStatus(true, "查看纪要全文", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpTextContentPage();
                        }
                    });
                    break;
            }
        }
    }

    private void setHeartStatus(int like_status) {
        iv_heart.setImageDrawable(getResources().getDrawable(like_status == 0 ? R.drawable.icon_topic_bottom_un_heart : R.drawable.icon_topic_bottom_red_heart));
        // Passes the scale values 1.0, 1.4 and 1.0 to AnimationUtil for the heart as feedback on
        // the change.
        AnimationUtil.scaleAnimation(iv_heart, 1.0f, 1.4f, 1.0f);
    }

    /**
     * 动态设置段落
     *
     * @param content
     */
    private void initParagraph(String content) {
        // Example: "@@@T###a<img>httpA</img>b" splits into an empty leading piece, which is
        // skipped, and "T###a<img>httpA</img>b". That splits on ### into the title "T" and a body,
        // and the body splits on <img> into "a" and "httpA</img>b". "httpA" is recorded and shown
        // as an image, and the text becomes "ab".
        if (content.startsWith("@@@")) {
            String[] contents = content.split("@@@");
            for (String email : contents) {
                if (!TextUtils.isEmpty(email)) {
                    String[] emailinfo = email.split("###");
                    // Each section gets its own inflated paragraph view. Its images are appended
                    // after the views the layout already holds, and the finished view is added to
                    // the container in content order.
                    LinearLayout column = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.conference_paragph, null);
                    TextView tv_content = (TextView) column.findViewById(R.id.tv_conference_content);
                    // Two pieces mean a title plus a body, and line breaks are removed from the
                    // title. A section with more than one ### matches neither branch and is added
                    // with the layout's default contents.
                    if (emailinfo.length == 2) {
                        TextView tv_title = (TextView) column.findViewById(R.id.tv_conference_title);
                        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
                        tv_title.setText(TextUtils.isEmpty(emailinfo[0]) ? "" : emailinfo[0].replaceAll("\n", ""));
                        String[] images = emailinfo[1].split("<img>");
                        // With no <img> marker the split returns the whole body as one piece,
                        // which is shown unchanged.
                        if (images.length > 1) {
                            StringBuilder builder = new StringBuilder();
                            for (String url : images) {
                                if (!TextUtils.isEmpty(url)) {
                                    // A piece becomes an image only if it starts with "http" and
                                    // contains </img>. Its text after the closing tag is kept as
                                    // text; any other piece is kept as text as it stands.
                                    if (url.startsWith("http")) {
                                        final String imgUrl = getImgURl(url);
                                        if (imgUrl != null) {
                                            urls.add(imgUrl);
                                            column.addView(addImage(imgUrl, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    jumpBigImage(urls, imgUrl);
                                                }
                                            }));
                                            builder.append(url.replace(imgUrl + "</img>", ""));
                                        } else {
                                            builder.append(url);
                                        }
                                    } else {
                                        builder.append(url);
                                    }
                                }
                            }
                            tv_content.setText(builder);
                        } else if (images.length == 1) {
                            tv_content.setText(emailinfo[1]);
                        }
                    } else if (emailinfo.length == 1) {
                        // One piece means a section without a title. Its body goes through the
                        // same image rules, and the title view is left as inflated.
                        String[] images = emailinfo[0].split("<img>");
                        StringBuilder builder = new StringBuilder();
                        if (images.length > 0) {
                            for (String url : images) {
                                if (!TextUtils.isEmpty(url)) {
                                    if (url.startsWith("http")) {
                                        final String imgUrl = getImgURl(url);
                                        if (imgUrl != null) {
                                            urls.add(imgUrl);
                                            column.addView(addImage(imgUrl, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    jumpBigImage(urls, imgUrl);
                                                }
                                            }));
                                            builder.append(url.replace(imgUrl + "</img>", ""));
                                        } else {
                                            builder.append(url);
                                        }
                                    } else {
                                        builder.append(url);
                                    }
                                }
                            }
                            tv_content.setText(builder);
                        }
                    }
                    mContainer.addView(column);
                }
            }
        } else {
            //设置一段
            TextView paragraph = new TextView(context);
            // Content without the leading marker is shown as a single plain text view with a fixed
            // colour, 14sp text and 13/10 dp side padding.
            paragraph.setText(content);
            paragraph.setTextColor(getResources().getColor(R.color.paragraphText));
            paragraph.setTextSize(14);
            paragraph.setPadding(DeviceUtil.getPixelFromDip(context, 13), 0, DeviceUtil.getPixelFromDip(context, 10), 0);
            mContainer.addView(paragraph);
        }
    }

    /**
     * 添加图片
     *
     * @param url
     * @param onClickListener
     * @return
     */
    private ImageView addImage(String url, View.OnClickListener onClickListener) {
        ImageView imageView = new ImageView(context);
        // Both loaders fetch the same URL. The Glide target in getOutline only measures the image
        // to size the view, while CPVImageLoader draws it and shows a placeholder on error.
        imageView.setOnClickListener(onClickListener);
        getOutline(url, imageView);
        CPVImageLoader.getInstance()
                .load(context, url)
                .setErrorImage(R.drawable.icon_place_holder_default)
                .into(imageView);
        return imageView;
    }

    /**
     * 获取图片尺寸并设置显示大小
     *
     * @param url
     */
    private void getOutline(String url, final ImageView imageView) {
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Layout params are set only when Glide delivers the resource; until then the view
                // keeps its default size.
                setImageParams(imageView, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
            }
        });
    }

    /**
     * 设置图片参数
     *
     * @param intrinsicWidth
     * @param intrinsicHeight
     */
    private void setImageParams(ImageView imageView, int intrinsicWidth, int intrinsicHeight) {
        // Width fills the window minus 26 dp, matching the 13 dp left and right margins, and
        // height keeps the aspect ratio. For example, with a 1080 px window and 26 dp equal to 78
        // px, a 500x250 image gets width 1002 and height 250*1002/500 = 501.
        int width = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 26);
        int height = intrinsicHeight * width / intrinsicWidth;
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(width, height);
        int left = DeviceUtil.getPixelFromDip(context, 13);
        int top = DeviceUtil.getPixelFromDip(context, 7);
        imageParams.setMargins(left, top, left, top);
        imageView.setLayoutParams(imageParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 截取</img>标签之前的图片地址，没有标签时返回null
     *
     * @param url
     * @return
     */
    private String getImgURl(String url) {
        // Returns the text before the first </img>, so "httpA</img>b" gives "httpA". Null tells
        // the caller to keep the whole piece as text.
        int index = url.indexOf("</img>");
        if (index != -1) {
            return url.substring(0, index);
        } else {
            return null;
        }
    }

    /**
     * 跳转到大图预览
     *
     * @param imageUrls
     * @param url
     */
    private void jumpBigImage(ArrayList<String> imageUrls, String url) {
        // indexOf returns the first equal entry, so a URL that appears twice opens at its first
        // position, and a URL missing from the list opens nothing.
        int index = imageUrls.indexOf(url);
        if (index == -1) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageUrls", imageUrls);
        bundle.putInt("index", index);
        // The viewer receives the whole list under "imageUrls" and the start position under
        // "index".
        context.jumpContainerActivity(BigImageFragment.class, bundle);
    }

    private void jumpTextContentPage() {
        Bundle bundle = new Bundle();
        // Opens the full-text page with this topic's id and the title stored by onLoadTopicDetail;
        // the button that calls this is only set after a successful load.
        bundle.putInt("arg_hot_content_id", id);
        bundle.putString("arg_hot_title", title);
        context.jumpContainerActivity(HotContentFragment.class, bundle);
    }
}
