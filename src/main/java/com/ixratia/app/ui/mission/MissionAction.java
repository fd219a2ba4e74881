/*
 * Reports a completed point task to the server as a fire-and-forget request.
 */
package com.ixratia.app.ui.mission;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.RxSchedulers;

import rx.functions.Actions;

/**
 * 积分任务：完成一次任务（如关注）后上报给服务端。
 */
public class MissionAction {

    public void missionStart(MissionType type) {
        // Both the result and any error are swallowed by empty actions, so the caller learns no
        // outcome.
        ApiFactory.getPersonalJavaApi().getPointTaskComplete(1L, 1L, type.getType(), null)
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(Actions.empty(), Actions.<Throwable>toAction1(Actions.empty()));
    }

    public enum MissionType {
        /**
         * This string is what getPointTaskComplete receives as the task type.
         */
        follow("follow");
        private final String type;

        MissionType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
