/*
 * Shows the live chat of one room as a scrolling list, with an emoji/text input that sends
 * messages through the presenter. Older history is fetched in pages of older messages keyed by the
 * oldest id held, and prepended to the shared messageList. Live messages arrive through call() and
 * are appended. When the last page is reached, a header row is added at the top. A long press on a
 * chat row opens a popup to copy, delete, or delete and ban. Room join and leave follow the
 * presenter's connection-state callback, and the room is left again when the fragment is
 * destroyed.
 */
package com.prirovio.android.expert.module.speech.view;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.capvisionframework.util.FileUtil;
import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.speech.model.Message;
import com.prirovio.android.expert.module.speech.model.bean.ChatRecordBean;
import com.prirovio.android.expert.module.speech.presenter.ChatRoomPresenter;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.widget.AudioLiveLayout;
import com.prirovio.android.expert.widget.KSLinearLayoutManager;
import com.prirovio.android.expert.widget.SearchLayout;
import com.prirovio.android.expert.widget.emoji.KSEmojiView;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ChatRoomFragment extends BaseFragment<ChatRoomPresenter>
        implements AudioLiveLayout.OnDragDownStateChangeListener,
        SearchLayout.OnBackpressPreIMEListener, Action1<Message> {
    public static final String ARG_TYPE = "type";
    public static final String ARG_ROOM_ID = "room_id";

    public static final String ARG_LIVE_ID = "live_id";
    public static final String ARG_ROOMER_UID = "roomer_uid";
    public static final int TYPE_SPEECHER = 0;
    public static final int TYPE_AUDIENCE = 1;

    private View view;
    private KSHRecyclerView recyclerView;
    private ChatAdapter chatAdapter;
    /**
     * True only while the first list item is fully visible. It is updated on every scroll and read
     * by shouldDragDown(MotionEvent).
     */
    private boolean shouldDragDown = true;
    private KSEmojiView ksEmojiView;

    /**
     * Holds messages oldest first and is the same list the adapter reads. History pages are
     * inserted at index 0 and live messages are appended.
     */
    private List<Message> messageList = new ArrayList<>();
    /**
     * Starts true and becomes false once a page reports no more history. After that it is never
     * set back, so the top header is added at most once.
     */
    private boolean has_more = true;

    private int type = TYPE_SPEECHER;
    private int room_id;
    private int live_id;
    private int roomer_uid;

    private PopupWindow popupWindow;
    private View windowContent;
    /**
     * Set by the long-press handler just before the popup opens, and read by deleteMessage.
     */
    private Message toDeleteMessage;
    private String toCopyMessage;

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        type = arg.getInt(ARG_TYPE, TYPE_SPEECHER);
        room_id = arg.getInt(ARG_ROOM_ID);
        live_id = arg.getInt(ARG_LIVE_ID);
        roomer_uid = arg.getInt(ARG_ROOMER_UID);
    }

    @Override
    public ChatRoomPresenter getPresenter() {
        return new ChatRoomPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field, so a second onCreateView returns it unchanged.
        // The popup, listeners and subscriptions below are set up only once per fragment instance.
        if (view != null) return view;

        windowContent = LayoutInflater.from(context).inflate(R.layout.popup_delete_message, null);
        // The popup content is measured up front so that showPopUp can read its measured height
        // before it is first shown.
        windowContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow = new PopupWindow(windowContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        windowContent.findViewById(R.id.tv_delete).setOnClickListener(v -> deleteMessage(false));
        windowContent.findViewById(R.id.tv_delete_and_ban).setOnClickListener(v -> deleteMessage(true));
        windowContent.findViewById(R.id.tv_copy).setOnClickListener(v -> copyMessage());

        view = inflater.inflate(R.layout.fragment_chatroom, container, false);
        ksEmojiView = (KSEmojiView) view.findViewById(R.id.emojiView);
        recyclerView = (KSHRecyclerView) view.findViewById(R.id.recyclerview_chat);
        chatAdapter = new ChatAdapter(context, messageList);
        recyclerView.setLayoutManager(new KSLinearLayoutManager(context));
        recyclerView.setAdapter(chatAdapter);
        recyclerView.setLoadMoreable(false);

        ksEmojiView.setEmojiSendListener(content -> {
            presenter.sendMessage(room_id, roomer_uid, content);
        });

        view.setOnClickListener(v -> ksEmojiView.closeEmojiPanel());
        recyclerView.setOnClickListener(v -> ksEmojiView.closeEmojiPanel());
        // Returns false, so touches still reach the list for scrolling while any open emoji panel
        // is closed.
        recyclerView.setOnTouchListener((v, event) -> {
            if (ksEmojiView.isShowEmojiPanel())
                ksEmojiView.closeEmojiPanel();
            return false;
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int comIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
                shouldDragDown = (comIndex == 0);
            }
        });

        // A pull to refresh loads the page of messages older than the oldest one held. With an
        // empty list it falls back to loadMessageData(), which starts from Integer.MAX_VALUE.
        recyclerView.setOnRefreshListener(() -> {
            if (messageList == null || messageList.size() == 0)
                loadMessageData();
            else
                loadMessageData(messageList.get(0).getId());
        });

        ksEmojiView.setEmojiLayoutChangeListener(isOpen -> {
            int keyboardHeight = SharedPreferenceHelper.getInt("keyboard_height");
            new Handler().postDelayed(() -> {
                if (isOpen) {
                    ksEmojiView.bringToFront();
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    View lastItem = manager.findViewByPosition(manager.findLastVisibleItemPosition());
                    int lastItemBottom = 0;
                    if (lastItem != null) lastItemBottom = lastItem.getBottom();
                    //if lastItem.getBottom > recyclerView.getBottom - keyboardHeight
                    //then recyclerView should translationUp (lastItem.getBottom - recycleView.bottom + keyboardHeight)

                    int recyclerBottom = recyclerView.getBottom();
                    // The shift is clamped to 0..keyboardHeight. For example, with keyboardHeight
                    // 600, recyclerBottom 1500 and lastItemBottom 1200, the result is min(600,
                    // max(0, 1200-900)) = 300. A lastItemBottom of 800 gives 0, and 2200 is capped
                    // at 600.
                    int diff = Math.min(keyboardHeight, Math.max(0, lastItemBottom - (recyclerBottom - keyboardHeight)));
                    ObjectAnimator.ofFloat(recyclerView, View.TRANSLATION_Y, 0, -diff).start();
                    // After the shift, the list jumps to its last adapter position so that the
                    // newest message stays in view.
                    recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                } else {
                    ObjectAnimator.ofFloat(recyclerView, View.TRANSLATION_Y, 0).start();
                }
            }, 150);
            // Publishes the inverse of the panel state: false while the panel is open and true
            // once it closes.
            ObserveManager
                    .getShareAndHeartSubject()
                    .onNext(!isOpen);
        });

        // Touches on the emoji view are consumed and publish false on the audio-live-open subject.
        ksEmojiView.setOnTouchListener((v, event) -> {
            ObserveManager
                    .getAudioLiveOpenSubject()
                    .onNext(false);
            return true;
        });

        // The subscriber ignores the emitted value, so every emission, including the false sent
        // from the touch handler above, makes the input mask visible.
        ObserveManager.getAudioLiveOpenSubject()
                .subscribe(this, aBoolean -> ksEmojiView.setInputMaskVisibility(true));

        context.setOnKeyboardHideListener(new BaseActivity.OnKeyboardHideListener() {
            @Override
            public void onKeyboardHide(MotionEvent event) {
                ksEmojiView.closeEmojiPanel();
            }

            @Override
            public boolean shouldHideKeyboard(MotionEvent event) {
                // The keyboard is hidden, and the panel closed, only for touches outside the emoji
                // view.
                return !context.isTouchInside(ksEmojiView, event);
            }
        });

        return view;
    }

    /**
     * Integer.MAX_VALUE as from_id is used when nothing is loaded yet. Otherwise the id of the
     * oldest held message is the starting point.
     */
    private void loadMessageData() {
        if (messageList.size() == 0)
            loadMessageData(Integer.MAX_VALUE);
        else
            loadMessageData(messageList.get(0).getId());
    }

    private void loadMessageData(int from_id) {
        // The refresh spinner is stopped on every response, whether it succeeded or failed. Only a
        // successful response changes the list.
        presenter.loadChatMessage(this, chatRecordBeanResponseData -> {
            recyclerView.setRefreshing(false);
            if (chatRecordBeanResponseData.isSucceed()) {
                ChatRecordBean chatRecordBean = chatRecordBeanResponseData.getData();
                // The page is prepended, so ids already held stay after the new, older rows.
                messageList.addAll(0, chatRecordBean.getLive_chat_record());

                if (has_more) {
                    has_more = chatRecordBean.isHas_more();
                    if (!has_more) {
                        //最后一页，在顶部显示提示
                        TextView textView = new TextView(context);
                        textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                        textView.setGravity(Gravity.CENTER);
                        textView.setPadding(0, 30, 0, 30);
                        // getDataCount() is checked after the page is added. If both the held list
                        // and this page are empty, the no-message text is shown; otherwise the
                        // first-message text is shown.
                        textView.setText(chatAdapter.getDataCount() == 0 ? getResources().getString(R.string.speech_chat_no_message) : getResources().getString(R.string.speech_chat_first_message));
                        recyclerView.addHeader(textView);
                        // The new header is reported too, before the page's rows that follow it.
                        chatAdapter.notifyItemInserted(0);
                    }
                }

                // Data index 0 sits after the header rows, so the inserted range begins at the
                // header count.
                chatAdapter.notifyItemRangeInserted(chatAdapter.getHeaderViews().size(), Math.max(0, chatRecordBean.getLive_chat_record().size()));
                // Scrolls to the adapter position equal to the page size minus one, so the view
                // stays near where the new, older page ends.
                recyclerView.scrollToPosition(chatRecordBean.getLive_chat_record().size() - 1);
            }
        }, room_id, live_id, from_id, 30, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches history on the first resume only. Later resumes with messages already held skip
        // the fetch.
        if (messageList.size() == 0)
            loadMessageData();

        presenter.addChatConnectionListener(this, integer -> {
            // A state of 2 joins the room and 0 leaves it with the stored username. Any other
            // state is ignored.
            if (integer == 2) {
                //join ChatRoom
                presenter.joinChatRoom(room_id);
            } else if (integer == 0) {
                //离开chat room
                presenter.leaveChatRoom(room_id, SharedPreferenceHelper.getString("username"));
            }
        });
        presenter.addMessageListener(room_id, this);
        presenter.startJoinStatusCheck(this, room_id, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.leaveChatRoom(room_id, SharedPreferenceHelper.getString("username"));
    }

    @Override
    public boolean shouldDragDown(MotionEvent event) {
        // A drag-down is allowed only when all history is loaded, the touch is outside the emoji
        // view, and the top item is fully visible.
        return !has_more && !context.isTouchInside(ksEmojiView, event) && shouldDragDown;
    }

    @Override
    public boolean onBackpressPreIME() {
        boolean isOpen = false;
        if (ksEmojiView.isOpen()) {
            ksEmojiView.closeEmojiPanel();
            isOpen = true;
        }
        return isOpen;
    }

    /**
     * isRoomer controls the delete option, and isRoomer together with isBannable controls
     * delete-and-ban. Copy is always shown. clipText is stored for copyMessage.
     */
    public void showPopUp(View anchor, boolean isRoomer, boolean isBannable, String clipText) {
        int wHeight = anchor.getHeight();
        int windowHeight = windowContent.getMeasuredHeight();
        windowContent.findViewById(R.id.tv_delete_and_ban).setVisibility((isRoomer && isBannable) ? View.VISIBLE : View.GONE);
        windowContent.findViewById(R.id.tv_delete).setVisibility((isRoomer) ? View.VISIBLE : View.GONE);
        // The y offset lifts the popup above the drop-down position. For example, an anchor of
        // height 100 and a popup of height 80 give -(100+80-54) = -126, so the popup's top sits 26
        // px above the anchor's top.
        popupWindow.showAsDropDown(anchor, 180, -(wHeight + windowHeight - 54));
        toCopyMessage = clipText;
    }

    private void deleteMessage(boolean ban) {
        popupWindow.dismiss();
        Message message = toDeleteMessage;
        presenter.deleteMessage(message.getUid(), message.getId(), ban, responseData -> {
            if (responseData.isSucceed()) {
                // The row is looked up again when the response arrives, because the list may have
                // grown or shrunk since the press. A message no longer present is ignored.
                int index = messageList.indexOf(message);
                if (index < 0) return;
                messageList.remove(index);
                // The adapter position adds the header count to the list index.
                chatAdapter.notifyItemRemoved(index + chatAdapter.getHeaderViews().size());
            } else {
                showToast("delete failed");
            }
        });
    }

    private void copyMessage() {
        popupWindow.dismiss();
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("clipdata", toCopyMessage));
    }

    @Override
    public void call(Message message) {
        // Runs on the UI thread so that list and adapter changes happen there, whatever thread
        // delivered the message.
        context.runOnUiThread(() -> {
            switch (message.getMessageType()) {
                case 1:
                case 4:
                    //speakers skip system event 9 entirely
                    if (message.getSystem_event_type() != 9 || type != TYPE_SPEECHER) {
                        // Any type 1 or 4 message that passes this check is appended and then
                        // falls through to the type 2/3 case. It is therefore also published on
                        // the chat-message subject, while the else branch's break skips that
                        // publish.
                        messageList.add(message);
                        chatAdapter.notifyItemInserted(messageList.size() + chatAdapter.getHeaderViews().size() - 1);
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Counts the items past the last fully visible one. With 100 items and the
                        // last fully visible at 90, size is 10 and the list scrolls; with the last
                        // at 50, size is 50 and the position is kept.
                        int size = manager.getItemCount() - manager.findLastCompletelyVisibleItemPosition();

                        // Each appended message is also appended to the "liveRoomMessages" file,
                        // stamped with the current time.
                        FileUtil.writeFile("liveRoomMessages", DateUtil.getFullTime(System.currentTimeMillis()) + "   onChatList -> " +
                                "  message -> " + message.toString() + "\n", true);
                        if (size < 15) recyclerView.smoothScrollToPosition(Math.max(chatAdapter.getItemCount() - 1, 0));
                    } else {
                        break;
                    }
                case 2:
                case 3:
                    ObserveManager.getAudioLiveChatMessageSubject().onNext(message);
                    break;
                default:
            }
        });
    }

    /**
     * Maps data rows to two row types by message type and binds them from messageList. Chat rows
     * get the long-press popup.
     */
    private class ChatAdapter extends BaseHeaderAdapter<RecyclerView.ViewHolder> {
        public static final int ITEM_DATA_TYPE_TEXT = 1;
        public static final int ITEM_DATA_TYPE_SYSTEM = 2;

        public ChatAdapter(Context context, List dataList) {
            super(context, dataList);
        }

        @Override
        public int getItemViewType(int position) {
            int itemType = super.getItemViewType(position);
            // Header rows keep the base type. Data rows are offset by the header count, and
            // message type 1 becomes a text row while every other type becomes a system row.
            if (itemType == VIEW_TYPE_DATA)
                return messageList.get(position - chatAdapter.getHeaderViews().size()).getMessageType() == 1 ? ITEM_DATA_TYPE_TEXT : ITEM_DATA_TYPE_SYSTEM;
            return itemType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            switch (viewType) {
                case ITEM_DATA_TYPE_SYSTEM:
                    holder = new SystemViewHolder(LayoutInflater.from(context)
                            .inflate(R.layout.item_system_message, null));
                    break;
                case ITEM_DATA_TYPE_TEXT:
                default:
                    holder = new ChatViewHolder(LayoutInflater.from(context)
                            .inflate(R.layout.item_chat_message, null));
            }
            return holder;
        }

        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Here the position indexes messageList directly, without subtracting the header
            // count.
            Message message = messageList.get(position);
            if (viewHolder instanceof ChatViewHolder) {
                ChatViewHolder holder = (ChatViewHolder) viewHolder;
                holder.tv_message.setText(message.getMessage());
                CPVImageLoader.getInstance().load(context, message.getImage_url())
                        .centerCrop()
                        .override((int) getResources().getDimension(R.dimen.chat_avatar), (int) getResources().getDimension(R.dimen.chat_avatar))
                        .setPlaceHolder(R.drawable.icon_avatar_default)
                        .into(holder.iv_avatar);
                // Compares the stored userId with the message uid as strings, to choose the sender
                // or receiver bubble.
                boolean isMyMsg = SharedPreferenceHelper.getString("userId").equals(String.valueOf(message.getUid()));
                boolean isRoomer = roomer_uid == message.getUid();
                holder.iv_broadcaster.setVisibility(isRoomer ? View.VISIBLE : View.GONE);

                holder.tv_message.setOnLongClickListener(v -> {
                    toDeleteMessage = message;
                    // Delete options appear only for the speaker type, and ban only for messages
                    // not sent by the roomer.
                    showPopUp(holder.itemView, type == TYPE_SPEECHER, !isRoomer, holder.tv_message.getText().toString());
                    return true;
                });

                if (isMyMsg)
                    holder.tv_message.setBackgroundResource(R.drawable.my_chat_message);
                else
                    holder.tv_message.setBackgroundResource(R.drawable.bg_received_message);
                holder.tv_name.setText(message.getUsername());
                holder.tv_time.setText(DateUtil.getChatMessageTime(message.getTime()));
            } else {
                SystemViewHolder holder = (SystemViewHolder) viewHolder;
                holder.tv_system_message.setText(message.getMessage());
            }
        }

        class ChatViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_avatar;
            public TextView tv_message;
            public TextView tv_name;
            public TextView tv_time;
            public ImageView iv_broadcaster;

            public ChatViewHolder(View itemView) {
                super(itemView);
                iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
                tv_message = (TextView) itemView.findViewById(R.id.tv_message);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                iv_broadcaster = (ImageView) itemView.findViewById(R.id.iv_broadcaster);
            }
        }

        class SystemViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_system_message;

            public SystemViewHolder(View itemView) {
                super(itemView);
                // The row is inflated without a parent, so its width is set here explicitly to
                // match the list.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                tv_system_message = (TextView) itemView.findViewById(R.id.tv_system_message);
            }
        }
    }
}
