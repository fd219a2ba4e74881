/*
 * Connects the four view fields of MyCollectArticleVH to views in the row layout by id, and nulls
 * them again on unbind.
 */
package com.ixratia.app.module.collect.mycollect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class MyCollectArticleVH_ViewBinding implements Unbinder {
    private MyCollectArticleVH target;

    public MyCollectArticleVH_ViewBinding(MyCollectArticleVH target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another class, and names the
        // field in the message.
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
        target.ivCheckBox = Utils.findRequiredViewAsType(source, R.id.iv_check_box, "field 'ivCheckBox'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyCollectArticleVH target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cover = null;
        target.title = null;
        target.info = null;
        target.ivCheckBox = null;
    }
}
