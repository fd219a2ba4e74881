/*
 * Wires a KaiKeFeedHolder to its inflated layout by finding the title, image, read-count and tag
 * views by id and assigning them to the holder's fields; unbind reverses this and may be called
 * only once.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.TagsView;

public class KaiKeFeedHolder_ViewBinding implements Unbinder {
    private KaiKeFeedHolder target;

    @UiThread
    public KaiKeFeedHolder_ViewBinding(KaiKeFeedHolder target, View source) {
        this.target = target;

        // A missing view, or one of the wrong class, stops construction with an exception that
        // mentions the quoted field name.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.kaike_imageView, "field 'imageView'", ImageView.class);
        target.tv_read_number = Utils.findRequiredViewAsType(source, R.id.tv_read_number, "field 'tv_read_number'", TextView.class);
        target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TagsView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KaiKeFeedHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target before nulling the fields is what makes a repeated unbind hit the
        // exception above.
        this.target = null;

        target.tv_title = null;
        target.imageView = null;
        target.tv_read_number = null;
        target.tags = null;
    }
}
