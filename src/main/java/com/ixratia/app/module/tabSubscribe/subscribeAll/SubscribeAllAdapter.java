/*
 * Each row is a CommonItem. getItemType returns its type, onCreateViewHolderInner turns that type
 * into a holder, and bindItem passes the item's object and its position to that holder's bind. The
 * object must therefore be what the holder for its type expects, for example a Goods for
 * TYPE_COLUMN. All four holders get the same listener.
 */
package com.ixratia.app.module.tabSubscribe.subscribeAll;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.ui.holder.BaseViewHolder;

/**
 * 全部订阅的行：轮播（Banner 列表）、分组标题、专栏（Goods）、每日一句（Sentence）。行上的点击交给 listener。
 */
public class SubscribeAllAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    /**
     * SubscribeAllPresenter writes TYPE_TITLE and TYPE_COLUMN into CommonItem.type, so these
     * values must match the rows it builds.
     */
    static final int TYPE_HEADER = 0;
    static final int TYPE_TITLE = 1;
    static final int TYPE_COLUMN = 2;
    static final int TYPE_SENTENCE = 3;

    private final View.OnClickListener listener;

    public SubscribeAllAdapter(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new SubscribeHeaderViewHolder(context, parent, listener);
            case TYPE_TITLE:
                return new SubscribeTitleHolder(context, parent, listener);
            case TYPE_SENTENCE:
                return new SubscribeSentenceViewHolder(context, parent, listener);
            // Any unknown type, for example 7, falls through to the column holder.
            case TYPE_COLUMN:
            default:
                return new SubscribeColumnViewHolder(context, parent, listener);
        }
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        holder.bind(getItemInfo(position).object, position);
    }

    @Override
    protected int getItemType(int position) {
        return getItemInfo(position).type;
    }
}
