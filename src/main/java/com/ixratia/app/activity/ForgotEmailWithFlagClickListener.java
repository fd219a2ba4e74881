/*
 * Click listener that dismisses ChooseLoginActivity's hintDialog and opens the email recovery
 * screen for the current account with the extra flag set to true, doing nothing more when the
 * account is empty.
 */
package com.ixratia.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.util.ClickUtils;

class ForgotEmailWithFlagClickListener implements View.OnClickListener {

    final ChooseLoginActivity activity;

    ForgotEmailWithFlagClickListener(ChooseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the repeat-tap check, so a dropped tap still closes the dialog.
        activity.hintDialog.dismiss();
        if(ClickUtils.isFastDoubleClick()){
            return;
        }
        if (!TextUtils.isEmpty(activity.account)) {
            ForgotEmailActivity.startToEmailActivity(activity, activity.account, true);
            activity.overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
        }
    }
}
