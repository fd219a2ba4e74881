/*
 * Wires each view field of `BaseFunctionViewHolder` to the child with the matching id under
 * `source`, and clears them again. The constructor fills every field at once; `unbind` is the only
 * way to release them. Fields remain package-visible so this class can assign them directly.
 */
package com.ixratia.app.module.baseFunction;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class BaseFunctionViewHolder_ViewBinding implements Unbinder {
    private BaseFunctionViewHolder target;

    public BaseFunctionViewHolder_ViewBinding(BaseFunctionViewHolder target, View source) {
        this.target = target;

        // `findRequiredViewAsType` throws when the id is missing or the view has a different type,
        // so a layout without one of these ids fails as soon as the holder is created.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.itemFeed = Utils.findRequiredViewAsType(source, R.id.item_feed, "field 'itemFeed'", ConstraintLayout.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
        target.v_tags = Utils.findRequiredViewAsType(source, R.id.v_tags, "field 'v_tags'", TextView.class);
        // The id `tv_hot` is bound to the `iv_hot` field and must be an `ImageView` in the layout.
        target.iv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'iv_hot'", ImageView.class);
        target.v_has_top = Utils.findRequiredViewAsType(source, R.id.v_has_top, "field 'v_has_top'", TextView.class);
        target.tv_ad_tag = Utils.findRequiredViewAsType(source, R.id.tv_ad_tag, "field 'tv_ad_tag'", TextView.class);
        target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tvVideoDuration'", TextView.class);
        target.llVideoDuration = Utils.findRequiredViewAsType(source, R.id.ll_video_duration, "field 'llVideoDuration'", LinearLayout.class);
        target.llLookMore = Utils.findRequiredViewAsType(source, R.id.ll_look_more, "field 'llLookMore'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaseFunctionViewHolder target = this.target;
        // A second call to `unbind` throws, because `target` has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so later calls fail fast instead of touching
        // the holder.
        this.target = null;

        target.imageView = null;
        target.itemFeed = null;
        target.tv_description = null;
        target.tv_title = null;
        target.tv_collect = null;
        target.v_tags = null;
        target.iv_hot = null;
        target.v_has_top = null;
        target.tv_ad_tag = null;
        target.tvVideoDuration = null;
        target.llVideoDuration = null;
        target.llLookMore = null;
    }
}
