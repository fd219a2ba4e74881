/*
 * Shows a row of audio groups, where each outer item holds its own vertical RecyclerView that
 * lists one group's entries through HmRecommendAudioSingleAdapter. Each outer holder builds its
 * inner adapter once and, on bind, hands it that group's list. hasSpace decides whether a group
 * card takes a fixed share of the screen width with a trailing gap, or fills its parent.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.common.hotrank.RecommendAudioListener;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

import java.util.List;

public class HmRecommendAudioContentAdapter extends
        RecyclerView.Adapter<HmRecommendAudioContentAdapter.HmRecommendAudioContentHolder> {
    /**
     * One inner list per outer item; an outer position selects the group passed to that holder's
     * inner adapter.
     */
    private List<List<TemplateMaterialInfo.MaterialInfo>> lists;
    private Context context;
    private LayoutInflater inflater;
    private RecommendAudioListener audioListener;
    private FeedFlowInfo feedFlowInfo;
    /**
     * Read only at bind time, since setHasSpace does not notify; a change applies to rows bound
     * afterwards.
     */
    private boolean hasSpace = true;

    public HmRecommendAudioContentAdapter(RecommendAudioListener audioListener,
            Context context, List<List<TemplateMaterialInfo.MaterialInfo>> lists, FeedFlowInfo feedFlowInfo) {
        this.audioListener = audioListener;
        this.context = context;
        this.lists = lists;
        inflater = LayoutInflater.from(this.context);
        this.feedFlowInfo = feedFlowInfo;
    }

    public void setLists(List<List<TemplateMaterialInfo.MaterialInfo>> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public void setHasSpace(boolean hasSpace) {
        this.hasSpace = hasSpace;
    }

    /**
     * Each holder captures feedFlowInfo when it is constructed, so only holders created after this
     * call hand the new value to their inner adapter.
     */
    public void setFeedFlowInfo(FeedFlowInfo feedFlowInfo) {
        this.feedFlowInfo = feedFlowInfo;
    }

    @Override
    public HmRecommendAudioContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HmRecommendAudioContentHolder(
                inflater.inflate(R.layout.item_hm_recommend_newest_audio_content, parent, false));
    }

    @Override
    public void onBindViewHolder(HmRecommendAudioContentHolder holder, int position) {
        holder.bind(lists.get(position), position);
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public class HmRecommendAudioContentHolder extends RecyclerView.ViewHolder {
        private List<TemplateMaterialInfo.MaterialInfo> audioInfos;
        private RecyclerView recyclerView;
        private LinearLayoutManager layoutManager;
        private HmRecommendAudioSingleAdapter singleAdapter;

        public HmRecommendAudioContentHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_recommend_audio_content_rv);
            // A LinearLayoutManager built with just a context lays out vertically. audioInfos is
            // still null here, so the inner adapter starts with zero items until bind supplies the
            // group.
            layoutManager = new LinearLayoutManager(context);
            singleAdapter = new HmRecommendAudioSingleAdapter(context, audioInfos, feedFlowInfo, audioListener);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(singleAdapter);
        }

        public void bind(List<TemplateMaterialInfo.MaterialInfo> audioInfos, int position) {
            if (audioInfos != null) {
                this.audioInfos = audioInfos;
                // setWidgetAudioInfos also redraws the whole inner list, which re-reads each
                // entry's playing state.
                singleAdapter.setWidgetAudioInfos(this.audioInfos);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                if (hasSpace) {
                    // Card width is 0.7897436 of the screen width, truncated to int. Example: a
                    // 1080 px screen gives 852 px. The last card ends with 16 dp and the others
                    // with 20 dp.
                    lp.width = (int) (ScreenUtils.getScreenWidth() * 0.7897436f);
                    lp.setMarginEnd(ResourceUtils.dp(position == lists.size() - 1 ? 16 : 20));
                } else {
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.setMarginEnd(0);
                }

                // Writing the params back applies the width and margin change. A null group skips
                // all of this and leaves whatever layout the reused holder had.
                itemView.setLayoutParams(lp);
            }
        }
    }
}
