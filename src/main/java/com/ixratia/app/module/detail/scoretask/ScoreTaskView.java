/*
 * Callbacks from ScoreTaskPresenter to a score-task screen. The two list callbacks do nothing by
 * default. onMissionPointSuccess by default shows a point toast for the task type and then posts a
 * score refresh event. An implementer that does not override it, such as the presenter's fallback
 * view, still gives this feedback.
 */
package com.ixratia.app.module.detail.scoretask;

import com.ixratia.app.R;
import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.ScoreTaskInfo;
import com.ixratia.app.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public interface ScoreTaskView extends AliveView {

    /**
     * 请求完成
     */
    default void onGetTaskListOk(ScoreTaskInfo scoreTaskInfo) {

    }

    /**
     * 请求异常
     */
    default void onGetTaskListError() {

    }

    /**
     * 完成阅读、分享等任务后回调
     */
    default void onMissionPointSuccess(ScoreTaskPresenter.TaskType taskType, int score) {
        // The score goes into a toast whose text resource depends on the task type; a null type
        // shows no toast.
        if (taskType == ScoreTaskPresenter.TaskType.read) {
            ToastUtils.showPointToast(R.string.mission_read, score);
        } else if (taskType == ScoreTaskPresenter.TaskType.share) {
            ToastUtils.showPointToast(R.string.mission_share, score);
        } else if (taskType == ScoreTaskPresenter.TaskType.watchLive) {
            ToastUtils.showPointToast(R.string.mission_watchLive, score);
        }
        // Posted for every call, including a null task type, so listeners refresh the personal
        // score even when no toast was shown.
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.REFRESH_PERSONAL_FRAGMENT_SCORE));
    }

}
