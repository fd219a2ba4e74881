/*
 * Callback that receives the feedback category the user selects among the tags.
 */
package com.ixratia.app.module.feedback;

import com.ixratia.app.entity.feedback.FeedbackClassifyListInfo;

/**
 * 保存反馈分类
 */

public interface ClassifyListener {

    void classifyCacheListener(FeedbackClassifyListInfo classifyInfo);

}
