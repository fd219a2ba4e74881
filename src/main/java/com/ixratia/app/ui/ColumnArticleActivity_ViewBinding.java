/*
 * Binds this activity's views. The constructor first lets the base binding bind its own part. It
 * then finds the list, the refresh layout, the back and share icons, the title and the top bar by
 * id in the source view, failing with the quoted field name if a view is absent or has the wrong
 * type. unbind releases the base binding and then nulls the same fields, so the activity must not
 * use them afterwards.
 */
package com.ixratia.app.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class ColumnArticleActivity_ViewBinding<T extends ColumnArticleActivity>
                extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ColumnArticleActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mBackView = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackView'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
        target.mShareView = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mShareView'", ImageView.class);
        target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.layout_top_bar, "field 'mTopBarView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind() so the fields can still be cleared after the base
        // binding is released.
        ColumnArticleActivity target = this.target;
        super.unbind();

        target.recyclerview = null;
        target.swipeRefreshLayout = null;
        target.mBackView = null;
        target.mTitleView = null;
        target.mShareView = null;
        target.mTopBarView = null;
    }
}
