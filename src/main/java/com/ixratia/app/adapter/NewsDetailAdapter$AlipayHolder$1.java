/*
 * Click listener that, on any tap, posts the String event "ALIPAY_GO" to the default EventBus, so
 * subscribers to String events receive it.
 */
package com.ixratia.app.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;

class NewsDetailAdapter$AlipayHolder$1 implements View.OnClickListener {
	final NewsDetailAdapter.AlipayHolder holder;
	final NewsDetailAdapter adapter;

	NewsDetailAdapter$AlipayHolder$1(NewsDetailAdapter.AlipayHolder holder, NewsDetailAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		EventBus.getDefault().post("ALIPAY_GO");
	}
}
