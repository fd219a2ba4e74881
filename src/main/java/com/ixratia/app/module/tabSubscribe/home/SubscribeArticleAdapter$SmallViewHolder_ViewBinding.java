/*
 * Binds the time and title text views and the clickable row container of a small article row into
 * a SubscribeArticleAdapter.SmallViewHolder. unbind nulls the same three fields and can run once;
 * calling it again throws because the target reference was dropped.
 */
package com.ixratia.app.module.tabSubscribe.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SubscribeArticleAdapter$SmallViewHolder_ViewBinding implements Unbinder {

    private SubscribeArticleAdapter.SmallViewHolder target;

    public SubscribeArticleAdapter$SmallViewHolder_ViewBinding(SubscribeArticleAdapter.SmallViewHolder target, View source) {
        this.target = target;

        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.search_time, "field 'mTimeView'", TextView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'mTitleView'", TextView.class);
        // The container is bound as a RelativeLayout, so the layout's article_item view must have
        // that type or the constructor throws.
        target.mArticleView = Utils.findRequiredViewAsType(source, R.id.article_item, "field 'mArticleView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SubscribeArticleAdapter.SmallViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTimeView = null;
        target.mTitleView = null;
        target.mArticleView = null;

    }
}
