/*
 * Reuses AudioHomeActivity to show a column's full audio list. start() passes the column id and
 * the loading-only type under the extra keys the parent reads, plus the column name. onCreate then
 * hides the app bar and uses that name as the page title.
 */
package com.ixratia.app.module.detail.column;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixratia.app.R;

/**
 * 音频专栏的“查看全部”：同一专栏的全部音频，分页加载、不请求专栏头部（ColumnType.TYPE_LOADING_ONLY），
 * 标题为专栏名。
 */
public class AudioColumnAllActivity extends AudioHomeActivity {

    private static final String EXTRA_COLUMN_NAME = "extra_column_name";

    public static void start(Context context, String columnId, String columnName) {
        Intent intent = new Intent(context, AudioColumnAllActivity.class);
        // 与 AudioHomeActivity 读取的 extra 同名
        intent.putExtra("extra_column_id", columnId);
        intent.putExtra("audio_home_activity_type", ColumnType.TYPE_LOADING_ONLY);
        intent.putExtra(EXTRA_COLUMN_NAME, columnName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById returns null when the layout has no app_bar; only the title is set then.
        View appBar = findViewById(R.id.app_bar);
        if (appBar != null) {
            appBar.setVisibility(View.GONE);
        }
        // Runs after super.onCreate, once the parent's layout exists. The name is null when the
        // activity is started without start().
        setTitle(getIntent().getStringExtra(EXTRA_COLUMN_NAME));
    }
}
