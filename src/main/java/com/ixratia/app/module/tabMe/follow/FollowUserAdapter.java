/*
 * RecyclerView adapter for the followed-users list. It picks a holder by each CommonItem's type
 * and binds the item's object to it. The listener passed in is handed to the user and find-more
 * holders so their clicks reach the owner. getUserIdIndex and setFollowStatus let
 * FollowUserFragment update a single user's follow flag when a FOLLOW_CHANGED event arrives.
 */
package com.ixratia.app.module.tabMe.follow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FollowUserInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.module.userBusiness.focus.FocusUserHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

public class FollowUserAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    private View.OnClickListener clickListener;

    public static final int TYPE_USER = 0;

    public static final int TYPE_FIND_MORE = 1;

    public FollowUserAdapter(Context context, View.OnClickListener listener) {
        super(context);
        this.clickListener = listener;
    }

    @Override
    protected BaseViewHolder<CommonItem> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        // Any type other than TYPE_USER and TYPE_FIND_MORE gets a divider holder.
        switch (viewType) {
            case TYPE_USER:
                return (BaseViewHolder) new FocusUserHolder(parent, clickListener);
            case TYPE_FIND_MORE:
                return new HomeFollowFindMoreHolder(parent, clickListener, ResourceUtils.getString(R.string.my_focus_user_more));
            default:
                return (BaseViewHolder) new KrDividerLine05DPVH(parent);
        }
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // Skips positions that have no item. Holders receive the wrapped object, not the
        // CommonItem itself.
        if (getItemInfo(position) == null) return;
        holder.bind(getItemInfo(position).object, position);
    }

    @Override
    protected int getItemType(int position) {
        // A position outside the list reports TYPE_USER instead of throwing.
        if (position < 0 || position >= list.size()) return TYPE_USER;
        return list.get(position).type;
    }

    /**
     * Returns the first user row whose id matches, or -1. TextUtils.equals is null-safe, so a null
     * id matches a user whose userId is null.
     */
    public int getUserIdIndex(String userId) {
        for (int i = 0; i < list.size(); i++) {
            CommonItem info = list.get(i);
            if (info.type == TYPE_USER && info.object instanceof FollowUserInfo.UserList) {
                FollowUserInfo.UserList item = (FollowUserInfo.UserList) info.object;
                if (TextUtils.equals(userId, item.userId)) return i;
            }
        }
        return -1;
    }

    /**
     * The index must be within the list, because list.get throws for -1 or any out-of-range value;
     * callers check for index >= 0. Non-user rows are left unchanged, and a change redraws the
     * whole list.
     */
    public void setFollowStatus(int index, boolean isFollow) {
        CommonItem infoCommonItem = list.get(index);
        if (infoCommonItem.type == TYPE_USER && infoCommonItem.object instanceof FollowUserInfo.UserList){
            FollowUserInfo.UserList    item            = (FollowUserInfo.UserList) infoCommonItem.object;
            item.hasFollow = isFollow?1:0;
            notifyDataSetChanged();
        }
    }
}
