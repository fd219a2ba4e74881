/*
 * Holds one past feedback entry with its text, category, result, image links and time, plus a
 * reply thread whose entries mark their sender with one of the two type constants.
 */
package com.ixratia.app.entity.feedback;

import java.util.ArrayList;
import java.util.List;

public class HistoryFeedbackDetail {

    public int hasFiled;
    public String content;
    public String classify;
    public String result;
    public ArrayList<String> imgUrlList;
    public String feedbackTime;
    public List<FeedbackReply> replyList;

    public static class FeedbackReply {

        public int type;

        public String content;

        public static int FEEDBACK_REPLY_TYPE_USER = 1;
        public static int FEEDBACK_REPLY_TYPE_36KR = 2;
    }
}
