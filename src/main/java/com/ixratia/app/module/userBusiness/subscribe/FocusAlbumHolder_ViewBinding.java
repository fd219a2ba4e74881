/*
 * Binds FocusAlbumHolder's avatar, name and action views by id and type. unbind nulls all three
 * and drops the target, so calling it twice throws.
 */
package com.ixratia.app.module.userBusiness.subscribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FocusAlbumHolder_ViewBinding<T extends FocusAlbumHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FocusAlbumHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has another type, so the layout must
        // contain avatar, name and action with these types.
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.mActionView = Utils.findRequiredViewAsType(source, R.id.action, "field 'mActionView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target was nulled by an earlier unbind, so a repeat call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mAvatarView = null;
        target.mNameView = null;
        target.mActionView = null;

        this.target = null;
    }
}
