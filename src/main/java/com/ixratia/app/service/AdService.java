/*
 * Background worker that, for each start intent, sends one GET to the ad URL and passes the reply
 * to an AdCallback holding this service.
 */
package com.ixratia.app.service;

import android.app.IntentService;
import android.content.Intent;

import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.api.AdApi;

public class AdService extends IntentService {

    public AdService() {
        super("AdService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        getAd();
    }

    public void getAd() {
        HttpUtils.httpGet(AdApi.adUrl, new AdCallback(this));
    }
}
