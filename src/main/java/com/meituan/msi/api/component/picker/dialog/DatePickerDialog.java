package com.meituan.msi.api.component.picker.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;

import com.meituan.msi.api.component.picker.bean.DatePickerParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Shows one, two or three pickers (year, month, day), chosen by param.fields. The result is
 * formatted with the same pattern used to parse the inputs.
 */
public class DatePickerDialog extends PickerDialog {
    public NumberPicker yearPicker, monthPicker, dayPicker;
    public NumberPicker.OnValueChangeListener yearListener, monthListener;

    public DatePickerDialog(Activity activity){
        super(activity);
    }

    public void showDatePicker(DatePickerParam param) throws IllegalArgumentException{
        if(param == null) throw new IllegalArgumentException("param is null");

        if(param.range == null) throw new IllegalArgumentException("range is null");

        int count;
        SimpleDateFormat sdf;

        // "month" gives two pickers and "day" gives three. Anything else, including null, gives a
        // year-only picker.
        if("month".equals(param.fields)){
            count = 2;
            sdf = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        } else if("day".equals(param.fields)){
            count = 3;
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        } else {
            count = 1;
            if("year".equals(param.fields)){
                sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
            } else {
                sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
            }
        }


        // setupPickers throws on bad input, so an invalid range never reaches show().
        setupPickers(count, sdf, param.range.start, param.range.end, param.current);

        bindOkClick(sdf);

        super.show();
    }


    public final void initYearPicker(Calendar minCalendar, Calendar maxCalendar, Calendar defCalendar){
        yearPicker.setMaxValue(maxCalendar.get(Calendar.YEAR));
        yearPicker.setMinValue(minCalendar.get(Calendar.YEAR));
        yearPicker.setValue(defCalendar.get(Calendar.YEAR));
    }

    public final void initMonthPicker(Calendar minCalendar, Calendar maxCalendar, Calendar defCalendar){
        monthPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Months are 0-based like Calendar.MONTH but shown 1-based, so a stored 0 displays
                // as "1".
                return value + 1 + "";
            }
        });

        yearListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                // Only boundary years narrow the month range. For a range of 2020-03 to 2022-10,
                // year 2020 allows 2..11 and year 2022 allows 0..9.
                int maxMonth = (newValue == maxCalendar.get(Calendar.YEAR)) ? maxCalendar.get(Calendar.MONTH) : 11;
                int minMonth = (newValue == minCalendar.get(Calendar.YEAR)) ? minCalendar.get(Calendar.MONTH) : 0;
                monthPicker.setMaxValue(maxMonth);
                monthPicker.setMinValue(minMonth);
                if(monthListener != null){
                    // The month value may have been clamped, so the day range is recomputed from
                    // it.
                    monthListener.onValueChange(monthPicker, monthPicker.getValue(), monthPicker.getValue());
                }
            }
        };
        yearPicker.setOnValueChangedListener(yearListener);
        // setValue does not notify listeners, so the range is applied by calling the listener
        // directly. The month is set only after its range is in place.
        yearListener.onValueChange(yearPicker, 0, defCalendar.get(Calendar.YEAR));
        monthPicker.setValue(defCalendar.get(Calendar.MONTH));
    }

    public final void initDayPicker(Calendar minCalendar, Calendar maxCalendar, Calendar defCalendar){
        monthListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                int selYear = yearPicker.getValue();

                // -1 means no bound from the range, and the full month is used instead. When both
                // bounds fall in the same month, both come from the calendars.
                int maxDay = (selYear == maxCalendar.get(Calendar.YEAR) && newValue == maxCalendar.get(Calendar.MONTH)) ? maxCalendar.get(Calendar.DAY_OF_MONTH) : -1;
                int minDay = (selYear == minCalendar.get(Calendar.YEAR) && newValue == minCalendar.get(Calendar.MONTH)) ? minCalendar.get(Calendar.DAY_OF_MONTH) : -1;

                if(maxDay == -1 || minDay == -1){
                    Calendar ca = Calendar.getInstance();
                    // start from the first day so a short month does not roll over
                    ca.set(Calendar.DAY_OF_MONTH, 1);
                    ca.set(Calendar.YEAR, selYear);
                    ca.set(Calendar.MONTH, newValue);
                    if(maxDay == -1){
                        // This is the real month length, for example 29 for February 2024.
                        maxDay = ca.getActualMaximum(Calendar.DAY_OF_MONTH);
                    }
                    if(minDay == -1){
                        minDay = 1;
                    }
                }
                dayPicker.setMaxValue(maxDay);
                dayPicker.setMinValue(minDay);
            }
        };
        monthPicker.setOnValueChangedListener(monthListener);
        monthListener.onValueChange(monthPicker, 0, defCalendar.get(Calendar.MONTH));
        dayPicker.setValue(defCalendar.get(Calendar.DATE));
    }

    public final void setupPickers(int count, SimpleDateFormat sdf, String strStart, String strEnd, String strDef) throws IllegalArgumentException{
        Calendar minCalendar = Calendar.getInstance();
        Calendar maxCalendar = Calendar.getInstance();
        Calendar defCalendar = Calendar.getInstance();
        if(strDef == null) throw new IllegalArgumentException("current is null");
        try {
            // An empty start or end becomes year 1 or year 9999. parse ignores trailing text, so
            // one default string fits all three patterns.
            minCalendar.setTime(sdf.parse(TextUtils.isEmpty(strStart) ? "1-01-01" : strStart));
            maxCalendar.setTime(sdf.parse(TextUtils.isEmpty(strEnd) ? "9999-12-31" : strEnd));
            defCalendar.setTime(sdf.parse(strDef));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }

        // Equal bounds are allowed, and the default value must lie inside the range.
        if(maxCalendar.before(minCalendar) || defCalendar.before(minCalendar) || defCalendar.after(maxCalendar)){
            throw new IllegalArgumentException("range error");
        }

        NumberPicker pickers[] = createPickers(count, null);

        // Pickers are filled in year, month, day order because each later picker's listener reads
        // the earlier ones.
        if(pickers.length < 1) return;
        yearPicker = pickers[0];
        initYearPicker(minCalendar, maxCalendar, defCalendar);

        if(pickers.length < 2) return;
        monthPicker = pickers[1];
        initMonthPicker(minCalendar, maxCalendar, defCalendar);

        if(pickers.length < 3) return;
        dayPicker = pickers[2];
        initDayPicker(minCalendar, maxCalendar, defCalendar);

    }

    public final void bindOkClick(final SimpleDateFormat sdf){
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields without a picker keep today's values but are not formatted into the
                // result.
                Calendar calendar = Calendar.getInstance();
                // start from the first day so a short month does not roll over
                calendar.set(Calendar.DATE, 1);
                calendar.set(Calendar.YEAR, yearPicker.getValue());
                if(monthPicker != null){
                    calendar.set(Calendar.MONTH, monthPicker.getValue());
                }

                if(dayPicker != null){
                    calendar.set(Calendar.DATE, dayPicker.getValue());
                }
                final Map<String, Object> result = new HashMap<>();
                result.put("value", sdf.format(calendar.getTime()));

                if(listener != null){
                    listener.onConfirm(result);
                }
                // dismiss() rather than cancel(), so a confirm never also reports onCancel.
                dismiss();
            }
        });
    }
}
