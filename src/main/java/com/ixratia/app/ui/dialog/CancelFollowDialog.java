/*
 * Shows a bottom confirmation sheet for unfollowing. The caller can override the confirm button
 * text and register a FollowListener before the view is created. Confirming calls the listener and
 * dismisses, while cancel only dismisses.
 */
package com.ixratia.app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CancelFollowDialog extends BaseDialogFragment {

    private FollowListener followListener;
    /**
     * This text is read only in onCreateView, so it must be set before the dialog's view is
     * created; null or empty keeps the layout's own text.
     */
    private String unFollowText;

    public static CancelFollowDialog instance() {
        return new CancelFollowDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            // The rounded bottom background comes from a drawable rather than a colour.
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_bottom);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_cancel_follow, container, false);
        view.findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
        TextView unFollowTv = (TextView) view.findViewById(R.id.tv_unfollow);
        if (!TextUtils.isEmpty(unFollowText)) {
            unFollowTv.setText(unFollowText);
        }
        // The dialog dismisses only when a listener is set; with no listener, tapping confirm
        // leaves it open and only records the click.
        unFollowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (followListener != null) {
                    followListener.followDialog();
                    dismissAllowingStateLoss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return view;
    }

    private void onCancelClick(View view) {
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setOnFollowListener(FollowListener followListener) {
        this.followListener = followListener;
    }

    public void setUnFollowText(String unFollowText) {
        this.unFollowText = unFollowText;
    }

    public interface FollowListener {

        void followDialog();
    }
}
