/*
 * Binds the five views that a VideoFeedLargeHolder uses from a row view and releases them on
 * unbind. The constructor looks up each id under the given source view and assigns it straight
 * into the holder's fields. unbind() later nulls those same five fields, so it can run only once
 * per binding.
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

public class VideoFeedLargeHolder_ViewBinding implements Unbinder {
    private VideoFeedLargeHolder target;

    @UiThread
    public VideoFeedLargeHolder_ViewBinding(VideoFeedLargeHolder target, View source) {
        // Kept so unbind() knows which holder to clear; unbind() nulls it to mark the binding as
        // spent.
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        // The field name and the layout id differ here: tvAuthorName is bound to
        // R.id.tv_video_info, and the next line binds tv_collect to R.id.tv_video_collection.
        target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_video_info, "field 'tvAuthorName'", TextView.class);
        target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_video_collection, "field 'tv_collect'", TextView.class);
        target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoFeedLargeHolder target = this.target;
        // A second call finds target already null and throws rather than quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.imageView = null;
        target.tvAuthorName = null;
        target.tv_collect = null;
        target.videoTime = null;
    }
}
