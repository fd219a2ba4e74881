/*
 * Shows a lazily loaded, refreshable list of news-flash feed items with sticky section headers,
 * and reports reading time, list views and item exposure to analytics. providePresenter reads the
 * feed descriptor from the arguments, onLazyLoad triggers the first refresh, and showContent and
 * scroll-idle callbacks drive the exposure reports. The visible flag set in setUserVisibleHint
 * gates the reading timer in onHiddenChanged, onPause and onResume, so timing follows the tab the
 * user is shown. Item clicks open images, routes, details, the report dialog or the share screen,
 * or toggle a flash's expanded state.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.ApiConstants;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.FeedNewsUpdateInfo;
import com.ixratia.app.entity.NewsFlashInfo;
import com.ixratia.app.entity.NewsUpdateInfo;
import com.ixratia.app.module.exposure.ExposureUtils;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.tabHome.newsLatest.HomeNewsFlashAdapter;
import com.ixratia.app.module.tabHome.newsLatest.NewsFlashHolder;
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailActivity;
import com.ixratia.app.module.tabHome.presenter.HomeNewsFlashPresenter;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.ui.report.ReportDialog;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.RouterUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

public class HomeNewsFlashFragment extends BaseLazyListFragment<FeedNewsUpdateInfo, HomeNewsFlashPresenter> implements
        View.OnClickListener {

    /**
     * This is the last value received by setUserVisibleHint. It stays false until the hint first
     * arrives, which keeps the hidden, pause and resume timer calls off for a tab that was never
     * shown.
     */
    private boolean visible;
    /**
     * Copied from the FeedInfo argument in providePresenter. It stays null when no argument was
     * supplied and is passed as-is to the end-of-reading event.
     */
    private String subnavName;
    private StickyRecyclerHeadersDecoration stickyDecoration;
    /**
     * Cached from the RecyclerView in initRecyclerView for the exposure checks, and null before
     * that runs.
     */
    private LinearLayoutManager layoutManager;

    @Override
    public HomeNewsFlashPresenter providePresenter() {
        // The presenter is built even when there are no arguments or no "_INFO" entry, in which
        // case it receives null.
        FeedInfo info = null;
        if (getArguments() != null) {
            info = (FeedInfo) getArguments().getSerializable("_INFO");
        }
        if (info != null) {
            subnavName = info.subnavName;
        }
        return new HomeNewsFlashPresenter(info);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding ends the reading timer and showing restarts it, but only when the user-visible
        // hint marks this tab as the current one.
        if (hidden) {
            if (visible) {
                SensorTracker.trackTimeEndFeed("page_home", subnavName);
            }
        } else {
            if (visible) {
                SensorTracker.trackTimeBeginMediaRead();
            }
        }
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<FeedNewsUpdateInfo> createAdapter() {
        HomeNewsFlashAdapter flashAdapter = new HomeNewsFlashAdapter(getActivity(), this);
        return flashAdapter;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        refreshData();
    }

    @Override
    public void showContent(List<FeedNewsUpdateInfo> datas, boolean haveMore) {
        super.showContent(datas, haveMore);
        // The exposure check is posted on the list with a 300 ms delay instead of running inside
        // showContent. When haveMore is false, no exposure is reported from here.
        if (haveMore && mRecyclerView != null && presenter3 != null) {
            mRecyclerView.postDelayed(this::reportExposure, 300);
        }
    }


    /**
     * Reports the items currently on screen without waiting for a scroll, using the cached
     * layoutManager and the presenter's feed name. The caller has already checked that presenter3
     * exists.
     */
    private void reportExposure() {
        ExposureUtils.exposureWithoutScroll("page_home", mRecyclerView, layoutManager,
                HomeNewsFlashFragment.class.getSimpleName(), presenter3.feedName(), adapter);
    }

    @Override
    protected void initRecyclerView() {
        // Because initRecyclerView can run again for the same fragment, the old decoration is
        // removed first and the same instance is reused, so the list carries one sticky-header
        // decoration.
        if (stickyDecoration != null) {
            mRecyclerView.removeItemDecoration(stickyDecoration);
        }
        if (stickyDecoration == null) {
            stickyDecoration = new StickyRecyclerHeadersDecoration((HomeNewsFlashAdapter) adapter);
        }
        // The decoration caches header views. Invalidating them on every full data-set change,
        // such as the expand toggle in onClick, makes it rebuild them for the new content.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                stickyDecoration.invalidateHeaders();
            }
        });
        layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addItemDecoration(stickyDecoration);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure of items scrolled into view is flushed only when scrolling stops, from
                // the exposureItems collection inherited from the base list fragment.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ExposureUtils.doExposureSensor("page_home", exposureItems,
                            HomeNewsFlashFragment.class.getSimpleName(), presenter3.feedName());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The pull-to-refresh view is reset before the base class tears the view down.
        mPtr.notifyReset();
        super.onDestroyView();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // This debounce uses the unkeyed form. A dropped tap still reaches the click tracker
        // before returning.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // 查看图片
            case R.id.item_news_up_big_img:
                String imgUrl = (String) v.getTag(R.id.item_news_up_big_img);
                // The big image's tag holds its URL String, which is opened full screen.
                ImageShowActivity.start(context, imgUrl);
                break;

            case R.id.item_news_up_brief_ll:
                String route = (String) v.getTag(R.id.item_news_up_brief_ll);
                // The brief area routes to the String route in its tag, with source "channel" and
                // the feed name as the event value.
                RouterUtils.router(getActivity(), route,
                        MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value(presenter3.feedName()));
                break;
            case R.id.item_news_up_content:
            case R.id.item_news_up_open:
            case R.id.item_news_up_title:
                // The title, content and open button share one handler. The plain tag must be the
                // row's NewsFlashHolder; anything else is reported and ignored.
                if (v.getTag() == null || !(v.getTag() instanceof NewsFlashHolder)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                NewsFlashHolder homeNewsFlashHolder = (NewsFlashHolder) v.getTag();
                FeedNewsUpdateInfo updateInfo = homeNewsFlashHolder.getData();
                if (updateInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Flipping isOpen on the shared item model and redrawing the whole list is what
                // expands or collapses the flash. The full notify also fires the header
                // invalidation registered in initRecyclerView.
                updateInfo.templateMaterial.isOpen = !updateInfo.templateMaterial.isOpen;
                //头条 - 电讯 - 展开阅读全文 - 查阅该资讯的入口
                SensorTracker.clickFlashUnFold(String.valueOf(updateInfo.templateMaterial.itemId));
                // An exception from notifyDataSetChanged, such as one raised when it is called
                // while the list is computing a layout, is logged instead of propagated, so the
                // tap is still reported.
                try {
                    adapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    com.ixratia.app.widget.Logger.e(ex.toString());
                }
                break;
            //举报
            case R.id.img_more:
                // The plain tag here must be the template id String, which the report dialog
                // receives along with this button as its anchor.
                String templateId = (String) v.getTag();
                ReportDialog.instance((AppCompatActivity) getActivity(), templateId, 20).showWindow(v);
                break;
            case R.id.tv_comment:
                Object object = v.getTag();
                // The comment button opens the flash detail only when its tag is the item id
                // String. The row position is read from the item_position tag and recorded as the
                // media index.
                if (object instanceof String) {
                    int position = (int) v.getTag(R.id.item_position);
                    String itemId = (String) object;
                    NewsFlashDetailActivity.start(getContext(), itemId, MediaEventBuilder.ofBean().setMedia_source("channel")
                            .setMedia_event_value(presenter3.feedName()).setMedia_index_number(position));
                    SensorTracker.clickFlashComment(itemId);
                }
                break;
            //分享
            case R.id.item_news_up_share:
                // Sharing copies the item's id, title, publish time, image and content into a new
                // NewsFlashInfo. The share URL is BASE_URL plus "newsflashes/" plus the id, so id
                // 123 gives BASE_URL + "newsflashes/123", and the title is the share prefix string
                // followed by widgetTitle.
                if (v.getTag() instanceof NewsUpdateInfo) {
                    NewsUpdateInfo updateInfo1 = (NewsUpdateInfo) v.getTag();
                    NewsFlashInfo newsFlashInfo = new NewsFlashInfo();
                    newsFlashInfo.itemId = updateInfo1.itemId;
                    newsFlashInfo.widgetTitle = updateInfo1.widgetTitle;
                    newsFlashInfo.publishTime = updateInfo1.publishTime;
                    newsFlashInfo.widgetImage = updateInfo1.widgetImage;
                    newsFlashInfo.widgetContent = updateInfo1.widgetContent;
                    ShareEntity entity = new ShareEntity.Builder().from(2)
                            .id(String.valueOf(updateInfo1.itemId))
                            .rawTitle(getActivity().getString(R.string.share_prefix_update) + updateInfo1.widgetTitle)
                            .content(updateInfo1.widgetContent)
                            .url(ApiConstants.BASE_URL + "newsflashes/" + updateInfo1.itemId)
                            .setNesFlashInfo(newsFlashInfo)
                            .build();
                    ShareHandlerActivity.start(getActivity(), entity);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each hint change updates visible first, then starts or ends the reading timer; a false
        // hint ends it even if the tab was not visible before. The exposure check and the
        // list-read event run only on becoming visible with a presenter present.
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        if (visible && presenter3 != null) {
            ExposureUtils.exposureWithoutScroll("page_home", mRecyclerView, layoutManager,
                    HomeNewsFlashFragment.class.getSimpleName(), presenter3.feedName(), adapter);
        }
        if (visible) {
            SensorTracker.trackTimeBeginMediaRead();
        } else {
            SensorTracker.trackTimeEndFeed("page_home", subnavName);
        }
        if (presenter3 != null && isVisibleToUser) {
            SensorTracker.pageMediaReadList(presenter3.feedName(), "page_home", true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // 埋点
        if (visible && "page_home".equals(KrApplication.currentSCButtomNav)) {
            SensorTracker.trackTimeEndFeed("page_home", subnavName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, the no-scroll exposure check runs again for on-screen items while the tab is
        // visible.
        if (visible && presenter3 != null) {
            ExposureUtils.exposureWithoutScroll("page_home", mRecyclerView, layoutManager,
                    HomeNewsFlashFragment.class.getSimpleName(), presenter3.feedName(), adapter);
        }
        // 埋点
        if (visible && "page_home".equals(KrApplication.currentSCButtomNav)) {
            SensorTracker.trackTimeBeginMediaRead();
        }
    }
}
