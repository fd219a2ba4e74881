/*
 * Connects the six view fields of VideoDynamicHolder to views with matching ids inside a source
 * view, and clears them on unbind. Each lookup throws if the id is missing or the view has another
 * type. Unbind can succeed only once.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;

public class VideoDynamicHolder_ViewBinding implements Unbinder {
    private VideoDynamicHolder target;

    public VideoDynamicHolder_ViewBinding(VideoDynamicHolder target, View source) {
        this.target = target;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.iv_video_play = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'iv_video_play'", ImageView.class);
        target.video_time = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'video_time'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", RatioFrameLayout.class);
    }

    @Override
    public void unbind() {
        VideoDynamicHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The holder's view fields are set to null so it stops referencing the layout's views.
        target.tv_title = null;
        target.iv_cover = null;
        target.iv_video_play = null;
        target.video_time = null;
        target.tv_description = null;
        target.fl_container = null;
    }
}
