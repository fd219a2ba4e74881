/*
 * Connects the four view fields of MyCollectOtherVH to views in the row layout by id, and nulls
 * them on unbind.
 */
package com.ixratia.app.module.collect.mycollect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class MyCollectOtherVH_ViewBinding implements Unbinder {
    private MyCollectOtherVH target;

    public MyCollectOtherVH_ViewBinding(MyCollectOtherVH target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another class, and names the
        // field in the message.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.ivCheckBox = Utils.findRequiredViewAsType(source, R.id.iv_check_box, "field 'ivCheckBox'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyCollectOtherVH target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_info = null;
        target.tv_type = null;
        target.ivCheckBox = null;
    }
}
