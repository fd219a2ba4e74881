/*
 * Assigns seven views from the fragment's layout to VerticalVideoSetFragment's fields after the
 * base list binding has run, and clears them again in unbind(); no click listeners are attached.
 */
package com.ixratia.app.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment_ViewBinding;

public class VerticalVideoSetFragment_ViewBinding extends BaseListFragment_ViewBinding {
    private VerticalVideoSetFragment target;

    public VerticalVideoSetFragment_ViewBinding(VerticalVideoSetFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is missing, and the
        // typed ones also if the view has the wrong class, so a layout change surfaces at bind
        // time.
        target.fl_guide_root = Utils.findRequiredView(source, R.id.fl_guide_root, "field 'fl_guide_root'");
        target.iv_guide_hand = Utils.findRequiredViewAsType(source, R.id.iv_guide_hand, "field 'iv_guide_hand'", ImageView.class);
        target.v_video_loading_progress = Utils.findRequiredView(source, R.id.v_video_loading_progress, "field 'v_video_loading_progress'");
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.video_long_press_guide = Utils.findRequiredView(source, R.id.video_long_press_guide, "field 'video_long_press_guide'");
        target.iv_circle_1 = Utils.findRequiredViewAsType(source, R.id.iv_circle_1, "field 'iv_circle_1'", ImageView.class);
        target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        VerticalVideoSetFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first means a repeated unbind() throws at the check above; fields
        // are nulled before super.unbind() releases the base list bindings.
        this.target = null;

        target.fl_guide_root = null;
        target.iv_guide_hand = null;
        target.v_video_loading_progress = null;
        target.progress_bar = null;
        target.video_long_press_guide = null;
        target.iv_circle_1 = null;
        target.rl_root = null;

        super.unbind();
    }
}
