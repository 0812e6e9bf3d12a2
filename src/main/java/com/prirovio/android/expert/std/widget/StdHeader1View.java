/*
 * Header row inflated from std_header_1 that shows a title and an optional text button, with a
 * divider that is shown or kept INVISIBLE according to an XML flag. Setters change the two texts
 * afterwards, and button clicks are delivered to the label view itself.
 */
package com.prirovio.android.expert.std.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;

public class StdHeader1View extends RelativeLayout {
	private TextView tv_title, tv_button;

	public StdHeader1View(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		LayoutInflater.from(context).inflate(R.layout.std_header_1, this, true);

		// All attribute values are read into locals first. The array is recycled only after they
		// have been applied to the views.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StdHeader1View);
		String title = typedArray.getString(R.styleable.StdHeader1View_std_header_title);
		String button = typedArray.getString(R.styleable.StdHeader1View_std_button_text);
		boolean showDivider = typedArray.getBoolean(R.styleable.StdHeader1View_std_show_divider, false);

		tv_title = (TextView) findViewById(R.id.tv_header_title);
		tv_button = (TextView) findViewById(R.id.tv_header_button);

		findViewById(R.id.divider).setVisibility(showDivider ? VISIBLE : INVISIBLE);

		tv_title.setText(title);
		tv_button.setText(button);
		// A missing or empty button text hides the button with GONE. setButtonText does not change
		// visibility, so text set later on a hidden button stays hidden.
		tv_button.setVisibility(TextUtils.isEmpty(button) ? View.GONE : View.VISIBLE);

		typedArray.recycle();
	}

	public StdHeader1View(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StdHeader1View(Context context) {
		this(context, null);
	}

	public void setOnButtonClickListener(View.OnClickListener listener) {
		tv_button.setOnClickListener(listener);
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public void setButtonText(String text) {
		tv_button.setText(text);
	}
}
