/*
 * Opens the video set screen and hosts VideoSetFragment inside it. start() marks a non-empty id as
 * read and builds the launch intent. initData2 copies the id and tracking extras into the
 * fragment's arguments and places the fragment in the container. The two public methods let
 * callers hide the loading mask and toggle the title bar.
 */
package com.ixratia.app.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.StringUtils;

/**
 * 横版视频合辑（路由 detail_video_set）：承载 VideoSetFragment，id 以 "_ID" 传入，
 * 埋点信息以 "SENSOR_INFO" 传入；返回键先交给列表里的播放器退出全屏。
 */
public class VideoSetActivity extends SwipeBackActivity {

    private VideoSetFragment videoSetFragment;

    public static void start(Context context, String id, MediaEventBuilder sensorInfo) {
        // A null or empty id is not recorded but still starts the activity with that id.
        if (StringUtils.notEmpty(id)) {
            ReadRecordUtils.readRecordStore.saveOrUpdate(id);
        }
        if (sensorInfo == null) {
            // A null argument becomes a builder with media source "other", so this path always
            // sends a non-null SENSOR_INFO.
            sensorInfo = MediaEventBuilder.ofBean().setMedia_source("other");
        }
        Intent intent = new Intent(context, VideoSetActivity.class);
        intent.putExtra("_ID", id);
        intent.putExtra("SENSOR_INFO", sensorInfo);
        context.startActivity(intent);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_video_set;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        Bundle bundle = new Bundle();
        bundle.putString("_ID", getIntent().getStringExtra("_ID"));
        // The activity reads this extra as Serializable, so the builder must be stored that way in
        // start().
        bundle.putSerializable("SENSOR_INFO", getIntent().getSerializableExtra("SENSOR_INFO"));
        // Fragment.instantiate creates the fragment through its no-argument constructor and sets
        // the bundle as its arguments.
        videoSetFragment = (VideoSetFragment) Fragment.instantiate(this, VideoSetFragment.class.getName(), bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, videoSetFragment).commit();
        View back = findViewById(R.id.c_back);
        // The button is optional: without c_back the screen closes only through the system back
        // key.
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
    }

    /**
     * 第一条视频开始播放后隐藏加载中的遮罩。
     */
    public void hiddenLoadingLayout() {
        View loading = findViewById(R.id.layout_loading);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * 列表有内容时显示标题栏，加载出错时隐藏（错误页自带返回）。
     */
    public void setTitleBarVisibility(boolean visible) {
        View titleBar = findViewById(R.id.rl_title_bar);
        if (titleBar != null) {
            titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The field is null until initData2 runs. A true result consumes the press; otherwise the
        // default handling finishes the activity.
        if (videoSetFragment != null && videoSetFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
