/*
 * Integer job ids for JobIntentService.enqueueWork; WebAppJobService uses JOB_ID_WEB_APP.
 */
package com.ixratia.app.service;

public interface JobIds {
    int JOB_ID_MAIN=10001;
    int JOB_ID_WEB_APP=10002;
    int JOB_ID_THIRD=10003;
}
