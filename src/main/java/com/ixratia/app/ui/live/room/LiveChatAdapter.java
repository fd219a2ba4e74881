/*
 * Adapts live chat messages, held as CommonItem rows, to holders by message type: general, manager
 * and notice. addData appends new messages and reports the inserted range to the RecyclerView.
 */
package com.ixratia.app.ui.live.room;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.live.LiveChatMsgType;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class LiveChatAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    private View.OnClickListener clickListener;

    @Override
    protected int getItemType(int position) {
        // The CommonItem type is the LiveChatMsgType value that the switch below matches.
        return list.get(position).type;
    }

    @Override
    protected BaseViewHolder<CommonItem> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            // Only general messages get the click listener; the manager and notice holders take
            // none.
            case LiveChatMsgType.MSG_TYPE_GENERAL:
                holder = new LiveChatGeneralMsgVH(parent, clickListener);
                break;
            case LiveChatMsgType.MSG_TYPE_MANAGER:
                holder = new LiveChatManagerVH(parent);
                break;
            case LiveChatMsgType.MSG_TYPE_NOTICE:
                holder = new LiveChatNoticeVH(parent);
                break;
            // Unknown types fall back to a general message holder built without the listener.
            default:
                holder = new LiveChatGeneralMsgVH(parent);
                break;
        }
        return holder;
    }

    public LiveChatAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // Holders bind the CommonItem's object, not the item itself, and null items are skipped.
        if (null != getItemInfo(position)) {
            holder.bind(getItemInfo(position).object, position);
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero rows before any list exists.
        return list == null ? 0 : list.size();
    }

    public void addData(List<CommonItem> dataList) {
        if (StringUtils.notEmpty(dataList)) {
            // Example: with 5 rows, adding 3 reports positions 5 to 7, using the size read before
            // addAll.
            notifyItemRangeInserted(list.size(), dataList.size());
            list.addAll(dataList);
        }
    }
}
