/*
 * Shows a seven-column grid whose first row holds weekday headers, Monday first, and whose next
 * two rows hold two weeks of dates starting today. The dates are padded with blanks back to
 * Monday. The caller supplies the dates that may be picked through setCanSelectedList, as strings
 * compared with each Day's toString. The view tracks one selected grid position and restyles cells
 * on each adapter refresh. A tap on a pickable date is reported to the SelectionListener as that
 * date's index in the caller's list. Grid positions are offset by seven from the adapter's day
 * list because of the header row.
 */
package com.ixratia.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.app.entity.Day;
import com.ixratia.app.R;
import com.ixratia.app.interfaces.SelectionListener;
import com.ixratia.app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 简单的日历
 */
public class SimpleCalendarView extends GridViewInScrollView implements AdapterView.OnItemClickListener {
	private CalendarAdapter adapter;
	private Context context;
	/**
	 * Holds a grid position, not an index into the day list, so a real day is always 7 or more; -1
	 * means none.
	 */
	private int selectedPosition = -1;// 已选中的Item
	/**
	 * These strings are matched against Day.toString(). While this is null, every day draws as
	 * unavailable.
	 */
	private List<String> canSelectedList;// 可选的
	private SelectionListener listener;


	public SimpleCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SimpleCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public SimpleCalendarView(Context context) {
		this(context, null);
	}

	private void init(Context context) {
		this.context = context;
		setNumColumns(7);
		setSelector(new ColorDrawable(Color.TRANSPARENT));// 去除系统的点击效果

		// The adapter's constructor fills the two weeks of days from the current date.
		if (adapter == null) {
			adapter = new CalendarAdapter(this.context);
			setAdapter(adapter);
			setOnItemClickListener(this);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	public void setOnSelectedListener(SelectionListener listener) {
		this.listener = listener;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the cell that is already selected does nothing and fires no callback.
		if (selectedPosition != position) {
			Day day = adapter.getItem(position);
			// Header cells return null. isCanSelected is the flag getView last wrote for this day,
			// so it reflects canSelectedList as of the last render.
			if (day != null && day.isCanSelected()) {
				selectedPosition = position;
				adapter.notifyDataSetChanged();
				// The callback gets the position in the caller's list, not the grid position.
				listener.onSelected(canSelectedList.indexOf(day.toString()));
			}
		}
	}


	/**
	 * index points into days, and -1 clears the selection. The matching day is found by its
	 * toString text and stored as list index plus 7. For example, two blanks then today at list
	 * index 2 gives grid position 9. If no shown day matches, selectedPosition keeps its previous
	 * value.
	 */
	public void setCanSelectedList(List<String> days, int index) {
		canSelectedList = days;
		if (index != -1) {
			String selected = days.get(index);
			for (int i = 0; i < adapter.days.size(); i++) {
				Day day = adapter.days.get(i);
				if (day != null && day.toString().equals(selected)) {
					selectedPosition = i + 7;
					break;
				}
			}
		} else {
			selectedPosition = -1;
		}


		// Redraws so that colours and the selectable flags follow the new list.
		adapter.notifyDataSetChanged();
		requestFocus(View.FOCUS_LEFT);
	}


	public class CalendarAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		/**
		 * Holds fourteen entries after loadDays: null padding for weekdays before today, then
		 * consecutive dates.
		 */
		private List<Day> days = new ArrayList<Day>();
		private final Calendar calendar;

		public CalendarAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			calendar = Calendar.getInstance();
			calendar.clear();
			loadDays();
		}

		/**
		 * Always 21 after loadDays, which fills three rows of seven.
		 */
		@Override
		public int getCount() {
			// 加上七天即是日历签到的总长度
			return days.size() + 7;
		}

		@Override
		public Day getItem(int position) {
			// 让GridView最初的七个Item不带值，用作表示星期
			if (position < 7) {
				return null;
			}
			return days.get(position - 7);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused, so each refresh
			// applies colours from scratch.
			View rootView = inflater.inflate(R.layout.day_of_week, null);
			TextView tvDay = (TextView) rootView.findViewById(R.id.tv_day);
			TextView tvMonth = (TextView) rootView.findViewById(R.id.tv_month);
			if (position < 7) {// 显示一二三这些内容
				// The order runs Monday to Sunday, matching the Monday-based padding in loadDays.
				switch (position) {
					case 0:
						tvDay.setText("一");
						break;
					case 1:
						tvDay.setText("二");
						break;
					case 2:
						tvDay.setText("三");
						break;
					case 3:
						tvDay.setText("四");
						break;
					case 4:
						tvDay.setText("五");
						break;
					case 5:
						tvDay.setText("六");
						break;
					case 6:
						tvDay.setText("日");
						break;
				}
			} else {
				Day day = days.get(position - 7);
				if (day == null) {
					tvDay.setText("");
				} else {
					tvDay.setText(day.getDay());
					// Selection styling takes precedence over availability styling.
					if (selectedPosition == position) {//选中
						tvDay.setTextColor(ViewUtils.getColor(R.color.White));// 文字
						tvDay.setBackgroundColor(ViewUtils.getColor(R.color.S_blue));// 背景
						if (day.isFirst())tvMonth.setVisibility(View.GONE);// 月份显示

					} else {
						//设置是否可用
						if (canSelectedList != null && canSelectedList.contains(day.toString())) {
							// Availability is written back onto the Day here, and onItemClick
							// later checks it.
							day.setCanSelected(true);
							tvDay.setTextColor(ViewUtils.getColor(R.color.S_T_black_66));
							tvMonth.setTextColor(ViewUtils.getColor(R.color.S_T_black_66));
						} else {
							day.setCanSelected(false);
							tvDay.setTextColor(ViewUtils.getColor(R.color.grey_unselected));
							if (day.isFirst()) {
								tvMonth.setTextColor(ViewUtils.getColor(R.color.grey_unselected));
							}
						}

						// Only first days carry a month label: today and each 1st of a month.
						if (day.isFirst()) {
							tvMonth.setVisibility(View.VISIBLE);
							tvMonth.setText(day.getMonthString());
						} else {
							tvMonth.setVisibility(View.GONE);
						}
					}
				}
			}
			return rootView;
		}

		/**
		 * 加载日期
		 */
		private void loadDays() {
			List<String> monthNames = new ArrayList<>();
			monthNames.add("一月");
			monthNames.add("二月");
			monthNames.add("三月");
			monthNames.add("四月");
			monthNames.add("五月");
			monthNames.add("六月");
			monthNames.add("七月");
			monthNames.add("八月");
			monthNames.add("九月");
			monthNames.add("十月");
			monthNames.add("十一月");
			monthNames.add("十二月");

			days.clear();
			Date date = new Date();
			calendar.setTime(date);

			// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and this maps it to days since Monday:
			// Sunday→6, Monday→0, Wednesday(4)→2.
			int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			if (dayOfWeek == 1)dayOfWeek = 6;
			else dayOfWeek = dayOfWeek - 2;


			// 在前面补空
			for (int i = 0; i < dayOfWeek; i++) {
				days.add(null);
			}
			// Padding plus dates always totals 14. For example, on a Wednesday two blanks are
			// followed by 12 dates, with today first.
			int count = 14 - days.size();//两周
			for (int i = 0; i < count; i++) {
				Day day = new Day();
				int year = calendar.get(Calendar.YEAR);
				day.setYear(year);
				int month = calendar.get(Calendar.MONTH);
				day.setMonth(month + 1);
				// The first real date is labelled with its month even when it is not the 1st.
				if (i == 0) {//第一天也设置月份
					day.setIsFirst(true);
					day.setMonthString(monthNames.get(month));
				}
				int d = calendar.get(Calendar.DAY_OF_MONTH);
				day.setDay(d);
				if (d == 1) {
					day.setIsFirst(true);
					day.setMonthString(monthNames.get(month));
				}
				days.add(day);
				// Calendar.add rolls the month and year over, so a 1st reached mid-grid gets its
				// own month label through the d == 1 check.
				calendar.add(Calendar.DATE, 1);
			}
		}
	}


}
