// Stand-in for the older SensorsData SDK class com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
// (absent from the served SensorsAnalyticsSDK 6.6.1): forwards each auto-track call to the served 6.6.1 aop helpers.
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

/**
 * Click, dialog and menu calls go to the aop-package class of the same simple name, named in full
 * because it clashes with this class, and fragment calls go to FragmentTrackHelper.
 */
public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static void trackDialog(DialogInterface dialogInterface, int whichButton) {
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackDialog(dialogInterface, whichButton);
    }

    public static void trackMenuItem(Object object, MenuItem menuItem) {
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackMenuItem(object, menuItem);
    }

    public static void trackMenuItem(MenuItem menuItem) {
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackMenuItem(menuItem);
    }

    public static void onFragmentViewCreated(Object object, View rootView, Bundle bundle) {
        FragmentTrackHelper.onFragmentViewCreated(object, rootView, bundle);
    }

    public static void trackFragmentResume(Object object) {
        FragmentTrackHelper.trackFragmentResume(object);
    }

    public static void trackFragmentPause(Object object) {
        FragmentTrackHelper.trackFragmentPause(object);
    }

    public static void trackFragmentSetUserVisibleHint(Object object, boolean isVisibleToUser) {
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(object, isVisibleToUser);
    }

    public static void trackOnHiddenChanged(Object object, boolean hidden) {
        FragmentTrackHelper.trackOnHiddenChanged(object, hidden);
    }

    /** The H5 bridge hook that precedes a WebView load; the caller loads the URL itself. */
    public static void loadUrl2(View webView, String url) {
        JSHookAop.loadUrl(webView, url);
    }
}
