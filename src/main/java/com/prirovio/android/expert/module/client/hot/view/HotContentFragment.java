/*
 * Fragment showing one hot-content item. It reads the content id and title from its arguments,
 * builds its view once, and starts requests for the content and the last used email. When content
 * arrives it parses the summary notes into paragraphs with titles, body text and inline images,
 * and only then enables the send-email button. Pressing it checks permission, and sendEmailAction
 * sends only if the email lookup returned a stored address. Image URLs found while parsing are
 * collected so tapping one opens a gallery at that image.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.BigImageFragment;
import com.prirovio.android.expert.module.client.hot.presenter.HotContentPresenter;
import com.prirovio.android.expert.module.client.model.ConferenceEmail;
import com.prirovio.android.expert.module.client.model.ConferencePermissionInfo;
import com.prirovio.android.expert.module.client.model.HotContent;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogV2Util;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;

public class HotContentFragment extends BaseFragment<HotContentPresenter> implements HotContentPresenter.HotContentCallback {

    /**
     * Bundle keys read by initArgument; callers must store the content id as an int and the title
     * as a String.
     */
    public static final String ARG_HOT_CONTENT_ID = "arg_hot_content_id";
    public static final String ARG_HOT_TITLE = "arg_hot_title";

    /**
     * Kept after the first onCreateView so a recreated view hierarchy reuses it instead of
     * inflating and loading again.
     */
    private View mView;

    private TextView tv_title, tv_send_email;
    private LinearLayout ll_container;

    private String title;
    private int content_id;

    /**
     * Set by onLoadEmailCompleted: the looked-up address, or "" if the lookup failed; null until
     * it answers. Shown in the success dialog.
     */
    private String emailMsg;
    /**
     * True only when the lookup succeeded and reported from_db == 1; sending requires it.
     */
    private boolean hasDbEmail;

    /**
     * Image URLs of the current content in parse order, shared by every image click handler so the
     * gallery can page through all of them.
     */
    private ArrayList<String> urls = new ArrayList<>();

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // A missing id key yields 0, and a missing title yields null.
        content_id = bundle.getInt(ARG_HOT_CONTENT_ID);
        title = bundle.getString(ARG_HOT_TITLE);
    }

    @Override
    public HotContentPresenter getPresenter() {
        return new HotContentPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view also skips both requests, so content is loaded once per
        // fragment instance.
        if (null != mView) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_hot_content, null);
        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        ll_container = (LinearLayout) mView.findViewById(R.id.content_container);
        tv_send_email = (TextView) mView.findViewById(R.id.tv_send_email);

        tv_title.setText(title);

        // Stays disabled until content loads successfully, so permission can't be checked earlier.
        tv_send_email.setEnabled(false);

        // 加载内容与上次使用的邮箱
        presenter.loadHotDetail(this, content_id);
        presenter.queryLastEmail(this);

        return mView;
    }


    @Override
    public void onLoadContentCompleted(boolean success, HotContent data) {
        if (success) {
            // Starts the URL list afresh for this content.
            urls.clear();
            String note = data.getSummary_notes();

            if (!TextUtils.isEmpty(note)) {
                // 段落以 "@@@" 分隔，段落标题与正文以 "###" 分隔，图片以 <img>url</img> 嵌入
                String[] titles = note.split("@@@");
                // Example: "A@@@T###body" splits into "A", which becomes the screen title, and one
                // paragraph with title "T" and body "body".
                for (int i = 0, size = titles.length; i < size; i++) {
                    if (!TextUtils.isEmpty(titles[i])) {
                        // The first segment is not a paragraph: it replaces the title only if it
                        // has no "###", otherwise it is dropped.
                        if (i == 0) {
                            if (!titles[0].contains("###")) {
                                tv_title.setText(titles[0]);
                            }
                        } else {
                            // Two parts give a title plus body, and one part gives body only.
                            // Trailing empties are dropped by split, so "T###" is treated as body
                            // text. Three or more parts still add an empty paragraph layout.
                            String[] content = titles[i].split("###");
                            LinearLayout layout_contet = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.conference_paragph, null);
                            TextView tv_content = (TextView) layout_contet.findViewById(R.id.tv_conference_content);

                            if (content.length == 2) {
                                // This local tv_title is the paragraph's own title view and
                                // shadows the screen-title field.
                                TextView tv_title = (TextView) layout_contet.findViewById(R.id.tv_conference_title);
                                tv_title.setTypeface(Typeface.DEFAULT_BOLD);
                                tv_title.setText(TextUtils.isEmpty(content[0]) ? "" : content[0].replaceAll("\n", ""));

                                // Splitting on "<img>" leaves each image piece starting with its
                                // URL, then "</img>" and any following text. Example:
                                // "x<img>httpU</img>y" gives "x" and "httpU</img>y"; httpU becomes
                                // an ImageView, and "x" and "y" join the body.
                                String[] imgs = content[1].split("<img>");
                                StringBuilder builder = new StringBuilder();
                                if (imgs.length > 0) {
                                    for (String img : imgs) {
                                        if (!TextUtils.isEmpty(img)) {
                                            // Only pieces starting with "http" count as images;
                                            // others, including any leading text, go to the body
                                            // as is.
                                            if (img.startsWith("http")) {
                                                // Without a closing tag the piece stays plain text,
                                                // URL included.
                                                final int index = img.indexOf("</img>");
                                                if (index != -1) {
                                                    final String url = img.substring(0, index);
                                                    urls.add(url);
                                                    // Images are appended after the views the paragraph
                                                    // layout already holds, so they don't sit inline
                                                    // with the text around them.
                                                    layout_contet.addView(addImage(url, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            jumpBigImage(urls, url);
                                                        }
                                                    }));
                                                    // Removing the URL and closing tag leaves only the
                                                    // text that followed the image.
                                                    builder.append(img.replace(url + "</img>", ""));
                                                } else {
                                                    builder.append(img);
                                                }
                                            } else {
                                                builder.append(img);
                                            }
                                        }
                                    }
                                    // The body is set once after all pieces, with image markup
                                    // removed.
                                    tv_content.setText(builder);
                                }

                            } else if (content.length == 1) {
                                // Same image parsing as above, for a paragraph without "###" and
                                // so without a title.
                                String[] imgs = content[0].split("<img>");
                                StringBuilder builder = new StringBuilder();
                                if (imgs.length > 0) {
                                    for (String img : imgs) {
                                        if (!TextUtils.isEmpty(img)) {
                                            if (img.startsWith("http")) {
                                                final int index = img.indexOf("</img>");
                                                if (index != -1) {
                                                    final String url = img.substring(0, index);
                                                    urls.add(url);
                                                    layout_contet.addView(addImage(url, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            jumpBigImage(urls, url);
                                                        }
                                                    }));
                                                    builder.append(img.replace(url + "</img>", ""));
                                                } else {
                                                    builder.append(img);
                                                }
                                            } else {
                                                builder.append(img);
                                            }
                                        }
                                    }
                                    tv_content.setText(builder);
                                }
                            }

                            ll_container.addView(layout_contet);
                        }
                    }
                }
            }

            // On a failed load the button stays disabled and nothing is shown.
            tv_send_email.setEnabled(true);
            // Each click asks the server again; sending only ever follows from onCheckPermission.
            tv_send_email.setOnClickListener(v -> presenter.checkSendEmailPermission(this, content_id));
        }

    }

    @Override
    public void onCheckPermission(boolean success, ConferencePermissionInfo data) {
        // A failed permission request shows nothing to the user.
        if (success) {
            if (data.isCheck_result()) {
                // 可以发送邮件 或弹出提示
                sendEmailAction();
            } else {
                // 不可以发送内容到邮件，弹出提示
                showToast(data.getMessage());
            }
        }
    }

    @Override
    public void onLoadEmailCompleted(boolean success, ConferenceEmail data) {
        if (success) {
            // hasDbEmail keeps its previous value, false by default, when the lookup fails.
            hasDbEmail = data.getFrom_db() == 1;
        }
        // Example: success with an address and from_db 0 stores the address but leaves hasDbEmail
        // false, so sending is refused.
        emailMsg = success ? data.getEmail() : "";
    }

    @Override
    public void onSendEmailCompleted(boolean success) {
        if (success) {
            // The dialog shows emailMsg as loaded earlier; the send response carries no address.
            DialogV2Util.showSingleLineAlertDialog(context, "提示",
                    String.format("已将会议资料发送到邮箱：%s", emailMsg),
                    "确定", false, () -> {
                    });

        } else {
            showToast("发送失败");
        }
    }


    /**
     * 发送邮件
     */
    private void sendEmailAction() {
        // Needs both the from_db flag and a non-empty address; otherwise a dialog asks the user to
        // contact their account manager.
        if (hasDbEmail && !TextUtils.isEmpty(emailMsg)) {
            presenter.sendEmail(this, content_id);
        } else {
            DialogV2Util.showSingleLineAlertDialog(context, "提示", "由于您未在示例平台登记邮箱，无法发送邮件，请与您的客户经理联系。",
                    "确定", false, () -> {
                    });
        }
    }

    /**
     * 添加图片
     */
    private ImageView addImage(String url, View.OnClickListener listener) {
        ImageView imageView = new ImageView(context);
        imageView.setOnClickListener(listener);
        // Glide only measures the image here, while CPVImageLoader draws it with a placeholder on
        // error; until the size arrives the view keeps default layout params.
        getOutline(url, imageView);
        CPVImageLoader.getInstance().load(context, url)
                .setErrorImage(com.prirovio.android.expert.R.drawable.icon_place_holder_default)
                .into(imageView);
        return imageView;
    }

    /**
     * 获取图片大小
     */
    private void getOutline(String url, final ImageView imageView) {
        // Loads the image a second time just to read its intrinsic size; the drawable itself is
        // not shown.
        Glide.with(context)
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        setImageParams(imageView, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                    }

                });
    }

    /**
     * 对图片进行缩放
     * 默认屏幕宽度
     */
    private void setImageParams(ImageView imageView, int width, int height) {
        // The width is the window width minus 26dp, and the height keeps the aspect ratio.
        // Example: a 1080px window at density 3 gives mW = 1080 - 78 = 1002, and a 500x250 image
        // gets mH = 250*1002/500 = 501.
        int mW = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 26);
        // Multiplying before dividing keeps integer precision; a zero intrinsic width would throw
        // ArithmeticException.
        int mH = height * mW / width;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mW, mH);
        // Side margins are 13dp each, together the 26dp removed from the width, so the image fills
        // the remaining width; the vertical margins are 7dp.
        int px15 = DeviceUtil.getPixelFromDip(context, 13);
        int px7 = DeviceUtil.getPixelFromDip(context, 7);
        lp.setMargins(px15, px7, px15, px7);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 跳转图片放大
     */
    private void jumpBigImage(ArrayList<String> urlList, String selectedPath) {
        // indexOf finds the first match, so if the same URL appears twice, the gallery opens at
        // its first occurrence.
        int index = urlList.indexOf(selectedPath);
        // Returns quietly if the URL is not in the list.
        if (index == -1) {
            return;
        }
        Bundle args = new Bundle();
        // BigImageFragment receives the whole list under "imageUrls" and the start position under
        // "index".
        args.putStringArrayList("imageUrls", urlList);
        args.putInt("index", index);
        context.jumpContainerActivity(BigImageFragment.class, args);
    }


}
