/*
 * Runs on the main looper and turns UpdateService's download messages into notification changes.
 * Start and progress messages redraw the bar and percentage. The finish message cancels the
 * notification and opens the installer on the downloaded APK, and a failure only cancels it. The
 * byte counters, notification and file are read straight from the service when each message is
 * handled.
 */
package com.kr.downloader;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixratia.app.R;
import com.ixratia.app.utils.StringUtils;

/**
 * Shows UpdateService's download in its notification: -2 storage not writable or download failed, 0 started,
 * 1 progress, 2 finished (opens the installer for the downloaded APK).
 */
class UpdateProgressHandler extends Handler {
	private final UpdateService service;
	/**
	 * It starts at -1, below any percent computed here, so the first progress message always
	 * redraws.
	 */
	private int lastPercent = -1;

	UpdateProgressHandler(UpdateService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
		case 1:
			// 100L keeps the product in long arithmetic before dividing. For example, 3145728 of
			// 12582912 bytes gives 25. An unknown total of 0 shows 0%.
			int percent = service.totalBytes > 0 ? (int) (service.downloadedBytes * 100L / service.totalBytes) : 0;
			// The notification is reposted only when the whole percent changes, so a burst of
			// chunk messages gives at most one update per step.
			if (percent != lastPercent && service.notification != null) {
				lastPercent = percent;
				service.notification.contentView.setProgressBar(R.id.update_progress, 100, percent, false);
				service.notification.contentView.setTextViewText(R.id.update_percent, percent + "%");
				service.notificationManager.notify(1, service.notification);
			}
			break;
		case 2:
			service.notificationManager.cancel(1);
			Intent install = new Intent(Intent.ACTION_VIEW);
			// Android 7.0 以前安装器按 file:// 直接读取文件，需对其可读
			service.apkFile.setReadable(true, false);
			// The installer opens the URI from getUriFromFile. The read-grant flag lets it read a
			// content URI, and NEW_TASK is needed because the service is not an activity context.
			install.setDataAndType(StringUtils.getUriFromFile(service, service.apkFile), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			service.startActivity(install);
			break;
		case -2:
			// Unlike the other cases, the failure case tolerates a missing notification manager.
			if (service.notificationManager != null) {
				service.notificationManager.cancel(1);
			}
			break;
		default:
			break;
		}
	}
}
