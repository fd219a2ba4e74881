package com.ixratia.app.activity;

import android.view.View;

import com.ixratia.app.util.ClickUtils;

class MainActivity$24 implements View.OnClickListener
{
	final MainActivity activity;

	MainActivity$24(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		if ( !ClickUtils.isFastDoubleClick())
		{
			activity.dissDialog();
			activity.openGallery();
		}
	}
}
