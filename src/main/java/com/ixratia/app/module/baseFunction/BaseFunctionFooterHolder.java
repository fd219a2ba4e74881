/*
 * Supplies the list's trailing blank footer, a holder inflated from holder_footer_height_94 with
 * nothing to bind. TYPE_FOOTER equals the hotListType the presenter puts on its final row.
 */
package com.ixratia.app.module.baseFunction;

import android.content.Context;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

public class BaseFunctionFooterHolder extends BaseViewHolder<FeedFlowInfo> {
    public static final int TYPE_FOOTER = 1;

    public BaseFunctionFooterHolder(Context context, ViewGroup parent) {
        super(ResourceUtils.inflate(context, R.layout.holder_footer_height_94, parent));
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int pos) {

    }
}
