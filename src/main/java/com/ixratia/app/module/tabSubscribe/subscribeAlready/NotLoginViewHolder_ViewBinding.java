/*
 * Resolves the login view and the message text under source into a NotLoginViewHolder, and clears
 * both on unbind. tv_login is fetched as a plain View, so any kind of view with that id satisfies
 * it, while textView must be a TextView.
 */
package com.ixratia.app.module.tabSubscribe.subscribeAlready;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class NotLoginViewHolder_ViewBinding implements Unbinder {
    private NotLoginViewHolder target;

    public NotLoginViewHolder_ViewBinding(NotLoginViewHolder target, View source) {
        this.target = target;

        target.tv_login = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        NotLoginViewHolder target = this.target;
        // A repeated unbind throws, since target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_login = null;
        target.textView = null;
    }
}
