/*
 * Feeds a RecyclerView with recommended topic entries. It creates one SearchMonographicHolder per
 * row, all sharing the same click listener, and binds each row to its list element by position.
 * When a row is attached to the window, an entry with itemType 0 is treated as ad material. Its
 * exposure URL is reported only once per material object, guarded by the isExposured flag, while
 * the analytics exposure event is sent on every attach.
 */
package com.ixratia.app.module.tabHome.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.entity.search.SearchRecomInfo;
import com.ixratia.app.module.ad.AdExposureUtils;
import com.ixratia.app.module.tabFound.holder.SearchMonographicHolder;

import java.util.List;

public class SearchMonographicAdapter extends RecyclerView.Adapter<SearchMonographicHolder> {

    private View.OnClickListener clickListener;
    private List<SearchRecomInfo.TopicListInfo> topics;

    public SearchMonographicAdapter(View.OnClickListener onClickListener, List<SearchRecomInfo.TopicListInfo> topics) {
        this.clickListener = onClickListener;
        this.topics = topics;
    }

    @Override
    public SearchMonographicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchMonographicHolder(parent, clickListener);
    }

    @Override
    public void onBindViewHolder(SearchMonographicHolder holder, int position) {
        holder.bind(topics.get(position),position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before data arrives; bind
        // and attach only reach topics when this count allows a position.
        return topics == null ? 0 : topics.size();
    }

    @Override public void onViewAttachedToWindow(SearchMonographicHolder holder) {
        super.onViewAttachedToWindow(holder);
        // getAdapterPosition is negative (NO_POSITION) when the holder has no current data
        // position, and the bounds check turns that case into a no-op.
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        SearchRecomInfo.TopicListInfo topicListInfo = topics.get(position);
        if (topicListInfo.itemType == 0){
            // The flag lives on the shared data object, so scrolling a row off and back on does
            // not repeat the URL exposure, though the tracker call below runs again.
            if (!topicListInfo.templateMaterial.isExposured) {
                AdExposureUtils.adJavaExposure(topicListInfo.templateMaterial.adExposureUrl);
                topicListInfo.templateMaterial.isExposured = true;
            }
            SensorTracker.trackAppAd("exposure", topicListInfo.templateMaterial.positionId,
                    topicListInfo.templateMaterial.planId);
        }
    }
}
