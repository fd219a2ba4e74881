/*
 * Assigns the four @BindView fields of CommonCompanyIconHolder from the views under source that
 * carry the matching ids, and sets them back to null on unbind. Utils.findRequiredViewAsType fails
 * when a view is missing or of another type, so the layout must contain all four ids.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class CommonCompanyIconHolder_ViewBinding implements Unbinder {
    private CommonCompanyIconHolder target;

    public CommonCompanyIconHolder_ViewBinding(CommonCompanyIconHolder target, View source) {
        this.target = target;

        target.mItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_common_company_icon_rv, "field 'mItemRecyclerView'", ItemRecyclerView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_common_company_icon_title_tv, "field 'mTitleTv'", TextView.class);
        target.mMoreTv = Utils.findRequiredViewAsType(source, R.id.item_common_company_icon_more_tv, "field 'mMoreTv'", TextView.class);
        target.mMoreArrowIv = Utils.findRequiredViewAsType(source, R.id.item_common_company_icon_more_arrow_iv, "field 'mMoreArrowIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        CommonCompanyIconHolder target = this.target;
        // A second call to unbind throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemRecyclerView = null;
        target.mTitleTv = null;
        target.mMoreTv = null;
        target.mMoreArrowIv = null;
    }
}
