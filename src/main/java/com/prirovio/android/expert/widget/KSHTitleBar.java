/*
 * Builds a title bar in code: a bold centered title between clickable left and right FrameLayout
 * areas, all inside an inner RelativeLayout container. The constructor reads the styleable
 * attributes first, because title_style decides the title colour and back arrow icon used while
 * the left area is built. Clicks on either area reach onClick, which hands them to the current
 * OnTitlebarClickListener. An unconsumed left click with a visible back arrow triggers the host
 * activity's back dispatch, and right clicks pass only while rightAreaEnable is true.
 * setTitlebarState applies a whole TitleBarState at once, either showing a custom view or
 * resetting texts, icons, pointers and background. It also installs a listener that forwards
 * clicks to the state's own listeners.
 */
package com.prirovio.android.expert.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.capvisionframework.util.DeviceUtil;

public class KSHTitleBar extends RelativeLayout implements View.OnClickListener {
    private OnTitlebarClickListener onTitlebarClickListener ;

    private ImageView iv_back;
    private TextView leftTextView , tv_title  ;
    private TextView rightTextView ;
    private View leftPointer ;
    private View rightPointer ;
    private FrameLayout leftArea,rightArea ;
    private ImageView iv_iconRight ;
    private int title_style ;
    private RelativeLayout container ;
    private View customView ;

    public KSHTitleBar(Context context) {
        this(context, null);
    }

    public KSHTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KSHTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The TypedArray is recycled once the title, right text, style and right icon are read, so
        // the drawable must be fetched before that.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KSHTitleBar);
        String title = typedArray.getString(R.styleable.KSHTitleBar_title_text);
        String rightText = typedArray.getString(R.styleable.KSHTitleBar_right_text);
        //0 表示白色样式 1 表示黑色标题样式
        title_style = typedArray.getInt(R.styleable.KSHTitleBar_title_style, 1);
        // Read here, after super has applied any XML background, so the null check below can tell
        // whether one was given.
        Drawable background = getBackground();
        Drawable rightDrawable = typedArray.getDrawable(R.styleable.KSHTitleBar_right_icon);
        typedArray.recycle();

        //标题
        tv_title = new TextView(context);
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        titleParam.addRule(CENTER_HORIZONTAL);
        tv_title.setLayoutParams(titleParam);
        tv_title.setId(R.id.title);
        tv_title.setText(title);
        tv_title.setTextSize(17);
        tv_title.setSingleLine();
        tv_title.setGravity(Gravity.CENTER_VERTICAL);
        tv_title.setEllipsize(TextUtils.TruncateAt.END);
        // With a single line and an end ellipsis, the title is capped at 240dp and long titles are
        // cut short rather than spreading into the side areas.
        tv_title.setMaxWidth(DeviceUtil.getPixelFromDip(context , 240));
        tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Both areas must exist before the container adds them, and initLeftArea also depends on
        // title_style, which is already set above.
        initRightArea();
        initLeftArea();

        container = new RelativeLayout(context) ;
        container.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        addView(container);
        container.addView(rightArea);
        container.addView(leftArea);
        // The title is added last, so it draws above the side areas where they overlap.
        container.addView(tv_title);
        tv_title.setTextColor(getResources().getColor(title_style == 0 ? R.color.white : R.color.info_title));

        //如果没有设置背景色，设置主题色
        if (background == null) {
            setBackgroundResource(R.color.titleBar_background_white);
        }
        // Runs even when the attribute is missing, so the right text view and area are made
        // visible with blue_dark text. It also clears compound drawables, which is why the right
        // icon is applied only after this call.
        setRightText(rightText);
        if (rightDrawable != null) {
            // The icon goes on the left side of the right text view, not on iv_iconRight.
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(rightDrawable, null, null, null);
        }
        View bottomLine = new View(context);
        bottomLine.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 1));
        bottomLine.setBackgroundResource(R.color.main_bg);
    }

    /**
     * Stacks the centered back arrow, the left-aligned text and the dot pointer in one
     * FrameLayout, in that drawing order, so the pointer draws over the others.
     */
    public void initLeftArea() {
        leftArea = new FrameLayout(getContext());
        leftArea.setId(R.id.titlebar_left_area);
        // onClick uses this id to route the left click.
        leftArea.setOnClickListener(this);
        RelativeLayout.LayoutParams leftAreaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        leftAreaParams.addRule(ALIGN_PARENT_LEFT);
        leftArea.setLayoutParams(leftAreaParams);
        // A 48dp minimum width keeps the area tappable even when its children are hidden.
        leftArea.setMinimumWidth(DeviceUtil.getPixelFromDip(getContext() , 48));
        //增加圆点提示
        leftPointer = new View(getContext()) ;
        // The dot size and its 40 top margin are raw pixels while the right margin is 10dp, so the
        // dot's position shifts with screen density.
        FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(15, 15) ;
        arrowParams.gravity = Gravity.RIGHT ;
        arrowParams.setMargins(0,40,DeviceUtil.getPixelFromDip(getContext() , 10),0);
        leftPointer.setLayoutParams(arrowParams);
        leftPointer.setBackgroundResource(R.drawable.bg_shape_circle);
        leftPointer.setVisibility(GONE);

//        左侧显示标题
        FrameLayout.LayoutParams leftTvParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        leftTvParams.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
        leftTvParams.setMargins(DeviceUtil.getPixelFromDip(getContext(), 10), 0, DeviceUtil.getPixelFromDip(getContext(), 15), 0);
        leftTextView = new TextView(getContext());
        leftTextView.setLayoutParams(leftTvParams);
        leftTextView.setTextColor(getResources().getColor(title_style == 0 ? R.color.white : R.color.info_title));
//        左侧返回图标
        FrameLayout.LayoutParams iconImgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        iconImgParams.gravity = Gravity.CENTER;
        iv_back = new ImageView(getContext());
        iv_back.setLayoutParams(iconImgParams);
        // Style 0 gets the white arrow and any other style the plain left arrow; setTitleColor and
        // setLeftIcon can replace it later.
        iv_back.setImageResource(title_style == 0 ? R.drawable.icon_arrow_out_white : R.drawable.icon_arrow_left);
        leftArea.addView(iv_back);

        leftArea.addView(leftTextView);
        leftArea.addView(leftPointer);
    }

    /**
     * Builds the right area with text, icon and dot pointer, all hidden at first; the area itself
     * stays visible but empty until a setter shows a child.
     */
    public void initRightArea() {
//        右侧显示容器
        rightArea = new FrameLayout(getContext());
        rightArea.setId(R.id.titlebar_right_area);
        rightArea.setOnClickListener(this);
        RelativeLayout.LayoutParams rightAreaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightAreaParams.addRule(ALIGN_PARENT_RIGHT);
        rightArea.setLayoutParams(rightAreaParams);
        rightArea.setMinimumWidth(DeviceUtil.getPixelFromDip(getContext() , 48));
        //        右侧显示标题
        FrameLayout.LayoutParams rightTvParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rightTvParams.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
        rightTvParams.setMargins(DeviceUtil.getPixelFromDip(getContext(), 10), 0, DeviceUtil.getPixelFromDip(getContext(), 15), 0);
        rightTextView = new TextView(getContext());
        rightTextView.setLayoutParams(rightTvParams);
        rightTextView.setTextColor(getResources().getColor(R.color.info_title));
        //增加圆点提示
        rightPointer = new View(getContext()) ;
        FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(15, 15) ;
        arrowParams.gravity = Gravity.RIGHT ;
        arrowParams.setMargins(0,40,DeviceUtil.getPixelFromDip(getContext() , 10),0);
        rightPointer.setLayoutParams(arrowParams);
        rightPointer.setBackgroundResource(R.drawable.bg_shape_circle);
//        右侧显示图标
        iv_iconRight = new ImageView(getContext()) ;
        iv_iconRight.setBackgroundColor(Color.WHITE) ;
        // The icon is 80 by 80 raw pixels, with the same 10dp and 15dp side margins as the right
        // text.
        FrameLayout.LayoutParams iconImgParams2 = new FrameLayout.LayoutParams(80,80);
        iconImgParams2.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
        iconImgParams2.setMargins(DeviceUtil.getPixelFromDip(getContext(), 10), 0, DeviceUtil.getPixelFromDip(getContext(), 15), 0);
        iv_iconRight.setLayoutParams(iconImgParams2);

        rightTextView.setVisibility(GONE);
        iv_iconRight.setVisibility(GONE);
        rightPointer.setVisibility(GONE);
        rightArea.addView(rightTextView);
        rightArea.addView(iv_iconRight);
        rightArea.addView(rightPointer);
    }
    /**
     * 设置右侧文字提示，以及文字颜色
     *
     * @param text
     */
    public void setRightText(String text) {
        // Every call makes the text and the area visible, drops any compound drawable and resets
        // the colour to blue_dark. Callers that want another colour or icon must set it
        // afterwards, as the overloads below do.
        rightTextView.setVisibility(VISIBLE);
        rightTextView.setText(text);
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rightArea.setVisibility(VISIBLE);
        rightTextView.setTextColor(getResources().getColor(R.color.blue_dark));
    }
    /**
     * 设置右侧文字提示，以及文字颜色
     *
     * @param text
     */
    public void setRightTextWithColor(String text ,int colorRes) {
        // Same as setRightText(String), except that the colour comes from the given colour
        // resource id.
        rightTextView.setVisibility(VISIBLE);
        rightTextView.setText(text);
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rightArea.setVisibility(VISIBLE);
        rightTextView.setTextColor(getResources().getColor(colorRes));
    }

    /***
     * 设置右侧文字提示，以及背景色(带边框样式)
     * @param text
     */
    public void setRightTextWithCorner(Context context,String text){
        rightTextView.setVisibility(VISIBLE);
        rightTextView.setText(text);
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // The 12dp horizontal and 5dp vertical padding, converted with the passed context, frames
        // the text inside the selector background.
        rightTextView.setPadding(DeviceUtil.getPixelFromDip(context,12), DeviceUtil.getPixelFromDip(context,5), DeviceUtil.getPixelFromDip(context,12), DeviceUtil.getPixelFromDip(context,5));
        rightArea.setVisibility(VISIBLE);
        rightTextView.setTextColor(getResources().getColor(R.color.white));
        rightTextView.setBackgroundResource(R.drawable.selector_btn_speech_apply_commit);
    }

    /**
     * 设置右侧可点击与否，以及文字颜色
     *
     * @param rightAreaEnable
     */
    public void enableRightAreaWithCorner(boolean rightAreaEnable) {
        // The flag gates right clicks in onClick. setEnabled changes the text view's state for its
        // selector background, and the colour switches between white and gray.
        this.rightAreaEnable = rightAreaEnable;
        rightTextView.setEnabled(rightAreaEnable);
        rightTextView.setTextColor(rightAreaEnable ? getResources().getColor(R.color.white) : getResources().getColor(R.color.gray));
    }

    /**
     * 设置左侧文字
     *
     * @param text
     */
    public void setLeftText(String text) {
        // iv_back visibility is left as it is, so the arrow and the text can show together.
        leftTextView.setVisibility(VISIBLE);
        leftTextView.setText(text);
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        leftArea.setVisibility(VISIBLE);
    }

    /**
     * 获取右侧文字
     *
     * @return
     */
    public String getRightText() {
        // Returns null only when the text view does not exist; otherwise it returns the view's
        // current text.
        if (rightTextView != null) {
            return rightTextView.getText().toString();
        } else {
            return null;
        }
    }

    /**
     * 设置右侧文字以及背景色
     *
     * @param text
     * @param rightTextBackgoundRes
     */
    public void setRightTextAndBackgroundRes(String text, int rightTextBackgoundRes) {
        // The two-argument setRightText with 0 adds no icon, so the text keeps blue_dark on the
        // given background.
        setRightText(text, 0);
        rightTextView.setBackgroundResource(rightTextBackgoundRes);
    }

    /**
     * 设置右侧文字以及背景色
     *
     * @param text
     * @param rightTextBackgoundRes
     */
    public void setRightTextAndBackgroundRes(String text,int colorRes, int rightTextBackgoundRes) {
        setRightText(text, 0);
        // The colour is applied after setRightText, which would otherwise reset it to blue_dark.
        rightTextView.setTextColor(getResources().getColor(colorRes));
        rightTextView.setBackgroundResource(rightTextBackgoundRes);
    }

    /**
     * 设置右侧文字以及背景色
     *
     * @param text
     * @param rightTextBackgoundRes
     */
    public void setRightTextAndBackgroundRes(String text,int colorRes, int rightTextBackgoundRes , boolean rightAreaEnable) {
        // Unlike enableRightArea, this sets the flag without picking a colour from it; the colour
        // comes from colorRes below.
        this.rightAreaEnable = rightAreaEnable;
        setRightText(text, 0);
        rightTextView.setTextColor(getResources().getColor(colorRes));
        rightTextView.setBackgroundResource(rightTextBackgoundRes);
    }

    public void setRightTextSize(float size){
        rightTextView.setTextSize(size);
    }

    /**
     * 设置右侧文字
     *
     * @param text
     * @param rightTextDrawableRes
     */
    public void setRightText(String text, int rightTextDrawableRes) {
        // A resource id of 0 means no icon; any other id loads the drawable with the current theme
        // and places it left of the text.
        setRightText(text);
        if (rightTextDrawableRes != 0) {
            Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), rightTextDrawableRes, getContext().getTheme());
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * 设置右侧文字以及文字颜色
     *
     * @param text
     * @param rightTextColorRes
     * @param rightTextDrawableRes
     */
    public void setRightInfo(String text, int rightTextColorRes, int rightTextDrawableRes) {
        // Unlike setRightText, this leaves rightArea visibility alone, and when
        // rightTextDrawableRes is 0 any existing compound drawable stays. When an icon is set, 6dp
        // separates it from the text.
        rightTextView.setVisibility(VISIBLE);
        rightTextView.setText(text);
        rightTextView.setTextColor(getResources().getColor(rightTextColorRes));
        if (rightTextDrawableRes != 0) {
            Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), rightTextDrawableRes, getContext().getTheme());
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            rightTextView.setCompoundDrawablePadding(DeviceUtil.getPixelFromDip(getContext(), 6));
        }
    }

    public void setLeftIcon(int res){
        iv_back.setImageResource(res);
    }


    /**
     * Same pattern as the right-side overload: 0 means text only, and the left area is made
     * visible either way.
     */
    public void setLeftText(String text, int leftTextDrawableRes) {
        setLeftText(text);
        if (leftTextDrawableRes != 0) {
            Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), leftTextDrawableRes, getContext().getTheme());
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * setCompoundDrawables uses the drawable's bounds as given, so setBounds with the pixel width
     * and height sizes the icon. A null drawable leaves the text without one.
     */
    public void setRightText(String text, int rightTextDrawableRes, int width, int height) {
        setRightText(text);
        if (rightTextDrawableRes != 0) {
            Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), rightTextDrawableRes, getContext().getTheme());
            if (drawable != null) {
                drawable.setBounds(0, 0, width, height);
                rightTextView.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }


    /**
     * Hiding the whole area also stops its clicks from reaching onClick.
     */
    public void showRightArea(boolean show){
        rightArea.setVisibility(show ? VISIBLE: GONE);
    }

    public void showLeftArea(boolean show){
        leftArea.setVisibility(show ? VISIBLE : GONE);
    }

    public void showRightPointer(boolean show){
        rightPointer.setVisibility(show ?  VISIBLE : GONE);
    }

    public void showLeftPointer(boolean show){
        leftPointer.setVisibility(show ?  VISIBLE : GONE);
    }

    public void showBack(boolean show){
        iv_back.setVisibility(show ? VISIBLE: GONE);
    }

    public void setTitleText(String title){
        tv_title.setText(title);
    }

    @Override
    public void onClick(View v) {
        // The left and right areas are told apart by the ids set in initLeftArea and
        // initRightArea.
        if (v.getId() == R.id.titlebar_left_area) {
            // With no listener the click counts as not consumed, so the default back handling
            // runs.
            boolean consumed = onTitlebarClickListener == null ? false : onTitlebarClickListener.onLeftAreaClick();
            if (!consumed) {//如果自定义左侧区域点击事件返回true，则不再执行后续默认操作
                // isShown is true only when the arrow and all its ancestors are visible, so
                // showBack(false) or a hidden left area turns off the default back action.
                if (iv_back.isShown()) {
                    // Back dispatch happens only when the context is itself a FragmentActivity;
                    // any other context does nothing.
                    if (getContext() instanceof FragmentActivity){
                        ((FragmentActivity) getContext()).getOnBackPressedDispatcher().onBackPressed();
                    }
                } else {//如果即没显示左侧箭头，也没自定义左侧区域点击事件，直接到这里返回。
                    return;
                }
            }
        } else if (v.getId() == R.id.titlebar_right_area) {
            // When the flag is false the click is dropped even if a listener is set, though the
            // area stays clickable.
            if (rightAreaEnable) {
                if (onTitlebarClickListener != null) {
                    onTitlebarClickListener.onRightAreaClick();
                }
            }
        }
    }

    /**
     * 右侧按钮是否可点击
     *
     * @param enable
     */
    public void enableRightArea(boolean enable) {
        // Plain style: info_title when enabled, gray when disabled.
        rightAreaEnable = enable;
        rightTextView.setTextColor(rightAreaEnable ? getResources().getColor(R.color.info_title) : getResources().getColor(R.color.gray));
    }

    /**
     * 右侧按钮是否可点击
     *
     * @param enable
     */
    public void enableRightAreaBlueStyle(boolean enable) {
        // Same as enableRightArea, except that the enabled colour is std_blue.
        rightAreaEnable = enable;
        rightTextView.setTextColor(rightAreaEnable ? getResources().getColor(R.color.std_blue) : getResources().getColor(R.color.gray));
    }

    /**
     * 改变当前TitleBar状态
     *
     * @param titlebarState
     */
    public void setTitlebarState(final TitleBarState titlebarState) {
        // A state with a custom view shows only that view and returns early. The title, texts,
        // pointers, background and click listener stay as an earlier state left them.
        if (titlebarState.getCustomView() != null){
            if (customView != null){
                // The same view is made visible again; it is still a child from the earlier call.
                if (titlebarState.getCustomView() == customView){
                    customView.setVisibility(VISIBLE);
                } else {
                    // The old custom view is removed from this bar before the new one takes its
                    // place.
                    removeView(customView);
                    customView = titlebarState.getCustomView();
                    // A view that already has a parent is only made visible and not re-added,
                    // since a view can have just one parent at a time.
                    if (customView.getParent() == null){
                        addView(customView);
                    } else {
                        customView.setVisibility(VISIBLE);
                    }
                }
            } else {
                customView = titlebarState.getCustomView();
                if (customView.getParent() == null){
                    addView(customView);
                } else {
                    customView.setVisibility(VISIBLE);
                }
            }
            return;
        } else {
            if (customView != null){
                // A state without a custom view hides the previous one but leaves it attached, so
                // a later state can reuse it.
                customView.setVisibility(GONE);
            }
        }
        setTitleText(titlebarState.getTitleText());
        // setRightText always shows the right text and area, even when the state's text is empty;
        // a drawable id of 0 means no icon.
        setRightText(titlebarState.getRightText(), titlebarState.getRightDrawable());

        setLeftText(titlebarState.getLeftText(), titlebarState.getLeftDrawable());

        showRightPointer(titlebarState.isShowRightPointer());
        showLeftPointer(titlebarState.isShowLeftPointer());


        iv_back.setVisibility(titlebarState.isShowBack() ? VISIBLE : GONE);

        // The state's background value is used as a resource id, and -1 selects the default white
        // background.
        if (titlebarState.getBackgroundColor() != -1) {
            setBackgroundResource(titlebarState.getBackgroundColor());
        } else {
            setBackgroundResource(R.color.titleBar_background_white);
        }
        // The listener is replaced on every call, so only the latest state's click listeners fire.
        setOnTitlebarClickListener(new OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                // Returning true when the state has a left listener skips the default back action;
                // the listener receives a null view.
                if (titlebarState.getOnLeftClickListener() != null) {
                    titlebarState.getOnLeftClickListener().onClick(null);
                    return true ;
                } else {
                    return false ;
                }
            }

            @Override
            public void onRightAreaClick() {
                if (titlebarState.getOnRightClickListener() != null) {
                    Log.d("titleBar" , "onRightAreaClick");
                    // Called with a null view, and only when rightAreaEnable has let the click
                    // through onClick.
                    titlebarState.getOnRightClickListener().onClick(null);
                }
            }
        });
    }

    /**
     * Marquee scrolling needs the single line set in the constructor plus the selected state; a
     * repeat limit of -1 scrolls without end.
     */
    public void marqueeTitle(){
        tv_title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_title.setMarqueeRepeatLimit(-1);
        tv_title.setSelected(true);
    }

    public void setTitleColor(int color){
        // Takes a colour resource id, and always switches the back arrow to the white icon
        // whatever colour is given.
        tv_title.setTextColor(getContext().getResources().getColor(color));
        iv_back.setImageResource(R.drawable.icon_arrow_out_white);
    }

    public void setTitleTextColor(int color){
        // Takes a resolved colour value rather than a resource id.
        tv_title.setTextColor(color);
    }

    private int rightTextColorRes = R.color.blue_dark ;
    public void setRightTextColor(int rightTextColorRes) {
        this.rightTextColorRes = rightTextColorRes;
        rightTextView.setTextColor(rightTextColorRes);
    }

    /**
     * The left handler returns whether it consumed the click. The right handler returns nothing,
     * since right clicks have no default action.
     */
    public interface OnTitlebarClickListener{
        /**
         *
         * @return 当前方法是否已消费该事件
         * false：执行默认操作，返回上一页
         * true：不再执行默认操作
         */
        public boolean onLeftAreaClick() ;
        public void onRightAreaClick() ;
    }

    public RelativeLayout getContainer() {
        return container;
    }

    public OnTitlebarClickListener getOnTitlebarClickListener() {
        return onTitlebarClickListener;
    }

    public void setOnTitlebarClickListener(OnTitlebarClickListener onTitlebarClickListener) {
        this.onTitlebarClickListener = onTitlebarClickListener;
    }

    /**
     * Checked only in onClick for the right area. It starts as true and is changed by the enable
     * methods and the four-argument setRightTextAndBackgroundRes.
     */
    public boolean rightAreaEnable = true;
}
