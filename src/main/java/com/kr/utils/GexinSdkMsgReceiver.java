/*
 * Turns push broadcasts into notifications. When the extras' "action" is 10001, the "payload"
 * bytes are parsed as JSON, and its id, title, desc and feature_img fields become a notification
 * that opens ItemDetailActivity. Any other action is ignored.
 */
package com.kr.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixratia.app.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GexinSdkMsgReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        switch (bundle.getInt("action")) {
        case 10001:
            // 获取透传（payload）数据
            byte[] payload = bundle.getByteArray("payload");
            if (payload != null) {
                // Decodes the bytes with the platform default charset.
                String data = new String(payload);
                try {
					JSONObject content = new JSONObject(data);
					// getString throws if any of the four keys is missing, so such a payload is
					// only logged and produces no notification.
					String id = content.getString("id");
					String title = content.getString("title");
					String desc = content.getString("desc");
					String img = content.getString("feature_img");
					showNotification(context, title, img, id, desc);
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
            break;

        default:
            break;
        }
    }
	


	/**
	 * Builds the notification through the legacy field API and setLatestEventInfo. It is cancelled
	 * when tapped and uses the default vibration and sound.
	 */
	private void showNotification(Context ctx, String title, String img, String id, String description) {
		NotificationManager notificationManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification();
		notification.icon = R.drawable.icon;
		notification.tickerText = title;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND;
		notification.audioStreamType = -1;

		try {
			// The activity is looked up by name; if it cannot be found, the exception is logged
			// and nothing is posted.
			Intent intent = new Intent(ctx, Class.forName("com.kr.activity.ItemDetailActivity"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("id", id);
			intent.putExtra("title", title);
			intent.putExtra("img", img);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
			// replaced by those of the latest push.
			PendingIntent pi = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(ctx, title, description, pi);
			// The fixed id 1 makes each new notification replace the previous one.
			notificationManager.notify(1, notification);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

}
