/*
 * Shows a bottom dialog with year, month and day wheels, starts them at a date passed in as a
 * yyyy-MM-dd string, and reports the chosen date as a zero-padded yyyy-MM-dd string to the hosting
 * activity. Values are kept zero-based: a year is an offset from 1900, and months and days start
 * at 0; only the labels add 1900 or 1 back. When the year or month wheel stops scrolling, the day
 * wheel is refit to that month's length and the day is clamped. When any wheel stops, a date later
 * than today moves the month and day wheels back. The host must implement CommonCallback, and the
 * wheel and adapter fields are only set between onCreateView and onDestroyView.
 */
package com.ixratia.app.login.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.login.ui.wheel.WheelViewDate;
import com.ixratia.app.login.ui.wheel.adapter.AbstractWheelTextAdapter;
import com.ixratia.app.login.ui.wheel.OnWheelScrollListener;
import com.ixratia.app.ui.callback.CommonCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Argument key for the initial date string.
     */
    private static final String EXTRA_CUR_VAL_KEY = "extra_cur_val";
    /**
     * Zero-based day values 0..30. The 30, 29 and 28 day arrays are prefixes copied from this one
     * in the static block.
     */
    private static final int[] DAYS_31 = new int[31];
    private static final int[] DAYS_30;
    private static final int[] DAYS_29;
    private static final int[] DAYS_28;
    private static final int[] MONTHS_12 = new int[12];

    /**
     * Shared by all instances as a static field; used only to parse the initial argument.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Held weakly so the dialog does not keep the host alive; onClick checks for a cleared
     * reference.
     */
    private WeakReference<CommonCallback> callbackRef;
    NumberWheelAdapter yearAdapter;
    NumberWheelAdapter monthAdapter;
    NumberWheelAdapter dayAdapter;
    WheelViewDate yearWheel, monthWheel, dayWheel;

    static {
        // Each value equals its index, so Arrays.binarySearch on these arrays returns the value
        // itself as the wheel position.
        for (int i = 0; i < 31; i++) DAYS_31[i] = i;
        DAYS_30 = Arrays.copyOf(DAYS_31, 30);
        DAYS_29 = Arrays.copyOf(DAYS_31, 29);
        DAYS_28 = Arrays.copyOf(DAYS_31, 28);
        for (int i = 0; i < 12; i++) MONTHS_12[i] = i;
    }

    /**
     * Keeps the initial date in the fragment arguments, so it is restored with the fragment.
     */
    public static DatePickerDialogFragment instance(String defaultSelectTime) {
        DatePickerDialogFragment timePickerDialog = new DatePickerDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CUR_VAL_KEY, defaultSelectTime);
        timePickerDialog.setArguments(bundle);

        return timePickerDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that is not a CommonCallback throws, so callbackRef is set whenever
        // the dialog is attached.
        if (context instanceof CommonCallback) {
            callbackRef = new WeakReference<>((CommonCallback) context);
        } else {
            throw new IllegalArgumentException("Context must be implements MyDataCallBack");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_bottom);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_mydata_birthday, container, false);

        yearWheel = rootView.findViewById(R.id.year);
        monthWheel = rootView.findViewById(R.id.month);
        dayWheel = rootView.findViewById(R.id.day);

        // Runs before any listener is registered, so the initial positioning happens with no
        // listeners attached.
        initWheels();

        yearWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelViewDate wheel) {
            }

            @Override
            public void onScrollingFinished(WheelViewDate wheel) {
                // February's length depends on the year, so stopping the year wheel refits the
                // days before the future-date check.
                syncDateFromWheels();
                validateSelectedDate();
            }
        });
        // Each changing listener copies the wheel's new position into its adapter's current index.
        yearWheel.addChangingListener((wheel, oldValue, newValue) -> onYearChanged(wheel, oldValue, newValue));
        monthWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelViewDate wheel) {

            }

            @Override
            public void onScrollingFinished(WheelViewDate wheel) {
                syncDateFromWheels();
                validateSelectedDate();
            }
        });
        monthWheel.addChangingListener((wheel, oldValue, newValue) -> onMonthChanged(wheel, oldValue, newValue));
        dayWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelViewDate wheel) {

            }

            @Override
            public void onScrollingFinished(WheelViewDate wheel) {
                // The day wheel cannot change the month's length, so only the future-date check
                // runs.
                validateSelectedDate();
            }
        });
        dayWheel.addChangingListener((wheel, oldValue, newValue) -> onDayChanged(wheel, oldValue, newValue));

        rootView.findViewById(R.id.cancel).setOnClickListener(this);
        rootView.findViewById(R.id.sure).setOnClickListener(this);
        return rootView;
    }

    private void onYearChanged(WheelViewDate wheel, int oldValue, int newValue) {
        if (yearAdapter != null) {
            yearAdapter.setCurrentIndex(newValue);
        }
    }

    private void onMonthChanged(WheelViewDate wheel, int oldValue, int newValue) {
        if (monthAdapter != null) {
            monthAdapter.setCurrentIndex(newValue);
        }
    }

    private void onDayChanged(WheelViewDate wheel, int oldValue, int newValue) {
        if (dayAdapter != null) {
            dayAdapter.setCurrentIndex(newValue);
        }
    }

    private void initWheels() {
        // A missing or null argument gives "1985-06-15". The fallback values 85, 5 and 14 are that
        // same date in zero-based form, and they stand if parsing fails.
        String selectText = getArguments().getString(EXTRA_CUR_VAL_KEY, "1985-06-15");
        int year = 85, month = 5, dayOfMonth = 14;
        try {
            Date date = dateFormat.parse(selectText);
            // Date.getYear returns the year minus 1900 and getMonth is zero-based, which matches
            // the wheel encoding; for example, "1990-02-03" gives 90, 1 and then day index 2.
            year = date.getYear();
            month = date.getMonth();
            dayOfMonth = date.getDate() - 1;//day 从0开始不是从1开始
        } catch (ParseException ignored) {
        }

        // Covers every year from 1900 through the current year, so the list has (current year -
        // 1899) entries with values 0 upward.
        int length = Calendar.getInstance().get(Calendar.YEAR) - 1900 + 1;
        int[] yearList = new int[length];
        for (int i = 0; i < length; i++) {
            yearList[i] = i;
        }
        //初始化字符适配器
        yearAdapter = new NumberWheelAdapter(getContext(), yearList, NumberWheelAdapter.TYPE_YEAR);
        yearWheel.setViewAdapter(yearAdapter);
        // A year outside the list, such as one before 1900, gives a negative result and is clamped
        // to index 0, which is 1900.
        int lastYearIndex = Arrays.binarySearch(yearList, year);
        lastYearIndex = lastYearIndex < 0 ? 0 : lastYearIndex;
        yearWheel.setCurrentItem(lastYearIndex);
        yearAdapter.setCurrentIndex(lastYearIndex);

        monthAdapter = new NumberWheelAdapter(getContext(), MONTHS_12, NumberWheelAdapter.TYPE_MONTH);
        monthWheel.setViewAdapter(monthAdapter);
        int lastMonthIndex = Arrays.binarySearch(MONTHS_12, month);
        lastMonthIndex = lastMonthIndex < 0 ? 0 : lastMonthIndex;
        monthWheel.setCurrentItem(lastMonthIndex);
        monthAdapter.setCurrentIndex(lastMonthIndex);

        dayAdapter = new NumberWheelAdapter(getContext(), DAYS_31, NumberWheelAdapter.TYPE_DAY);
        dayWheel.setViewAdapter(dayAdapter);
        // This index is not clamped here; updateDaysInMonth trims it to the month's length. For
        // example, "2000-02-29" gives index 28 with year 100, which is a leap year, so index 28
        // stays valid.
        int lastDayIndex = Arrays.binarySearch(DAYS_31, dayOfMonth);
        updateDaysInMonth(year, month, lastDayIndex);
    }

    /**
     * Reads the year and month values and the raw day position, then refits the day wheel to that
     * month.
     */
    private void syncDateFromWheels() {
        if (yearWheel != null && monthWheel != null && dayWheel != null && yearAdapter != null
            && monthAdapter != null && dayAdapter != null) {
            int year = yearAdapter.getValueAt(yearWheel.getCurrentItem());
            int month = monthAdapter.getValueAt(monthWheel.getCurrentItem());
            // The position is used directly because updateDaysInMonth clamps a position, and
            // positions equal day values.
            int day = dayWheel.getCurrentItem();
            updateDaysInMonth(year, month, day);
        }
    }

    /**
     * The month is zero-based, hence the switch on month + 1. maxItem is the last valid day index.
     * For example, moving from March 31 (index 30) to April loads DAYS_30 and clamps the day to
     * index 29, which is the 30th.
     */
    private void updateDaysInMonth(int year, int month, int lastDayIndex) {
        if (dayAdapter == null || dayWheel == null) return;
        int maxItem = 0;
        switch (month + 1) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayAdapter.setValues(DAYS_31);
                maxItem = 30;
                break;
            case 2:
                // For year 1900, the leap-year rule gives false, so February gets DAYS_28 and the
                // last index is 27.
                dayAdapter.setValues(isLeapYear(year) ? DAYS_29 : DAYS_28);
                maxItem = isLeapYear(year) ? 28 : 27;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                dayAdapter.setValues(DAYS_30);
                maxItem = 29;
                break;
        }
        // Clamps only from above; a smaller index is kept as is.
        lastDayIndex = lastDayIndex > maxItem ? maxItem : lastDayIndex;
        dayWheel.setCurrentItem(lastDayIndex);
        dayAdapter.setCurrentIndex(lastDayIndex);
    }

    private boolean isLeapYear(int year) {
        // Converts the stored 1900-based offset into a calendar year before applying the Gregorian
        // leap rule.
        year = year + 1900;
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    private void validateSelectedDate() {
        if (yearWheel != null && monthWheel != null && dayWheel != null && yearAdapter != null &&
            monthAdapter != null && dayAdapter != null) {
            int year = yearAdapter.getValueAt(yearWheel.getCurrentItem());
            int month = monthAdapter.getValueAt(monthWheel.getCurrentItem());
            int day = dayAdapter.getValueAt(dayWheel.getCurrentItem());
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year + 1900);
            calendar.set(Calendar.MONTH, month);
            // Turns the zero-based day index back into a day of month. The rest of the calendar's
            // fields stay at the current time, as in today.
            calendar.set(Calendar.DAY_OF_MONTH, day + 1);//add 1 为了比较

            Calendar today = Calendar.getInstance();
            // The year list ends at the current year, so a later date can only differ in month or
            // day, and only those wheels are moved. For example, with today at month index 3 and
            // day index 9, a selection of month 5 and day 20 scrolls the month by -2 and the day
            // by -11.
            if (calendar.after(today)) {
                int todayMonth = today.get(Calendar.MONTH);
                int todayDay = today.get(Calendar.DAY_OF_MONTH) - 1;
                // Halts any motion in progress before the corrective scrolls are issued.
                monthWheel.stopScrolling();
                dayWheel.stopScrolling();
                if (month > todayMonth) {
                    monthWheel.scroll(todayMonth - month, 300, false);
                    if (day > todayDay) {
                        dayWheel.scroll(todayDay - day, 300, false);
                    }
                } else if (day > todayDay) {
                    dayWheel.scroll(todayDay - day, 300, false);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing these makes the wheel callbacks and getSelectedDate skip their work after the
        // view is gone.
        yearAdapter = null;
        monthAdapter = null;
        dayAdapter = null;
        yearWheel = null;
        monthWheel = null;
        dayWheel = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // If the host has been collected, any tap only dismisses.
        CommonCallback commonCallback = callbackRef.get();
        if (commonCallback == null) {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.sure) {
            // Only the confirm button reports a result; cancel just dismisses.
            commonCallback.onSelected(-4, getSelectedDate());
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns "" once the view has been destroyed. For example, positions 90, 1 and 2 give
     * "1990-02-03".
     */
    private String getSelectedDate() {
        if (yearWheel == null || monthWheel == null || dayWheel == null || yearAdapter == null ||
            monthAdapter == null || dayAdapter == null) return "";

        return yearAdapter.getLabel(yearWheel.getCurrentItem()) + "-"
               + this.padTwoDigits(monthAdapter.getLabel(monthWheel.getCurrentItem())) + "-"
               + this.padTwoDigits(dayAdapter.getLabel(dayWheel.getCurrentItem()));
    }

    /**
     * Prefixes a single-digit label with 0, so "2" becomes "02".
     */
    private String padTwoDigits(String number) {
        return number.length() < 2 ? "0" + number : number;
    }

    /**
     * Wheel adapter over an int array. Its labels add 1900 for the year type and 1 for months and
     * days.
     */
    private static class NumberWheelAdapter extends AbstractWheelTextAdapter {

        static final int TYPE_YEAR = 0;
        static final int TYPE_MONTH = 1;
        static final int TYPE_DAY = 2;

        int[] values;
        int type;

        NumberWheelAdapter(Context context, int[] numbers, int type) {
            super(context, R.layout.item_myinfo, 0, 0, 16, 16);
            this.values = numbers;
            this.type = type;
            setItemTextResource(R.id.tempValue);
        }

        /**
         * Every day array is a prefix of DAYS_31, so equal length means equal contents; the early
         * return skips a needless data-change notification.
         */
        void setValues(int[] values) {
            if (this.values.length == values.length) return;
            this.values = values;
            notifyDataChangedEvent();
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return values.length;
        }

        int getValueAt(int currentItem) {
            // A position outside the range returns 0.
            return !(currentItem >= 0 && currentItem <= values.length) ? 0 : values[currentItem];
        }

        String getLabel(int index) {
            if (index >= 0 && index <= values.length) {
                int value = values[index];
                if (type == TYPE_YEAR) {
                    value += 1900;
                } else {
                    value += 1;
                }
                return String.valueOf(value);
            }
            return "";
        }

        /**
         * Wraps the numeric label in the format string resource for its type.
         */
        @Override
        protected CharSequence getItemText(int index) {
            String itemText = getLabel(index);
            switch (type) {
                case TYPE_YEAR:
                    return context.getString(R.string.my_data_birthday_year, itemText);
                case TYPE_MONTH:
                    return context.getString(R.string.my_data_birthday_month, itemText);
                case TYPE_DAY:
                    return context.getString(R.string.my_data_birthday_day, itemText);
            }
            return "";
        }
    }
}
