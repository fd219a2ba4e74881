/*
 * Looks up the holder's three views by id in the inflated layout and writes them into its fields,
 * then nulls those fields on unbind. The lookups fail if an id is missing or points to a view of
 * another type.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CommonBigPicOperaHolder_ViewBinding implements Unbinder {

    private CommonBigPicOperaHolder holder;

    public CommonBigPicOperaHolder_ViewBinding(CommonBigPicOperaHolder target, View source) {
        this.holder = target;
        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.item_common_big_pic_opera_cover_iv, "field 'mCoverIv'",ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_common_big_pic_opera_title_tv, "field 'mTitleTv'",TextView.class);
        target.mBottomBgIv = Utils.findRequiredViewAsType(source, R.id.item_common_big_pic_opera_bottom_bg_iv, "field 'mBottomBgIv'",ImageView.class);
    }

    @Override
    public void unbind() {
        CommonBigPicOperaHolder target = holder;
        // Unbinding works only once, because the holder reference is cleared right after this
        // check. A second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        holder = null;

        target.mCoverIv = null;
        target.mTitleTv = null;
        target.mBottomBgIv = null;
    }
}
