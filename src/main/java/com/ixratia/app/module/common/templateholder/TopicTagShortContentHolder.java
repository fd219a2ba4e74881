/*
 * Renders a short-content item in a topic tag list and hands nearly all view binding to a
 * ShortContentBinder that is configured once in the constructor. The holder keeps the last item it
 * bound, so praise updates can be written into that item before only the praise view is redrawn.
 * Because item is null until then, bind must run before bindPraiseView. The owning list can also
 * toggle the divider and reach the binder's nine-image layout.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixratia.app.R;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.module.common.hotrank.AuthorClickListener;
import com.ixratia.app.module.common.hotrank.ShortContentListener;
import com.ixratia.app.module.common.templateholder.bindhelper.ShortContentBinder;
import com.ixratia.app.module.shortContent.ShortContentSource;
import com.ixratia.app.module.shortContent.customView.NineImageLayout;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class TopicTagShortContentHolder extends BaseViewHolder<ShortContentItemList> {

    ShortContentItemList item;
    private ShortContentBinder bindHelper;
    private ImageView authorFollowIv;
    private View dividerView;
    private ShortContentListener listener;
    private ShortContentVotePlugView.VoteCardCallback votePlugListener;
    private ShortContentSource bindConfig;

    public TopicTagShortContentHolder(ViewGroup parent, ShortContentListener listener, AuthorClickListener followListener,
            ShortContentVotePlugView.VoteCardCallback voteCardCallback, ShortContentSource bindConfig) {
        super(R.layout.item_dynamic_short_content, parent);
        this.listener = listener;
        this.bindConfig = bindConfig;
        this.votePlugListener = voteCardCallback;
        // The binder gets this holder and the listeners once, and the show flags set below apply
        // to every later bind of this holder, not per item.
        bindHelper = new ShortContentBinder(context, itemView, this, listener, this.votePlugListener);
        bindHelper.setShowContentTag(true);
        bindHelper.setShowAuthorInfo(true);
        bindHelper.setOnAuthorClickListener(followListener);
        bindHelper.setShowHotComment(false);
        authorFollowIv = itemView.findViewById(R.id.item_common_author_follow_iv);
        dividerView = itemView.findViewById(R.id.item_dynamic_short_divider_view);
    }

    @Override
    public void bind(ShortContentItemList data, int position) {
        this.item = data;
        // Passes -1 as the third argument, along with the source config given at construction.
        bindHelper.bind(data, position, -1, bindConfig);
        // Runs after the binder, so the follow icon ends up hidden whatever visibility the binder
        // gave it.
        authorFollowIv.setVisibility(View.GONE);
    }


    /**
     * Writes the new praise state into the cached item first and then gives that item back to the
     * binder, so the binder's data matches what is drawn. The item is null until bind has run, so
     * calling this earlier throws NullPointerException.
     */
    public void bindPraiseView(int hasPraise, int praiseCount) {
        item.hasPraise = hasPraise;
        item.praiseStat = praiseCount;
        if (bindHelper != null) {
            bindHelper.setIShortContentData(this.item);
            bindHelper.bindPraiseView(hasPraise, praiseCount);
        }
    }

    public void setDividerShow(boolean showDivider) {
        if (showDivider) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when there is no binder, so callers must handle a null layout.
     */
    public NineImageLayout getNineImageLayout() {
        if (bindHelper != null) {
            return bindHelper.getNineImageLayout();
        }
        return null;
    }
}
