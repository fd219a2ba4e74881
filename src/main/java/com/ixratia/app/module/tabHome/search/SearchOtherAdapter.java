/*
 * Adapts a single-category search result list in which each CommonItem's type code selects a
 * holder. Feed and ad holders bind the raw payload, while other search holders first receive the
 * search keyword and then bind the whole item with a last-row flag. When sorting is enabled,
 * setList prepends a sort header row before passing the list to the base adapter.
 */
package com.ixratia.app.module.tabHome.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.templateholder.ArticleFeedBigHolder;
import com.ixratia.app.module.common.templateholder.ArticleFeedSmallHolder;
import com.ixratia.app.module.common.templateholder.KrAdThreeePictureVH;
import com.ixratia.app.module.tabHome.search.holder.DiscussionViewHolder;
import com.ixratia.app.module.tabHome.search.holder.HeaderEmptyViewHolder;
import com.ixratia.app.module.tabHome.search.holder.KeywordAware;
import com.ixratia.app.module.tabHome.search.holder.PostViewHolder;
import com.ixratia.app.module.tabHome.search.holder.SearchBaseItemHolder;
import com.ixratia.app.module.tabHome.search.holder.SearchEmptyViewHolder;
import com.ixratia.app.module.tabHome.search.holder.TopicViewHolder;
import com.ixratia.app.module.tabHome.search.holder.SortViewHolder;
import com.ixratia.app.module.tabHome.search.holder.VoteViewHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.holder.LineHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class SearchOtherAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    private View.OnClickListener listener;
    private String keyword;
    /**
     * When true, setList adds a sort header; SearchOtherFragment passes false only for author
     * searches.
     */
    private boolean showSort;

    SearchOtherAdapter(Context context, View.OnClickListener listener, String keyword, boolean showSort) {
        super(context, true);
        this.listener = listener;
        this.keyword = keyword;
        this.showSort = showSort;
    }

    @Override
    protected int getItemType(int position) {
        // A null list or a position outside it defers to the base class type.
        if (list != null && position >= 0 && position < list.size()) {
            return list.get(position).type;
        } else {
            return super.getItemType(position);
        }
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // -700011 is the header row that setList inserts; any code not listed here becomes a
        // PostViewHolder.
        switch (viewType) {
            case -700011:
                holder = new SortViewHolder(parent, listener, false);
                break;
            case -700008:
                holder = new VoteViewHolder(parent, listener);
                break;
            case -700007:
                holder = new DiscussionViewHolder(parent, listener);
                break;
            case -700006:
                holder = new TopicViewHolder(parent, listener);
                break;
            case -700012:
                holder = new SearchEmptyViewHolder(parent, listener);
                break;
            case -700014:
                holder = new ArticleFeedSmallHolder(parent, listener, 0);
                break;
            case -700016:
                holder = new ArticleFeedBigHolder(parent, listener);
                break;
            case -700015:
                holder = new KrAdThreeePictureVH(parent, listener);
                break;
            case -700018:
                holder = new LineHolder(parent);
                break;
            case -700017:
                holder = new HeaderEmptyViewHolder(parent, listener);
                break;
            default:
                holder = new PostViewHolder(parent, listener);
                break;
        }
        return holder;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // Feed and three-picture ad holders bind the item's object directly and skip keyword
        // handling.
        if(holder instanceof ArticleFeedSmallHolder||holder instanceof KrAdThreeePictureVH||holder instanceof ArticleFeedBigHolder){
            holder.bind(getItemInfo(position).object,position);
        } else {
            // The keyword goes in before the bind call below.
            if (holder instanceof KeywordAware) {
                ((KeywordAware) holder).updateKeyword(keyword);
            }
            if (holder instanceof SearchBaseItemHolder) {
                ((SearchBaseItemHolder) holder).bindWithBgMarginPadding(getItemInfo(position), position, position == list.size() - 1);
            } else {
                super.bindItem(holder, position);
            }
        }
    }

    @Override
    public void setList(List<CommonItem> list) {
        // The sort header is added only to non-empty lists whose first row is not type -700012,
        // which maps to SearchEmptyViewHolder. E.g. [post, post] becomes [header, post, post],
        // while a list starting with -700012 stays as is. The passed list itself is modified.
        if (showSort && StringUtils.notEmpty(list)) {
            if (list.get(0).type != -700012) list.add(0, new CommonItem(-700011, null));
        }
        super.setList(list);
    }
}
