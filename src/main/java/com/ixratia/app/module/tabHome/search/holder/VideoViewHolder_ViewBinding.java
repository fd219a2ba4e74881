/*
 * Assigns VideoViewHolder's title, summary, cover, duration and blur-layout views from the
 * inflated row. unbind sets all five fields back to null.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;

public class VideoViewHolder_ViewBinding implements Unbinder {
    private VideoViewHolder target;

    /**
     * Each lookup throws if the id is missing or the view's class does not match the field type.
     * The blur layout, for example, must be a BlurIconLayout.
     */
    public VideoViewHolder_ViewBinding(VideoViewHolder target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mSummaryView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummaryView'", TextView.class);
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverView'", ImageView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);

        target.blurIconLayoutBlurIconBg = Utils.findRequiredViewAsType(source, R.id.blurIconLayout_blurIconBg, "field 'blurIconLayoutBlurIconBg'", BlurIconLayout.class);
    }

    @Override
    public void unbind() {
        VideoViewHolder target = this.target;
        // unbind can run once only. A second call finds target null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mSummaryView = null;
        target.mCoverView = null;
        target.tvDuration = null;
        target.blurIconLayoutBlurIconBg = null;
    }
}
