/*
 * Adapter that shows a mixed search-result list, choosing a holder for each row from its
 * CommonItem type. onCreateViewHolderInner maps each known type code to a holder class, and any
 * unknown code gets a FooterMoreViewHolder. bindItem hands the current keyword to keyword-aware
 * holders. It also tells grouped holders whether a row ends a run of rows of the same object
 * class. The keyword is shared state, set through setList or updateKeyWord and read at every bind.
 * Most holders share clickListener42, but the top-author holder takes its own listener.
 */
package com.ixratia.app.module.tabHome.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.module.common.templateholder.ArticleFeedBigHolder;
import com.ixratia.app.module.common.templateholder.ArticleFeedSmallHolder;
import com.ixratia.app.module.common.templateholder.KrAdThreeePictureVH;
import com.ixratia.app.module.tabHome.search.listener.AuthorClickListener;
import com.ixratia.app.module.tabHome.search.holder.CompanyViewHolder;
import com.ixratia.app.module.tabHome.search.holder.DiscussionViewHolder;
import com.ixratia.app.module.tabHome.search.holder.FooterMoreViewHolder;
import com.ixratia.app.module.tabHome.search.holder.HeaderEmptyViewHolder;
import com.ixratia.app.module.tabHome.search.holder.HeaderViewHolder;
import com.ixratia.app.module.tabHome.search.holder.KeywordAware;
import com.ixratia.app.module.tabHome.search.holder.PostViewHolder;
import com.ixratia.app.module.tabHome.search.holder.SearchAudioViewHolder;
import com.ixratia.app.module.tabHome.search.holder.SearchBaseItemHolder;
import com.ixratia.app.module.tabHome.search.holder.SearchEmptyViewHolder;
import com.ixratia.app.module.tabHome.search.holder.SearchFlashViewHolder;
import com.ixratia.app.module.tabHome.search.holder.SearchLiveViewHolder;
import com.ixratia.app.module.tabHome.search.holder.SearchProjectHolder;
import com.ixratia.app.module.tabHome.search.holder.SearchShortContentHolder;
import com.ixratia.app.module.tabHome.search.holder.SearchTopAuthorHolder;
import com.ixratia.app.module.tabHome.search.holder.TopicViewHolder;
import com.ixratia.app.module.tabHome.search.holder.UserViewHolder;
import com.ixratia.app.module.tabHome.search.holder.VideoViewHolder;
import com.ixratia.app.module.tabHome.search.holder.VoteViewHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.holder.LineHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class SearchResultAllAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    /**
     * Starts as an empty string, so a keyword-aware holder bound before any setList gets an empty
     * keyword.
     */
    private String keyword = "";

    /**
     * Passed to every holder this adapter creates, except SearchTopAuthorHolder and LineHolder.
     */
    private View.OnClickListener clickListener42;
    /**
     * Read only when a -700024 holder is created, so it should be set before such rows first
     * appear.
     */
    private AuthorClickListener searchTopAuthorClickListener;

    public SearchResultAllAdapter(Context context, View.OnClickListener listener) {
        super(context, true);
        clickListener42 = listener;
    }

    /**
     * The keyword is stored before the list is replaced, so any binding done for the new list
     * reads the new keyword.
     */
    public void setList(List<CommonItem> list, String keyword) {
        this.keyword = keyword;
        super.setList(list);
    }

    public void setOnSearchTopAuthorClickListener(AuthorClickListener listener) {
        this.searchTopAuthorClickListener = listener;
    }

    /**
     * Empties the current results, then switches the base adapter to its loading state.
     */
    void resetToLoading() {
        clear();
        onShowLoading();
    }

    @Override
    protected int getItemType(int position) {
        // Positions outside the list fall back to the base type. This covers the extra slot that
        // getDataCount may add past the end.
        if (null != list && position >= 0 && position < list.size()) {
            return list.get(position).type;
        }
        return super.getItemType(position);
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        // Each case constructs its holder from the type code alone. Codes not listed here fall
        // through to the footer holder below.
        switch (viewType) {
            case -700012:
                return new SearchEmptyViewHolder(parent, clickListener42);
            case -700001:
                return new HeaderViewHolder(parent, clickListener42);
            case -700017:
                return new HeaderEmptyViewHolder(parent, clickListener42);
            case -700002:
                return new PostViewHolder(parent, clickListener42);
            case -700006:
                return new TopicViewHolder(parent, clickListener42);
            case -700007:
                return new DiscussionViewHolder(parent, clickListener42);
            case -700009:
                return new UserViewHolder(parent, clickListener42);
            case -700024:
                return new SearchTopAuthorHolder(parent, searchTopAuthorClickListener);
            case -700003:
                return new SearchFlashViewHolder(parent, clickListener42);
            case -700008:
                return new VoteViewHolder(parent, clickListener42);
            case -700018:
                return new LineHolder(parent);
            case -700016:
                return new ArticleFeedBigHolder(parent, clickListener42);
            case -700014:
                return new ArticleFeedSmallHolder(parent, clickListener42, 0);
            case -700004:
                return new VideoViewHolder(parent, clickListener42);
            case -700019:
                return new SearchLiveViewHolder(parent, clickListener42);
            case -700005:
                return new SearchAudioViewHolder(parent, clickListener42);
            case -700022:
                return new SearchShortContentHolder(parent, clickListener42);
            case -700023:
                return new SearchProjectHolder(parent, clickListener42);
            case -700015:
                return new KrAdThreeePictureVH(parent, clickListener42);
            case -700021:
                return new CompanyViewHolder(parent, clickListener42);
        }
        return new FooterMoreViewHolder(parent, clickListener42);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // These feed holders skip the keyword step and are bound with the FeedFlowInfo cast from
        // the row's object. The last flag is true at the final row, or when the next row's object
        // has a different class. For example, with rows article, article, user, position 1 is
        // flagged last. Because of the short-circuit, position + 1 is never read at the end of the
        // list.
        if (holder instanceof ArticleFeedSmallHolder || holder instanceof KrAdThreeePictureVH || holder instanceof ArticleFeedBigHolder) {
            ((SearchBaseItemHolder) holder).bindWithBgMarginPadding((FeedFlowInfo) getItemInfo(position).object, position, position == list.size() - 1 || getItemInfo(position + 1).object.getClass() != getItemInfo(position).object.getClass());
            return;
        }
        // The keyword is pushed before bind, so the bind in the next step can already use it.
        if (holder instanceof KeywordAware) {
            ((KeywordAware) holder).updateKeyword(keyword);
        }
        // The last flag is computed the same way as above, but here the holder receives the whole
        // CommonItem rather than its object.
        if (holder instanceof SearchBaseItemHolder) {
            ((SearchBaseItemHolder) holder).bind(getItemInfo(position), position, position == list.size() - 1 || getItemInfo(position + 1).object.getClass() != getItemInfo(position).object.getClass());
            return;
        }
        // Holders of no special kind, such as the footer and the line, are bound by the base
        // adapter.
        super.bindItem(holder, position);
    }

    @Override
    protected int getDataCount() {
        if (StringUtils.isEmpty(list)) {
            return 0;
        }
        int length = list.size();
        // an empty-result list gets one extra slot
        if (length > minCountShowFooter) {
            if (list.get(0).type == -700012) {
                return length + 1;
            }
        }
        return length;
    }

    public void updateFollowStatus(String id, boolean hasFollow) {
        if (StringUtils.isEmpty(id)) {
            return;
        }
        // Linear scan that stops at the first author or company whose id matches. Later duplicates
        // with the same id are left unchanged.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).object instanceof SearchResultInfo.Author) {
                SearchResultInfo.Author author = (SearchResultInfo.Author) list.get(i).object;
                if (id.equals(author.authorId)) {
                    // The boolean is stored as 1 or 0 on the shared object, so the change shows on
                    // the next bind.
                    author.setHasFollow(hasFollow ? 1 : 0);
                    // A full refresh redraws the whole list, even though only one row changed.
                    notifyDataSetChanged();
                    return;
                }
            } else if (list.get(i).object instanceof SearchResultInfo.CompanyItem) {
                SearchResultInfo.CompanyItem company = (SearchResultInfo.CompanyItem) list.get(i).object;
                if (id.equals(company.companyId)) {
                    company.setHasFollow(hasFollow ? 1 : 0);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Only stores the keyword. Holders that are already bound keep the old keyword until they are
     * bound again.
     */
    public void updateKeyWord(String keyword) {
        this.keyword = keyword;
    }
}
