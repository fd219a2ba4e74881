/*
 * Connects the five header views of a DisHeaderContentView to its fields by id, and clears them
 * again on unbind. Every lookup is required, so a layout that lacks any of these ids, or holds a
 * view of the wrong type, makes construction fail.
 */
package com.ixratia.app.module.detail.dis_vote;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class DisHeaderContentView_ViewBinding implements Unbinder {
    private DisHeaderContentView target;

    public DisHeaderContentView_ViewBinding(DisHeaderContentView target) {
        // The header view itself is the root searched for its children.
        this(target, target);
    }

    public DisHeaderContentView_ViewBinding(DisHeaderContentView target, View source) {
        this.target = target;

        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.v_vote = Utils.findRequiredViewAsType(source, R.id.v_vote, "field 'v_vote'", VotePlugView.class);
        target.img_more = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'img_more'", ImageView.class);
        target.img_collection = Utils.findRequiredViewAsType(source, R.id.img_collection, "field 'img_collection'", ImageView.class);
    }

    @Override
    public void unbind() {
        DisHeaderContentView target = this.target;
        // A second unbind is rejected, and clearing target first marks this binding as spent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_number = null;
        target.tv_content = null;
        target.v_vote = null;
        target.img_more = null;
        target.img_collection = null;
    }
}
