/*
 * Binds SearchTopicHolder's four view fields to their ids in the item layout and clears them on
 * unbind. ll_topic must be a RelativeLayout, and the other three views must match their stated
 * classes. A missing or mistyped view throws IllegalStateException during construction, and a
 * second unbind throws because target is already null.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SearchTopicHolder_ViewBinding implements Unbinder {
    private SearchTopicHolder target;

    public SearchTopicHolder_ViewBinding(SearchTopicHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_ad = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tv_ad'", TextView.class);
        target.ll_topic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'll_topic'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SearchTopicHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imageView = null;
        target.tv_title = null;
        target.tv_ad = null;
        target.ll_topic = null;
    }
}
