/*
 * Pairs a numeric id with a display name for one feedback category.
 */
package com.ixratia.app.entity.feedback;

public class FeedbackClassifyListInfo {
    public int id;
    public String name;

    public FeedbackClassifyListInfo() {
    }
}
