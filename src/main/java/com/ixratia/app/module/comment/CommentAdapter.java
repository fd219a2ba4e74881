/*
 * Turns a list of Comment rows into RecyclerView items, choosing each row's holder from its
 * listItemType: title, comment, header-title state row, divider, or a caller-supplied header view
 * keyed by that type. It keeps a reference to the header-title holder so later comment-shield
 * changes reach it, and remembers that holder's view for getCommentTitleView. Payload updates
 * reach only CommentHolder rows; other rows are refreshed only by a full bind.
 */
package com.ixratia.app.module.comment;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class CommentAdapter extends BaseRefreshLoadMoreAdapter<Comment> {

    /*评论标题*/
    public static final int TYPE_TITLE = 1000;
    /*评论内容*/
    public static final int TYPE_COMMENT = 1001;
    /*分割条目*/
    public static final int TYPE_DIVIDER = 1004;
    /*评论头部状态*/
    public static final int TYPE_HEADER_TITLE = 1005;

    /**
     * When true, header views are not used and divider rows are created hidden.
     */
    private final boolean hideDivider;
    private int defaultImgY;

    protected final View.OnClickListener itemClickListener;

    protected final View.OnLongClickListener itemLongClickListener;

    /**
     * Maps a view type to a ready-made header view; a hit here wins over the fixed types below.
     */
    private SparseArray<View> headerViews;

    private CommentHeaderTitleHolder headerTitleHolder;

    private boolean hideHeaderTitle;

    /**
     * Stored as an int and turned into a flag by ResourceUtils.hasBoolean when the header-title
     * holder is created.
     */
    private int commentShield;
    private View commentTitleView;

    /**
     * Also pushed to the header-title holder already created, if any, so a change after the list
     * is shown still updates its empty text.
     */
    public void setCommentShield(int commentShield) {
        this.commentShield = commentShield;
        if (headerTitleHolder != null) {
            headerTitleHolder.setCommentShield(commentShield);
        }
    }

    CommentAdapter(Context context, SparseArray<View> headerViews, View.OnClickListener itemClickListener, View.OnLongClickListener itemLongClickListener,
                   boolean hasMoreFooter, boolean showFooterWhenEmpty, boolean hideDivider) {
        super(context, hasMoreFooter);
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
        this.headerViews = headerViews;
        // The showFooterWhenEmpty argument is kept as hideHeaderTitle and later tells the
        // header-title holder to hide its title.
        this.hideHeaderTitle = showFooterWhenEmpty;
        this.hideDivider = hideDivider;
    }


    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup viewGroup, int viewType) {
        // With hideDivider set the header map is skipped, so a header view type falls to the
        // default branch and gets a divider holder.
        if (!hideDivider){
            View headerView = headerViews.get(viewType);
            if (headerView != null) {
                return new CommentHeaderHolder(headerView);
            }
        }
        BaseViewHolder viewHolder;
        switch (viewType) {
            case TYPE_TITLE:
                viewHolder = new CommentTitleHolder(viewGroup);
                break;
            case TYPE_COMMENT:
                viewHolder = new CommentHolder(viewGroup, itemClickListener, itemLongClickListener);
                break;
            case TYPE_HEADER_TITLE:
                // commentShield and defaultImgY are read only here, so setDefaultImgY must be
                // called before this holder is created to take effect.
                viewHolder = new CommentHeaderTitleHolder(viewGroup, itemClickListener, hideHeaderTitle, ResourceUtils.hasBoolean(commentShield), defaultImgY);
                headerTitleHolder = (CommentHeaderTitleHolder) viewHolder;
                // Only the first header-title holder's view is remembered, while headerTitleHolder
                // tracks the newest one.
                if (commentTitleView == null) {
                    commentTitleView = viewHolder.itemView;
                }
                break;
            // Any unknown type also becomes a divider.
            case TYPE_DIVIDER:
            default:
                viewHolder = new CommentDividerHolder(viewGroup, hideDivider);
                break;
        }
        return viewHolder;
    }

    @Override
    protected void bindItem(final BaseViewHolder viewHolder, final int realPosition) {
        viewHolder.bind(getItemInfo(realPosition), realPosition);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // No payloads means a full bind through the base class; a payload for a row that is not a
        // CommentHolder is dropped.
        if (StringUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (holder instanceof CommentHolder) {
            holder.bindPayloads(getItemInfo(position), payloads, position);
        }
    }


    @Override
    protected int getItemType(int position) {
        return list.get(position).listItemType;
    }

    public View getCommentTitleView() {
        return commentTitleView;
    }

    /**
     * False for an empty list; title, divider and header rows alone do not count.
     */
    public boolean hasCommentContent() {
        for (Comment comment : list) {
            if (comment.listItemType == TYPE_COMMENT) {
                return true;
            }
        }
        return false;
    }

    public void setDefaultImgY(int defaultImgY) {
        this.defaultImgY = defaultImgY;
    }
}
