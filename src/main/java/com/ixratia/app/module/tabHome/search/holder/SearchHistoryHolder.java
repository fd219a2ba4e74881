/*
 * Shows search history as tags in a TagLayout, with a title and a delete button. A full bind and a
 * payload bind both go through bindData, which builds a new SearchHotAdapter on each call. The
 * same click listener is shared by the tags and the delete button. A null or empty list returns
 * early and leaves the earlier content as it was.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.Hots;
import com.ixratia.app.module.tabHome.search.SearchHotAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.TagLayout;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class SearchHistoryHolder extends BaseViewHolder<List<Hots.Hot>> {
    @BindView(R.id.tv_hot_search_title)
    TextView tv_hot_search_title;
    @BindView(R.id.hot)
    TagLayout mHistoryView;
    @BindView(R.id.delete)
    ImageView delete;
    View.OnClickListener clickListener;
    List<CommonItem> items;

    public SearchHistoryHolder(ViewGroup parent, View.OnClickListener mOnClickListenerNoLogin, List<CommonItem> commonItems) {
        // The listener is kept in a field and attached in bindData rather than passed to the base
        // constructor.
        super(R.layout.holder_search_hot, parent);
        clickListener = mOnClickListenerNoLogin;
        items = commonItems;
    }

    @Override
    public void bind(List<Hots.Hot> list, int position) {
        bindData(list);
    }

    @Override
    public void bindPayloads(List<Hots.Hot> list, List<Object> payloads, int position) {
        if (StringUtils.isEmpty(payloads)) return;
        // Only the first payload is used, and it is cast to a list of Hot, so callers must post
        // that type there.
        List<Hots.Hot> hots = (List<Hots.Hot>) payloads.get(0);
        bindData(hots);
    }

    public void bindData(List<Hots.Hot> hots) {
        // Returns before touching any view, so the delete button stays in whatever state it was
        // in.
        if (StringUtils.isEmpty(hots)) return;
        // A new adapter is built on every call and replaces the TagLayout's adapter at the end of
        // this method.
        SearchHotAdapter hotWordAdapter = new SearchHotAdapter<>(itemView.getContext(), hots, clickListener);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(clickListener);
        tv_hot_search_title.setText(ResourceUtils.getString(R.string.search_history_title));
        mHistoryView.setAdapter(hotWordAdapter);
    }

}
