/*
 * Connects CommonCompanyCardHolder to its list, title and more views by id. A view that is missing
 * or of the wrong type causes an exception in the constructor.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class CommonCompanyCardHolder_ViewBinding implements Unbinder {
    private CommonCompanyCardHolder target;

    public CommonCompanyCardHolder_ViewBinding(CommonCompanyCardHolder target, View source) {
        this.target = target;

        target.mItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_common_company_card_rv, "field 'mItemRecyclerView'", ItemRecyclerView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_common_company_card_title_tv, "field 'mTitleTv'", TextView.class);
        target.mMoreIv = Utils.findRequiredViewAsType(source, R.id.item_common_company_card_more_iv, "field 'mMoreIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Releases the views held by the holder. Because target is cleared first, a second call
        // throws IllegalStateException.
        CommonCompanyCardHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemRecyclerView = null;
        target.mTitleTv = null;
        target.mMoreIv = null;
    }
}
