package com.ixratia.app.activity;

import android.view.View;

import com.ixratia.app.util.PrefsStore;

class MainActivity$10 implements View.OnClickListener
{
	final MainActivity activity;
	final String videoUrl;

	MainActivity$10(MainActivity activity, String videoUrl)
	{
		this.activity = activity;
		this.videoUrl = videoUrl;
	}

	@Override
	public void onClick(View view)
	{
		activity.videoDialog.dismiss();
		PrefsStore.put("wifi_video", true);
		PrefsStore.commit();
		activity.playVideo(videoUrl);
	}
}
