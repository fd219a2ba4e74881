/*
 * Binds the card holder's annotated view fields to views in the inflated item layout and clears
 * them again. The constructor assigns each of the five fields from source, failing with the quoted
 * field name if a view is missing or of the wrong class. unbind nulls the same fields once; a
 * second call throws IllegalStateException.
 */
package com.ixratia.app.ui.live.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.ui.widget.NewLiveTagsViewTop;

public class LiveRecommendItemHolder_ViewBinding implements Unbinder {
    private LiveRecommendItemHolder target;

    public LiveRecommendItemHolder_ViewBinding(LiveRecommendItemHolder target, View source) {
        this.target = target;

        target.item_feed = Utils.findRequiredViewAsType(source, R.id.item_feed, "field 'item_feed'", ImageView.class);
        target.live_tag_t = Utils.findRequiredViewAsType(source, R.id.live_tag_t, "field 'live_tag_t'", NewLiveTagsViewTop.class);
        target.blur_layout = Utils.findRequiredViewAsType(source, R.id.blur_layout, "field 'blur_layout'", BlurIconLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // rlItem must be bound before the holder constructor reads its layout params, so the base
        // holder's binding has to run before that code.
        target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LiveRecommendItemHolder target = this.target;
        // target is cleared before the fields, so any second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_feed = null;
        target.live_tag_t = null;
        target.blur_layout = null;
        target.tvTitle = null;
        target.rlItem = null;
    }
}
