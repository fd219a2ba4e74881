/*
 * Runs background start-up jobs chosen by the intent action. These jobs fetch the system config,
 * the user's profile and bindings, the channel list, the hot subscription status and the project
 * filters; they also report the push token and open an audio column in the player. Callers enqueue
 * through start or startPlayAudio, and onHandleWork dispatches each action to one or more request
 * methods. Each request is an Rx chain whose ApiSubscriber stores results in AppSettings,
 * SharedPrefs, UserManager or the database, and several of them post a MessageEvent on EventBus so
 * screens reload. The channel-list job also initializes the chat room manager, whether or not its
 * request succeeds.
 */
package com.ixratia.app.service;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.AppConfig;
import com.ixratia.app.entity.AudioDetailInfo;
import com.ixratia.app.entity.ContentRegex;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.PositionConfig;
import com.ixratia.app.entity.StationInfo;
import com.ixratia.app.entity.SubnavListInfo;
import com.ixratia.app.entity.SubscribeHotStatus;
import com.ixratia.app.entity.SwitchConfig;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.entity.UserBindInfo;
import com.ixratia.app.entity.ReferenceFilter;
import com.ixratia.app.entity.base.DataList;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.im.ChatRoomManager;
import com.ixratia.app.module.skin2.GraySkinManager;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.module.tabHome.menu.MenuPresenter;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.model.AudioConverter;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.JsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixratia.app.widget.Logger;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class InitJobService extends JobIntentService {

    public static final String ACTION_CONFIG           = "com.ixratia.app.config";
    public static final String ACTION_INIT             = "com.ixratia.app.init";
    public static final String ACTION_INIT_USER_BASE   = "com.ixratia.app.init.user.base";
    private static final String ACTION_FEED             = "com.ixratia.app.feed";
    public static final String ACTION_SEARCH_EVENT     = "com.ixratia.app.search.event";
    public static final String EXTRA_AUDIO_ID          = "extra_audio_id";
    public static final String EXTRA_COLUMN_ID         = "extra_column_id";
    public static final String ACTION_KK_AUDIOS        = "com.ixratia.app.kk.audios";
    public static final String ACTION_JAVA_GT          = "com.ixratia.app.java.gt";
    public static final String ACTION_REFERENCE_FILTER = "com.ixratia.app.reference.filter";

    public static void initJob() {
        start(ACTION_INIT);
    }

    public static void start(String action) {
        Intent intent = new Intent(ResourceUtils.getApplicationContext(), InitJobService.class);
        intent.setAction(action);
        // Every action shares job id 10001, the single id JobIntentService expects for one service
        // class.
        JobIntentService.enqueueWork(ResourceUtils.getApplicationContext(), InitJobService.class, 10001, intent);
    }

    public static void startPlayAudio(long audioId, String columnId) {
        Intent intent = new Intent(ResourceUtils.getApplicationContext(), InitJobService.class);
        intent.setAction(ACTION_KK_AUDIOS);
        // The id is stored as a long. onHandleWork reads it back with -1 as the default, and
        // playAudio rejects that value.
        intent.putExtra(EXTRA_AUDIO_ID, audioId);
        intent.putExtra(EXTRA_COLUMN_ID, columnId);
        JobIntentService.enqueueWork(ResourceUtils.getApplicationContext(), InitJobService.class, 10001, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        String action = intent.getAction();
        // Intents with a null or empty action are ignored.
        if (!StringUtils.notEmpty(action)) return;
        switch (action) {
            case ACTION_CONFIG:
                syncSysConfig();
                break;
            case ACTION_JAVA_GT:
                reportPushToken();
                break;
            case ACTION_INIT_USER_BASE:
                syncUserInfo();
                break;
            case ACTION_FEED:
                loadSubnavList();
                break;
            // A full init starts the channel list, system config and hot status requests one after
            // another. Each is an independent request, and none waits on another.
            case ACTION_INIT:
                loadSubnavList();
                syncSysConfig();
                fetchSubscribeHotStatus();
                break;
            case ACTION_SEARCH_EVENT:
                SensorTracker.pageSearchComplete();
                break;
            case ACTION_REFERENCE_FILTER:
                loadReferenceFilters();
                break;
            case ACTION_KK_AUDIOS:
                playAudio(intent.getLongExtra(EXTRA_AUDIO_ID, -1), intent.getStringExtra(EXTRA_COLUMN_ID));
                break;
            default:
        }
    }

    /**
     * 项目库的筛选项：存进数据库后发 6006，筛选页收到后重新读取
     */
    private void loadReferenceFilters() {
        ApiFactory.newsApi()
                .getReferenceFilters()
                .map(ResponseFilters.filterData())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object object) {
                        DataList<ReferenceFilter> result = (DataList<ReferenceFilter>) object;
                        // A null payload or a null item list leaves the stored filters untouched
                        // and posts no event.
                        if (result == null || result.items == null) return;
                        ReferenceFilter.saveFilters(result.items);
                        // The event is posted only after saveFilters, so the filter screen rereads
                        // the stored items when it receives it.
                        EventBus.getDefault().post(new MessageEvent(MessageEventCode.ACTION_REFERENCE_FILTER));
                    }

                    @Override
                    protected boolean isShowToast(Throwable throwable) {
                        // Failures stay silent, and no toast is shown for this background request.
                        return false;
                    }
                });
    }

    private void fetchSubscribeHotStatus() {
        if (!UserManager.getInstance().isLogin()) {
            // For a logged-out user the flag is cleared without sending a request.
            AppSettings.setSubscribeHotStatus(false);
            return;
        }
        ApiFactory.homeApi()
                .getSubscribeHotRankStatus(1, 1)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object object) {
                        onSubscribeHotStatus((SubscribeHotStatus) object);
                    }

                    protected void onSubscribeHotStatus(SubscribeHotStatus result) {
                        super.onHandleSuccess(result);
                        if (result != null) {
                            // Here subStatus 0 means subscribed, so 0 stores true and any other
                            // value, such as 1, stores false. A null result also stores false.
                            boolean isSubscribe = result.subStatus == 0;
                            AppSettings.setSubscribeHotStatus(isSubscribe);
                        } else {
                            AppSettings.setSubscribeHotStatus(false);
                        }
                    }
                });
    }

    private void syncSysConfig() {
        ApiFactory.userAPI()
                .getSysConfig(1L, 1L)
                .map(ResponseFilters.filterData())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object object) {
                        // Unlike most requests in this class, this one subscribes without
                        // composing a scheduler switch.
                        applySysConfig((AppConfig) object);
                    }

                    @Override
                    protected boolean isShowToast(Throwable throwable) {
                        return false;
                    }

                    protected void applySysConfig(AppConfig result) {
                        if (result == null) return;
                        // The whole config is saved as JSON first, and then its pieces are stored
                        // under their own keys.
                        AppSettings.saveSysConfig(JsonUtils.toJson(result));
                        AppSettings.setHasCopartner(result.hasCopartner());
                        AppSettings.saveResourceConfig(JsonUtils.toJson(result.resourcesConfig));
                        if (result.secondFloorConfig != null) {
                            // The second-floor image is preloaded at original size
                            // (Integer.MIN_VALUE is Glide's SIZE_ORIGINAL), and the config is
                            // saved, only when it differs from the stored copy. An unchanged
                            // config therefore costs no download.
                            if (!result.secondFloorConfig.equals(JsonUtils.parseJson(AppSettings.getSecondFloorConfig(), AppConfig.SecondFloorConfig.class))) {
                                ((RequestBuilder) ((RequestBuilder) Glide.with(KrApplication.getBaseApplication())
                                        .load(result.secondFloorConfig.biz_second_floor_imgUrl)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                                        .preload();
                                AppSettings.saveSecondFloorConfig(JsonUtils.toJson(result.secondFloorConfig));
                            }
                        } else {
                            // When the server sends no second-floor section, a config with status
                            // false is stored so that the feature reads as off.
                            AppConfig.SecondFloorConfig secondFloorConfig = new AppConfig.SecondFloorConfig();
                            secondFloorConfig.status = false;
                            AppSettings.saveSecondFloorConfig(JsonUtils.toJson(secondFloorConfig));
                        }
                        // The font download is posted after saveResourceConfig because
                        // downloadFont reads the typeface URL from that stored config.
                        ResourceUtils.post(FontJobService::downloadFont);
                        AppSettings.setInvestorRelationRoute(result.investorRelationRoute());
                        if (result.getRouteRegexConfig() != null) {
                            ContentRegex.save(result.getRouteRegexConfig());
                        }
                        PositionConfig.save(result.getPositionConfig());
                        if (result.contentConfig != null) {
                            AppSettings.saveContentConfig(result.contentConfig);
                        }
                        if (result.switchConfig != null) {
                            SwitchConfig switchConfig = result.switchConfig;
                            // The switch flags are written together in one commit. The two image
                            // optimize flags are also passed straight to ImageLoader.
                            SharedPrefs.get()
                                    .put("is_read_add_score", switchConfig.enableReadAddScore())
                                    .put("is_share_add_score", switchConfig.enableShareAddScore())
                                    .put("is_watch_live_add_score", switchConfig.enableWatchLiveAddScore())
                                    .put("image_size_optimize", switchConfig.enableImageSizeOptimize())
                                    .put("image_url_optimize", switchConfig.enableImageUrlOptimize())
                                    .put("liveTab_Invite", switchConfig.getLiveTabInvite())
                                    .commit(true);
                            ImageLoader.instance()
                                    .setImageOptimizeEnable(
                                            switchConfig.enableImageSizeOptimize(),
                                            switchConfig.enableImageUrlOptimize()
                                    );
                        }
                        SharedPrefs.get().put("key_color_flag", result.colorFlag);
                        // The color flag is stored before the gray skin refresh is triggered.
                        GraySkinManager.getInstance().refreshAllGrayUI();
                        AppSettings.saveOpenSpeechConfig(result.openSpeechConfig);
                        // This event is posted last, once every part of the config has been
                        // stored.
                        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.APPCONFIG_COMPLETE));
                    }

                });
    }


    private void reportPushToken() {
        // An empty string is reported when no token has been saved.
        String token = SharedPrefs.get().get("push_token", "");
        PushUtil.pushReportInCurrentThread(token);
    }

    /**
     * 获取用户信息后储存到本地
     */
    private void syncUserInfo() {
        UserManager userManager = UserManager.getInstance();
        final String userId = userManager.getUserId();
        if (userManager.isLogin()) {
            // Profile and bind info are fetched in sequence: the bind request starts only after
            // flatMap has stored the profile.
            ApiFactory.getAccountAPI()
                    .getUserBaseInfo(userId)
                    .map(ResponseFilters.filterData())
                    .flatMap(new Func1<UserBaseInfo, Observable<UserBindInfo>>() {
                        @Override
                        public Observable<UserBindInfo> call(UserBaseInfo userBaseInfo) {
                            // A null profile stores an empty identity, and the tracker reads the
                            // value back from prefs.
                            SharedPrefs.get()
                                    .put("user_identity", userBaseInfo == null ? "" : userBaseInfo.getJob());
                            SensorTracker.userIdentity(SharedPrefs.get().get("user_identity", ""));

                            UserManager.getInstance().saveUserInfo(userBaseInfo);
                            return ApiFactory.getAccountAPI()
                                    .getUserBindInfo(userId)
                                    .map(ResponseFilters.filterData());
                        }
                    })
                    .compose(RxSchedulers.switchSchedulers())
                    .subscribe(new ApiSubscriber() {
                        @Override
                        protected void onHandleSuccess(Object object) {
                            applyBindInfo((UserBindInfo) object);
                        }

                        protected void applyBindInfo(UserBindInfo userBindInfo) {
                            UserManager.getInstance().saveBindInfo(userBindInfo);
                        }

                        @Override
                        protected void onHandleError(Throwable throwable, boolean showToast) {
                            // Errors from either chained request end here and are only logged.
                            Logger.e(throwable.getMessage());
                        }

                    });
        }
    }

    private void playAudio(long audioId, String columnId) {
        // A missing audio id arrives as -1 and stops here.
        if (audioId < 0) return;

        // Only the first page of up to 20 column items is requested, so the chosen audio can be
        // matched only if it is among them.
        ApiFactory.getContentApi()
                .getAudioColumnList(1L, 1L, columnId, 0, 20, 0, null)
                .map(ResponseFilters.filterData())
                .map(audioList -> openAudioList(audioId, audioList))
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<Object>() {
                });

    }

    /**
     * Converts each item to an Audio and opens the whole list at the index of audioId. For
     * example, ids 7, 9, 12 with audioId 9 give position 1. If no id matches, position stays 0,
     * and with duplicate ids the last match wins. An empty list returns before the player is
     * touched, and the null return only satisfies the map step.
     */
    private static Object openAudioList(long audioId, ResponseList.AudioList rawList) {
        List<AudioDetailInfo> list = rawList.audioList;
        if (list.isEmpty()) return null;

        List<Audio> audios = new ArrayList<>();
        int position = 0;

        for (int i = 0; i < list.size(); i++) {
            AudioDetailInfo rawInfo = list.get(i);
            Audio audio = AudioConverter.toAudio(rawInfo);
            audios.add(audio);
            if (audio.getId() == audioId) {
                position = i;
            }
        }
        // The audio type and the float are set before the list is opened.
        KrAudioPlayer.audioType = 1;
        LaterOnSeeFloatHelper.showLaterOnSeeFloat();
        KrAudioPlayer.openAudioList(audios, position);
        return null;
    }

    /**
     * 获取频道
     */
    private void loadSubnavList() {
        StationInfo localStationInfo = UserManager.getInstance().getLocation();
        // The station name and id are sent only when a location is stored; otherwise both are
        // null.
        ApiFactory.homeApi()
                .subnavList(1,
                        1,
                        localStationInfo != null ? localStationInfo.stationName : null,
                        localStationInfo != null ? localStationInfo.stationId : null)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object object) {
                        applySubnavList((SubnavListInfo) object);
                    }

                    protected void applySubnavList(SubnavListInfo bean) {
                        // defaultNavId is set on the application object before the feeds are
                        // saved.
                        KrApplication.getBaseApplication().defaultNavId = bean.defaultNavId;
                        saveSubnavFeeds(bean);
                        initImSdk();
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean showToast) {
                        Logger.e(throwable.toString());
                        // The chat room manager is initialized on failure too, so its setup does
                        // not depend on the channel list.
                        initImSdk();
                    }

                });
    }

    /**
     * 保存频道信息
     */
    private static void saveSubnavFeeds(SubnavListInfo subnavListInfo) {
        List<FeedInfo> localFeeds = FeedInfo.query();
        List<FeedInfo> serverFeeds = new ArrayList<>();
        // Server channels are ordered with the show list first, marked selected, followed by the
        // more list, marked unselected.
        for (FeedInfo feedInfo : subnavListInfo.getShowSubnavList()) {
            feedInfo.selected = true;
            serverFeeds.add(feedInfo);
        }
        for (FeedInfo feedInfo : subnavListInfo.getMoreSubnavList()) {
            feedInfo.selected = false;
            serverFeeds.add(feedInfo);
        }

        boolean isSaveRequired = true;
        // An empty server list never overwrites the local channels.
        if (StringUtils.isEmpty(serverFeeds)) {
            return;
        }
        // This branch applies when the user has reordered channels locally. If the order has not
        // been uploaded, it is sent and kept. If it has been uploaded and the server list matches,
        // the local list is kept. In both cases nothing is saved and no refresh is posted.
        if (!StringUtils.isEmpty(localFeeds) && AppSettings.isFeedSortChange()) {
            if (!AppSettings.isUpload()) {
                MenuPresenter.subnavListCustom(localFeeds);
                serverFeeds = localFeeds;
                isSaveRequired = false;
            } else {
                if (!isFeedListChanged(localFeeds, serverFeeds)) {
                    isSaveRequired = false;
                    serverFeeds = localFeeds;
                }
            }
        }
        if (isSaveRequired) {
            FeedInfo.save(serverFeeds);
            // The main page refresh is posted only when the server list was saved.
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.ACTION_FEED_REFRESH_MAIN));
        }

    }

    // Compare two list
    private static boolean isFeedListChanged(List<FeedInfo> oldList, List<FeedInfo> newList) {
        // Lists are compared position by position, so the same channels in a different order count
        // as changed. For example, A,B against B,A returns true at index 0.
        if (oldList.size() != newList.size()) {
            return true;
        }
        int count = oldList.size();
        for (int i = 0; i < count; i++) {
            FeedInfo feedInfo = oldList.get(i);
            if (feedInfo.isNotEquals(newList.get(i))) {
                return true;
            }
        }
        return false;
    }

    private void initImSdk() {
        // IM SDK初始化
        ChatRoomManager.getInstance().init("YOUR_IM_APP_KEY");
        // The receive listener is registered after init.
        ChatRoomManager.getInstance().setReceiveMsgListener();
    }
}
