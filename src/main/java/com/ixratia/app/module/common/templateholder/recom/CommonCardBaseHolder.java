/*
 * Abstract base for template feed cards. It provides 12, 16 and 20dp margins and routes the plain
 * bind call to bindData with both margin flags set to false.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.ViewGroup;

import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

/**
 *  模板Item的基类, 提供边距尺寸
 */
public abstract class CommonCardBaseHolder<T> extends BaseViewHolder<T> implements TextViewReadListener {

    protected final int smallMargin = ResourceUtils.dp(12);

    protected final int middleMargin = ResourceUtils.dp(16);

    protected final int largeMargin = ResourceUtils.dp(20);

    public CommonCardBaseHolder(int resId, ViewGroup parent) {
        super(resId, parent);
    }

    @Override
    public void bind(T data, int pos) {
        bindDataWithMargin(data, false, false, pos);
    }

    /**
     * Subclasses receive the margin flags unchanged in bindData and decide how to apply the
     * margins.
     */
    public void bindDataWithMargin(T data, boolean hasTopMargin, boolean hasBottomMargin, int pos) {
        bindData(data, hasTopMargin, hasBottomMargin, pos);
    }

    public abstract void bindData(T data, boolean hasTopMargin, boolean hasBottomMargin, int pos);
}
