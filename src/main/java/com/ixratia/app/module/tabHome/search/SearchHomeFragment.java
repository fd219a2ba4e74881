/*
 * Shows the search landing screen of hot words, search history and a two-column grid of topic
 * cards, and handles their clicks. A host activity that implements HotWordView supplies the
 * hot-word list to both presenter and adapter and receives keyword and keyboard callbacks. History
 * updates arrive as EventBus messages on the main thread and go to
 * SearchHomeAdapter.updateHistory; the fragment registers in initView2 and unregisters in
 * onDestroyView. Clicks open ads or topics, submit keyword searches through the presenter, and are
 * reported to analytics.
 */
package com.ixratia.app.module.tabHome.search;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.DiscussionRank;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.Hots;
import com.ixratia.app.entity.search.SearchTopicInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.tabHome.search.contract.HistoryView;
import com.ixratia.app.module.tabHome.search.contract.HotWordView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchHomeFragment extends BaseListFragment<CommonItem, SearchPresenter> implements View.OnClickListener, HistoryView {

    /**
     * Scratch field the item decoration overwrites for each view it measures.
     */
    private GridLayoutManager.LayoutParams itemLayoutParams;

    /**
     * Set only in onAttach when the host implements HotWordView; stays null otherwise.
     */
    public HotWordView hotWordCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HotWordView)
            hotWordCallback = (HotWordView) context;
    }

    @Override
    protected void initView2() {
        super.initView2();
        // Guards against registering twice if initView2 runs again while still registered.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        // Pull-to-refresh is turned off on this screen.
        mPtr.setEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 3 is SearchHomeAdapter.TYPE_TOPIC: topic cards take one of the two
                // spans so two sit per row, and every other row spans the full width.
                if (3 == adapter.getItemViewType(position)) {
                    return 1;
                }
                return 2;
            }
        });
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                    RecyclerView.State state) {
                itemLayoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int column = itemLayoutParams.getSpanIndex();
                // Only topic cards get a left inset: 12dp in the left column and 6dp in the right.
                if (view.getId() == R.id.ll_topic) {
                    if (column == 0) {
                        outRect.left = ResourceUtils.dp(12);
                    } else {
                        outRect.left = ResourceUtils.dp(6);
                    }
                }
            }
        });
    }

    @Override
    public SearchPresenter providePresenter() {
        // A null hot-word list is passed when there is no HotWordView host.
        return new SearchPresenter(hotWordCallback == null ? null : hotWordCallback.getHotWord());
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new SearchHomeAdapter(getContext(), this, hotWordCallback == null ? null : hotWordCallback.getHotWord());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_hot:
                SearchActivity.skipSourceUpdate = true;
                // A true search_type_hot tag sets the source to query_history, otherwise to
                // query_hot.
                if ((boolean) v.getTag(R.id.search_type_hot)) {
                    if (getActivity() instanceof SearchActivity)
                        ((SearchActivity) getActivity()).source = "query_history";
                } else {
                    if (getActivity() instanceof SearchActivity)
                        ((SearchActivity) getActivity()).source = "query_hot";
                }
                String route = null;
                // An ad attached to the item supplies the route and its click URLs are reported;
                // without one the route stays null.
                if (v.getTag(R.id.ad) instanceof AdInfo) {
                    AdInfo adInfo = (AdInfo) v.getTag(R.id.ad);
                    if (adInfo != null && adInfo.adContentInfo != null) {
                        route = adInfo.adContentInfo.route();
                        AdPresenter.adClick(adInfo.adClickUrlList);
                    }
                }
                // When routing reports false, the item's keyword is handed to the host and
                // searched with the source tag hot_history.
                if (!UriRouter.router(getContext(), route)) {
                    String keyword = v.getTag(R.id.hot_keyword).toString();
                    hotWordCallback.setKeyWord(keyword);
                    presenter4.submitSearch(keyword, "hot_history", "");
                }
                hotWordCallback.hideKeyboard();
                // The tag-derived position is sent with the hot-word click event.
                int position = ResourceUtils.getPositionByTag(v);
                SensorTracker.trackClick("click_search_hotwords",position);
                break;
            case R.id.delete:
                presenter4.clearHistory2();
                break;
            case R.id.ll_topic:
                Object object4 = v.getTag();
                if (object4 instanceof SearchTopicInfo.TopicList) {
                    SearchTopicInfo.TopicList item = (SearchTopicInfo.TopicList) object4;
                    TemplateMaterialInfo templateMaterial = item.templateMaterial;
                    // Topic cards without template material are ignored.
                    if (templateMaterial == null) break;
                    // Item type 5000 opens the topic with its category title and tag position for
                    // analytics; item type 0 is treated as an ad that is converted to AdInfo,
                    // routed and reported as an ad click. Other item types do nothing.
                    switch (item.itemType) {
                        case 5000:
                            int position2 = ResourceUtils.getPositionByTag(v);
                            MediaEventBuilder builder = MediaEventBuilder.create("topic", "search", templateMaterial.categoryTitle).setMedia_index_number(position2);
                            UriRouter.router(getContext(), item.route, builder);
                            break;
                        case 0:
                            AdInfo adInfo1 = AdInfo.toObject(templateMaterial);
                            MediaEventBuilder builder1 = MediaEventBuilder.create("topic", "search", adInfo1.adContentInfo.title);
                            UriRouter.router(getContext(), adInfo1.adContentInfo.route(), builder1);
                            SensorTracker.trackAppAd("click", templateMaterial.positionId, templateMaterial.planId);
                            AdPresenter.adClick(adInfo1.adClickUrlList);
                            break;
                    }
                }
                break;

            case R.id.ll_discussion_item:
                Object object5 = v.getTag();
                // Analytics records the discussion title, then routing carries its item id and
                // title with the source set.
                if (object5 instanceof DiscussionRank.Operation) {
                    DiscussionRank.Operation discussionRank = (DiscussionRank.Operation) v.getTag();
                    SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_hot_topics").setMedia_value_name(discussionRank.title).setMedia_source("搜索"));
                    UriRouter.router(getContext(), discussionRank.route, MediaEventBuilder.ofBean().setMedia_content_id(String.valueOf(discussionRank.itemId)).setMedia_source("搜索").setMedia_event_value(discussionRank.title));
                }
                break;
        }
        // Runs after every branch, including clicks whose id matched no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showContent(List<CommonItem> data, boolean commonItems) {
        super.showContent(data, commonItems);
    }

    @Override
    public void clearHistory() {
        // Removes rows whose type is TYPE_HISTORY from the adapter, and only when
        // StringUtils.notEmpty accepts the list.
        List<CommonItem> list = adapter.getList();
        if (StringUtils.notEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (SearchHomeAdapter.TYPE_HISTORY == list.get(i).type) {
                    adapter.remove(i);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView2 so events stop once the view is gone.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Events that arrive after the activity is gone or finishing are dropped.
        if (getActivity() == null || getActivity().isFinishing()) return;

        switch (event.MessageEventCode) {
            case MessageEventCode.SEARCH_HISTORY:
                // SEARCH_HISTORY events carry a List of Hots.Hot in values; the cast is unchecked.
                List<Hots.Hot> hotList = (List<Hots.Hot>) event.values;
                SearchHomeAdapter adapter = (SearchHomeAdapter) this.adapter;
                adapter.updateHistory(hotList);
                break;
        }
    }
}
