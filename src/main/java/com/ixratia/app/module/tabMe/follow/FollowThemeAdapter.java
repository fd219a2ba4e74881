/*
 * Builds the followed-themes list from CommonItem entries and picks a FollowThemeHolder, a "find
 * more" row or a divider from each entry's type. Every holder is bound with the entry's object
 * unchanged. Callers can also change a theme's follow state in place. getThemeIdIndex finds the
 * row by item id, and setFollowStatus then updates that row's hasFollow and asks for it to be
 * rebound, so callers must check for -1 between the two calls.
 */
package com.ixratia.app.module.tabMe.follow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FollowCategoryInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.module.userBusiness.focus.FollowThemeHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

public class FollowThemeAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {
    public static final int TYPE_SUGGEST = 0;
    public static final int TYPE_FIND_MORE = 4;
    private View.OnClickListener clickListener;

    public FollowThemeAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected BaseViewHolder<CommonItem> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SUGGEST:
                // The cast through the raw BaseViewHolder type lets a holder for another item type
                // fit the declared return type.
                return (BaseViewHolder<CommonItem>) (BaseViewHolder) new FollowThemeHolder(parent, clickListener);
            case TYPE_FIND_MORE:
                return new HomeFollowFindMoreHolder(parent, clickListener, ResourceUtils.getString(R.string.my_focus_more));
            default:
                return (BaseViewHolder<CommonItem>) (BaseViewHolder) new KrDividerLine05DPVH(parent);
        }
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        holder.bind(list.get(position).object, position);
    }

    @Override
    protected int getItemType(int position) {
        // Positions outside the list report TYPE_SUGGEST instead of throwing.
        return position >= 0 && position < list.size() ? list.get(position).type : TYPE_SUGGEST;
    }

    public int getThemeIdIndex(String itemId) {
        // A linear scan that returns the first match, comparing only suggestion rows that hold a
        // CategoryList. TextUtils.equals treats two nulls as equal, so a null itemId matches the
        // first such entry whose itemId is null.
        for (int i = 0; i < list.size(); i++) {
            CommonItem commonItem = list.get(i);
            if (commonItem.type == TYPE_SUGGEST && commonItem.object instanceof FollowCategoryInfo.CategoryList) {
                if (TextUtils.equals(itemId, ((FollowCategoryInfo.CategoryList) commonItem.object).itemId)) {
                    return i;
                }
            }
        }
        // -1 means no match; passing it to setFollowStatus would throw from list.get.
        return -1;
    }

    /**
     * index must be within the list, or list.get throws.
     */
    public void setFollowStatus(int index, boolean isFollow) {
        CommonItem commonItem = list.get(index);
        // Entries of another type or holding another object are left unchanged, and no change is
        // notified.
        if (commonItem.type == TYPE_SUGGEST && commonItem.object instanceof FollowCategoryInfo.CategoryList) {
            ((FollowCategoryInfo.CategoryList) commonItem.object).hasFollow = isFollow ? 1 : 0;
            // Only this row is rebound, so its holder sees the updated hasFollow without the whole
            // list refreshing.
            notifyItemChanged(index);
        }
    }
}
