/*
 * Shows one short-content post in the dynamic feed by handing its data to a ShortContentBinder,
 * which fills the content, author, hot comment and vote views. The constructor wires every
 * listener into the binder. bind stores the item, sets the margins and does a full bind.
 * bindPayloads refreshes only the follow state, the comment list or the praise state, depending on
 * the first payload. contentInfo keeps the last bound item, so later partial updates and
 * getShortContentListPosition can use it.
 */
package com.ixratia.app.module.common.templateholder.dynamic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixratia.app.R;
import com.ixratia.app.entity.found.DynamicShortContentInfo;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.module.common.hotrank.AuthorClickListener;
import com.ixratia.app.module.common.hotrank.FollowAuthorListener;
import com.ixratia.app.module.common.hotrank.ShortContentCommentListener;
import com.ixratia.app.module.common.hotrank.ShortContentCommentVoteListener;
import com.ixratia.app.module.common.hotrank.ShortContentListener;
import com.ixratia.app.module.common.hotrank.UserClickListener;
import com.ixratia.app.module.common.card.IntPair;
import com.ixratia.app.module.common.templateholder.bindhelper.ShortContentBinder;
import com.ixratia.app.module.shortContent.customView.NineImageLayout;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.module.shortContent.ShortContentSource;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class DynamicShortContentHolder extends BaseViewHolder<DynamicShortContentInfo> {

    /**
     * Does the actual view binding; this holder only decides what to refresh.
     */
    private ShortContentBinder helper;
    private DynamicShortContentInfo contentInfo;
    private ImageView followIcon;
    private View divider;

    public DynamicShortContentHolder(ViewGroup parent, ShortContentListener shortContentListener,
                                     ShortContentVotePlugView.VoteCardCallback voteCardCallback,
                                     ShortContentCommentListener shortContentCommentListener,
                                     ShortContentCommentVoteListener commentVoteListener,
                                     AuthorClickListener authorClickListener,
                                     FollowAuthorListener followAuthorListener,
                                     UserClickListener userClickListener) {
        super(R.layout.item_dynamic_short_content, parent);
        helper =
                new ShortContentBinder(context, itemView, this, shortContentListener,
                                       voteCardCallback);
        // Turns on the content tag, hot comment and author sections for this feed.
        helper.setShowContentTag(true);
        helper.setShowHotComment(true);
        helper.setShowAuthorInfo(true);
        helper.setOnShortContentCommentClickListener(shortContentCommentListener);
        helper.setOnShortContentCommentVoteListener(commentVoteListener);
        helper.setOnAuthorClickListener(authorClickListener);
        helper.setOnFollowAuthorListener(followAuthorListener);
        helper.setOnUserClickListener(userClickListener);
        followIcon = itemView.findViewById(R.id.item_common_author_follow_iv);
        divider = itemView.findViewById(R.id.item_dynamic_short_divider_view);
    }


    @Override
    public void bind(DynamicShortContentInfo data, int position) {
        contentInfo = data;
        // The follow icon's tag is replaced on each bind, so it always holds the current item's
        // material.
        followIcon.setTag(data.templateMaterial);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Every row gets 16 dp side margins. Only the first row also gets a 4 dp top margin.
        layoutParams.setMargins(ResourceUtils.dp(16), position == 0 ? ResourceUtils.dp(4) : 0,
                                ResourceUtils.dp(16), 0);

        // The found-template material is converted into a ShortContentItemList before the binder
        // receives it.
        helper.bind(ShortContentItemList.fromFoundTempInfo(data.templateMaterial), position,
                    data.shortContentListPos, ShortContentSource.SHORT_CONTENT_DYNAMIC);
    }

    @Override
    public void bindPayloads(DynamicShortContentInfo data, List<Object> payloads, int position) {
        // Only the first payload is read, and its type picks the update. A DynamicShortContentInfo
        // refreshes the follow view and comment counts, a List replaces the comment list, and an
        // IntPair updates praise. Any other type changes nothing.
        if (StringUtils.notEmpty(payloads)) {
            Object object = payloads.get(0);
            if (object instanceof DynamicShortContentInfo) {
                if (helper != null) {
                    DynamicShortContentInfo d = (DynamicShortContentInfo) object;
                    helper.bindFollowView(d.templateMaterial);
                    helper.bindCommentStat(d.templateMaterial);
                }
            } else if (object instanceof List) {
                if (data != null && helper != null) {
                    // -1 is passed as the position argument; the list position comes from the last
                    // full bind.
                    helper.bindCommentList((List) object, -1,
                                           contentInfo.shortContentListPos);
                }
            } else if (object instanceof IntPair) {
                IntPair praise = (IntPair) object;
                // first becomes hasPraise and second becomes praiseStat.
                bindPraiseView(praise.first, praise.second);
            }
        }
    }

    public int getShortContentListPosition() {
        // -1 means nothing has been bound yet.
        return  contentInfo != null ? contentInfo.shortContentListPos : -1;
    }

    public void updateCommentPraiseUI(int commentId, int praiseStat, boolean cancelPraise) {
        if (helper != null) {
            helper.updateCommentPraiseUI(commentId, praiseStat, cancelPraise);
        }
    }

    /**
     * Needs a prior bind, because it writes into contentInfo. The material is updated and wrapped
     * again first, so the binder's data matches the new praise state before the views are redrawn.
     */
    public void bindPraiseView(int hasPraise, int praiseStat) {
        contentInfo.templateMaterial.hasPraise = hasPraise;
        contentInfo.templateMaterial.praiseStat = praiseStat;
        if (helper != null) {
            helper.setIShortContentData(ShortContentItemList.fromFoundTempInfo(contentInfo.templateMaterial));
            helper.bindPraiseView(hasPraise, praiseStat);
        }
    }

    /**
     * Returns null only when there is no binder.
     */
    public NineImageLayout getNineImageLayout() {
        return helper != null ? helper.getNineImageLayout() : null;
    }

    public void showDivider(boolean isShow) {
        if (isShow) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
    }
}
