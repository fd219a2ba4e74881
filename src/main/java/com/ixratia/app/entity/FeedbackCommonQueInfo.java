/*
 * One common feedback question and its answer text.
 */
package com.ixratia.app.entity;

public class FeedbackCommonQueInfo {
    public String question;
    public String answer;
}
