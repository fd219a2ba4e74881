/*
 * One page of past feedback summaries, each with its own route, plus a hasNextPage flag and a
 * pageCallback string.
 */
package com.ixratia.app.entity.feedback;

import java.util.List;

public class HistoryFeedbackListInfo {

    public int hasNextPage;
    public String pageCallback;
    public List<HistoryFeedbackList> feedbackList;

    public static class HistoryFeedbackList {

        public String route;
        public String classify;
        public String result;
        public String content;
        public String feedbackTime;
    }
}
