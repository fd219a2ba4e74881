/*
 * Holds the starting data for a feedback form: a list of selectable problem categories and two
 * contact strings; toString prints all three, quoting the strings.
 */
package com.ixratia.app.entity.feedback;

import java.util.List;

public class FeedbackAddInitInfo {

    /**
     * 问题类型
     */
    public List<FeedbackClassifyListInfo> classifyList;

    public String contactLink;

    public String contactUs;

    @Override
    public String toString() {
        return "FeedbackAddInitInfo{" +
                "classifyList=" + classifyList +
                ", contactLink='" + contactLink + '\'' +
                ", contactUs='" + contactUs + '\'' +
                '}';
    }
}
