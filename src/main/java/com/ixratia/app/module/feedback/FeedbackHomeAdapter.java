/*
 * Feeds the feedback home list from CommonItem entries. Each item's type field picks the holder
 * class, and its object field is passed to that holder's bind. This means the object must match
 * what that holder expects: an Integer unread count for the history row, or a
 * FeedbackCommonQueInfo for a question.
 */
package com.ixratia.app.module.feedback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class FeedbackHomeAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    public static final int TYPE_HISTORY = 1;
    /**
     * The type constants run 1, 2, 3, 4, so 0 matches none of them.
     */
    public static final int TYPE_COMMON_QUES = TYPE_HISTORY + 1;
    public static final int TYPE_COMMON_QUES_TITLE = TYPE_COMMON_QUES + 1;
    public static final int TYPE_BOTTOM_SPACE = TYPE_COMMON_QUES_TITLE + 1;
    private final View.OnClickListener clickListener;

    public FeedbackHomeAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected BaseViewHolder<CommonItem> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        switch (viewType) {

            case TYPE_HISTORY:
                viewHolder = new FeedbackHistoryVH(parent, clickListener);
                break;
            case TYPE_COMMON_QUES:
                viewHolder = new FeedbackCommonQuesVH(parent);
                break;
            // Unknown types fall through to the title holder, including the 0 that getItemType
            // returns for an out-of-range index.
            case TYPE_COMMON_QUES_TITLE:
            default:
                viewHolder = new FeedbackCommonQuesTitleVH(parent);
                break;
            case TYPE_BOTTOM_SPACE:
                viewHolder = new FeedbackCommonQuesBottomVH(parent);
                break;
        }
        return viewHolder;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // Only the item's object reaches the holder, not the whole CommonItem.
        holder.bind(list.get(position).object, position);
    }

    @Override
    protected int getItemType(int i) {
        // An index outside the list returns 0 instead of throwing, and that 0 then yields a title
        // holder through the default branch.
        if (i >= 0 && i < list.size()) {
            return list.get(i).type;
        } else {
            return 0;
        }
    }
}
