/*
 * Shows a list of RecommendData rows, each drawn by a TopicVoteHolder, and opens the item a user
 * taps. BaseListFragment wires the presenter and adapter together, and this fragment is the click
 * listener for every row. onClick reads the row's tags, marks the row read and passes entity type,
 * id and ad URL to JumpUtils.
 */
package com.ixratia.app.module.tabFound.laokr;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.CommonData;
import com.ixratia.app.entity.ForSensor;
import com.ixratia.app.entity.RecommendData;
import com.ixratia.app.module.tabFound.holder.TopicVoteHolder;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.AudioPrefs;
import com.ixratia.app.utils.JumpUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

@NBSInstrumented
public class LaoKrListFragment extends BaseListFragment<RecommendData, LaoKrListPresenter> implements View.OnClickListener {

    @Override
    public LaoKrListPresenter providePresenter() {
        return new LaoKrListPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<RecommendData> provideAdapter() {
        // Every row uses TopicVoteHolder whatever its viewType, and passing the fragment routes
        // row taps to onClick below.
        return new BaseRefreshLoadMoreAdapter<RecommendData>(context) {
            @Override
            protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
                return new TopicVoteHolder(context, parent, LaoKrListFragment.this);
            }
        };
    }

    @Override
    protected void initItemDecoration() {
        // One-pixel divider inset 15dp on each side, with no divider after the last row.
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(context).size(1).
                        color(ResourceUtils.getColor(R.color.divider_app_light)).
                        margin(ResourceUtils.dp(15), ResourceUtils.dp(15)).
                        showLastDivider(false).
                        build());
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // All three stay null unless the view's tag is a RecommendData, and adUrl becomes an empty
        // string when template_info is missing.
        String itemId = null;
        String templateMoldTagName = null;
        String adUrl = null;
        if (v.getTag() instanceof RecommendData) {
            RecommendData recommendData = (RecommendData) v.getTag();
            itemId = recommendData.entity_id;
            templateMoldTagName = recommendData.entity_type;
            if (recommendData.template_info != null) {
                adUrl = recommendData.template_info.adUrl;
            } else {
                adUrl = "";
            }
        }
        // Read marking depends only on the holder_title_read tag, so it still happens when the
        // navigation below is skipped.
        if (v.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
            TextViewReadListener markable = (TextViewReadListener) v.getTag(R.id.holder_title_read);
            markable.setTextViewRead();
            AudioPrefs.saveReadArticle(itemId);
        }
        // Without an entity type there is nowhere to jump; the trace is closed before returning so
        // every onClickEventEnter has a matching exit.
        if (TextUtils.isEmpty(templateMoldTagName)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The click is tracked as click_article_comment from laoKr, and CommonData carries the
        // type, id and ad URL to the jump.
        ForSensor forSensor = ForSensor.create("click_article_comment", "laoKr", null);
        JumpUtils.jumpTo(context, new CommonData(templateMoldTagName, itemId, adUrl), forSensor);
        NBSEventTraceEngine.onClickEventExit();
    }
}
