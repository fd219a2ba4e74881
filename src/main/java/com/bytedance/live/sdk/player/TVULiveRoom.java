/*
 * Opens the live room by starting FusionPlayerActivity with the activity id and token as Intent
 * extras.
 */
package com.bytedance.live.sdk.player;

import android.content.Context;
import android.content.Intent;

import com.bytedance.live.sdk.player.activity.FusionPlayerActivity;

public class TVULiveRoom {

    public enum MODULE {
        PLAYER(1),
        COMMENT(2);

        public final int value;

        MODULE(int value) {
            this.value = value;
        }
    }

    /**
     * To join a new Room, please call this method
     */
    public static void joinLiveRoom(Context context, long activityId, String token) {
        Intent intent = new Intent(context, FusionPlayerActivity.class);
        // NEW_TASK allows the call from a non-Activity context, such as an Application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("activityId", activityId);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }

}
