/*
 * Connects the image, title and container views of a DisHeaderImageView to its fields by id, and
 * nulls them on unbind. A missing id makes construction fail, and a second unbind throws.
 */
package com.ixratia.app.module.detail.dis_vote;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class DisHeaderImageView_ViewBinding implements Unbinder {
    private DisHeaderImageView target;

    public DisHeaderImageView_ViewBinding(DisHeaderImageView target) {
        this(target, target);
    }

    public DisHeaderImageView_ViewBinding(DisHeaderImageView target, View source) {
        this.target = target;

        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The container is only shown or hidden, so it is bound as a plain View with no type
        // check.
        target.fl_container = Utils.findRequiredView(source, R.id.fl_container, "field 'fl_container'");
    }

    @Override
    public void unbind() {
        DisHeaderImageView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_image = null;
        target.tv_title = null;
        target.fl_container = null;
    }
}
