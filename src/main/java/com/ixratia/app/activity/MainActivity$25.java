package com.ixratia.app.activity;

import android.os.Environment;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.ToastUtils;

class MainActivity$25 implements View.OnClickListener
{
	final MainActivity activity;

	MainActivity$25(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		if ( !ClickUtils.isFastDoubleClick())
		{
			activity.dissDialog();
			if ( !Environment.getExternalStorageState().equals("mounted"))
			{
				ToastUtils.showMessage(activity, activity.getString(R.string.nosdcard), 0);
			}
			else
			{
				MainActivity.startCapture(activity, activity, 1002);
			}
		}
	}
}
