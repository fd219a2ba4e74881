/*
 * Builds the rows of a followed-columns list from CommonItem entries, where each entry's type
 * picks the holder: a suggestion row, a "find more" row with a column-specific label, or a divider
 * for any other type. Suggestion entries carry FollowCategoryInfo.CategoryList objects that are
 * converted to ThemeRecommendInfo before binding, while other rows get the entry's object
 * unchanged.
 */
package com.ixratia.app.module.tabMe.follow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FollowCategoryInfo;
import com.ixratia.app.entity.ThemeRecommendInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.holder.FocusSuggestViewHolder;
import com.ixratia.app.utils.ResourceUtils;

public class FollowColumnAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    public static final int TYPE_SUGGEST = 0;
    public static final int TYPE_FIND_MORE = 4;
    private View.OnClickListener clickListener;

    public FollowColumnAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected BaseViewHolder<CommonItem> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SUGGEST:
                // The cast through the raw BaseViewHolder type lets a holder for another item type
                // be returned as BaseViewHolder<CommonItem>; bindItem must then hand it an object
                // of the type it expects.
                return (BaseViewHolder<CommonItem>) (BaseViewHolder) new FocusSuggestViewHolder(parent, clickListener);
            case TYPE_FIND_MORE:
                return new HomeFollowFindMoreHolder(parent, clickListener, ResourceUtils.getString(R.string.my_focus_column_more));
            default:
                return (BaseViewHolder<CommonItem>) (BaseViewHolder) new KrDividerLine05DPVH(parent);
        }
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int realPosition) {
        if (holder instanceof FocusSuggestViewHolder) {
            // Horizontal padding is reset to 16dp on every bind while the existing top and bottom
            // padding are kept.
            holder.itemView.setPadding(ResourceUtils.dp(16), holder.itemView.getPaddingTop(), ResourceUtils.dp(16), holder.itemView.getPaddingBottom());
            // A suggestion entry whose object is not a CategoryList throws ClassCastException
            // here.
            holder.bind(ThemeRecommendInfo.covert((FollowCategoryInfo.CategoryList) list.get(realPosition).object), realPosition);
        } else {
            holder.bind(list.get(realPosition).object, realPosition);
        }
    }

    @Override
    protected int getItemType(int position) {
        // Positions outside the list report TYPE_SUGGEST instead of throwing.
        return position >= 0 && position < list.size() ? list.get(position).type : TYPE_SUGGEST;
    }
}
