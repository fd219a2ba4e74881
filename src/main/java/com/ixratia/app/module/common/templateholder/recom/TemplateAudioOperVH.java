/*
 * Shows an audio column from the recommendation feed: a title, a "more" link, a play-all trigger
 * and a vertical list of audio rows. The four-argument bind converts each widget of the feed
 * item's template material into a WidgetAudioInfo and an Audio, refills the holder's audioList,
 * and hands the widgets to the inner AudioAdapter. The adapter draws one row per widget and marks
 * the selected one. The holder and the adapter share one audioList instance, and every clickable
 * view carries its data in tags, so the single click listener given to the constructor can handle
 * all taps by reading those tags.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.WidgetAudioInfo;
import com.ixratia.app.entity.WidgetListInfo;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.model.AudioConverter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.RecyclerViewDivider;
import com.ixratia.app.utils.BlurImageLoader;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ModelConverter;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class TemplateAudioOperVH extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.tv_audio_title)
    TextView tv_audio_title;
    @BindView(R.id.container_latest_audio)
    RecyclerView recyclerView;
    @BindView(R.id.rl_more)
    TextView rl_more;
    @BindView(R.id.tv_listener)
    View tv_listener;
    /**
     * The same list object goes to the adapter and into tv_listener's tag, so it is cleared and
     * refilled in place; replacing it would leave those holders pointing at the old list.
     */
    private List<Audio> audioList = new ArrayList<>();
    /**
     * Feed position of this holder, set by the four-argument bind and copied into each row's
     * item_position tag.
     */
    private int position;
    AudioAdapter adapter;

    public TemplateAudioOperVH(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_template_audio_oper, parent);
        // The base-class clickListener is assigned before the adapter is built, because the
        // adapter keeps its own copy of the reference from construction.
        this.clickListener = clickListener;
        LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerViewDivider recyclerViewDivider = new RecyclerViewDivider(1);
        recyclerViewDivider.setFirstLastDividerSize(0, 0);
        recyclerViewDivider.setVerticalDivider(ResourceUtils.dp(24), 0);
        recyclerView.addItemDecoration(recyclerViewDivider);
        adapter = new AudioAdapter(audioList, this.clickListener);
        recyclerView.setAdapter(adapter);
        tv_listener.setOnClickListener(clickListener);
        rl_more.setOnClickListener(clickListener);
    }

    /**
     * Does nothing; callers use the four-argument bind, which also supplies the highlight state
     * and the selected widget id.
     */
    @Override
    public void bind(FeedFlowInfo holderData, int position) {
    }

    public void bind(FeedFlowInfo feedFlowInfo, boolean highlight, long selectedWidgetId, int position) {
        // A null item, or one without templateMaterial, returns early and leaves the previous
        // item's content and tags on the views.
        if (feedFlowInfo == null) {
            return;
        }
        if (feedFlowInfo != null && feedFlowInfo.templateMaterial == null) return;
        itemView.setTag(feedFlowInfo);
        this.position = position;
        Drawable drawablePost;
        // Picks the arrow for the dark or light theme. Bounds are set from the drawable's minimum
        // size because setCompoundDrawables draws nothing for a drawable with empty bounds.
        if (ThemeUtils.isAppDarkMode()) {
            drawablePost = ResourceUtils.getDrawable(context, R.drawable.ic_arrow_right_12_dark);
        } else {
            drawablePost = ResourceUtils.getDrawable(context, R.drawable.ic_arrow_right_12);
        }
        drawablePost.setBounds(0, 0, drawablePost.getMinimumWidth(), drawablePost.getMinimumHeight());
        rl_more.setCompoundDrawables(null, null, drawablePost, null);
        // The item is stored under the rl_more id key, so the listener must read it with
        // getTag(R.id.rl_more), not the plain tag.
        rl_more.setTag(R.id.rl_more, feedFlowInfo);
        // Uses categoryTitle when it is non-empty, otherwise the recom_audio string.
        tv_audio_title.setText(CollectionUtils.notEmpty(feedFlowInfo.templateMaterial.categoryTitle) ? feedFlowInfo.templateMaterial.categoryTitle : ResourceUtils.getString(R.string.recom_audio));

        // A null or empty widgetList empties the rows and audioList in the else branch.
        if (CollectionUtils.notEmpty(feedFlowInfo.templateMaterial.widgetList)) {
            List<WidgetListInfo> widgetListInfos = feedFlowInfo.templateMaterial.widgetList;
            List<WidgetAudioInfo> widgetAudioInfos = new ArrayList<>();
            audioList.clear();
            for(WidgetListInfo widgetListInfo : widgetListInfos){
                // ModelConverter.modelA2B turns each WidgetListInfo into a WidgetAudioInfo, which
                // is then turned into an Audio. widgetAudioInfos and audioList therefore stay
                // index-aligned: row n in the adapter and element n of audioList describe the same
                // widget.
                WidgetAudioInfo widgetAudioInfo = ModelConverter.modelA2B(widgetListInfo, WidgetAudioInfo.class);
                widgetAudioInfos.add(widgetAudioInfo);
                audioList.add(AudioConverter.recommendToAudio(widgetAudioInfo));
            }
            // tv_listener carries the full audio list for a play-all tap. The empty branch does
            // not set this tag, so a tag set earlier still points at the shared list, now cleared.
            tv_listener.setTag(R.id.tv_listener, audioList);
            adapter.updateData(feedFlowInfo, widgetAudioInfos, highlight, selectedWidgetId);
        } else {
            audioList.clear();
            adapter.updateData(feedFlowInfo, new ArrayList<WidgetAudioInfo>(), highlight, selectedWidgetId);
        }
    }

    /**
     * Holds the widgets shown as rows plus the highlight flag and selected id, and reads the
     * holder's position when binding rows.
     */
    private class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {

        private List<WidgetAudioInfo> widgets;
        private View.OnClickListener clickListener;
        private List<Audio> audioList;
        private FeedFlowInfo feedInfo;
        private boolean highlighted;
        private long selectedWidgetId;

        public AudioAdapter(List<Audio> audioList, View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            this.audioList = audioList;
        }

        /**
         * Replaces all row data at once and redraws every row through notifyDataSetChanged.
         */
        public void updateData(FeedFlowInfo feedFlowInfo, List<WidgetAudioInfo> infos, boolean highlight,
                               long selectedWidgetId) {
            this.feedInfo = feedFlowInfo;
            this.widgets = infos;
            this.highlighted = highlight;
            this.selectedWidgetId = selectedWidgetId;
            notifyDataSetChanged();
        }

        @Override
        public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_audio_column, parent, false);
            return new AudioViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(AudioViewHolder holder, int position) {
            WidgetAudioInfo widget = widgets.get(position);
            holder.titleView.setText(widget.widgetTitle);
            // A row is marked selected only when highlight is on and its widgetId equals
            // selectedWidgetId. For example, highlight true with selectedWidgetId 42 selects just
            // the row for widget 42, and highlight false selects none.
            holder.titleView.setSelected(highlighted && (widget.widgetId == selectedWidgetId));
            holder.playPauseView.setSelected(highlighted && (widget.widgetId == selectedWidgetId));
            // The category header appears only for widgets that have a themeId.
            holder.topLayout.setVisibility(widget.themeId == null ? View.GONE : View.VISIBLE);
            holder.categoryView.setText(widget.themeTitle);
            holder.categoryView.setOnClickListener(clickListener);
            // The cover and category views carry the widget under the recommend_audio key, while
            // the row layout carries it as its plain tag.
            holder.categoryView.setTag(R.id.recommend_audio, widget);
            holder.coverView.setOnClickListener(clickListener);
            holder.coverView.setTag(R.id.recommend_audio, widget);
            BlurImageLoader.instance().disImageByRound(holder.itemView.getContext(), widget.themeImage, holder.coverView, 2);
            holder.audioLayout.setOnClickListener(clickListener);
            holder.audioLayout.setTag(widget);
            // The row layout's keyed tags give the listener the feed item, the row index, the
            // shared audio list and the holder's feed position. Because audioList is index-aligned
            // with the rows, the row index picks the matching Audio.
            holder.audioLayout.setTag(R.id.parent, feedInfo);
            holder.audioLayout.setTag(R.id.rl_audio, position);
            holder.audioLayout.setTag(R.id.audio_list, audioList);
            holder.audioLayout.setTag(R.id.item_position, TemplateAudioOperVH.this.position);
        }

        @Override
        public int getItemCount() {
            // Zero rows until the first updateData, while widgets is still null.
            return widgets == null ? 0 : widgets.size();
        }

        class AudioViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;
            private LinearLayout topLayout;
            private ImageView playPauseView;
            private ImageView coverView;
            private TextView categoryView;
            private RelativeLayout audioLayout;

            public AudioViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_title);
                topLayout = itemView.findViewById(R.id.ll_top);
                playPauseView = itemView.findViewById(R.id.iv_play_pause);
                coverView = itemView.findViewById(R.id.iv_audio_image);
                categoryView = itemView.findViewById(R.id.tv_audio_category_title);
                audioLayout = itemView.findViewById(R.id.rl_audio);

            }
        }
    }
}
