/*
 * Shows a bottom dialog with a text row and three clickable rows: send email, download text and
 * cancel. The instance factory stores the text and a boolean in the arguments, and onCreate copies
 * the boolean into cancelable. That flag is passed to setCancelable for back and outside-touch
 * dismissal, and it also decides whether tapping the download row closes the dialog. Send-email
 * and download clicks are forwarded to the host context, which onAttach casts to a click listener.
 * Every click and lifecycle callback here is also reported to the Sensors analytics helper.
 */
package com.ixratia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.widget.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BPDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String KEY_BOOLEAN = "key_boolean";
    private TextView downloadText;
    /**
     * Copied from the arguments in onCreate and read by onCreateDialog and onClick. It stays false
     * when no arguments were set.
     */
    private boolean cancelable;

    /**
     * The text is stored under "key_string", which onCreateView reads back. The boolean is stored
     * under KEY_BOOLEAN, which onCreate reads back.
     */
    public static BPDialogFragment instance(String bpText, boolean value) {
        BPDialogFragment instance = new BPDialogFragment();
        Bundle args = new Bundle();
        args.putString("key_string", bpText);
        args.putBoolean(KEY_BOOLEAN, value);
        instance.setArguments(args);
        return instance;
    }

    private View.OnClickListener clickListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // When the host does not implement View.OnClickListener, the ClassCastException is
            // logged and clickListener stays null.
            clickListener = (View.OnClickListener) context;
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cancelable = getArguments().getBoolean(KEY_BOOLEAN);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle runs before super.onCreateDialog, so the dialog built by the superclass gets
        // the title-less bottom style.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        // When cancelable is false, back presses and outside taps do not dismiss the dialog.
        setCancelable(cancelable);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the DialogFragment places the returned view
        // into the dialog itself.
        View parent = inflater.inflate(R.layout.dialog_bp, container, false);
        parent.findViewById(R.id.tv_send_email).setOnClickListener(this);
        downloadText = parent.findViewById(R.id.tv_bp_download);
        if (getArguments() != null) {
            String bpStr = getArguments().getString("key_string");
            downloadText.setText(bpStr);
        }
        downloadText.setOnClickListener(this);
        parent.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return parent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here because the dialog's window exists at this point. It is placed at the bottom,
        // stretched to full width, and its height wraps the content.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);
    }

    /**
     * Only updates the text once onCreateView has run. Before that downloadText is null and the
     * call does nothing, so the argument text is what gets shown.
     */
    public void setBpText(String bpText) {
        if (downloadText != null) {
            downloadText.setText(bpText);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Send email always notifies the host and then dismisses. Download notifies the host and
        // dismisses only when cancelable is true. Cancel dismisses without notifying the host.
        switch (v.getId()) {
            case R.id.tv_send_email:
                clickListener.onClick(v);
                dismissAllowingStateLoss();
                break;
            case R.id.tv_bp_download:
                clickListener.onClick(v);
                if (cancelable) {
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
        // Reached for every click, including ids the switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
