/*
 * Background worker that, on each start intent, launches three independent loads: a GET for round
 * pictures, a POST for discover data, and a CityTask on its own thread.
 */
package com.ixratia.app.service;

import android.app.IntentService;
import android.content.Intent;

import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.api.ApiConfig;

public class CityService extends IntentService {

    public CityService() {
        super("CityService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        getCities();
    }

    /**
     * Each load is only started here; results come back through the callbacks or the task, in no
     * fixed order.
     */
    public void getCities() {
        getRoundpics();
        getDiscover();
        CityTask cityTask = new CityTask(this);
        new Thread(cityTask).start();
    }

    public void getRoundpics() {
        HttpUtils.httpGet(ApiConfig.roundpicsUrl, new RoundpicsCallback(this));
    }

    public void getDiscover() {
        HttpUtils.httpPost(ApiConfig.getDiscover(), ApiConfig.getDiscoverParams(), new DiscoverCallback(this));
    }
}
