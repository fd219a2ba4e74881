/*
 * Shows recommended authors from a feed item's template material in a horizontal RecyclerView
 * under a heading. The constructor creates the adapter and passes it the author-click and follow
 * listeners. bind reads templateMaterial.authorList, chooses the title, and hands the list to the
 * adapter. Unlike the followed-author and theme rows, this row tracks no exposure.
 */
package com.ixratia.app.module.common.templateholder.follow;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.common.hotrank.AuthorClickListener;
import com.ixratia.app.module.common.hotrank.FollowAuthorListener;
import com.ixratia.app.module.tabHome.adapter.HmFollowRecommendAuthorAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

/**
 * desc : 推荐关注
 */
public class HmFollowRecommendAuthorHolder extends BaseViewHolder<FeedFlowInfo> {

    private TextView titleView;
    private RecyclerView recyclerView;
    private AuthorClickListener authorClickListener;
    private FollowAuthorListener followAuthorListener;
    private HmFollowRecommendAuthorAdapter adapter;
    private List<TemplateMaterialInfo.RecomFollowBean> authors;
    private LinearLayoutManager layoutManager;

    public HmFollowRecommendAuthorHolder(ViewGroup parent, AuthorClickListener authorClickListener,
                                         FollowAuthorListener followAuthorListener) {
        super(R.layout.item_hm_follow_recommend_author, parent);
        this.authorClickListener = authorClickListener;
        this.followAuthorListener = followAuthorListener;
        titleView = itemView.findViewById(R.id.item_follow_recommend_author_title_tv);
        recyclerView = itemView.findViewById(R.id.item_follow_recommend_author_rv);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // authors is null at this point; rows arrive through setData in bind.
        adapter = new HmFollowRecommendAuthorAdapter(authors, context);
        adapter.setOnAuthorClickListener(this.authorClickListener);
        adapter.setOnFollowAuthorListener(this.followAuthorListener);

        recyclerView.setAdapter(adapter);

    }

    /**
     * Gives callers direct access to the inner adapter, for example to update one author's follow
     * state.
     */
    public HmFollowRecommendAuthorAdapter getItemAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void bind(FeedFlowInfo data, int position) {
        if (data == null) {
            return;
        }
        // data.templateMaterial must be non-null; it is dereferenced with no check and would throw
        // NullPointerException.
        TemplateMaterialInfo templateMaterial = data.templateMaterial;
        List<TemplateMaterialInfo.RecomFollowBean> authorList = templateMaterial.authorList;
        // An empty or null author list leaves the title as it was on the previous bind, and
        // clears the adapter.
        if (StringUtils.notEmpty(authorList)) {
            // An empty topMark falls back to the default label; for example, topMark "" shows
            // follow_recommend_author_label, and a non-empty topMark is shown as it is.
            titleView.setText(StringUtils.isEmpty(templateMaterial.topMark) ? ResourceUtils.getString(R.string
                    .follow_recommend_author_label) : templateMaterial.topMark);
        }
        adapter.setData(authorList);
    }

}
