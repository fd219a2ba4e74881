/*
 * Shows a long toast for each download progress broadcast. The text is built from the "msg"
 * percentage and a label chosen by matching the "urls" path against seven known topic feeds; an
 * unmatched path leaves the label empty.
 */
package com.kr.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class UpdateReceiver extends BroadcastReceiver {
	
	private int progress;
	private String url;

	@Override
	public void onReceive(Context context, Intent intent) {
		progress = intent.getIntExtra("msg", -1);
		url = intent.getStringExtra("urls");
		String id = "";
		// -1 is the default when "msg" is absent, so such broadcasts show nothing.
		if(progress != -1){
			if(url.compareTo("topics.json") == 0){
				id = "首页";
			}else if(url.compareTo("topics/category/us-startups.json") == 0){ 
				id = "国外创业公司";
			}else if(url.compareTo("topics/category/cn-startups.json") == 0){
				id = "国内创业公司";
			}else if(url.compareTo("topics/category/breaking.json") == 0){
				id = "国外资讯";
			}else if(url.compareTo("topics/category/cn-news.json") == 0){
				id = "国内资讯";
			}else if(url.compareTo("topics/category/digest.json") == 0){
				id = "生活方式";
			}else if(url.compareTo("topics/category/column.json") == 0){
				id = "专栏";
			}
		// For example, progress 40 for "topics.json" shows "正在下载首页 :40%".
		Toast toast = Toast.makeText(context, "正在下载"+ id +" :" + progress+"%" , Toast.LENGTH_LONG);
		toast.show();
		}
		if(progress == 100){
			if(url.compareTo("topics/category/column.json") == 0){
			
			}
		}

	}

}
