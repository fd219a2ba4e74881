/*
 * Shows one short-content child of a follow card by delegating the layout to ShortContentBinder,
 * with hot comments switched off, and toggles a divider under it. The bound item is kept so praise
 * and comment updates can change both the views and the data the holder was bound with.
 */
package com.ixratia.app.module.common.templateholder.follow;

import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.module.common.hotrank.ShortContentListener;
import com.ixratia.app.module.common.templateholder.bindhelper.ShortContentBinder;
import com.ixratia.app.module.shortContent.customView.NineImageLayout;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.module.shortContent.ShortContentSource;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class HmFollowCardShortContentHolder extends BaseViewHolder<ShortContentItemList> {

    /**
     * Public so the parent card holder can reach the image grid of its first child.
     */
    public NineImageLayout picLayout;
    private ShortContentBinder bindHelper;
    private ShortContentListener listener;
    private ShortContentVotePlugView.VoteCardCallback voteListener;
    private View divider;
    private ShortContentItemList item;

    public HmFollowCardShortContentHolder(ViewGroup parent, ShortContentListener listener,
                                          ShortContentVotePlugView.VoteCardCallback voteListener) {
        super(R.layout.item_hm_follow_short_content, parent);
        picLayout = (NineImageLayout) itemView.findViewById(R.id.item_common_short_content_pic_layout);
        this.listener = listener;
        this.voteListener = voteListener;
        bindHelper = new ShortContentBinder(context, itemView, this, this.listener, this.voteListener);
        bindHelper.setShowHotComment(false);
        divider = itemView.findViewById(R.id.item_follow_short_content_divider);
    }


    /**
     * The inherited two-argument bind does nothing; callers must use the three-argument form,
     * which also sets the divider.
     */
    @Override
    public void bind(ShortContentItemList item, int position) {

    }

    public void bind(ShortContentItemList item, int position, boolean hasDivider) {
        if (item == null) {
            return;
        }
        this.item = item;
        bindHelper.bind(item, position, -1, ShortContentSource.SHORT_CONTENT_FOLLOW);
        divider.setVisibility(hasDivider ? View.VISIBLE : View.GONE);
    }

    public void bindPraiseView(int hasPraise, int praiseStat) {
        if (bindHelper != null) {
            bindHelper.bindPraiseView(hasPraise, praiseStat);
        }

        // The new praise values are also written into the stored item so a later rebind of the
        // same item shows them.
        if (item != null) {
            item.hasPraise = hasPraise;
            item.praiseStat = praiseStat;
        }
    }

    public void updateCommentStat(int commentStat) {
        // Writes into the stored item directly, so this must run only after the three-argument
        // bind has stored one.
        item.commentStat = commentStat;
        if (bindHelper != null) {
            bindHelper.updateCommentStat(commentStat);
        }
    }

    public void bindCommentStat(ShortContentItemList item) {
        if (bindHelper != null) {
            bindHelper.bindCommentStat(item);
        }
    }
}
