/*
 * Shows a six-column grid of 24 half-hour time labels, from 09:30 to 21:00, and lets the user pick
 * one that appears in a caller-supplied list. Offered times draw dark, others grey, and the
 * selected one white on blue. A tap on an offered time stores its grid position and reports its
 * index in the caller's list to the SelectionListener. Grid position and slot index coincide,
 * since there is no header row.
 */
package com.ixratia.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseListAdapter;
import com.ixratia.app.interfaces.SelectionListener;
import com.ixratia.app.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * gridView显示时间的类
 */
public class SimpleTimeView extends GridViewInScrollView implements AdapterView.OnItemClickListener {
	private TimeAdapter adapter;
	private Context context;
	/**
	 * Holds an index into the time slots, or -1 when nothing is selected or the chosen time is not
	 * a slot.
	 */
	private int selectedPosition = -1;// 已选中的Item
	private List<String> canSelectedList;// 可选的
	private SelectionListener listener;


	public SimpleTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SimpleTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public SimpleTimeView(Context context) {
		this(context, null);
	}

	private void init(Context context) {
		this.context = context;
		setNumColumns(6);
		setVerticalSpacing(0);
		setHorizontalSpacing(0);
		setSelector(new ColorDrawable(Color.TRANSPARENT));// 去除系统的点击效果
		if (adapter == null) {
			adapter = new TimeAdapter(this.context);
			setAdapter(adapter);
			setOnItemClickListener(this);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Times are matched by their exact "HH:mm" text, and an index of -1 clears the selection. If
	 * times.get(index) is not among the slots, indexOf yields -1 and nothing shows as selected.
	 */
	public void setCanSelectedList(List<String> times, int index) {
		canSelectedList = times;
		if (index != -1) {
			String selected = times.get(index);
			selectedPosition = adapter.dataList.indexOf(selected);
		} else {
			selectedPosition = -1;
		}

		adapter.notifyDataSetChanged();
		requestFocus(View.FOCUS_LEFT);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Re-tapping the selected cell is ignored.
		if (selectedPosition != position) {
			// A slot missing from canSelectedList gives -1, and the tap is dropped.
			int indexOf = canSelectedList.indexOf(adapter.getItem(position));
			if (indexOf > -1) {
				selectedPosition = position;
				adapter.notifyDataSetChanged();
				listener.onSelected(indexOf);
			}
		}
	}


	public void setOnSelectedListener(SelectionListener listener) {
		this.listener = listener;
	}


	public class TimeAdapter extends BaseListAdapter<String> {

		public TimeAdapter(Context context) {
			super(null, context);
			List<String> list = new ArrayList<>();
			Calendar calendar = Calendar.getInstance();
			// Only the hour and minute are set; the leftover date and seconds do not appear in the
			// HH:mm output. The last slot is 09:30 + 23 × 30 min = 21:00.
			calendar.set(Calendar.HOUR_OF_DAY, 9);
			calendar.set(Calendar.MINUTE, 30);
			SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
			for (int i = 0; i < 24; i++) {
				list.add(dateFormat.format(calendar.getTime()));
				calendar.add(Calendar.MINUTE, 30);
			}
			setList(list);
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = ViewUtils.inflate(R.layout.grid_item_time);
			TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
			View divider = view.findViewById(R.id.divider);
			tvTime.setText(dataList.get(position));
			// Positions 12–17 form the third row, 15:30 to 18:00. Their divider is GONE and takes
			// no space, while the others are INVISIBLE and keep their space.
			if (position > 11 && position < 18) {
				divider.setVisibility(View.GONE);
			} else {
				divider.setVisibility(View.INVISIBLE);
			}
			// The selected style wins over availability.
			if (position == selectedPosition) {
				tvTime.setTextColor(ViewUtils.getColor(R.color.White));// 文字
				tvTime.setBackgroundColor(ViewUtils.getColor(R.color.S_blue));// 背景
			} else {
				if (canSelectedList != null && canSelectedList.contains(dataList.get(position))) {
					tvTime.setTextColor(ViewUtils.getColor(R.color.S_T_black_66));
				} else {
					tvTime.setTextColor(ViewUtils.getColor(R.color.grey_unselected));
				}
			}

			return view;
		}
	}
}
