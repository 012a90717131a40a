// Stand-in for Android-PickerView's com.bigkoo.pickerview.TimePopupWindow (not served on Maven
// Central), written from the project's caller (BasicInfoFragment): a date choice in a popup.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.Calendar;
import java.util.Date;

/**
 * A bottom popup with year, month and day wheels between the years set by setRange, and
 * confirm / cancel buttons. Confirm hands the chosen date to the OnTimeSelectListener.
 * Ids (res stubs/res): pickerview_year, pickerview_month, pickerview_day, pickerview_submit,
 * pickerview_cancel.
 */
public class TimePopupWindow extends PopupWindow {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static int startYear = 1990;
    private static int endYear = 2100;

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final Calendar calendar = Calendar.getInstance();
    private OnTimeSelectListener onTimeSelectListener;

    /** Year range of every picker made afterwards. */
    public static void setRange(int start, int end) {
        startYear = start;
        endYear = end;
    }

    /** Year, month and day wheels (YEAR_MONTH_DAY, the one type the app uses). */
    public TimePopupWindow(Context context, Type type) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = button(context, "pickerview_cancel", "Cancel");
        Button submit = button(context, "pickerview_submit", "OK");
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        year = wheel(context, "pickerview_year", startYear, Math.max(startYear, endYear));
        month = wheel(context, "pickerview_month", 1, 12);
        day = wheel(context, "pickerview_day", 1, 31);
        wheels.addView(year);
        wheels.addView(month);
        wheels.addView(day);
        root.addView(wheels);

        NumberPicker.OnValueChangeListener fixDays = (picker, oldVal, newVal) -> updateDays();
        year.setOnValueChangedListener(fixDays);
        month.setOnValueChangedListener(fixDays);

        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            calendar.clear();
            calendar.set(year.getValue(), month.getValue() - 1, day.getValue());
            dismiss();
            if (onTimeSelectListener != null) {
                onTimeSelectListener.onTimeSelect(calendar.getTime());
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
        setTime(new Date());
    }

    /** Shows date (clamped to the year range) on the wheels. */
    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date == null ? new Date() : date);
        year.setValue(Math.min(Math.max(c.get(Calendar.YEAR), year.getMinValue()), year.getMaxValue()));
        month.setValue(c.get(Calendar.MONTH) + 1);
        updateDays();
        day.setValue(Math.min(c.get(Calendar.DAY_OF_MONTH), day.getMaxValue()));
    }

    /** Whether the wheels wrap around at their ends. */
    public void setCyclic(boolean cyclic) {
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        day.setWrapSelectorWheel(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.onTimeSelectListener = listener;
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (day.getValue() > max) {
            day.setValue(max);
        }
        day.setMaxValue(max);
    }

    private static NumberPicker wheel(Context context, String idName, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setId(id(context, idName));
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private static Button button(Context context, String idName, String text) {
        Button button = new Button(context);
        button.setId(id(context, idName));
        button.setText(text);
        return button;
    }

    private static int id(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }
}
