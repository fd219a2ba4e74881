/*
 * Presenter for the audio tab's list page, which turns server responses into typed CommonItem
 * rows: type 0 banner, 1 audio header, 2 title, 4 feed entry, 5 divider. A refresh zips a header
 * request (banners plus three groups of latest audio) with the first feed page, and load-more
 * fetches further feed pages using the cursor stored from the previous response. Building the
 * header also refills the public newest, article and newsflash Audio and widget lists. Three
 * playlist loaders fetch longer lists and pass them on only when the view implements
 * AudioPlaylistView.
 */
package com.ixratia.app.module.tabLive.presenter;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.AudioFlowInfo;
import com.ixratia.app.entity.AudioFlowInfo2;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.FeedAudioInfo;
import com.ixratia.app.entity.HomeAudioHeaderInfo;
import com.ixratia.app.entity.HomeVideoFlowInfo;
import com.ixratia.app.entity.NewestAudioInfo;
import com.ixratia.app.entity.WidgetAudioInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.module.tabLive.AudioPlaylistView;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.model.AudioConverter;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AudioPresenter extends IRefreshPresenter<List<CommonItem>> {

    /**
     * Caps the header row's object to the first newest widgets. With 8 widgets the row holds
     * subList(0, 5); with 3 it holds all 3. The Audio and widget lists still get every widget.
     */
    public static final int WIDGET_LIMIT = 5;
    /**
     * These six lists are cleared and refilled in place by addAudioHeaderItem on each refresh, and
     * are never reassigned. Within a group the Audio list and the widget list run in parallel:
     * widget i was converted into Audio i.
     */
    public volatile List<Audio> newestAudioList = new ArrayList<>();
    public volatile List<Audio> articleAudioList = new ArrayList<>();
    public volatile List<Audio> newsflashAudioList = new ArrayList<>();
    public volatile List<WidgetAudioInfo> newestWidgets = new ArrayList<>();
    public volatile List<WidgetAudioInfo> articleWidgets = new ArrayList<>();
    public volatile List<WidgetAudioInfo> newsflashWidgets = new ArrayList<>();

    /**
     * Restarts at 1 on each banner build, so after every refresh the banner positions number 1..n
     * again.
     */
    private int bannerIndex = 1;

    public int pageIndex = 0;

    /**
     * The header tab the user picked last: 0 newest audio, 1 article audio, 2 newsflash audio.
     */
    public int selectedTabIndex = 0;

    /**
     * 神策track中用到的值
     */
    public String name(){
        return ResourceUtils.getString(R.string.m_type_audio);
    }


    @Override
    public void start() {
        // Only shows the indicator. The refresh pipeline hides it again through
        // dismissLoadingIndicator, and an error hides it explicitly.
        getMvpView().showLoadingIndicator(true);
    }


    @Override
    public void detachView() {
        // The indicator is hidden before super.detachView() runs, while this presenter still holds
        // the view.
        getMvpView().showLoadingIndicator(false);
        super.detachView();
    }

    @Override
    public void onRefresh() {
        SensorTracker.pageMediaReadList(name(),"page_home",true);
        loadHomeAudio();
    }

    @Override
    public void onLoadingMore() {
        SensorTracker.pageMediaReadList(name(),"page_home", true);
        loadMore();
    }

    private Observable<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>> requestAudioFlow(boolean isRefresh) {
        // The null response or null data is replaced with empty objects before filterData, so
        // later steps receive an object rather than null. The paging argument comes from
        // getPageIncrement(isRefresh), and cursor is the value stored by the last build.
        return ApiFactory.getLiveApi().liveAudioFlow(1L, 1L, 20, getPageIncrement(isRefresh), cursor)
                .map(new Func1<ApiResponse<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>>, ApiResponse<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>>>() {
                    @Override
                    public ApiResponse<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>> call(ApiResponse<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>> response) {
                        if (response == null) {
                            response = new ApiResponse<>();
                        }
                        if (response.data == null) {
                            response.data = new ResponseList.FlowList<>();
                        }
                        return response;
                    }
                })
                .map(ResponseFilters.filterData());
    }

    private void loadHomeAudio() {
        // zip emits only once both the header request and the first feed page have answered. An
        // error from either source ends the whole refresh in onHandleError, so no partial page is
        // shown.
        Observable
                .zip(ApiFactory.getLiveApi()
                                .liveAudioRecom(1L, 1L)
                                .map(ResponseFilters.filterCode())
                                .map(new Func1<ApiResponse<HomeAudioHeaderInfo>, ApiResponse<HomeAudioHeaderInfo>>() {
                                    @Override
                                    public ApiResponse<HomeAudioHeaderInfo> call(ApiResponse<HomeAudioHeaderInfo> response) {
                                        if (response == null) {
                                            response = new ApiResponse<>();
                                        }
                                        if (response.data == null) {
                                            response.data = new HomeAudioHeaderInfo();
                                        }
                                        return response;
                                    }
                                })
                                .map(ResponseFilters.filterData()),
                        requestAudioFlow(true),
                        this::buildHomeItems)
                .compose(RxSchedulers.switchSchedulers(this))
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber<List<CommonItem>>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(List<CommonItem> result) {
                        // An empty row list shows the empty page rather than an empty content
                        // list.
                        showContentItems(result);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isEmpty) {
                        // Hides the indicator and shows the error page with true, whereas the
                        // load-more path passes false.
                        AudioPresenter.this.getMvpView().showLoadingIndicator(false);
                        AudioPresenter.this.getMvpView().showErrorPage(e.getMessage(), true);
                    }

                    protected void showContentItems(List<CommonItem> commonItems) {
                        if (StringUtils.isEmpty(commonItems)) {
                            AudioPresenter.this.getMvpView().showEmptyPage("暂无数据");
                        } else {
                            ((ListPageView) (AudioPresenter.this.getMvpView())).showContent(commonItems, true);
                        }
                    }
                });
    }

    /**
     * Rows are appended in a fixed order: banner, header, title, feed entries, then one divider.
     * For example, with banners present, all three audio groups non-empty and 20 feed entries,
     * this yields 1+1+1+20+1 = 24 rows. Without banners or with any empty audio group, the
     * matching row is simply absent.
     */
    private List<CommonItem> buildHomeItems(HomeAudioHeaderInfo headerInfo,
                                ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>> audioFlow) {
        List<CommonItem> commonItems = new ArrayList<>();
        addBannerItem(headerInfo.bannerList, commonItems);
        addAudioHeaderItem(headerInfo, commonItems);
        addTitleItem(commonItems, ResourceUtils.getString(R.string.audio_column_title));
        addFlowItems(audioFlow.itemList, commonItems);
        addDividerItem(commonItems);
        // Saving the cursor here is what lets the next requestAudioFlow(false) continue after this
        // page.
        cursor = audioFlow.pageCallback;
        nextState = audioFlow.hasNextPage;
        return commonItems;
    }

    private void loadMore() {
        // Appends only feed rows, via showContent(…, false). An empty page still reaches
        // showContent as an empty list, with no empty-page fallback.
        requestAudioFlow(false)
                .compose(RxSchedulers.switchSchedulers(this))
                .map(this::buildMoreItems)
                .subscribe(new ApiSubscriber<List<CommonItem>>() {
                    @Override
                    protected void onHandleSuccess(List<CommonItem> result) {
                        showContentItems(result);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isEmpty) {
                        AudioPresenter.this.getMvpView().showLoadingIndicator(false);
                        AudioPresenter.this.getMvpView().showErrorPage(e.getMessage(), false);
                    }

                    protected void showContentItems(List<CommonItem> commonItems) {
                        ((ListPageView) (AudioPresenter.this.getMvpView())).showContent(commonItems, false);
                    }
                });
    }

    /**
     * Like buildHomeItems but without the banner, header, title and divider rows. It still
     * advances cursor and nextState for the following load-more.
     */
    private List<CommonItem> buildMoreItems(ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>> audioFlow) {
        List<CommonItem> commonItems = new ArrayList<>();
        addFlowItems(audioFlow.itemList, commonItems);
        cursor = audioFlow.pageCallback;
        nextState = audioFlow.hasNextPage;
        return commonItems;
    }

    /**
     * All banners share one type-0 row, and an empty or absent list adds no row. Each banner's
     * index_position is numbered from 1; three banners get 1, 2 and 3.
     */
    private void addBannerItem(List<BannerInfo> bannerInfos, List<CommonItem> commonItems) {
        if (StringUtils.isEmpty(bannerInfos)) {
            return;
        }
        CommonItem bannerItem = new CommonItem();
        bannerItem.type = 0;
        bannerItem.object = bannerInfos;
        // 从1开始
        bannerIndex = 1;
        for (BannerInfo each : bannerInfos) {
            each.index_position = bannerIndex++;
        }
        commonItems.add(bannerItem);
    }

    /**
     * Each group is cleared, then its widgets are tagged with tabSelectIndex 0, 1 or 2 and
     * converted to Audio. Article widgets use toAudio(widget, true), and the other two groups use
     * the single-argument form. The header row is added only when all three widget groups are
     * non-empty. For example, with 7 newest, 3 article and 0 newsflash widgets there is no header
     * row, yet newestAudioList still holds 7 entries and articleAudioList holds 3.
     */
    private void addAudioHeaderItem(HomeAudioHeaderInfo headerInfo, List<CommonItem> commonItems) {
        CommonItem headerItem = new CommonItem();
        headerItem.type = 1;
        headerItem.object = new ArrayList<>();
        newestAudioList.clear();
        newestWidgets.clear();
        // 最新普通音频
        NewestAudioInfo newestAudioInfo = headerInfo.newestAudio;
        if (newestAudioInfo != null && newestAudioInfo.templateMaterial != null
                && !StringUtils.isEmpty(newestAudioInfo.templateMaterial.widgetList)) {
            List<WidgetAudioInfo> newestWidgetList = newestAudioInfo.templateMaterial.widgetList;
            for (WidgetAudioInfo eachWidget : newestWidgetList) {
                eachWidget.tabSelectIndex = 0;
                newestWidgets.add(eachWidget);
                newestAudioList.add(AudioConverter.toAudio(eachWidget));
            }
            if (newestWidgetList.size() < WIDGET_LIMIT) {
                headerItem.object = newestWidgetList;
            } else {
                // subList returns a view backed by newestWidgetList, not a separate copy.
                headerItem.object = newestWidgetList.subList(0, WIDGET_LIMIT);
            }
        }
        // 最新文章音频
        NewestAudioInfo newestarticleAudioInfo = headerInfo.newestArticleAudio;
        articleAudioList.clear();
        articleWidgets.clear();
        if (newestarticleAudioInfo != null && newestarticleAudioInfo.templateMaterial != null
                && !StringUtils.isEmpty(newestarticleAudioInfo.templateMaterial.widgetList)) {
            List<WidgetAudioInfo> articleWidgetList = newestarticleAudioInfo.templateMaterial.widgetList;
            for (WidgetAudioInfo eachWidget : articleWidgetList) {
                eachWidget.tabSelectIndex = 1;
                articleWidgets.add(eachWidget);
                articleAudioList.add(AudioConverter.toAudio(eachWidget, true));
            }
        }
        // 最新快讯音频
        NewestAudioInfo newestNewsflashAudioInfo = headerInfo.newestNewsflashAudio;
        newsflashAudioList.clear();
        newsflashWidgets.clear();
        if (newestNewsflashAudioInfo != null && newestNewsflashAudioInfo.templateMaterial != null
                && !StringUtils.isEmpty(newestNewsflashAudioInfo.templateMaterial.widgetList)) {
            for (WidgetAudioInfo eachWidget : newestNewsflashAudioInfo.templateMaterial.widgetList) {
                eachWidget.tabSelectIndex = 2;
                newsflashWidgets.add(eachWidget);
                newsflashAudioList.add(AudioConverter.toAudio(eachWidget));
            }
        }
        if (!StringUtils.isEmpty(newestWidgets) && !StringUtils.isEmpty(articleWidgets)
                && !StringUtils.isEmpty(newsflashWidgets)) {
            commonItems.add(headerItem);
        }

    }

    /**
     * Adds one type-4 row per feed entry in server order. A null or empty list adds nothing.
     */
    private void addFlowItems(List<HomeVideoFlowInfo<FeedAudioInfo>> flowInfos, List<CommonItem> commonItems) {
        if (StringUtils.isEmpty(flowInfos)) {
            return;
        }
        for (int i = 0, size = flowInfos.size(); i < size; ++i) {
            CommonItem columnItem = new CommonItem();
            columnItem.type = 4;
            columnItem.object = flowInfos.get(i);
            commonItems.add(columnItem);
        }
    }

    private void addTitleItem(List<CommonItem> commonItems, String title) {
        CommonItem titleItem = new CommonItem();
        titleItem.type = 2;
        titleItem.object = title;
        commonItems.add(titleItem);
    }

    private void addDividerItem(List<CommonItem> commonItems) {
        CommonItem dividerItem = new CommonItem();
        // A divider row carries no object, only its type.
        dividerItem.type = 5;
        commonItems.add(dividerItem);
    }

    @SuppressWarnings("unused")
    private void addFooterItem(List<CommonItem> commonItems) {
        CommonItem footerItem = new CommonItem();
        footerItem.type = -10001;
        commonItems.add(footerItem);
    }

    /**
     * Fetches with fixed arguments and an empty cursor. Each response entry is turned into an
     * Audio before it reaches the subscriber.
     */
    public void loadAudioPlaylist() {
        ApiFactory.getContentApi()
                .getAudioFlow(1L, 1L, 60, 0, "")
                .map(ResponseFilters.filterData())
                .map(AudioPresenter::convertAudioFlowList)
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<List<Audio>>() {
                    @Override
                    protected void onHandleSuccess(List<Audio> result) {
                        showAudioPlaylist(result);
                    }

                    protected void showAudioPlaylist(List<Audio> result) {
                        // super.onHandleSuccess runs before the null check. A non-null list is
                        // dropped when the view is not an AudioPlaylistView.
                        super.onHandleSuccess(result);
                        if (result == null) {
                            return;
                        }
                        if (AudioPresenter.this.getMvpView() instanceof AudioPlaylistView) {
                            ((AudioPlaylistView) (AudioPresenter.this.getMvpView())).addMoreAudioPlaylist(result);
                        }
                    }
                });
    }

    private static List<Audio> convertAudioFlowList(AudioFlowInfo audiofinfo) {
        List<Audio> audioList = new ArrayList<>();
        // Iterates itemList directly, with no empty or null guard, keeping server order.
        for (AudioFlowInfo.AudioFlowItemList info : audiofinfo.itemList) {
            audioList.add(AudioConverter.convertAudioFlowInfo(info));
        }
        return audioList;
    }


    /**
     * Same flow as loadAudioPlaylist, but for article audio. It forwards to
     * addMoreArticleAudioPlaylist.
     */
    public void loadArticleAudioPlaylist() {
        ApiFactory.getContentApi()
                .getArticleAudioList(1, 1, 60, 0, "")
                .map(ResponseFilters.filterData())
                .map(AudioPresenter::convertArticleAudioList)
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<List<Audio>>() {
                    @Override
                    protected void onHandleSuccess(List<Audio> result) {
                        showArticlePlaylist(result);
                    }

                    protected void showArticlePlaylist(List<Audio> result) {
                        super.onHandleSuccess(result);
                        if (result == null) {
                            return;
                        }
                        if (AudioPresenter.this.getMvpView() instanceof AudioPlaylistView) {
                            ((AudioPlaylistView) (AudioPresenter.this.getMvpView())).addMoreArticleAudioPlaylist(result);
                        }
                    }
                });
    }

    private static List<Audio> convertArticleAudioList(AudioFlowInfo2 audiofinfo) {
        List<Audio> audioList = new ArrayList<>();
        // Article and flash responses share AudioFlowInfo2 and the same converter overload, so
        // both produce identical Audio mapping.
        for (AudioFlowInfo2.AudioInfo info : audiofinfo.audioList) {
            audioList.add(AudioConverter.convertAudioFlowInfo(info));
        }
        return audioList;
    }

    /**
     * Same flow again, for flash audio, with its own fixed arguments. It forwards to
     * addMoreFlashAudioPlaylist.
     */
    public void loadFlashAudioPlaylist() {
        ApiFactory.getContentApi()
                .getFlashAudioList(1, 1, 100, 0, "", 0)
                .map(ResponseFilters.filterData())
                .map(AudioPresenter::convertFlashAudioList)
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<List<Audio>>() {
                    @Override
                    protected void onHandleSuccess(List<Audio> result) {
                        showFlashPlaylist(result);
                    }

                    protected void showFlashPlaylist(List<Audio> result) {
                        super.onHandleSuccess(result);
                        if (result == null) {
                            return;
                        }
                        if (AudioPresenter.this.getMvpView() instanceof AudioPlaylistView) {
                            ((AudioPlaylistView) (AudioPresenter.this.getMvpView())).addMoreFlashAudioPlaylist(result);
                        }
                    }
                });
    }

    private static List<Audio> convertFlashAudioList(AudioFlowInfo2 audiofinfo) {
        List<Audio> audioList = new ArrayList<>();
        for (AudioFlowInfo2.AudioInfo info : audiofinfo.audioList) {
            audioList.add(AudioConverter.convertAudioFlowInfo(info));
        }
        return audioList;
    }

}
