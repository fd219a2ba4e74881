/*
 * Background worker that requests the finance column list with one GET and hands the reply to a
 * FinanceColumnsCallback bound to this service.
 */
package com.ixratia.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.config.ApiUrls;

public class CountFinaceService extends IntentService {

    /**
     * Builds an explicit intent for this service from any context and starts it, so callers need
     * not build the intent themselves.
     */
    public static void startCountFinaceService(Context context) {
        Intent intent = new Intent(context, CountFinaceService.class);
        context.startService(intent);
    }

    public CountFinaceService() {
        super("CountFinanceService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        getFinaceColumns();
    }

    public void getFinaceColumns() {
        HttpUtils.httpGet(ApiUrls.financeColumnsUrl, new FinanceColumnsCallback(this));
    }
}
