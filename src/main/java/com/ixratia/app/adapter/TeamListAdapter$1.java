package com.ixratia.app.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.activity.PersonActivity;
import com.ixratia.app.util.ClickUtils;

class TeamListAdapter$1 implements View.OnClickListener {
	TeamListAdapter$1(TeamListAdapter adapter) {
		this.adapter = adapter;
	}

	final TeamListAdapter adapter;

	@Override
	public void onClick(View v) {
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		// 判断是否可点击
			String tag = "";
			// A tag that is not a String throws on the cast and is treated the same as no tag.
			try {
				tag = (String) v.getTag();
			} catch (Exception e) {
				tag = null;
			}
			if (TextUtils.isEmpty(tag)) {
				return;
			}
			Intent intent = new Intent();
			intent.setClass(adapter.context, PersonActivity.class);
			// The id goes under the extra key "id" as a String.
			intent.putExtra("id", "" + tag);
			// Without an Activity, the screen starts from the context with no custom transition.
			if (adapter.activity == null) {
				adapter.context.startActivity(intent);
			} else {
				adapter.activity.startActivity(intent);
				adapter.activity.overridePendingTransition(
						R.anim.slide_right_in, R.anim.empty);
			}
		
	}
}
