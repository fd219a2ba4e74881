/*
 * Shows a year/month/day wheel picker in a dialog and reports the chosen date to the host as a
 * yyyy-MM-dd string. The wheels hold zero-based numbers: years counted from 1900, months 0–11 and
 * days 0–30. The adapter adds 1900 or 1 when it shows a value. On creation the date argument is
 * parsed to preset the wheels. After a year or month scroll the day wheel is resized to that
 * month's length, and after any scroll a date later than now is pulled back by scrolling the month
 * and day wheels.
 */
package com.ixratia.login.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.ui.callback.MyDataCallback;
import com.ixratia.login.base.BaseDialogFragment;
import com.ixratia.login.ui.wheel.WheelScrollListener;
import com.ixratia.login.ui.wheel.WheelViewDate;
import com.ixratia.login.ui.wheel.adapter.WheelAdapter;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * ================================================
 *
 * <p>
 * 日期选择的Dialog
 * ================================================
 */

public class DatePickerDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Stores curVal in the arguments so it survives fragment recreation; initWheels reads it back
     * expecting yyyy-MM-dd, and a null value falls back to 1985-06-15.
     */
    public static DatePickerDialogFragment instance(String curVal) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        Bundle args = new Bundle();
        args.putString(CUR_VAL_KEY, curVal);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String CUR_VAL_KEY = "extra_cur_val";

    /**
     * Day values are zero-based: entry i stands for day i+1, so DAYS_31 covers days 1–31 and the
     * shorter arrays are its prefixes.
     */
    private static final int[] DAYS_31 = new int[31];
    /**
     * Months likewise run 0–11, matching Calendar.MONTH and Date.getMonth.
     */
    private static final int[] MONTHS = new int[12];
    private static final int[] DAYS_30;
    private static final int[] DAYS_29;
    private static final int[] DAYS_28;

    static {
        for (int i = 0; i < 31; i++) {
            DAYS_31[i] = i;
        }
        // Each month length gets its own array, and NumberWheelAdapter.setValues tells them apart
        // by length alone.
        DAYS_30 = Arrays.copyOf(DAYS_31 , 30);
        DAYS_29 = Arrays.copyOf(DAYS_31 , 29);
        DAYS_28 = Arrays.copyOf(DAYS_31 , 28);
        for (int i = 0; i < 12; i++) {
            MONTHS[i] = i;
        }
    }

    /**
     * Parses strings such as 2001-03-09; the static instance is shared by every instance of this
     * dialog.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd" , Locale.CHINA);

    /**
     * Held weakly so the dialog does not keep the host alive; onClick treats a cleared reference
     * by only dismissing.
     */
    private WeakReference<MyDataCallback> callbackRef;


    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement MyDataCallback fails at attach time, so callbackRef is
        // set before any click can arrive.
        if (!(context instanceof MyDataCallback)) {
            throw new IllegalArgumentException("Context must be implements MyDataCallBack");
        }
        callbackRef = new WeakReference<>((MyDataCallback) context);
    }

    @Override public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_mydata_birthday, container, false);
        yearWheel = (WheelViewDate) root.findViewById(R.id.year);
        monthWheel = (WheelViewDate) root.findViewById(R.id.month);
        dayWheel = (WheelViewDate) root.findViewById(R.id.day);

        // 初始化滚轮
        initWheels();

        // 设置滚轮滚动监听
        yearWheel.addScrollingListener(new WheelScrollListener() {
            @Override public void onScrollingStarted(WheelViewDate wheel) {}

            // Year and month changes can alter the month length (February in leap years), so the
            // day wheel is resized before the future check reads it.
            @Override public void onScrollingFinished(WheelViewDate wheel) {
                notifyDateChanged();
                checkNotFuture();
            }
        });
        monthWheel.addScrollingListener(new WheelScrollListener() {
            @Override public void onScrollingStarted(WheelViewDate wheel) {}

            @Override public void onScrollingFinished(WheelViewDate wheel) {
                notifyDateChanged();
                checkNotFuture();
            }
        });
        dayWheel.addScrollingListener(new WheelScrollListener() {
            @Override public void onScrollingStarted(WheelViewDate wheel) {}

            // A day scroll cannot change the month length, so only the future check runs.
            @Override public void onScrollingFinished(WheelViewDate wheel) {
                checkNotFuture();
            }
        });


        // Both buttons route to onClick, which tells them apart by view id.
        root.findViewById(R.id.cancel).setOnClickListener(this);
        root.findViewById(R.id.sure).setOnClickListener(this);
        return root;
    }

    /**
     * Wheels and adapters are set in onCreateView and cleared in onDestroyView; the helpers return
     * early while any of them is null.
     */
    WheelViewDate yearWheel;
    WheelViewDate monthWheel;
    WheelViewDate dayWheel;

    NumberWheelAdapter yearAdapter;
    NumberWheelAdapter monthAdapter;
    NumberWheelAdapter dayAdapter;


    /**
     * 初始化滚轮
     */
    private void initWheels() {
        // 初始化年月日
        int year = 85; // 1985
        int month = 5; // 6 index
        int day = 14; // 15 index

        // A missing or null argument yields this default, and an unparsable string keeps the
        // defaults above; e.g. "2001-03-09" gives year 101 (2001 minus 1900), month 2 and day
        // index 8.
        String curVal = getArguments().getString(CUR_VAL_KEY , "1985-06-15");
        try {
            Date original = DATE_FORMAT.parse(curVal);
            year = original.getYear(); // year 需要设置 + 1900
            month = original.getMonth(); //  month 需要设置 - 1
            day = original.getDate() - 1; // day 需要设置 - 1
        } catch (ParseException ignored) {
            // 如果解析失败, 于是使用默认数据
        }

        // 生成1900 - 现在的年份
        int yearCount = Calendar.getInstance().get(Calendar.YEAR) - 1900 + 1;
        // Value i is shown as 1900+i, so the list runs from 1900 up to and including the current
        // year.
        int[] yearArr = new int[yearCount];
        for (int i = 0; i < yearCount; i++) {
            yearArr[i] = i;
        }

        yearAdapter = new NumberWheelAdapter(getContext() , yearArr , NumberWheelAdapter.TYPE_YEAR);
        yearWheel.setViewAdapter(yearAdapter);

        // The array is sorted and each value equals its index, so binarySearch returns the year
        // offset itself, or a negative number for a year before 1900 or after the current year,
        // which falls back to index 0 (1900).
        int yearIdx = Arrays.binarySearch(yearArr , year);
        if (yearIdx < 0) {
            yearIdx = 0;
        }
        yearWheel.setCurrentItem(yearIdx);

        monthAdapter = new NumberWheelAdapter(getContext() , MONTHS , NumberWheelAdapter.TYPE_MONTH);
        monthWheel.setViewAdapter(monthAdapter);

        int monthIdx = Arrays.binarySearch(MONTHS , month);
        if (monthIdx < 0) {
            monthIdx = 0;
        }
        monthWheel.setCurrentItem(monthIdx);

        dayAdapter = new NumberWheelAdapter(getContext() , DAYS_31 , NumberWheelAdapter.TYPE_DAY);
        dayWheel.setViewAdapter(dayAdapter);

        // The day index is not clamped here; updateDays installs the array for the parsed month
        // and caps the index at that month's last day.
        int dayIdx = Arrays.binarySearch(DAYS_31 , day);
        updateDays(year , month , dayIdx);

    }


    /**
     * Re-derives the day range from the current year and month positions; the day wheel position
     * is passed as-is because day index equals day value.
     */
    private void notifyDateChanged() {
        if (yearWheel == null || monthWheel == null || dayWheel == null
                || yearAdapter == null || monthAdapter == null || dayAdapter == null) {
            return;
        }

        int curYear = yearAdapter.getValueAt(yearWheel.getCurrentItem());
        int curMonth = monthAdapter.getValueAt(monthWheel.getCurrentItem());
        int curDay = dayWheel.getCurrentItem();
        updateDays(curYear , curMonth , curDay);
    }

    /**
     * 计算并更新当前该显示的day
     */
    private void updateDays(int year , int month , int day) {
        if (dayAdapter == null || dayWheel == null) {
            return;
        }

        // maxIndex is the last valid zero-based day: 30 for 31-day months, 29 for 30-day months,
        // 28 or 27 for February; e.g. month 1 of year 100 (2000, a leap year) gives DAYS_29 and
        // maxIndex 28.
        int maxIndex = 0;
        // month is zero-based, so adding 1 lets the cases use calendar month numbers.
        switch (month + 1) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayAdapter.setValues(DAYS_31);
                maxIndex = 30;
                break;
            case 2:
                boolean leapYear = isLeapYear(year);
                dayAdapter.setValues(leapYear ? DAYS_29 : DAYS_28);
                if (isLeapYear(year)) {
                    maxIndex = 28;
                } else {
                    maxIndex = 27;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                dayAdapter.setValues(DAYS_30);
                maxIndex = 29;
                break;
        }

        // 防止出现超越边界的情况
        if (day > maxIndex) {
            // A day past the month's end is pulled back; e.g. index 30 (the 31st) becomes 29 when
            // switching to April.
            day = maxIndex;
        }
        // The position is set after setValues so it falls within the new item count.
        dayWheel.setCurrentItem(day);

    }

    /**
     * 判断是不是闰年
     */
    private boolean isLeapYear(int year) {
        // year arrives as an offset from 1900 and is converted before the Gregorian rule
        // (divisible by 4 and not by 100, or by 400): 1900 is not a leap year, 2000 is.
        year = year + 1900;
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }


    /**
     * 防止出现未来时间
     */
    private void checkNotFuture() {
        if (yearWheel == null || monthWheel == null || dayWheel == null
                || yearAdapter == null || monthAdapter == null || dayAdapter == null) {
            return;
        }
        // The wheel values are turned into a Calendar by adding 1900 to the year and 1 to the day;
        // the time of day stays as it was when the instance was created, so picking today does not
        // count as future.
        int selectedYear = yearAdapter.getValueAt(yearWheel.getCurrentItem());
        int selectedMonth = monthAdapter.getValueAt(monthWheel.getCurrentItem());
        int selectedDay = dayAdapter.getValueAt(dayWheel.getCurrentItem());

        Calendar selected = Calendar.getInstance();
        selected.set(Calendar.YEAR, selectedYear + 1900);
        selected.set(Calendar.MONTH, selectedMonth);
        selected.set(Calendar.DAY_OF_MONTH, selectedDay + 1);

        // current
        Calendar now = Calendar.getInstance();

        // For a future date the month and day wheels scroll back by negative item offsets with a
        // duration argument of 300; e.g. with today at month 2, day index 9 and a selection of
        // month 4, day 20, the month scrolls by -2 and the day by -11. The year wheel is not moved
        // here.
        if (selected.after(now)) {
            int curMonth = now.get(Calendar.MONTH);
            int curDay = now.get(Calendar.DAY_OF_MONTH) - 1;

            monthWheel.stopScrolling();
            dayWheel.stopScrolling();

            // When the month is ahead, the day is corrected too only if it also exceeds today's;
            // when only the day is ahead, the day alone scrolls back.
            if (selectedMonth > curMonth) {
                monthWheel.scroll(curMonth - selectedMonth, 300, false);

                if (selectedDay > curDay) {
                    dayWheel.scroll(curDay - selectedDay, 300, false);
                }

            } else if (selectedDay > curDay) {
                dayWheel.scroll(curDay - selectedDay, 300, false);
            }
        }


    }

    /**
     * Dropping the view and adapter references lets the null guards in the helpers ignore scroll
     * callbacks that arrive after the view is destroyed.
     */
    @Override public void onDestroyView() {
        yearAdapter = null;
        monthAdapter = null;
        dayAdapter = null;
        yearWheel = null;
        monthWheel = null;
        dayWheel = null;

        super.onDestroyView();
    }

    @Override public void onClick(View v) {
        // A cleared reference means the host is gone, so the dialog closes without reporting.
        MyDataCallback callback = callbackRef.get();
        if (callback == null) {
            dismiss();
            return;
        }

        switch (v.getId()) {
            case R.id.sure:
                // Confirm sends the date with request code -4; cancel and any other id only
                // dismiss.
                callback.onSelected(-4 , getSelectedDate());
                break;
            case R.id.cancel:
                break;
            default:
                break;
        }

        dismiss();
    }


    private String getSelectedDate() {
        // Returns an empty string once the views are torn down; otherwise it joins the displayed
        // values, e.g. 2001, 3 and 9 become 2001-03-09.
        String d = "";
        if (yearWheel == null || monthWheel == null || dayWheel == null
                || yearAdapter == null || monthAdapter == null || dayAdapter == null) {
            return d;
        }

        StringBuilder sb = new StringBuilder();
        String year = yearAdapter.getFormattedValue(yearWheel.getCurrentItem());
        String month = monthAdapter.getFormattedValue(monthWheel.getCurrentItem());
        String day = dayAdapter.getFormattedValue(dayWheel.getCurrentItem());

        sb.append(year).append("-");
        sb.append(padTwo(month)).append("-");
        sb.append(padTwo(day));

        return sb.toString();
    }

    /**
     * Left-pads one-digit numbers, so "3" becomes "03" and "12" stays unchanged.
     */
    private String padTwo(String s) {
        return s.length() < 2 ? "0" + s : s;
    }


    /**
     * Maps wheel positions to zero-based int values and renders them through per-type string
     * resources; TYPE_YEAR values are shown with 1900 added, the other types with 1 added.
     */
    private static class NumberWheelAdapter extends WheelAdapter {

        static final int TYPE_YEAR = 0;
        static final int TYPE_MONTH = 1;
        static final int TYPE_DAY = 2;

        int[] values;
        int type;

        NumberWheelAdapter(Context context , @NonNull int[] values , int type) {
            super(context , R.layout.item_myinfo_birth , 0 , 0 , 20 , 20);
            this.values = values;
            this.type = type;
            setItemTextResource(R.id.tempValue);
        }

        /**
         * The day arrays differ only in length, so an equal length means the same array content
         * and the redraw is skipped.
         */
        void setValues(@NonNull int[] values) {
            // 长度不一样才需要改变
            if (this.values.length != values.length) {
                this.values = values;
                notifyDataChanged();
            }
        }

        @Override
        public View getItem(int index , View cachedView , ViewGroup parent) {
            return super.getItem(index , cachedView , parent);
        }

        @Override public int getItemsCount() {
            return values.length;
        }

        /**
         * Every array here holds value i at index i, so for a valid position the result equals the
         * position.
         */
        int getValueAt(int index) {
            return (index >= 0 && index <= values.length) ? values[index] : 0;
        }

        /**
         * E.g. for TYPE_YEAR value 101 gives "2001"; for TYPE_MONTH value 2 gives "3".
         */
        String getFormattedValue(int index) {
            String text = "";
            if (index >= 0 && index <= values.length) {
                int value = values[index];
                switch (type) {
                    case TYPE_YEAR:
                        value = value + 1900;
                        break;
                    default:
                        value = value + 1;
                        break;
                }
                text = String.valueOf(value);
            }
            return text;
        }

        /**
         * Wraps the formatted number in the type's string resource; an unknown type renders an
         * empty label.
         */
        @Override protected CharSequence getItemText(int index) {
            String text = getFormattedValue(index);
            switch (type) {
                case TYPE_YEAR:
                    return context.getString(R.string.my_data_birthday_year , text);
                case TYPE_MONTH:
                    return context.getString(R.string.my_data_birthday_month , text);
                case TYPE_DAY:
                    return context.getString(R.string.my_data_birthday_day , text);
            }
            return "";
        }
    }


}
