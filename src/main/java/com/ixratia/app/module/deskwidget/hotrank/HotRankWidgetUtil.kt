/*
 * Keeps the home-screen hot-rank widget filled with data. Widgets are first painted from JSON
 * cached in SharedPrefs, then fresh data is fetched, cached as JSON and painted again. Painting
 * reads the stored widget ids, builds one RemoteViews through showAndClick and pushes that same
 * view to each id. showAndClick picks light or dark resources, fills up to three rows and gives
 * each row and the root a PendingIntent to TransferActivity carrying a route. Failed requests
 * retry against a counter that all requests share.
 */
package com.ixratia.app.module.deskwidget.hotrank

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.ixratia.core.rx.ResponseFilters
import com.ixratia.core.rx.RxSchedulers
import com.ixratia.core.rx.SimpleSubscriber
import com.ixratia.api.ApiFactory
import com.ixratia.app.R
import com.ixratia.app.cache.SharedPrefs
import com.ixratia.app.entity.DeskWidgetInfo
import com.ixratia.app.module.deskwidget.TransferActivity
import com.ixratia.app.utils.DarkModeUtils
import com.ixratia.app.utils.JsonUtils
import com.ixratia.app.utils.ResourceUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.util.Random

class HotRankWidgetUtil {
    companion object {
        @JvmStatic
        fun requestAndRefreshDeskWidget(context: Context?) {
            context ?: return
            //先显示之前的数据
            SharedPrefs.get().get("key_hot_rank_desk_widget_data", null)?.let {
                toUpdateWidget(context, it)
            }
            //请求网络接口获取最新数据
            saveDeskWidgetData(context)
        }

        @JvmStatic
        fun saveDeskWidgetData(context: Context?) {
            context ?: return
            // The subscriber's success path caches and repaints, and its error path calls this
            // method again until the shared counter runs out.
            ApiFactory.getAppApi().deskWidgetHotRank(1, 1)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(object : SimpleSubscriber<DeskWidgetInfo>() {
                    override fun onHandleSuccess(info: DeskWidgetInfo?) {
                        super.onHandleSuccess(info)
                        info ?: return
                        // Any exception while serializing or painting is swallowed, so the widget
                        // keeps showing whatever it last displayed.
                        try {
                            JsonUtils.toJson(info).apply {
                                // The JSON is stored before painting, so the next
                                // requestAndRefreshDeskWidget call first shows exactly what this
                                // response produced.
                                SharedPrefs.get().put("key_hot_rank_desk_widget_data", this)
                                toUpdateWidget(context, this)
                            }
                        } catch (e: Exception) {

                        }
                    }

                    override fun onHandleError(e: Throwable?, netAvailable: Boolean) {
                        super.onHandleError(e, netAvailable)
                        //接口报错时重试，次数用完后不再请求
                        if (RETRY_MAX_NUM-- > 0) {
                            saveDeskWidgetData(context)
                        }
                    }

                    // Returning false keeps background widget refreshes from showing toasts.
                    override fun isShowToast(ex: Throwable?): Boolean {
                        return false
                    }
                })
        }

        //用数据刷新已添加的桌面挂件
        private fun toUpdateWidget(context: Context, data: String?) {
            try {
                // The ids are stored joined by "##", for example "12##40". If nothing is stored,
                // no widget is updated and the response is only cached.
                SharedPrefs.get().get("key_hot_rank_desk_widget_ids", null)?.let {
                    data ?: return@let
                    val views = RemoteViews(context.packageName, R.layout.widget_hot_rank_desk_widget)
                    // If parsing yields null, showAndClick returns early, but the bare layout is
                    // still pushed to every id below.
                    showAndClick(context, views, JsonUtils.parseJson(data, DeskWidgetInfo::class.java))
                    // A non-numeric piece makes toInt throw, and the catch below stops updates for
                    // that piece and every id after it.
                    it.split("##").forEach { id ->
                        AppWidgetManager.getInstance(context).updateAppWidget(id.toInt(), views)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun showAndClick(context: Context, views: RemoteViews, deskWidgetInfo: DeskWidgetInfo?) {
            deskWidgetInfo ?: return
            views.setImageViewResource(R.id.iv_left, if (!DarkModeUtils.isAppDarkMode()) {
                R.drawable.rect_solid_08206cff_tl20_bl20
            } else {
                R.drawable.rect_solid_12206cff_tl20_bl20
            })

            views.setImageViewResource(R.id.iv_assembly_hotlist_left, if (!DarkModeUtils.isAppDarkMode()) {
                R.drawable.img_assembly_hotlist_left
            } else {
                R.drawable.img_assembly_hotlist_left_dark
            })

            views.setImageViewResource(R.id.iv_assembly_hotlist_right, if (!DarkModeUtils.isAppDarkMode()) {
                R.drawable.img_assembly_hotlist_right
            } else {
                R.drawable.img_assembly_hotlist_right_dark
            })

            // RemoteViews can only invoke remotable methods by name, so the background is set
            // through setInt on "setBackgroundResource".
            views.setInt(R.id.rl_hot_rank_widget_root, "setBackgroundResource", if (!DarkModeUtils.isAppDarkMode()) {
                R.drawable.rect_solid_ffffff_20
            } else {
                R.drawable.rect_solid_262626_20
            })

            // Every row starts hidden and only rows with an item are shown, so a two-item list
            // leaves row three hidden; the no-data view shows only for an empty or null
            // list.
            views.setViewVisibility(R.id.rl_no_data, if (deskWidgetInfo.hotRankList.isNullOrEmpty()) View.VISIBLE else View.GONE)
            views.setViewVisibility(R.id.tv_hot_rank_1, View.GONE)
            views.setViewVisibility(R.id.tv_hot_rank_2, View.GONE)
            views.setViewVisibility(R.id.tv_hot_rank_3, View.GONE)
            views.setViewVisibility(R.id.iv_red, View.GONE)
            views.setViewVisibility(R.id.iv_orange, View.GONE)
            views.setViewVisibility(R.id.iv_yellow, View.GONE)
            deskWidgetInfo.hotRankList?.forEachIndexed { index, data ->
                //处理热榜
                val rankId = when (index) {
                    1 -> {
                        views.setViewVisibility(R.id.tv_hot_rank_2, View.VISIBLE)
                        views.setViewVisibility(R.id.iv_orange, View.VISIBLE)
                        R.id.tv_hot_rank_2
                    }
                    2 -> {
                        views.setViewVisibility(R.id.tv_hot_rank_3, View.VISIBLE)
                        views.setViewVisibility(R.id.iv_yellow, View.VISIBLE)
                        R.id.tv_hot_rank_3
                    }
                    else -> {
                        views.setViewVisibility(R.id.tv_hot_rank_1, View.VISIBLE)
                        views.setViewVisibility(R.id.iv_red, View.VISIBLE)
                        R.id.tv_hot_rank_1
                    }
                }
                views.setTextViewText(rankId, data.widgetTitle)
                views.setTextColor(rankId, ResourceUtils.getColor(context, if (!DarkModeUtils.isAppDarkMode()) {
                    R.color.C_262626
                } else {
                    R.color.C_white
                }))
                //点击事件
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                intent.component = ComponentName(context.packageName, openActivity)
                intent.putExtra("content_route", data.route)
                // PendingIntents that differ only in extras count as the same one, so a random
                // request code keeps each row's route from being replaced by another row's route.
                val random: Int = Random().nextInt(Int.MAX_VALUE)
                // The PushAutoTrackHelper calls bracket getActivity, using the same context,
                // request code, intent and flags as the real call.
                PushAutoTrackHelper.hookIntentGetActivity(context, random, intent, PendingIntent.FLAG_IMMUTABLE)
                val pendingIntent = PendingIntent.getActivity(context, random, intent, PendingIntent.FLAG_IMMUTABLE)
                PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, random, intent, PendingIntent.FLAG_IMMUTABLE)
                views.setOnClickPendingIntent(rankId, pendingIntent)
            }
            //点击事件
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.component = ComponentName(context.packageName, openActivity)
            // The root uses the route of the whole info rather than an item's route, so taps
            // outside the rows open this general route.
            intent.putExtra("content_route", deskWidgetInfo.route)
            val random: Int = Random().nextInt(Int.MAX_VALUE)
            PushAutoTrackHelper.hookIntentGetActivity(context, random, intent, PendingIntent.FLAG_IMMUTABLE)
            val pendingIntent = PendingIntent.getActivity(context, random, intent, PendingIntent.FLAG_IMMUTABLE)
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, random, intent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.rl_hot_rank_widget_root, pendingIntent)

        }

        /**
         * This is the class name used as the component for every click intent built here.
         */
        private var openActivity: String = TransferActivity::class.java.name

        /**
         * This is kept in the companion object, so all requests share one retry budget, and
         * nothing in this class restores it.
         */
        private var RETRY_MAX_NUM = 5
    }
}
