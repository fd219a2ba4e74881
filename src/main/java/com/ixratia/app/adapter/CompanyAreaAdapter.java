/*
 * Adapter for a list of areas in which one item is selected. Each row shows the area's name, and
 * the check image is visible only on the selected item. refreshStates moves that selection. It
 * only changes the flags, so the caller must redraw the list afterwards.
 */
package com.ixratia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.app.entity.DictArea;
import com.ixratia.app.R;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.utils.ViewUtils;

import java.util.List;

public class CompanyAreaAdapter extends KrBaseAdapter<DictArea> {

	public CompanyAreaAdapter(List<DictArea> list, Context context) {
		super(list, context);
	}

	public CompanyAreaAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// New rows are inflated only when no recycled row is passed in.
			convertView = ViewUtils.inflate(R.layout.company_list_screen_item);
		}

		DictArea item = getItem(position);
		TextView screenItemText = (TextView) ViewFinder.get(convertView, R.id.screen_item_text);
		ImageView screenItemImg = (ImageView) ViewFinder.get(convertView, R.id.screen_item_img);
		screenItemText.setText(item.getName());
		// Both visibilities are set because a recycled row keeps the state of its previous item.
		if (item.getSelected()) {
			screenItemImg.setVisibility(View.VISIBLE);
		} else {
			screenItemImg.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Clears the old item's flag and sets the new one's. An oldPosition of -1 is treated as index
	 * 0: refreshStates(-1, 3) deselects item 0 and selects item 3. Equal positions change nothing.
	 * newPosition must be a valid index.
	 */
	public void refreshStates(int oldPosition, int newPosition) {
		if (oldPosition != newPosition) {
			if (oldPosition == -1) {
				getList().get(0).setSelected(false);
			} else {
				getList().get(oldPosition).setSelected(false);
			}
			getList().get(newPosition).setSelected(true);
		}
	}

}
