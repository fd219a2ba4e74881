/*
 * Shows a non-cancelable loading dialog with a fixed layout and style; it stays up until code
 * dismisses it.
 */
package com.ixratia.app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.ixratia.app.R;

public class CommonLoadingDialog extends AlertDialog {

    public CommonLoadingDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With setCancelable(false), the back key and outside taps do not close it.
        setCancelable(false);
        setContentView(R.layout.dialog_common_login);
    }
}
