/*
 * Binds the eight views that VideoFeedSmallHolder marks with @BindView by looking each one up in
 * the source view and writing it into the holder's package-private fields. unbind clears those
 * fields and the target reference. The constructor must run before the holder's bind uses any
 * view. unbind works only once, and a second call throws IllegalStateException.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;

public class VideoFeedSmallHolder_ViewBinding implements Unbinder {
    private VideoFeedSmallHolder target;

    public VideoFeedSmallHolder_ViewBinding(VideoFeedSmallHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field description goes into the message, so a layout without one of these ids
        // fails here, not later in bind.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.v_tags = Utils.findRequiredViewAsType(source, R.id.v_tags, "field 'v_tags'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'",
                TextView.class);
        target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
        target.video_time = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'video_time'", TextView.class);
        target.v_has_top = Utils.findRequiredViewAsType(source, R.id.v_has_top, "field 'v_has_top'", TextView.class);
        target.blur_video_time = Utils.findRequiredViewAsType(source, R.id.blur_video_time, "field 'blur_video_time'",
                BlurIconLayout.class);
    }

    @Override
    public void unbind() {
        VideoFeedSmallHolder target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields are nulled, so any later unbind call hits the
        // check above.
        this.target = null;

        target.imageView = null;
        target.v_tags = null;
        target.tv_title = null;
        target.tv_description = null;
        target.tv_collect = null;
        target.video_time = null;
        target.v_has_top = null;
        target.blur_video_time = null;
    }
}
