/*
 * Loads filter dictionaries for a stored version number, and first fetches that version on a
 * separate thread when none is saved. Every dictionary request also refreshes the ad data. Each
 * request handle is kept in a field, so a repeated call cancels the request still in flight.
 */
package com.ixratia.app.service;

import android.app.IntentService;
import android.content.Intent;

import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.api.AdApi;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.util.PrefsStore;

public class FilterDictService extends IntentService {

    private com.lidroid.xutils.http.HttpHandler dictRequest;
    private com.lidroid.xutils.http.HttpHandler adRequest;

    public FilterDictService() {
        super("FilterDictService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        getDicts();
    }

    public void getDicts() {
        int version = PrefsStore.get("dict_version", -1);
        // -1 is the default returned when nothing is stored; with 5 saved, DictVersionTask is
        // skipped and getDict runs at once.
        if (version == -1) {
            DictVersionTask cityTask = new DictVersionTask(this);
            new Thread(cityTask).start();
        } else {
            getDict();
        }
    }


    public void getDict() {
        getAd();
        if (dictRequest != null)
            dictRequest.cancel();
        // The version is read again rather than passed in; with 5 saved, the URL is
        // String.format(dictUrl, 5).
        int version = PrefsStore.get("dict_version", -1);
        dictRequest = HttpUtils.httpGet(String.format(ApiUrls.dictUrl, version), new DictCallback(this));
    }

    public void getAd() {
        if (adRequest != null)
            adRequest.cancel();
        adRequest = HttpUtils.httpGet(AdApi.adUrl, new AdRequestCallback(this));
    }

}
