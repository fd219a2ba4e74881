/*
 * Binds a found-widget list item to a VotePlugView inside a recycler row, picking a dark or light
 * background from the app's dark-mode setting. After each full bind, the row view is tagged with
 * whether voting is still open for the item. A partial update whose first payload is a List is
 * passed to the view as new vote results, without a full rebind.
 */
package com.ixratia.app.module.topictag.holder;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.found.FoundWidgetListInfo;
import com.ixratia.app.module.detail.dis_vote.VotePlugView;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class TopicTagVoteHolder extends BaseViewHolder<FoundWidgetListInfo> {

    /**
     * Filled in by the generated binder when the holder is created; it is null after unbind.
     */
    @BindView(R.id.found_vote) VotePlugView found_vote;

    VotePlugView.VoteSelectedCallback voteCallback;

    public TopicTagVoteHolder(ViewGroup parent, View.OnClickListener listener,
                              VotePlugView.VoteSelectedCallback voteCallback) {
        super(R.layout.holder_topic_tag_vote, parent, listener);
        this.voteCallback = voteCallback;
    }

    @Override
    public void bind(FoundWidgetListInfo foundWidgetListInfo, int position) {
        found_vote.setBackground(DarkModeUtils.isAppDarkMode() ? R.color.C_3C3C3C : R.color.C_F4F6FC);
        found_vote.bindData(itemView.getContext(), VoteLocalInfo.toInfo(foundWidgetListInfo.templateMaterial, position),
                voteCallback);
        // The flag is stored on the row view under item_boolean so code that holds only the view
        // can read it. It is recomputed on each full bind because holders are reused for other
        // items.
        itemView.setTag(R.id.item_boolean, isVoteAvailable(foundWidgetListInfo));
    }

    @Override
    public void bindPayloads(FoundWidgetListInfo foundWidgetListInfo, List<Object> payloads, int position) {
        if (StringUtils.isEmpty(payloads)) return;
        try {
            // Only the first payload is read, and only when it is a List. Any other payload shape
            // leaves the view as it was last bound.
            if (payloads.get(0) instanceof List) {
                List data = (List) payloads.get(0);
                found_vote.voteResultCallback(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isVoteAvailable(FoundWidgetListInfo foundWidgetListInfo) {
        // A null item or null template material counts as not available instead of throwing.
        if (foundWidgetListInfo == null || foundWidgetListInfo.templateMaterial == null) {
            return false;
        }
        // All five conditions must hold: item type 40, a non-null vote item list, hasVote 0,
        // widgetStatus 1 and widgetType 0. For example, hasVote 1 gives false whatever the other
        // fields hold.
        return foundWidgetListInfo.itemType == 40
                && foundWidgetListInfo.templateMaterial.voteItemList != null
                && foundWidgetListInfo.templateMaterial.hasVote == 0
                && foundWidgetListInfo.templateMaterial.widgetStatus == 1
                && foundWidgetListInfo.templateMaterial.widgetType == 0;
    }
}
