/*
 * Butter Knife binding that assigns the three child views of a VoteListHolderSmallImage row to its
 * fields, and nulls them on unbind.
 */
package com.ixratia.app.module.tabFound.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class VoteListHolderSmallImage_ViewBinding<T extends VoteListHolderSmallImage> implements Unbinder {
    protected T target;

    @UiThread
    public VoteListHolderSmallImage_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a mismatched view type makes this lookup throw, so the layout must
        // provide all three as the stated types.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView
            .class);
        target.tv_join = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tv_join'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageView = null;
        target.tv_join = null;
        target.tv_title = null;

        this.target = null;
    }
}
