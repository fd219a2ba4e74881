/*
 * Finds the header image, the background image, the tag image and the row container by id, and
 * assigns them to the holder. It then nulls all four on unbind.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CommonTopOperVH_ViewBinding implements Unbinder {

    private CommonTopOperVH holder;

    public CommonTopOperVH_ViewBinding(CommonTopOperVH target, View source) {
        this.holder = target;
        target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.item_common_top_oper_header_iv, "field 'mHeadIv'",ImageView.class);
        target.mBgIv = Utils.findRequiredViewAsType(source, R.id.item_common_top_oper_header_bg_iv, "field 'mBgIv'",ImageView.class);
        target.mTagIv = Utils.findRequiredViewAsType(source, R.id.item_common_top_oper_tag_iv, "field 'mTagIv'",ImageView.class);
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.item_common_top_oper_data_layout, "field 'mDataLayout'",LinearLayout.class);
    }

    @Override
    public void unbind() {
        CommonTopOperVH target = holder;
        // The holder reference is cleared after this check, so a repeated unbind throws rather
        // than running twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        holder = null;

        target.mHeadIv = null;
        target.mBgIv = null;
        target.mTagIv = null;
        target.mDataLayout = null;
    }
}
