/*
 * Keeps the ids of the hot-rank widgets placed on the home screen in shared preferences, as one
 * string joined by "##". Ids are added on update and removed on delete, and the key is cleared
 * when the last widget goes. Each update also asks HotRankWidgetUtil to fetch and redraw. readIds
 * and saveIds round-trip the set, and an empty set removes the key instead of storing an empty
 * string.
 */
package com.ixratia.app.module.deskwidget.hotrank;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.text.TextUtils;

import com.ixratia.app.cache.SharedPrefs;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 热榜桌面挂件：记录已添加挂件的 id（"##" 分隔，HotRankWidgetUtil 据此刷新每个挂件），
 * 添加或系统要求更新时先显示缓存数据再请求热榜。
 */
public class HotRankWidgetProvider extends AppWidgetProvider {

    static final String KEY_WIDGET_IDS = "key_hot_rank_desk_widget_ids";
    private static final String ID_SEPARATOR = "##";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The LinkedHashSet drops duplicates and keeps first-added order. For example, saved
        // "12##15" plus an update for [15, 20] is stored as "12##15##20".
        Set<String> ids = readIds();
        if (appWidgetIds != null) {
            for (int id : appWidgetIds) {
                ids.add(String.valueOf(id));
            }
        }
        saveIds(ids);
        // The refresh runs even when appWidgetIds is null or empty.
        HotRankWidgetUtil.requestAndRefreshDeskWidget(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Set<String> ids = readIds();
        if (appWidgetIds != null) {
            for (int id : appWidgetIds) {
                ids.remove(String.valueOf(id));
            }
        }
        saveIds(ids);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // onDisabled comes after the last instance of this widget is removed, so the whole key is
        // dropped rather than rewritten.
        SharedPrefs.get().remove(KEY_WIDGET_IDS).commit();
    }

    private static Set<String> readIds() {
        Set<String> ids = new LinkedHashSet<>();
        String saved = SharedPrefs.get().get(KEY_WIDGET_IDS, null);
        if (!TextUtils.isEmpty(saved)) {
            for (String id : saved.split(ID_SEPARATOR)) {
                // Skipping empty pieces ignores stray separators, such as the empty piece that
                // "12####15" would give.
                if (!TextUtils.isEmpty(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    private static void saveIds(Set<String> ids) {
        // Removing the key keeps readIds' empty check and the stored state in step once the last
        // id is gone.
        if (ids.isEmpty()) {
            SharedPrefs.get().remove(KEY_WIDGET_IDS).commit();
        } else {
            SharedPrefs.get().put(KEY_WIDGET_IDS, TextUtils.join(ID_SEPARATOR, ids)).commit();
        }
    }
}
