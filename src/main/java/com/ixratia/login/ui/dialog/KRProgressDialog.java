/*
 * Wraps a lazily created, non-cancelable ProgressDialog tied to one Context. The first show call
 * builds the dialog, and later shows reuse that same instance. Calls do nothing when the context
 * is null or a finishing Activity. dismiss and setMessage act only while the dialog is showing.
 */
package com.ixratia.login.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.ixratia.app.R;
import com.ixratia.app.utils.DeviceUtils;
import com.ixratia.app.utils.ResourceUtils;

public class KRProgressDialog {

    private Context context;
    private ProgressDialog progressDialog;

    public KRProgressDialog(Context context) {
        this.context = context;
    }

    public void show() {
        show(null);
    }

    public void show(String msg) {
        // Returns early rather than show a dialog on a null context or a finishing Activity.
        if(null == context || (context instanceof Activity && ((Activity)context).isFinishing())){
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            // Guarded by DeviceUtils.isLollipop because Context.getDrawable(int) is an API 21
            // method.
            if(DeviceUtils.isLollipop()){
                progressDialog.setIndeterminateDrawable(context.getDrawable(R.drawable.progress_large_v21));
            }
        }
        // A dialog already on screen keeps its message, so use setMessage to change it; a null or
        // empty msg falls back to the default string resource.
        if (progressDialog != null && !progressDialog.isShowing()) {
            String text = TextUtils.isEmpty(msg) ? ResourceUtils.getString
                    (R.string.progress_dialog_text_default) : msg;
            progressDialog.setMessage(text);
            progressDialog.show();
        }
    }

    public boolean isShowing() {
        return null != progressDialog && progressDialog.isShowing();
    }

    public void dismiss() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setMessage(String message) {
        if(isShowing()){
            progressDialog.setMessage(message);
        }
    }
}
