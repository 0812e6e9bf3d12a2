/*
 * Custom card that inflates std_card_c3a into itself and fills an image, five icon slots and six
 * text lines from XML attributes. Callers can then change each part through setters. Each setter
 * stores its value in a field and pushes it to the matching child view in one step, so the getters
 * return those stored values. Icon setters hide their ImageView for id 0, and text setters hide a
 * TextView whose text is empty. The two center texts share a line-limit rule, which
 * checkIfCenterTextShouldBeSingleLine reapplies whenever either text or the single-line flag
 * changes.
 */
package com.prirovio.android.expert.std.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.prirovio.android.expert.R;
import com.prirovio.android.capvisionframework.util.DeviceUtil;

public class Card3aView extends RelativeLayout {
	/**
	 * Drawable resource ids, where 0 means no icon and makes the icon setters hide the view.
	 * imageResourceId is never read from XML, so it starts at 0.
	 */
	private int imageResourceId
			,iconTopLeft, iconBottomLeft, iconBottom1, iconBottom2, iconBottom3;
	private ViewStub viewStub_bottom;
	private ImageView iv_image, iv_icon_top_left, iv_icon_bottom_left
			, iv_icon_bottom_1, iv_icon_bottom_2, iv_icon_bottom_3;
	private TextView tv_title, tv_center_content_1, tv_center_content_2
			,tv_bottom_content_1, tv_bottom_content_2, tv_bottom_content_3;
	private String title, centerContent1, centerContent2, bottomContent1
			, bottomContent2, bottomContent3;
	private View imageMask;
	/**
	 * centerSingleLine forces both center texts to one line whatever they hold. showDivider
	 * mirrors the divider's visibility.
	 */
	private boolean showDivider, centerSingleLine;
	private View divider;

	public Card3aView(Context context) {
		this(context, null);
	}

	public Card3aView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Inflation must run first, because every findViewById below searches the children the
	 * inflated layout adds. Attributes are read into fields before any child view is filled.
	 */
	public Card3aView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// With attachToRoot set to true, the layout's views become direct children of this
		// RelativeLayout, which is why findViewById on this finds them.
		LayoutInflater.from(context).inflate(R.layout.std_card_c3a, this, true);

		iv_image = (ImageView) findViewById(R.id.iv_image);
		iv_icon_top_left = (ImageView) findViewById(R.id.iv_icon_top_left);
		iv_icon_bottom_left = (ImageView) findViewById(R.id.iv_icon_bottom_left);
		iv_icon_bottom_1 = (ImageView) findViewById(R.id.iv_icon_bottom_1);
		iv_icon_bottom_2 = (ImageView) findViewById(R.id.iv_icon_bottom_2);
		iv_icon_bottom_3 = (ImageView) findViewById(R.id.iv_icon_bottom_3);
		imageMask = findViewById(R.id.image_mask);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_center_content_1 = (TextView) findViewById(R.id.tv_center_content_1);
		tv_center_content_2 = (TextView) findViewById(R.id.tv_center_content_2);
		tv_bottom_content_1 = (TextView) findViewById(R.id.tv_bottom_content_1);
		tv_bottom_content_2 = (TextView) findViewById(R.id.tv_bottom_content_2);
		tv_bottom_content_3 = (TextView) findViewById(R.id.tv_bottom_content_3);

		CardView rl_image = (CardView) findViewById(R.id.rl_image);

		// CardView elevation is taken in pixels, so the 5 value is passed through
		// DeviceUtil.dpToPx first.
		rl_image.setCardElevation(DeviceUtil.dpToPx(context, 5.0F));

		divider = findViewById(R.id.view_divider);

		// When attrs is null, as from the one-argument constructor, no XML values are present and
		// each getter below falls back to its default. Those defaults are 0 for icons, null for
		// strings and false for the divider.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Card3aView);
		Drawable sourceDrawable = typedArray.getDrawable(R.styleable.Card3aView_std_c3a_image);

		iconTopLeft = typedArray.getInt(R.styleable.Card3aView_std_c3a_icon_top_left, 0);
		iconBottomLeft = typedArray.getInt(R.styleable.Card3aView_std_c3a_icon_bottom_left, 0);
		bottomContent1 = typedArray.getString(R.styleable.Card3aView_std_c3a_bottom_content_1);
		bottomContent2 = typedArray.getString(R.styleable.Card3aView_std_c3a_bottom_content_2);
		bottomContent3 = typedArray.getString(R.styleable.Card3aView_std_c3a_bottom_content_3);

		title = typedArray.getString(R.styleable.Card3aView_std_c3a_title);
		centerContent1 = typedArray.getString(R.styleable.Card3aView_std_c3a_center_content_1);
		centerContent2 = typedArray.getString(R.styleable.Card3aView_std_c3a_center_content_2);

		iconBottom1 = typedArray.getInt(R.styleable.Card3aView_std_c3a_icon_bottom_1, 0);
		iconBottom2 = typedArray.getInt(R.styleable.Card3aView_std_c3a_icon_bottom_2, 0);
		iconBottom3 = typedArray.getInt(R.styleable.Card3aView_std_c3a_icon_bottom_3, 0);

		showDivider = typedArray.getBoolean(R.styleable.Card3aView_std_c3a_show_divider, false);

		// Every value needed has already been copied into a field or local, so the array can go
		// back to the pool here.
		typedArray.recycle();

		// INVISIBLE rather than GONE keeps the divider's space, so turning it off does not shift
		// the views around it.
		divider.setVisibility(showDivider ? VISIBLE : INVISIBLE);

		// imageResourceId has not been assigned yet, so this runs with 0. A drawable from
		// std_c3a_image is applied further down and replaces whatever this sets.
		iv_image.setImageResource(imageResourceId);
		iv_icon_top_left.setImageResource(iconTopLeft);
		iv_icon_bottom_left.setImageResource(iconBottomLeft);
		iv_icon_bottom_1.setImageResource(iconBottom1);
		iv_icon_bottom_2.setImageResource(iconBottom2);
		iv_icon_bottom_3.setImageResource(iconBottom3);

		// Only the three bottom icons are hidden for id 0 here. The top-left and bottom-left icons
		// keep the visibility the layout gives them until their setters run.
		if (iconBottom1 == 0) {
			iv_icon_bottom_1.setVisibility(View.GONE);
		}
		if (iconBottom2 == 0) {
			iv_icon_bottom_2.setVisibility(View.GONE);
		}
		if (iconBottom3 == 0) {
			iv_icon_bottom_3.setVisibility(View.GONE);
		}

		// Texts are set without any visibility change, so an empty attribute leaves an empty but
		// visible TextView. Only the setters hide empty text.
		tv_title.setText(title);
		tv_center_content_1.setText(centerContent1);
		tv_center_content_2.setText(centerContent2);
		tv_bottom_content_1.setText(bottomContent1);
		tv_bottom_content_2.setText(bottomContent2);
		tv_bottom_content_3.setText(bottomContent3);

		if (sourceDrawable != null) {
			iv_image.setImageDrawable(sourceDrawable);
		}

		// Applies the center line limit once for the attribute texts. centerSingleLine is still
		// false at this point.
		checkIfCenterTextShouldBeSingleLine();
	}

	/**
	 * Sizes the mask as a fraction of the image's current pixel height, so r = 0.25 with a 400 px
	 * image gives 100 px. The int cast truncates, so 0.3 of 333 (99.9) becomes 99. getHeight() is
	 * 0 until layout has run, so an earlier call yields a 0 px mask. An r of 0 or less hides the
	 * mask with GONE, but the height is still written.
	 */
	public void setMaskRatio(float r) {
		imageMask.setVisibility(r > 0 ? View.VISIBLE : View.GONE);

		int h = (int) (iv_image.getHeight() * r);
		ViewGroup.LayoutParams params = imageMask.getLayoutParams();
		params.height = h;
		imageMask.setLayoutParams(params);
	}

	/**
	 * Stores the id, then shows it. GONE for 0 frees the slot's space, and any non-zero id makes
	 * the icon visible again.
	 */
	public void setIconBottom1(int iconBottom1) {
		this.iconBottom1 = iconBottom1;
		iv_icon_bottom_1.setImageResource(iconBottom1);
		iv_icon_bottom_1.setVisibility(iconBottom1 == 0 ? View.GONE : View.VISIBLE);
	}

	public void setIconBottom2(int iconBottom2) {
		this.iconBottom2 = iconBottom2;
		iv_icon_bottom_2.setImageResource(iconBottom2);
		iv_icon_bottom_2.setVisibility(iconBottom2 == 0 ? View.GONE : View.VISIBLE);
	}

	public void setIconBottom3(int iconBottom3) {
		this.iconBottom3 = iconBottom3;
		iv_icon_bottom_3.setImageResource(iconBottom3);
		iv_icon_bottom_3.setVisibility(iconBottom3 == 0 ? View.GONE : View.VISIBLE);
	}

	public void setImageResourceId(int imageResourceId) {
		this.imageResourceId = imageResourceId;
		iv_image.setImageResource(imageResourceId);
	}

	public void setIconTopLeft(int iconTopLeft) {
		this.iconTopLeft = iconTopLeft;
		iv_icon_top_left.setImageResource(iconTopLeft);
		iv_icon_top_left.setVisibility(iconTopLeft == 0 ? View.GONE : View.VISIBLE);
	}

	public void setIconBottomLeft(int iconBottomLeft) {
		this.iconBottomLeft = iconBottomLeft;
		iv_icon_bottom_left.setImageResource(iconBottomLeft);
		iv_icon_bottom_left.setVisibility(iconBottomLeft == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so either one hides the line with GONE.
	 */
	public void setBottomContent1(String bottomContent1) {
		this.bottomContent1 = bottomContent1;
		tv_bottom_content_1.setText(bottomContent1);
		tv_bottom_content_1.setVisibility(TextUtils.isEmpty(bottomContent1) ? View.GONE : View.VISIBLE);
	}

	public void setBottomContent2(String bottomContent2) {
		this.bottomContent2 = bottomContent2;
		tv_bottom_content_2.setText(bottomContent2);
		tv_bottom_content_2.setVisibility(TextUtils.isEmpty(bottomContent2) ? View.GONE : View.VISIBLE);
	}

	public void setBottomContent3(String bottomContent3) {
		this.bottomContent3 = bottomContent3;
		tv_bottom_content_3.setText(bottomContent3);
		tv_bottom_content_3.setVisibility(TextUtils.isEmpty(bottomContent3) ? View.GONE : View.VISIBLE);
	}

	public void setTitle(String title) {
		this.title = title;
		tv_title.setText(title);
	}

	/**
	 * The line limit depends on both center texts, so it is recomputed after every change to
	 * either one.
	 */
	public void setCenterContent1(String centerContent1) {
		this.centerContent1 = centerContent1;
		tv_center_content_1.setText(centerContent1);
		tv_center_content_1.setVisibility(TextUtils.isEmpty(centerContent1) ? View.GONE : View.VISIBLE);
		checkIfCenterTextShouldBeSingleLine();
	}

	public void setCenterContent2(String centerContent2) {
		this.centerContent2 = centerContent2;
		tv_center_content_2.setText(centerContent2);
		tv_center_content_2.setVisibility(TextUtils.isEmpty(centerContent2) ? View.GONE : View.VISIBLE);
		checkIfCenterTextShouldBeSingleLine();
	}

	/**
	 * Reapplies the limits at once, so the flag takes effect without a new text being set.
	 */
	public void setCenterSingleLine(boolean centerSingleLine) {
		this.centerSingleLine = centerSingleLine;
		checkIfCenterTextShouldBeSingleLine();
	}

	public void setShowDivider(boolean showDivider) {
		this.showDivider = showDivider;
		divider.setVisibility(showDivider ? VISIBLE : INVISIBLE);
	}

	/**
	 * Routes the listener to the inner rl_card3a child instead of this view, so taps register on
	 * that child's area.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		findViewById(R.id.rl_card3a).setOnClickListener(l);
	}

	/**
	 * Gives each center text up to 3 lines when the flag is off and at least one text is empty;
	 * otherwise both get 1 line. With "Price" and null and the flag off, both get 3. With both
	 * texts non-empty, both get 1. With the flag on, both always get 1.
	 */
	private void checkIfCenterTextShouldBeSingleLine() {
		if (!centerSingleLine && (TextUtils.isEmpty(centerContent1) || TextUtils.isEmpty(centerContent2))) {
			tv_center_content_1.setMaxLines(3);
			tv_center_content_2.setMaxLines(3);
		} else {
			tv_center_content_1.setMaxLines(1);
			tv_center_content_2.setMaxLines(1);
		}
	}

	public ImageView getIv_image() {
		return iv_image;
	}

	/**
	 * Replaces only the field. The new view is not added to the layout, and later image setters
	 * draw on it instead of the inflated one.
	 */
	public void setIv_image(ImageView iv_image) {
		this.iv_image = iv_image;
	}

	public String getBottomContent1() {
		return bottomContent1;
	}

	public String getBottomContent2() {
		return bottomContent2;
	}

	public String getBottomContent3() {
		return bottomContent3;
	}

	public String getCenterContent1() {
		return centerContent1;
	}

	public String getCenterContent2() {
		return centerContent2;
	}

	public int getIconBottom1() {
		return iconBottom1;
	}

	public int getIconBottom2() {
		return iconBottom2;
	}

	public int getIconBottom3() {
		return iconBottom3;
	}

	public int getIconBottomLeft() {
		return iconBottomLeft;
	}

	public int getIconTopLeft() {
		return iconTopLeft;
	}

	public int getImageResourceId() {
		return imageResourceId;
	}

	public String getTitle() {
		return title;
	}

	public boolean isCenterSingleLine() {
		return centerSingleLine;
	}

	public boolean isShowDivider() {
		return showDivider;
	}
}
