/*
 * Finds the live card's image, title and both tag views in the source layout by id and assigns
 * them to a LiveFeedBigHolder; unbind later sets those fields back to null.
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
import com.ixratia.app.ui.widget.LiveTagsViewBottom;
import com.ixratia.app.ui.widget.LiveTagsViewTop;

public class LiveFeedBigHolder_ViewBinding implements Unbinder {
    private LiveFeedBigHolder target;

    @UiThread
    public LiveFeedBigHolder_ViewBinding(LiveFeedBigHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field when the id is missing or the
        // view is not of the given class.
        target.iv_living = Utils.findRequiredViewAsType(source, R.id.iv_living, "field 'iv_living'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.live_top = Utils.findRequiredViewAsType(source, R.id.live_top, "field 'live_top'", LiveTagsViewTop.class);
        target.live_bottom = Utils.findRequiredViewAsType(source, R.id.live_bottom, "field 'live_bottom'", LiveTagsViewBottom.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking and clearing target up front means only the first unbind succeeds; a second one
        // throws IllegalStateException.
        LiveFeedBigHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_living = null;
        target.tv_title = null;
        target.live_top = null;
        target.live_bottom = null;
    }
}
