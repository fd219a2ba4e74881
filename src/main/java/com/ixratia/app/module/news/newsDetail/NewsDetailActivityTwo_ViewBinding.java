/*
 * Butter Knife binding that fills the activity's view fields from the layout and clears them on
 * unbind.
 */
package com.ixratia.app.module.news.newsDetail;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class NewsDetailActivityTwo_ViewBinding<T extends NewsDetailActivityTwo> extends BaseActivity_ViewBinding {
    protected T target;

    @UiThread
    public NewsDetailActivityTwo_ViewBinding(T target, View source) {
        super(target, source);
        this.target = target;

        // The recycler view is required, and binding fails if it is absent; the like icon is
        // optional and may stay null.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.iv_news_detail_tab_like = Utils.findOptionalViewAsType(source, R.id.iv_news_detail_tab_like, "field 'iv_news_detail_tab_like'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        // Cleared after super.unbind, so the activity no longer holds the views.
        target.mRecyclerView = null;
        target.iv_news_detail_tab_like = null;
    }
}
