/*
 * List of follow ids, each paired with an int status code.
 */
package com.ixratia.app.entity;

import java.util.List;

public class BatchFollowStatusInfo {

    public List<StatusList> statusList;

    public class StatusList {
        public String followId;
        public int status;
    }
}
