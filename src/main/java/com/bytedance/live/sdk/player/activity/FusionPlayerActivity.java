/*
 * Runs a live room player screen. It first shows a loading layout, then checks the activityId and
 * token extras and starts a TVULiveRoomServer. When room data arrives, initRoom swaps in the
 * data-bound player layout and builds the comment, menu and page ad models and a CommentLooper,
 * all sharing the room server's EventBus. The activity then registers itself, so onReceiveMessage
 * handles each bus message by its code on the main thread. Failures open ErrorPageActivity and
 * finish this one, and onDestroy releases whatever was actually created.
 */
package com.bytedance.live.sdk.player.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bytedance.live.sdk.R;
import com.bytedance.live.sdk.databinding.TvuExpendedTopCommentBinding;
import com.bytedance.live.sdk.databinding.TvuLivePlayerLayoutBinding;
import com.bytedance.live.sdk.player.CommentLooper;
import com.bytedance.live.sdk.player.CustomSettings;
import com.bytedance.live.sdk.player.ServiceApi;
import com.bytedance.live.sdk.player.TVULiveRoomServer;
import com.bytedance.live.sdk.player.adapter.ViewPagerAdapter;
import com.bytedance.live.sdk.player.dialog.AdContainerDialog;
import com.bytedance.live.sdk.player.dialog.InputNicknameDialog;
import com.bytedance.live.sdk.player.listener.ITVULiveRoomServerListener;
import com.bytedance.live.sdk.player.model.CommentModel;
import com.bytedance.live.sdk.player.model.MenuPagerModel;
import com.bytedance.live.sdk.player.model.PageCenterAdModel;
import com.bytedance.live.sdk.player.view.PlayerView;
import com.bytedance.live.sdk.player.wrapper.MessageWrapper;
import com.bytedance.live.sdk.util.UIUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FusionPlayerActivity extends AppCompatActivity {

    private static final String TAG = "FusionPlayerActivity";
    /**
     * Created in onCreate only when both extras are valid, so it stays null on the error path;
     * onDestroy checks for that.
     */
    private TVULiveRoomServer mRoomServer;
    /**
     * Taken from the room server in initRoom, so it is null until room data has loaded.
     */
    private EventBus mEventBus;
    /**
     * Set in initRoom when the loading layout is replaced; bus handlers use it without null checks
     * because registration happens after it is set.
     */
    private TvuLivePlayerLayoutBinding mBinding;
    private CommentLooper mCommentLooper;
    /**
     * Set just before initRoom runs; onDestroy uses it to decide whether this activity was
     * registered on the bus.
     */
    private boolean mRoomOpenSuccess;
    /**
     * Cap on the total number of history comments requested; it stays effectively unlimited until
     * SEARCH_COMMENT reads a non-zero configured total.
     */
    private int mHistoryMaxCommentCount = Integer.MAX_VALUE;
    /**
     * Running total of counts requested, added before each request finishes, so it counts what was
     * asked for, not what came back.
     */
    private int mHistoryCommentCount;
    /**
     * Paging cursor for older comments; -1 means not yet seeded. It is seeded from the looper's
     * first comment id, then moved to the last MsgId of each page that arrives.
     */
    private long mOldestCommentId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置一个loading界面
        setContentView(R.layout.tvu_player_loading);
        ImageView img = (ImageView)findViewById(R.id.player_loading_img);
        // A custom transition drawable, if configured, replaces the loading image's background;
        // otherwise the layout's default stays.
        Drawable drawable = CustomSettings.Holder.mSettings.getTransitionPage();
        if(drawable != null){
            img.setBackground(drawable);
        }

        Intent intent = getIntent();
        // -1 is the default, which marks a missing activityId.
        long activityId = intent.getLongExtra("activityId", -1);
        String openId = intent.getStringExtra("token");

        // Needs both a non-empty token and an activityId. Otherwise onError opens the error page,
        // and the return skips the listener and start(), leaving mRoomServer null.
        if(!TextUtils.isEmpty(openId) && activityId != -1){
            mRoomServer = new TVULiveRoomServer(this, activityId, openId);
        }else{
            onError(0);
            return;
        }

        mRoomServer.setListener(new ITVULiveRoomServerListener() {
            @Override
            public void liveRoomStatusChange(int status) {

            }

            @Override
            public void playerStatusChange(int status) {

            }

            @Override
            public void onGetRoomDataFailed(int errorType, String errorMsg) {
                // Any failure in loading room data leaves this screen and passes the error type
                // on.
                onError(errorType);
            }

            @Override
            public void onGetRoomDataSuccess(JSONObject result) {
                mRoomOpenSuccess = true;

                initRoom(result);
            }

            @Override
            public void onFullScreenChange() {
                // Toggles orientation. Portrait switches to fullscreen landscape; any other
                // requested orientation, including an unspecified one, falls to the else branch
                // and returns to portrait.
                if(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == getRequestedOrientation()){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(attrs);
                    //视频全屏播放时,headbar不可见
                    mBinding.headBar.setVisibility(View.GONE);
                    // In landscape the player gets match-parent values for both size arguments and
                    // 0 for the second argument.
                    mRoomServer.adjustPlayer(getRequestedOrientation(), 0, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                }else{
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().setAttributes(attrs);
                    // Going back to portrait also clears FLAG_LAYOUT_NO_LIMITS as well as the
                    // fullscreen flag.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    //视频缩小时,headbar可见
                    mBinding.headBar.setVisibility(View.VISIBLE);
                    // In portrait the player gets 12dp and 200dp, converted to pixels through
                    // dip2px, along with match-parent.
                    mRoomServer.adjustPlayer(getRequestedOrientation(), (int)UIUtil.dip2px(getBaseContext(), 12), (int)UIUtil.dip2px(getBaseContext(), 200), WindowManager.LayoutParams.MATCH_PARENT);
                }
            }

            @Override
            public void onSpeedButtonDidTouch() {

            }

            @Override
            public void onReplayButtonDidTouch() {

            }
        });
        mRoomServer.start();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Each resource is null-checked because the error path in onCreate returns before any of
        // them exists.
        if(mRoomServer != null){
            mRoomServer.closeRoom();
        }
        if(mCommentLooper != null){
            mCommentLooper.stopPolling();
        }
        if(mBinding != null && mBinding.getPageCenterAdModel() != null){
            mBinding.getPageCenterAdModel().release();
        }
        super.onDestroy();
        // Unregisters only when initRoom ran, since registration happens there and mEventBus stays
        // null otherwise.
        if(mRoomOpenSuccess && mEventBus != null){
            mEventBus.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageWrapper message){
        mRoomServer.getPlayerModel();
        switch (message.mCode){
            case VIDEO_PREPARED:
                //视频准备完毕
                Log.d(TAG, "video prepared");
                break;
            case VIDEO_STATUS_EXCEPTION:
                // For this code, mData carries the message text as a String.
                Toast.makeText(this, (String)message.mData, Toast.LENGTH_SHORT).show();
                break;
            case COMMENT_SEND:
                if(mCommentLooper != null) {
                    mCommentLooper.requestComment();
                }
                break;
            case POLLING_COMMENT:
                // For this code, mData is already a JSONObject, and it goes straight to the
                // comment model.
                JSONObject msg = (JSONObject) message.mData;
                mBinding.getCommentModel().setComments(msg);
                break;
            case POLLING_DATA:
                JSONObject json = null;
                // The String payload is parsed and its Result object taken. A parse failure or a
                // missing Result leaves json null, so the code shows a toast and returns, and none
                // of the three models is updated.
                try {
                    json = new JSONObject((String) message.mData);
                    json = json.optJSONObject("Result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json == null) {
                    Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The same Result object feeds the comment configuration, the menu pages and the
                // ad list.
                mBinding.getCommentModel().setCommentConfig(json);
                mBinding.getMenuPagerModel().setCommentPages(json);
                mBinding.getPageCenterAdModel().updateAds(json);
                break;
            case SEARCH_COMMENT:
                // A non-zero configured total overrides the cap each time; zero keeps the current
                // cap.
                if(CustomSettings.Holder.mSettings.getPullHistoryCommentTotalCount() != 0){
                    mHistoryMaxCommentCount = CustomSettings.Holder.mSettings.getPullHistoryCommentTotalCount();
                }
                // Example: cap 50 with 40 already requested gives remaining 10. A pull setting of
                // 0 falls back to 20, and min(20, 10) = 10, so the total reaches 50 and the next
                // SEARCH_COMMENT only shows the limit toast.
                int remaining = mHistoryMaxCommentCount - mHistoryCommentCount;
                if(remaining <= 0){
                    Toast.makeText(this, "拉取历史评论已经达到上限", Toast.LENGTH_SHORT).show();
                    return;
                }
                int pullCount = CustomSettings.Holder.mSettings.getPullCommentCount();
                if(pullCount == 0){
                    pullCount = 20;
                }
                pullCount = Math.min(pullCount, remaining);
                // Counted before the request is sent, so failed or empty responses still use up
                // the quota.
                mHistoryCommentCount += pullCount;
                // The first history request starts from the looper's first comment id; later ones
                // use the cursor set in onSuccess.
                if(mOldestCommentId < 0){
                    mOldestCommentId = mCommentLooper.firstCommentId();
                }
                // An effectively final copy is needed for capture by the anonymous callback.
                int finalPullCount = pullCount;
                mRoomServer.getServiceApi().requestOldComments(mOldestCommentId, finalPullCount, new ServiceApi.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject json = new JSONObject(data);
                            json = json.optJSONObject("Result");
                            // A missing Result or Data, or an empty page, ends silently and leaves
                            // the cursor unchanged.
                            JSONArray array = json == null ? null : json.optJSONArray("Data");
                            if(array == null || array.length() == 0){
                                return;
                            }
                            // The next request starts from the Common.MsgId of the last element in
                            // this page.
                            mOldestCommentId = array.getJSONObject(array.length() - 1).optJSONObject("Common").optLong("MsgId");
                            if(mEventBus != null){
                                // The page is posted back onto the bus rather than applied here,
                                // so the MAIN-thread subscriber below updates the comment model on
                                // the main thread whatever thread this callback runs on.
                                mEventBus.post(new MessageWrapper(MessageWrapper.Code.SEARCHED_COMMENT, array));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        Log.d(TAG, "search comment fail: errCode: " + errCode + ", errMsg: " + errMsg);
                    }
                });
                break;
            case SEARCHED_COMMENT:
                Log.d(TAG, "searched comment");
                // Older comments are appended to the comment model through addOldComments.
                mBinding.getCommentModel().addOldComments((JSONArray) message.mData);
                break;
            // A thumb on a regular comment is mirrored into the hot adapter; the next case mirrors
            // a hot-comment thumb into the common adapter. Each Pair holds a Long and a Boolean.
            case ON_THUMB_COMMENT:
                Pair<Long, Boolean> pair = (Pair<Long, Boolean>) message.mData;
                mBinding.getCommentModel().getHotAdapter().onCommentThumbed(pair.first, pair.second);
                break;
            case ON_THUMB_HOT_COMMENT:
                Pair<Long, Boolean> pair2 = (Pair<Long, Boolean>) message.mData;
                mBinding.getCommentModel().getCommonAdapter().onCommentThumbed(pair2.first, pair2.second);
                break;
            case SHOW_EXPENDED_TOP_COMMENT:
                // A bottom-anchored dialog shows the expanded top comment. It binds the same
                // CommentModel and CustomSettings instances as the main layout, so it shows live
                // model data.
                Dialog dialog = new Dialog(this, R.style.BottomDialog);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                TvuExpendedTopCommentBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.tvu_expended_top_comment, null, false);
                View dview = binding.getRoot();
                dialog.setContentView(dview);
                binding.setCommentModel(mBinding.getCommentModel());
                binding.setCustomSettings(mBinding.getCustomSettings());
                WindowManager.LayoutParams params = window.getAttributes();
                params.x = 0;
                params.y = 0;
                params.width = getResources().getDisplayMetrics().widthPixels;
                int expendHeight = CustomSettings.Holder.mSettings.getTopCommentDialogHeight();
                // Full screen width; the height is the configured dp value, or 400dp when the
                // setting is 0, converted through dip2px.
                params.height = (int) UIUtil.dip2px(getBaseContext(), expendHeight != 0 ? expendHeight : 400);

                window.setAttributes(params);

                dview.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The analytics click tracking runs after the dialog is dismissed.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                dialog.show();
                break;
            case SHOW_REGISTER_DIALOG:
                // For this code, mData is the callback the nickname dialog calls on confirm.
                InputNicknameDialog nicknameDialog = new InputNicknameDialog(this, mBinding.getCommentModel(), (InputNicknameDialog.ConfirmCallback) message.mData);
                nicknameDialog.show();
                break;
            case OPEN_BROWSER:
                // When floating page ads are enabled, the URL in mData opens in an in-app
                // AdContainerDialog; otherwise an ACTION_VIEW intent hands it to an external
                // handler.
                if(mBinding.getPageCenterAdModel().isPageAdFloatingEnable()) {
                    AdContainerDialog adDialog = new AdContainerDialog(this, (String) message.mData);
                    adDialog.show();
                }else{
                    Uri uri = Uri.parse((String) message.mData);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The View parameter matches the signature of a layout onClick handler; it just closes the
     * screen.
     */
    public void exit(View view) {
        finish();
    }

    /**
     * EditText失去焦点实现
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On any touch, a focused EditText that has a tag loses focus and the soft keyboard is
        // hidden; untagged EditTexts keep focus. The event is then dispatched as usual.
        View v = getCurrentFocus();
        if (v instanceof EditText && null != v.getTag() ) {
            v.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initRoom(JSONObject result){
        // The bus must be fetched first, because every model below and the looper are given it.
        mEventBus = mRoomServer.getEventBus();
        //初始化布局
        mBinding = DataBindingUtil.setContentView(this, R.layout.tvu_live_player_layout);

        //初始化视频播放控件
        PlayerView playerView = (PlayerView)findViewById(R.id.player_view);
        // findViewById only works after setContentView has replaced the loading layout.
        mRoomServer.setPlayerView(playerView);

        //播放器数据
        mBinding.setPlayerModel(mRoomServer.getPlayerModel());

        //开发者自定义入口
        mBinding.setCustomSettings(CustomSettings.Holder.mSettings);

        //评论初始化
        CommentModel commentModel = new CommentModel(result, mRoomServer.getServiceApi());
        commentModel.setEventBus(mEventBus);
        mBinding.setCommentModel(commentModel);
        // The comment pager's adapter is built from the same CommentModel that the binding holds.
        mBinding.commentLayout.commentPager.setAdapter(new ViewPagerAdapter(commentModel, this));

        //菜单页
        MenuPagerModel menuPagerModel = new MenuPagerModel(result);
        mBinding.setMenuPagerModel(menuPagerModel);

        //页面广告
        PageCenterAdModel pageAdModel = new PageCenterAdModel(result, mBinding.pageAds);
        pageAdModel.setEventBus(mEventBus);
        // The ad views are initialized only when the model built a pager adapter.
        if(pageAdModel.getAdsPagerAdapter() != null){
            pageAdModel.getAdsPagerAdapter().initAdView();
        }
        mBinding.setPageCenterAdModel(pageAdModel);
        // The ad model also listens for page changes on the ads pager.
        mBinding.pageAds.addOnPageChangeListener(pageAdModel);

        //评论轮询器
        mCommentLooper = new CommentLooper(mRoomServer.getServiceApi());
        mCommentLooper.setEventBus(mEventBus);

        // Registered last, so no bus message reaches onReceiveMessage before the binding, the
        // models and the looper exist.
        mEventBus.register(this);
    }

    private void onError(int errorType) {
        // The error type goes to ErrorPageActivity as the "ErrorType" extra, and finish() removes
        // this screen from the back stack.
        Intent intent = new Intent(this, ErrorPageActivity.class);
        intent.putExtra("ErrorType", errorType);
        startActivity(intent);
        finish();
    }

}
