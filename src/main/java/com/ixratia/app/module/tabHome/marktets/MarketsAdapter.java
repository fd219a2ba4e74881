/*
 * Extends the recommend feed adapter with three market item types. createItemHolder maps each of
 * the three type codes to its own market holder, all sharing the click listener passed in at
 * construction. Every other view type goes to the parent adapter, so ordinary recommend items
 * still render.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.module.tabHome.recommand.AdVideoCallback;
import com.ixratia.app.module.tabHome.recommand.NewsRecommendAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class MarketsAdapter extends NewsRecommendAdapter {
    /**
     * These type codes are distinct ints checked before the parent's types, so a parent view type
     * with the same value would be built with a market holder instead.
     */
    public static final int TYPE_HOT = 8921;// 热点资讯
    public static final int TYPE_OPERATION_BIG_PIC = 8922;// 运营大图
    public static final int TYPE_OPERATION_MULTI_PIC = 8923;// 多图运营

    View.OnClickListener clickListener;

    public MarketsAdapter(Context context, View.OnClickListener onClickListener, AdVideoCallback adVideoCallback) {
        super(context, onClickListener, adVideoCallback);
        clickListener = onClickListener;
    }

    @Override
    protected BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HOT:
                return new MarketsHotHolder(parent, clickListener);
            case TYPE_OPERATION_BIG_PIC:
                return new MarketsOperationBigPicHolder(parent, clickListener);
            case TYPE_OPERATION_MULTI_PIC:
                return new MarketsOperationMultiPicHolder(parent, clickListener);
        }
        return super.createItemHolder(parent, viewType);
    }


}
