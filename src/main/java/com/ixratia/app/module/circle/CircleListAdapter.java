/*
 * Adapts the list of CommonItem entries for a circle's feed. Type 1 gets a dynamic short-content
 * holder and any other type gets a divider holder. Each entry's type field chooses its holder, and
 * its object is handed to that holder on bind; a non-empty payload list routes binding to
 * bindPayloads instead of a full rebind. The update methods scan the list for
 * DynamicShortContentInfo entries matched by item id, author id or vote id and change the model
 * objects in place. They then either redraw a visible holder directly or ask for a rebind with
 * notifyItemChanged.
 */
package com.ixratia.app.module.circle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.found.DynamicShortContentInfo;
import com.ixratia.app.entity.shortContent.ImageItemlist;
import com.ixratia.app.entity.shortContent.ShortContentDetailBean;
import com.ixratia.app.module.common.share.ShortContentShareHelper;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.module.shortContent.ShortContentSource;
import com.ixratia.app.module.tabFound.holder.DynamicShortContentViewHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class CircleListAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    /**
     * Type value that getItemType reads from an entry to pick the dynamic short-content holder;
     * every other value falls to the divider holder.
     */
    public static final int TYPE_DYNAMIC = 1;
    /**
     * Circle name handed to each new dynamic holder; only holders created after setCircleName
     * receive the new value.
     */
    private String circleName;
    private View.OnClickListener clickListener4;
    private ShortContentVotePlugView.VoteCardCallback plugListener;

    /**
     * Keeps both listeners so that every dynamic holder created later shares the same click and
     * vote callbacks.
     */
    public CircleListAdapter(Context mContext, View.OnClickListener clickListener4, ShortContentVotePlugView.VoteCardCallback plugListener) {
        super(mContext, false);
        this.clickListener4 = clickListener4;
        this.context = mContext;
        this.plugListener = plugListener;
    }

    @Override
    protected BaseViewHolder<CommonItem> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            default:
                holder = new KrDividerLine05DPVH(parent);
                break;

            case TYPE_DYNAMIC:
                // The holder receives the list size as an int at creation time, or 0 when the list
                // is null or empty, so later growth of the list does not change the value an
                // existing holder was given.
                holder = new DynamicShortContentViewHolder(parent, clickListener4, plugListener, ShortContentSource.SHORT_CONTENT_CIRCLE_DETAIL, StringUtils.notEmpty(list) ? list.size() : 0, circleName);
                break;
        }
        return holder;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // Binds the entry's object rather than the CommonItem wrapper, so holders receive model
        // objects such as DynamicShortContentInfo.
        holder.bind(list.get(position).object, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind through the base class; otherwise only the
        // payload part is redrawn, as requested by notifyItemChanged(i, model) in
        // updateFollowStatus.
        if (StringUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.bindPayloads(getItemInfo(position).object, payloads, position);
        }
    }

    @Override
    protected int getItemType(int position) {
        // Out-of-range positions report type 0, which onCreateViewHolderInner maps to the divider
        // holder.
        return position >= 0 && position < list.size() ? list.get(position).type : 0;
    }

    /**
     * 点赞状态变化时更新对应条目
     */
    public void updatePraiseItemUI(RecyclerView mRecyclerView, String itemId, boolean hasPraise) {
        // Walks the whole list, so every entry with a matching itemId is updated; the visible
        // holder is redrawn directly rather than through notifyItemChanged, and an off-screen row
        // shows the changed model when it is next bound.
        final List<CommonItem> mList = getList();
        if (StringUtils.isEmpty(mList) || mRecyclerView == null) {
            return;
        }
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            CommonItem commonItem = mList.get(i);
            Object object = commonItem.object;
            if (object instanceof DynamicShortContentInfo) {
                DynamicShortContentInfo data = (DynamicShortContentInfo) object;
                if (TextUtils.equals(data.itemId, itemId)) {
                    TemplateMaterialInfo materialInfo = data.templateMaterial;
                    if (materialInfo != null) {
                        // Example: liking an item with praiseStat 7 sets hasPraise to 1 and
                        // praiseStat to 8; unliking it afterwards gives 0 and 7.
                        materialInfo.hasPraise = hasPraise ? 1 : 0;
                        if (hasPraise) {
                            materialInfo.praiseStat++;
                        } else {
                            materialInfo.praiseStat--;
                        }
                    }
                    // findViewHolderForAdapterPosition returns null when the row is not laid out,
                    // which fails the instanceof check and skips the direct redraw.
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (materialInfo != null && viewHolder instanceof DynamicShortContentViewHolder) {
                        DynamicShortContentViewHolder dynamicListHolder = (DynamicShortContentViewHolder) viewHolder;
                        dynamicListHolder.bindPraiseView(materialInfo.hasPraise, materialInfo.praiseStat);
                    }
                }
            }
        }
    }

    /**
     * 评论点赞
     */
    public void updateCommentPraiseItemUI(RecyclerView mRecyclerView, boolean praise, int commentPosition, String itemId) {
        // commentPosition indexes the matched item's templateMaterial.commentList; only that one
        // comment's count and flag change, then the visible holder redraws the whole comment list.
        final List<CommonItem> mList = getList();
        if (StringUtils.isEmpty(mList) || mRecyclerView == null) {
            return;
        }
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            CommonItem commonItem = mList.get(i);
            Object object = commonItem.object;
            if (object instanceof DynamicShortContentInfo) {
                DynamicShortContentInfo itemList = (DynamicShortContentInfo) object;
                if (TextUtils.equals(itemList.itemId, itemId)) {
                    List<Comment> commentList = itemList.templateMaterial.commentList;
                    if (commentList != null && commentList.size() > 0) {
                        Comment comment = commentList.get(commentPosition);
                        if (praise) {
                            comment.statPraise++;
                        } else {
                            comment.statPraise--;
                        }
                        comment.hasPraise = praise ? 1 : 0;
                    }
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (viewHolder instanceof DynamicShortContentViewHolder) {
                        DynamicShortContentViewHolder dynamicListHolder = (DynamicShortContentViewHolder) viewHolder;
                        // The holder is asked to redraw even when commentList is null or empty, in
                        // which case no comment was changed.
                        dynamicListHolder.bindCommentList(commentList);
                    }
                }
            }
        }
    }

    /**
     * 更新关注的状态
     */
    public void updateFollowStatus(String uid, boolean hasFollow, int position) {
        // uid is compared with each entry's author id, so a follow change applies to every post in
        // the list by that author.
        List<CommonItem> mList = getList();
        if (StringUtils.isEmpty(mList)) {
            return;
        }
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            CommonItem commonItem = mList.get(i);
            Object object = commonItem.object;
            if (object instanceof DynamicShortContentInfo) {
                DynamicShortContentInfo model = (DynamicShortContentInfo) object;
                TemplateMaterialInfo itemList = model.templateMaterial;
                // authorId goes through String.valueOf before the comparison, so a numeric id 42
                // matches uid "42".
                if (uid.equals(String.valueOf(itemList.authorId))) {
                    itemList.authorHasFollow = hasFollow ? 1 : 0;
                }
                // Passing the model as payload makes onBindViewHolder call bindPayloads for each
                // dynamic entry instead of a full bind.
                notifyItemChanged(i, model);
            }
        }
    }

    /**
     * 更新评论的总数
     */
    public void updateCommentCounts(String id, int commentCount) {
        // Stops at the first entry whose templateMaterial itemId matches, so only one row is
        // refreshed even if the same item appears twice.
        List<CommonItem> mList = getList();
        if (StringUtils.isEmpty(mList)) {
            return;
        }
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            CommonItem commonItem = mList.get(i);
            Object object = commonItem.object;
            if (object instanceof DynamicShortContentInfo) {
                DynamicShortContentInfo model = (DynamicShortContentInfo) object;
                TemplateMaterialInfo itemList = model.templateMaterial;
                if (id.equals(String.valueOf(itemList.itemId))) {
                    // The count is replaced rather than adjusted, so the caller must supply the
                    // new total.
                    itemList.commentStat = commentCount;
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * 更新投票
     */
    public void updateVote(VoteLocalInfo voteLocalInfo) {
        // Matches by the vote's itemId, copies in the returned options, marks the vote as joined
        // and refreshes only the first matching row.
        List<CommonItem> mList = getList();
        if (StringUtils.isEmpty(mList)) {
            return;
        }
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            CommonItem commonItem = mList.get(i);
            Object object = commonItem.object;
            if (object instanceof DynamicShortContentInfo) {

                DynamicShortContentInfo itemList = (DynamicShortContentInfo) object;
                TemplateMaterialInfo templateMaterialInfo = itemList.templateMaterial;
                if (null != templateMaterialInfo && templateMaterialInfo.vote != null && TextUtils.equals(templateMaterialInfo.vote.itemId, voteLocalInfo.itemId)) {
                    templateMaterialInfo.vote.voteItemList = voteLocalInfo.voteItemList;
                    templateMaterialInfo.vote.hasVote = 1;
                    // Example: a statJoin of 10 becomes 11 after the local vote.
                    templateMaterialInfo.vote.statJoin = templateMaterialInfo.vote.statJoin + 1;
                    notifyItemChanged(i);
                    return;
                }

            }
        }
    }

    /**
     * Every entry whose vote itemId matches starts a detail request for sharing, built from its
     * templateMaterial; the adapter context is cast to AppCompatActivity, so this call needs an
     * activity context.
     */
    public void shareMyVote(VoteLocalInfo voteLocalInfo) {
        List<CommonItem> mList = getList();
        if (StringUtils.isEmpty(mList)) {
            return;
        }
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            CommonItem commonItem = mList.get(i);
            Object object = commonItem.object;
            if (object instanceof DynamicShortContentInfo) {
                DynamicShortContentInfo itemList = (DynamicShortContentInfo) object;
                TemplateMaterialInfo templateMaterialInfo = itemList.templateMaterial;
                if (null != templateMaterialInfo && templateMaterialInfo.vote != null && TextUtils.equals(templateMaterialInfo.vote.itemId, voteLocalInfo.itemId)) {
                    ShortContentShareHelper.requestShortContentDetail((AppCompatActivity) context, templateMaterialInfo.itemId, ShortContentDetailBean.fromDynamicTemplate(templateMaterialInfo), 56, true);
                }
            }
        }
    }

    /**
     * True only when the entry at position is dynamic short content whose widget image list holds
     * at least one GIF; other entry types and missing images give false.
     */
    public boolean isGifShortContent(int position) {
        List<CommonItem> mList = getList();
        // Bounds are checked before the get, so negative or past-end positions return false
        // instead of throwing.
        if (position < 0 || StringUtils.isEmpty(mList) || position >= mList.size()) {
            return false;
        }
        Object object = mList.get(position).object;
        if (object instanceof DynamicShortContentInfo) {
            DynamicShortContentInfo dynamicContent = (DynamicShortContentInfo) object;
            if ((dynamicContent.templateMaterial != null) && StringUtils.notEmpty(dynamicContent.templateMaterial.widgetImageList)) {
                for (ImageItemlist item : dynamicContent.templateMaterial.widgetImageList) {
                    if (item.isGif()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
