/*
 * Butter Knife binding for LiveTitleHolder. It resolves the title TextView and the "more"
 * ImageView by id into the holder's fields, and unbind nulls them. A second unbind throws
 * IllegalStateException.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LiveTitleHolder_ViewBinding implements Unbinder {
    private LiveTitleHolder target;

    public LiveTitleHolder_ViewBinding(LiveTitleHolder target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.live_title_tv, "field 'mTitleTv'", TextView.class);
        // A missing or differently typed view with this id makes the binding throw during
        // construction.
        target.mMoreIv = Utils.findRequiredViewAsType(source, R.id.live_title_more_iv, "field 'mMoreIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        LiveTitleHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleTv = null;
        target.mMoreIv = null;
    }
}
