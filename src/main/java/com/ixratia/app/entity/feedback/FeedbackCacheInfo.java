/*
 * Holds a feedback draft made of the init data, a description and two string lists. The getters
 * for the init data and both lists never return null: when a field is unset they return a fresh
 * empty object that is not stored, so changes made to that object are lost unless it is passed to
 * the matching setter.
 */
package com.ixratia.app.entity.feedback;

import java.util.ArrayList;
import java.util.List;

public class FeedbackCacheInfo {

    private FeedbackAddInitInfo initInfo;

    private String feedbackDes;


    private List<String> ossUrl;
    private List<String> path;

    public FeedbackAddInitInfo getInitInfo() {
        if (initInfo == null) {
            return new FeedbackAddInitInfo();
        }
        return initInfo;
    }

    public void setInitInfo(FeedbackAddInitInfo initInfo) {
        this.initInfo = initInfo;
    }

    public String getFeedbackDes() {
        return feedbackDes;
    }

    public void setFeedbackDes(String feedbackDes) {
        this.feedbackDes = feedbackDes;
    }

    public List<String> getOssUrl() {
        return ossUrl == null ? new ArrayList<>() : ossUrl;
    }

    public void setOssUrl(List<String> ossUrl) {
        this.ossUrl = ossUrl;
    }

    public List<String> getPath() {
        return path == null ? new ArrayList<>() : path;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so unset ones show as null rather than the empty defaults the
        // getters return.
        return "FeedbackCacheInfo{" +
                "initInfo=" + initInfo +
                ", feedbackDes='" + feedbackDes + '\'' +
                ", ossUrl=" + ossUrl +
                ", path=" + path +
                '}';
    }
}
