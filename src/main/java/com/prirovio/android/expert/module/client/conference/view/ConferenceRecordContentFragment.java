/*
 * Shows a conference's minutes screen, blocking screenshots while it is open. The screen reads an
 * id and title from its arguments, inflates its layout once, puts a watermark behind the header,
 * and asks the presenter to load the detail. The load callback fills in the date and renders the
 * summary in one of two ways. Either the summary is HTML in a single aligned text view, or
 * delimited paragraph data becomes a list of inflated paragraph views with inline images. Images
 * are sized to the screen width once Glide reports their real size. Tapping an image opens a
 * full-screen gallery at that image's position in the shared URL list.
 */
package com.prirovio.android.expert.module.client.conference.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.prirovio.android.expert.module.client.conference.presenter.ConferenceRecordContentPresenter;
import com.prirovio.android.expert.module.client.model.ConferenceDetail;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.WaterMarkBg;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.codeboy.android.aligntextview.AlignTextView;

public class ConferenceRecordContentFragment extends BaseFragment<ConferenceRecordContentPresenter> implements ConferenceRecordContentPresenter.ConferenceRecordContentCallback {


    public static String ARG_CONFERENCE_ID = "arg_conference_id";
    public static final String ARG_CONFERENCE_TITLE = "arg_conference_title";

    private KSHTitleBar kshTitleBar;
    private RelativeLayout mll_para;
    private View mView;
    /**
     * Bundle.getInt returns 0 when the id key is absent, so a missing argument requests conference
     * 0.
     */
    private int id;
    private String title;
    private TextView tv_line_1;
    private TextView tv_line_2;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);

        id = bundle.getInt(ARG_CONFERENCE_ID);
        title = bundle.getString(ARG_CONFERENCE_TITLE);
    }

    @Override
    public ConferenceRecordContentPresenter getPresenter() {
        return new ConferenceRecordContentPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is set on the host window before the view is shown, so screenshots and
        // non-secure displays get a blank window.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onResume() {
        super.onResume();
        Statistic.onEvent(context, "B-08");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view skips inflation and the load below, so a recreated view keeps
        // what was rendered before.
        if (mView != null) {
            return mView;
        }

        mView = inflater.inflate(R.layout.fragment_conference_record_content, null);

        kshTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
        mll_para = (RelativeLayout) mView.findViewById(R.id.ll_para);
        tv_line_1 = (TextView) mView.findViewById(R.id.tv_line_1);
        tv_line_2 = (TextView) mView.findViewById(R.id.tv_line_2);
        mContainer = (LinearLayout) mView.findViewById(R.id.ll_container);//动态添加内容
        mTv_content = (AlignTextView) mView.findViewById(R.id.tv_content_para);


        kshTitleBar.setTitleText("会议纪要");
        List<String> marks = new ArrayList<>();
        marks.add(SharedPreferenceHelper.getString("key_client_water_mark_content", "prirovio"));
        // The watermark text comes from preferences and falls back to a fixed default when none is
        // stored.
        mll_para.setBackground(new WaterMarkBg(context, marks, -30, 18));


        // The result comes back through onLoadConferenceCompleted on this fragment.
        presenter.loadConferenceDetail(this, id);
        return mView;
    }


    private LinearLayout mContainer;


    private AlignTextView mTv_content;
    /**
     * This list gathers every image URL in render order, across all paragraphs. The gallery gets
     * it whole, so a tap on any image can page through all of them.
     */
    private ArrayList<String> urls = new ArrayList<>();

    /*
        加载图片并添加进ImageView
     */
    private ImageView addImage(String url,View.OnClickListener onClickListener) {
        // Two loads run for one URL. Glide only measures the image to size the view, and the image
        // loader displays it with an error placeholder. Until Glide responds, the view keeps the
        // layout params given when it is added.
        ImageView ivImage = new ImageView(context);
        getOutline(url, ivImage);
        ivImage.setOnClickListener(onClickListener);

        CPVImageLoader.getInstance().load(context,url)
                .setErrorImage(R.drawable.icon_place_holder_default)
                .into(ivImage);

        return ivImage;
    }

    private void getOutline(String url,ImageView iv) {

        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                setImageParams(iv,resource.getIntrinsicWidth(),resource.getIntrinsicHeight());
            }
        });

    }


    /**
     * The width is the window width minus 26dp, and the 13dp margins on each side add back exactly
     * that amount. The height keeps the aspect ratio. For example, with a 1080px window at density
     * 3 the width is 1080−78=1002. A 2000×1000 image then gets height 1000*1002/2000=501.
     * Multiplying before dividing keeps integer precision.
     */
    private void setImageParams(ImageView iv, int width, int height) {
        int screenWidth;
        screenWidth = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 26);  //边框宽度
        int imageHeight = height * screenWidth / width;     //等比率放缩图片,获得按照屏幕宽度放缩的高度
        ViewGroup.LayoutParams imageParameters = new LinearLayout.LayoutParams(screenWidth, imageHeight);

        //获取外边距与边框合并
        int leftAndRightMargin = DeviceUtil.getPixelFromDip(context, 13);
        int topAndBottomMargin = DeviceUtil.getPixelFromDip(context, 7);
        ((LinearLayout.LayoutParams) imageParameters).setMargins(
                leftAndRightMargin,      //左
                topAndBottomMargin,    //上
                leftAndRightMargin,      //右
                topAndBottomMargin);     //下
        iv.setLayoutParams(imageParameters);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }


    private void jumpBigImage(ArrayList<String> urlList, String url) {
        // indexOf finds the first match, so a URL that appears twice always opens at its first
        // position. An unknown URL does nothing.
        int index = urlList.indexOf(url);
        if (index == -1) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageUrls", urlList);
        bundle.putInt("index", index);
        context.jumpContainerActivity(BigImageFragment.class, bundle);
    }

    @Override
    public void onLoadConferenceCompleted(boolean isSucceed, ConferenceDetail conferenceDetail) {
        // On failure or null data the screen keeps its inflated empty state.
        if (!isSucceed || conferenceDetail == null) {
            return;
        }
        tv_line_1.setText(title);
        tv_line_2.setText("会议时间：" + DateUtil.UTCToSimpleDate(conferenceDetail.getCreate_at()));

        String eval = conferenceDetail.getSummary_text();
        if (!TextUtils.isEmpty(eval)) {
            mContainer.setVisibility(View.VISIBLE);
            mTv_content.setVisibility(View.GONE);
            // A summary starting with "@@@" switches to structured paragraphs, built from the web
            // content field rather than the summary itself. Any other summary is rendered as HTML.
            if (eval.startsWith("@@@")) {
                // A leading "@@@" yields an empty first element, which the emptiness check below
                // skips.
                String[] paras = conferenceDetail.getMom_web_content().split("@@@");
                int paraCount = paras.length;
                for (int i = 0; i < paraCount; i++) {
                    if (!TextUtils.isEmpty(paras[i])) {
                        // "###" separates a subtitle from the body. Two parts fill both views and
                        // one part fills only the body. Any other count still adds the item, but
                        // with no text set.
                        String[] paragraph = paras[i].split("###");
                        LinearLayout paraItem = (LinearLayout) LayoutInflater.from(context)
                                .inflate(R.layout.conference_paragph, null);
                        TextView content = (TextView) paraItem.findViewById(R.id.tv_conference_content);
                        if (paragraph.length == 2) {
                            TextView subtitle = (TextView) paraItem.findViewById(R.id.tv_conference_title);

                            // Newlines are stripped so the subtitle stays on one line.
                            String subTitle = TextUtils.isEmpty(paragraph[0])?"":paragraph[0].replaceAll("\n","");
                            subtitle.setText(subTitle);

                            // For example, "Intro<img>httpA</img>tail" splits into "Intro" and
                            // "httpA</img>tail". The second piece yields the URL "httpA" and adds
                            // an image, and the text "Introtail" goes into the one content view.
                            // Images are added after the item's inflated children.
                            String[] outLines = paragraph[1].split("<img>");
                            StringBuilder descriptions = new StringBuilder();
                            if (outLines.length > 0) {
                                for (String description : outLines) {
                                    if (!TextUtils.isEmpty(description)) {
                                        // Pieces that don't start with "http", or that lack
                                        // "</img>", are appended as plain text unchanged.
                                        if (description.startsWith("http")) {
                                            int n = description.indexOf("</img>");
                                            if (n != -1) {
                                                String url = description.substring(0, n);
                                                urls.add(url);
                                                // The lambda reads the urls field when tapped, so it
                                                // sees every URL added by then, not just those added
                                                // so far.
                                                ImageView image = addImage(url, (v) -> {
                                                    jumpBigImage(urls, url);
                                                });
                                                paraItem.addView(image);
                                                // Only the URL and its closing tag are removed; any
                                                // text after them stays in the description.
                                                descriptions.append(description.replace(url + "</img>", ""));
                                            } else {
                                                descriptions.append(description);
                                            }
                                        } else {
                                            descriptions.append(description);
                                        }
                                    }
                                }
                                content.setText(descriptions);
                            }


                        } else if (paragraph.length == 1) {
                            // This mirrors the titled branch for a paragraph with no "###",
                            // leaving the subtitle view as inflated.
                            String[] outLines = paragraph[0].split("<img>");
                            StringBuilder descriptions = new StringBuilder();
                            if (outLines.length > 0) {
                                for (String outline : outLines) {
                                    if (!TextUtils.isEmpty(outline)) {
                                        if (outline.startsWith("http")) {
                                            int n = outline.indexOf("</img>");
                                            if (n != -1) {
                                                String url = outline.substring(0, n);
                                                urls.add(url);
                                                ImageView image = addImage(url, (v) -> jumpBigImage(urls, url));
                                                paraItem.addView(image);
                                                descriptions.append(outline.replace(url + "</img>", ""));
                                            } else {
                                                descriptions.append(outline);
                                            }
                                        } else {
                                            descriptions.append(outline);
                                        }
                                    }

                                }
                                content.setText(descriptions);
                            }
                        }


                        // One paragraph view is added per non-empty "@@@" section, in order.
                        mContainer.addView(paraItem);
                    }

                }
            } else {
                mTv_content.setVisibility(View.VISIBLE);
                mContainer.setVisibility(View.GONE);
                // The non-structured summary is parsed as HTML into the aligned text view, and the
                // paragraph container stays hidden.
                mTv_content.setText(Html.fromHtml(eval));
            }
        }
    }


}
