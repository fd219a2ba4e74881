/*
 * A small 92 by 60 dp popup holding one text item. Building it records a "click_function" event.
 * Tapping the item opens ReportDialogFragment for the stored content id and type, then closes the
 * popup. showWindow places the popup left of an anchor view, with its top at the anchor's vertical
 * centre.
 */
package com.ixratia.app.ui.report;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ReportPopupWindow extends PopupWindow {

    /**
     * Kept only to pass on to ReportDialogFragment.instance when the item is tapped.
     */
    private String thirdId;

    private int thirdType;

    public static ReportPopupWindow instance(AppCompatActivity activity, String thirdId, int thirdType) {
        return new ReportPopupWindow(activity, thirdId, thirdType);
    }

    private ReportPopupWindow(AppCompatActivity activity, String thirdId, int thirdType) {
        super(activity, null);
        this.thirdId = thirdId;
        this.thirdType = thirdType;
        initWindow(activity);
    }

    private void initWindow(AppCompatActivity activity) {
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.img_report_92_60));
        setWidth(ResourceUtils.dp(92));
        setHeight(ResourceUtils.dp(60));
        TextView view = (TextView) ResourceUtils.inflate(activity, R.layout.item_report);
        setContentView(view);
        // Not focusable, so key focus stays with the activity; with a background set and outside
        // touch on, a tap outside closes the popup.
        setFocusable(false);
        //设置可触摸弹出框以外区域
        setTouchable(true);
        setOutsideTouchable(true);
        // With clipping off, the window may extend past the screen edge, which the leftward offset
        // in showWindow can require.
        setClippingEnabled(false);
        view.setOnClickListener(v -> onItemClick(activity, v));
        SensorTracker.trackReport(ContentHelper.convertSensorsContentType(thirdType), "click_function");
    }

    private void onItemClick(AppCompatActivity activity, View view) {
        // instance records its own "click_function_report" event; the popup closes after the
        // dialog is shown.
        ReportDialogFragment.instance(thirdId, thirdType).show(activity);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void showWindow(View anchor) {
        // Nothing is shown without an anchor.
        if (anchor == null) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // For example, an anchor at screen x 300 and y 1000 with height 80 puts the popup's
        // top-left corner at (300 - dp(53), 1040).
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - ResourceUtils.dp(53), location[1] + anchor.getHeight() / 2);
    }
}
