/*
 * Binds one short-content item into a list row, with its content tag, hot comments and author info
 * shown, and hands nearly all view work to a ShortContentBinder built once in the constructor.
 * bind keeps the item in contentInfo, sets the row margins from the adapter position, and converts
 * templateMaterial into a ShortContentItemList for the binder. bindPayloads does partial
 * refreshes, choosing the follow/comment-count, comment-list or praise path from the type of its
 * first payload. contentInfo is state shared by bindPraiseView, the list-payload path and
 * getShortContentListPosition, so these expect bind to have run first.
 */
package com.ixratia.app.module.common.templateholder.dynamic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixratia.app.R;
import com.ixratia.app.entity.found.DynamicShortContentInfo;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.module.common.card.IntPair;
import com.ixratia.app.module.common.hotrank.AuthorClickListener;
import com.ixratia.app.module.common.hotrank.FollowAuthorListener;
import com.ixratia.app.module.common.hotrank.ShortContentCommentListener;
import com.ixratia.app.module.common.hotrank.ShortContentCommentVoteListener;
import com.ixratia.app.module.common.hotrank.ShortContentListener;
import com.ixratia.app.module.common.hotrank.UserClickListener;
import com.ixratia.app.module.common.templateholder.bindhelper.ShortContentBinder;
import com.ixratia.app.module.shortContent.ShortContentSource;
import com.ixratia.app.module.shortContent.customView.NineImageLayout;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

/**
 * 包含评论区域
 *
 *   listener 见 以下接口
 *   {@link com.ixratia.app.module.common.hotrank.ShortContentCommentListener}
 *   {@link com.ixratia.app.module.common.hotrank.ShortContentCommentVoteListener}
 *   {@link com.ixratia.app.module.common.hotrank.AuthorClickListener}
 *   {@link com.ixratia.app.module.common.hotrank.FollowAuthorListener}
 *
 */
public class TopicTagComprehensiveShortContentHolder extends BaseViewHolder<DynamicShortContentInfo> {

    /**
     * Created once in the constructor with all listeners attached, and holds the shared
     * short-content views that every bind and partial update goes through.
     */
    private ShortContentBinder bindHelper;
    private ImageView authorFollowView;
    private View dividerView;
    /**
     * The item last passed to bind. Later partial updates read its shortContentListPos and write
     * praise values into its templateMaterial.
     */
    private DynamicShortContentInfo contentInfo;

    public TopicTagComprehensiveShortContentHolder(ViewGroup parent,
                                                   ShortContentListener shortContentListener,
                                                   ShortContentVotePlugView.VoteCardCallback pluginCallback,
                                                   ShortContentCommentListener shortContentCommentClickListener,
                                                   ShortContentCommentVoteListener shortContentCommentVoteListener,
                                                   AuthorClickListener onAuthorClickListener,
                                                   FollowAuthorListener followAuthorListener,
                                                   UserClickListener onUserClickListener) {
        super(R.layout.item_dynamic_short_content, parent);

        bindHelper = new ShortContentBinder(context, itemView, this, shortContentListener, pluginCallback);
        // These flags turn on the tag, hot-comment and author sections for this row type. They are
        // set in the constructor, so they are in place before the first bind.
        bindHelper.setShowContentTag(true);
        bindHelper.setShowHotComment(true);
        bindHelper.setShowAuthorInfo(true);
        bindHelper.setOnShortContentCommentClickListener(shortContentCommentClickListener);
        bindHelper.setOnShortContentCommentVoteListener(shortContentCommentVoteListener);
        bindHelper.setOnAuthorClickListener(onAuthorClickListener);
        bindHelper.setOnFollowAuthorListener(followAuthorListener);
        bindHelper.setOnUserClickListener(onUserClickListener);

        authorFollowView = itemView.findViewById(R.id.item_common_author_follow_iv);
        dividerView = itemView.findViewById(R.id.item_dynamic_short_divider_view);
    }

    @Override
    public void bind(DynamicShortContentInfo data, int position) {
        contentInfo = data;
        // The follow button carries the current templateMaterial as its tag. It is replaced on
        // every bind, so a recycled row never keeps the previous item's material.
        authorFollowView.setTag(data.templateMaterial);

        // Expects the parent to give MarginLayoutParams. Rows get 16 dp left and right. Only
        // position 0 gets a 4 dp top margin; position 3, for example, gets 0.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        layoutParams.setMargins(ResourceUtils.dp(16), position == 0 ? ResourceUtils.dp(4) : 0, ResourceUtils.dp(16), 0);

        ShortContentItemList shortContentItemList = ShortContentItemList.fromFoundTempInfo(data.templateMaterial);
        // The binder receives both the adapter position and the item's own shortContentListPos as
        // separate arguments, along with the topic-tag source constant.
        bindHelper.bind(shortContentItemList, position, data.shortContentListPos, ShortContentSource.SHORT_CONTENT_TOPIC_TAG_MIDDLE);
    }

    @Override
    public void bindPayloads(DynamicShortContentInfo data, List<Object> payloads, int position) {
        // With no payloads nothing is rebound here. Only the first payload is examined, and any
        // later entries are ignored.
        if (!StringUtils.notEmpty(payloads)) {
            return;
        }
        Object payload = payloads.get(0);
        // A full info payload refreshes only the follow button and the comment count, using the
        // payload's templateMaterial rather than the stored contentInfo.
        if (payload instanceof DynamicShortContentInfo) {
            if (bindHelper != null) {
                DynamicShortContentInfo dynamicShortContentInfo = (DynamicShortContentInfo) payload;
                bindHelper.bindFollowView(dynamicShortContentInfo.templateMaterial);
                bindHelper.bindCommentStat(dynamicShortContentInfo.templateMaterial);
            }
        } else if (payload instanceof List) {
            // A list payload rebinds the comment list with -1 as the second argument and the list
            // position of the stored contentInfo, not of data.
            if (data != null && bindHelper != null) {
                bindHelper.bindCommentList((List) payload, -1, contentInfo.shortContentListPos);
            }
        } else if (payload instanceof IntPair) {
            // The pair maps in order to (hasPraise, praiseStat); for example, first=1, second=5
            // passes hasPraise 1 and praiseStat 5.
            IntPair pair = (IntPair) payload;
            bindPraiseView(pair.first, pair.second);
        }
    }

    /**
     * Returns -1 when no item has been bound yet.
     */
    public int getShortContentListPosition() {
        if (contentInfo != null) {
            return contentInfo.shortContentListPos;
        } else {
            return -1;
        }
    }

    /**
     * Forwards to the binder and does nothing if the binder is null.
     */
    public void updateCommentPraiseUI(int commentId, int cnt, boolean isPraised) {
        if (bindHelper != null) {
            bindHelper.updateCommentPraiseUI(commentId, cnt, isPraised);
        }
    }

    public void bindPraiseView(int hasPraise, int praiseStat) {
        // The values are written into the model first, so the ShortContentItemList rebuilt below
        // already carries them when the binder redraws. The change also stays in the model, so a
        // later full bind shows the same praise state.
        contentInfo.templateMaterial.hasPraise = hasPraise;
        contentInfo.templateMaterial.praiseStat = praiseStat;
        if (bindHelper != null) {
            bindHelper.setIShortContentData(ShortContentItemList.fromFoundTempInfo(contentInfo.templateMaterial));
            bindHelper.bindPraiseView(hasPraise, praiseStat);
        }
    }

    public NineImageLayout getNineImageLayout() {
        // Returns null when there is no binder, so callers must check for null.
        return bindHelper != null ? bindHelper.getNineImageLayout() : null;
    }

    public void setDividerShow(boolean isShow) {
        if (isShow) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden divider takes up no space.
            dividerView.setVisibility(View.GONE);
        }
    }

}
