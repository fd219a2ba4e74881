/*
 * Shows search results in a refresh/load-more list, where each row is a CommonItem whose type
 * picks its view holder. setList may prepend a sort row or spacer before the base class stores the
 * data. bindItem then routes each holder to its own bind call, passing first/last flags that
 * depend on neighbouring rows. The update methods change item objects in place when follow,
 * praise, vote or comment state changes, then refresh the affected rows.
 */
package com.ixratia.app.module.tabHome.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.HomeVideoFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.module.common.templateholder.ArticleFeedBigHolder;
import com.ixratia.app.module.common.templateholder.ArticleFeedSmallHolder;
import com.ixratia.app.module.common.templateholder.KrAdThreeePictureVH;
import com.ixratia.app.module.common.templateholder.recom.TemplateShortContentVH;
import com.ixratia.app.module.shortContent.ShortContentSource;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.module.tabHome.listAudio.AudioColumnHolder;
import com.ixratia.app.module.tabHome.search.holder.AudioViewHolder;
import com.ixratia.app.module.tabHome.search.holder.HeaderEmptyViewHolder;
import com.ixratia.app.module.tabHome.search.holder.HeaderViewHolder;
import com.ixratia.app.module.tabHome.search.holder.KeywordAware;
import com.ixratia.app.module.tabHome.search.holder.PostViewHolder;
import com.ixratia.app.module.tabHome.search.holder.SearchBaseItemHolder;
import com.ixratia.app.module.tabHome.search.holder.SearchEmptyViewHolder;
import com.ixratia.app.module.tabHome.search.holder.SearchFlashViewHolder;
import com.ixratia.app.module.tabHome.search.holder.SearchLiveViewHolder;
import com.ixratia.app.module.tabHome.search.holder.SearchNewsHolder;
import com.ixratia.app.module.tabHome.search.holder.UserViewHolder;
import com.ixratia.app.module.tabHome.search.holder.SortViewHolder;
import com.ixratia.app.module.tabHome.search.holder.VideoViewHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.holder.LineHolder;
import com.ixratia.app.ui.holder.SpaceHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

/**
 * 搜索结果列表
 */

class SearchResultAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    /**
     * Handed to KeywordAware holders at bind time; updateKeyWord changes it without a refresh, so
     * only rows bound afterwards get the new value.
     */
    private   String                   keyword;
    private   View.OnClickListener     clickListener;
    /**
     * Chooses the row setList prepends: the sort row -700011 when true, the spacer -700020 when
     * false.
     */
    private   boolean                  useSortHeader;
    /**
     * Passed only to SortViewHolder when it is created.
     */
    private   boolean                  sortEnabled;
    /**
     * An audio search type suppresses the header row in setList.
     */
    private   String                   searchType;
    private   final ShortContentVotePlugView.VoteCardCallback voteListener;

    SearchResultAdapter(Context context, View.OnClickListener clickListener, String keyword, boolean useSortHeader,
                        boolean sortEnabled, ShortContentVotePlugView.VoteCardCallback voteListener, String searchType) {
        super(context, true);
        this.clickListener = clickListener;
        this.keyword = keyword;
        this.useSortHeader = useSortHeader;
        this.sortEnabled = sortEnabled;
        this.voteListener = voteListener;
        this.searchType = searchType;
    }

    @Override
    protected int getItemType(int position) {
        // A null list or a position outside it falls back to the base class type.
        if (list != null && position >= 0 && position < list.size()) {
            CommonItem commonItem = list.get(position);
            return commonItem.type;
        }
        return super.getItemType(position);
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup viewGroup, int viewType) {
        // Type codes match SearchTypes.getType and SearchItemBuilder. Any type without a case
        // here, such as -700006, -700007, -700023 or -700024 from getType, gets a PostViewHolder.
        switch (viewType) {
            case -700002:
                return new SearchNewsHolder(viewGroup, clickListener);
            case -700009:
                return new UserViewHolder(viewGroup, clickListener);
            case -700003:
                return new SearchFlashViewHolder(viewGroup, clickListener);
            case -700004:
                return new VideoViewHolder(viewGroup, clickListener);
            case -700005:
                return new AudioViewHolder(viewGroup, clickListener);
            case 3000:
                return new AudioColumnHolder(viewGroup, clickListener);
            case -700001:
                return new HeaderViewHolder(viewGroup, clickListener);
            case -700012:
                return new SearchEmptyViewHolder(viewGroup, clickListener);
            case -700011:
                return new SortViewHolder(viewGroup, clickListener, sortEnabled);
            case -700017:
                return new HeaderEmptyViewHolder(viewGroup, clickListener);
            case -700015:
                return new KrAdThreeePictureVH(viewGroup, clickListener);
            case -700014:
                return new ArticleFeedSmallHolder(viewGroup, clickListener, 0);
            case -700016:
                return new ArticleFeedBigHolder(viewGroup, clickListener);
            case -700018:
                return new LineHolder(viewGroup);
            case -700020:
                return new SpaceHolder(viewGroup);
            case -700019:
                return new SearchLiveViewHolder(viewGroup, clickListener);
            case -700022:
                return new TemplateShortContentVH(viewGroup, clickListener, voteListener, ShortContentSource.SHORT_CONTENT_SEARCH_TAB);
        }
        return new PostViewHolder(viewGroup, clickListener);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // The three feed holders bind through SearchBaseItemHolder with their FeedFlowInfo and a
        // last-row flag. An audio column counts as last when it ends the list or the next row is
        // audio (-700005); the short-circuit keeps position + 1 from being read past the end. An
        // audio row counts as first at position 0 or after a column (3000). For [3000, -700005,
        // -700005], the column gets true, the audio row at 1 gets first = true and the one at 2
        // gets false.
        if (holder instanceof ArticleFeedSmallHolder || holder instanceof KrAdThreeePictureVH || holder instanceof ArticleFeedBigHolder) {
            ((SearchBaseItemHolder) holder).
                    bindWithBgMarginPadding(((FeedFlowInfo) getItemInfo(position).object), position,
                            position == list.size() - 1);
        } else if (holder instanceof AudioColumnHolder) {
            ((AudioColumnHolder) holder).bindWithBgMarginPadding(((HomeVideoFlowInfo) getItemInfo(position).object), position,
                    position == list.size() - 1 || list.get(position + 1).type == -700005);
        } else if (holder instanceof AudioViewHolder) {
            ((AudioViewHolder) holder).bind(getItemInfo(position), position,
                    position == list.size() - 1,
                    position == 0 || getItemInfo(position - 1).type == 3000);
        } else if (holder instanceof TemplateShortContentVH && getItemInfo(position).object != null
                && getItemInfo(position).object instanceof TemplateMaterialInfo) {
            // Short-content rows hold a TemplateMaterialInfo, which each bind wraps in a new
            // FeedFlowInfo. A short-content row holding any other object falls to the last branch.
            TemplateMaterialInfo info = (TemplateMaterialInfo) getItemInfo(position).object;
            FeedFlowInfo feedFlowInfo = new FeedFlowInfo();
            feedFlowInfo.itemId = info.itemId;
            feedFlowInfo.itemType = 120;
            feedFlowInfo.templateType = info.templateType;
            feedFlowInfo.route = info.route;
            feedFlowInfo.templateMaterial = info;
            ((TemplateShortContentVH) holder).bindWithBgMarginPadding(feedFlowInfo, position);
        } else {
            // The keyword is set before binding so the holder binds with the current one.
            if (holder instanceof KeywordAware) {
                ((KeywordAware) holder).updateKeyword(keyword);
            }
            // Only a header in the first row gets 12dp side and 10dp top margins; a header
            // elsewhere goes to the later branches.
            if (holder instanceof HeaderViewHolder && position == 0) {
                holder.bind(getItemInfo(position), position);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                // The margins are written into the view's existing layout params object.
                params.setMargins(ResourceUtils.dp(12), ResourceUtils.dp(10), ResourceUtils.dp(12), 0);
            } else if (holder instanceof SearchBaseItemHolder) {
                ((SearchBaseItemHolder) holder).bindWithBgMarginPadding(getItemInfo(position), position, position == list.size() - 1);
            } else {
                super.bindItem(holder, position);
            }
        }
    }

    @Override
    public void setList(List<CommonItem> data) {
        // A header row is added only when the data has rows, does not start with the empty view
        // (-700012, as SearchItemBuilder builds it) and the search is not audio. It is inserted
        // into the caller's own list: [-700002, -700002] with useSortHeader becomes [-700011,
        // -700002, -700002].
        if (StringUtils.notEmpty(data) && data.get(0).type != -700012 && !SearchTypes.AUDIO_TYPE.equals(searchType)) {
            if (useSortHeader) {
                data.add(0, new CommonItem(-700011, null));
            } else {
                data.add(0, new CommonItem(-700020, null));
            }
        }
        super.setList(data);
    }

    public void updateFollowStatus(String authorId, boolean hasFollowed) {
        // An empty id does nothing; otherwise only the first author with a matching id is updated
        // before the full refresh.
        if (StringUtils.isEmpty(authorId)) { return; }
        for (int i = 0; i < list.size(); i++) {
            if ((list.get(i).object instanceof SearchResultInfo.Author)) {
                SearchResultInfo.Author author = (SearchResultInfo.Author) list.get(i).object;
                if (authorId.equals(author.authorId)) {
                    author.setHasFollow(hasFollowed ? 1 : 0);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    public void updateKeyWord(String keyword) {
        this.keyword = keyword;
    }

    public void updateUserFollow() {
        // Rebinds every row without changing the list.
        notifyDataSetChanged();
    }

    /**
     * 更新点赞的item
     *
     * @param recyclerView 列表
     * @param itemId       item id
     * @param hasPraise    是否刚点赞
     */
    public void updatePraiseItemUI(RecyclerView recyclerView, String itemId, boolean hasPraise) {
        List<CommonItem> commonItemList = getList();
        // Every item with a matching id is updated, and praiseStat rises or falls by one (5
        // becomes 6 on a praise). Only holders currently laid out are refreshed directly, because
        // findViewHolderForAdapterPosition gives null for the others. No notify is sent, so those
        // rows show the new count when they are next bound.
        if (StringUtils.isEmpty(commonItemList) || recyclerView == null) { return; }
        TemplateMaterialInfo templateMaterialInfo;
        for (int i = 0, size = commonItemList.size(); i < size; i++) {
            Object item = commonItemList.get(i).object;
            if (item instanceof TemplateMaterialInfo) {
                templateMaterialInfo = (TemplateMaterialInfo) item;
                if (templateMaterialInfo != null && TextUtils.equals(templateMaterialInfo.itemId, itemId)) {
                    templateMaterialInfo.hasPraise = hasPraise ? 1 : 0;
                    if (hasPraise) {
                        templateMaterialInfo.praiseStat++;
                    } else {
                        templateMaterialInfo.praiseStat--;
                    }
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                    if (viewHolder instanceof TemplateShortContentVH) {
                        ((TemplateShortContentVH) viewHolder).bindPraiseView(templateMaterialInfo);
                    }
                }
            }
        }
    }

    /**
     * 更新投票结果
     */
    public void updateVoteResult(String voteItemId, List<VoteCardInfo> voteItemList) {
        // Every short-content row whose vote id matches gets the new results, is marked voted and
        // is refreshed.
        if (StringUtils.notEmpty(list)) {
            CommonItem item;
            TemplateMaterialInfo templateMaterialInfo;
            for (int i = 0; i < list.size(); i++) {
                item = list.get(i);
                if (item != null && item.object instanceof TemplateMaterialInfo) {
                    templateMaterialInfo = (TemplateMaterialInfo) item.object;
                    if (templateMaterialInfo != null && templateMaterialInfo.vote != null && templateMaterialInfo.vote.itemId.equals(voteItemId)) {
                        templateMaterialInfo.vote.voteItemList = voteItemList;
                        templateMaterialInfo.vote.hasVote = 1;
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    public void updataCommentCounts(String itemId, int commentCount) {
        List<CommonItem> commonItemList = getList();
        if (StringUtils.notEmpty(commonItemList)) {
            CommonItem item;
            TemplateMaterialInfo templateMaterialInfo;
            for (int i = 0; i < commonItemList.size(); i++) {
                item = commonItemList.get(i);
                if (item != null && item.object instanceof TemplateMaterialInfo) {
                    templateMaterialInfo = (TemplateMaterialInfo) item.object;
                    if (templateMaterialInfo != null && TextUtils.equals(templateMaterialInfo.itemId, itemId)) {
                        // The count is set as an absolute value, not adjusted, on every matching
                        // row.
                        templateMaterialInfo.commentStat = commentCount;
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // GIF playback starts on attach and is stopped on detach below, so playback follows
        // attachment.
        if (holder instanceof TemplateShortContentVH){
            ((TemplateShortContentVH) holder).startPlayGifImages();
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof TemplateShortContentVH){
            ((TemplateShortContentVH) holder).stopPlayGifImages() ;
        }
    }

}
