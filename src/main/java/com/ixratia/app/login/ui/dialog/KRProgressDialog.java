/*
 * Wraps a ProgressDialog that is created on first use, so callers can show, update and dismiss a
 * busy indicator without handling the dialog themselves. show does nothing when the context is
 * null or the activity is finishing, and it ignores repeat calls while the dialog is visible.
 * dismiss and setMessage act only while the dialog is showing.
 */
package com.ixratia.app.login.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.ixratia.app.R;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.widget.Logger;
public class KRProgressDialog {

    /**
     * Read only when the dialog is first built, so changing it after the first show does not
     * affect that dialog.
     */
    private boolean cancelable = true;

    private Context context;

    private ProgressDialog progressDialog;

    public KRProgressDialog(Context context) {
        this.context = context;
    }

    public void show() {
        show(null);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show(String message) {
        if(context == null) {
            return;
        }

        if(context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        if(progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(cancelable);
            if (AppInfoUtils.isLollipop()) {
                progressDialog.setIndeterminateDrawable(context.getDrawable(R.drawable.progress_large_v21));
            }
        }

        if(progressDialog.isShowing()) {
            return;
        }

        // A null or empty message falls back to the default progress text.
        if(TextUtils.isEmpty(message)) {
            message = ResourceUtils.getString(R.string.progress_dialog_text_default);
        }

        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void dismiss() {
        // Any exception from dismissing is logged rather than thrown.
        try {
            if(isShowing()) {
                progressDialog.dismiss();
            }
        }catch (Exception e){
            Logger.e(e.getMessage());
        }

    }

    public void setMessage(String message) {
        if(isShowing()) {
            progressDialog.setMessage(message);
        }
    }

}
