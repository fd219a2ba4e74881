/*
 * Wires the five views of an album list item into the holder's fields and clears them again. The
 * constructor looks up each id in the item view, and any missing view or wrong widget type fails
 * there. unbind nulls every field and then the target, so the holder must not touch these views
 * afterwards, and a second unbind throws.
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

public class SubscribeCenterAlbumHolder_ViewBinding<T extends SubscribeCenterAlbumHolder> implements Unbinder {
    /**
     * Holds the bound holder until unbind; null afterwards.
     */
    protected T target;

    @UiThread
    public SubscribeCenterAlbumHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mAvatarView'", ImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mNameView'", TextView.class);
        target.mActionView = Utils.findRequiredViewAsType(source, R.id.action, "field 'mActionView'", TextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentView'", TextView.class);
        target.mSubTitleView = Utils.findRequiredViewAsType(source, R.id.tv_content_fan, "field 'mSubTitleView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mAvatarView = null;
        target.mNameView = null;
        target.mActionView = null;
        target.mContentView = null;
        target.mSubTitleView = null;
        this.target = null;
    }
}
