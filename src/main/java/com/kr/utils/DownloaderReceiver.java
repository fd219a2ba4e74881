/*
 * Records when the topics download finishes. A broadcast whose "msg" extra is 100 and whose "urls"
 * extra is "topics.json" sets topicsLoaded and saves the current time in milliseconds under
 * "last_downloaded" in the "kr_shared" preferences. Other broadcasts only update msgCode and
 * lastUrl.
 */
package com.kr.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

public class DownloaderReceiver  extends BroadcastReceiver {
	
	private int msgCode = -1;
	private String lastUrl;
	Context context;
	public boolean topicsLoaded;

	@Override
	public void onReceive(Context ctx, Intent intent) {
		msgCode = intent.getIntExtra("msg", -1);
		lastUrl = intent.getStringExtra("urls");
		
		// 100 means the download has completed
		if(msgCode == 100){
			if(lastUrl.compareTo("topics.json") == 0){
				topicsLoaded=true;
				try {
					Calendar cal = Calendar.getInstance();
					// Uses the context given to the constructor, not the one passed to onReceive.
					SharedPreferences prefs = context.getSharedPreferences("kr_shared", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("last_downloaded", String.valueOf(cal.getTimeInMillis()));
					editor.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public DownloaderReceiver(Context ctx){
		this.context = ctx;
		topicsLoaded = false;
	}

}
