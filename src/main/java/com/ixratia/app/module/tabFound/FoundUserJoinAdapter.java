/*
 * Lists discussion rows for the user-join page. Type 0 rows get FoundDiscussionHolder with the
 * page's click listener and vote callback, and every other type gets a divider. After a vote is
 * sent, updateVoteResult checks the row at the given position. If its vote or template itemId
 * matches, the returned vote cards go out as a payload, which onBindViewHolder passes to the
 * holder's bindPayloads instead of rebinding the row.
 */
package com.ixratia.app.module.tabFound;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.found.FoundWidgetListInfo;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.module.detail.dis_vote.VotePlugView;
import com.ixratia.app.module.tabFound.holder.FoundDiscussionHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class FoundUserJoinAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    public static final int TYPE_DISCUSSION = 0;

    private View.OnClickListener clickListener;
    private VotePlugView.VoteSelectedCallback voteListener;

    public FoundUserJoinAdapter(Context context, View.OnClickListener clickListener,
        VotePlugView.VoteSelectedCallback listener) {
        super(context);
        this.clickListener = clickListener;
        voteListener = listener;
    }

    @Override
    protected BaseViewHolder<CommonItem> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DISCUSSION:
                return (BaseViewHolder) new FoundDiscussionHolder(parent, clickListener, voteListener);
            default:
                return (BaseViewHolder) new KrDividerLine05DPVH(parent);
        }
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        holder.bind(list.get(position).object, position);
    }

    /**
     * A payload reaches only discussion holders; any other holder given a payload is not bound at
     * all.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (StringUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (holder instanceof FoundDiscussionHolder) {
                holder.bindPayloads(getItemInfo(position).object, payloads, position);
            }
        }
    }

    /**
     * Positions outside the list report 0, which equals TYPE_DISCUSSION.
     */
    @Override
    protected int getItemType(int position) {
        if (0 <= position && position < list.size()) {
            return list.get(position).type;
        }
        return 0;
    }

    /**
     * 用户选完投票，更新选中数据
     */
    public void updateVoteResult(String itemId, int position, List<VoteCardInfo> voteCardList) {
        // position is the row index recorded when the vote was chosen; -1 or any other index
        // outside the list does nothing. The vote's itemId is tried first, then the template's own
        // itemId, and either match sends the same payload.
        if (0 <= position && position < list.size()) {
            Object object = list.get(position).object;
            if (object instanceof FoundWidgetListInfo) {
                FoundWidgetListInfo info = ((FoundWidgetListInfo) object);
                if (info.templateMaterial != null
                    && info.templateMaterial.vote != null
                    && info.templateMaterial.vote.itemId.equals(itemId)) {
                    notifyItemChanged(position, voteCardList);
                } else if (info.templateMaterial != null && info.templateMaterial.itemId.equals(itemId)) {
                    notifyItemChanged(position, voteCardList);
                }
            }
        }
    }
}
