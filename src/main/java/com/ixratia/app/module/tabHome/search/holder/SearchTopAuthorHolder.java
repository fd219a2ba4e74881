/*
 * Shows the authors that match a search as a horizontal list inside one result row, with a "more"
 * text and icon that open the full list. The constructor finds the views, sets up the horizontal
 * list and its adapter once, and hands the AuthorClickListener to the adapter. bind then feeds
 * each SearchResultInfo.EntityList into that adapter and sets the row's margins and the "more"
 * controls. updateKeyword passes the current search keyword on to the adapter.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.module.tabHome.search.SearchTopAuthorItemAdapter;
import com.ixratia.app.module.tabHome.search.listener.AuthorClickListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Desc:搜索结果顶部作者item
 */

public class SearchTopAuthorHolder extends BaseViewHolder<CommonItem> implements KeywordAware {

    private ImageView moreIcon;
    private TextView moreText;
    private ItemRecyclerView recyclerView;
    private SearchTopAuthorItemAdapter adapter;
    private String keyword = "";
    private AuthorClickListener listener;

    public SearchTopAuthorHolder(ViewGroup parent, AuthorClickListener listener) {
        super(R.layout.item_search_result_top_author, parent);
        this.listener = listener;
        moreText = itemView.findViewById(R.id.item_search_top_author_more_tv);
        moreIcon = itemView.findViewById(R.id.item_search_top_author_more_iv);
        recyclerView = itemView.findViewById(R.id.item_search_top_author_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts with no data and is reused across binds; bind only replaces its data.
        adapter = new SearchTopAuthorItemAdapter(context, null);
        adapter.setOnSearchTopAuthorClickListener(listener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(CommonItem item, int position) {
        // A null item, or an object of another type, returns before any view changes.
        if (item == null || !(item.object instanceof SearchResultInfo.EntityList)) {
            return;
        }

        // The cast requires the row's layout params to be MarginLayoutParams. The first row gets
        // no top margin and later rows get 12 dp, with 12 dp on both sides in every case.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        if (position == 0) {
            marginLayoutParams.setMargins(ResourceUtils.dp(12), 0, ResourceUtils.dp(12), 0);
        } else {
            marginLayoutParams.setMargins(ResourceUtils.dp(12), ResourceUtils.dp(12), ResourceUtils.dp(12), 0);
        }

        SearchResultInfo.EntityList entityList = (SearchResultInfo.EntityList) item.object;

        adapter.setData(entityList.itemList);

        // The "more" controls appear only with at least six results and a non-empty route:
        // totalCount 5 hides them, while totalCount 6 with a route shows them.
        if (entityList.totalCount < 6 || TextUtils.isEmpty(entityList.route)) {
            moreText.setVisibility(View.GONE);
            moreIcon.setVisibility(View.GONE);
        } else {
            moreText.setVisibility(View.VISIBLE);
            moreIcon.setVisibility(View.VISIBLE);
        }

        // The click handlers are set on every bind so that they capture the EntityList now shown,
        // not one from an earlier bind of this recycled row.
        moreText.setOnClickListener(v -> {
            onMoreTextClick(entityList, v);
        });
        moreIcon.setOnClickListener(v -> {
            onMoreIconClick(entityList, v);
        });
    }

    private void onMoreTextClick(SearchResultInfo.EntityList entityList, View v) {
        if (listener != null) {
            listener.onSearchTopAuthorAllClick(entityList);
        }
        // The click is reported to SensorsDataAutoTrackHelper even when no listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onMoreIconClick(SearchResultInfo.EntityList entityList, View v) {
        if (listener != null) {
            listener.onSearchTopAuthorAllClick(entityList);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void updateKeyword(String keyword) {
        this.keyword = keyword;
        if (adapter != null) {
            adapter.setKeyword(keyword);
        }
    }
}
