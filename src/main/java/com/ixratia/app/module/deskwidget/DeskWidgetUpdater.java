/*
 * Fetches a headline list for the home-screen widget, caches its first five items as JSON in
 * shared preferences, and renders them into every placed widget instance.
 * requestAndRefreshDeskWidget first redraws from the cache, then starts a network fetch. A
 * successful fetch overwrites the cache and redraws again. refreshWidgets parses the JSON on a
 * background thread and pushes the result to the ids stored by DeskWidgetProvider.
 * buildWidgetViews fills the RemoteViews with titles, colours and click intents that open
 * TransferActivity with a route or a search extra.
 */
package com.ixratia.app.module.deskwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.widget.RemoteViews;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.R;
import com.ixratia.app.entity.DeskWidgetInfo;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DeskWidgetUpdater {

    public static final String EXTRA_CONTENT_ROUTE = "content_route";
    public static final String SEARCH_JUMP_PAGE = "T_SEARCH";
    public static final String EXTRA_JUMP_PAGE = "JUMP_PAGE";
    public static final int SEARCH_REQUEST_CODE = 22;
    /**
     * Because the check uses a post-decrement, the values 5 down to 1 each allow one retry, so
     * there are five retries in total.
     */
    private static int retryCount = 5;
    private static final String ACTION_MAIN = "android.intent.action.MAIN";
    private static final String CATEGORY_LAUNCHER = "android.intent.category.LAUNCHER";
    /**
     * Responses with fewer items than this are ignored, and longer lists are cut to this size,
     * which matches the five text slots in the layout.
     */
    private static final int MIN_ITEM_COUNT = 5;
    /**
     * All click intents target this class by name, so every widget tap opens TransferActivity.
     */
    private static final String ACTIVITY_CLASS_NAME = TransferActivity.class.getName();

    public static void requestAndRefreshDeskWidget(Context context) {
        if (context == null) {
            return;
        }
        // This is the JSON from the last successful fetch. It is null before the first success,
        // and then the widget waits for the network result.
        String oldData = SharedPrefs.get().get("desk_widget_data", null);
        if (oldData != null) {
            refreshWidgets(context, oldData);
        }
        saveDeskWidgetData(context);
    }

    public static void saveDeskWidgetData(final Context context) {
        if (context == null) {
            return;
        }
        ApiFactory.getAppApi().deskWidgetBigData(1L, 1L)
                .map(ResponseFilters.<DeskWidgetInfo>filterData())
                .compose(RxSchedulers.<DeskWidgetInfo>switchSchedulers())
                .subscribe(new ApiSubscriber<DeskWidgetInfo>() {
                    @Override
                    protected void onHandleSuccess(DeskWidgetInfo data) {
                        super.onHandleSuccess(data);
                        if (data == null) {
                            return;
                        }
                        final List<DeskWidgetInfo.ItemList> list = data.itemList;
                        // A null or empty list, or one with fewer than five items, leaves both the
                        // cache and the widget unchanged.
                        if (!StringUtils.notEmpty(list) || list.size() < MIN_ITEM_COUNT) {
                            return;
                        }
                        String newData = JsonUtils.toJson(list.subList(0, MIN_ITEM_COUNT));
                        SharedPrefs.get().put("desk_widget_data", newData).commit();
                        refreshWidgets(context, newData);
                    }

                    @Override
                    protected void onHandleError(Throwable e, final boolean isNetWorkError) {
                        super.onHandleError(e, isNetWorkError);
                        // retries are shared across all calls and never reset
                        if (retryCount-- > 0) {
                            // Each retry starts a brand-new request with the same context, and the
                            // chain stops once the counter reaches zero.
                            saveDeskWidgetData(context);
                        }
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }
                });
    }

    private static void refreshWidgets(final Context context, final String data) {
        // Each call starts its own thread and builds its own RemoteViews, so JSON parsing and
        // bitmap scaling run off the caller's thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    String widgetIdsStr = SharedPrefs.get().get("all_desk_widget_ids", null);
                    // No stored ids means onUpdate has not yet recorded any instance, so nothing
                    // is drawn.
                    if (widgetIdsStr != null) {
                        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_desk_widget);
                        Type type = new TypeToken<ArrayList<DeskWidgetInfo.ItemList>>() {
                        }.getType();
                        List<DeskWidgetInfo.ItemList> list = (List<DeskWidgetInfo.ItemList>) JsonUtils.parseJson(data, type);
                        // One RemoteViews is built and then sent to every stored id, so all
                        // instances show the same content.
                        buildWidgetViews(context, remoteViews, list);
                        // Splitting "4##7##" gives "4" and "7". An id that fails Integer.parseInt
                        // throws into the catch, and the remaining ids are then skipped.
                        for (String widgetId : widgetIdsStr.split(DeskWidgetProvider.ID_SEPARATOR)) {
                            AppWidgetManager manager = AppWidgetManager.getInstance(context);
                            manager.updateAppWidget(Integer.parseInt(widgetId), remoteViews);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a JSON parse error, is only printed, and the widgets
                    // keep their previous views.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private static void buildWidgetViews(final Context context, RemoteViews remoteViews, final List<DeskWidgetInfo.ItemList> list) {
        // An empty list returns before the no-data view is hidden, so that placeholder stays
        // visible.
        if (StringUtils.isEmpty(list)) {
            return;
        }
        remoteViews.setViewVisibility(R.id.rl_no_data, View.GONE);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                DarkModeUtils.isAppDarkMode() ? R.drawable.img_large_top_android_bg_dark : R.drawable.img_large_top_android_bg);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newScreenWidth = ScreenUtils.getScreenWidth();
        // The scale factor makes the header image span the screen width. For example, a 540 px
        // image on a 1080 px screen gives s = 2.0, and the same factor applied to the height keeps
        // the aspect ratio.
        float s = (float) newScreenWidth / width;
        Matrix matrix = new Matrix();
        matrix.postScale(s, s);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        remoteViews.setImageViewBitmap(R.id.iv_top_with_gradient, newBitmap);
        remoteViews.setImageViewResource(R.id.iv_left_top, DarkModeUtils.isAppDarkMode() ? R.drawable.img_36kr_logo_dark : R.drawable.img_36kr_logo);
        remoteViews.setImageViewResource(R.id.iv_bottom, DarkModeUtils.isAppDarkMode() ? R.drawable.rect_solid_262626_bottom_16 : R.drawable.rect_solid_ffffff_bottom_16);

        for (int i = 0, size = list.size(); i < size; i++) {
            int viewId;
            // Positions 0 to 4 map to the five text views. The default case sends any later item
            // to the first slot.
            switch (i) {
                case 0:
                    viewId = R.id.tv_content_one;
                    break;
                case 1:
                    viewId = R.id.tv_content_two;
                    break;
                case 2:
                    viewId = R.id.tv_content_three;
                    break;
                case 3:
                    viewId = R.id.tv_content_four;
                    break;
                case 4:
                    viewId = R.id.tv_content_five;
                    break;
                default:
                    viewId = R.id.tv_content_one;
                    break;
            }
            remoteViews.setTextViewText(viewId, list.get(i).widgetTitle);
            remoteViews.setTextColor(viewId, ResourceUtils.getColor(context, DarkModeUtils.isAppDarkMode() ? R.color.C_white : R.color.C_262626));
            // The intent looks like a launcher start but is pinned to TransferActivity and carries
            // the item's route, which TransferActivity copies into MainTabPresenter.widgetUrl.
            Intent intent = new Intent(ACTION_MAIN);
            intent.addCategory(CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.setComponent(new ComponentName(context.getPackageName(), ACTIVITY_CLASS_NAME));
            intent.putExtra(EXTRA_CONTENT_ROUTE, list.get(i).route);
            // A random request code keeps each item's PendingIntent distinct. Extras are ignored
            // when PendingIntents are matched, so equal codes would make all five items share one
            // intent.
            final int requestCode = new Random().nextInt(Integer.MAX_VALUE);
            PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, 0);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, 0);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, 0);
            remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
        }

        Intent intent = new Intent(ACTION_MAIN);
        intent.addCategory(CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.setComponent(new ComponentName(context.getPackageName(), ACTIVITY_CLASS_NAME));
        intent.putExtra(EXTRA_JUMP_PAGE, SEARCH_JUMP_PAGE);
        // The search button uses a fixed request code with FLAG_UPDATE_CURRENT, so every rebuild
        // reuses one PendingIntent and refreshes its extras.
        PushAutoTrackHelper.hookIntentGetActivity(context, SEARCH_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, SEARCH_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, SEARCH_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.tv_search, pendingIntent);
    }
}
