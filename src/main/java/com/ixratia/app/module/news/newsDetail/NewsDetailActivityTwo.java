/*
 * Shows an article as a RecyclerView list whose rows come from NewsDetailAdapterTwo. A presenter
 * is given the article id from the launch intent and then loads the content. The activity also
 * drives the article's audio: it builds a one-item play list for KrAudioPlayer, using a completed
 * local download when one exists and a stream otherwise, and it starts downloads. Two broadcast
 * receivers registered in initView, one for player errors and one for download updates, are
 * unregistered in onDestroy, which also destroys the article web view. A settings dialog opened
 * from the toolbar calls settingsCallback to change screen brightness and article font size.
 */
package com.ixratia.app.module.news.newsDetail;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixratia.data.db.AudioDatabase;
import com.ixratia.app.R;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.core.storage.prefs.NewsFontStore;
import com.ixratia.app.base.list.activity.BaseListActivity;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AudioDetail;
import com.ixratia.app.entity.AudioInfo;
import com.ixratia.app.entity.NewsDetailFontType;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.news.newsDetail.holder.ArticleContentHolder;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.ui.callback.NewsDetailSettingsCallback;
import com.ixratia.app.ui.dialog.MsgDialog;
import com.ixratia.app.ui.dialog.NewsDetailMoreDialog;
import com.ixratia.app.ui.widget.WrapContentLinearLayoutManager;
import com.ixratia.app.utils.BrightnessUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DeviceUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.aspsine.multithreaddownload.f;
import com.ixratia.app.widget.Logger;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.io.File;
import java.util.ArrayList;

public class NewsDetailActivityTwo extends BaseListActivity<CommonItem> implements View.OnClickListener, AudioView,
        NewsDetailView {

    /**
     * Intent extra key for the article id; instance() writes it and loadArticle() reads it.
     */
    public static final String EXTRA_ID = "id";
    protected NewsDetailPresenter presenter;
    @BindView(R.id.recyclerView) protected RecyclerView mRecyclerView;
    @Nullable @BindView(R.id.iv_news_detail_tab_like) ImageView iv_news_detail_tab_like;
    // 页面底部的音频条；这些页面没有时为 null
    @Nullable protected View audioView;
    /**
     * Parsed in initAudio and compared with the player's current audio id to tell whether this
     * article's audio is the one playing.
     */
    private int audioId;
    /**
     * Set once prepareAudio has handed this article's audio to the player, so later play taps only
     * toggle instead of resetting the player again.
     */
    private boolean audioLoaded;
    private MsgDialog msgDialog;
    /**
     * Received in initAudio; prepareAudio and downloadAudio do nothing while it is null.
     */
    private AudioDetail audioDetail;

    @Override
    protected BaseRefreshLoadMoreAdapter createAdapter() {
        return newAdapter();
    }

    /**
     * Receives choices from NewsDetailMoreDialog: brightness goes to both the system setting and
     * this window, and the font type is saved and pushed into the article page.
     */
    NewsDetailSettingsCallback settingsCallback = new NewsDetailSettingsCallback() {

        @Override
        public void screenBrightness(int brightness) {
            // Without permission to write system settings, the user is sent to the system screen
            // to grant it, and the brightness stays unchanged this time.
            if (DeviceUtils.canWriteSystemSettings()) {
                // Automatic mode is switched off first so that the manual value written next takes
                // effect.
                if (BrightnessUtils.isAutoBrightness(NewsDetailActivityTwo.this)) {
                    BrightnessUtils.stopAutoBrightness(NewsDetailActivityTwo.this);
                }
                BrightnessUtils.setBrightness(NewsDetailActivityTwo.this, brightness);
                // The value is read back from the system rather than taken from the argument, so
                // the window matches what was actually stored; -1 is returned if the setting is
                // absent.
                int brightnessValue = Settings.System.getInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, -1);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Maps the 0–255 system range to the window's 0–1 range, e.g. 128 / 255 ≈ 0.502; a
                // read-back of -1 gives a negative fraction, which leaves the window brightness
                // untouched.
                float f = brightnessValue / 255.0f;
                if (f > 0 && f <= 1) {
                    lp.screenBrightness = f;
                }
                getWindow().setAttributes(lp);
            } else {
                requestWriteSettings();
            }

        }

        @TargetApi(23)
        private void requestWriteSettings() {
            ToastUtils.showMessage(R.string.system_manage_write_settings);
            // Opens the system screen where this package, identified by its package: URI, can be
            // granted permission to modify system settings.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }

        @Override
        public void font(NewsDetailFontType type) {
            // Does nothing when the chosen type is already stored; when there is no web view yet
            // it returns before saving, so the stored type stays unchanged.
            if (NewsFontStore.getNewsFontType() != type) {
                if (getWebView() == null) {
                    return;
                }
                NewsFontStore.saveNewsFontType(type);
                // Calls the page's own setContentFontSize function through a javascript: URL,
                // which resizes the loaded text without reloading the page.
                getWebView().loadUrl("javascript:setContentFontSize('" + BrightnessUtils.getNewsDetailSize() + "')");
            }
        }
    };

    public static Intent instance(Context context, String id) {
        return new Intent(context, NewsDetailActivityTwo.class).putExtra(EXTRA_ID, id);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_news_detail_two;
    }

    protected NewsDetailAdapterTwo newAdapter() {
        // Passes this activity as the click listener, with load-more turned off.
        return new NewsDetailAdapterTwo(this, this, false);
    }

    @Override
    public void transparent() {
        StatusBarUtils.statusBarBgTransparent(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //播放器 Service 播放出现问题广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixratia.app.error");
        registerReceiver(errorReceiver, intentFilter);
        //设置音频下载的广播接收器
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("com.ixratia.app:action_download_broad_cast");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, intentFilter1);

        setupRecyclerView();
    }

    protected void setupRecyclerView() {
        // If there is no adapter, nothing is wired and presenter stays null; onDestroy checks for
        // that.
        if (adapter != null) {
            // The adapter's error row retries by restarting the presenter.
            adapter.setOnErrorListener(() -> onRetryClick(mRecyclerView));
            mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setAdapter(adapter);
            // Subclass hook for reading extra data; it runs before the presenter exists.
            initExtra();
            // presenter
            presenter = createPresenter();
            // Attaching before loadArticle means the presenter already has this view when start()
            // delivers results.
            presenter.attachView(this);
            loadArticle();
        }
    }

    /**
     * Restarts loading with the id already set on the presenter; the intent is not read again.
     */
    void onRetryClick(View v) {
        presenter.start();
    }

    protected NewsDetailPresenter createPresenter() {
        return new NewsDetailPresenter();
    }

    protected void initExtra() {
    }

    protected void loadArticle() {
        // A missing extra gives a null id, which is passed to the presenter unchanged.
        String id = getIntent().getStringExtra(EXTRA_ID);
        presenter.setId(id);
        //加载数据
        presenter.start();
    }

    BroadcastReceiver errorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ixratia.app.error".equals(intent.getAction())) {
                String message = intent.getStringExtra("audio_service_error_extra");
                ToastUtils.showMessage(message);
            }
        }
    };
    /**
     * 下载的广播接收器
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ixratia.app:action_download_broad_cast".equals(action)) {
                String json = intent.getStringExtra("extra_download_info");
                // The JSON extra is parsed into an f, and a null result is ignored.
                f mDownloadInfo = JsonUtils.parseJson(json, f.class);
                if (mDownloadInfo != null) {
                    // Each handled status shows its own toast; only 105, the completed status that
                    // prepareAudio also checks, marks the audio row as downloaded, and other
                    // statuses are ignored.
                    switch (mDownloadInfo.getStatus()) {
                        case 105: {
                            if (((NewsDetailAdapterTwo) adapter).getAudioHolder() != null) {
                                ((NewsDetailAdapterTwo) adapter).getAudioHolder().setDownload(true);
                            }
                            ToastUtils.showMessage(R.string.download_toast_complete);
                            break;
                        }
                        case 107: {
                            ToastUtils.showMessage(getString(R.string.download_toast_cancel));
                            break;
                        }
                        case 106: {
                            ToastUtils.showMessage(R.string.download_toast_pause);
                            break;
                        }
                        case 108: {
                            ToastUtils.showMessage(getString(R.string.download_toast_fail));
                            break;
                        }

                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // The web view is detached from its parent, cleared and destroyed before
            // super.onDestroy runs.
            ArticleContentHolder holder = ((NewsDetailAdapterTwo) adapter).getWebViewHolder();
            if (holder != null && holder.getWebView() != null) {
                BridgeWebView webView = holder.getWebView();
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }

                webView.removeAllViews();
                webView.destroy();
            }
        }
        // Both receivers were registered in initView, so each is unregistered here with its
        // matching manager.
        unregisterReceiver(errorReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        dismissMsgDialog();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    private void dismissMsgDialog() {
        if (msgDialog != null) {
            msgDialog.dismiss();
        }
    }

    protected void onToolbarClick(View v) {
        if (ClickUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.action_back:
                closeActivity();
                break;
            case R.id.iv_news_detail_tab_more:
                // Opens the settings dialog with settingsCallback attached, which handles
                // brightness and font changes.
                NewsDetailMoreDialog.newInstance().
                        onCallbackListener(settingsCallback).show(NewsDetailActivityTwo.this);
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Nullable
    protected BridgeWebView getWebView() {
        // The cast expects the adapter that newAdapter() built; the result is null until the
        // article row's holder has been created.
        ArticleContentHolder holder = ((NewsDetailAdapterTwo) adapter).getWebViewHolder();
        if (holder != null && holder.getWebView() != null) {
            return holder.getWebView();
        }
        return null;
    }


    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        switch (i) {
            // Back goes through closeActivity, so it takes the same finish-and-exitAct path as the
            // toolbar back button.
            case KeyEvent.KEYCODE_BACK:
                closeActivity();
                return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    protected void closeActivity() {
        finish();
        exitAct(this);
    }

    @Override
    public void initAudio(AudioDetail audioDetail) {
        this.audioDetail = audioDetail;
        // Throws NumberFormatException if the id is not numeric.
        audioId = Integer.parseInt(audioDetail.getId());
        // Records which article owns this audio; e.g. audio id "42" from article "7" stores key
        // audio_42 with value 7 in the "audio" preferences.
        SharedPrefs.get("audio").put("audio_" + audioId, Integer.parseInt(presenter.articleId)).commit();
    }

    @Override
    public void webViewOnPageFinished() {

    }

    @Override
    public void showFavorite(boolean favorite, boolean isFavorite) {
        // The toast appears only when the first flag is set, but the icon is updated whenever the
        // like view exists.
        if (favorite) ToastUtils.showMessage(isFavorite ? R.string.uo_favorite : R.string.uo_un_favorite);
        if (iv_news_detail_tab_like != null)
            iv_news_detail_tab_like.setImageResource(isFavorite ? R.drawable.ic_recommend_toolbar_favorited : R.drawable.ic_recommend_toolbar_favorite);
    }

    /**
     * 当前音频正在播放
     */
    private boolean isCurrentAudioPlaying() {
        // True only when the player is not idle and its current audio id equals this article's.
        return audioId != -1 && KrAudioPlayer.playerNotIdle() && KrAudioPlayer.getAudioId() == audioId;
    }

    /**
     * 准备音频
     */
    private boolean prepareAudio() {
        if (audioDetail != null) {
            // The player is reset first, even when no URL turns up later and false is returned.
            KrAudioPlayer.reset(false);
            int id = Integer.parseInt(audioDetail.getId());
            AudioInfo audioInfo = AudioDatabase.INSTANCE.getQueryById(AudioInfo.class, id);
            // 105: download completed
            boolean has = audioInfo != null && audioInfo.getStatus() == 105;
            String path = (audioInfo != null) ? (audioInfo.getFilePath() != null ? audioInfo.getFilePath() : "") : "";
            File file = new File(path);

            boolean isDownload = has && file.exists();
            String url = "";
            Audio audio = new Audio();
            audio.setId(id);
            audio.setTitle(audioDetail.getTitle());
            audio.setCover(presenter.cover);
            audio.setArticleId(Integer.parseInt(presenter.articleId));
            audio.setArticleTitle(presenter.articleTitle);
            audio.setDuration(audioDetail.getDuration());
            audio.setDownload(isDownload);
            // On Wi-Fi the 128 URL is preferred and otherwise the 64 URL; either falls back to the
            // plain URL when empty.
            if (NetworkUtils.isWifi()) {
                url = TextUtils.isEmpty(audioDetail.getUrl128()) ? audioDetail.getUrl() : audioDetail.getUrl128();
            } else {
                url = TextUtils.isEmpty(audioDetail.getUrl64()) ? audioDetail.getUrl() : audioDetail.getUrl64();
            }
            if (!TextUtils.isEmpty(url)) {
                // The network URL is kept as the raw URL even when playback uses the local file
                // path.
                audio.setRawUrl(url);
                if (isDownload) {
                    audio.setUrl(path);
                    Logger.e("File path: " + path);
                } else {
                    audio.setUrl(url);
                }

                ArrayList<Audio> list = new ArrayList<>();
                list.add(audio);
                // The player receives a one-item list holding only this article's audio.
                KrAudioPlayer.openAudioList(list);
                audioLoaded = true;
                return true;
            }
        }
        return false;
    }

    /**
     * 播放音频
     */
    @Override
    public void playOrPauseAudio() {
        // Once the audio is loaded or already playing, a tap only toggles it; the first tap
        // prepares the audio first.
        if (isCurrentAudioPlaying() || audioLoaded) {
            KrAudioPlayer.playOrPause();
        } else {
            if (prepareAudio()) {
                // Playback starts only if the audio row exists; otherwise the audio stays loaded
                // without playing, and the next tap toggles it.
                if (((NewsDetailAdapterTwo) adapter).getAudioHolder() != null) {
                    ((NewsDetailAdapterTwo) adapter).getAudioHolder().enableRecovery(true);
                    KrAudioPlayer.playOrPause();
                }
            }
        }
    }

    /**
     * 前往音频详情页
     */
    @Override
    public void gotoDetail() {
        // If this audio is already playing, the detail screen opens at once; otherwise the audio
        // is prepared, and the screen opens only when the audio row exists.
        if (isCurrentAudioPlaying()) {
            AudioDetailActivity.start(this, AudioDetailActivity.FROM_DETAIL, KrAudioPlayer.getAudioId(), null);
        } else {
            if (prepareAudio()) {
                if (((NewsDetailAdapterTwo) adapter).getAudioHolder() != null) {
                    ((NewsDetailAdapterTwo) adapter).getAudioHolder().enableRecovery(true);
                    AudioDetailActivity.start(this, AudioDetailActivity.FROM_DETAIL, KrAudioPlayer.getAudioId(), null);
                }
            }
        }
    }

    /**
     * 下载音频
     */
    @Override
    public void downloadAudio(boolean isForce) {
        if (audioDetail == null || audioDetail == null) {
            return;
        }
        // Throws NumberFormatException when the id is not numeric.
        int id = Integer.parseInt(audioDetail.getId());

        Audio audio = new Audio();
        audio.setId(id);
        audio.setTitle(audioDetail.getTitle());
        audio.setCover(presenter.cover);
        audio.setArticleId(Integer.parseInt(presenter.articleId));
        audio.setArticleTitle(presenter.articleTitle);
        audio.setDuration(audioDetail.getDuration());
        String url = "";
        // Downloads prefer the 128 URL on any network, falling back to the plain URL.
        url = TextUtils.isEmpty(audioDetail.getUrl128()) ? audioDetail.getUrl() : audioDetail.getUrl128();

        if (!TextUtils.isEmpty(url)) {
            audio.setRawUrl(url);
            // The dialog appears only when the player's download call returns true; an empty URL
            // skips the call entirely.
            if (KrAudioPlayer.downloadAudio(this, isForce, audio)) {
                showMsgDialog();
            }
        }

    }

    public void showMsgDialog() {
        // Creates one dialog when first needed and reuses it; onDestroy dismisses it.
        if (msgDialog == null) {
            msgDialog = new MsgDialog(this);
        }
        String content = getString(R.string.download_dialog_net_state);
        String submit = getString(R.string.download_dialog_action_download);
        msgDialog.showDeleteDialog(this, content, submit, MsgDialog.TYPE_DOWNLOAD);
    }
}
