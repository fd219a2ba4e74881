/*
 * Six callbacks for actions on a short-content item: open, comment, vote, circle, link and share.
 * Each receives the same two arguments, the ShortContentItem and its view holder, so one
 * implementation can route all of them.
 */
package com.ixratia.app.module.common.hotrank;

import com.ixratia.app.module.common.card.ShortContentItem;
import com.ixratia.app.ui.holder.BaseViewHolder;

public interface ShortContentListener {
    void onShortContentClick(ShortContentItem item, BaseViewHolder holder);
    void onShortContentCommentClick(ShortContentItem item, BaseViewHolder holder);
    void onShortContentVoteClick(ShortContentItem item, BaseViewHolder holder);
    void onShortContentCircleClick(ShortContentItem item, BaseViewHolder holder);
    void onShortContentLinkClick(ShortContentItem item, BaseViewHolder holder);
    void onShortContentShareClick(ShortContentItem item, BaseViewHolder holder);

}
