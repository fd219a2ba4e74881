/*
 * Binds each preset phrase to a row that shows its text and a check icon.
 */
package com.ixratia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.app.entity.TempEntity;
import com.ixratia.app.R;
import com.ixratia.app.base.ViewFinder;

/**
 * 常用语列表Adapter，选中项显示勾选图标
 */
public class ChatTempAdapter extends KrBaseAdapter<TempEntity> {

	public ChatTempAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is. Only a null convertView inflates a new row, and it is
		// inflated without a parent view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_chat_temp, null);
		}
		TempEntity entity = list.get(position);
		TextView tv_text = (TextView) ViewFinder.get(convertView, R.id.tv_text);
		ImageView iv_select = (ImageView) ViewFinder.get(convertView, R.id.iv_select);
		tv_text.setText(entity.getText());
		// Both branches set the icon because a recycled row still shows the icon of the item it
		// held before.
		if (entity.isSelected()) {
			iv_select
					.setImageResource(R.drawable.compose_icon__checked);
		} else {
			iv_select
					.setImageResource(R.drawable.compose_icon__unchecked);
		}
		return convertView;
	}
}
