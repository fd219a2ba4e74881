/*
 * Feeds a RecyclerView of mixed rows (banner, news, title, circle, short content and dividers)
 * from a list of CommonItem: each item's type picks the holder and its object is what that holder
 * binds. Listeners arrive through the setters and are copied into holders as they are created. The
 * update methods scan the list for DynamicShortContentInfo rows with a matching id and change the
 * model in place. They then send a payload for a partial redraw, ask for a full rebind, or in one
 * case redraw a visible holder directly. Payload updates reach the holder through onBindViewHolder
 * and bindPayloads.
 */
package com.ixratia.app.module.tabFound;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.ixratia.app.module.common.card.IntPair;
import com.ixratia.app.module.common.hotrank.AuthorClickListener;
import com.ixratia.app.module.common.hotrank.DynamicCircleClickListener;
import com.ixratia.app.module.common.hotrank.DynamicNewsClickListener;
import com.ixratia.app.module.common.hotrank.FollowAuthorListener;
import com.ixratia.app.module.common.hotrank.ShortContentCommentListener;
import com.ixratia.app.module.common.hotrank.ShortContentCommentVoteListener;
import com.ixratia.app.module.common.hotrank.ShortContentListener;
import com.ixratia.app.module.common.hotrank.UserClickListener;
import com.ixratia.app.module.common.share.ShortContentShareHelper;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.module.common.templateholder.dynamic.DynamicBannerHolder;
import com.ixratia.app.module.common.templateholder.dynamic.DynamicCircleHolder;
import com.ixratia.app.module.common.templateholder.dynamic.DynamicNewsHolder;
import com.ixratia.app.module.common.templateholder.dynamic.DynamicShortContentHolder;
import com.ixratia.app.module.common.templateholder.dynamic.DynamicTitleHolder;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.banner.CommonBannerAdapter;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

/**
 * list, getList(), getItemInfo() and context are inherited from the base refresh/load-more
 * adapter.
 */
public class DynamicAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    /**
     * Values of CommonItem.type that getItemType returns and onCreateViewHolderInner switches on;
     * TYPE_DIVIDER, TYPE_SEPARATOR and any other value get the divider holder.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_NEWS = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_DIVIDER = 3;
    public static final int TYPE_CIRCLE = 4;
    public static final int TYPE_SEPARATOR = 5;
    public static final int TYPE_SHORT_CONTENT = 7;// 动态快讯

    /**
     * Vote card callback from the constructor, passed into every short-content holder.
     */
    private ShortContentVotePlugView.VoteCardCallback shortContentVoteListener;

    private View.OnClickListener clickListener;
    private CommonBannerAdapter.OnBannerClickListener bannerClickListener;
    private DynamicNewsClickListener dynamicNewsClickListener;
    private DynamicCircleClickListener dynamicCircleClickListener;
    //首页短路由点击回调
    private ShortContentListener followShortContentClickListener;
    //首页短路由评论回调
    private ShortContentCommentListener shortContentCommentClickListener;
    //短路由投票回调
    private ShortContentCommentVoteListener shortContentCommentVoteListener;
    // 作者点击监听
    private AuthorClickListener authorClickListener;
    // 关注作者回调
    private FollowAuthorListener followAuthorListener;
    //点击跳入用户主页回调
    private UserClickListener userClickListener;

    /**
     * context is also stored in the inherited field because shareMyVote casts it to an activity.
     */
    public DynamicAdapter(Context context, View.OnClickListener clickListener,
        ShortContentVotePlugView.VoteCardCallback shortContentVoteListener) {
        super(context, false);
        this.clickListener = clickListener;
        this.context = context;
        this.shortContentVoteListener = shortContentVoteListener;
    }

    /**
     * Each setter here only stores the listener. onCreateViewHolderInner copies it into a holder
     * at creation, so it must be set before rows are first created, and holders already built keep
     * the old one.
     */
    public void setOnAuthorClickListener(AuthorClickListener authorClickListener) {
        this.authorClickListener = authorClickListener;
    }

    public void setOnFollowAuthorListener(FollowAuthorListener followAuthorListener) {
        this.followAuthorListener = followAuthorListener;
    }

    public void setOnFollowShortContentClickListener(ShortContentListener followShortContentClickListener) {
        this.followShortContentClickListener = followShortContentClickListener;
    }

    public void setOnShortContentCommentClickListener(ShortContentCommentListener shortContentCommentClickListener) {
        this.shortContentCommentClickListener = shortContentCommentClickListener;
    }

    public void setOnShortContentCommentVoteListener(ShortContentCommentVoteListener shortContentCommentVoteListener) {
        this.shortContentCommentVoteListener = shortContentCommentVoteListener;
    }

    public void setOnUserClickListener(UserClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }

    public void setOnBannerClickListener(CommonBannerAdapter.OnBannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public void setOnDynamicCircleClickListener(DynamicCircleClickListener dynamicCircleClickListener) {
        this.dynamicCircleClickListener = dynamicCircleClickListener;
    }

    public void setOnDynamicNewsClickListener(DynamicNewsClickListener dynamicNewsClickListener) {
        this.dynamicNewsClickListener = dynamicNewsClickListener;
    }

    /**
     * Builds the holder for a view type with the listener fields as they are at this moment; the
     * raw BaseViewHolder casts let holders typed on their own entity fit the CommonItem return
     * type.
     */
    @Override
    protected BaseViewHolder<CommonItem> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_NEWS:
                return (BaseViewHolder) new DynamicNewsHolder(parent, dynamicNewsClickListener);
            case TYPE_BANNER:
                return (BaseViewHolder) new DynamicBannerHolder(parent, bannerClickListener);
            case TYPE_TITLE:
                return (BaseViewHolder) new DynamicTitleHolder(parent);
            case TYPE_CIRCLE:
                return (BaseViewHolder) new DynamicCircleHolder(parent, dynamicCircleClickListener);
            case TYPE_SHORT_CONTENT://动态快讯
                return (BaseViewHolder) new DynamicShortContentHolder(parent, followShortContentClickListener, shortContentVoteListener,
                    shortContentCommentClickListener, shortContentCommentVoteListener, authorClickListener,
                    followAuthorListener, this.userClickListener);
            default:
                return (BaseViewHolder) new KrDividerLine05DPVH(parent);
        }
    }

    /**
     * Binds the CommonItem's object rather than the CommonItem, so each holder gets its own entity
     * type.
     */
    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        holder.bind(list.get(position).object, position);
    }

    /**
     * With no payloads the base class does a full bind. Otherwise only bindPayloads runs, with the
     * entity at that position and payloads such as the IntPair from updatePraiseItemUI or the
     * entity from updateFollowStatus.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (StringUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.bindPayloads(getItemInfo(position).object, payloads, position);
        }
    }

    @Override
    protected int getItemType(int position) {
        // A position outside list reports 0, the same value as TYPE_BANNER.
        if (0 <= position && position < list.size()) {
            return list.get(position).type;
        }
        return 0;
    }

    /**
     * RecyclerView 点赞列表
     */
    public void updatePraiseItemUI(RecyclerView rv, String resourceId, boolean isPraised) {
        // Sets the praise flag and adjusts the count on every short-content row whose itemId
        // equals resourceId; the loop does not stop at the first match, and rows without a
        // template are skipped.
        List<CommonItem> lists = getList();
        if (StringUtils.isEmpty(lists) || rv == null) {
            return;
        }
        int index;
        for (index = 0; index < lists.size(); index++) {
            Object item = lists.get(index).object;

            // 在点赞列表中,找到对应的item
            if (item instanceof DynamicShortContentInfo) {
                DynamicShortContentInfo dynamicShortContentInfo = (DynamicShortContentInfo) item;
                String itemId = dynamicShortContentInfo.itemId;
                if (TextUtils.equals(itemId, resourceId)) {
                    TemplateMaterialInfo hotInfo = dynamicShortContentInfo.templateMaterial;
                    // 修改数值
                    if (hotInfo != null) {
                        hotInfo.hasPraise = isPraised ? 1 : 0;
                        if (isPraised) {
                            hotInfo.praiseStat++;
                        } else {
                            hotInfo.praiseStat--;
                        }

                        // 仅更新点赞UI
                        IntPair praisePair = new IntPair(hotInfo.hasPraise, hotInfo.praiseStat);
                        // The non-empty payload sends this row down the bindPayloads path, so only
                        // the praise view is redrawn. For example, praiseStat 10 with isPraised
                        // true becomes hasPraise 1, praiseStat 11, sent as IntPair (1, 11).
                        notifyItemChanged(index, praisePair);
                    }
                }
            }
        }

    }

    /**
     * RecyclerView 评论赞UI
     *
     * @param isPraised 是否点赞
     * @param position  评论点赞index
     * @param contentId 该评论所在内容的ID
     */
    public void updateCommentPraiseItemUI(RecyclerView rv, boolean isPraised, int position, String contentId) {
        // Changes one comment inside the row whose itemId equals contentId; position indexes that
        // row's commentList, not the adapter. No notify call is sent: the row's holder is redrawn
        // directly if it is on screen, and an off-screen row shows the new model when next bound.
        // A matching row with an empty comment list is passed over and the search goes on.
        List<CommonItem> lists = getList();
        if (StringUtils.isEmpty(lists) || rv == null) {
            return;
        }

        int index = 0;
        for (index = 0; index < lists.size(); index++) {
            Object item = lists.get(index).object;

            // 在CommonItem列表中,找到对应的item
            if (item instanceof DynamicShortContentInfo) {
                DynamicShortContentInfo dynamicShortContentInfo = (DynamicShortContentInfo) item;
                String itemId = dynamicShortContentInfo.itemId;
                if (TextUtils.equals(itemId, contentId)) {
                    List<Comment> commentList = dynamicShortContentInfo.templateMaterial.commentList;
                    if (commentList != null && commentList.size() > 0) {
                        // position must lie between 0 and commentList.size() - 1, or get throws
                        // IndexOutOfBoundsException.
                        Comment comment = commentList.get(position);

                        // 修改数值
                        if (isPraised) {
                            comment.statPraise++;
                        } else {
                            comment.statPraise--;
                        }
                        comment.hasPraise = isPraised ? 1 : 0;

                        // 仅更新点赞UI
                        RecyclerView.ViewHolder holderForAdapterPosition = rv.findViewHolderForAdapterPosition(index);
                        // findViewHolderForAdapterPosition gives null for a row that is not laid
                        // out, which fails this check.
                        if (holderForAdapterPosition instanceof DynamicShortContentHolder) {
                            ((DynamicShortContentHolder) holderForAdapterPosition)
                                .updateCommentPraiseUI(position, comment.statPraise, isPraised);
                        }
                        // 结束循环
                        return;
                    }
                }
            }
        }
    }

    /**
     * 更新作者关注状态
     */
    public void updateFollowStatus(String authorId, boolean hasFollow, int position) {
        // Sets authorHasFollow on every row by this author, since one author can have several
        // rows. The entity itself is sent as payload, so each row takes the bindPayloads path.
        List<CommonItem> list = getList();
        if (StringUtils.isEmpty(list)) {
            return;
        }
        for (int index = 0; index < list.size(); index++) {
            Object item = list.get(index).object;
            if (item instanceof DynamicShortContentInfo) {
                final DynamicShortContentInfo dynamicShortContentInfo = (DynamicShortContentInfo) item;
                TemplateMaterialInfo templateMaterial = dynamicShortContentInfo.templateMaterial;
                // The template's authorId is turned into text before comparing, so an authorId of
                // 42 matches the argument "42".
                final String realAuthorId = String.valueOf(templateMaterial.authorId);
                if (authorId.equals(realAuthorId)) {
                    templateMaterial.authorHasFollow = hasFollow ? 1 : 0;
                    notifyItemChanged(index, dynamicShortContentInfo);
                }
            }
        }
    }

    /**
     * 发表评论后更新评论数
     */
    public void updateCommentCounts(String itemId, int commentStat) {
        // Stores the new comment total on the first row whose template itemId matches, then stops;
        // notifyItemChanged without payload rebinds the whole row.
        List<CommonItem> list = getList();
        if (StringUtils.isEmpty(list)) {
            return;
        }
        for (int index = 0; index < list.size(); index++) {
            Object item = list.get(index).object;
            if (item instanceof DynamicShortContentInfo) {
                DynamicShortContentInfo dynamicShortContentInfo = (DynamicShortContentInfo) item;
                TemplateMaterialInfo templateMaterial = dynamicShortContentInfo.templateMaterial;
                // realAuthorId holds the template's itemId as text, so the comparison is on
                // itemId.
                final String realAuthorId = String.valueOf(templateMaterial.itemId);
                if (itemId.equals(realAuthorId)) {
                    templateMaterial.commentStat = commentStat;
                    notifyItemChanged(index);
                    return;
                }
            }
        }
    }

    /**
     * 更新投票
     */
    public void updateVote(VoteLocalInfo voteLocal) {
        // Marks the first row whose vote itemId matches as voted: its options are replaced by
        // those in voteLocal, hasVote becomes 1 and statJoin rises by one (20 becomes 21), then
        // the row fully rebinds. Rows without a template or vote are skipped.
        List<CommonItem> list = getList();
        if (StringUtils.isEmpty(list)) {
            return;
        }
        for (int index = 0; index < list.size(); index++) {
            Object item = list.get(index).object;
            if (item instanceof DynamicShortContentInfo) {
                DynamicShortContentInfo dynamicShortContentInfo = (DynamicShortContentInfo) item;
                TemplateMaterialInfo templateMaterial = dynamicShortContentInfo.templateMaterial;
                if (templateMaterial != null && templateMaterial.vote != null) {
                    VoteLocalInfo info = templateMaterial.vote;
                    if (TextUtils.equals(info.itemId, voteLocal.itemId)) {
                        info.voteItemList = voteLocal.voteItemList;
                        info.hasVote = 1;
                        info.statJoin++;
                        notifyItemChanged(index);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 分享我的投票
     */
    public void shareMyVote(VoteLocalInfo voteLocal) {
        // Starts a share request for each row whose vote itemId equals voteLocal.itemId, building
        // the share detail from that row's template; the loop does not return after a match.
        List<CommonItem> list = getList();
        if (StringUtils.isEmpty(list)) {
            return;
        }
        for (int index = 0; index < list.size(); index++) {
            Object item = list.get(index).object;
            if (item instanceof DynamicShortContentInfo) {
                DynamicShortContentInfo dynamicShortContentInfo = (DynamicShortContentInfo) item;
                TemplateMaterialInfo templateMaterial = dynamicShortContentInfo.templateMaterial;
                if (templateMaterial != null && templateMaterial.vote != null) {
                    VoteLocalInfo info = templateMaterial.vote;
                    if (TextUtils.equals(info.itemId, voteLocal.itemId)) {
                        // context must be an AppCompatActivity, or this cast throws
                        // ClassCastException.
                        ShortContentShareHelper.requestShortContentDetail(
                            (AppCompatActivity) context,
                            templateMaterial.itemId,
                            ShortContentDetailBean.fromDynamicTemplate(templateMaterial),
                            55,
                            true);
                    }
                }
            }
        }
    }

    /**
     * 返回GIF短路由
     */
    public boolean isGifShortContent(int position) {
        // True only for a short-content row with at least one GIF in its widget images. A position
        // outside the list, a missing template or an empty image list gives false, and the first
        // GIF found ends the scan.
        List<CommonItem> list = getList();
        if (position < 0 || StringUtils.isEmpty(list) || position >= list.size()) {
            return false;
        }

        Object item = list.get(position).object;
        if (item instanceof DynamicShortContentInfo) {
            DynamicShortContentInfo dynamicShortContentInfo = (DynamicShortContentInfo) item;
            if (dynamicShortContentInfo.templateMaterial != null
                && StringUtils.notEmpty(dynamicShortContentInfo.templateMaterial.widgetImageList)) {
                for (ImageItemlist image : dynamicShortContentInfo.templateMaterial.widgetImageList) {
                    if (image.isGif()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
