/*
 * Resolves the five views a LiveViewHolder uses from its inflated root, assigns them to its
 * fields, and nulls them all on unbind. Every lookup is required, so a layout missing any id, or
 * holding a view of another class, fails when the holder is built rather than during binding.
 */
package com.ixratia.app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.ui.widget.LiveTagsViewTop;

public class LiveViewHolder_ViewBinding implements Unbinder {
    private LiveViewHolder target;

    public LiveViewHolder_ViewBinding(LiveViewHolder target, View source) {
        this.target = target;

        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.tagsViewTop = Utils.findRequiredViewAsType(source, R.id.live_tag_t, "field 'tagsViewTop'", LiveTagsViewTop.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // item_theme is held as a plain View, so this lookup makes no class check.
        target.item_theme = Utils.findRequiredView(source, R.id.item_theme, "field 'item_theme'");
        target.blur_layout = Utils.findRequiredViewAsType(source, R.id.blur_layout, "field 'blur_layout'", BlurIconLayout.class);
    }

    @Override
    public void unbind() {
        LiveViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_image = null;
        target.tagsViewTop = null;
        target.tv_title = null;
        target.item_theme = null;
        target.blur_layout = null;
    }
}
