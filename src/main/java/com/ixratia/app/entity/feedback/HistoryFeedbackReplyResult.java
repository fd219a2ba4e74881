/*
 * Holds an integer flag and a toast message string for a feedback reply.
 */
package com.ixratia.app.entity.feedback;

public class HistoryFeedbackReplyResult {
    public int hasFiled;
    public String toastMsg;
}
