/*
 * Connects each of KaiKeVideoDetailTeachInfo's six @BindView fields to its view in the inflated
 * layout, and nulls them all in unbind. With the one-argument constructor the target itself is the
 * view searched, which is how the view binds its own children after inflating into itself.
 */
package com.ixratia.app.module.detail.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.ExpandTextView;

public class KaiKeVideoDetailTeachInfo_ViewBinding implements Unbinder {
    private KaiKeVideoDetailTeachInfo target;

    public KaiKeVideoDetailTeachInfo_ViewBinding(KaiKeVideoDetailTeachInfo target) {
        this(target, target);
    }

    public KaiKeVideoDetailTeachInfo_ViewBinding(KaiKeVideoDetailTeachInfo target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the found view is not of the stated type, so
        // the layout and the fields must change together. The ids do not always match the field
        // names: detailTitle uses detail_title and expandTextView uses expandView_desc.
        target.iv_teach_avatar = Utils.findRequiredViewAsType(source, R.id.iv_teach_avatar, "field 'iv_teach_avatar'", ImageView.class);
        target.tv_teach_name = Utils.findRequiredViewAsType(source, R.id.tv_teach_name, "field 'tv_teach_name'", TextView.class);
        target.iv_teach_collect = Utils.findRequiredViewAsType(source, R.id.iv_teach_collect, "field 'iv_teach_collect'", ImageView.class);
        target.tv_subscribe_teach_desc = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_teach_desc, "field 'tv_subscribe_teach_desc'", TextView.class);
        target.detailTitle = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'detailTitle'", TextView.class);
        target.expandTextView = Utils.findRequiredViewAsType(source, R.id.expandView_desc, "field 'expandTextView'", ExpandTextView.class);
    }

    @Override
    public void unbind() {
        KaiKeVideoDetailTeachInfo target = this.target;
        // A second unbind throws, since target was cleared on the first.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.iv_teach_avatar = null;
        target.tv_teach_name = null;
        target.iv_teach_collect = null;
        target.tv_subscribe_teach_desc = null;
        target.detailTitle = null;
        target.expandTextView = null;
    }
}
