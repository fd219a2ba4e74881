/*
 * Butter Knife binding for LiveProcessBigHolder. The constructor finds the cover, tag, title and
 * blur views by id in the inflated layout and assigns them to the holder's package-visible fields,
 * which bind then uses. unbind drops the holder reference and nulls all four fields. A second
 * unbind call finds the reference already null and throws IllegalStateException.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.ui.widget.NewLiveTagsViewTop;

public class LiveProcessBigHolder_ViewBinding implements Unbinder {
    private LiveProcessBigHolder target;

    public LiveProcessBigHolder_ViewBinding(LiveProcessBigHolder target, View source) {
        this.target = target;

        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.live_process_big_cover_iv, "field 'mCoverIv'", ImageView.class);
        target.mTagsViewTop = Utils.findRequiredViewAsType(source, R.id.live_process_big_tag_process, "field 'mTagsViewTop'", NewLiveTagsViewTop.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.live_process_big_title_tv, "field 'mTitleTv'", TextView.class);
        // Each lookup throws if its id is missing or is not the given class. So a layout change
        // that drops or retypes one of these views fails when the binding is built, not later in
        // bind.
        target.mBlurIconLayout = Utils.findRequiredViewAsType(source, R.id.live_process_big_blur_layout, "field 'mBlurIconLayout'", BlurIconLayout.class);
    }

    @Override
    public void unbind() {
        LiveProcessBigHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCoverIv = null;
        target.mTagsViewTop = null;
        target.mTitleTv = null;
        target.mBlurIconLayout = null;
    }
}
