package com.ixratia.app.activity;

import android.content.ClipboardManager;
import android.view.View;

import com.ixratia.app.util.ToastUtils;

class MainActivity$17 implements View.OnClickListener
{
	final MainActivity activity;
	final String shareUrl;

	MainActivity$17(MainActivity activity, String shareUrl)
	{
		this.activity = activity;
		this.shareUrl = shareUrl;
	}

	@Override
	public void onClick(View view)
	{
		ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(
				"clipboard");
		clipboardManager.setText(shareUrl);
		ToastUtils.showMessage(activity, "\u590D\u5236\u6210\u529F");
	}
}
