/*
 * Requests a dictionary in the background with one GET handled by ZCDictCallback, and offers
 * saveMap to write string maps into a named preferences file.
 */
package com.ixratia.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.api.ApiUrls2;
import com.ixratia.app.utils.ViewUtils;

import java.util.Map;

public class ZCDictService extends IntentService {

    public static void startZCDictService(KrBaseActivity activity) {
        Intent intent = new Intent(activity, ZCDictService.class);
        // The intent names the activity, but the service is started through
        // ViewUtils.getContext().
        ViewUtils.getContext().startService(intent);
    }

    public ZCDictService() {
        super("ZCDictService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Any exception raised while starting the request is caught and dropped.
        try {
            HttpUtils.httpGet(ApiUrls2.zcDictUrl, new ZCDictCallback(this));
        } catch (Exception e) {
        }
    }

    public void saveMap(String prefsName, Map<String, String> map) {
        SharedPreferences prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Keys are added or overwritten one by one; keys absent from the map stay, and apply
        // writes in the background.
        for (String key : map.keySet()) {
            editor.putString(key, map.get(key));
        }
        editor.apply();
    }
}
