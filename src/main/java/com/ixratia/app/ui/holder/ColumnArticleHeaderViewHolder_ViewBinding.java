/*
 * Fills ColumnArticleHeaderViewHolder's ten view fields from the item view by id, requiring each
 * view to exist and to match the field's type, and nulls them again in unbind. The checked-change
 * listener held by the holder is not touched by unbind. A second unbind throws because the target
 * is cleared after the first.
 */
package com.ixratia.app.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.SwitchButton;

public class ColumnArticleHeaderViewHolder_ViewBinding<T extends ColumnArticleHeaderViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ColumnArticleHeaderViewHolder_ViewBinding(T target, View source) {
        // Views must be found before the holder's bind runs, since bind writes to every field but
        // mInfoView.
        this.target = target;

        target.mBgView = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mBgView'", ImageView.class);
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverView'", ImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_column_name, "field 'mNameView'", TextView.class);
        target.mDescView = Utils.findRequiredViewAsType(source, R.id.tv_column_desc, "field 'mDescView'", TextView.class);
        target.mSortView = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mSortView'", TextView.class);
        target.mFormatView = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'mFormatView'", TextView.class);
        target.mPushTextView = Utils.findRequiredViewAsType(source, R.id.text_push, "field 'mPushTextView'", TextView.class);
        // bt_push must be the app's SwitchButton class or a subclass, or this typed lookup fails.
        target.mPushView = Utils.findRequiredViewAsType(source, R.id.bt_push, "field 'mPushView'", SwitchButton.class);
        // Both layout lookups require RelativeLayout views under these ids.
        target.mInfoView = Utils.findRequiredViewAsType(source, R.id.layout_column_info, "field 'mInfoView'", RelativeLayout.class);
        target.mDescLayoutView = Utils.findRequiredViewAsType(source, R.id.layout_column_desc, "field 'mDescLayoutView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBgView = null;
        target.mCoverView = null;
        target.mNameView = null;
        target.mDescView = null;
        target.mSortView = null;
        target.mFormatView = null;
        target.mPushTextView = null;
        target.mPushView = null;
        target.mInfoView = null;
        target.mDescLayoutView = null;

        // After this, the binding holds no reference to the holder or its views.
        this.target = null;
    }
}
