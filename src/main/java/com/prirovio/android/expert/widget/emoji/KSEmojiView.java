/*
 * Builds a chat input bar whose text field switches between the soft keyboard and a paged emoji
 * panel, and whose send button hands the typed text to an EmojiSendListener. A checkbox drives the
 * switch, the edit text and an input mask fall back to the keyboard, and closeEmojiPanel hides
 * both. Emoji pages are EmojiPageFragment instances from an inner pager adapter, and their taps
 * return indexes into the shared emojiArray. The internal EmojiInputListener inserts those emoji
 * at the cursor or turns -1 into a delete key press. isOpen is reported to an
 * EmojiLayoutStateListener only when it changes.
 */
package com.prirovio.android.expert.widget.emoji;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.widget.viewpagerindicator.LinePageIndicator;

import java.util.Arrays;

public class KSEmojiView extends LinearLayout {
    private LinearLayout emoji_layout;
    private CheckBox btn_emoji;
    private ViewPager viewPager;
    private LinePageIndicator indicator;
    private EditText editText;
    /**
     * Mirrors the checkbox, and is updated even while lockPanel suppresses the switch.
     */
    private boolean isShowEmojiPanel;
    private EmojiLayoutStateListener emojiLayoutStateListener;
    private EmojiSendListener emojiSendListener;
    private EmojiInputListener emojiInputListener;

    /** 输入遮罩层，为了打开监听 打开或关闭输入键盘 以及 表情层 所设置*/
    private View view_input_mask;

    /**
     * 按下表情框后是否锁定表情框开关,防止多次触发
     */
    private boolean lockPanel = false;
    /**
     * Becomes true once the keyboard or panel has been opened; changeOpenState keeps it and
     * notifies on transitions.
     */
    private boolean isOpen;
    private int[] emojiArray;
    private InputMethodManager imm;
    // 键盘高度
    private int keyboardHeight;

    public KSEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_chat_input, null);

        // A nonzero stored height is applied to the emoji panel below, so the panel matches the
        // keyboard it replaces.
        keyboardHeight = SharedPreferenceHelper.getInt("keyboard_height");
        setOrientation(VERTICAL);

        // 输入法控制器
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        emojiArray=getResources().getIntArray(R.array.emoji);

        btn_emoji = rootView.findViewById(R.id.btn_emoji);
        emoji_layout= rootView.findViewById(R.id.emoji_layout);
        editText=rootView.findViewById(R.id.edittext);
        indicator=rootView.findViewById(R.id.indicator);
        viewPager=rootView.findViewById(R.id.emoji_viewpager);
        view_input_mask=rootView.findViewById(R.id.view_input_mask);

        // The context must be a BaseActivity, because its support FragmentManager hosts the emoji
        // page fragments.
        viewPager.setAdapter(new EmojiAdapter(((BaseActivity)context).getSupportFragmentManager()));
        indicator.setViewPager(viewPager);
        // 输入遮罩层点击
        view_input_mask.setOnClickListener(view -> {
            // Publishes false on the audio live subject before switching to the keyboard.
            ObserveManager.getAudioLiveOpenSubject().onNext(false);
            postDelayed(() -> {
                setInputMaskVisibility(false);
                // 拿到焦点
                editText.requestFocus();
                // 切换到键盘
                switchToKeyboard();
            },200);
        });
        // 表情发送
        rootView.findViewById(R.id.btn_send).setOnClickListener(view -> {
            // Empty text is not sent, and the field is cleared after sending even when no listener
            // is set.
            if (!TextUtils.isEmpty(editText.getText().toString())){
                if (emojiSendListener!=null)
                    emojiSendListener.onEmojiSend(editText.getText().toString());
                editText.setText("");
            }
        });
        // 事件
        btn_emoji.setOnCheckedChangeListener((compoundButton, isShowEmojiPanel) -> {
            // Stored before the lockPanel check, so the field follows the checkbox even when
            // closeEmojiPanel unchecks it.
            KSEmojiView.this.isShowEmojiPanel = isShowEmojiPanel;
            if (lockPanel)
                return;
            if (KSEmojiView.this.isShowEmojiPanel) {
                // 切换到表情面板
                switchToEmoji();
            } else {
                // 切换到键盘
                switchToKeyboard();
            }
        });

        //设置edittext的点击事件
        editText.setOnClickListener(view -> {
            //键盘弹出是自动隐藏表情框
            btn_emoji.setChecked(false);
        });

        if (keyboardHeight!=0){
            LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,keyboardHeight);
            emoji_layout.setLayoutParams(params);
        }

        // Receives the global index from EmojiPageFragment: -1 is its delete key, and any other
        // value indexes emojiArray as a code point.
        emojiInputListener= index -> {
            if (index==-1){
                deleteText();
            }else
                insertText(new String(Character.toChars(emojiArray[index])));
        };


        addView(rootView);
    }

    /**
     * @return 获取EditText光标位置
     */
    private int getEditTextCursorIndex(EditText mEditText) {
        return mEditText.getSelectionStart();
    }

    /**
     * 在光标位置插入文本
     */
    private void insertText(String inputText) {
        // Inserts at the selection start, so a selected range is not replaced but pushed right.
        editText.getText().insert(getEditTextCursorIndex(editText),inputText);
    }

    /**
     * 文本删除
     */
    private void deleteText(){
        // Sends a DEL key-down so the EditText's own key handling performs the backspace; no
        // key-up follows.
        KeyEvent keyEventDown = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        editText.dispatchKeyEvent(keyEventDown);
    }



    @SuppressWarnings("deprecation")
    private void switchToEmoji() {
        emoji_layout.setVisibility(View.VISIBLE);
        // Focus goes to the text field first so emoji inserted from the panel land at its cursor.
        editText.requestFocus();
        changeEmojiLayoutVisibility(true);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        changeOpenState(true);
    }

    @SuppressWarnings("deprecation")
    private void switchToKeyboard() {
        imm.showSoftInput(editText, 0);
        // INVISIBLE rather than GONE keeps the panel's height reserved while the keyboard opens;
        // closeEmojiPanel uses GONE to give the space back.
        emoji_layout.setVisibility(View.INVISIBLE);
        changeOpenState(true);
    }

    /**
     * 输入法打开状态已经改变
     *
     * @param isOpen 是否打开
     */
    private void changeOpenState(boolean isOpen) {
        // Notifies only when the value actually changes, so repeated switches between keyboard and
        // panel, which both pass true, do not fire again.
        if ((KSEmojiView.this.emojiLayoutStateListener != null) && (this.isOpen != isOpen))
            KSEmojiView.this.emojiLayoutStateListener.onEmojiLayoutTop(isOpen);

        this.isOpen = isOpen;
    }


    /**
     * 关闭表情框
     */
    public void closeEmojiPanel(){
        changeEmojiLayoutVisibility(false);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        emoji_layout.setVisibility(View.GONE);
        view_input_mask.setVisibility(VISIBLE);
        // lockPanel is raised around setChecked(false) so the checkbox listener records the state
        // but does not call switchToKeyboard and reopen the keyboard just hidden.
        lockPanel = true;
        btn_emoji.setChecked(false);
        lockPanel = false;
        changeOpenState(false);
    }

    /** 控制输入键盘 和表情框
     * 遮罩层的显示或隐藏
     *
     * @param show ：是否显示
     */
    public void setInputMaskVisibility(boolean show){
        view_input_mask.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** 供子类监听表情框显示变化
     *
     * @param show
     */
    public void changeEmojiLayoutVisibility(boolean show){

    }

    public EmojiLayoutStateListener getEmojiLayoutChangeListener() {
        return emojiLayoutStateListener;
    }

    public EmojiSendListener getEmojiSendListener() {
        return emojiSendListener;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isShowEmojiPanel() {
        return isShowEmojiPanel;
    }

    public void setEmojiLayoutChangeListener(EmojiLayoutStateListener emojiLayoutStateListener) {
        this.emojiLayoutStateListener = emojiLayoutStateListener;
    }

    public void setEmojiSendListener(EmojiSendListener emojiSendListener) {
        this.emojiSendListener = emojiSendListener;
    }

    /**
     * Sets the flag directly, without notifying the EmojiLayoutStateListener as changeOpenState
     * does.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setShowEmojiPanel(boolean showEmojiPanel) {
        isShowEmojiPanel = showEmojiPanel;
    }

    /**
     * 表情适配器
     */
    private class EmojiAdapter extends FragmentStatePagerAdapter{
        private final int pageSize=34; // 每页最多加一个删除键
        /**
         * Caches fragments by position so each page's arguments and listener are set only once,
         * and later calls return the same instance.
         */
        SparseArray<EmojiPageFragment> fragments=new SparseArray<>();
        public EmojiAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments.get(position)==null){
                EmojiPageFragment fragment=new EmojiPageFragment();
                fragments.put(position,fragment);
                Bundle args=new Bundle();
                args.putInt("position",position);
                // Slices by pageSize 34, the same divisor that getCount uses.
                args.putIntArray("emoji",Arrays.copyOfRange(emojiArray,position*pageSize,Math.min(emojiArray.length,(position+1)*pageSize)));
                args.putInt(EmojiPageFragment.ARG_PAGE_SIZE,pageSize);
                fragment.setArguments(args);
                // All pages share the view's single emojiInputListener, which needs the global
                // index because it reads the full emojiArray.
                fragment.setEmojiInputListener(emojiInputListener);
            }
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Ceiling division, e.g. 68 emoji over 34 give 2 pages, 69 give 3.
            return (emojiArray.length/pageSize+(emojiArray.length%pageSize==0?0:1));
        }
    }

    /**
     * 输入表情监听
     */
    public interface EmojiInputListener{
        void onEmojiInput(int index);
    }

    /**
     * 表情发送监听
     */
    public interface EmojiSendListener{
        void onEmojiSend(String msg);
    }

    /**
     * 监听表情键盘状态
     */
    public interface EmojiLayoutStateListener{
        void onEmojiLayoutTop(boolean isTop);
    }
}
