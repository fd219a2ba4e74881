/*
 * Loads the user's score task list and reports completed daily tasks (read, share, watchLive) to
 * the server, passing results to a ScoreTaskView. getTaskList and taskStart each build one Rx
 * chain whose success and error handlers call back into getMvpView. taskStart sends a request only
 * when that task's local enable flag is true and no completion is stored for today under the
 * user's id. After the server confirms that today's task is complete, it stores today's date. With
 * no view attached, getMvpView returns a stand-alone view, so callbacks still run the interface
 * defaults.
 */
package com.ixratia.app.module.detail.scoretask;

import android.text.TextUtils;

import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.PointTaskCompleteInfo;
import com.ixratia.app.entity.ScoreTaskInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class ScoreTaskPresenter extends BasePresenter<ScoreTaskView> {
    public boolean taskStarted = false;

    @Override
    public void start() {
    }

    @Override
    public ScoreTaskView getMvpView() {
        // The fallback reports itself always alive and keeps the interface defaults, so
        // onMissionPointSuccess still shows its toast and posts its event with no screen attached.
        if (super.getMvpView() == null) {
            return new ScoreTaskView() {
                @Override
                public boolean isAlive() {
                    return true;
                }
            };
        }
        return super.getMvpView();
    }

    public void getTaskList() {
        // filterCode checks the response code and filterData unwraps the body, which
        // onHandleSuccess then casts to ScoreTaskInfo.
        ApiFactory.getPersonalJavaApi().getScoreTaskInfo(1L, 1L, UserManager.getInstance().getUserId())
                .map(ResponseFilters.filterCode())
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        onTaskListLoaded((ScoreTaskInfo) o);
                    }

                    protected void onTaskListLoaded(ScoreTaskInfo scoreTaskInfoBeen) {
                        ScoreTaskPresenter.this.getMvpView().onGetTaskListOk(scoreTaskInfoBeen);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean showOrignalMsg) {
                        // Any failure is reported only as onGetTaskListError, with no error
                        // detail.
                        ScoreTaskPresenter.this.getMvpView().onGetTaskListError();
                    }
                });
    }

    /**
     * 任务开始，成功后回调
     */
    public void taskStart(TaskType taskType, String read_id) {
        // Logged-out users and a null type are dropped silently, with no request and no callback.
        if (!UserManager.getInstance().isLogin() || taskType == null) {
            return;
        }
        // Captured once, so the keys read in the filter and written on success belong to the same
        // user.
        final String userId = UserManager.getInstance().getUserId();
        // 校验：阅读、分享、直播任务都只能每天加分一次
        Observable.just(taskType)
                .filter(new Func1<TaskType, Boolean>() {
                    @Override
                    public Boolean call(TaskType type) {
                        String temp = null;
                        if (taskType == TaskType.read) {
                            // The enable flag defaults to false, so a type whose flag was never
                            // stored is never reported.
                            if (!SharedPrefs.get().get("is_read_add_score", false)) {
                                return false;
                            }
                            // Holds the yyyymmdd date of the last confirmed completion for this
                            // user, or empty if none is stored.
                            temp = SharedPrefs.get("user_related").get("today_read_times_" + userId, "");
                        } else if (taskType == TaskType.share) {
                            if (!SharedPrefs.get().get("is_share_add_score", false)) {
                                return false;
                            }
                            temp = SharedPrefs.get("user_related").get("today_share_times_" + userId, "");
                        } else if (taskType == TaskType.watchLive) {
                            if (!SharedPrefs.get().get("is_watch_live_add_score", false)) {
                                return false;
                            }
                            temp = SharedPrefs.get("user_related").get("today_watch_live_times_" + userId, "");
                        }
                        if (TextUtils.isEmpty(temp)) {
                            // 说明还没有完成记录
                            return true;
                        } else {
                            // Both dates are converted by getTodayTime and compared: a record from
                            // an earlier day differs from today, so it is cleared and the task is
                            // reported again; a record from today falls through to false.
                            long tempTime = TimeFormatUtils.getTodayTime(temp);
                            String today = TimeFormatUtils.toYyyymmdd(System.currentTimeMillis());
                            long todayTime = TimeFormatUtils.getTodayTime(today);
                            if (tempTime != todayTime) {
                                // 清空保存的任务完成日期
                                if (taskType == TaskType.read) {
                                    // Clearing happens before the request, so if the request fails
                                    // the record stays empty and the next taskStart tries again.
                                    SharedPrefs.get("user_related").put("today_read_times_" + userId, "").commit();
                                } else if (taskType == TaskType.share) {
                                    SharedPrefs.get("user_related").put("today_share_times_" + userId, "").commit();
                                } else {
                                    SharedPrefs.get("user_related").put("today_watch_live_times_" + userId, "").commit();
                                }
                                return true;
                            }
                        }
                        // A completion is already recorded for today, so no request is sent.
                        return false;
                    }
                })
                .flatMap(new Func1<TaskType, Observable<ApiResponse<PointTaskCompleteInfo>>>() {
                    @Override
                    public Observable<ApiResponse<PointTaskCompleteInfo>> call(TaskType taskType) {
                        // read_id is passed for every task type, not only read; the type string
                        // comes from TaskType.getType.
                        return ApiFactory.getPersonalJavaApi().getPointTaskComplete(1L, 1L, taskType.getType(), read_id);
                    }
                })
                .compose(RxSchedulers.switchSchedulers())
                .map(ResponseFilters.filterData())
                .subscribe(new ApiSubscriber(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        onTaskCompleted((PointTaskCompleteInfo) o);
                    }

                    protected void onTaskCompleted(PointTaskCompleteInfo pointTaskCompleteInfo) {
                        // Today's date is stored only when the server says today's task is
                        // complete; otherwise the next taskStart asks again.
                        if (ResourceUtils.hasBoolean(pointTaskCompleteInfo.hasTodayComplete)) {
                            // 保存任务今日已完成
                            if (taskType == TaskType.read) {
                                SharedPrefs.get("user_related").put("today_read_times_" + userId, TimeFormatUtils.toYyyymmdd(System.currentTimeMillis()));
                            } else if (taskType == TaskType.share) {
                                SharedPrefs.get("user_related").put("today_share_times_" + userId, TimeFormatUtils.toYyyymmdd(System.currentTimeMillis()));
                            } else if (taskType == TaskType.watchLive) {
                                SharedPrefs.get("user_related").put("today_watch_live_times_" + userId, TimeFormatUtils.toYyyymmdd(System.currentTimeMillis()));
                            }
                        }
                        // Called after every successful response, whether or not today's
                        // completion was stored.
                        ScoreTaskPresenter.this.getMvpView().onMissionPointSuccess(taskType, pointTaskCompleteInfo.score);
                    }

                    @Override
                    protected boolean isShowToast(Throwable th) {
                        return false;
                    }
                });
    }

    /**
     * Each constant's type string is sent to the server and matches the nicks the list adapter
     * checks for button text.
     */
    public enum TaskType {
        read("read"),
        share("share"),
        watchLive("watchLive");
        private String type;

        TaskType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
