/*
 * Builds two pickers for the comment screens: a bottom dialog with a list of comment resources
 * plus a like-or-collect button and an ask button, and a tag popup that lays tags out as a flow of
 * chips and rewires a title bar's right icon. Each choice is reported through one of the three
 * listener interfaces, and the handlers also close the dialog or popup. showBottomDialog shows its
 * dialog itself, while showSelectTagPopupWindow only builds and returns the popup, so the caller
 * must show it. CommentAdapter feeds the dialog's list and passes on each row tap as the resource
 * type and id.
 */
package com.prirovio.android.expert.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.client.comment.bean.CommentResource;
import com.prirovio.android.expert.module.client.comment.bean.TrackTag;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.span.SpanStyleHelper;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class PopupWindowUtil {


    /**
     * isLike picks whether the middle button acts as like, reporting 1, or as collect, reporting
     * 0. A likeState or collectState of 0 gives the black, unselected look; any other value gives
     * the blue, selected look. The dialog is already showing when it is returned.
     */
    public static Dialog showBottomDialog(Context context, List<CommentResource> dataList, boolean isLike, int collectState, int likeState, OnItemClickListener listener, OnDialogBtnClickListener listener2) {

        final Dialog dialog = new Dialog(context, R.style.KSHPickerDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_bottom_content, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        RelativeLayout containerside = (RelativeLayout) contentView.findViewById(R.id.container_side);
        TextView btn_middle = (TextView) contentView.findViewById(R.id.tv_middle);
        TextView btn_right = (TextView) contentView.findViewById(R.id.tv_right);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SimpleItemDecoration(1, 1));
        // The adapter's listener is wrapped so that a row tap closes the dialog first and then
        // forwards the resource type and id.
        recyclerView.setAdapter(new CommentAdapter(context, dataList, new OnItemClickListener() {
            @Override
            public void onClick(String type, int id) {
                dialog.dismiss();
                listener.onClick(type, id);
            }
        }));

        if (isLike) {
            btn_middle.setText(likeState == 0 ? "认可答案" : "已好评");
            btn_middle.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(likeState == 0 ? R.drawable.icon_comment_like_unselected : R.drawable.icon_comment_like_selected), null, null, null);
            btn_middle.setTextColor(context.getResources().getColor(likeState == 0 ? R.color.black : R.color.comment_tag_blue_text));
            btn_middle.setOnClickListener(v -> {
                listener2.onLikeClick(1);
                dialog.dismiss();
            });
        } else {
            btn_middle.setText(collectState == 0 ? "收藏" : "已收藏");
            btn_middle.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(collectState == 0 ? R.drawable.icon_comment_collect_unselected : R.drawable.icon_comment_collect_selected), null, null, null);
            btn_middle.setTextColor(context.getResources().getColor(collectState == 0 ? R.color.black : R.color.comment_tag_blue_text));
            btn_middle.setOnClickListener(v -> {
                listener2.onLikeClick(0);
                dialog.dismiss();
            });
        }

        btn_right.setOnClickListener(v -> {
            listener2.onAskClick();
            dialog.dismiss();
        });

        // Tapping container_side only dismisses; no callback fires.
        containerside.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(contentView);
        dialog.show();

        // Window settings are applied after show(): the animation, bottom gravity, and a
        // transparent window background behind the inflated layout.
        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.DialogBottomAnimation);
        win.setGravity(Gravity.BOTTOM);
        win.setBackgroundDrawableResource(R.color.transparent);

        // MATCH_PARENT width and WRAP_CONTENT height make the dialog span the screen width and
        // grow with its list. The attributes are cast back to WindowManager.LayoutParams, their
        // actual type, so they can be reapplied.
        ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);

        return dialog;
    }

    /**
     * The position parameter is overwritten by the index of the tag whose comment_tag_id equals
     * tagId, and that index is later used to read the tag for the title bar. The incoming value
     * counts only when no tag matches. An empty tagList makes that read throw
     * IndexOutOfBoundsException. The popup is focusable, full width and a quarter of the window
     * height.
     */
    public static PopupWindow showSelectTagPopupWindow(Context context, List<TrackTag> tagList, int tagId, int position, KSHTitleBar kshTitleBar, OnTagClickListener listener) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_select_tag, null);
        PopupWindow popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT, DeviceUtil.getWindowHeight() / 4, true);
        RelativeLayout relativeLayout = (RelativeLayout) contentView.findViewById(R.id.container_side);
        FlowLayout flowLayout = (FlowLayout) contentView.findViewById(R.id.flowLayout);
        flowLayout.removeAllViews();

        int tagSize = tagList.size();
        for (int i = 0; i < tagSize; i++) {
            TrackTag tag = tagList.get(i);
            // This marks the caller's own TrackTag as selected. No other tag's flag is cleared
            // here, so a tag selected earlier still draws as selected.
            if (tag.getComment_tag_id() == tagId) {
                tag.setSelect(true);
                position = i;
            }

            TextView textView = new TextView(context);
            // The background is yellow for a nonzero like id, and blue replaces it when the tag is
            // selected. Text is blue when selected, otherwise black when the like id is 0, and
            // white in any other case.
            if (tag.getComment_tag_like_id() != 0) {
                textView.setBackground(context.getResources().getDrawable(R.drawable.bg_track_tag_yellow_corner));
            }
            if (tag.isSelect()) {
                textView.setBackground(context.getResources().getDrawable(R.drawable.bg_track_tag_blue_corner));
            }
            textView.setTextColor(context.getResources().getColor(tag.isSelect() ? R.color.comment_tag_blue_text : (tag.getComment_tag_like_id() == 0 ? R.color.black : R.color.white)));
            textView.setPadding(DeviceUtil.getPixelFromDip(context, 8), DeviceUtil.getPixelFromDip(context, 2), DeviceUtil.getPixelFromDip(context, 8), DeviceUtil.getPixelFromDip(context, 2));
            textView.setTextSize(12);

            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DeviceUtil.getPixelFromDip(context, 5), DeviceUtil.getPixelFromDip(context, 5), DeviceUtil.getPixelFromDip(context, 5));
            params.setNewLine(false);
            textView.setLayoutParams(params);

            SpannableString sp;
            // The first tag shows only its name and hides the title bar; every later tag shows
            // name(count) and makes the bar visible. Because this runs once per tag, the bar ends
            // up hidden only when the list holds exactly one tag.
            if (i == 0) {
                sp = new SpannableString(String.format("%s", tag.getComment_tag_name()));
                kshTitleBar.setVisibility(View.GONE);
            } else {
                sp = new SpannableString(String.format("%s(%d)", tag.getComment_tag_name(), tag.getCounts()));
                // The span shrinks the suffix after the name to 10dp. For name "Tech" and count 5
                // the text is "Tech(5)", of length 7, so characters 4 to 7 shrink.
                sp.setSpan(new AbsoluteSizeSpan(10, true), tag.getComment_tag_name().length(), sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                kshTitleBar.setVisibility(View.VISIBLE);
            }

            textView.setText(sp);
            // A copy of i is needed because the lambda can only capture effectively final locals.
            int postion = i;
            textView.setOnClickListener(v -> {
                popupWindow.dismiss();
                listener.onClick(tag, postion);
            });

            flowLayout.addView(textView);
        }

        // When the chosen tag's like id equals tagId, the right icon shows the liked state and a
        // tap calls onCancelLikeTag. Otherwise the unliked icon calls onLikeTag. onLeftAreaClick
        // returns false in both cases.
        if (tagList.get(position).getComment_tag_like_id() == tagId) {
            kshTitleBar.setRightText("", R.drawable.icon_title_comment_like);
            kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
                @Override
                public void onRightAreaClick() {
                    listener.onCancelLikeTag();
                }

                @Override
                public boolean onLeftAreaClick() {
                    return false;
                }
            });
        } else {
            kshTitleBar.setRightText("", R.drawable.icon_title_comment_un_like);
            kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
                @Override
                public void onRightAreaClick() {
                    listener.onLikeTag();
                }

                @Override
                public boolean onLeftAreaClick() {
                    return false;
                }
            });
        }

        // 这里如果不设置背景图片，外部点击监听将不生效
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // With the background set above, a touch outside the popup dismisses it.
        popupWindow.setOutsideTouchable(true);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        return popupWindow;
    }

    /**
     * Reports a tapped resource row by its type string and id.
     */
    public interface OnItemClickListener {
        void onClick(String type, int id);
    }

    /**
     * Callbacks for the dialog's two buttons; each one fires before the dialog is dismissed.
     */
    public interface OnDialogBtnClickListener {
        void onLikeClick(int collect);  // 0 收藏  1 好评

        void onAskClick();
    }

    /**
     * Callbacks for the tag popup: a chip tap with its tag and index, and the title bar's right
     * area to remove or add the like.
     */
    public interface OnTagClickListener {
        void onClick(TrackTag resource, int position);

        void onCancelLikeTag();

        void onLikeTag();
    }

    /**
     * The adapter keeps a reference to the caller's list rather than a copy, so getItemCount and
     * binding read that list directly.
     */
    protected static class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {

        private Context context;
        private List<CommentResource> datalist = new ArrayList<>();
        private OnItemClickListener mOnItemClickListener;

        public CommentAdapter(Context _context, List<CommentResource> _list, OnItemClickListener listener) {
            this.context = _context;
            this.datalist = _list;
            this.mOnItemClickListener = listener;
        }

        @Override
        public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with no parent, so the root's XML layout params are dropped;
            // CommentHolder sets them again.
            return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_popup_recycler, null));
        }

        @Override
        public void onBindViewHolder(CommentHolder holder, int position) {

            CommentResource info = datalist.get(position);

            // A null entry is not bound and gets no click listener.
            if (info == null) {
                return;
            }

            Drawable drawable = null;
            // Each of the four known resource types picks a leading icon. Any other type leaves
            // drawable null for SpanStyleHelper.setLeftImage.
            switch (info.getResource_type()) {
                case "COMMENT_QUESTION":
                    drawable = context.getResources().getDrawable(R.drawable.icon_comment_ask);
                    break;
                case "CAP33":
                    drawable = context.getResources().getDrawable(R.drawable.icon_comment_cap33);
                    break;
                case "RESEARCH":
                    drawable = context.getResources().getDrawable(R.drawable.icon_comment_research);
                    break;
                case "CONFERENCE":
                    drawable = context.getResources().getDrawable(R.drawable.icon_comment_conference);
                    break;
            }

            holder.tv_content.setText(SpanStyleHelper.setLeftImage(drawable, info.getResource_content()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // info is captured on each bind, so a recycled holder reports the resource it
                    // most recently bound.
                    mOnItemClickListener.onClick(info.getResource_type(), info.getResource_id());
                }
            });
        }

        @Override
        public int getItemCount() {
            return datalist.size();
        }

        static class CommentHolder extends RecyclerView.ViewHolder {

            TextView tv_content;

            public CommentHolder(View itemView) {
                super(itemView);
                // Sets full width and content height, replacing the params lost by inflating
                // without a parent.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv_content = (TextView) itemView.findViewById(R.id.tv_resource);
            }
        }
    }

}
