/*
 * Looks up TopicActivity's swipe layout, list and back button by id, failing on a missing or
 * mistyped view; unbind sets those fields back to null. No click listeners are bound here, because
 * the activity sets them in initListener.
 */
package com.ixratia.app.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class TopicActivity_ViewBinding<T extends TopicActivity>
        extends BaseActivity_ViewBinding<T> {

    @UiThread
    public TopicActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);

    }

    /**
     * The target is kept in a local so its fields can be cleared after super.unbind().
     */
    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.iv_back = null;
    }
}
