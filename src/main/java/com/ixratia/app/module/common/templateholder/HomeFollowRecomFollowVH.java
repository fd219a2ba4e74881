/*
 * Shows a recommended-authors block inside a feed entry as a heading and a horizontal list of
 * authors. The constructor builds the list adapter around the click listener once. bind reads the
 * authors and the heading from the entry's templateMaterial and pushes them to that adapter.
 * Callers can reach the adapter and the list through the two getters.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabHome.adapter.HomeFollowRecomFollowItemAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class HomeFollowRecomFollowVH extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.tv_recommend_author)
    FakeBoldTextView tvRecommendAuthor;

    @BindView(R.id.irv_recommend_author)
    ItemRecyclerView irvRecommendAuthor;

    private final HomeFollowRecomFollowItemAdapter adapter;

    public HomeFollowRecomFollowVH(@NonNull ViewGroup parent, View.OnClickListener itemClickListener) {
        super(R.layout.holder_home_follow_recom_follow, parent);
        adapter = new HomeFollowRecomFollowItemAdapter(itemClickListener);
        irvRecommendAuthor.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        irvRecommendAuthor.setAdapter(adapter);
    }

    public HomeFollowRecomFollowItemAdapter getItemAdapter() {
        return adapter;
    }

    public ItemRecyclerView getRecyclerView() {
        return irvRecommendAuthor;
    }

    @Override
    public void bind(FeedFlowInfo data, int position) {
        if (data == null) {
            return;
        }

        TemplateMaterialInfo templateMaterial = data.templateMaterial;
        // templateMaterial is dereferenced with no null check, so bind assumes every non-null
        // entry carries one.
        List<TemplateMaterialInfo.RecomFollowBean> recomFollowBeans = templateMaterial.authorList;
        // With a null or empty author list, neither the heading nor the adapter is updated.
        if (StringUtils.notEmpty(recomFollowBeans)) {
            // An empty topMark falls back to the follow_recommend_author_label string; a non-empty
            // one is shown as given.
            tvRecommendAuthor.setText(StringUtils.isEmpty(templateMaterial.topMark) ? ResourceUtils.getString(R.string.follow_recommend_author_label) : templateMaterial.topMark);
            adapter.setData(recomFollowBeans);
        }
    }
}
