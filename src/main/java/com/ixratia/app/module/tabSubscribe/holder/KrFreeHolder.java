/*
 * Shows one free-audio group: a title, a more-link tagged with the goods, and a vertical nested
 * list of audio rows. The outer adapter binds it through the three-argument bind with the player
 * state, which goes into FreeAudioAdapter so the matching row is highlighted while playing. Each
 * row's tap carries the AudioDetail, this holder and the row index as tags, and the holder exposes
 * the goods' playerAudios to whoever handles that tap.
 */
package com.ixratia.app.module.tabSubscribe.holder;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.AudioDetail;
import com.ixratia.app.entity.Goods;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.RecyclerViewDivider;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

public class KrFreeHolder extends BaseViewHolder<Goods> {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_more)
    View tv_more;
    @BindView(R.id.free_container)
    RecyclerView recyclerView;
    /**
     * Set from the goods on each bind and nulled when the goods has no audios. It is public so
     * code holding a row's tag can read it.
     */
    public List<Audio> playerAudios;

    /**
     * The layout manager, adapter and divider are attached once here, and bind later only replaces
     * the adapter's data.
     */
    public KrFreeHolder(Context context, ViewGroup parent, View.OnClickListener onClickListener) {
        super(context, R.layout.holder_audio_kr, parent, onClickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new FreeAudioAdapter(context, onClickListener));
        RecyclerViewDivider divider = new RecyclerViewDivider(1);
        divider.setFirstLastDividerSize(0, 0);
        divider.setHorizontalDivider(ResourceUtils.dp(9), 0, 0, 0);
        recyclerView.addItemDecoration(divider);
    }

    /**
     * The two-argument bind does nothing. The outer adapter calls the three-argument version
     * instead.
     */
    @Override
    public void bind(Goods goods, int position) {

    }

    public void bind(Goods goods, boolean isPlaying, long audioId) {
        // Null goods or an empty audio list clear the title, tag and rows from the previous bind.
        if (goods == null || CollectionUtils.isEmpty(goods.audios)) {
            playerAudios = null;
            tv_title.setText(null);
            tv_more.setTag(null);
            ((FreeAudioAdapter) recyclerView.getAdapter()).setData(null, isPlaying, audioId);
            return;
        }
        // The title, tag and listener are set on every bind because a recycled holder may show a
        // different goods.
        playerAudios = goods.playerAudios;
        tv_title.setText(goods.getNameMobile());
        tv_more.setTag(goods);
        tv_more.setOnClickListener(this.clickListener);
        // The cast holds because the constructor installs a FreeAudioAdapter and nothing here
        // replaces it.
        FreeAudioAdapter freeAudioAdapter = (FreeAudioAdapter) recyclerView.getAdapter();
        freeAudioAdapter.setData(goods.audios, isPlaying, audioId);
    }


    /**
     * An inner class rather than a static one, so rows can tag themselves with the enclosing
     * KrFreeHolder.
     */
    private class FreeAudioAdapter extends RecyclerView.Adapter<FreeAudioAdapter.AudioViewHolder> {
        private List<AudioDetail> audios;
        private View.OnClickListener clickListener;
        private boolean playing;
        private long audioId;

        public FreeAudioAdapter(Context context, View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Replaces the rows and the play state together and redraws every row, since any row may
         * gain or lose the highlight.
         */
        void setData(List<AudioDetail> audios, boolean isPlaying, long audioId) {
            this.audios = audios;
            this.playing = isPlaying;
            this.audioId = audioId;
            notifyDataSetChanged();
        }

        @Override
        public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kaike_audio, parent, false);
            return new AudioViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(AudioViewHolder holder, int position) {
            AudioDetail audioDetail = audios.get(position);
            holder.titleView.setText(audioDetail.getTemplateTitle());
            // Row ids are strings, so the numeric audioId is compared as text: audioId 42 matches
            // a row whose getId() returns "42". That row gets ic_kaike_play and c_F95355 only
            // while playing is true. Every other row is reset to the other icon and color, which
            // recycled rows need.
            if (playing && audioDetail.getId().equals(String.valueOf(audioId))) {
                holder.playPauseView.setImageResource(R.drawable.ic_kaike_play);
                holder.titleView.setTextColor(ResourceUtils.getColor(R.color.c_F95355));
            } else {
                holder.playPauseView.setImageResource(R.drawable.ic_kaike_pause);
                holder.titleView.setTextColor(ResourceUtils.getColor(R.color.color_262626));
            }
            holder.itemView.setId(R.id.item_kaike_free);
            holder.itemView.setTag(audioDetail);
            // Besides the AudioDetail as the plain tag, each row carries this holder and its
            // position under keyed tags, so the listener can reach playerAudios and the index.
            holder.itemView.setTag(R.id.item_free, KrFreeHolder.this);
            holder.itemView.setTag(R.id.item_free_index, position);
            holder.itemView.setOnClickListener(clickListener);
        }

        @Override
        public int getItemCount() {
            // With no data, as after a clearing bind, the list shows zero rows.
            return audios == null ? 0 : audios.size();
        }

        class AudioViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            ImageView playPauseView;

            public AudioViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tv_audio_play);
                playPauseView = (ImageView) itemView.findViewById(R.id.iv_play_pause);
            }
        }
    }

}
