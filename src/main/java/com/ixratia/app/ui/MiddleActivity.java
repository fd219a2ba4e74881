/*
 * Serves as the target of a deep link. It reads the LinkProperties parcelled in the intent under
 * "lmLinkProperties", opens the matching screen, records an app launch with source "H5" and
 * finishes itself, so it never stays on screen. A non-empty "route" control parameter is handed
 * whole to RouterUtils. Otherwise handleLinkParams chooses a target from the "schema" parameter: a
 * web URL, a content page keyed by a positive numeric "id", or the main screen's "me" tab. Links
 * it cannot match open nothing but are still tracked.
 */
package com.ixratia.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.entity.SensorInfo;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.detail.dis_vote.DisVoteDetailActivity;
import com.ixratia.app.module.detail.kkcolumn.KaikeColumnActivity;
import com.ixratia.app.module.detail.news.WebDetailActivity;
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailFragment;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.VerticalVideoDetailActivity;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.VersionUtils;
import com.ixratia.app.utils.ArrayUtils;
import com.ixratia.app.widget.Logger;
import com.microquation.linkedme.android.util.LinkProperties;

import java.util.HashMap;

public class MiddleActivity extends Activity {
    private static final String SCHEMA_KEY = "schema";
    private static final String ID_KEY = "id";
    private static final String URL_KEY = "url";
    private static final String POST_TYPE = "post";
    private static final String COLUMN_TYPE = "column";
    private static final String WEB_TYPE = "web";
    private static final String ROUTE_KEY = "route";
    private static final String VIDEO_TYPE = "video";
    private static final String AUDIO_TYPE = "audio";
    private static final String TOPIC_TYPE = "topic";
    private static final String THEME_TYPE = "theme";
    private static final String VOTE_TYPE = "vote";
    private static final String MONOGRAPHIC_TYPE = "monographic";
    private static final String NEWSFLASH_TYPE = "newsflash";
    private static final String TAG_TYPE = "tag";
    private static final String USER_TYPE = "user";
    private static final String ME_TYPE = "me";
    private static final String V_VIDEO_TYPE = "v-video";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("from LinkedMe");
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            LinkProperties linkProperties = getIntent().getParcelableExtra("lmLinkProperties");
            if (linkProperties != null) {
                HashMap<String, String> controlMap = linkProperties.getControlParams();
                String route = controlMap.get(ROUTE_KEY);
                // A route takes precedence, and schema, id and url are then ignored.
                if (ArrayUtils.notEmpty(route)) {
                    RouterUtils.router(this, route);
                } else {
                    handleLinkParams(controlMap);
                }
            }
        }
        // Runs even when the intent carries no link properties, so every opening is counted as a
        // launch.
        SensorTracker.trackMediaAppLaunch("H5");
        finish();
    }

    private void handleLinkParams(HashMap<String, String> controlMap) {
        String schema = controlMap.get(SCHEMA_KEY);
        // The "web" schema needs only a URL. A missing or empty url starts nothing.
        if (WEB_TYPE.equals(schema)) {
            String url = controlMap.get(URL_KEY);
            if (!TextUtils.isEmpty(url)) {
                WebActivity.start(this, url);
            }
        } else {
            String idStr = controlMap.get(ID_KEY);
            int id = -1;
            try {
                // Integer.parseInt(null) also throws NumberFormatException, so a missing id ends
                // as -1 just as a non-numeric one does.
                id = Integer.parseInt(idStr);
            } catch (NumberFormatException e) {
                // 非数字 id 按无效处理
            }
            // Zero, negative and unparsable ids open no content page. For example, schema "post"
            // with id "abc" does nothing. "me" is reached only when the id is not positive; "me"
            // with a positive id matches no branch below.
            if (id > 0) {
                // The flag is stored before the schema is checked, so it is set even when no
                // branch below matches.
                ActivityManager.startMainActivity = VersionUtils.shouldStartMain();
                // Most branches pass the raw idStr, but the column branch passes
                // String.valueOf(id). An id of "007" therefore reaches that screen as "7" and the
                // others as "007". "topic" and "theme" share the same call and the same number 30.
                if (POST_TYPE.equals(schema)) {
                    // 资讯
                    ArticleDetailActivity.start(this, idStr, SensorInfo.onlySource("H5"));
                } else if (COLUMN_TYPE.equals(schema)) {
                    // 开课专栏
                    KaikeColumnActivity.start(this, String.valueOf(id), "H5");
                } else if (VIDEO_TYPE.equals(schema)) {
                    // 视频
                    VideoDetailActivity.start(this, idStr, SensorInfo.onlySource("H5"));
                } else if (AUDIO_TYPE.equals(schema)) {
                    // 音频
                    AudioDetailActivity.start(this, 4, idStr, SensorInfo.onlySource("H5"));
                } else if (TOPIC_TYPE.equals(schema) || THEME_TYPE.equals(schema)) {
                    // 热门话题
                    // 频道主题
                    DisVoteDetailActivity.start(this, idStr, 30, SensorInfo.onlySource("H5"));
                } else if (VOTE_TYPE.equals(schema)) {
                    // 投票
                    DisVoteDetailActivity.start(this, idStr, 40, SensorInfo.onlySource("H5"));
                } else if (MONOGRAPHIC_TYPE.equals(schema)) {
                    // 专题
                    WebDetailActivity.start(this, MONOGRAPHIC_TYPE, idStr, SensorInfo.onlySource("H5"));
                } else if (NEWSFLASH_TYPE.equals(schema)) {
                    // 快讯
                    NewsFlashDetailFragment.start(this, idStr, SensorInfo.onlySource("H5"));
                }   else if (USER_TYPE.equals(schema)) {
                    // 用户主页
                    UserHomeActivity.start(this, idStr);
                } else if (V_VIDEO_TYPE.equals(schema)) {
                    // 竖屏视频
                    VerticalVideoDetailActivity.start(this, idStr, SensorInfo.onlySource("H5"));
                }
            } else if (ME_TYPE.equals(schema)) {
                // 唤醒首页并跳转我
                Bundle bundle = new Bundle();
                // Asks MainActivity, through the bundle, to open on its "me" tab.
                bundle.putBoolean("show_tab_me", true);
                MainActivity.start(this, bundle);

            }
        }

    }
}
