/*
 * Adapts the search landing list, where each CommonItem carries a view type and a payload object.
 * onCreateViewHolderInner picks a holder by that type, bindItem hands the payload to it, and a
 * payload-aware bind path lets the history row refresh partially. updateHistory runs when the
 * hosting fragment gets new history, and it either replaces the payload of an existing history row
 * near the top or inserts a new one after the hot-word row.
 */
package com.ixratia.app.module.tabHome.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.Hots;
import com.ixratia.app.entity.search.SearchHotWordInfo;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.module.tabFound.holder.SearchTopicHolder;
import com.ixratia.app.module.tabFound.holder.SearchTopicTitleHolder;
import com.ixratia.app.module.tabHome.search.holder.NewSearchHotWordHolder;
import com.ixratia.app.module.tabHome.search.holder.SearchHistoryHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class SearchHomeAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    /**
     * View-type codes stored in CommonItem.type; any code not handled in onCreateViewHolderInner
     * is built as a divider holder.
     */
    public static final int TYPE_HOT_WORD = 0;
    public static final int TYPE_HISTORY = 1;
    public static final int TYPE_TOPIC = 3;
    public static final int TYPE_TOPIC_TITLE = 4;
    private View.OnClickListener listener;
    /**
     * Hot-word list from the host; updateHistory trims it to at most four entries and otherwise
     * only checks whether it is null.
     */
    private List<SearchHotWordInfo.HotWordBean> hotWords;

    public SearchHomeAdapter(Context context, View.OnClickListener listener, List<SearchHotWordInfo.HotWordBean> list) {
        super(context);
        this.listener = listener;
        this.hotWords = list;
    }

    @Override
    protected BaseViewHolder<CommonItem> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_HOT_WORD:
                holder = new NewSearchHotWordHolder(parent, listener);
                break;
            case TYPE_HISTORY:
                // History and topic-title holders also receive the adapter's own item list.
                holder = new SearchHistoryHolder(parent, listener, list);
                break;
            case TYPE_TOPIC:
                holder = new SearchTopicHolder(parent, listener);
                break;
            case TYPE_TOPIC_TITLE:
                holder = new SearchTopicTitleHolder(parent, listener, list);
                break;
            default:
                holder = new KrDividerLine05DPVH(parent);
                break;
        }
        return holder;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        holder.bind(list.get(position).object, position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads the full bind runs; with payloads only SearchHistoryHolder does a
        // partial bind, and other holders are left unchanged.
        if (StringUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (holder instanceof SearchHistoryHolder) {
            CommonItem commonItem = getItemInfo(position);
            holder.bindPayloads(commonItem.object, payloads, position);
        }
    }

    @Override
    protected int getItemType(int position) {
        // Positions outside the list report TYPE_HOT_WORD.
        if (position >= 0 && position < list.size()) return list.get(position).type;
        return TYPE_HOT_WORD;
    }

    public void updateHistory(List<Hots.Hot> hotList) {
        int historyPosition = -1;
        if (list == null) {
            insertHistory(0, hotList);
            notifyItemChanged(0, hotList);
        } else {
            // Keeps the first four hot words; a null list stays null.
            hotWords = hotWords != null && hotWords.size() > 4 ? hotWords.subList(0, 4) : hotWords;
            boolean temp = hotWords == null;
            int hotWordSize = temp ? 0 : 1;
            // Only the first one or two rows are searched: two when hot words exist, one
            // otherwise, capped by the list size. E.g. with hot words and a list [HOT_WORD,
            // TOPIC_TITLE, ...], rows 0 and 1 are checked.
            int endIndex = Math.min(list.size(), hotWordSize + 1);
            boolean hasHistory = false;
            for (int i = 0; i < endIndex; i++) {
                if (TYPE_HISTORY == list.get(i).type)
                    historyPosition = i;
                if (list.get(i).type == TYPE_HOT_WORD)
                    hasHistory = true;
            }
            // No history row found: insert at 1 when a hot-word row was seen in the scanned range,
            // so history follows it, else at 0. In the example above the new row lands at index 1.
            if (historyPosition == -1) {
                insertHistory(hasHistory ? 1 : 0, hotList);
                notifyItemInserted(hasHistory ? 1 : 0);
            } else {
                // Existing history row: swap its payload and notify without a payload, so
                // onBindViewHolder takes the full bind path.
                list.get(historyPosition).object = hotList;
                notifyItemChanged(historyPosition);
            }
        }


    }

    private void insertHistory(int index, List<Hots.Hot> hotList) {
        CommonItem commonItem = new CommonItem();
        commonItem.type = TYPE_HISTORY;
        commonItem.object = hotList;
        list.add(index, commonItem);
    }
}
