/*
 * Looks up NewsVideoFragment's header image in the fragment's view and nulls it on unbind. Only
 * this one field is bound here.
 */
package com.ixratia.app.module.tabHome.tabNews;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class NewsVideoFragment_ViewBinding implements Unbinder {
    private NewsVideoFragment target;

    public NewsVideoFragment_ViewBinding(NewsVideoFragment target, View source) {
        this.target = target;

        // Throws if new_video_header_bg_iv is missing or is not an ImageView.
        target.mHeaderBgIv = Utils.findRequiredViewAsType(source, R.id.new_video_header_bg_iv, "field 'mHeaderBgIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        NewsVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeat unbind throw.
        this.target = null;

        target.mHeaderBgIv = null;
    }
}
