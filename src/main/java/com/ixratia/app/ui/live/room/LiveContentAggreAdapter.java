/*
 * List adapter for a live room's content feed that maps each CommonItem's type to either a
 * small-video or an article holder, and passes both holders the same click listener.
 */
package com.ixratia.app.ui.live.room;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.TemplateType;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class LiveContentAggreAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    private final View.OnClickListener clickListener;

    public LiveContentAggreAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected BaseViewHolder<CommonItem> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        // Only the small-video type gets its own holder; every other type, unknown ones included,
        // falls back to the article holder.
        if (viewType == TemplateType.CONTENT_AGGRE_SMALL_VIDEO) {
            BaseViewHolder smallVideoVH = new ContentAggreSmallVideoVH(parent, clickListener);
            return smallVideoVH;
        } else {
            BaseViewHolder articleVH = new ContentAggreArticleVH(parent, clickListener);
            return articleVH;
        }
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // The holder receives the wrapped object rather than the CommonItem itself.
        holder.bind(list.get(position).object, position);
    }

    @Override
    protected int getItemType(int position) {
        CommonItem commonItem = list.get(position);
        // The view type is simply the item's type field, which the switch in
        // onCreateViewHolderInner reads.
        return commonItem.type;
    }

}
