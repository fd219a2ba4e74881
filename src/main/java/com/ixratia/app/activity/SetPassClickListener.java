/*
 * Click listener that dismisses ChooseLoginActivity's hintDialog and opens SetPassActivity for the
 * current account, unless the tap is a rapid repeat or the account is empty.
 */
package com.ixratia.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.ixratia.app.util.ClickUtils;

class SetPassClickListener implements View.OnClickListener {

    final ChooseLoginActivity activity;

    SetPassClickListener(ChooseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hintDialog.dismiss();
        if(ClickUtils.isFastDoubleClick()){
            return;
        }
        if (!TextUtils.isEmpty(activity.account)){
            SetPassActivity.startToSetPass(activity, activity.account);
        }
    }

}
