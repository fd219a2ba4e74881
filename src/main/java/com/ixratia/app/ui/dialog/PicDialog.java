/*
 * Shows a single remote image in a full-width popup with a close icon and a spinner, and records
 * that the popup was seen. showPicDialog puts the URL into the fragment arguments, onCreateView
 * reads it back and starts the load, and onActivityCreated then positions the window that is
 * already created.
 */
package com.ixratia.app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.glide.GlideListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PicDialog extends BaseDialogFragment implements View.OnClickListener {

    public static PicDialog showPicDialog(String url) {
        PicDialog dialog = new PicDialog();

        Bundle args = new Bundle();
        // The URL lives in the arguments so it survives the fragment being recreated, and
        // onCreateView reads it back under the same key.
        args.putString("key_string", url);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle must run before super.onCreateDialog, which builds the dialog with that style.
        // Only outside taps are blocked here: the fragment stays cancelable, so the back key still
        // closes it.
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SensorTracker.pageHomePopup("activity");
        View view = inflater.inflate(R.layout.fragment_pic_dialog, container, false);
        ImageView imageView = view.findViewById(R.id.imageView);
        View progress = view.findViewById(R.id.progress);
        // Without arguments the dialog is dismissed, but the view is still built and returned, and
        // the close listener and popup record below still run.
        if(getArguments() != null) {
            String url = getArguments().getString("key_string");
            ImageLoader.instance().disImageListener(this, url, imageView,
                    new GlideListener() {
                        @Override
                        public boolean onGlideResourceReady() {
                            // The spinner is hidden in both the ready and the failure callback, so
                            // it does not linger once the load ends either way.
                            progress.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onGlideException() {
                            progress.setVisibility(View.GONE);
                            return false;
                        }
                    });
        } else {
            dismissAllowingStateLoss();
        }
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        HomePopupManager.getInstance().record("operating_activity");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        // With centered gravity, y is an offset from the center, so -80 lifts the window 80 pixels
        // above it.
        attributes.y = -80;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(attributes);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the close icon uses this listener, so every click here closes the dialog.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
