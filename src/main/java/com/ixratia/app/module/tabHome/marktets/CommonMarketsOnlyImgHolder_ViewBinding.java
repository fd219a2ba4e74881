/*
 * Finds the single cover image by id and assigns it to the holder, then clears that field on
 * unbind.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CommonMarketsOnlyImgHolder_ViewBinding implements Unbinder {

    private CommonMarketsOnlyImgHolder holder;

    public CommonMarketsOnlyImgHolder_ViewBinding(CommonMarketsOnlyImgHolder target, View source) {
        this.holder = target;
        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.item_common_markets_single_pic_iv, "field 'mCoverIv'",ImageView.class);
    }

    @Override
    public void unbind() {
        CommonMarketsOnlyImgHolder target = holder;
        // The holder reference is nulled after this check, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        holder = null;

        target.mCoverIv = null;
    }
}
