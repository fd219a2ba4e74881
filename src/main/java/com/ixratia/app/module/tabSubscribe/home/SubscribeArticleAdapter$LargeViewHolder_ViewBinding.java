/*
 * Fills a SubscribeArticleAdapter.LargeViewHolder with the cover image and the name, summary and
 * update-time text views of a large article row. unbind releases the same four references, reading
 * and clearing the stored target first so that any repeated call throws IllegalStateException.
 */
package com.ixratia.app.module.tabSubscribe.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SubscribeArticleAdapter$LargeViewHolder_ViewBinding implements Unbinder {

    private SubscribeArticleAdapter.LargeViewHolder target;

    public SubscribeArticleAdapter$LargeViewHolder_ViewBinding(SubscribeArticleAdapter.LargeViewHolder target, View source) {
        this.target = target;

        // The description string only labels the field in the exception thrown when the id is
        // absent or the view is not an ImageView.
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.iv_article_cover, "field 'mCoverView'", ImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_article_name, "field 'mNameView'", TextView.class);
        target.mDescView = Utils.findRequiredViewAsType(source, R.id.tv_article_desc, "field 'mDescView'", TextView.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'mTimeView'", TextView.class);
    }

    @Override
    public void unbind() {
        SubscribeArticleAdapter.LargeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the holder no longer holds the row's views.
        target.mCoverView = null;
        target.mNameView = null;
        target.mDescView = null;
        target.mTimeView = null;
    }
}
