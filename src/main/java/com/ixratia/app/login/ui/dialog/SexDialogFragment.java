/*
 * Shows a bottom dialog with two choices and a cancel button. Tapping a choice passes -3 and the
 * fixed string "male" or "female" to the hosting CommonCallback, and every tap dismisses the
 * dialog. The host must implement CommonCallback, or attaching throws.
 */
package com.ixratia.app.login.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.ui.callback.CommonCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;

public class SexDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Index 0 is sent for the boy view and index 1 for the girl view.
     */
    private static final String[] GENDERS = {"male", "female"};
    private WeakReference<CommonCallback> callbackRef;

    public static SexDialogFragment instance() {
        return new SexDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CommonCallback) {
            callbackRef = new WeakReference<>((CommonCallback) context);
        } else {
            throw new IllegalArgumentException("Context must be implements MyDataCallBack");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_mydata_sex, container, false);
        rootView.findViewById(R.id.boy).setOnClickListener(this);
        rootView.findViewById(R.id.girl).setOnClickListener(this);
        rootView.findViewById(R.id.cancel).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The host is held weakly; if it has been collected, a tap only dismisses.
        CommonCallback commonCallback = callbackRef.get();
        if (commonCallback == null) {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Cancel matches no case, so it only dismisses.
        switch (v.getId()) {
            case R.id.boy:
                commonCallback.onSelected(-3, GENDERS[0]);
                break;
            case R.id.girl:
                commonCallback.onSelected(-3, GENDERS[1]);
                break;
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
