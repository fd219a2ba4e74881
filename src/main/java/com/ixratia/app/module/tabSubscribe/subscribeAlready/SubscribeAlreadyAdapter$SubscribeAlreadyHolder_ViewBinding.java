/*
 * Resolves the eleven views of SubscribeAlreadyAdapter's nested holder by id and stores them in
 * its fields; unbind sets them back to null. The ids are those of SubscribeColumnViewHolder plus
 * tv_column_update, because both holders inflate the same item layout.
 */
package com.ixratia.app.module.tabSubscribe.subscribeAlready;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SubscribeAlreadyAdapter$SubscribeAlreadyHolder_ViewBinding implements Unbinder {
    private SubscribeAlreadyAdapter.SubscribeAlreadyHolder target;

    /**
     * Every field is required. A missing id or a view of the wrong class makes its lookup throw
     * IllegalStateException, naming the field in the message.
     */
    public SubscribeAlreadyAdapter$SubscribeAlreadyHolder_ViewBinding(SubscribeAlreadyAdapter.SubscribeAlreadyHolder target, View source) {
        this.target = target;

        target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_column_name, "field 'mNameView'", TextView.class);
        target.mDescView = Utils.findRequiredViewAsType(source, R.id.tv_column_desc, "field 'mDescView'", TextView.class);
        target.update = Utils.findRequiredViewAsType(source, R.id.tv_column_update, "field 'update'", TextView.class);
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
        SubscribeAlreadyAdapter.SubscribeAlreadyHolder target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of repeating the
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is set back to null, so the holder keeps no view
        // references after unbinding.
        target.mNameView = null;
        target.mDescView = null;
        target.update = null;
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
