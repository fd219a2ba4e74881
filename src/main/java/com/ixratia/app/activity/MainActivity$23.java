package com.ixratia.app.activity;

import android.view.View;

class MainActivity$23 implements View.OnClickListener
{
	final MainActivity activity;

	MainActivity$23(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.dissDialog();
	}
}
