/*
 * Reuses the audio album screen for operational albums: it starts that screen with the album id
 * and an analytics builder as extras, and supplies OperAudioAlbumPresenter in place of the base
 * presenter.
 */
package com.ixratia.app.module.detail.column;

import android.content.Context;
import android.content.Intent;

import com.ixratia.analytics.MediaEventBuilder;

public class OperAudioAlbumActivity extends AudioAlbumActivity {

    public static void start(Context context, String id, MediaEventBuilder builder) {
        Intent intent = new Intent(context, OperAudioAlbumActivity.class);
        intent.putExtra("_ID", id);
        intent.putExtra("SENSOR_INFO", builder);
        context.startActivity(intent);
    }

    @Override
    public AudioAlbumPresenter providePresenter() {
        Intent intent = getIntent();
        String id = "";
        if (intent != null) {
            // The id stays empty only when there is no intent.
            id = intent.getStringExtra("_ID");
        }
        return new OperAudioAlbumPresenter(id);
    }
}
