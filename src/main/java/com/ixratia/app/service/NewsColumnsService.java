/*
 * Background worker that requests news columns for the saved columns version, with one GET whose
 * reply goes to a NewsColumnsCallback.
 */
package com.ixratia.app.service;

import android.app.IntentService;
import android.content.Intent;

import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.api.ApiService;
import com.ixratia.app.util.PrefsStore;

public class NewsColumnsService extends IntentService {

    public NewsColumnsService() {
        super("NewsColumnService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        getNewsColumns();
    }

    public void getNewsColumns() {
        // The stored int defaults to 0 and becomes text by concatenation, so a first run sends
        // "0".
        HttpUtils.httpGet(ApiService.getNewsColumns(PrefsStore.get("version_news_columns", 0)+""), new NewsColumnsCallback(this));
    }

}
