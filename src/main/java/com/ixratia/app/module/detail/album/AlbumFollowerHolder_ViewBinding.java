/*
 * Butter Knife binding that finds the holder's three views in the inflated layout and assigns them
 * to its fields, then clears them on unbind.
 */
package com.ixratia.app.module.detail.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AlbumFollowerHolder_ViewBinding<T extends AlbumFollowerHolder> implements Unbinder {

    protected T target;

    @UiThread
    public AlbumFollowerHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the required view is
        // missing from the layout.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.tv_focus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tv_focus'", TextView.class);
        target.iv_has_more = Utils.findRequiredView(source, R.id.iv_has_more, "field 'iv_has_more'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding a second time throws, because the target is set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.container = null;
        target.tv_focus = null;
        target.iv_has_more = null;

        this.target = null;
    }
}
