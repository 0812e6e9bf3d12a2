/*
 * Custom card that inflates std_card_c3b and fills an image, five icon slots, six text lines and a
 * button made of an icon and a colored label from XML attributes. Setters store each value in a
 * field and update the matching child view together, and the getters read those fields. Icon
 * setters hide a slot for id 0, and text setters hide empty lines. The two center texts share a
 * line-limit rule that is recomputed when either text is set. The card body and the button each
 * take their own click listener on separate child views.
 */
package com.prirovio.android.expert.std.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;

public class Card3bView extends RelativeLayout {
	private int imageResourceId
			,iconTopLeft, iconBottomLeft, iconBottom1, iconBottom2, iconBottom3;
	private ImageView iv_image, iv_icon_top_left, iv_icon_bottom_left
			, iv_icon_bottom_1, iv_icon_bottom_2, iv_icon_bottom_3, iv_icon_button;
	private TextView tv_title, tv_center_content_1, tv_center_content_2
			,tv_bottom_content_1, tv_bottom_content_2, tv_icon_button, tv_bottom_content_3;
	private String title, centerContent1, centerContent2, bottomContent1
			, bottomContent2, bottomContent3;
	private boolean showDivider, centerSingleLine;
	private View divider;

	public Card3bView(Context context) {
		this(context, null);
	}

	public Card3bView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Inflation must come first so the lookups below find the inflated children. Attributes are
	 * then read, and the views are filled after the TypedArray is recycled.
	 */
	public Card3bView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		LayoutInflater.from(context).inflate(R.layout.std_card_c3b, this, true);

		iv_image = (ImageView) findViewById(R.id.iv_image);
		iv_icon_top_left = (ImageView) findViewById(R.id.iv_icon_top_left);
		iv_icon_bottom_left = (ImageView) findViewById(R.id.iv_icon_bottom_left);
		iv_icon_bottom_1 = (ImageView) findViewById(R.id.iv_icon_bottom_1);
		iv_icon_bottom_2 = (ImageView) findViewById(R.id.iv_icon_bottom_2);
		iv_icon_bottom_3 = (ImageView) findViewById(R.id.iv_icon_bottom_3);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_center_content_1 = (TextView) findViewById(R.id.tv_center_content_1);
		tv_center_content_2 = (TextView) findViewById(R.id.tv_center_content_2);
		tv_bottom_content_1 = (TextView) findViewById(R.id.tv_bottom_content_1);
		tv_bottom_content_2 = (TextView) findViewById(R.id.tv_bottom_content_2);
		tv_bottom_content_3 = (TextView) findViewById(R.id.tv_bottom_content_3);
		tv_icon_button = (TextView) findViewById(R.id.tv_icon_button);

		iv_icon_button = (ImageView) findViewById(R.id.iv_icon_button);

		divider = findViewById(R.id.view_divider);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Card3bView);
		Drawable sourceDrawable = typedArray.getDrawable(R.styleable.Card3bView_std_c3b_image);
		// The button drawable is optional. It is applied only when present, so the layout's own
		// image stays otherwise.
		Drawable iv_right_button = typedArray.getDrawable(R.styleable.Card3bView_std_c3b_icon_button);

		// When std_c3b_button_text_color is absent, the label color falls back to
		// R.color.paragraphText.
		int titleRightColor = typedArray.getColor(R.styleable.Card3bView_std_c3b_button_text_color
				, getResources().getColor(R.color.paragraphText));

		iconTopLeft = typedArray.getInt(R.styleable.Card3bView_std_c3b_icon_top_left, 0);
		iconBottomLeft = typedArray.getInt(R.styleable.Card3bView_std_c3b_icon_bottom_left, 0);
		bottomContent1 = typedArray.getString(R.styleable.Card3bView_std_c3b_bottom_content_1);
		bottomContent2 = typedArray.getString(R.styleable.Card3bView_std_c3b_bottom_content_2);
		bottomContent3 = typedArray.getString(R.styleable.Card3bView_std_c3b_bottom_content_3);

		String titleRight = typedArray.getString(R.styleable.Card3bView_std_c3b_button_text);

		title = typedArray.getString(R.styleable.Card3bView_std_c3b_title);
		centerContent1 = typedArray.getString(R.styleable.Card3bView_std_c3b_center_content_1);
		centerContent2 = typedArray.getString(R.styleable.Card3bView_std_c3b_center_content_2);

		iconBottom1 = typedArray.getInt(R.styleable.Card3bView_std_c3b_icon_bottom_1, 0);
		iconBottom2 = typedArray.getInt(R.styleable.Card3bView_std_c3b_icon_bottom_2, 0);
		iconBottom3 = typedArray.getInt(R.styleable.Card3bView_std_c3b_icon_bottom_3, 0);

		// Runs after both center texts are read, while centerSingleLine is still false, so the
		// result here depends only on which texts are empty.
		checkIfCenterTextShouldBeSingleLine();

		showDivider = typedArray.getBoolean(R.styleable.Card3bView_std_c3b_show_divider, false);

		// All attribute values have been copied out by now. Nothing reads the array after this.
		typedArray.recycle();

		// INVISIBLE keeps the divider's space, so the layout does not move when it is hidden.
		divider.setVisibility(showDivider? VISIBLE : INVISIBLE);

		// imageResourceId is still 0 at this point. A std_c3b_image drawable, if given, replaces
		// this a few lines below.
		iv_image.setImageResource(imageResourceId);
		iv_icon_top_left.setImageResource(iconTopLeft);
		iv_icon_bottom_left.setImageResource(iconBottomLeft);
		// Icons get their ids here, but their visibility is left as the layout defines it. Only
		// the setters hide a slot for id 0.
		iv_icon_bottom_1.setImageResource(iconBottom1);
		iv_icon_bottom_2.setImageResource(iconBottom2);
		iv_icon_bottom_3.setImageResource(iconBottom3);

		tv_title.setText(title);
		tv_center_content_1.setText(centerContent1);
		tv_center_content_2.setText(centerContent2);
		tv_bottom_content_1.setText(bottomContent1);
		tv_bottom_content_2.setText(bottomContent2);
		tv_bottom_content_3.setText(bottomContent3);

		// The attribute drawable wins over the resource id set above.
		if (sourceDrawable != null) {
			iv_image.setImageDrawable(sourceDrawable);
		}

		if (iv_right_button != null) {
			iv_icon_button.setImageDrawable(iv_right_button);
		}

		// Color and text are always applied. A missing std_c3b_button_text gives a null text,
		// which shows as an empty label.
		tv_icon_button.setTextColor(titleRightColor);
		tv_icon_button.setText(titleRight);

	}

	/**
	 * Stores the id, then shows it. 0 hides the slot with GONE and frees its space, and any other
	 * id makes it visible.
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
	 * TextUtils.isEmpty hides the line for both null and "".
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
	 * Both center texts feed the line limit, so it is recomputed after each change.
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

	public void setShowDivider(boolean showDivider) {
		this.showDivider = showDivider;
		divider.setVisibility(showDivider? VISIBLE : INVISIBLE);
	}

	/**
	 * Changes only the button image. Nothing is stored, so no getter reflects it.
	 */
	public void setButtonResource(int resId) {
		iv_icon_button.setImageResource(resId);
	}

	public void setButtonText(String text) {
		tv_icon_button.setText(text);
	}

	/**
	 * Expects a color resource id, not an ARGB value. It is resolved through
	 * getResources().getColor, which throws Resources.NotFoundException for an id that does not
	 * exist.
	 */
	public void setButtonTextColor(int colorResource) {
		tv_icon_button.setTextColor(getResources().getColor(colorResource));
	}

	/**
	 * Sends card taps to the rl_card3b child instead of this view.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		findViewById(R.id.rl_card3b).setOnClickListener(l);
	}

	/**
	 * The button has its own click area, rl_icon_button, separate from the card body's listener.
	 */
	public void setOnButtonClickListener(OnClickListener l) {
		findViewById(R.id.rl_icon_button).setOnClickListener(l);
	}


	/**
	 * Both center texts get 3 lines when centerSingleLine is false and at least one of them is
	 * empty, and 1 line otherwise. For example, "Price" with an empty second text and the flag
	 * false gives 3 and 3, while two non-empty texts give 1 and 1.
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

	/**
	 * Replaces only the field. The title setter then writes to the given view, not the inflated
	 * one.
	 */
	public void setTv_title(TextView tv_title) {
		this.tv_title = tv_title;
	}

	public TextView getTv_title() {
		return tv_title;
	}

	public ImageView getIv_image() {
		return iv_image;
	}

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

	public View getDivider() {
		return divider;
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

	/**
	 * Only stores the flag. Line limits change on the next setCenterContent1 or setCenterContent2
	 * call, which reads it through checkIfCenterTextShouldBeSingleLine.
	 */
	public void setCenterSingleLine(boolean centerSingleLine) {
		this.centerSingleLine = centerSingleLine;
	}

	/**
	 * Replaces the view that setShowDivider toggles. The given view is not added to this layout.
	 */
	public void setDivider(View divider) {
		this.divider = divider;
	}
}
