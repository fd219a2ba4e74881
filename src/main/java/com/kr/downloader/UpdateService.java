/*
 * Downloads an update APK from the "url" extra into the app's internal files directory as
 * 36app.apk, showing an ongoing notification meanwhile. downloadApk streams the response in 1 KB
 * chunks and reports each stage to progressHandler as a message code: 0 at start, 1 after each
 * chunk, 2 when done. The code -2 is sent on an I/O failure or when the directory can't be
 * written. downloadedBytes and totalBytes are kept in fields next to these codes, and the handler
 * is constructed with this service.
 */
package com.kr.downloader;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.ixratia.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateService extends IntentService {

	int downloadedBytes;
	int totalBytes, bytesWritten;
	File apkFile;
	String apkUrl;

	public UpdateService() {
		super("AppUpdate");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		apkUrl = intent.getStringExtra("url");
		notification = buildNotification();
		// notificationManager is assigned inside buildNotification, so that call has to come
		// first.
		notificationManager.notify(1, notification);
		// 放在应用自己的存储里，别的应用无法替换；安装器经 FileProvider 读取
		File updateDir = getFilesDir();

		if (updateDir.canWrite()) {
			apkFile = new File(updateDir, "36app.apk");
			try {
				downloadApk(apkUrl, apkFile.getAbsolutePath().toString());
			} catch (IOException e) {
				e.printStackTrace();
				sendProgress(-2);
			}
		} else {
			// 无法写入存储
			sendProgress(-2);
		}
	}

	NotificationManager notificationManager;
	Notification notification;

	public Notification buildNotification() {
		notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.notify_icon;
		notification.tickerText = "开始更新NewsHub...";
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(getApplicationContext().getPackageName(),
				R.layout.update_notification_layout);
		notification.contentView = contentView;
		Intent notifyIntent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notifyIntent, 0x08000000 | PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = contentIntent;
		return notification;
	}

	public void downloadApk(String url, String filePath) throws IOException {
		URL kUrl = new URL(url);
		URLConnection connection = kUrl.openConnection();
		connection.connect();
		InputStream is = connection.getInputStream();
		FileOutputStream fos = null;
		try {
		totalBytes = connection.getContentLength();
		// getContentLength returns -1 when the size is unknown; such a response aborts before the
		// file is created, and onHandleIntent turns that into -2.
		if (totalBytes <= 0) {
			throw new IOException("无法获知文件大小 ");
		}
		if (is == null) {
			throw new RuntimeException("stream is null");
		}
		fos = new FileOutputStream(filePath);
		byte buf[] = new byte[1024];
		downloadedBytes = 0;
		// 开始下载
		sendProgress(0);
		do {
			int numread = is.read(buf);
			if (numread == -1) {
				break;
			}
			fos.write(buf, 0, numread);
			downloadedBytes += numread;
			// One message is sent per read, so a 5 MB file produces at least 5120 progress
			// messages.
			sendProgress(1);
		} while (true);
		sendProgress(2);
		} finally {
		// Each stream is closed in its own try, so a failing close of one still lets the other
		// close.
		try {
			if (is != null) {
				is.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (fos != null) {
				fos.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		}
	}

	/**
	 * Each call sends a new Message carrying the stage code in what.
	 */
	private void sendProgress(int type) {
		Message msg = new Message();
		msg.what = type;
		progressHandler.sendMessage(msg);
	}

	private Handler progressHandler = new UpdateProgressHandler(this);
}
