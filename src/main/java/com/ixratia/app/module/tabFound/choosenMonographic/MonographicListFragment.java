/*
 * Shows a refreshable, paginated list of topic entries and opens the detail page for whichever
 * entry is tapped. The presenter from providePresenter and the adapter from provideAdapter are
 * handed to the base list fragment. This fragment itself is passed to every row holder as the
 * click listener, so all row taps arrive in onClick.
 */
package com.ixratia.app.module.tabFound.choosenMonographic;

import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.entity.search.SearchMonographicInfo;
import com.ixratia.app.module.detail.news.WebDetailActivity;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.holder.MonographicHolder;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class MonographicListFragment extends BaseListFragment<SearchMonographicInfo.TopicListInfo, MonographicListPresenter>
        implements View.OnClickListener {

    @Override
    public MonographicListPresenter providePresenter() {
        return new MonographicListPresenter();
    }

    @Override
    protected void onSetupExtra() {
        // Draws a thin divider between rows, inset 15dp on both sides; showLastDivider(false)
        // leaves no line under the final row.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .size(1)
                .color(ResourceUtils.getColor(R.color.divider_app_light))
                .margin(ResourceUtils.dp(15), ResourceUtils.dp(15))
                .showLastDivider(false)
                .build());
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<SearchMonographicInfo.TopicListInfo> provideAdapter() {
        return new BaseRefreshLoadMoreAdapter<SearchMonographicInfo.TopicListInfo>(context) {

            @Override
            protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
                // Every view type gets the same holder, and passing this fragment wires each row's
                // clicks back to onClick.
                return new MonographicHolder(context,parent,MonographicListFragment.this);
            }
        };
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only views tagged with a topic entry start navigation; any other view skips straight to
        // the tracking call at the end.
        if (v.getTag() instanceof SearchMonographicInfo.TopicListInfo) {
            SearchMonographicInfo.TopicListInfo topicListInfo = (SearchMonographicInfo.TopicListInfo) v.getTag();
            MediaEventBuilder info = MediaEventBuilder.create("topic", ResourceUtils.getString(R.string.choosen_monographic), topicListInfo.categoryTitle);
            WebDetailActivity.start(getActivity(), "monographic", topicListInfo.categoryId, info);
            // The title is marked read and the id stored only when the row also carries a read
            // listener under holder_title_read; the id is saved as the decimal string of
            // categoryId.
            if (v.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
                ((TextViewReadListener) v.getTag(R.id.holder_title_read)).setTextViewRead();
                ArticleReadUtils.saveReadArticle(String.valueOf(topicListInfo.categoryId));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
