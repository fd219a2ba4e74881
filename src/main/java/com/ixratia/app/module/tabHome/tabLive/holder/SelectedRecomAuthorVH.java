/*
 * Shows a horizontal row of recommended authors under a label, using a FeedFlowInfo item's
 * template material. The constructor builds and attaches the item adapter. bind replaces its data,
 * and updateRecomAuthor passes follow status changes to the adapter.
 */
package com.ixratia.app.module.tabHome.tabLive.holder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabLive.adapter.SelectedRecomAuthorItemAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectedRecomAuthorVH extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.select_recommend_author_irv) ItemRecyclerView irvRecommendAuthor;
    @BindView(R.id.select_recommend_author_tv) FakeBoldTextView tvRecommendAuthor;

    private final SelectedRecomAuthorItemAdapter itemAdapter;

    public SelectedRecomAuthorVH(ViewGroup parent, SelectedRecomAuthorItemAdapter.RecomAuthorListener itemListener) {
        super(R.layout.holder_care_choose_recom_author, parent);
        itemAdapter = new SelectedRecomAuthorItemAdapter(itemListener);
        // Horizontal and not reversed. Change animations are switched off so updates to single
        // items redraw in place.
        irvRecommendAuthor.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        irvRecommendAuthor.setAdapter(itemAdapter);
        ((SimpleItemAnimator) irvRecommendAuthor.getItemAnimator())
                .setSupportsChangeAnimations(false);
    }

    public SelectedRecomAuthorItemAdapter getItemAdapter() {
        return itemAdapter;
    }

    public ItemRecyclerView getRecyclerView() {
        return irvRecommendAuthor;
    }

    @Override
    public void bind(FeedFlowInfo item, int position) {
        if (item == null) {
            return;
        }
        // Tags the view with its item under the exposure_sensor key for exposure tracking.
        itemView.setTag(R.id.exposure_sensor, item);
        TemplateMaterialInfo info = item.templateMaterial;
        List<TemplateMaterialInfo.RecomFollowBean> authorList = info.authorList;
        // With an empty or null author list, the label and the list are cleared.
        if (StringUtils.notEmpty(authorList)) {
            // A blank topMark falls back to the default recommended-author label.
            tvRecommendAuthor.setText(StringUtils.isEmpty(info.topMark) ?
                    ResourceUtils.getString(R.string.follow_recommend_author_label) : info.topMark);
            itemAdapter.setData(authorList);
        } else {
            tvRecommendAuthor.setText("");
            itemAdapter.setData(new ArrayList<>());
        }
    }

    /**
     * Passes the user ID and new follow status to the adapter, which looks up the matching author.
     */
    public void updateRecomAuthor(String userId, int followStatus) {
        if (itemAdapter != null) {
            itemAdapter.update(userId, followStatus);
        }
    }
}
