/*
 * Fills the view fields of ShortContentVoteCardBoxItemView with children looked up by id, and
 * clears them again on unbind. ButterKnife.bind(this) in the view's constructor reaches this class
 * with the view acting as both target and the tree searched, so the layout must already be
 * inflated by then. After unbind the fields are null and this binding cannot be reused.
 */
package com.ixratia.app.module.shortContent.customView;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ImageViewBoxVote;

public class ShortContentVoteCardBoxItemView_ViewBinding implements Unbinder {

    /**
     * Kept until unbind, which uses null here to detect a second call.
     */
    private ShortContentVoteCardBoxItemView target;

    public ShortContentVoteCardBoxItemView_ViewBinding(ShortContentVoteCardBoxItemView target) {
        this(target, target);
    }

    /**
     * Each lookup throws an IllegalStateException naming the field if the id is missing from
     * source or the view found has another type.
     */
    public ShortContentVoteCardBoxItemView_ViewBinding(ShortContentVoteCardBoxItemView target, View source) {
        this.target = target;
        target.iv_box = Utils.findRequiredViewAsType(source, R.id.iv_box, "field 'iv_box'", ImageViewBoxVote.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_title_bold = Utils.findRequiredViewAsType(source, R.id.tv_title_bold, "field 'tv_title_bold'", FakeBoldTextView.class);
        target.tv_result_bold = Utils.findRequiredViewAsType(source, R.id.tv_result_bold, "field 'tv_result_bold'", FakeBoldTextView.class);
        target.img_my_select = Utils.findRequiredViewAsType(source, R.id.img_my_select, "field 'img_my_select'", ImageView.class);
        target.rl_checkbox = Utils.findRequiredViewAsType(source, R.id.rl_checkbox, "field 'rl_checkbox'", RelativeLayout.class);
        target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
        target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", ProgressBar.class);
        target.rl_box = Utils.findRequiredViewAsType(source, R.id.rl_box, "field 'rl_box'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ShortContentVoteCardBoxItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated unbind fail at the check above instead of
        // running again.
        this.target = null;

        // Dropping these references lets the child views be released while the item view object
        // itself is still reachable.
        target.iv_box = null;
        target.tv_title = null;
        target.tv_title_bold = null;
        target.tv_result_bold = null;
        target.img_my_select = null;
        target.rl_checkbox = null;
        target.tv_result = null;
        target.pb_progress = null;
        target.rl_box = null;
    }
}
