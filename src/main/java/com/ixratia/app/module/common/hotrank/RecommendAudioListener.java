/*
 * Callbacks for a recommended audio block built from one feed entry.
 */
package com.ixratia.app.module.common.hotrank;

import android.view.View;

import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;

public interface RecommendAudioListener {

    void onRecommendAudioMoreClick(View view, FeedFlowInfo feedFlowInfo);

    /**
     * Gets the tapped view, the feed entry, the chosen MaterialInfo and its position.
     */
    void onRecommendAudioPlay(View view, FeedFlowInfo feedFlowInfo, TemplateMaterialInfo.MaterialInfo materialInfo, int pos);

    void onRecommendAudioClick(FeedFlowInfo feedFlowInfo, TemplateMaterialInfo.MaterialInfo materialInfo);

    /**
     * Receives only the feed entry, so the implementer decides which of its items to play.
     */
    void onRecommendAudioPlayCurrentList(FeedFlowInfo feedFlowInfo);
}
