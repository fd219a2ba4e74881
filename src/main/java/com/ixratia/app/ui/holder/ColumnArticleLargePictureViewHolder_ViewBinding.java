/*
 * Looks up ColumnArticleLargePictureViewHolder's six views in the item view by id and class,
 * assigning each to the matching holder field, and nulls them in unbind. A missing id or a view of
 * the wrong type makes construction throw, naming the field in the message. After unbind the
 * target is cleared, so a second call throws IllegalStateException.
 */
package com.ixratia.app.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ColumnArticleLargePictureViewHolder_ViewBinding<T extends ColumnArticleLargePictureViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ColumnArticleLargePictureViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // layout_article must be a LinearLayout because the row tag and click listener are set on
        // this field.
        target.mArticleView = Utils.findRequiredViewAsType(source, R.id.layout_article, "field 'mArticleView'", LinearLayout.class);
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.iv_article_cover, "field 'mCoverView'", ImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_article_name, "field 'mNameView'", TextView.class);
        target.mDescView = Utils.findRequiredViewAsType(source, R.id.tv_article_desc, "field 'mDescView'", TextView.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'mTimeView'", TextView.class);
        // tv_read_article is required in the layout even though bind never writes to it.
        target.mReadView = Utils.findRequiredViewAsType(source, R.id.tv_read_article, "field 'mReadView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding the same holder twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mArticleView = null;
        target.mCoverView = null;
        target.mNameView = null;
        target.mDescView = null;
        target.mTimeView = null;
        target.mReadView = null;

        // Clearing the target releases the holder and arms the guard above.
        this.target = null;
    }
}
