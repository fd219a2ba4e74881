/*
 * Shows a report detail page in a web view inherited from WebDetailActivity, loading either a
 * remote URL or a bundled asset page, each tagged with the article id. The toolbar favourite
 * toggle first flips the local liked flag and redraws the menu. It then sends the favourite
 * request and settles the icon through showLikeOrNot. A JS bridge handler named authorAlert turns
 * a JSON payload from the page into an author detail dialog. Lifecycle callbacks notify the trace
 * agent before running the superclass code.
 */
package com.ixratia.app.module.detail.reportDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.ixratia.api.NewsApiHolder;
import com.ixratia.core.rx.MvpSubscriber;
import com.ixratia.core.rx.RxResponses;
import com.ixratia.core.rx.RxTransformers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.core.web.JsBridge;
import com.ixratia.app.R;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.module.detail.news.WebDetailActivity;
import com.ixratia.app.module.detail.referenceDetail.AuthorDetailDialog;
import com.ixratia.app.service.WebAppService;
import com.ixratia.app.ui.dialog.NewsDetailMoreDialog;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.trello.rxlifecycle.android.ActivityEvent;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@NBSInstrumented
public class ReportWebActivity extends WebDetailActivity implements TraceFieldInterface {
    public NBSTraceUnit nbsTraceUnit;

    /**
     * Opens the page with isMain set to false.
     */
    public static void start(Context context, String id) {
        start(context, id, false);
    }

    /**
     * Puts the id under key_id, the page marker report under key_detail_page and isMain under
     * start_main before launching the activity.
     */
    public static void start(Context context, String id, boolean isMain) {
        Intent intent = new Intent(context, ReportWebActivity.class).putExtra("key_id", id);
        intent.putExtra("key_detail_page", "report");
        intent.putExtra("start_main", isMain);
        context.startActivity(intent);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_detail_reference;
    }

    @Override
    protected String buildDetailUrl(@WebAppService.Type String serviceType, String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            WebAppService.start();
        }
        return (TextUtils.isEmpty(baseUrl) ? super.baseUrl : baseUrl) + "?type=yanbao&id=" + articleId;
    }

    @Override
    protected String getLocalUrl() {
        return "file:///android_asset/h5/article.html" + "?type=yanbao&id=" + articleId;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem likeItem = menu.add(Menu.NONE, R.id.menu_like, 1, "收藏");
        likeItem.setIcon(liked ? R.drawable.ic_tab_collection_activated : R.drawable.ic_tab_collection_light_normal);
        likeItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItem more = menu.add(Menu.NONE, R.id.menu_setting, 2, "设置");
        more.setIcon(R.drawable.ic_nav_more_black);
        more.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void showMoreDialog() {
        NewsDetailMoreDialog.newInstance(-1)
                .onCallbackListener(createMoreCallback())
                .show(getSupportFragmentManager());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int itemId = item.getItemId();
        // The flag and the icon flip before the request is sent, so the toolbar responds at once.
        // The request then asks for plus when the item is now liked and minus when it is not.
        if (itemId == R.id.menu_like) {
            liked = !liked;
            supportInvalidateOptionsMenu();
            // The request is bound to the DESTROY event, so its result is dropped once the
            // activity is destroyed. The response is unwrapped by extractResponse, and
            // switchSchedulers chooses the threads.
            NewsApiHolder.newsApi().favorite("post", articleId, liked ? "plus" : "minus")
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .map(RxResponses.extractResponse())
                    .compose(RxTransformers.switchSchedulers())
                    .subscribe(
                            new MvpSubscriber<Status>(this) {
                                @Override
                                protected void onError(Throwable e, boolean isNetWorkError) {
                                    // On failure, showLikeOrNot receives the inverse of liked,
                                    // with both animation and the error flag turned on.
                                    showLikeOrNot(!liked, true, true);
                                }

                                protected void onLikeSuccess(Status data) {
                                    showLikeOrNot(liked, true, false);
                                    SensorTracker.trackFavourite("post", articleId, liked);
                                    // A false status from the server posts UPDATE_FAVORITE_LIST on
                                    // the default EventBus. A true status posts nothing beyond the
                                    // tracking call above.
                                    if (!data.status) {
                                        EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_FAVORITE_LIST));
                                    }
                                }

                                @Override
                                protected void handleOnNext(Status data) {
                                    onLikeSuccess(data);
                                }
                            });
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void showLikeOrNot(boolean isLike, boolean isAnim, boolean isError) {
        // Invalidating after the superclass update makes onCreateOptionsMenu redraw the favourite
        // icon from the current liked value.
        super.showLikeOrNot(isLike, isAnim, isError);
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onPageLoaded(String url, boolean isSuccess) {
    }

    @Override
    protected void registerHandlers(JsBridge jsBridge) {
        // The page calls authorAlert with a JSON string. Keys missing from it come back from
        // optString as empty strings, so the dialog still opens, with blank fields.
        jsBridge.addHandler("authorAlert", new BridgeHandler() {
            @Override
            public void handler(@Nullable String data, CallBackFunction function) {
                try {
                    JSONObject temp = NBSJSONObjectInstrumentation.init(data);

                    String tovcName = temp.optString("name");
                    String tovcLevel = temp.optString("tovc_level");
                    String tovcBriefIntro = temp.optString("tovc_brief_intro");
                    String tovcAvatarUrl = temp.optString("tovc_avatar_url");
                    String tovcIntro = temp.optString("tovc_intro");

                    // commitAllowingStateLoss lets the dialog be added even after the activity
                    // state has been saved, instead of throwing. In that case the addition can be
                    // lost if the state is restored.
                    getSupportFragmentManager().beginTransaction()
                            .add(AuthorDetailDialog.instance(tovcName, tovcLevel, tovcBriefIntro, tovcAvatarUrl, tovcIntro), AuthorDetailDialog.class.getName())
                            .commitAllowingStateLoss();
                } catch (Exception e) {
                    // Null or malformed JSON ends up here and is only logged. The bridge callback
                    // function is not invoked on any path of this handler.
                    com.ixratia.app.widget.Logger.e(e.toString());
                }
            }
        });
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook reports the class name to the trace agent before running the
        // superclass logic.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
