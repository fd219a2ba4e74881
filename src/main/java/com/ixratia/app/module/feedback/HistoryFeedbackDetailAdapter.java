/*
 * Adapter for a feedback thread. Each CommonItem carries a type that chooses one of four holders:
 * the original content, a support reply, a user reply or the resolved/unresolved buttons. The
 * holder is then bound with the item's wrapped object. Every holder gets the same click listener.
 * Updates that carry payloads go to the holder's bindPayloads instead of a full rebind.
 */
package com.ixratia.app.module.feedback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.feedback.holder.HistoryFeedbackDetailContentHolder;
import com.ixratia.app.module.feedback.holder.HistoryFeedbackDetailReplyAppHolder;
import com.ixratia.app.module.feedback.holder.HistoryFeedbackDetailReplyBtnHolder;
import com.ixratia.app.module.feedback.holder.HistoryFeedbackDetailReplyUserHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class HistoryFeedbackDetailAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {
    /**
     * Item type for the original feedback content.
     */
    public static final int TYPE_CONTENT = 1;
    // 客服回复
    public static final int TYPE_REPLY_APP = 2;
    // 用户回复
    public static final int TYPE_REPLY_USER = 3;
    // 已解决和未解决的展示按钮
    public static final int TYPE_REPLY_BTN = 4;

    private View.OnClickListener listener;

    public HistoryFeedbackDetailAdapter(Context context, View.OnClickListener onClickListener) {
        super(context, true);
        listener = onClickListener;
        this.context = context;
    }

    @Override
    protected int getItemType(int position) {
        // Positions outside the list give type 0, which onCreateViewHolderInner handles with its
        // default button holder.
        return position >= 0 && position < list.size() ? list.get(position).type : 0;
    }

    @Override
    protected BaseViewHolder<CommonItem> onCreateViewHolderInner(ViewGroup parent, int type) {
        switch (type) {
            case TYPE_CONTENT:
                // Casting through the raw BaseViewHolder lets holders with another item type be
                // returned as BaseViewHolder<CommonItem>; the compiler does not check this cast.
                return (BaseViewHolder<CommonItem>) (BaseViewHolder) new HistoryFeedbackDetailContentHolder(parent, listener);
            case TYPE_REPLY_APP:
                return (BaseViewHolder<CommonItem>) (BaseViewHolder) new HistoryFeedbackDetailReplyAppHolder(parent, listener);
            case TYPE_REPLY_USER:
                return (BaseViewHolder<CommonItem>) (BaseViewHolder) new HistoryFeedbackDetailReplyUserHolder(parent, listener);
            default:
                // Any type other than 1, 2 or 3, including TYPE_REPLY_BTN and 0, gets the button
                // holder.
                return (BaseViewHolder<CommonItem>) (BaseViewHolder) new HistoryFeedbackDetailReplyBtnHolder(parent, listener);
        }
    }

    @Override
    protected void bindItem(final BaseViewHolder holder, final int position) {
        // Holders receive the item's wrapped object, not the CommonItem itself.
        holder.bind(list.get(position).object, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind through the base adapter; otherwise only the
        // parts named in the payloads are refreshed.
        if (StringUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.bindPayloads(getItemInfo(position).object, payloads, position);
        }
    }
}
