/*
 * Shows a titled block of audio rows inside a feed list. bind turns the entity's widget list into
 * two parallel lists: WidgetAudioInfo rows for display and Audio objects for playback. It then
 * hands the rows to a nested adapter. The Audio list is one instance shared by reference with the
 * adapter, so refilling it in bind changes what every row tag points to. A row is selected only
 * while playback is on and its widgetId equals the given audio id. Clicks on the rows, the
 * listener view and the more view all go to the one listener passed in, which reads the tags set
 * here.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ModelConverter;
import com.ixratia.app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class KrCommonAudioVH extends BaseViewHolder<FeedFlowInfo> {
    @BindView(R.id.tv_audio_title)
    TextView     tv_audio_title;
    @BindView(R.id.tv_listener)
    View         tv_listener;
    @BindView(R.id.container_latest_audio)
    RecyclerView recyclerView;
    @BindView(R.id.tv_more)
    TextView     tv_more;

    /**
     * Owned by this holder but handed to AudioAdapter in the constructor; it is cleared and
     * refilled in place, never replaced, so the adapter's reference stays valid.
     */
    private List<Audio> audioList = new ArrayList<>();
    AudioAdapter adapter;

    public KrCommonAudioVH(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_feed_recom_audio, parent);
        this.clickListener = listener;
        LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerViewDivider divider = new RecyclerViewDivider(1);
        divider.setFirstLastDividerSize(0, 0);
        divider.setVerticalDivider(ViewUtils.dp(20), 0);
        recyclerView.addItemDecoration(divider);
        // The adapter is built before any data exists; its item count is 0 until updateData is
        // called.
        adapter = new AudioAdapter(audioList, this.clickListener);
        recyclerView.setAdapter(adapter);
        tv_listener.setOnClickListener(listener);
        tv_more.setOnClickListener(listener);
    }


    /**
     * A null entity or templateMaterial returns at once and leaves the previous title, tags and
     * rows showing.
     */
    public void bind(FeedFlowInfo entity, boolean isPlaying, long audioId) {
        if (entity == null || entity.templateMaterial == null) {
            return;
        }
        itemView.setTag(entity);
        // Each view stores the entity under its own id as key, so the shared click listener can
        // fetch it from whichever view was tapped.
        tv_listener.setTag(R.id.tv_listener, entity);
        tv_more.setTag(R.id.tv_more, entity);
        tv_audio_title.setText(EmptyUtils.notEmpty(entity.templateMaterial.categoryTitle) ? entity.templateMaterial.categoryTitle : ViewUtils.getString(R.string.recom_audio));
        if (EmptyUtils.notEmpty(entity.templateMaterial.widgetList)) {
            List<WidgetListInfo> widgetList = entity.templateMaterial.widgetList;
            List<WidgetAudioInfo> widgetAudioInfos = new ArrayList<>();
            // Cleared on every bind; an empty widget list clears the rows in the else branch.
            audioList.clear();
            // Both lists are appended in the same loop, so index n in the rows matches index n in
            // audioList; a row's position tag can therefore index the playback list.
            for (WidgetListInfo item : widgetList) {
                WidgetAudioInfo audioInfo = ModelConverter.modelA2B(item, WidgetAudioInfo.class);
                widgetAudioInfos.add(audioInfo);
                audioList.add(AudioConverter.toAudio(audioInfo));
            }
            adapter.updateData(widgetAudioInfos, isPlaying, audioId);
        } else {
            audioList.clear();
            adapter.updateData(new ArrayList<WidgetAudioInfo>(), isPlaying, audioId);
        }
    }

    @Override
    public void bind(FeedFlowInfo entity, int i) {

    }

    /**
     * Renders one row per WidgetAudioInfo. updateData swaps the row list wholesale, sets the play
     * state and selected id that every row uses, and redraws all rows.
     */
    private static class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {

        private List<WidgetAudioInfo> widgetInfos;
        private List<Audio>           audios;
        private boolean               playing;
        private long                  selectedId;
        private View.OnClickListener  listener;

        public AudioAdapter(List<Audio> audios, View.OnClickListener listener) {
            this.listener = listener;
            this.audios = audios;
        }

        public void updateData(List<WidgetAudioInfo> datas, boolean isPlaying, long audioId) {
            widgetInfos = datas;
            playing = isPlaying;
            selectedId = audioId;
            notifyDataSetChanged();
        }

        @Override
        public AudioViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_home_recom_audio_column, parent, false);
            return new AudioViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AudioViewHolder holder, int pos) {
            WidgetAudioInfo audioInfo = widgetInfos.get(pos);
            holder.titleView.setText(audioInfo.widgetTitle);
            holder.itemView.setTag(widgetInfos.get(pos));
            // Example: playing true and selectedId 42 marks only the row whose widgetId is 42;
            // with playing false no row is marked, whatever the ids.
            holder.titleView.setSelected(playing && audioInfo.widgetId == selectedId);
            holder.playPauseView.setSelected(playing && audioInfo.widgetId == selectedId);
            holder.itemView.setTag(R.id.item_latest_index, pos);
            // The whole shared Audio list goes on every row together with its index, giving the
            // click handler the full playlist and the start position.
            holder.itemView.setTag(R.id.audio_list, audios);
            holder.itemView.setOnClickListener(listener);
        }

        @Override
        public int getItemCount() {
            return widgetInfos == null ? 0 : widgetInfos.size();
        }

        static class AudioViewHolder extends RecyclerView.ViewHolder {

            private TextView  titleView;
            private ImageView playPauseView;

            public AudioViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_title);
                playPauseView = itemView.findViewById(R.id.iv_play_pause);
            }
        }
    }

}
