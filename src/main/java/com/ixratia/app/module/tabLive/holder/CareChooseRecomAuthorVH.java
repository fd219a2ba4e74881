/*
 * Shows a feed block of recommended authors: a title and a horizontal list filled from the feed
 * item's template material. The constructor creates the item adapter around the caller's click
 * listener and attaches it with a horizontal layout manager, so the views must already be bound
 * when the super call returns. bind then either hides the block or fills the title and the
 * adapter. updateRecomAuthor later pushes one author's follow state into that same adapter.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabLive.adapter.CareChooseRecomAuthorItemAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ViewUtils;

import java.util.List;

/**
 * @desc :关注列表-推荐关注
 */

public class CareChooseRecomAuthorVH extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.tv_recommend_author)
    FakeBoldTextView tvRecommendAuthor;
    @BindView(R.id.irv_recommend_author)
    ItemRecyclerView irvRecommendAuthor;

    private final CareChooseRecomAuthorItemAdapter itemAdapter;

    /**
     * The listener goes only to the item adapter; this holder sets no click handling on its own
     * views.
     */
    public CareChooseRecomAuthorVH(ViewGroup itemView, View.OnClickListener clickListener) {
        super(R.layout.holder_care_choose_recom_author, itemView);
        itemAdapter = new CareChooseRecomAuthorItemAdapter(clickListener);
        irvRecommendAuthor.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        irvRecommendAuthor.setAdapter(itemAdapter);
    }

    public CareChooseRecomAuthorItemAdapter getItemAdapter() {
        return this.itemAdapter;
    }

    public ItemRecyclerView getRecyclerView() {
        return this.irvRecommendAuthor;
    }

    @Override
    public void bind(FeedFlowInfo data, int position) {
        if (data == null) return;
        // The exposure tag is set before the empty check, so even a hidden block still carries its
        // feed data.
        itemView.setTag(R.id.exposure_sensor, data);
        TemplateMaterialInfo materialInfo = data.templateMaterial;
        List<TemplateMaterialInfo.RecomFollowBean> subList = materialInfo.authorList;
        // A null or empty author list hides the title and items so nothing from the previous
        // bind stays visible.
        if (!EmptyUtils.notEmpty(subList)) {
            tvRecommendAuthor.setVisibility(View.GONE);
            irvRecommendAuthor.setVisibility(View.GONE);
            return;
        }
        tvRecommendAuthor.setVisibility(View.VISIBLE);
        irvRecommendAuthor.setVisibility(View.VISIBLE);
        // An empty topMark falls back to the built-in recommendation label string.
        tvRecommendAuthor
                .setText(EmptyUtils.isEmpty(materialInfo.topMark) ? ViewUtils.getString(R.string.follow_recommend_author_label) : materialInfo.topMark);
        itemAdapter.setData(subList);
    }

    /* 更新当前的条目 */
    public void updateRecomAuthor(String userId, int isFollowed) {
        if (itemAdapter != null) {
            itemAdapter.update(userId, isFollowed);
        }
    }
}
