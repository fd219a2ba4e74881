/*
 * Records analytics dots as JSON rows and uploads them in batches through one shared instance.
 * Each dot method builds a JSON object with time, source, event and eventParam. It stores the
 * object with DotInfo.save and then calls scheduleUpload, which restarts a five-second timer. When
 * the timer fires, the stored rows are counted. At twenty or more, every stored row is sent in one
 * JSON array, and exactly those rows are deleted after a successful response; with fewer, the rows
 * wait until a later dot restarts the timer and the count is reached.
 */
package com.ixratia.app.stats;

import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.stats.event.DotInfo;
import com.ixratia.app.utils.StringUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

//打点工具，记录打点并批量上传
public class DotTracker {

    /**
     * Volatile so that the double-checked lock in getInstance cannot hand another thread a
     * reference to a tracker that is only partly built.
     */
    private static volatile DotTracker instance;
    /**
     * The check is >=, so with 19 stored rows nothing is sent, and with 20 or more all stored rows
     * are sent, not just 20.
     */
    private static int uploadThreshold = 20;    //上传数量的阈值，即累积 DotInfo 的记录数量达到该阈值时才上传
    /**
     * Counted from the latest dot, not the first: dots at 0 s, 3 s and 6 s lead to a single check
     * at 11 s.
     */
    private static long delaySeconds = 5;       //延迟上传时间
    /**
     * The pending delayed check; it is replaced or cancelled only inside the synchronized
     * scheduleUpload, so at most one check is left waiting.
     */
    Subscription subscription;

    /**
     * Lazily creates the tracker; the second null check inside the lock stops two threads that
     * both saw null from creating two instances.
     */
    public static DotTracker getInstance() {
        if (instance == null) {
            synchronized (DotTracker.class) {
                if (instance == null) {
                    instance = new DotTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Saves a dot on the calling thread with source fixed to detail and the caller's event name;
     * if a put throws, the keys added before it are still saved.
     */
    public void dotDetail(String event, String contentType, String contentId) {
        JSONObject json = new JSONObject();
        try {
            JSONObject eventParam = new JSONObject();
            eventParam.put("contentType", contentType);
            eventParam.put("contentId", contentId);

            json.put("time", System.currentTimeMillis());
            json.put("source", "detail");//打点来源，详情为 detail
            json.put("event", event);
            json.put("eventParam", eventParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DotInfo.save(DotInfo.build(json.toString()));
        scheduleUpload();
    }

    /**
     * 点击事件
     *
     * @param contentType 点击内容的类型
     * @param contentId   点击内容的 ID
     * @param source      打点来源，详情为 detail
     */
    public void dotClick(String contentType, String contentId, String source) {
        JSONObject json = new JSONObject();
        try {
            JSONObject eventParam = new JSONObject();
            eventParam.put("contentType", contentType);
            eventParam.put("contentId", contentId);

            json.put("time", System.currentTimeMillis());
            json.put("source", source);//打点来源，详情为 detail
            json.put("event", "click");
            json.put("eventParam", eventParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DotInfo.save(DotInfo.build(json.toString()));
        scheduleUpload();
    }

    /**
     * @param contentType 曝光内容的类型
     * @param contentId   曝光内容的 ID
     */
    public void dotShow(String contentType, String contentId) {
        // Unlike dotDetail and dotClick, the JSON is built and saved on an io thread after a hop
        // through the computation scheduler, so this method returns before the row exists.
        Observable.just(new Pair<>(contentType, contentId))
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.io())
                .subscribe(new ApiSubscriber() {

                    @Override
                    protected void onHandleSuccess(Object o) {
                        // The raw ApiSubscriber hands back Object, so the value is cast back to
                        // the Pair emitted above.
                        saveShowDot((Pair<String, String>) o);
                    }

                    /**
                     * 保存曝光打点
                     */
                    protected void saveShowDot(Pair<String, String> pair) {
                        JSONObject json = new JSONObject();
                        try {
                            JSONObject eventParam = new JSONObject();
                            eventParam.put("contentType", pair.first);
                            eventParam.put("contentId", pair.second);
                            json.put("time", System.currentTimeMillis());
                            // Source and event are fixed here, so every dot from dotShow is stored
                            // as a show event from recommend.
                            json.put("source", "recommend");
                            json.put("event", "show");
                            json.put("eventParam", eventParam);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        DotInfo.save(DotInfo.build(json.toString()));
                        scheduleUpload();
                    }

                    // Returns false for any error, as the two upload subscribers below also do.
                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }
                });
    }

    /**
     * 延迟上传，每次打点都会取消上一次的延迟任务重新计时
     */
    private synchronized void scheduleUpload() {
        // Cancelling the earlier wait before subscribing again is what turns a burst of dots into
        // one check instead of one check per dot.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = Observable
                .just("")
                .delay(delaySeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    protected void onHandleSuccess(Object o) {
                        // Runs on an io thread and tests the stored count, so rows left from
                        // earlier failed or under-threshold rounds count toward the threshold too.
                        if (DotInfo.queryCount() >= uploadThreshold) {
                            List<DotInfo> list = DotInfo.queryAll();
                            // Stops early unless StringUtils.notEmpty accepts the list, so no
                            // request is made for a list it rejects.
                            if (!StringUtils.notEmpty(list)) {
                                return;
                            }
                            int size = list.size();
                            // Row ids are collected in the same order as the parsed objects, and
                            // only these ids are deleted later, so rows saved while the request is
                            // in flight stay for the next round.
                            Object[] rowIds = new Object[size];
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < size; i++) {
                                rowIds[i] = list.get(i).rowId;
                                // Each stored info string is parsed back into a JSON object, so
                                // the batch goes out as an array of objects rather than an array
                                // of strings.
                                Object object = JSONObject.parseObject(list.get(i).info);
                                jsonArray.add(object);
                            }
                            //上传
                            String jsonString = null;
                            try {
                                jsonString = jsonArray.toJSONString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A failed serialization sends nothing and deletes nothing, leaving
                            // every row for a later check.
                            if (jsonString == null) {
                                return;
                            }
                            ApiFactory.getDotAPI().sendDotData(jsonString)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .subscribe(new ApiSubscriber() {

                                        @Override
                                        protected void onHandleSuccess(Object o) {
                                            deleteUploaded((ApiResponse<Object>) o);
                                        }

                                        protected void deleteUploaded(ApiResponse<Object> response) {
                                            // Deletion happens only in the success callback; if
                                            // the request fails, the rows stay stored and go out
                                            // again in the next batch that reaches the threshold.
                                            DotInfo.delete(rowIds);
                                        }

                                        @Override
                                        protected boolean isShowToast(Throwable e) {
                                            return false;
                                        }
                                    });
                        }
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }
                });
    }


}
