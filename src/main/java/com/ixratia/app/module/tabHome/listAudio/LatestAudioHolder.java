/*
 * A list row that shows the latest audio items in a nested vertical list, with a one-click listen
 * button and a button to see all of them. The nested adapter is created once in the constructor.
 * The three-argument bind gives it the items with the current play state, and it redraws every
 * row. Each row's container carries its AudioDetail and its index as tags and uses the shared
 * click listener, which the fragment handles in its container_play_pause case.
 */
package com.ixratia.app.module.tabHome.listAudio;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.detail.AudioDetail;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ListUtils;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

/** 最新音频的 ViewHolder，内部嵌套一个 RecyclerView 展示音频列表 */
class LatestAudioHolder extends BaseViewHolder<List<AudioDetail>> {

    @BindView(R.id.tv_listen_on_key_down)
    View tv_listen_on_key_down;
    @BindView(R.id.fl_lookup_latest_audios)
    View fl_lookup_latest_audios;
    @BindView(R.id.container_latest_audio)
    RecyclerView recyclerView;

    LatestAudioHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.holder_audio_latest, parent, clickListener, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.Adapter adapter = new LatestAudioAdapter(context, clickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing; data arrives only through the three-argument bind, which also carries the play
     * state.
     */
    @Override
    public void bind(List<AudioDetail> items, int position) {

    }

    public void bind(List<AudioDetail> items, boolean isPlaying, long audioId) {
        // An empty or null list returns early, so the previous rows and click listeners stay in
        // place.
        if (ListUtils.isEmpty(items)) return;
        tv_listen_on_key_down.setOnClickListener(clickListener);
        fl_lookup_latest_audios.setOnClickListener(clickListener);
        // This is the LatestAudioAdapter set in the constructor; it keeps the items between binds.
        LatestAudioAdapter adapter = (LatestAudioAdapter) recyclerView.getAdapter();
        adapter.setData(items, isPlaying, audioId);
    }

    private static class LatestAudioAdapter extends RecyclerView.Adapter<LatestAudioAdapter.LatestAudioItemHolder> {
        private List<AudioDetail> items;
        /**
         * isPlaying and playingAudioId are a snapshot from the last setData, so rows change only
         * on the next bind.
         */
        private boolean isPlaying;
        private long playingAudioId;
        private View.OnClickListener clickListener;

        public LatestAudioAdapter(Context context, View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        void setData(List<AudioDetail> items, boolean isPlaying, long audioId) {
            this.items = items;
            this.isPlaying = isPlaying;
            this.playingAudioId = audioId;
            // Every row is rebound, since any row's highlight may depend on the new play state.
            notifyDataSetChanged();
        }

        @Override
        public LatestAudioItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.item_audio_latest, parent, false);
            return new LatestAudioItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(LatestAudioItemHolder holder, int position) {
            AudioDetail audio = items.get(position);
            holder.titleView.setText(audio.getTemplateTitle());
            // A row is highlighted only while the player is playing and its String id equals the
            // long playingAudioId as text, for example "42" against 42.
            if (isPlaying && audio.getId().equals(String.valueOf(playingAudioId))) {
                holder.playPauseView.setImageResource(R.drawable.ic_kaike_play);
                holder.titleView.setTextColor(ResourceUtils.getColor(R.color.c_F95355));
            } else {
                holder.playPauseView.setImageResource(R.drawable.ic_kaike_pause);
                holder.titleView.setTextColor(ResourceUtils.getColor(R.color.color_262626));
            }
            holder.container.setTag(audio);
            // The index is this row's position in items, which the fragment uses as the start
            // index for playback.
            holder.container.setTag(R.id.item_latest_index, position);
            holder.container.setOnClickListener(clickListener);
        }

        @Override
        public int getItemCount() {
            // Reports no rows until the first setData provides a list.
            return items == null ? 0 : items.size();
        }

        static class LatestAudioItemHolder extends RecyclerView.ViewHolder {
            private View container;
            private TextView titleView;
            private ImageView playPauseView;

            public LatestAudioItemHolder(View itemView) {
                super(itemView);
                // The three views are looked up once per holder and reused on every rebind.
                container = itemView.findViewById(R.id.container_play_pause);
                titleView = (TextView) itemView.findViewById(R.id.tv_audio_play);
                playPauseView = (ImageView) itemView.findViewById(R.id.iv_play_pause);
            }
        }
    }
}
