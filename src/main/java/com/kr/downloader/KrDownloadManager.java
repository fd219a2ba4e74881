/*
 * Downloads articles for offline reading as an IntentService. It takes one topic-list path from
 * the "urls" extra, fetches its list pages through DataManager, and stores each article not
 * already in the CacheManager's cached set, together with its media files. Control moves by
 * recursion: queueTopicPage appends one page of article urls to topicItems and calls
 * processTopicItem. That method handles one article and then calls itself for the next article or
 * queueTopicPage for the next page, up to maxPagesPerTopic pages. Each article sends a
 * "com.ixratia.app" broadcast with the percent in "msg" and the list path in "urls", and updates
 * the notification made by buildNotification.
 */
package com.kr.downloader;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.ixratia.app.R;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.news.model.RelatedItem;
import com.kr.cache.CacheManager;
import com.kr.data.DataManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

public class KrDownloadManager extends IntentService {

	public KrDownloadManager() {
		super("OfflineDownloader");
	}

	static String downloadUrls;

	@Override
	protected void onHandleIntent(Intent intent) {
		// Lowest thread priority keeps the bulk download from competing with the UI.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
		downloadUrls = intent.getStringExtra("urls");
		
		cacheManager = CacheManager.getInstance(getApplicationContext());
		// Articles found in this set are not fetched again; in processTopicItem, reaching one
		// after progress has passed 5 ends the run as complete.
		readTopics = cacheManager.getCachedTopics();
		
		if (downloadUrls != null) {
			urlList.add(downloadUrls);
			try {
				notification = buildNotification(getApplicationContext());
				queueTopicPage(urlIndex, pageIndex);
			} catch (Exception e) {
				e.printStackTrace();
				downloading = false;
				if (notificationManager != null) {
					notificationManager.cancel(1);
				}
			}
		}
	}

	/**
	 * Cursor state shared by the recursive calls: urlIndex into urlList, pageIndex of the list
	 * page starting at 1, and itemIndex into topicItems, which keeps counting across all pages
	 * loaded so far.
	 */
	int urlIndex = 0, pageIndex = 1, itemIndex = 0;
	ArrayList topicItems = new ArrayList(); // topic item urls
	ArrayList<String> urlList = new ArrayList<String>(); // "topics.json",
															// "topics/...."
	public HashSet readTopics = new HashSet();

	public static boolean downloading = false;

	NotificationManager notificationManager;
	static int maxPagesPerTopic = 20;
	public CacheManager cacheManager;

	Notification notification;

	protected void queueTopicPage(int urlIndex, int pageIndex) {
		DataManager accountHelper = DataManager.getInstance();
		// A null list ends the service without a completion notice.
		ArrayList items = accountHelper.getTopicList(urlList.get(urlIndex), pageIndex);
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				RelatedItem item = (RelatedItem) items.get(i);
				topicItems.add(item.getUrl());
			}
			processTopicItem(itemIndex);
			return;
		}
		notificationManager = null;
		downloading = false;
		stopSelf();
	}

	protected void processTopicItem(int position) {
		DataManager accountHelper = DataManager.getInstance();
	
		String html = null;
		Boolean cacheExist =  readTopics.contains(topicItems.get(position));
		if (!cacheExist){
			html = accountHelper.fetchTopic("topics/", (String) topicItems.get(position), true);
		}
		
		if ((cacheExist) || (html != null)) {
			if (!cacheExist){
				ArrayList mediaUrls = accountHelper.parseMediaUrls(html);
				cacheTopicFiles((String) topicItems.get(position), mediaUrls);
			}
			Intent intent = new Intent("com.ixratia.app");
			
			// The percent comes from positions, not sizes: 20 per url index plus 5 per article,
			// capped at 100. For example, urlIndex 0 and itemIndex 3 give 15, and itemIndex 20
			// reaches 100.
			int downloadProgress = (int) urlIndex * 20 + (int) itemIndex * 5;
			
			if (downloadProgress > 100 ) {
				downloadProgress = 100;
			}
			
			intent.putExtra("msg", downloadProgress);
			intent.putExtra("urls", downloadUrls);
			
			sendBroadcast(intent);
			
			// Known list paths map to fixed percents and unknown paths stay 0; a value above 20
			// replaces the computed percent in the notification text, e.g. breaking.json always
			// shows 60%.
			int urlProgress = 0;
			if (downloadUrls.compareTo("topics.json") == 0){
				urlProgress = 10;
			}else if (downloadUrls.compareTo("topics/category/us-startups.json") == 0){
				urlProgress = 20;
			}else if (downloadUrls.compareTo("topics/category/cn-startups.json") == 0){
				urlProgress = 40;
			}else if (downloadUrls.compareTo("topics/category/breaking.json") == 0){
				urlProgress = 60;
			}else if (downloadUrls.compareTo("topics/category/cn-news.json") == 0){
				urlProgress = 70;
			}else if (downloadUrls.compareTo("topics/category/digest.json") == 0){
				urlProgress = 80;
			}else if (downloadUrls.compareTo("topics/category/column.json") == 0){
				urlProgress = 90;
			}
			
			// From 6 to 99 percent, a cached article marks the run complete: the notification
			// becomes a tappable notice that opens MainActivity, lastOpen is saved and the service
			// stops. A fresh article only updates the progress text.
			if ((downloadProgress > 5) && (downloadProgress < 100)){
				RemoteViews contentView = notification.contentView;
				if (cacheExist){
					notification.flags = Notification.FLAG_AUTO_CANCEL;						
					try {
						Intent notifyIntent = new Intent(this, Class.forName("com.kr.activity.MainActivity"));
						notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);

						PendingIntent intent2 = PendingIntent.getActivity(getApplicationContext(), 0, notifyIntent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						notification.tickerText = "离线文章完成";
						notification.setLatestEventInfo(this, "NewsHub", "离线文章完成", intent2);
						notification.contentIntent = intent2;
						notificationManager.notify(1, notification);
						notificationManager = null;
						
						SharedPreferences pref = getApplicationContext().getSharedPreferences("kr_readed", 0);
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
						// Formatting and then parsing drops the milliseconds, so lastOpen is
						// stored at whole-second precision.
						Date now = df.parse(df.format(System.currentTimeMillis()));  
						SharedPreferences.Editor editor = pref.edit();
						editor.putLong("lastOpen", now.getTime());
						editor.commit();

						notificationManager = null;
						downloading = false;
						stopSelf();
						return;
						
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					} catch (ParseException e) {
						e.printStackTrace();
					} 
					
				}else{
					if (urlProgress > 20){
						contentView.setTextViewText(R.id.text, "正在离线 :" + urlProgress + "%");
					}else{
						contentView.setTextViewText(R.id.text, "正在离线 :" + downloadProgress + "%");
					}
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notificationManager.notify(1, notification);					
				}
			}else if (downloadProgress >= 100){
				if (downloadUrls.compareTo("topics.json") == 0){
					if (downloadProgress >= 100) {
						notification.flags = Notification.FLAG_AUTO_CANCEL;						
						try {
							Intent notifyIntent = new Intent(this, Class.forName("com.kr.activity.MainActivity"));
							notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);

							PendingIntent intent2 = PendingIntent.getActivity(getApplicationContext(), 0, notifyIntent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							notification.setLatestEventInfo(this, "NewsHub", "离线文章完成", intent2);
							notification.tickerText = "离线文章完成";
							notification.contentIntent = intent2;
							notificationManager.notify(1, notification);
							
							SharedPreferences pref = getApplicationContext().getSharedPreferences("kr_readed", 0);
							SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
							Date now = df.parse(df.format(System.currentTimeMillis()));  
							SharedPreferences.Editor editor = pref.edit();
							editor.putLong("lastOpen", now.getTime());
							editor.commit();

							notificationManager = null;
							
						} catch (ParseException e) {
							e.printStackTrace();
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						} 						
					}
				}else{
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notificationManager.cancelAll();
					notificationManager = null;
				}
				downloading = false;
				if (notificationManager != null) {
					notificationManager.notify(1, notification);
				}
				stopSelf();
				return;
			}
			// itemIndex is not reset per page, because topicItems keeps growing as further pages
			// are appended.
			itemIndex++;
			if (itemIndex < topicItems.size()) {
				processTopicItem(itemIndex);
			} else {

				// process current list of topics
				// then go to next page of topics
				if (pageIndex < maxPagesPerTopic) {
					// Pre-incrementing keeps the field and the requested page in step; after page
					// 20 the next url starts again at page 1.
					queueTopicPage(urlIndex, ++pageIndex);
				} else {
					// process and go to next url
					urlIndex++;
					pageIndex = 1;
					if (urlIndex < urlList.size()) {
						queueTopicPage(urlIndex, pageIndex);
					} else {						
						
						// Every url is done: a final 100 is broadcast, then the cursors and lists
						// are reset so that a later intent handled by this instance starts fresh.
						Intent intent2 = new Intent("com.ixratia.app");		
						intent2.putExtra("msg", 100);
						intent2.putExtra("urls", downloadUrls);
						
						sendBroadcast(intent2);
						
						// completed all topic
						urlIndex = 0;
						pageIndex = 1;
						itemIndex = 0;
						topicItems.clear();
						urlList.clear();
						downloading = false;
						notificationManager = null;
						stopSelf();						
					}
				}
			}
		} else {
			// A failed article fetch ends the whole run and shows a stopped message in the
			// notification.
			notification.contentView.setTextViewText(R.id.text, "离线文章停止，请稍后再试");
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.tickerText = "离线停止";
			notificationManager.notify(1, notification);
			notificationManager = null;
			downloading = false;
			stopSelf();
		}
	}

	
	 public void cacheTopicFiles(String topicUrl, ArrayList mediaUrls) {

		 if ((mediaUrls == null) || (mediaUrls.size() == 1)){
			 return;
		 }
		 	
	        AQuery query = new AQuery(getApplicationContext());
	        for (int i = 1; i < mediaUrls.size(); i++) {
	            final String url = (String) mediaUrls.get(i);
	            final String fileName = url.substring(url.lastIndexOf("/"));
	            final File file = new File(getApplicationContext().getCacheDir(), "kroffline/" + topicUrl + "/" + fileName);
	           query.download((String) mediaUrls.get(i), file, progressCallback);
	        }		  
	 }
	 
		 
	 /**
	  * The callback body is empty, so results of individual media downloads are not checked.
	  */
	 AjaxCallback<File> progressCallback = new AjaxCallback<File>() {
		    @Override
		    public void callback(String url, File file, AjaxStatus status) {
		    }
	 };

	/**
	 * As side effects it sets downloading and the shared notificationManager, so it must run
	 * before any notify call. The ongoing flag holds until a later step replaces the flags.
	 */
	public Notification buildNotification(Context context) {
		downloading = true;
		notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.notify_icon;
		notification.tickerText = "开始离线下载文章...";
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.download_notification_layout);
		notification.contentView = contentView;
		contentView.setTextViewText(R.id.text, "正在离线 :0%");
		Intent notifyIntent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notifyIntent,
				0x08000000);
		notification.contentIntent = contentIntent;
		return notification;
	}
}
