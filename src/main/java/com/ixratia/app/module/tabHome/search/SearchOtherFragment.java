/*
 * Shows one category of search results in its own toolbar activity and handles clicks on them.
 * start packs the keyword and type into arguments under _KEY and _TYPE; providePresenter and
 * provideAdapter both read them back, and the type decides whether the adapter shows the sort
 * header. Clicks on feed items open them with tracking and mark them read, sort buttons clear the
 * list and change the presenter's sort, and theme, topic and vote rows open their route and record
 * the result with the presenter.
 */
package com.ixratia.app.module.tabHome.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SearchOtherFragment extends BaseListFragment<CommonItem, SearchOtherPresenter> implements View.OnClickListener {

    /**
     * The activity title comes from SearchTypes.getTitle for the given type.
     */
    public static void start(Context context, String key, String type) {
        Bundle intent = new Bundle();
        intent.putString("_KEY", key);
        intent.putString("_TYPE", type);
        context.startActivity(ContainerToolbarActivity.newInstance(context,
                SearchTypes.getTitle(type),
                SearchOtherFragment.class.getName(),
                intent));
    }


    /**
     * True when the type is author; set in provideAdapter and used to turn off the sort header.
     */
    boolean isAuthor;

    @Override
    protected void onSetupExtra() {
        super.onSetupExtra();
        if (getArguments() != null) {
            String type = getArguments().getString("_TYPE");
        }
    }

    @Override
    public SearchOtherPresenter providePresenter() {
        // Defaults to empty strings when there are no arguments; a missing key inside existing
        // arguments gives null from Bundle.getString.
        String key = "";
        String type = "";
        if (getArguments() != null) {
            key = getArguments().getString("_KEY");
            type = getArguments().getString("_TYPE");
        }
        return new SearchOtherPresenter(key, type);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        String key = "";
        String type = "";
        if (getArguments() != null) {
            key = getArguments().getString("_KEY");
            type = getArguments().getString("_TYPE");
        }
        // Author searches get no sort header; every other type, including an empty one, shows it.
        isAuthor = "author".equals(type);
        return new SearchOtherAdapter(getContext(), this, key, !isAuthor);
    }


    @Override
    public void onClick(View v) {
        Object object = null;
        // Feed items are routed with the presenter's tracking builder, and the title is marked
        // read and the item id stored only when the view carries a TextViewReadListener tag. Any
        // exception here is caught so the tracking call that follows still runs, then the method
        // returns early.
        if (v.getTag() instanceof FeedFlowInfo) {
            try {
                MediaEventBuilder builder = presenter4.trackPoint(true);
                FeedFlowInfo feedFlowInfo = (FeedFlowInfo) v.getTag();
                UriRouter.router(getActivity(), feedFlowInfo.route, builder);
                if (v.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
                    ((TextViewReadListener) v.getTag(R.id.holder_title_read)).setTextViewRead();
                    ReadRecordUtils.readRecordStore.saveOrUpdate(feedFlowInfo.itemId);
                }
            } catch (Exception e) {
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        } else {
            // Built for every non-feed click, though only the routing branches use it.
            MediaEventBuilder builder = presenter4.trackPoint(false);
            switch (v.getId()) {
                case R.id.sort_relation:
                    // A sort change empties the list and shows loading before the presenter gets
                    // the new sort key, score for relation and date for time.
                    adapter.clear();
                    adapter.onShowLoading();
                    presenter4.setSort("score");
                    SensorTracker.tracSearchResualtSort("related");
                    break;
                case R.id.sort_time:
                    adapter.clear();
                    adapter.onShowLoading();
                    presenter4.setSort("date");
                    SensorTracker.tracSearchResualtSort("time");
                    break;
                case R.id.theme:
                    object = v.getTag();
                    if (object instanceof SearchResultInfo.Discussion) {
                        SearchResultInfo.Discussion discussion = (SearchResultInfo.Discussion) object;
                        UriRouter.router(getActivity(), discussion.route, builder);
                        // Theme, topic and vote rows each record the clicked id under their own
                        // category string: theme, monographic or vote.
                        presenter4.saveSearchResult("theme", discussion.itemId);
                    }
                    break;
                case R.id.topic:
                    object = v.getTag();
                    if (object instanceof SearchResultInfo.Topic) {
                        SearchResultInfo.Topic discussion = (SearchResultInfo.Topic) object;
                        UriRouter.router(getActivity(), discussion.route, builder);
                        presenter4.saveSearchResult("monographic", discussion.itemId);
                    }
                    break;
                case R.id.vote:
                    object = v.getTag();
                    if (object instanceof SearchResultInfo.Vote) {
                        SearchResultInfo.Vote discussion = (SearchResultInfo.Vote) object;
                        UriRouter.router(getActivity(), discussion.route, builder);
                        presenter4.saveSearchResult("vote", discussion.itemId);
                    }
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_search_result;
    }
}
