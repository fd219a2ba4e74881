/*
 * Shows the hot search words as tags. bind stores the list, then returns early if it is empty,
 * leaving the title and tags from any earlier bind in place. Otherwise it builds a new
 * SearchHotAdapter over the list with the constructor's listener, sets the section title, and
 * hands the adapter to the TagLayout.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.search.SearchHotWordInfo;
import com.ixratia.app.module.tabHome.search.SearchHotAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.TagLayout;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class NewSearchHotWordHolder extends BaseViewHolder<List<SearchHotWordInfo.HotWordBean>> {
    @BindView(R.id.hot)
    TagLayout mHistoryView;
    @BindView(R.id.tv_hot_search_title)
    TextView tv_hot_search_title;

    /**
     * The last list bound, stored as given.
     */
    List<SearchHotWordInfo.HotWordBean> hotWords;

    /**
     * Copy of the constructor's listener, handed to each new SearchHotAdapter.
     */
    View.OnClickListener clickListener44;

    public NewSearchHotWordHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_search_hot, parent, clickListener,false);
        this.clickListener44 = clickListener;
    }

    @Override
    public void bind(List<SearchHotWordInfo.HotWordBean> data, int position) {
        this.hotWords = data;
        showHotWords(data, position);
    }

    private void showHotWords(List<SearchHotWordInfo.HotWordBean> searchHotWords, int position) {
        if (StringUtils.isEmpty(searchHotWords)) return;
        SearchHotAdapter adapter = new SearchHotAdapter(itemView.getContext(), searchHotWords, clickListener44);
        tv_hot_search_title.setText(ResourceUtils.getString(R.string.search_hot_word_title));
        mHistoryView.setAdapter(adapter);
    }
}
