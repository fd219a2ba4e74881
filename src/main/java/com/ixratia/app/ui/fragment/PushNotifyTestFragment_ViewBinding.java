/*
 * Binds PushNotifyTestFragment's title, content and send views by id and clears them on unbind; it
 * attaches no click listener and leaves that to the fragment.
 */
package com.ixratia.app.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class PushNotifyTestFragment_ViewBinding implements Unbinder {
    private PushNotifyTestFragment target;

    public PushNotifyTestFragment_ViewBinding(PushNotifyTestFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if its id is missing or the view is not of the
        // requested class.
        target.mTitleEditTv = Utils.findRequiredViewAsType(source, R.id.push_notify_test_title, "field 'mTitleEditTv'", EditText.class);
        target.mContentEditTv = Utils.findRequiredViewAsType(source, R.id.push_notify_test_content, "field 'mContentEditTv'", EditText.class);
        target.mSendTv = Utils.findRequiredViewAsType(source, R.id.push_notify_test_send, "field 'mSendTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PushNotifyTestFragment target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleEditTv = null;
        target.mContentEditTv = null;
        target.mSendTv = null;
    }
}
