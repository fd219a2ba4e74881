/*
 * Shows a feed block of audio items: a section title, a vertical list of tracks, a play-all button
 * and a more link. The constructor sets up the list and its inner adapter. Content arrives only
 * through the three-argument bind, which converts each widget both into a display model for the
 * adapter and into an Audio for playback. The holder and adapter share one Audio list that bind
 * clears and refills in place, and each clickable view is tagged with ids, routes and positions so
 * the shared click listener can tell what was tapped.
 */
package com.ixratia.app.module.tabLive.holder;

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
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ModelConverter;
import com.ixratia.app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 直播 - 音频
 */
public class LiveFlowAudioHolder extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.tv_all_play)
    View tv_all_play;
    @BindView(R.id.rv_audio_list)
    RecyclerView rv_audio_list;
    @BindView(R.id.tv_live_flow_audio_more)
    TextView tv_live_flow_audio_more;

    @BindView(R.id.tv_model_title)
    TextView tv_model_title;

    /**
     * One list instance is shared with the adapter and the play-all tag, so it is only cleared and
     * refilled, never reassigned.
     */
    private List<Audio> audioList = new ArrayList<>();
    AudioListAdapter adapter ;

    public LiveFlowAudioHolder(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_live_flow_audio, parent);
        // The listener is stored in the inherited clickListener field before the adapter is built
        // from that field.
        this.clickListener = onClickListener;
        LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_audio_list.setLayoutManager(layoutManager);
        //添加分割线
        RecyclerViewDivider divider = new RecyclerViewDivider(1);
        divider.setFirstLastDividerSize(0, 0);
        divider.setVerticalDivider(0.0F, 0);
        rv_audio_list.addItemDecoration(divider);
        adapter = new AudioListAdapter(audioList, clickListener);
        rv_audio_list.setAdapter(adapter);
        tv_all_play.setOnClickListener(onClickListener);
        tv_live_flow_audio_more.setOnClickListener(onClickListener);
    }

    /**
     * Binding through this overload changes nothing, so the views keep whatever the last
     * three-argument bind put there.
     */
    @Override
    public void bind(FeedFlowInfo info, int position) {
        //数据由 bind(FeedFlowInfo, boolean, long) 绑定
    }

    /**
     * 绑定数据
     *
     * @param audioPlaying 是否处于播放中
     * @param playId       当前播放widget id
     */
    public void bind(FeedFlowInfo info, boolean audioPlaying, long playId) {
        if (info == null || info.templateMaterial == null) {
            return;
        }
        // The untagged slot holds the whole feed item, while the more link gets its own copy under
        // the tv_more key.
        itemView.setTag(info);
        tv_live_flow_audio_more.setTag(R.id.tv_more, info);
        tv_model_title.setText(!EmptyUtils.notEmpty(info.templateMaterial.categoryTitle) ? ViewUtils.getString(R.string.recom_audio) : info.templateMaterial.categoryTitle);
        // With an empty widget list the adapter, audioList and exposure tag are emptied.
        // tv_all_play stays tagged with the shared list, which is then empty.
        audioList.clear();
        if (EmptyUtils.notEmpty(info.templateMaterial.widgetList)) {
            itemView.setTag(R.id.exposure_sensor, info.templateMaterial.widgetList);
            List<WidgetListInfo> infoList = info.templateMaterial.widgetList;
            List<WidgetAudioInfo> list = new ArrayList<>();
            // Both lists grow in the same order, so index i in the adapter's rows and in audioList
            // is the same widget; the item_position tag relies on this to pick the track out of
            // the audio_list tag.
            for (WidgetListInfo widgetListInfo : infoList) {
                WidgetAudioInfo widgetInfo = ModelConverter.modelA2B(widgetListInfo, WidgetAudioInfo.class);
                list.add(widgetInfo);
                audioList.add(AudioConverter.toAudio(widgetInfo));
            }
            // index_position is the feed item's own index and is handed on for the adapter to tag
            // each row with.
            adapter.updateData(list, audioPlaying, playId, info.index_position);
        } else {
            itemView.setTag(R.id.exposure_sensor, null);
            adapter.updateData(new ArrayList<WidgetAudioInfo>(), audioPlaying, playId, info.index_position);
        }
        tv_all_play.setTag(R.id.audio_list, audioList);
        tv_live_flow_audio_more.setTag(R.id.router, info.templateMaterial.moreRoute);
    }

    //----------------------------------------------------------------------------------------------
    private static class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.AudioItemViewHolder> {
        private List<WidgetAudioInfo> widgetInfos;
        private boolean selectionActive;
        private long selectedWidgetId;
        /**
         * The feed index of the enclosing item, distinct from the row position passed to
         * onBindViewHolder.
         */
        private int position;

        private View.OnClickListener clickListener;
        private List<Audio> audioList;

        public AudioListAdapter(List<Audio> audioList, View.OnClickListener itemClick) {
            clickListener = itemClick;
            this.audioList = audioList;
        }

        /**
         * Replaces all state at once and redraws every row, since the playing highlight can move
         * between any rows.
         */
        public void updateData(List<WidgetAudioInfo> infoList, boolean audioPlaying, long playId, int position) {
            this.widgetInfos = infoList;
            this.selectionActive = audioPlaying;
            this.selectedWidgetId = playId;
            this.position = position;
            notifyDataSetChanged();
        }

        @Override
        public LiveFlowAudioHolder.AudioListAdapter.AudioItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater flater = LayoutInflater.from(parent.getContext());
            View root = flater.inflate(R.layout.item_live_flow_audio, parent, false);
            return new LiveFlowAudioHolder.AudioListAdapter.AudioItemViewHolder(root);
        }

        @Override
        public void onBindViewHolder(LiveFlowAudioHolder.AudioListAdapter.AudioItemViewHolder holder, int position) {
            final WidgetAudioInfo info = widgetInfos.get(position);
            ImageLoader.instance().disImage(holder.coverView.getContext(), info.themeImage, holder.coverView);
            holder.titleView.setText(info.widgetTitle);
            // A row is highlighted only when playback is active and its id matches; for example
            // audioPlaying true with playId 42 marks just the row whose widgetId is 42, and
            // audioPlaying false marks none.
            holder.titleView.setSelected(selectionActive && info.widgetId == selectedWidgetId);
            holder.playView.setSelected(selectionActive && info.widgetId == selectedWidgetId);
            holder.themeView.setText(info.themeTitle);
            // A row tap carries the widget's route and id, the id as a string such as "42", plus
            // the shared list and this row's index.
            holder.rootView.setTag(R.id.audio_list, audioList);
            holder.rootView.setTag(R.id.item_position, position);
            holder.rootView.setTag(R.id.router, info.widgetRoute);
            holder.rootView.setTag(R.id.position, this.position);
            holder.rootView.setTag(R.id.item_id, "" + info.widgetId);
            holder.rootView.setOnClickListener(clickListener);

            // The cover carries the theme's route and id and no audio_list tag, so tapping it is
            // told apart from tapping the row.
            holder.coverView.setTag(R.id.item_position, position);
            holder.coverView.setTag(R.id.router, info.themeRoute);
            holder.coverView.setTag(R.id.position, this.position);
            holder.coverView.setTag(R.id.item_id, "" + info.themeId);
            holder.coverView.setOnClickListener(clickListener);
        }

        @Override
        public int getItemCount() {
            // Before the first updateData the list is null and the adapter reports zero rows.
            return widgetInfos == null ? 0 : widgetInfos.size();
        }

        static class AudioItemViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;
            private ImageView coverView;
            private TextView themeView;
            private ImageView playView;
            private View rootView;

            public AudioItemViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_title);
                coverView = itemView.findViewById(R.id.iv_audio_cover);
                themeView = itemView.findViewById(R.id.tv_audio_theme);
                playView = itemView.findViewById(R.id.iv_audio_play_pause);
                rootView = itemView.findViewById(R.id.item_live_flow_audio_root);
            }
        }
    }
}
