/*
 * Looks up the five views of a week-hot-list row inside source and stores them in the holder's
 * fields, then sets those fields back to null on unbind. Each typed lookup fails at construction
 * if its id is missing from the row layout or the view has the wrong class.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class WeekHotListHolder_ViewBinding implements Unbinder {
    private WeekHotListHolder target;

    public WeekHotListHolder_ViewBinding(WeekHotListHolder target, View source) {
        this.target = target;

        target.iv_video_cover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'iv_video_cover'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
        // The row root is kept as a plain View, so only its presence is checked, not its class.
        target.rl_week_hot_list_root = Utils.findRequiredView(source, R.id.rl_week_hot_list_root, "field 'rl_week_hot_list_root'");
        target.video_time = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'video_time'", TextView.class);
    }

    @Override
    public void unbind() {
        WeekHotListHolder target = this.target;
        // The target is cleared before its fields, so a second unbind finds null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_video_cover = null;
        target.tv_title = null;
        target.tv_info = null;
        target.rl_week_hot_list_root = null;
        target.video_time = null;
    }
}
