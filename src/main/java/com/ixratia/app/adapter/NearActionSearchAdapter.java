/*
 * Shows a list of plain strings as padded text rows and shades the row at the selected index gray,
 * leaving the others white. A separate list of entities, set through setList and indexed the same
 * way, supplies the object behind the selected row. setSelectedIndex redraws the list only when
 * the index actually changes.
 */
package com.ixratia.app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.typeface.KrTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc left组list适配器
 */

public class NearActionSearchAdapter<T> extends KrBaseAdapter {

	/** 所使用的二级列表 */
	private List<T> list2;
	
	/**
	 * Starts at 0, so the first row is shaded before anything is selected.
	 */
	private int selectedIndex = 0;

	public NearActionSearchAdapter(Context context) {
		super(new ArrayList(), context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KrTextView tv;
		// New rows are built and styled in code once; recycled rows keep that styling and only get
		// their text and background reset.
		if(convertView == null){
			tv = new KrTextView(ViewUtils.getContext());
			int dp15 = ViewUtils.dp(15);
			tv.setPadding(dp15, dp15, 0, dp15);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			tv.setTextColor(ViewUtils.getColor(R.color.S_T_black_66));
			convertView = tv;
		} else {
			tv = (KrTextView)convertView;
		}
		String s = getItem(position);
		tv.setText(s);
		// Both branches set a color because a recycled row still carries the background of
		// whatever row it showed before.
		if(position == selectedIndex){
			tv.setBackgroundColor(ViewUtils.getColor(R.color.B_gray_f7));
		} else {
			tv.setBackgroundColor(ViewUtils.getColor(R.color.White));
		}
		return convertView;
	}
	
	@Override
	public String getItem(int position) {
		// Every item must be a String; any other type makes this cast throw ClassCastException.
		return (String)super.getItem(position);
	}

	public void setSelectedIndex(int selectedIndex) {
		if(this.selectedIndex != selectedIndex){
			this.selectedIndex = selectedIndex;
			notifyDataSetChanged();
		}
	}
	
	public T getEntity(){
		// setList must be called first, and list2 must be ordered like the displayed strings,
		// since both are read by the same index.
		return list2.get(selectedIndex);
	}

	public void setList(List<T> list2) {
		this.list2 = list2;
	}
	
	
	
	
}
