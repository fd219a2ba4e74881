/*
 * Connects the five view fields of ContentAggreSmallVideoVH to their views in the row and clears
 * them on unbind.
 */
package com.ixratia.app.ui.live.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;

public class ContentAggreSmallVideoVH_ViewBinding implements Unbinder {
    private ContentAggreSmallVideoVH target;

    public ContentAggreSmallVideoVH_ViewBinding(ContentAggreSmallVideoVH target, View source) {
        this.target = target;
        // Each lookup is required and type-checked. blurIconLayout must be a BlurIconLayout for
        // the blur code in bind to work.
        target.tvTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivMain = Utils.findRequiredViewAsType(source,
                R.id.iv_main, "field 'ivMain'", ImageView.class);
        target.tvPublishTime = Utils.findRequiredViewAsType(source,
                R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
        target.tvAudioPlay = Utils.findRequiredViewAsType(source,
                R.id.tv_audio_play, "field 'tvAudioPlay'", TextView.class);
        target.blurIconLayout = Utils.findRequiredViewAsType(source,
                R.id.blurIconLayout_blurIconBg, "field 'blurIconLayout'", BlurIconLayout.class);
    }

    @Override
    public void unbind() {
        ContentAggreSmallVideoVH target = this.target;
        // A second unbind throws because the first one nulled target. All five fields are cleared,
        // so the holder drops its views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvTitle = null;
        target.ivMain = null;
        target.tvPublishTime = null;
        target.tvAudioPlay = null;
        target.blurIconLayout = null;
    }
}
