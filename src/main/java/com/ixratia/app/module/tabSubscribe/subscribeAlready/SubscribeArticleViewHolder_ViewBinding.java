/*
 * Connects a SubscribeArticleViewHolder to its layout and releases it again. The constructor looks
 * up each bound field by id in the source view and assigns it, and unbind clears them all. A
 * binding can be unbound only once.
 */
package com.ixratia.app.module.tabSubscribe.subscribeAlready;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SubscribeArticleViewHolder_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    private SubscribeArticleViewHolder target;

    public SubscribeArticleViewHolder_ViewBinding(SubscribeArticleViewHolder target, View source) {
        this.target = target;

        // A required lookup fails when the id is absent or the view has another type; the quoted
        // field name appears in that error.
        target.mColumnNameView = Utils.findRequiredViewAsType(source, R.id.tv_column_name, "field 'mColumnNameView'", TextView.class);
        target.mUpdateView = Utils.findRequiredViewAsType(source, R.id.tv_update_count, "field 'mUpdateView'", TextView.class);
        target.mArticleNameView = Utils.findRequiredViewAsType(source, R.id.tv_article_name, "field 'mArticleNameView'", TextView.class);
        target.mDescView = Utils.findRequiredViewAsType(source, R.id.tv_article_desc, "field 'mDescView'", TextView.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'mTimeView'", TextView.class);
        target.mReadView = Utils.findRequiredViewAsType(source, R.id.tv_view_article, "field 'mReadView'", TextView.class);
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.iv_article_cover, "field 'mCoverView'", ImageView.class);
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarView'", ImageView.class);
        // Uses the untyped lookup because this field is a plain View.
        target.mSubscribeView = Utils.findRequiredView(source, R.id.layout_subscribe, "field 'mSubscribeView'");
    }

    @Override
    public void unbind() {
        SubscribeArticleViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the row's views.
        target.mColumnNameView = null;
        target.mUpdateView = null;
        target.mArticleNameView = null;
        target.mDescView = null;
        target.mTimeView = null;
        target.mReadView = null;
        target.mCoverView = null;
        target.mAvatarView = null;
        target.mSubscribeView = null;
    }
}
