/*
 * Builds a fixed lookup table that tells greenrobot EventBus in advance which methods of which
 * classes receive posted events, so registering an object does not require scanning its class for
 * handler methods. The static initializer fills SUBSCRIBER_INDEX once, when the class is first
 * initialized, by passing one SimpleSubscriberInfo per subscriber class through putIndex. EventBus
 * later calls getSubscriberInfo for each class level of a registering object and gets back either
 * that level's handler names, event type and thread mode, or null. Every listed handler takes
 * MessageEvent, so the map is keyed by subscriber class alone. The table is only consulted by an
 * EventBus instance built with it through addIndex.
 */
package com.ixratia.app;

import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.login.ui.KrMiddleActivity;
import com.ixratia.app.login.ui.ThirdBindActivity;
import com.ixratia.app.login.ui.change.ChangeEmailActivity;
import com.ixratia.app.login.ui.change.ChangePhoneActivity;
import com.ixratia.app.module.account_manage.ui.AccountManageActivity;
import com.ixratia.app.module.account_manage.ui.ChangePhoneBindDialogActivity;
import com.ixratia.app.module.circle.CircleDetailActivity;
import com.ixratia.app.module.circle.CircleDetailListFragment;
import com.ixratia.app.module.collect.mycollect.CollectListFragment;
import com.ixratia.app.module.collect.mycollect.MyCollectionActivity;
import com.ixratia.app.module.comment.CommentDialogFragment;
import com.ixratia.app.module.comment.CommentFragment;
import com.ixratia.app.module.comment.CommentInputDialogFragment;
import com.ixratia.app.module.comment.LiveChatInputDialogFragment;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.ixratia.app.module.companyaccount.CompanyAccountListFragment;
import com.ixratia.app.module.companyaccount.CompanyAllActivity;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.detail.column.AudioAlbumActivity;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.detail.kaikeDetail.KaiKeDetailActivity;
import com.ixratia.app.module.detail.kkcolumn.KaiKeColumnActivity;
import com.ixratia.app.module.detail.news.WebDetailActivity;
import com.ixratia.app.module.detail.theme.ThemeDetailHomeActivity;
import com.ixratia.app.module.detail.theme.business.ThemeDetailBusinessActivity;
import com.ixratia.app.module.invest.EarlyProjectSelectionListActivity;
import com.ixratia.app.module.invest.ReportDetailActivity;
import com.ixratia.app.module.invest.SubmitReportListFragment;
import com.ixratia.app.module.lateronsee.view.KRLaterOnSeeFloatLayout;
import com.ixratia.app.module.shortContent.ShortContentEditActivity;
import com.ixratia.app.module.shortContent.ShortContentListFragment;
import com.ixratia.app.module.shortContent.TransmitEditActivity;
import com.ixratia.app.module.shortContent.detail.ShortContentDetailActivity;
import com.ixratia.app.module.tabCustom.TabCustomSpecialWebFragment;
import com.ixratia.app.module.tabCustom.TabCustomWebFragment;
import com.ixratia.app.module.tabFound.DynamicFragment;
import com.ixratia.app.module.tabHome.HmRecommendSecondFloorDialogFragment;
import com.ixratia.app.module.tabHome.HomeIndexFragment;
import com.ixratia.app.module.tabHome.NewsFragment;
import com.ixratia.app.module.tabHome.fragment.FlashFragment;
import com.ixratia.app.module.tabHome.fragment.FlashPagerFragment;
import com.ixratia.app.module.tabHome.fragment.HomeCommonFragment;
import com.ixratia.app.module.tabHome.fragment.HomeCustomFragment;
import com.ixratia.app.module.tabHome.fragment.HomeCustomSpecialFragment;
import com.ixratia.app.module.tabHome.fragment.HomeFollowFragment;
import com.ixratia.app.module.tabHome.fragment.HomeRecommendFragment;
import com.ixratia.app.module.tabHome.fragment.HomeStationFragment;
import com.ixratia.app.module.tabHome.fragment.HotFragment;
import com.ixratia.app.module.tabHome.hotlist.HmAllHotListFragment;
import com.ixratia.app.module.tabHome.listAudio.AudioFlowFragment;
import com.ixratia.app.module.tabHome.message.MessageCenterActivity;
import com.ixratia.app.module.tabHome.message.MsgReplyListFragment;
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailActivity;
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashHeader;
import com.ixratia.app.module.tabHome.search.SearchActivity;
import com.ixratia.app.module.tabHome.search.SearchHomeFragment;
import com.ixratia.app.module.tabHome.search.SearchResultAllFragment;
import com.ixratia.app.module.tabHome.search.SearchResultFragment;
import com.ixratia.app.module.tabHome.tabLive.AuViFragment;
import com.ixratia.app.module.tabHome.tabLive.VideoFragment;
import com.ixratia.app.module.tabHome.tabNews.NewsVideoFragment;
import com.ixratia.app.module.tabLive.AuviSelectedFragment;
import com.ixratia.app.module.tabLive.LiveFragment;
import com.ixratia.app.module.tabLive.fragment.AudioFragment;
import com.ixratia.app.module.tabLive.livedry.LiveDryActivity;
import com.ixratia.app.module.tabMe.MoreServiceActivity;
import com.ixratia.app.module.tabMe.SettingActivity;
import com.ixratia.app.module.tabMe.follow.FollowThemeFragment;
import com.ixratia.app.module.tabMe.follow.FollowUserFragment;
import com.ixratia.app.module.tabSubscribe.home.SubscribeArticleFragment;
import com.ixratia.app.module.tabSubscribe.home.SubscribeAudioFragment;
import com.ixratia.app.module.tabSubscribe.subscribeAlready.SubscribedAlreadyFragment;
import com.ixratia.app.module.userBusiness.focus.FocusActivity;
import com.ixratia.app.module.userBusiness.pushmanager.PushManagerActivity;
import com.ixratia.app.module.userBusiness.readHistory.ReadHistoryActivity;
import com.ixratia.app.module.userBusiness.readHistory.ReadHistoryFragment;
import com.ixratia.app.module.userBusiness.user.ShortContentDialogFragment;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.module.userBusiness.user.UserHomeMomentsFragment;
import com.ixratia.app.module.userBusiness.user.UserHomeVideoFragment;
import com.ixratia.app.module.userCredits.sign.UserSignInActivity;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.KRAudioListDialogFragment;
import com.ixratia.app.player.KaiKeAudioDetailActivity;
import com.ixratia.app.player.KaiKeVideoDetailActivity;
import com.ixratia.app.player.VerticalVideoSetFragment;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.player.VideoSetFragment;
import com.ixratia.app.ui.DarkModeActivity;
import com.ixratia.app.ui.FocusSuggestActivity;
import com.ixratia.app.ui.FocusUserActivity;
import com.ixratia.app.ui.KaikeRelatedWebActivity;
import com.ixratia.app.ui.LogoActivity;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.ui.SimpleWebviewActivity;
import com.ixratia.app.ui.SpecialWebActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.fragment.AudioDownloadedFragment;
import com.ixratia.app.ui.fragment.PersonalFragment;
import com.ixratia.app.ui.live.LiveWebActivity;
import com.ixratia.app.ui.live.room.LiveChatFragment;
import com.ixratia.app.ui.live.room.LiveRoomActivity;
import com.ixratia.app.ui.report.ReportDialogFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Subscriber index mapping each subscriber class to its event handler methods. */
public class AppEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keys are exact Class objects, and HashMap compares them by identity, so a subclass of a
     * listed class never matches its parent's entry and is looked up under its own key. The map is
     * written only from the static initializer, through putIndex, and only read afterwards. JVM
     * class initialization makes the finished map visible to any thread that later calls
     * getSubscriberInfo, even though HashMap itself is not synchronized.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX = new HashMap<>();

    /**
     * Stores one subscriber description under the class it describes, taking the key from
     * info.getSubscriberClass() so that key and entry always agree. HashMap.put silently replaces
     * an existing value. Listing the same class twice would therefore keep only the later entry
     * and lose the earlier handler list. A second handler belongs in the existing entry's array,
     * as on the WebDetailActivity line.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    static {
        // Every entry has the same shape: the subscriber class, the constant true for
        // SimpleSubscriberInfo's superclass flag, and an array of SubscriberMethodInfo giving a
        // method name, the event parameter type and, optionally, a ThreadMode. At registration
        // EventBus resolves the name with getDeclaredMethod on exactly this class with one
        // MessageEvent parameter. Renaming onEvent, changing its parameter type, or moving it to a
        // parent class without updating the line makes registration of this subscriber throw an
        // EventBusException.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(KaiKeVideoDetailActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // ThreadMode.MAIN delivers on the Android main thread. If post is called on the main
        // thread, the handler runs at once, inside that post call. If post is called from another
        // thread, the event is queued to the main looper and handled later, in the order queued.
        // Handlers in this mode may touch views, but a slow one stalls the UI.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(NewsFlashDetailActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // Both methods take MessageEvent, so each registered instance of this activity gets two
        // calls for every posted MessageEvent, both on the main thread. Removing either name from
        // the array stops that method from being found through the index for this class.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(WebDetailActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onUserEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // SubscriberMethodInfo built without a priority uses priority 0, the same value every
        // entry here uses. No listed handler is therefore ranked ahead of another by this table.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(ReportDetailActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(PushManagerActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(DarkModeActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // The sticky flag is also left at its default of false. A MessageEvent sent earlier with
        // postSticky is not replayed to this handler when an instance registers; only events
        // posted while it is registered arrive.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(FollowUserFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // No ThreadMode is given, so the two-argument SubscriberMethodInfo constructor applies
        // ThreadMode.POSTING. The handler runs synchronously on whichever thread called post,
        // which can be a background thread, unlike the MAIN entries around it. A change to this
        // handler that updates views has to account for that, or the mode listed here has to
        // change.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(ShortContentDialogFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(NewsFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(VideoSetFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // Because the event type is the same everywhere, one post(MessageEvent) fans out to every
        // currently registered instance of every class in this block. Each handler has to decide
        // for itself whether a given message concerns it.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(HmRecommendSecondFloorDialogFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(ChangePhoneBindDialogActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // EventBus delivers by event class hierarchy by default. A posted subclass of MessageEvent
        // would still reach this handler and all the others declared for MessageEvent.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(ArticleDetailActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(HotFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(AudioHomeActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // Base classes can be listed like any other. When a subclass instance registers, EventBus
        // moves up its superclasses and calls getSubscriberInfo at each level. This entry then
        // contributes onEvent at the ContainerToolbarActivity level, whether or not the subclass
        // has its own line.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(ContainerToolbarActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(SearchResultAllFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(ReadHistoryFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(HomeStationFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // The order of lines in this block has no effect on lookups or delivery order, because
        // HashMap keeps no insertion order and each line only adds its own key.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(CircleDetailActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(AccountManageActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(ReadHistoryActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(SubmitReportListFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // Removing a line does not affect the other entries. For that class level, EventBus falls
        // back to scanning the class by reflection when an instance registers.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(TabCustomSpecialWebFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(ShortContentListFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(FocusUserActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // Like the other entries without a ThreadMode, this handler is called on the posting
        // thread during the post call itself. A post from a worker thread therefore reaches this
        // dialog fragment on that worker thread.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(CommentDialogFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(KrMiddleActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(MsgReplyListFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(SearchResultFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // EventBus caches the handler list it builds for each subscriber class. After the first
        // registration of a class, this entry and the reflective fallback are not consulted again
        // for it.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(FollowThemeFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(CircleDetailListFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(KRAudioListDialogFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(FocusSuggestActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(KaikeRelatedWebActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // A listed class declares a handler but does not subscribe anything by itself. An instance
        // receives events only between its own EventBus register and unregister calls, and an
        // instance still registered after it is no longer in use keeps receiving every
        // MessageEvent.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(AuviSelectedFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(SubscribedAlreadyFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // Delivery here uses the default POSTING mode, like the three other entries that omit a
        // ThreadMode. This is the only mode in which a handler may call cancelEventDelivery, which
        // EventBus rejects from MAIN handlers.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(ShareHandlerActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(SimpleWebviewActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(ChangeEmailActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(LiveFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // The index places no requirement on what kind of class a subscriber is. Any class that
        // declares a method with the listed name and a single MessageEvent parameter can be
        // described here and registered.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(KRLaterOnSeeFloatLayout.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(FlashPagerFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(SettingActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(SearchActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(MoreServiceActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // If a handler throws, EventBus by default catches the exception, logs it and posts a
        // SubscriberExceptionEvent. The exception does not propagate to the code that called post,
        // and the remaining subscribers still receive the event.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(HomeCustomFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(HomeFollowFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(ThemeDetailHomeActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(KaiKeAudioDetailActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(AudioDetailActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(VideoFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(MyCollectionActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // Entries are matched only by exact class. An anonymous or inner subclass of a listed type
        // reaches this entry only while EventBus walks up its hierarchy, never through its own
        // key.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(LiveChatFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(TransmitEditActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(MessageCenterActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(SearchHomeFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // Each entry lists a single handler except WebDetailActivity's. Adding a handler for
        // another event type to any listed class means adding another SubscriberMethodInfo to that
        // class's array here.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(LiveWebActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(HomeCustomSpecialFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(FlashFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // When a registering object's class and one of its superclasses are both listed and both
        // declare onEvent(MessageEvent), EventBus keeps only the subclass's method for that
        // signature. It does not register the parent's version as a second subscription.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(LiveRoomActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(HomeCommonFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(CommentFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(HomeRecommendFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(ShortContentDetailActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(HmAllHotListFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(ChangePhoneActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // ReportDialogFragment is also listed without a ThreadMode, so its handler runs on the
        // posting thread rather than being moved to the main thread.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(ReportDialogFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(CompanyAllActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(NewsVideoFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(CollectListFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // ShareWX is listed in the same form as the activity and fragment entries. Only the class
        // object and the name of a declared method are needed for the lookup to succeed.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(ShareWX.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // BaseActivity gets its own entry, so EventBus finds its onEvent through this table at the
        // BaseActivity level for every registering subclass. Subclasses that have no entry of
        // their own are scanned by reflection only at their own level.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(TabCustomWebFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(LiveChatInputDialogFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(AuViFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(UserHomeMomentsFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(ShortContentEditActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // Registering a new subscriber class through this table takes one more line of the same
        // shape. The handler name, the MessageEvent parameter and the ThreadMode listed here must
        // match the method actually declared on that class.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(CommentInputDialogFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(KaiKeDetailActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(AudioDownloadedFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(KaiKeColumnActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(ThirdBindActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(LogoActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(EarlyProjectSelectionListActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // All MAIN handlers share one main-thread queue for events posted off the main thread. A
        // long-running handler anywhere in this table delays delivery to every other MAIN
        // subscriber behind it.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(PersonalFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(WebActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(CompanyAccountListFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(AudioAlbumActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(FocusActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(VideoDetailActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(LiveDryActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // EventBus reads this entry only while finding methods for a class not yet in its cache.
        // Later registrations of the same class reuse the cached handler list.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(HomeIndexFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(UserHomeActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(SubscribeAudioFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(SpecialWebActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // The thread mode is fixed per method by this table, not per post. Callers cannot ask for
        // a MAIN handler to run on their own thread.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(ThemeDetailBusinessActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(UserHomeVideoFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(SubscribeArticleFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(UserSignInActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(DynamicFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(AudioFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(VerticalVideoSetFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(NewsFlashHeader.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
        // This is the last entry the static initializer adds. The lookup in getSubscriberInfo can
        // run only after the whole block has finished, because the JVM completes class
        // initialization before any static or instance method of the class runs.
        AppEventBusIndex.putIndex(new SimpleSubscriberInfo(AudioFlowFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN)}));
    }

    /**
     * EventBus calls this once for each class level of a registering object whose handler list is
     * not yet cached, passing the exact runtime class at that level. The method only reads the map
     * and never modifies it.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> cls) {
        // HashMap accepts null keys, so a null argument simply finds no entry here and returns
        // null rather than throwing.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(cls);
        if (info != null) {
            return info;
        }
        // A null result tells EventBus this class level is not in the index, and it falls back to
        // reflective scanning of that class. If neither the index nor reflection finds any handler
        // in the whole hierarchy, EventBus's register throws an EventBusException.
        return null;
    }
}
