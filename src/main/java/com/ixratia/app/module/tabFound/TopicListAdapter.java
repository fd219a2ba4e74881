/*
 * Feeds a list of CommonItem entries into a RecyclerView, where each entry's type picks the holder
 * and its object is handed to that holder's bind. Types are ad image, discussion, or a divider for
 * anything else. Vote results arrive through updateVoteResult, which writes the new options into
 * the matching FoundWidgetListInfo and notifies the row with the list as payload, so
 * onBindViewHolder routes to bindPayloads instead of a full bind. The host's scroll listener
 * drives pkAnimStart, which starts the PK animation on visible rows whose views are tagged as
 * ready.
 */
package com.ixratia.app.module.tabFound;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.found.FoundWidgetListInfo;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.module.detail.dis_vote.VotePlugView;
import com.ixratia.app.module.tabFound.holder.FoundAdImageHolder;
import com.ixratia.app.module.tabFound.holder.FoundDiscussionHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class TopicListAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    /**
     * Compared against CommonItem.type in getItemType; any other type value falls through to the
     * divider holder.
     */
    public static final int TYPE_AD = 1;
    public static final int TYPE_DISCUSSION = 2;

    public static final String BACKGROUND_TAG = "backgroundTag";
    private View.OnClickListener clickListener;
    private VotePlugView.VoteSelectedCallback voteCallback;

    public TopicListAdapter(Context context, View.OnClickListener clickListener,
                            VotePlugView.VoteSelectedCallback voteCallback) {
        super(context, false);
        this.clickListener = clickListener;
        this.context = context;
        this.voteCallback = voteCallback;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        // Unknown types get KrDividerLine05DPVH rather than failing, including the 0 that
        // getItemType returns for out-of-range positions.
        switch (viewType) {
            case TYPE_AD:
                return new FoundAdImageHolder(parent, clickListener);
            case TYPE_DISCUSSION:
                return new FoundDiscussionHolder(parent, clickListener, voteCallback);
            default:
                return new KrDividerLine05DPVH(parent);
        }
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // Only the entry's object reaches the holder; its type was already used to choose which
        // holder was created.
        holder.bind(list.get(position).object, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Empty payloads mean a full bind through the base class; non-empty ones come from
        // notifyItemChanged(position, voteItemList) in updateVoteResult and let the holder apply a
        // partial update.
        if (StringUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.bindPayloads(getItemInfo(position).object, payloads, position);
        }
    }

    @Override
    protected int getItemType(int position) {
        // Out-of-range positions map to type 0; for example, position 5 in a 5-item list gives 0,
        // which creates the divider holder.
        return position >= 0 && position < list.size() ? list.get(position).type : 0;
    }

    /**
     * 投票后更新
     */
    public void updateVoteResult(String itemId, int position, List<VoteCardInfo> voteItemList) {
        // Position is the index the fragment saved when the vote was made. Returning early guards
        // against the -1 "no vote" value and against a row that no longer holds a discussion item.
        if (position < 0 || position >= list.size() || !(list.get(position).object instanceof FoundWidgetListInfo)) {
            return;
        }
        FoundWidgetListInfo data = (FoundWidgetListInfo) list.get(position).object;
        // The vote can sit in two places. A nested vote object with its own itemId is checked
        // first, then the templateMaterial's own itemId. Whichever matches gets the new option
        // list and hasVote = 1, and the row is notified with the list as payload; if neither
        // matches, nothing changes.
        if (data.templateMaterial != null && data.templateMaterial.vote != null && data.templateMaterial.vote.itemId
                .equals(itemId)) {
            data.templateMaterial.vote.voteItemList = voteItemList;
            data.templateMaterial.hasVote = 1;
            notifyItemChanged(position, voteItemList);
        } else if (data.templateMaterial != null && data.templateMaterial.itemId.equals(itemId)) {
            data.templateMaterial.voteItemList = voteItemList;
            data.templateMaterial.hasVote = 1;
            notifyItemChanged(position, voteItemList);
        }
    }

    /**
     * 列表滚动停止时调用，进行pk动画
     */
    public void pkAnimStart(LinearLayoutManager linearLayoutManager, int firstPosition, int lastPosition) {
        // The range is inclusive. findViewByPosition returns null for positions with no laid-out
        // view (for example -1 from an empty list), so those positions are skipped.
        for (int i = firstPosition; i <= lastPosition; i++) {
            View view = linearLayoutManager.findViewByPosition(i);
            Object animStart = view != null ? view.getTag(R.id.item_boolean) : null;
            // Only views tagged Boolean true under R.id.item_boolean animate, and each such view
            // must contain the found_vote VotePlugView or the cast fails.
            if (animStart instanceof Boolean && (boolean) animStart) {
                ((VotePlugView) view.findViewById(R.id.found_vote)).startPkAnim();
            }
        }
    }

}
