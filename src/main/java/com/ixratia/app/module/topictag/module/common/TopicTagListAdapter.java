/*
 * Drives a refreshable, load-more topic tag list of CommonItem entries, where each item's type
 * field picks its view holder. Short-content rows carry a TemplateMaterialInfo, which is converted
 * to a ShortContentItemList on every bind. The update methods change that same material in place
 * for praise, comment count and vote results. Each one finds rows by itemId with a linear scan,
 * then refreshes either the visible holder directly or the row through notifyItemChanged. Because
 * binding always reads the material, edits made to it in place appear whenever a row is next
 * bound.
 */
package com.ixratia.app.module.topictag.module.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.shortContent.ImageItemlist;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.module.common.hotrank.AuthorClickListener;
import com.ixratia.app.module.common.hotrank.ShortContentListener;
import com.ixratia.app.module.common.templateholder.KrCustomSpaceVH;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.module.common.templateholder.TopicTagShortContentHolder;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.module.shortContent.ShortContentSource;
import com.ixratia.app.module.tabHome.search.holder.NewsFlashViewHolder;
import com.ixratia.app.module.tabHome.search.holder.TopicListNewsHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

/**
 * 专题标签
 */

public class TopicTagListAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    /**
     * Passed into the news holders when they are created.
     */
    private View.OnClickListener itemClickListener;

    //关注listener
    private ShortContentListener followClickListener;
    //作者的监听
    private AuthorClickListener authorClickListener;
    //投票回调
    private final ShortContentVotePlugView.VoteCardCallback voteCallback;

    public TopicTagListAdapter(Context context, View.OnClickListener listener,
      ShortContentVotePlugView.VoteCardCallback voteCallback) {
        super(context);
        minCountShowFooter = 0;
        itemClickListener = listener;
        this.voteCallback = voteCallback;
    }

    /**
     * Set this before short-content holders are created: the listener goes into each holder's
     * constructor, so holders built earlier keep whatever value was set then, possibly null. The
     * same applies to the author listener.
     */
    public void setOnFollowShortContentClickListener(ShortContentListener listener) {
        followClickListener = listener;
    }

    public void setOnAuthorClickListener(AuthorClickListener listener) {
        authorClickListener = listener;
    }

    /**
     * 条目类型取自 CommonItem.type
     */
    @Override
    protected int getItemType(int position) {
        // Positions outside the data list, or a null list, fall back to the base class's item
        // type.
        if (list != null && position >= 0 && position < list.size()) {
            return list.get(position).type;
        }
        return super.getItemType(position);
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        // Each of these four CommonItem types maps to one holder; any other type gets a thin
        // divider line holder.
        switch (viewType) {
            case -700003:
                return new NewsFlashViewHolder(parent, itemClickListener);
            case -200007:
                return new KrCustomSpaceVH(parent, 0, R.color.transparent);
            case -700022:
                return new TopicTagShortContentHolder(parent, followClickListener, authorClickListener, voteCallback,
                        ShortContentSource.SHORT_CONTENT_SEARCH_TAB);
            case -700002:
                return new TopicListNewsHolder(parent, itemClickListener);
        }
        return new KrDividerLine05DPVH(parent);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // 短内容条目的数据是 TemplateMaterialInfo，需转为 ShortContentItemList 再绑定
        if (holder instanceof TopicTagShortContentHolder && getItemInfo(position).object != null
                && getItemInfo(position).object instanceof TemplateMaterialInfo) {
            TopicTagShortContentHolder topicTagShortContentHolder = (TopicTagShortContentHolder) holder;
            // A new ShortContentItemList is built from the material on every bind, so changes made
            // to the material earlier show up here.
            topicTagShortContentHolder.bind(ShortContentItemList.fromTempInfo((TemplateMaterialInfo) getItemInfo(
                    position).object), position);
        } else {
            // Every holder other than a short-content one bound to TemplateMaterialInfo is bound
            // by the base adapter.
            super.bindItem(holder, position);
        }
    }

    /**
     * Every item whose itemId matches gets hasPraise set and praiseStat moved by one. For example,
     * a count of 5 becomes 6 for status true and 4 for false. Each call moves the count by one
     * without checking the previous hasPraise value.
     */
    public void updatePraiseItemUI(RecyclerView mRecyclerView, String itemId, boolean status) {
        List<CommonItem> data = getList();
        if (StringUtils.isEmpty(data) || mRecyclerView == null) return;
        int len = data.size();
        for (int i = 0; i < len; i++) {
            CommonItem item = data.get(i);
            TemplateMaterialInfo t = null;
            if (item.object instanceof TemplateMaterialInfo) {
                t = (TemplateMaterialInfo) item.object;
            }
            if (t != null && TextUtils.equals(t.itemId, itemId)) {
                t.hasPraise = status ? 1 : 0;
                if (status) {
                    ++t.praiseStat;
                } else {
                    --t.praiseStat;
                }
                // Only a holder currently laid out is redrawn, directly and without
                // notifyItemChanged. An off-screen row gets the new counts at its next bind, since
                // the material itself was changed.
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                if (holder instanceof TopicTagShortContentHolder) {
                    ((TopicTagShortContentHolder) holder).bindPraiseView(t.hasPraise, t.praiseStat);
                }
            }
        }
    }

    public void updateCommentCounts(String itemId, int commentStat) {
        List<CommonItem> data = list;
        if (StringUtils.notEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                CommonItem item = data.get(i);
                if (item != null) {
                    TemplateMaterialInfo t = null;
                    if (item.object instanceof TemplateMaterialInfo) {
                        t = (TemplateMaterialInfo) item.object;
                    }
                    // Every matching row is updated, not only the first, and notifyItemChanged
                    // makes bindItem rebuild each from the changed material.
                    if (t != null && TextUtils.equals(t.itemId, itemId)) {
                        t.commentStat = commentStat;
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * 判断当前位置的条目是否是Gif短内容
     *
     * @param position 当前索引
     */
    public boolean isGifShortContent(int position) {
        // Returns true as soon as any image in the item's imageList reports isGif. An invalid
        // position, an item that is not material, or an empty image list gives false.
        List<CommonItem> data = getList();
        if (position >= 0 && !StringUtils.isEmpty(data) && position < data.size()) {
            Object object = data.get(position).object;
            if (object instanceof TemplateMaterialInfo) {
                TemplateMaterialInfo shortInfo = (TemplateMaterialInfo) object;
                if (StringUtils.notEmpty(shortInfo.imageList)) {
                    for (ImageItemlist imageInfo : shortInfo.imageList) {
                        if (imageInfo.isGif()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    // 更新投票列表，更新投票结果
    public void updateVoteResult(String itemId, List<VoteCardInfo> voteItemList) {
        List<CommonItem> list1 = list;
        if (StringUtils.notEmpty(list1)) {
            for (int i = 0; i < list1.size(); i++) {
                CommonItem item = list1.get(i);
                // Rows without material, and later rows whose vote is null, are skipped.
                if (item == null || !(item.object instanceof TemplateMaterialInfo)) continue;
                TemplateMaterialInfo data = (TemplateMaterialInfo) item.object;
                if (data == null) continue;
                VoteLocalInfo vote = data.vote;
                // Every row whose vote itemId matches gets the new item list and hasVote set to 1,
                // then is rebound.
                if (vote != null && vote.itemId.equals(itemId)) {
                    vote.voteItemList = voteItemList;
                    vote.hasVote = 1;
                  // 刷新 item 视图
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 通过pos 拿到对应的 TemplateMaterialInfo
     */
    public TemplateMaterialInfo getShortVoteTemplateMeterial(int pos) {
        List<CommonItem> list1 = list;
        if (StringUtils.notEmpty(list1)) {
            // pos must lie within the list, because get is called here without a range check. Only
            // items of type 142 holding material are returned; an empty list or any other item
            // gives null.
            CommonItem item = list1.get(pos);
            if (item != null) {
                Object data = item.object;
                if (item.type == 142 && data instanceof TemplateMaterialInfo) {
                    TemplateMaterialInfo tempMeterial = (TemplateMaterialInfo) data;
                    return tempMeterial;
                }
            }
        }
        return null;
    }
}
