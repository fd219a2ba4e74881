/*
 * Connects the three view fields of ContentAggreArticleVH to their views in the row and clears
 * them on unbind.
 */
package com.ixratia.app.ui.live.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ContentAggreArticleVH_ViewBinding implements Unbinder {
    private ContentAggreArticleVH target;

    public ContentAggreArticleVH_ViewBinding(ContentAggreArticleVH target, View source) {
        this.target = target;
        // Each lookup is required and type-checked, so a layout missing one of these ids fails at
        // construction.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'ivMain'", ImageView.class);
        target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    }

    @Override
    public void unbind() {
        ContentAggreArticleVH target = this.target;
        // Unbinding twice throws, since the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvTitle = null;
        target.ivMain = null;
        target.tvPublishTime = null;
    }
}
