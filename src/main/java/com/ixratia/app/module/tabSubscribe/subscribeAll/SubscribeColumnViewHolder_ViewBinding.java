/*
 * Connects a SubscribeColumnViewHolder to its layout. The constructor looks up each view by id
 * under the source view and writes it into the holder's matching field, and unbind later sets
 * those fields back to null. The ids mirror the holder's @BindView annotations, so a renamed id or
 * field must be changed in both places.
 */
package com.ixratia.app.module.tabSubscribe.subscribeAll;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SubscribeColumnViewHolder_ViewBinding implements Unbinder {
    private SubscribeColumnViewHolder target;

    public SubscribeColumnViewHolder_ViewBinding(SubscribeColumnViewHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, quoting the given field description, if the
        // view is missing under source or is of another class, so a layout mismatch fails when
        // binding rather than at first use.
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_column_name, "field 'mNameView'", TextView.class);
        target.mDescView = Utils.findRequiredViewAsType(source, R.id.tv_column_desc, "field 'mDescView'", TextView.class);
        target.mAuthorView = Utils.findRequiredViewAsType(source, R.id.tv_column_author, "field 'mAuthorView'", TextView.class);
        target.subscribe = Utils.findRequiredViewAsType(source, R.id.tv_column_subscribe, "field 'subscribe'", TextView.class);
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.iv_column_cover, "field 'mCoverView'", ImageView.class);
        target.coverNew = Utils.findRequiredViewAsType(source, R.id.img_column_new, "field 'coverNew'", ImageView.class);
        target.mGoodsView = Utils.findRequiredViewAsType(source, R.id.layout_goods, "field 'mGoodsView'", RelativeLayout.class);
        target.mPriceView = Utils.findRequiredViewAsType(source, R.id.tv_column_price, "field 'mPriceView'", TextView.class);
        target.tv_column_price_origin = Utils.findRequiredViewAsType(source, R.id.tv_column_price_origin, "field 'tv_column_price_origin'", TextView.class);
        target.tv_on_sale = Utils.findRequiredViewAsType(source, R.id.tv_on_sale, "field 'tv_on_sale'", TextView.class);
    }

    @Override
    public void unbind() {
        SubscribeColumnViewHolder target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting every field to null drops the holder's references to the views once it is
        // unbound.
        target.mNameView = null;
        target.mDescView = null;
        target.mAuthorView = null;
        target.subscribe = null;
        target.mCoverView = null;
        target.coverNew = null;
        target.mGoodsView = null;
        target.mPriceView = null;
        target.tv_column_price_origin = null;
        target.tv_on_sale = null;
    }
}
