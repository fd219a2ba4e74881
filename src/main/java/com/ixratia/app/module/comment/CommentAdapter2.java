/*
 * Recycler adapter for a comment list whose items are CommonItem wrappers. Each item's type picks
 * which holder class is built, and bindData hands the wrapped object to that holder. Top-level
 * comment and child reply rows share the fragment's click and long-click listeners, the
 * reply-total row gets only the click listener, and title and divider rows get neither. Refresh,
 * load-more and the item list itself come from the base class.
 */
package com.ixratia.app.module.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class CommentAdapter2 extends BaseRefreshLoadMoreAdapter<CommonItem> {
    /**
     * View type constants: each CommonItem.type must be one of these, because getViewType passes
     * it through unchanged to onCreateViewHolder2.
     */
    protected static final int TYPE_TITLE   = 0;
    protected static final int TYPE_COMMENT = 1;
    protected static final int TYPE_CHILD   = 2;
    protected static final int TYPE_TOTAL   = 3;
    protected static final int TYPE_DIVIDER = 4;
    protected static final int TYPE_FOOTER  = 5;

    protected final View.OnClickListener clickListener;
    protected final View.OnLongClickListener longClickListener;

    /**
     * Package-private constructor that passes only the context, so load-more behaviour is whatever
     * the base class defaults to.
     */
    CommentAdapter2(Context context, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        super(context);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    public CommentAdapter2(Context context, boolean hasLoadMore, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        super(context, hasLoadMore);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    protected BaseViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_TITLE:
                holder = new CommentTitleHolder(context, parent);
                break;
            case TYPE_COMMENT:
                holder = new CommentHolder(context, parent, clickListener, longClickListener);
                break;
            case TYPE_CHILD:
                holder = new CommentChildHolder(context, parent, clickListener, longClickListener);
                break;
            case TYPE_TOTAL:
                holder = new CommentTotalHolder(context, parent, clickListener);
                break;
            case TYPE_DIVIDER:
            // Any type without its own case, including the -1 that getViewType returns, lands here
            // and gets a divider holder.
            default:
                holder = new CommentDividerHolder(context, parent);
                break;
        }
        return holder;
    }

    @Override
    public void bindData(BaseViewHolder holder, CommonItem data, int position) {
        // Holders receive the wrapped object rather than the CommonItem, so the object must match
        // the model type of the holder that was built for this item's type.
        holder.bind(data.object);
    }

    @Override
    protected int getViewType(int position) {
        // the position after the last item of a list longer than 10 is the footer
        if (items != null && items.size() > 10 && position == items.size()) {
            return -1;
        }
        // In every other case the item's own type tag decides, so position must lie within items.
        return items.get(position).type;
    }
}
