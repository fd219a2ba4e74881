/*
 * Looks up the required RecyclerView in the source view, assigns it to the target activity's
 * recyclerView field once the base binding has run, and sets that field back to null on unbind.
 */
package com.ixratia.app.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class UserIdentityActivity_ViewBinding<T extends UserIdentityActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public UserIdentityActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.identity_recyclerView,
                "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind() so its field can still be cleared, whatever the
        // base unbind does with its own reference.
        T target = this.target;
        super.unbind();
        target.recyclerView = null;
    }
}
