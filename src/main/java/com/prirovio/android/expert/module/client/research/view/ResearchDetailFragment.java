/*
 * Shows one research report, chosen by the id in the fragment arguments. It requests the detail
 * through ResearchDetailPresenter, then renders the title, body, images and tags when
 * onLoadDetailCompleted fires, and sets up the apply and feedback buttons from the user's task
 * status. A body starting with "@@@" is split into sections of optional speaker plus text, and
 * inline image tags become tappable ImageViews. Any other body is rendered as HTML in a single
 * text view. Image URLs gathered in urls are handed to the full-screen viewer, and a successful
 * apply reloads the whole detail.
 */
package com.prirovio.android.expert.module.client.research.view;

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
import com.prirovio.android.expert.module.client.model.ResearchDetail;
import com.prirovio.android.expert.module.client.model.TaskDetail;
import com.prirovio.android.expert.module.client.research.presenter.ResearchDetailPresenter;
import com.prirovio.android.expert.module.user.view.FeedbackFragment;
import com.prirovio.android.expert.share.ClientContentShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.DialogV2Util;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;

import me.codeboy.android.aligntextview.AlignTextView;

import org.apmem.tools.layouts.FlowLayout;

public class ResearchDetailFragment extends BaseFragment<ResearchDetailPresenter> implements
        ResearchDetailPresenter.ResearchDetailCallback {
    /**
     * Key read in initArgument. If it is absent, Bundle.getInt yields 0 and the request is made
     * with id 0.
     */
    public static final String ARG_RESEARCH_ID = "arg_research_id";

    private View mView;
    private KSHTitleBar mKSHTitleBar;
    private TextView tv_research_title;
    private LinearLayout mContainer;
    private AlignTextView tv_content_para;
    private BaseLoadingLayout mLoadingLayout;
    private TextView tv_share;
    private FlowLayout mFlowLayout;
    private LinearLayout header_tags;
    private TextView btn_apply_research;
    private TextView btn_feedback;
    /**
     * Used for loading, for the apply request and for the text attached to feedback.
     */
    private int id;

    // 图片链接数组
    private ArrayList<String> urls = new ArrayList<>();

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // The bundle must be non-null here, because getInt is called on it directly.
        id = bundle.getInt(ARG_RESEARCH_ID);
    }

    @Override
    public ResearchDetailPresenter getPresenter() {
        return new ResearchDetailPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,final Bundle savedInstanceState) {
        // 复用已创建的视图
        if (mView != null) return mView;
        // This point is reached only on the first creation, since later calls return the cached
        // view. Inflating, binding views and the initial load therefore happen once per fragment
        // instance.
        mView = inflater.inflate(R.layout.fragment_research_detail, null);
        mKSHTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
        mKSHTitleBar.setTitleText("研究报告");
        tv_research_title = (TextView) mView.findViewById(R.id.tv_conference_title);
        mContainer = (LinearLayout) mView.findViewById(R.id.ll_container);
        tv_content_para = (AlignTextView) mView.findViewById(R.id.tv_content_para);
        mLoadingLayout = (BaseLoadingLayout)mView.findViewById(R.id.loadingLayout);
        tv_share = (TextView)mView.findViewById(R.id.tv_share);
        mFlowLayout = (FlowLayout)mView.findViewById(R.id.fl_container);
        header_tags = (LinearLayout)mView.findViewById(R.id.header_tags);
        btn_apply_research = (TextView)mView.findViewById(R.id.btn_conference_left);
        btn_feedback = (TextView)mView.findViewById(R.id.btn_conference_right);
        // 意见反馈
        btn_feedback.setOnClickListener(v ->  {
                Bundle bundle = new Bundle();
                // The source note carries the report id; for example, id 42 becomes "来源于研报ID:42".
                bundle.putString("additional_msg","来源于研报ID:" + id);
                context.jumpContainerActivity(FeedbackFragment.class,bundle);
        });
        // Starts the loading state before the request; onLoadDetailCompleted ends it with the
        // success flag.
        mLoadingLayout.onLoadingStart();
        presenter.loadResearchDetail(this,id);
        // Retry repeats the same start-then-load pair as the first load.
        mLoadingLayout.setReloadingListener(()-> {
            mLoadingLayout.onLoadingStart();
            presenter.loadResearchDetail(this,id);
        });
        return mView;
    }

    @Override
    public void onLoadDetailCompleted(boolean succeed, ResearchDetail detail) {
            if (succeed && detail != null) {
                tv_research_title.setText(detail.getTitle());
                // Cleared on every load, including the reload after a successful apply, so image
                // indices match only the images built below.
                urls.clear();
                ClientContentShareBean contentShareBean = new ClientContentShareBean("样例研报",detail.getTitle(),"",detail.getLink());
                // The listener is replaced on each load, so a share always uses the title and link
                // of the latest detail.
                tv_share.setOnClickListener(v1 -> {
                    DialogV2Util.showShareDialog(context, contentShareBean, new OnShareEventListener() {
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
                });
                // An empty body skips both the content rendering and the apply button setup. Tags
                // are still added further down.
                if (!TextUtils.isEmpty(detail.getContent())) {
                    if (detail.getContent().startsWith("@@@")) {
                        mContainer.setVisibility(View.VISIBLE);
                        tv_content_para.setVisibility(View.GONE);
                    } else {
                        mContainer.setVisibility(View.GONE);
                        tv_content_para.setVisibility(View.VISIBLE);
                    }
                    // 处理content分成几个部分
                    LayoutInflater inflater1 = LayoutInflater.from(context);
                    if (detail.getContent().startsWith("@@@")) {
                        // 重新加载时清除旧的段落
                        mContainer.removeAllViews();
                        // "@@@"分割先分成小模块
                        String[] split = detail.getContent().split("@@@");
                        for (int i = 0, length = split.length;i < length;i++) {
                            String conferenceStr = split[i];
                            if(TextUtils.isEmpty(conferenceStr)) continue;
                            // 先把发言人、发言内容分开
                            String[] conferenceDetailList = conferenceStr.split("###");
                            // 处理一个模块
                            LinearLayout contentView = (LinearLayout) inflater1.inflate(R.layout.conference_paragph, null);
                            TextView tv_conference_content = (TextView)contentView.findViewById(R.id.tv_conference_content);
                            // 发言人，发言内容都有
                            if (conferenceDetailList.length == 2) {
                                TextView tv_conference_title = (TextView)contentView.findViewById(R.id.tv_conference_title);
                                // Newlines are stripped so the speaker name stays on one line.
                                tv_conference_title.setText(TextUtils.isEmpty(conferenceDetailList[0]) ? "" : conferenceDetailList[0].replaceAll("\n",""));
                                // 再根据图片分割内容
                                String[] conferenceList = conferenceDetailList[1].split("<img>");
                                StringBuilder s = new StringBuilder();
                                // 加图片或者正常text
                                if (conferenceList.length > 0) {
                                    for(int j = 0,length1 = conferenceList.length;j < length1;j++) {
                                        String conferenceString = conferenceList[j];
                                        if(TextUtils.isEmpty(conferenceString)) continue;
                                        // 以http开头，并且结尾是</img>才是图片
                                        if (conferenceString.startsWith("http")) {
                                           // Only a piece starting with http and containing
                                           // "</img>" becomes an image. Otherwise the whole piece
                                           // is shown as text.
                                           int index = conferenceString.indexOf("</img>");
                                            if (index != -1) {
                                                final String url = conferenceString.substring(0,index);
                                                // 把图片链接加入到数组中
                                                urls.add(url);
                                                // Images are appended to the section layout after
                                                // its inflated children, in order of appearance. All
                                                // of a section's text goes into the one
                                                // tv_conference_content view, so text and images are
                                                // not interleaved.
                                                contentView.addView(addImage(url,v -> {
                                                        jumpBigImage(urls, url);
                                                }));
                                                // 把图片文字链接去掉，不显示到内容里面
                                                s.append(conferenceString.replace(url + "</img>", ""));
                                            } else {
                                                // 标签出错显示内容
                                                s.append(conferenceString);
                                            }
                                        } else {
                                            // 普通文字全部塞进去
                                            s.append(conferenceString);
                                        }
                                    }
                                    tv_conference_content.setText(s);
                                }
                            } else if (conferenceDetailList.length == 1) { // 只有发言内容
                                // 再根据图片分割内容
                                String[] conferenceList = conferenceDetailList[0].split("<img>");
                                StringBuilder s = new StringBuilder();
                                // 加图片或者正常text
                                if (conferenceList.length > 0) {
                                    for(int j = 0,length1 = conferenceList.length;j < length1;j++) {
                                        String conferenceString = conferenceList[j];
                                        if(TextUtils.isEmpty(conferenceString)) continue;
                                        // 以http开头，并且结尾是</img>才是图片
                                        if (conferenceString.startsWith("http")) {
                                            int index = conferenceString.indexOf("</img>");
                                            if (index != -1) {
                                                final String url = conferenceString.substring(0,index);
                                                // 把图片链接加入到数组中
                                                urls.add(url);
                                                contentView.addView(addImage(url,v -> {
                                                    jumpBigImage(urls, url);
                                                }));
                                                // 把图片文字链接去掉，不显示到内容里面
                                                s.append(conferenceString.replace(url + "</img>", ""));
                                            } else {
                                                // 标签出错显示内容
                                                s.append(conferenceString);
                                            }
                                        } else {
                                            // 普通文字全部塞进去
                                            s.append(conferenceString);
                                        }
                                    }
                                    tv_conference_content.setText(s);
                                }
                            }
                            // The section is added even when it has three or more "###" parts and
                            // nothing was set on it.
                            mContainer.addView(contentView);
                        }
                    } else {
                        // 去图片,显示文字部分即可
                        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            tv_content_para.setText(Html.fromHtml(detail.getContent(), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            tv_content_para.setText(Html.fromHtml(detail.getContent()));
                        }
                    }
                    // 获取报告按钮初始化
                    TaskDetail taskDetail = detail.getMy_task();
                    // The button is clickable only while the user has no task for this report.
                    // Once a task exists it only shows the status.
                    btn_apply_research.setEnabled(taskDetail == null);
                    if(taskDetail == null) {
                        btn_apply_research.setText("获取研报");
                        btn_apply_research.setOnClickListener(view -> {
                            // Only the right-hand "获取" button submits the apply, with an empty
                            // remark. The left button just closes the dialog.
                            DialogUtil.showStdAlertDialog(context,"获取研报","","提交获取意向后，我们会尽快与您联系。",
                                    "取消","","获取", 2,new DialogUtil.OnDialogBtnClickListener() {
                                        @Override
                                        public void onRightClick() {
                                            presenter.applyResearchPurchase(ResearchDetailFragment.this,id,"");
                                        }

                                        @Override
                                        public void onLeftClick() {
                                        }

                                        @Override
                                        public void onMiddleClick() {

                                        }
                                    });
                        });
                    } else {
                        // status must be non-null, because switching on a null String throws
                        // NullPointerException. Statuses other than the three below leave the
                        // button label unchanged.
                        String status = taskDetail.getStatus();
                        switch (status) {
                            case "APPLIED":
                                btn_apply_research.setText("正在处理获取请求");
                                break;
                            case "PURCHASED":
                                btn_apply_research.setText("获取成功");
                                // The feedback button is revealed only once the request has
                                // reached a final result, either PURCHASED or FAILED.
                                showFeedback();
                                break;
                            case "FAILED":
                                btn_apply_research.setText("获取失败");
                                showFeedback();
                                break;
                        }
                    }
                }
                // Runs whenever a detail arrived, whether or not its body was empty.
                addTags(detail.getTags());
            }
            // Called on every outcome. A null detail with succeed true still ends the loading
            // state as a success.
            mLoadingLayout.onLoadingCompleted(succeed);
    }

    // 加载标签
    private void addTags(String tags) {
        if(TextUtils.isEmpty(tags)) return;
        // Tags are slash-separated, so "A/B" gives two tags. Input like "/" splits to an empty
        // array, which is caught by the next check.
        String[] tagsArray = tags.split("/");
        if (tagsArray.length == 0) return;
        mFlowLayout.setVisibility(View.VISIBLE);
        header_tags.setVisibility(View.VISIBLE);
        // Clears tags from an earlier load so a reload does not duplicate them.
        mFlowLayout.removeAllViews();
        for(int i = 0,length = tagsArray.length; i < length; i++) {
            View  tagInflateView = LayoutInflater.from(context).inflate(R.layout.layout_tag_conference, null);
            TextView tv_evaluate_tag = (TextView) tagInflateView.findViewById(R.id.tv_evaluate_tag);
            tv_evaluate_tag.setText(tagsArray[i]);
            // Copied into an effectively final local so the lambda can capture the tag index.
            int index = i;
            tv_evaluate_tag.setOnClickListener(view -> {
                // Tapping a tag opens research search pre-filled with that tag's text.
                jumpSearchResearch(tagsArray[index]);
            });
            mFlowLayout.addView(tagInflateView);
        }
    }

    @Override
    public void onApplyResearchCompleted(boolean succeed) {
        // 成功后立即刷新详情页
        if (succeed) {
            // Reloads without calling onLoadingStart. Content, sections, urls and button state are
            // all rebuilt from the new detail, which shows the updated task status.
            presenter.loadResearchDetail(this, id);
        }
    }

    /**
     * 显示意见反馈按钮
     */
    private void showFeedback() {
        btn_feedback.setVisibility(View.VISIBLE);
    }

    /**
     *  添加图片
     */
    private ImageView addImage(String url,View.OnClickListener clickListener) {
        // The view starts with the parent's default layout params. getOutline replaces them
        // asynchronously once Glide reports the image size. CPVImageLoader separately fills the
        // view's content and shows a placeholder drawable on error.
        ImageView mImageView =  new ImageView(context);
        // 先根据图片链接加载图片，根据比例设置imageView长宽
        getOutline(url,mImageView);
        mImageView.setOnClickListener(clickListener);
        CPVImageLoader.getInstance().load(context,url).setErrorImage(R.drawable.icon_place_holder_default).into(mImageView);
        return mImageView;
    }

    /**
     * 按图片比例设置ImageView尺寸
     * @param url
     * @param mImageView
     */
    private void getOutline(String url, ImageView mImageView) {
       // The Glide load is used only to read the drawable's intrinsic size. The pixels shown come
       // from the CPVImageLoader call in addImage.
       Glide.with(context).
                load(url).
                into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            setImageParams(mImageView,resource.getIntrinsicWidth(),resource.getIntrinsicHeight());
                    }
                });
    }

    /**
     * 设置输出特定尺寸的图片
     * @param view
     * @param outWidth
     * @param outHeight
     */
    private void setImageParams(ImageView view, int outWidth, int outHeight) {
        //屏幕宽度
        int windowW = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 26);
        // The height keeps the image's aspect ratio at the computed width, using integer division.
        // For example, a 1080px window with 26dp at density 3 (78px) gives a width of 1002. A
        // 500x250 image then gets 250*1002/500 = 501. outWidth must be nonzero.
        int windowH = outHeight * windowW / outWidth;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(windowW, windowH);
        // The 13dp left and right margins add up to the 26dp subtracted above, so the image spans
        // the window width minus its margins.
        int lr = DeviceUtil.getPixelFromDip(context, 13);
        int tb = DeviceUtil.getPixelFromDip(context, 7);
        layoutParams.setMargins(lr, tb, lr, tb);
        view.setLayoutParams(layoutParams);
        // The box already matches the image's aspect ratio, so CENTER_CROP fills it with at most
        // rounding-level cropping.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 跳转到大图页面
     * @param urls
     * @param url
     */
    private void jumpBigImage(ArrayList<String> urls, String url) {
        // indexOf returns the first match, so a URL that appears twice always opens at its first
        // position.
        int index = urls.indexOf(url);
        if(index == -1) return;
        Bundle bundle = new Bundle();
        // The viewer receives the whole list of this report's images plus the start index, so it
        // can page through all of them.
        bundle.putStringArrayList("imageUrls",urls);
        bundle.putInt("index",index);
        context.jumpContainerActivity(BigImageFragment.class,bundle);
    }

    /**
     * 跳转到研究搜索页面
     * @param content
     */
    private void jumpSearchResearch(String content) {
        Bundle bundle = new Bundle();
        // The tapped tag's text is passed as the initial search content.
        bundle.putString("arg_search_research_content",content);
        context.jumpContainerActivity(ResearchSearchListFragment.class,bundle);
    }
}
