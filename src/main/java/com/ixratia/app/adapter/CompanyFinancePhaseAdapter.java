/*
 * Adapter for a list of finance phases in which one item is selected. Each row shows the phase's
 * getDesc text, and the check image appears only on the selected item. refreshStates moves the
 * selection flag and leaves redrawing to the caller.
 */
package com.ixratia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.app.entity.DictFinancePhase;
import com.ixratia.app.R;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.utils.ViewUtils;

import java.util.List;

public class CompanyFinancePhaseAdapter extends KrBaseAdapter<DictFinancePhase> {

	public CompanyFinancePhaseAdapter(List<DictFinancePhase> list, Context context) {
		super(list, context);
	}

	public CompanyFinancePhaseAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only a null convertView inflates a new row. Recycled rows are rebound in place.
			convertView = ViewUtils.inflate(R.layout.company_list_screen_item);
		}

		DictFinancePhase item = getItem(position);
		TextView screenItemText = (TextView) ViewFinder.get(convertView, R.id.screen_item_text);
		ImageView screenItemImg = (ImageView) ViewFinder.get(convertView, R.id.screen_item_img);
		screenItemText.setText(item.getDesc());
		// The image is shown or hidden on every bind so that a recycled row drops its earlier
		// state.
		if (item.getSelected()) {
			screenItemImg.setVisibility(View.VISIBLE);
		} else {
			screenItemImg.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Unlike the area list, there is no -1 case here, so both positions must be valid indices. For
	 * example, refreshStates(2, 5) clears item 2 and selects item 5, while equal positions do
	 * nothing.
	 */
	public void refreshStates(int oldPosition, int newPosition) {
		if (oldPosition != newPosition) {
			getList().get(oldPosition).setSelected(false);
			getList().get(newPosition).setSelected(true);
		}
	}

}
