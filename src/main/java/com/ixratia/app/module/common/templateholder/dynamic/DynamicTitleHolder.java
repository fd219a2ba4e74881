/*
 * Shows the recommended-section title image and resizes it on every bind by the current font
 * scale, starting from an 88 by 28 dp base; the data and position arguments are not used.
 */
package com.ixratia.app.module.common.templateholder.dynamic;

import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.found.DynamicModuleListInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ResourceUtils;

public class DynamicTitleHolder extends BaseViewHolder<DynamicModuleListInfo> {

    /**
     * Assigned by the constructor of DynamicTitleHolder_ViewBinding from the holder's layout.
     */
    @BindView(R.id.item_dynamic_recommend_title_iv)
    ImageView mTitleIv;

    public DynamicTitleHolder(ViewGroup parent) {
        super(R.layout.item_dynamic_title_holder, parent);
    }

    @Override
    public void bind(DynamicModuleListInfo data, int position) {
        FontSizeUtils.changeViewWithScale(mTitleIv, ResourceUtils.dp(88), ResourceUtils.dp(28));
    }
}
