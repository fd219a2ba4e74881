/*
 * Fills LiveVideoHolder's five view fields by id from the row view. Each lookup is required, so a
 * missing or wrong-typed view fails at construction with the field name in the message. unbind
 * nulls all five fields.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LiveVideoHolder_ViewBinding implements Unbinder {
    private LiveVideoHolder target;

    public LiveVideoHolder_ViewBinding(LiveVideoHolder target, View source) {
        this.target = target;

        target.iv_live_video = Utils.findRequiredViewAsType(source, R.id.iv_live_video, "field 'iv_live_video'", ImageView.class);
        target.tv_live_video_time = Utils.findRequiredViewAsType(source, R.id.tv_live_video_time, "field 'tv_live_video_time'", TextView.class);
        target.tv_live_video_name = Utils.findRequiredViewAsType(source, R.id.tv_live_video_name, "field 'tv_live_video_name'", TextView.class);
        target.tv_live_video_author_name = Utils.findRequiredViewAsType(source, R.id.tv_live_video_author_name, "field 'tv_live_video_author_name'", TextView.class);
        target.iv_live_video_report = Utils.findRequiredViewAsType(source, R.id.iv_live_video_report, "field 'iv_live_video_report'", ImageView.class);
    }

    @Override
    public void unbind() {
        LiveVideoHolder target = this.target;
        // target is nulled before the fields, so a later unbind finds null and throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_live_video = null;
        target.tv_live_video_time = null;
        target.tv_live_video_name = null;
        target.tv_live_video_author_name = null;
        target.iv_live_video_report = null;
    }
}
