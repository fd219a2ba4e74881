/*
 * Holder that shows one short-content post on a user's page. The constructor configures a
 * ShortContentBinder that does most of the drawing. bind adds the holder's own pieces: the more
 * button, the audit state text and the hidden follow icon. bindPayloads applies partial updates
 * for follow and comment stats, comment lists, and praise state. The more button reports to a
 * ShortContentMoreListener, passing this holder and the bound item.
 */
package com.ixratia.app.module.userBusiness.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.found.DynamicShortContentInfo;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.module.common.card.IntPair;
import com.ixratia.app.module.common.hotrank.ShortContentListener;
import com.ixratia.app.module.common.templateholder.bindhelper.ShortContentBinder;
import com.ixratia.app.module.shortContent.ShortContentSource;
import com.ixratia.app.module.shortContent.customView.NineImageLayout;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class UserShortContentHolder extends BaseViewHolder<ShortContentItemList> {

    /**
     * Audit status value for which stateText is shown.
     */
    private static int auditPassStatus = 1;

    ShortContentBinder bindHelper;

    private ImageView  followIcon;
    private View       dividerView;
    private TextView   stateText;
    private ImageView  moreIcon;
    private ShortContentItemList   shortContent;
    /**
     * Set once in the constructor and applied on every bind.
     */
    private boolean           showMoreButton;
    private ShortContentMoreListener moreListener;

    public UserShortContentHolder(ViewGroup parent, ShortContentListener listener, ShortContentVotePlugView.VoteCardCallback voteCardCallback, ShortContentMoreListener moreListener,
            boolean showMoreButton) {
        super(R.layout.item_user_short_content, parent);
        bindHelper = new ShortContentBinder(context, itemView, this, listener, voteCardCallback);
        // Content tag and hot comment are turned off, and author info on, for this list.
        bindHelper.setShowContentTag(false);
        bindHelper.setShowHotComment(false);
        bindHelper.setShowAuthorInfo(true);
        this.moreListener = moreListener;
        this.showMoreButton = showMoreButton;
        followIcon = itemView.findViewById(R.id.item_common_author_follow_iv);
        dividerView = itemView.findViewById(R.id.item_dynamic_short_divider_view);
        stateText = itemView.findViewById(R.id.item_user_short_content_state_tv);
        moreIcon = itemView.findViewById(R.id.item_user_short_content_more_iv);
    }

    @Override
    public void bind(ShortContentItemList data, int position) {
        if (data != null) {
            shortContent = data;
            itemView.setVisibility(View.VISIBLE);
            moreIcon.setVisibility(showMoreButton ? View.VISIBLE : View.GONE);
            // stateText appears only when the item has an audit object whose status equals
            // auditPassStatus; a null audit hides it.
            stateText.setVisibility(data.audit != null && data.audit.status == auditPassStatus ? View.VISIBLE : View.GONE);
            moreIcon.setOnClickListener((view) -> onMoreClick(data, view));
            bindHelper.bind(data, position, -1, ShortContentSource.SHORT_CONTENT_DYNAMICS);
            // Set after bindHelper.bind, so the follow icon ends up invisible regardless of the
            // binder's work; INVISIBLE keeps its layout space, unlike GONE.
            followIcon.setVisibility(View.INVISIBLE);
        } else {
            // A null item collapses the whole row.
            itemView.setVisibility(View.GONE);
        }
    }

    private void onMoreClick(ShortContentItemList data, View view) {
        if (moreListener != null) {
            moreListener.onShortContentMoreClick(this, data);
        }
        // Click tracking runs even when no listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void bindPayloads(ShortContentItemList data, List<Object> payloads, int pos) {
        // Only the first payload is inspected, and its type picks the update. A
        // DynamicShortContentInfo refreshes the follow view and comment stats, a List rebinds the
        // comment list, and an IntPair carries praise state and count. Other types are ignored.
        if (StringUtils.notEmpty(payloads)) {
            Object object = payloads.get(0);
            if (object instanceof DynamicShortContentInfo) {
                if (bindHelper != null) {
                    DynamicShortContentInfo dynamicShortContentInfo = (DynamicShortContentInfo) object;
                    bindHelper.bindFollowView(dynamicShortContentInfo.templateMaterial);
                    bindHelper.bindCommentStat(dynamicShortContentInfo.templateMaterial);
                }
            } else if (object instanceof List) {
                if (data != null && bindHelper != null) {
                    bindHelper.bindCommentList((List) object, -1, -1);
                }
            } else if (object instanceof IntPair) {
                IntPair topData = (IntPair) object;
                bindPraiseView(topData.first, topData.second);
            }
        }
    }

    /**
     * Writes into shortContent, so bind must have run with non-null data first. The updated item
     * is handed back to the binder before the praise view is redrawn, so later binder reads see
     * the new values.
     */
    public void bindPraiseView(int isPraise, int praiseCount) {
        shortContent.hasPraise = isPraise;
        shortContent.praiseStat = praiseCount;
        if (bindHelper != null) {
            bindHelper.setIShortContentData(shortContent);
            bindHelper.bindPraiseView(isPraise, praiseCount);
        }
    }

    public NineImageLayout getNineImageLayout() {
        if (bindHelper != null) {
            return bindHelper.getNineImageLayout();
        }
        return null;
    }

    public void showDivider(boolean show) {
        if (show) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the list's owner to react to a post's more button.
     */
    public interface ShortContentMoreListener {
        void onShortContentMoreClick(UserShortContentHolder holder, ShortContentItemList data);
    }

}
