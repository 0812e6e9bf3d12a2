/*
 * Shows the comments of one live session, picked by the live_id argument, and lets the user post a
 * comment through the emoji input or copy one from a long-press popup. onCreateView wires the
 * list, the loading layout and the input, then calls getComments. getComments asks the presenter
 * for ten comments at a time, using the id of the first or last loaded comment as the cursor.
 * After a post succeeds, the fragment posts a CommentInfoEvent on the EventBus and reloads from
 * the top. The popup is built once; showPopUp records the comment text and copyMessage later puts
 * that text on the clipboard.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.CommentInfoEvent;
import com.prirovio.android.expert.module.speech.model.bean.LiveComment;
import com.prirovio.android.expert.module.speech.presenter.SpeechCommentPresenter;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.widget.AudioLiveLayout;
import com.prirovio.android.expert.widget.KSLinearLayoutManager;
import com.prirovio.android.expert.widget.SearchLayout;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;
import com.prirovio.android.expert.widget.emoji.KSEmojiView;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpeechCommentFragment extends BaseFragment<SpeechCommentPresenter> implements SpeechCommentPresenter.SpeechCommentCallback,SearchLayout.OnBackpressPreIMEListener ,AudioLiveLayout.OnDragDownStateChangeListener{
    /**
     * Bundle key that initArgument reads; the caller must store the live id as an int under it, or
     * getInt yields 0.
     */
    public static final String ARG_LIVE_ID = "live_id" ;
    private KSHRecyclerView kshRecyclerView;
    /**
     * Backing list handed to CommentsAdapter; getComments reads its first and last ids as paging
     * cursors, so its order decides what a refresh or load-more asks for.
     */
    private List<LiveComment> liveComments = new ArrayList<>() ;
    private KSEmojiView ksEmojiView;
    private BaseLoadingLayout loadingLayout;
    private int live_id;
    private PopupWindow popupWindow;
    private View windowContent;
    /**
     * Text of the comment whose popup was opened last; showPopUp sets it and copyMessage copies
     * it.
     */
    private String toCopyMessage;
    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        live_id = arg.getInt(ARG_LIVE_ID);
    }

    @Override
    public SpeechCommentPresenter getPresenter() {
        return new SpeechCommentPresenter(this);
    }

    /**
     * Always false, so this fragment never lets AudioLiveLayout start a drag-down from a touch.
     */
    @Override
    public boolean shouldDragDown(MotionEvent ev) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host window is neither resized nor panned when the keyboard opens, so the layout
        // keeps its size while the keyboard or emoji panel shows.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the root must be a SearchLayout, as the casts below assume.
        View view = inflater.inflate(R.layout.fragment_speech_comment, null);
        // Registered first so the keyboard listener's baseline comes from this view's first layout
        // pass.
        measureKeyboard((ViewGroup) view);
        ((SearchLayout)view).setSearchActivity(context);
        ((SearchLayout)view).setOnBackpressPreIMEListener(this);
        kshRecyclerView = (KSHRecyclerView) view.findViewById(R.id.kshRecyclerview);
        ksEmojiView = (KSEmojiView) view.findViewById(R.id.emojiView);
        loadingLayout = (BaseLoadingLayout) view.findViewById(R.id.loadingLayout);
        kshRecyclerView.setAdapter(new CommentsAdapter(context,liveComments));
        kshRecyclerView.setLoadingLayout(loadingLayout);
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        kshRecyclerView.setLayoutManager(new KSLinearLayoutManager(context));
        windowContent = LayoutInflater.from(context).inflate(R.layout.popup_delete_message, null);
        // Measuring with zero specs (UNSPECIFIED mode) gives windowContent a measured height
        // before the popup is ever shown, which showPopUp needs for its vertical offset.
        windowContent.measure(0, 0);
        popupWindow=new PopupWindow( windowContent,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with outside-touchable and focusable, lets outside
        // touches and the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);


        windowContent.findViewById(R.id.tv_copy).setOnClickListener(v->
                copyMessage()
        );

        kshRecyclerView.setCallback(new KSHRecyclerView.KSHRecyclerViewCallback() {
            @Override
            public void onRefresh() {
                getComments(true);
            }

            @Override
            public void onLoadMore() {
                getComments(false);
            }
        });

        // Pull-to-refresh, the callback's onRefresh and the loading layout's reload action all
        // reload from the newest end via getComments(true).
        kshRecyclerView.setOnRefreshListener(() -> getComments(true));

        loadingLayout.setReloadingListener(()-> getComments(true));
        getComments(true);

        // Nothing happens on a failed send; on success, subscribers to CommentInfoEvent are
        // notified and the list is refetched so the new comment appears.
        ksEmojiView.setEmojiSendListener(content -> presenter.sendComment(this,responseData -> {
            if (responseData.isSucceed()){
                EventBus.getDefault().post(new CommentInfoEvent());
                getComments(true);
            }
        },live_id,content));
        // A touch outside the emoji view hides the keyboard and also closes the emoji panel, so
        // both inputs go away together.
        context.setOnKeyboardHideListener(new BaseActivity.OnKeyboardHideListener() {
            @Override
            public void onKeyboardHide(MotionEvent ev) {
                ksEmojiView.closeEmojiPanel();
            }

            @Override
            public boolean shouldHideKeyboard(MotionEvent ev) {
                return !context.isTouchInside(ksEmojiView,ev);
            }
        });
        return view;
    }

    /**
     * Fetches 10 comments from a cursor id. A refresh on an empty list uses Integer.MAX_VALUE with
     * direction 1, a refresh on a loaded list uses the first comment's id with direction 0, and
     * load-more uses the last comment's id with direction 1. Example: with 57 at the head and 48
     * at the tail, a refresh asks from 57 with direction 0 and load-more asks from 48 with
     * direction 1.
     */
    private void getComments(boolean isRefresh){
        kshRecyclerView.startLoading();
        int from_id = Integer.MAX_VALUE,direction=1;
        if (isRefresh){
            if (liveComments.size()>0) {
                from_id = liveComments.get(0).getId();
                direction = 0;
            }
            presenter.getCommentList(this,listResponseData -> {
                // After a refresh the list scrolls back to position 0 so the fetched comments are
                // in view.
                kshRecyclerView.onLoadDataCompleted(false,listResponseData,0);
                kshRecyclerView.scrollToPosition(0);
            } , live_id, from_id, 10, direction);
        }else {
            // Load-more needs at least one loaded comment, since the last one supplies the cursor.
            from_id = liveComments.get(liveComments.size()-1).getId();
            presenter.getCommentList(this,listResponseData -> kshRecyclerView.onLoadDataCompleted(false,listResponseData) , live_id, from_id, 10, direction);
        }
    }

    private void copyMessage() {
        // The popup is dismissed first; then the text stored by the latest showPopUp is copied as
        // plain text labelled "clipdata".
        popupWindow.dismiss();
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("clipdata", toCopyMessage));
    }


    private class CommentsAdapter extends BaseHeaderAdapter<CommentsAdapter.CommentViewHolder>{
        /**
         * The list is raw, so onBindDataViewHolder casts each element to LiveComment.
         */
        public CommentsAdapter(Context context, List dataList) {
            super(context, dataList);
        }

        public class CommentViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_avatar;
            public TextView tv_name ;
            public TextView tv_comment ;
            public TextView tv_time ;

            public CommentViewHolder(View itemView) {
                super(itemView);
                iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            }
        }

        @Override
        public CommentViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_comment,null));
        }
        @Override
        public void onBindDataViewHolder(CommentViewHolder holder, int position) {
            LiveComment liveComment = (LiveComment) getDataList().get(position);
            holder.tv_name.setText(liveComment.getUsername());
            holder.tv_comment.setText(liveComment.getComment());
            holder.tv_time.setText(DateUtil.getFullTime(liveComment.getTime()));
            CPVImageLoader.getInstance().load(context,liveComment.getImage_url())
                    .setPlaceHolder(R.drawable.icon_image_default_square).into(holder.iv_avatar);
            // A long press opens the shared popup over this row with both moderation flags false,
            // so only the copy action shows, and it holds this comment's text.
            holder.itemView.setOnLongClickListener(v ->  {
                showPopUp(holder.itemView, false, false,liveComment.getComment());
                return true;
            });
        }
    }
    /**
     * Shows the delete-and-ban row only when isRoomer and isBannable are both true, and the delete
     * row whenever isRoomer is true. The y offset lifts the popup from below the anchor to above
     * it, overlapping by 30 px: for an anchor 120 px high and a popup 80 px high the offset is
     * -170, so the popup top sits 50 px above the anchor top. The x offset is 180 px.
     */
    public void showPopUp(View anchor,boolean isRoomer,boolean isBannable,String clipText){
        int wHeight =anchor.getHeight();
        int windowHeight = windowContent.getMeasuredHeight();
        windowContent.findViewById(R.id.tv_delete_and_ban).setVisibility(isRoomer && isBannable ? View.VISIBLE : View.GONE);
        windowContent.findViewById(R.id.tv_delete).setVisibility(isRoomer ? View.VISIBLE : View.GONE);
        popupWindow.showAsDropDown(anchor,180, - (wHeight +windowHeight-30));
        // Stored after showing, which is harmless because copyMessage reads it only when tv_copy
        // is clicked.
        toCopyMessage = clipText;
    }

    @Override
    public boolean onBackpressPreIME() {
        if (ksEmojiView.isOpen()) {
            ksEmojiView.closeEmojiPanel();
            return true;
        } return false;
    }


    /**
     * Visible display frame from the first global layout pass; later passes compare against it and
     * never replace it.
     */
    public Rect mRect;
    /**
     * On each global layout pass, reads the window's visible frame. The first frame becomes the
     * baseline; a later frame shorter by more than 100 px stores the difference under
     * "keyboard_height". Example: a baseline height of 1920 and a visible height of 1180 with the
     * keyboard up give 740, which is saved, while a 60 px change is ignored.
     */
    public void measureKeyboard(ViewGroup viewGroup) {
        viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            viewGroup.getWindowVisibleDisplayFrame(r);
            if(mRect == null){
                mRect = r;
            }else{
                int height = mRect.height() - r.height();
                if(height > 100){
                    // 键盘高度
                    SharedPreferenceHelper.putInt("keyboard_height",height);
                }
            }
        });
    }
}
