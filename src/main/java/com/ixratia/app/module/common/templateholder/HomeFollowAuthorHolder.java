/*
 * Shows a horizontal list of recommended authors inside a feed row. The constructor builds one
 * HomeFollowItemAdapter with the click listener and installs it on the nested list. bind fills the
 * header text and hands the item's author list to that same adapter. The getters expose the
 * adapter and the list to outside code.
 */
package com.ixratia.app.module.common.templateholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.RecommendAuthorInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabHome.follow.HomeFollowItemAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.EmptyUtils;

import java.util.List;

public class HomeFollowAuthorHolder extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.irv_recommend_author)
    ItemRecyclerView irvRecommendAuthor;
    @BindView(R.id.tv_recommend_author)
    FakeBoldTextView tvRecommendAuthor;

    /**
     * Created once per holder and kept for its lifetime; bind reaches the same object again
     * through the list view.
     */
    private final HomeFollowItemAdapter adapter;

    private Context context;

    public HomeFollowAuthorHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_home_recommend_author, parent);
        context = parent.getContext();
        adapter = new HomeFollowItemAdapter(clickListener);
        irvRecommendAuthor.setAdapter(adapter);
    }

    public HomeFollowItemAdapter getItemAdapter() {
        return adapter;
    }

    public ItemRecyclerView getRecyclerView() {
        return irvRecommendAuthor;
    }

    @Override
    public void bind(FeedFlowInfo mData, int position) {
        if (mData == null) {
            return;
        }
        TemplateMaterialInfo templateMaterial = mData.templateMaterial;
        if (templateMaterial == null) {
            return;
        }
        List<RecommendAuthorInfo> authorList = templateMaterial.authorList;
        // With no authors, the header and list keep whatever they showed before.
        if (EmptyUtils.isEmpty(authorList)) {
            return;
        }
        // A blank topMark falls back to the default label string.
        tvRecommendAuthor.setText(EmptyUtils.isEmpty(templateMaterial.topMark) ? ResourceUtils.getString(R.string.follow_recommend_author_label) : templateMaterial.topMark);
        // A new horizontal layout manager is installed on every bind.
        irvRecommendAuthor.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The cast holds because the constructor installed this adapter, which is the same object
        // as the adapter field.
        HomeFollowItemAdapter homeAuthorAdapter = (HomeFollowItemAdapter) irvRecommendAuthor.getAdapter();
        homeAuthorAdapter.setData(authorList);
    }

}
