/*
 * Attaches the four views of LiveWidgetItemHolder by id, each through a typed lookup that casts to
 * the field's type, and detaches them in unbind. After unbind the holder's view fields are null
 * and the binding's target is cleared, so a second unbind throws IllegalStateException instead of
 * acting twice.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.ui.widget.LiveTagsViewTop;

public class LiveWidgetItemHolder_ViewBinding implements Unbinder {
    private LiveWidgetItemHolder target;

    @UiThread
    public LiveWidgetItemHolder_ViewBinding(LiveWidgetItemHolder target, View source) {
        this.target = target;

        target.item_feed = Utils.findRequiredViewAsType(source, R.id.item_feed, "field 'item_feed'", ImageView.class);
        target.live_tag_t = Utils.findRequiredViewAsType(source, R.id.live_tag_t, "field 'live_tag_t'", LiveTagsViewTop.class);
        target.iv_live_more = Utils.findRequiredViewAsType(source, R.id.iv_live_more, "field 'iv_live_more'", ImageView.class);
        target.blur_layout = Utils.findRequiredViewAsType(source, R.id.blur_layout, "field 'blur_layout'", BlurIconLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveWidgetItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point any use of the holder's views, such as bind, meets null fields.
        target.item_feed = null;
        target.live_tag_t = null;
        target.iv_live_more = null;
        target.blur_layout = null;
    }
}
