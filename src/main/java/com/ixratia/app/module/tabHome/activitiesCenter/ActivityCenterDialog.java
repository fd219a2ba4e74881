/*
 * Shows a centred, full-width promotional image popup. A caller builds it through addDialog, which
 * packs the image URL, route, plan id, position id and optional ad JSON into the fragment
 * arguments. onCreateView reads those arguments back into fields and starts the image load.
 * onActivityCreated sizes the window and reports an exposure using the stored ids. onClick routes
 * to a target or just closes, and dismisses on every click. The exposure event relies on
 * onCreateView having filled planId and positionId earlier in the fragment lifecycle.
 */
package com.ixratia.app.module.tabHome.activitiesCenter;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.AdContentInfo;
import com.ixratia.app.ui.dialog.HomePopupManager;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.glide.GlideListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ActivityCenterDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Public so other code can use the same key under which addDialog writes the route and onClick
     * reads it.
     */
    public static final String KEY_ROUTE = "key_route";

    private static final String KEY_PLAN_ID = "PARAMS_PLAN_ID";
    private static final String KEY_POSITION_ID = "PARAMS_POSITION_ID";
    private static final String KEY_AD_JSON_CONTENT = "PARAMS_AD_JSON_CONTENT";

    private long planId;
    private long positionId;
    private String adJsonContent;

    /**
     * The plan id is stored as a String and parsed to long only in onCreateView. The image URL
     * goes under the literal "key_string", and onCreateView must read it back with the same
     * literal.
     */
    public static ActivityCenterDialog addDialog(String imgUrl, String route, String planId, long positionId,
                                                 String adJsonContent) {
        ActivityCenterDialog dialog = new ActivityCenterDialog();
        Bundle bundle = new Bundle();
        bundle.putString("key_string", imgUrl);
        bundle.putString(KEY_ROUTE, route);
        bundle.putString(KEY_PLAN_ID, planId);
        bundle.putLong(KEY_POSITION_ID, positionId);
        bundle.putString(KEY_AD_JSON_CONTENT, adJsonContent);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle runs before super.onCreateDialog so that the no-title style and theme apply
        // when the base class builds the Dialog.
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside taps are ignored, so the popup closes only through onClick.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_center, container, false);
        ImageView imageView = view.findViewById(R.id.imageView);
        View progress = view.findViewById(R.id.progress);
        // Without arguments there is nothing to show, so the dialog dismisses itself; the view is
        // still built and returned with its listeners attached.
        if (getArguments() != null) {
            String imgUrl = getArguments().getString("key_string");
            try {
                // If KEY_PLAN_ID is missing or not a number, Long.parseLong throws before
                // positionId and adJsonContent are read. All three then keep their defaults (0, 0,
                // null), and onClick falls back to the argument route.
                planId = Long.parseLong(getArguments().getString(KEY_PLAN_ID));
                positionId = getArguments().getLong(KEY_POSITION_ID);
                adJsonContent = getArguments().getString(KEY_AD_JSON_CONTENT);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Both callbacks hide the progress view, so it goes away whether the image loads or
            // fails.
            ImageLoader.instance().disImageListener(this, imgUrl, imageView, new GlideListener() {

                @Override
                public boolean onGlideException() {
                    progress.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onGlideResourceReady() {
                    progress.setVisibility(View.GONE);
                    return false;
                }
            });
        } else {
            dismissAllowingStateLoss();
        }
        imageView.setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // Called on every view creation, including when the arguments were absent and the dialog
        // is already dismissing.
        HomePopupManager.getInstance().record("operating_activity");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The attributes are set here because the dialog window exists only after onCreateDialog.
        // MATCH_PARENT width with WRAP_CONTENT height spans the screen width at the content's own
        // height.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        SensorTracker.pageHomePopup("ad");
        // Sends the ids parsed in onCreateView; after a parse failure both are 0.
        SensorTracker.trackAppAd("exposure", positionId, planId);
    }

    @Override
    public void onClick(View v) {
        if (getArguments() != null) {
            if (v.getId() == R.id.imageView) {
                SensorTracker.clickPopup("ad", "open");
                SensorTracker.trackAppAd("click", positionId, planId);
                // The argument route is the fallback. When adJsonContent is non-empty, the route
                // parsed from it replaces the fallback unconditionally.
                String argRoute = getArguments().getString(KEY_ROUTE);
                String route = argRoute;
                if (!TextUtils.isEmpty(adJsonContent)) {
                    AdContentInfo adContentInfo = AdContentInfo.toObject(adJsonContent);
                    route = adContentInfo.route();
                }
                // The routed target receives a media event with "popupbox" as both source and
                // value.
                MediaEventBuilder builder = MediaEventBuilder.ofBean()
                        .setMedia_source("popupbox")
                        .setMedia_event_value("popupbox");
                UriRouter.router(getContext(), route, builder);
            } else if (v.getId() == R.id.iv_close) {
                SensorTracker.clickPopup("ad", "close");
            }
        }
        // Every click dismisses: the image, the close button, or any click when arguments are
        // missing. dismissAllowingStateLoss avoids the exception a plain dismiss throws after the
        // host has saved its state.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
