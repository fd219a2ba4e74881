/*
 * Creates PraiseDetailViewHolder rows for a paged list of praising users and binds each row to the
 * item at its position. The click listener passed in is given to every holder it creates.
 */
package com.ixratia.app.module.tabHome.message.prasieDetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.UserPraiseDetail;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class PraiseDetailAdapter extends BaseRefreshLoadMoreAdapter<UserPraiseDetail.UserDetail> {

    private View.OnClickListener clickListener;
    /**
     * Holds only the most recently created holder, and is overwritten on each creation.
     */
    private PraiseDetailViewHolder viewHolder;

    public PraiseDetailAdapter(Context context, View.OnClickListener listener) {
        super(context, true);
        clickListener = listener;
        this.context = context;
    }

    @Override
    protected BaseViewHolder<UserPraiseDetail.UserDetail> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        viewHolder = new PraiseDetailViewHolder(parent, clickListener);
        return viewHolder;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // getItemInfo(position) supplies the item; the position is also passed on to the holder.
        holder.bind(getItemInfo(position), position);
    }
}
