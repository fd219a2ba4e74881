/*
 * Wires a column list item's image, title and follow views into the holder's fields by id, and
 * clears them on unbind. The required-view lookups fail at construction if the layout lacks an id
 * or uses another widget type. unbind nulls the fields before dropping the target, and calling it
 * twice throws.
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

public class SubscribeCenterColumnHolder_ViewBinding<T extends SubscribeCenterColumnHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SubscribeCenterColumnHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_focus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tv_focus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after the target was dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.imageView = null;
        target.tv_title = null;
        target.tv_focus = null;
        this.target = null;
    }
}
