/*
 * Extends the platform DatePicker with a maximum date set to the moment of construction, a switch
 * for the day column and a divider color change. It reaches the spinner views by child position
 * and reaches NumberPicker's private divider field through reflection.
 */
package com.prirovio.android.expert.widget.datepicker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class KSHCustomDatePicker extends DatePicker {

  private OnKSHDateChangeListener mOnKSHDateChangeListener;

  public interface OnKSHDateChangeListener {
    public void onKSHDateChanged(DatePicker view, int year, int monthOfYear,
                                 int dayOfMonth);
  }

	public class OnDateChangeListener implements OnDateChangedListener {

		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Forwards every change to mOnKSHDateChangeListener, which has to be set through
			// setOnKSHDateChangeListener before any change reaches this handler.
			mOnKSHDateChangeListener.onKSHDateChanged(view, year, monthOfYear,
					dayOfMonth);
		}
	}

  public KSHCustomDatePicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    /**
     * 设置最大时间
     */
    setMaxDate(System.currentTimeMillis());
  }

  /**
   * 设置属性 显示不显示 日
   */
  public void setDatePickerDayGone(boolean gone) {
    // Assumes this spinner layout: a first child, its first child holding the spinners, and the
    // spinner at index 2 as the day; any missing level makes the call return without change.
    LinearLayout calendarViewGroup = (LinearLayout) this.getChildAt(0);
    if (calendarViewGroup == null) {
      return;
    }

    LinearLayout spinnersGroup = (LinearLayout) calendarViewGroup.getChildAt(0);
    if (spinnersGroup == null) {
      return;
    }

    ViewGroup dayViewGroup = (ViewGroup) spinnersGroup.getChildAt(2);
    if (dayViewGroup != null) {
      // Passing true makes the column VISIBLE, and passing false makes it GONE.
      dayViewGroup.setVisibility(gone ? View.VISIBLE : View.GONE);
    }
  }

  public void setDatePickerDividerBarColor(String color){
    LinearLayout calendarViewGroup = (LinearLayout) this.getChildAt(0);
    if (calendarViewGroup == null) {
      return;
    }

    LinearLayout spinnersGroup = (LinearLayout) calendarViewGroup.getChildAt(0);
    if (spinnersGroup == null) {
      return;
    }

    int child = spinnersGroup.getChildCount();
    for (int i=0;i<child; i++){

      // Looks up NumberPicker's private mSelectionDivider field for every spinner and replaces it
      // with a ColorDrawable of the parsed color; if no field has that name, nothing changes.
      // Color.parseColor throws IllegalArgumentException for an unknown color string, which is
      // logged, and that spinner keeps its divider.
      Field[] pickerFields = NumberPicker.class.getDeclaredFields();
      for (Field pf : pickerFields) {
        if (pf.getName().equals("mSelectionDivider")) {
          pf.setAccessible(true);
          try {
          NumberPicker np = (NumberPicker) spinnersGroup.getChildAt(i);
            pf.set(np, new ColorDrawable(Color.parseColor(color)));
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          } catch (Resources.NotFoundException e) {
            e.printStackTrace();
          } catch (IllegalArgumentException e) {
            e.printStackTrace();
          }
          break;
        }
      }

    }

  }

  public void setOnKSHDateChangeListener(OnKSHDateChangeListener onKSHDateChangeListener) {
    mOnKSHDateChangeListener = onKSHDateChangeListener;
  }
}
