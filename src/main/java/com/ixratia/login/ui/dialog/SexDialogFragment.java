/*
 * Offers a sex choice with two buttons and a cancel button. It reports "male" or "female" to the
 * host's MyDataCallback with request code -3, then dismisses. The callback is held through a weak
 * reference, and once that reference is cleared a click only closes the dialog.
 */
package com.ixratia.login.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.ui.callback.MyDataCallback;
import com.ixratia.login.base.BaseDialogFragment;

import java.lang.ref.WeakReference;

/**
 * ================================================
 *
 * <p>
 * 性别选择的Dialog
 * ================================================
 */
public class SexDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Takes no arguments, so nothing is preselected.
     */
    public static SexDialogFragment instance() {
        return new SexDialogFragment();
    }

    /**
     * Index 0 is sent for the boy button and index 1 for the girl button.
     */
    private static final String[] SEX_VALUES = new String[]{"male" , "female"};

    private WeakReference<MyDataCallback> callbackRef;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // A host without MyDataCallback is rejected at attach time, so the cast below always
        // matches.
        if (!(context instanceof MyDataCallback)) {
            throw new IllegalArgumentException("Context must be implements MyDataCallBack");
        }
        callbackRef = new WeakReference<>((MyDataCallback) context);
    }

    @Override public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_mydata_sex, container, false);

        root.findViewById(R.id.boy).setOnClickListener(this);
        root.findViewById(R.id.girl).setOnClickListener(this);
        root.findViewById(R.id.cancel).setOnClickListener(this);
        return root;
    }

    @Override public void onClick(View v) {
        MyDataCallback callback = callbackRef.get();
        if (callback == null) {
            dismiss();
            return;
        }

        // Every branch reaches dismiss, so any button closes the dialog, cancel included.
        switch (v.getId()) {
            case R.id.boy:
                callback.onSelected(-3 , SEX_VALUES[0]);
                break;
            case R.id.girl:
                callback.onSelected(-3 , SEX_VALUES[1]);
                break;
            case R.id.cancel:
                break;
            default:
                break;
        }

        dismiss();
    }

}
