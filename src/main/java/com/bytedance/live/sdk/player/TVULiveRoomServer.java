/*
 * Runs a live-room player. start() authenticates the activity id and token, then fetches room data
 * with the exchanged token. Once both the room data and a PlayerView exist, initPlayer sets up the
 * ServiceApi, the player model, room-data polling, the network receiver, a one-minute report timer
 * and audio focus handling. The player, ServiceApi and looper send MessageWrapper messages over
 * this instance's own EventBus, and onReceiveMessage handles them on the main thread, updating the
 * model and telling the listener. setPlayerView and the room-data response may come in either
 * order, and whichever comes second calls initPlayer; closeRoom tears everything down.
 */
package com.bytedance.live.sdk.player;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.live.sdk.R;
import com.bytedance.live.sdk.log.Logger;
import com.bytedance.live.sdk.player.listener.ITVULiveRoomServerListener;
import com.bytedance.live.sdk.player.model.FusionPlayerModel;
import com.bytedance.live.sdk.player.net.NetBroadcastReceiver;
import com.bytedance.live.sdk.player.net.NetEvent;
import com.bytedance.live.sdk.player.net.NetUtil;
import com.bytedance.live.sdk.player.view.PlayerView;
import com.bytedance.live.sdk.player.wrapper.MessageWrapper;
import com.bytedance.live.sdk.util.UIUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetEvent so the NetBroadcastReceiver registered in startNetworkListen can report
 * connectivity changes through onNetChange.
 */
public class TVULiveRoomServer implements NetEvent {

    /**
     * Delay in milliseconds before the loading layout is shown; a room request that ends sooner
     * cancels the pending runnable, so the loading view never appears.
     */
    public static final int DELAY_TIME = 1000;
    private static final String TAG = "RoomService";

    private PlayerView mPlayerView;
    private FusionPlayerModel mPlayerModel;
    private FusionPlayer mPlayer;

    /**
     * The room "Result" object and the exchanged token are kept so that a PlayerView set after the
     * request has finished can still be initialised from setPlayerView.
     */
    private JSONObject mRoomData;
    private NetBroadcastReceiver mNetBroadcastReceiver;
    /**
     * Last network type reported; it starts as null, so the recovery branch in onNetChange can
     * only run after a NETWORK_NONE report has been stored.
     */
    private NetUtil.NetType mCurrentNetType;
    private String mExchangedToken;
    /**
     * 是否调用了 closeRoom
     */
    private boolean mIsCloseRoom;

    private boolean mIsPlayBeforeBg;
    private Context mContext;
    private long mActivityId;
    private String mToken;

    /**
     * Built in initPlayer, so it stays null until both room data and a view exist; destroy sets it
     * back to null.
     */
    private ServiceApi mServiceApi;
    private ITVULiveRoomServerListener mListener;
    /**
     * Created only while the field is null and cancelled in closeRoom.
     */
    private Timer mReportTimer;

    private RoomDataLooper mRoomDataLooper;
    private AudioFocusManager mAudioFocusManager;
    /**
     * A private bus rather than the shared default, so messages from this room's player,
     * ServiceApi and looper reach only this server.
     */
    private EventBus mEventBus;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so
     * construction has to happen on a thread with a Looper.
     */
    public final Handler mHandler = new Handler();

    public TVULiveRoomServer(Context context, long activityId, String token) {
        mContext = context;
        mActivityId = activityId;
        mToken = token;
        mEventBus = new EventBus();
        Logger.init(mContext);
        Log.d(TAG, "SDK = 1.1.9");

    }

    /**
     * Posted by start() with DELAY_TIME; it shows the loading layout only if the room request has
     * not finished by then and a view is set.
     */
    public final Runnable mDelayLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != mPlayerView) {
                LinearLayout loadingLayout = mPlayerView.findViewById(R.id.loading_layout);
                if (null != loadingLayout) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Removes the pending show before hiding, so a delayed run cannot show loading again after the
     * result arrived. Every outcome of the start() callbacks goes through here.
     */
    private void removeAndHideLoading() {
        mHandler.removeCallbacks(mDelayLoadingRunnable);
        if (null != mPlayerView) {
            LinearLayout loadingLayout = mPlayerView.findViewById(R.id.loading_layout);
            if (null != loadingLayout) {
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only drops references. It does not release the player, stop the timer or unregister
     * anything; closeRoom does that and calls this last. Afterwards getEventBus, getPlayerModel
     * and getServiceApi return null.
     */
    public void destroy() {
        mEventBus = null;
        mNetBroadcastReceiver = null;
        mPlayerModel = null;
        mServiceApi = null;
        mRoomDataLooper = null;
        mPlayer = null;
    }

    /**
     * Releases any earlier player and stops polling before building a new FusionPlayer on the
     * given view, sharing this server's EventBus. If room data has already arrived, the player is
     * initialised at once; otherwise the getRoomData callback does it.
     */
    public void setPlayerView(PlayerView playerView) {
        if (null != mPlayer) {
            mPlayer.release();
        }
        if (null != mRoomDataLooper) {
            mRoomDataLooper.stopPolling();
        }
        mPlayerView = playerView;
        FusionPlayer player = new FusionPlayer(mContext, mPlayerView);
        player.setEventBus(mEventBus);
        mPlayer = player;
        mPlayerModel = mPlayer.getPlayerModel();
        // 初始化播放器
        if (mRoomData != null && mExchangedToken != null) {
            Log.d(TAG, "setPlayerView:  has mExchangedToken");
            initPlayer(mActivityId, mExchangedToken, mRoomData);
        }
    }

    public void start() {
        // Loading is scheduled before the request, so a slow request shows it after one second.
        mHandler.postDelayed(mDelayLoadingRunnable, DELAY_TIME);

        // One callback serves both authentication variants. A response whose Result.status is true
        // supplies Result.token, which is used as the exchanged token for getRoomData.
        ServiceApi.ResultCallback<String> callback = new ServiceApi.ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject object = jsonObject.optJSONObject("Result");
                    // A missing "Result" object counts as status false and ends in the
                    // "authentication failed!" branch with code 0.
                    boolean status = null != object && object.optBoolean("status");
                    if (status) {
                        String exchangedToken = object.optString("token");

                        ServiceApi.getRoomData(mActivityId, exchangedToken, new ServiceApi.ResultCallback<String>() {
                            @Override
                            public void onSuccess(String roomResult) {
                                try {
                                    JSONObject jsonObject = new JSONObject(roomResult);
                                    JSONObject object = jsonObject.optJSONObject("Result");
                                    if (object != null) {
                                        JSONObject basicData = object.optJSONObject("Basic");
                                        if (basicData != null) {
                                            // Rooms limited to the "pc" page type are rejected.
                                            // For example, Basic {IsPageLimitEnable: 1,
                                            // PageLimitType: "pc"} reports code 1 and stores
                                            // nothing, so a later setPlayerView will not
                                            // initialise either.
                                            if (basicData.optInt("IsPageLimitEnable") == 1 && "pc".equals(basicData.optString("PageLimitType"))) {
                                                removeAndHideLoading();
                                                mListener.onGetRoomDataFailed(1, "room limit only pc!");
                                                return;
                                            }

                                            // Stored before the closeRoom check, so the data is
                                            // kept even when this response is dropped.
                                            mRoomData = object;
                                            mExchangedToken = exchangedToken;

                                            // 可在请求 getRoomData 接口过程中调用 closeRoom 回收资源
                                            if (mIsCloseRoom) {
                                                // Clearing the flag makes the close cancel only this
                                                // one response; the listener gets neither success
                                                // nor failure.
                                                mIsCloseRoom = false;
                                                return;
                                            }

                                            // Without a view, initialisation waits for
                                            // setPlayerView, but the listener is still told of
                                            // success.
                                            if (null != mPlayerView) {
                                                // 初始化播放器
                                                initPlayer(mActivityId, exchangedToken, object);
                                            }

                                            mListener.onGetRoomDataSuccess(object);
                                            removeAndHideLoading();
                                            return;
                                        }
                                    }

                                    // Reached when "Result" or "Basic" is missing, and reported as
                                    // code 0.
                                    Log.e(TAG, "error: get room data failed!");
                                    removeAndHideLoading();
                                    mListener.onGetRoomDataFailed(0, "get room data failed!");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    removeAndHideLoading();
                                    // A malformed room response is reported as code 1 with the
                                    // parser's message.
                                    mListener.onGetRoomDataFailed(1, e.getLocalizedMessage());
                                }
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                Log.e(TAG, "error: get room data failed!");
                                removeAndHideLoading();
                                mListener.onGetRoomDataFailed(code, msg);
                                Logger.onEvent("sdk_player_error");
                            }
                        });
                    } else {
                        // When authentication returns status false, the loading layout is hidden,
                        // the listener is notified with code 0 and an event is logged.
                        removeAndHideLoading();
                        mListener.onGetRoomDataFailed(0, "authentication failed!");
                        Logger.onEvent("sdk_player_error");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    removeAndHideLoading();
                    mListener.onGetRoomDataFailed(1, e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.i(TAG, "onFailed: ");
                removeAndHideLoading();
                mListener.onGetRoomDataFailed(code, msg);
                Logger.onEvent("sdk_player_error");
            }
        };

        // Mode 2 selects authenticationV2 and any other mode uses authentication; both feed the
        // same callback.
        if (CustomSettings.Holder.mSettings.getMode() == 2) {
            ServiceApi.authenticationV2(mActivityId, mToken, callback);
        } else {
            ServiceApi.authentication(mActivityId, mToken, callback);
        }
    }

    /**
     * Needs mPlayerModel, so it runs only after setPlayerView. It can run more than once, and
     * registration is guarded because EventBus throws when the same subscriber is registered
     * twice.
     */
    private void initPlayer(long activityId, String exchangedToken, JSONObject roomData) {
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }

        mServiceApi = new ServiceApi(roomData, activityId, exchangedToken);
        mServiceApi.setEventBus(mEventBus);
        // "unfinished_start_play" is logged before the model is filled, and "start_play" after it,
        // with the model's status value.
        mServiceApi.eventLog("unfinished_start_play", 0, 0);
        mPlayerModel.setData(roomData);

        // On a mobile connection the model is flagged as non-WIFI and shows its cover image.
        if (NetUtil.getNetWorkState(mContext) == NetUtil.NetType.NETWORK_MOBILE) {
            mPlayerModel.setNonWIFI(true);
            mPlayerModel.setCoverImageShow(true);
        }
        mServiceApi.eventLog("start_play", 0, mPlayerModel.getStatus().value);

        // The polling looper gets the room's "TTL" value, which is 0 when the key is absent.
        mRoomDataLooper = new RoomDataLooper(roomData.optInt("TTL"), activityId, exchangedToken);
        mRoomDataLooper.setEventBus(mEventBus);
        // Both helpers check their field for null first, so a later initPlayer call reuses the
        // existing receiver and timer.
        startNetworkListen();
        startPostEventLogEveryMinutes();

        mAudioFocusManager = new AudioFocusManager(mContext, mPlayerModel);
    }

    private void startPostEventLogEveryMinutes() {
        // The timer fires at once (delay 0) and then every 60000 ms on its own background thread,
        // not the main thread.
        if (null == mReportTimer) {
            mReportTimer = new Timer();
            mReportTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Fields are copied to locals so that destroy() nulling them on the main
                    // thread cannot make them null between the check and the use.
                    ServiceApi serviceApi = mServiceApi;
                    FusionPlayer player = mPlayer;
                    FusionPlayerModel playerModel = mPlayerModel;
                    if (null != serviceApi && null != player && null != playerModel) {
                        serviceApi.eventLog("playing", player.isPlaying() ? 1 : 0, playerModel.getStatus().value);
                    }
                }
            }, 0, 60000);
        }
    }

    public void closeRoom() {
        // Set first so that a getRoomData response arriving later is dropped in start()'s
        // callback.
        mIsCloseRoom = true;
        mHandler.removeCallbacks(mDelayLoadingRunnable);
        if (null != mPlayerModel) {
            if (mPlayerModel.isIsPlaying()) {
                mPlayerModel.setIsPlaying(false);
            }

            if (null != mServiceApi) {
                // mPlayer is used without a check because setPlayerView assigns mPlayer and
                // mPlayerModel together.
                mServiceApi.eventLog("end_play", mPlayer.isPlaying() ? 0 : 1, mPlayerModel.getStatus().value);
            }
            mPlayer.release();
        }

        if (null != mRoomDataLooper) {
            mRoomDataLooper.stopPolling();
        }
        // mEventBus is null here if destroy has already run.
        if (null != mEventBus && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
        if (null != mReportTimer) {
            mReportTimer.cancel();
        }
        // The receiver is set only in startNetworkListen, right after registration, so a non-null
        // field means it is registered.
        if (null != mNetBroadcastReceiver) {
            mContext.unregisterReceiver(mNetBroadcastReceiver);
        }
        // destroy comes last so the steps above can still use the fields it clears.
        destroy();
    }

    /**
     * MAIN thread mode delivers on the main thread even when a message is posted from a timer or
     * network thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageWrapper messageWrapper) {
        // Messages that arrive before setPlayerView or after destroy are ignored.
        if (null == mPlayerModel) {
            return;
        }
        switch (messageWrapper.mCode) {
            case POLLING_DATA:
                Log.d(TAG, "polled data");
                FusionPlayerModel playerModel = mPlayerModel;
                if (null != playerModel) {
                    JSONObject jsonObject = null;
                    try {
                        // POLLING_DATA carries the raw response text. Malformed JSON or a missing
                        // "Result" leaves jsonObject null, and the poll is ignored.
                        jsonObject = new JSONObject((String) messageWrapper.mData);
                        jsonObject = jsonObject.optJSONObject("Result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObject == null) {
                        return;
                    }
                    playerModel.setData(jsonObject);
                    if (null != mServiceApi) {
                        mServiceApi.setConfig(jsonObject);
                    }
                    // mCurrentStatus starts at -1, so the first successful poll always notifies.
                    // For example, a move from LIVE to PLAYBACK calls liveRoomStatusChange with
                    // PLAYBACK's value, then playerStatusChange(1) if playback autoplay is on,
                    // otherwise 0.
                    if (playerModel.getStatus().value != mCurrentStatus) {
                        mCurrentStatus = playerModel.getStatus().value;
                        mListener.liveRoomStatusChange(playerModel.getStatus().value);
                        if (mCurrentStatus == FusionPlayerModel.PlayStatus.LIVE.value || CustomSettings.Holder.mSettings.isPlayBackAutoPlay()) {
                            mListener.playerStatusChange(1);
                        } else {
                            mListener.playerStatusChange(0);
                        }
                    }
                }
                break;
            case FULL_SCREEN:
                onClickFullScreen();
                break;
            case SHOW_SPEED_DIALOG:
                onSpeedButtonDidTouch();
                break;
            case USER_REPLAY:
                onReplayButtonDidTouch();
                break;
            case PlAY_COMPLETION:
                if (null != mPlayerModel) {
                    // The data is a Boolean, and only true acts: PLAYBACK shows the replay view,
                    // FORE_SHOW marks the fore-show as complete, and any other status does
                    // nothing.
                    boolean isCompletion = (boolean) messageWrapper.mData;
                    if (isCompletion) {
                        if (mPlayerModel.getStatus() == FusionPlayerModel.PlayStatus.PLAYBACK) {
                            mPlayerModel.showReplayView();
                        } else if (mPlayerModel.getStatus() == FusionPlayerModel.PlayStatus.FORE_SHOW) {
                            mPlayerModel.setForeShowComplete(true);
                        }
                    }
                }

                break;
            case PLAY_OR_PAUSE:
                // The data is the new playing state; audio focus is requested or released only
                // when the settings enable audio management.
                boolean playing = (boolean) messageWrapper.mData;
                if (CustomSettings.Holder.mSettings.isAudioManage()) {
                    if (null != mAudioFocusManager) {
                        if (playing) {
                            mAudioFocusManager.requestAudioFocus();
                        } else {
                            mAudioFocusManager.releaseAudioFocus();
                        }
                    }
                }

                if (null != mListener) {
                    mListener.playerStatusChange(playing ? 1 : 0);
                }

                break;
            case STATUS_CHANGED:
                // Logs "status_switch" with 1 or 0 for playing and the model's current status
                // value.
                if (null != mServiceApi && null != mPlayerModel && null != mPlayer) {
                    mServiceApi.eventLog("status_switch",
                            mPlayer.isPlaying() ? 1 : 0,
                            mPlayerModel.getStatus().value);
                }
                break;
            default:

                break;
        }

    }

    public void adjustPlayer(int screen, int margin, int height, int width) {
        // Only SCREEN_ORIENTATION_LANDSCAPE counts as full screen; any other orientation constant
        // is treated as not full screen.
        boolean isFullScreen = screen == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        mPlayerModel.setFullScreen(isFullScreen);

        // Needs setPlayerView first, and assumes the bars sit in a FrameLayout and the player view
        // has margin layout params.
        FrameLayout.LayoutParams topBarLayoutParams = (FrameLayout.LayoutParams) mPlayerView.getTopBar().getLayoutParams();
        FrameLayout.LayoutParams bottomBarLayoutParams = (FrameLayout.LayoutParams) mPlayerView.getBottomBar().getLayoutParams();

        // Both bars are 50 dp high in full screen and 44 dp otherwise, converted to pixels for
        // this context.
        topBarLayoutParams.height = bottomBarLayoutParams.height = (int) UIUtil.dip2px(mContext, isFullScreen ? 50 : 44);
        mPlayerView.getTopBar().setLayoutParams(topBarLayoutParams);
        mPlayerView.getBottomBar().setLayoutParams(bottomBarLayoutParams);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mPlayerView.getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.height = height;
        params.width = width;
        mPlayerView.setLayoutParams(params);

    }

    public void onClickFullScreen() {
        mListener.onFullScreenChange();
    }

    public void onSpeedButtonDidTouch() {
        mListener.onSpeedButtonDidTouch();
    }

    public void onReplayButtonDidTouch() {
        mListener.onReplayButtonDidTouch();
    }

    public void setListener(ITVULiveRoomServerListener listener) {
        this.mListener = listener;
    }

    public void play() {
        // Does nothing if playback is already running or the video has ended. Video players go
        // through onClickPlayerView, others through playOrPauseVideo.
        if (mPlayer != null && null != mPlayerModel && !mPlayerModel.isIsPlaying()) {
            if (mPlayerModel.isVideoEnd()) {
                return;
            }
            if (mPlayer.mIsVideo) {
                mPlayerModel.onClickPlayerView(null);
            } else {
                mPlayerModel.playOrPauseVideo(null);
            }

        }
    }

    public void pause() {
        // Shows the control bar before the same model calls that play() uses, so pausing leaves
        // the controls visible.
        if (mPlayer != null && mPlayerModel.isIsPlaying()) {
            if (mPlayer.mIsVideo) {
                mPlayerModel.setControlBarVisible(true);
                mPlayerModel.onClickPlayerView(null);
            } else {
                mPlayerModel.setControlBarVisible(true);
                mPlayerModel.playOrPauseVideo(null);
            }
        }
    }

    public ServiceApi getServiceApi() {
        return mServiceApi;
    }

    /**
     * Last room status passed to the listener; -1 means nothing has been reported yet.
     */
    private int mCurrentStatus = -1;

    /**
     * Pauses the player directly and hides the control bar, unlike pause(), which shows it.
     */
    public void pauseWithOutBar() {
        if (mPlayer != null && mPlayerModel.isIsPlaying()) {
            mPlayer.pause();
            mPlayerModel.setIsPlaying(false);
            if (mPlayerModel.mControlBarVisible) {
                mPlayerModel.setControlBarVisible(false);
            }
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED; false without a ConnectivityManager
     * or network list.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo networkInfo : info) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public FusionPlayerModel getPlayerModel() {
        return mPlayerModel;
    }

    private void startNetworkListen() {
        // Registered only once per field value, for connectivity change broadcasts on the given
        // context.
        if (mNetBroadcastReceiver == null) {
            mNetBroadcastReceiver = new NetBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.registerReceiver(mNetBroadcastReceiver, filter);
            mNetBroadcastReceiver.setNetEvent(this);
        }
    }

    @Override
    public void onNetChange(NetUtil.NetType netType) {
        // When fore-show autoplay is forced and the fore-show has finished, network changes are
        // ignored completely, and mCurrentNetType is not updated.
        if (CustomSettings.Holder.mSettings.isForceShowAutoPlay() && null != mPlayerModel) {
            if (mPlayerModel.isForeShowComplete() && mPlayerModel.getStatus() == FusionPlayerModel.PlayStatus.FORE_SHOW) {
                return;
            }
        }

        // Recovery runs when the last type was NETWORK_NONE and the new type differs. If the model
        // shows a network error and a connection is up, the error is cleared and playback
        // restarts.
        if (mCurrentNetType == NetUtil.NetType.NETWORK_NONE) {
            if (netType != mCurrentNetType) {
                Log.i("RoomService", "net recovery");
                if (null != mPlayerModel) {
                    if (mPlayerModel.isNetworkError() && isNetworkAvailable(mContext)) {
                        mPlayerModel.setNetworkError(false);
                        mPlayer.play();
                    }
                }
            }
        }
        switch (netType) {
            case NETWORK_MOBILE:
                if (null != mPlayerModel) {
                    // The non-WIFI flag is set only on a change into mobile: WIFI to MOBILE sets
                    // it, MOBILE to MOBILE does not.
                    if (mCurrentNetType != netType) {
                        mPlayerModel.setNonWIFI(true);
                    }
                }
                break;
            default:
                break;
        }
        // Stored last, so both checks above compare against the previous type.
        mCurrentNetType = netType;
    }

    /**
     * Resumes room-data polling and then playback, mirroring onPause, which stops polling and
     * pauses with the control bar shown.
     */
    public void onResume() {
        if (null != mRoomDataLooper) {
            mRoomDataLooper.continuePolling();
        }
        play();
    }

    public void onPause() {
        if (null != mRoomDataLooper) {
            mRoomDataLooper.stopPolling();
        }
        pause();
    }

    public EventBus getEventBus() {
        return mEventBus;
    }
}
