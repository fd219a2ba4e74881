/*
 * Lists CommonItem rows through NewsRecommendAdapter and opens a tapped row as an article in
 * WebDetailActivity, then marks it read. The presenter supplies data through BaseListFragment, and
 * the divider is built once per fragment instance and reused when the view is recreated.
 */
package com.ixratia.app.module.tabFound.weekHot;

import android.view.View;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.ForSensor;
import com.ixratia.app.entity.RecommendData;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.detail.news.WebDetailActivity;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.module.tabHome.recommand.NewsRecommendAdapter;
import com.ixratia.app.utils.AudioPrefs;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.widget.Logger;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

@NBSInstrumented
public class HotPostFragment extends BaseListFragment<CommonItem, HotPostPresenter> implements View.OnClickListener {

    private HorizontalDividerItemDecoration dividerDecoration;

    @Override
    public HotPostPresenter providePresenter() {
        return new HotPostPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        // The fragment is passed as the click listener, so row taps reach onClick below.
        return new NewsRecommendAdapter(context, HotPostFragment.this, null);
    }

    @Override
    protected void initItemDecoration() {
        // The field outlives the view, so the divider is built once per fragment instance and
        // attached to the current RecyclerView only once.
        if (dividerDecoration == null) {
            dividerDecoration = new HorizontalDividerItemDecoration.Builder(context).size(1).
                    color(ResourceUtils.getColor(R.color.divider_app_light)).
                    margin(ResourceUtils.dp(15), ResourceUtils.dp(15)).
                    showLastDivider(false).
                    build();
        }
        mRecyclerView.removeItemDecoration(dividerDecoration);
        mRecyclerView.addItemDecoration(dividerDecoration);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The whole handler sits in the try: a null tag or one that is not a RecommendData throws,
        // is only logged, and nothing opens; the trace exit after the catch runs on every path.
        try {
            SensorTracker.trackClick("click_discover_hotarticle");
            RecommendData recommendData = (RecommendData) v.getTag();
            ForSensor forSensor = ForSensor.create("article", "hot_post", null);

            // The page opens before read marking, so the row is marked only after the start call
            // returns without error.
            WebDetailActivity.start(context, "article", recommendData.id, forSensor);
            if (v.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
                TextViewReadListener markable = (TextViewReadListener) v.getTag(R.id.holder_title_read);
                markable.setTextViewRead();
                // The saved read id is the same id that was just opened.
                AudioPrefs.saveReadArticle(recommendData.id);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
