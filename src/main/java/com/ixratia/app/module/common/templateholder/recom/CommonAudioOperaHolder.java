/*
 * Shows one recommendation-feed audio card: a title, a play-all button, a more button and a
 * vertical list of audio rows. Each four-argument bind turns the item's widget list into two
 * parallel lists, one of WidgetAudioInfo shown by the inner ItemAdapter and one of player Audio
 * objects handed out on clicks. Both lists share one order, so a row position is also an index
 * into the Audio list. Every click goes to the AudioOperaListener given at construction, along
 * with this holder, and is then passed to SensorsDataAutoTrackHelper.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.ixratia.app.ui.widget.AudioPlayImg;
import com.ixratia.app.ui.widget.RecyclerViewDivider;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ReflectUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐流音频item
 */
public class CommonAudioOperaHolder extends BaseViewHolder<FeedFlowInfo> {

    /**
     * The adapter receives this same list instance in the constructor, so bind must clear and
     * refill it in place. If bind assigned a new list instead, the adapter would keep handing out
     * the old one.
     */
    private List<Audio> audioList = new ArrayList<>();

    /**
     * May be null. Every click handler checks it first, then still passes the click to the
     * tracking helper.
     */
    AudioOperaListener listener;

    ItemAdapter adapter;

    @BindView(R.id.item_common_audio_opera_play_current_ll)
    LinearLayout mAllPlayLayout;
    @BindView(R.id.item_common_audio_opera_play_current_iv)
    ImageView mAllPlayIv;
    @BindView(R.id.item_common_audio_opera_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.item_common_audio_opera_all_iv)
    ImageView mMoreIv;
    @BindView(R.id.item_common_audio_opera_all_title_tv)
    TextView mTitleTv;

    /**
     * Sets up a vertical list with a 24dp gap between rows and no gap before the first row or
     * after the last. It also scales the play-all area from a 54x20dp base through FontSizeUtils.
     * The adapter is created once here and reused by every later bind.
     */
    public CommonAudioOperaHolder(ViewGroup parent, AudioOperaListener listener) {
        super(R.layout.item_common_audio_opera, parent);
        this.listener = listener;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(parent.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        RecyclerViewDivider divider = new RecyclerViewDivider(LinearLayoutManager.VERTICAL);
        divider.setFirstLastDividerSize(0, 0);
        divider.setVerticalDivider(ResourceUtils.dp(24),0);
        mRecyclerView.addItemDecoration(divider);
        FontSizeUtils.changeViewWithScale(mAllPlayLayout,ResourceUtils.dp(54),ResourceUtils.dp(20));
        adapter = new ItemAdapter(audioList,clickListener);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing. The rows, title and listeners are filled only by the four-argument bind, which
     * also needs the playing state.
     */
    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int position) {

    }


    /**
     * isPlaying and audioId choose which row, if any, is drawn as playing. The pos argument is not
     * read. A null item or a null templateMaterial returns at once and leaves the previous content
     * on screen.
     */
    public void bind(FeedFlowInfo feedFlowInfo, boolean isPlaying, long audioId, int pos) {
        if(feedFlowInfo == null || feedFlowInfo.templateMaterial==null){
            return;
        }
        // Stores the bound item as the view's tag.
        itemView.setTag(feedFlowInfo);
        // Falls back to the recom_audio string when categoryTitle is empty.
        mTitleTv.setText(StringUtils.notEmpty(feedFlowInfo.templateMaterial.categoryTitle)
                ?feedFlowInfo.templateMaterial.categoryTitle:ResourceUtils.getString(R.string.recom_audio));

        // When widgetList is empty, both audio lists are emptied in the else branch.
        if(StringUtils.notEmpty(feedFlowInfo.templateMaterial.widgetList)){
            List<WidgetListInfo> widgetList = feedFlowInfo.templateMaterial.widgetList;
            List<WidgetAudioInfo> audios = new ArrayList<>();
            audioList.clear();
            // Each widget is converted to a WidgetAudioInfo and then to an Audio, in list order.
            // For example, three widgets give audios[0..2] and audioList[0..2], and row 1 matches
            // audioList.get(1).
            for(WidgetListInfo listInfo : widgetList){
                WidgetAudioInfo audioInfo = ReflectUtils.modelA2B(listInfo, WidgetAudioInfo.class);
                audios.add(audioInfo);
                audioList.add(AudioConverter.recommendToAudio(audioInfo));
            }
            adapter.updateData(feedFlowInfo,audios,isPlaying,audioId);
        }else{
            audioList.clear();
            adapter.updateData(feedFlowInfo,new ArrayList<WidgetAudioInfo>(),isPlaying,audioId);
        }

        // The listeners are set again on every bind so the lambdas capture the current item. A
        // recycled holder would otherwise report the item it showed before.
        mAllPlayLayout.setOnClickListener(this::onPlayAllClick);
        mMoreIv.setOnClickListener(v -> onMoreClick2(feedFlowInfo,v));
        mTitleTv.setOnClickListener(v -> onTitleClick(feedFlowInfo,v));
    }


    /**
     * Hands over the live audioList, whose contents are replaced the next time this holder is
     * bound.
     */
    private void onPlayAllClick(View view) {
        if(listener!=null){
            listener.onPlayAllAudio(audioList,this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Both the more icon and the title open the same onMoreClick callback.
     */
    private void onMoreClick2(FeedFlowInfo feedFlowInfo, View view) {
        if(listener!=null){
            listener.onMoreClick(feedFlowInfo,this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    private void onTitleClick(FeedFlowInfo feedFlowInfo, View view) {
        if(listener!=null){
            listener.onMoreClick(feedFlowInfo,this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Callbacks for the card. Audio clicks carry the row position as val, together with the full
     * Audio list. Category clicks carry the inner row holder instead of this card holder.
     */
    public interface AudioOperaListener{
        void onPlayAllAudio(List<Audio> audios, CommonAudioOperaHolder holder);
        void onMoreClick(FeedFlowInfo feedFlowInfo, CommonAudioOperaHolder holder);
        void onPlayAudio(WidgetAudioInfo audioInfo, List<Audio> audios, int val, CommonAudioOperaHolder holder);
        void onCategoryClick(WidgetAudioInfo audioInfo, ItemAdapter.Holder holder);
    }


    /**
     * A non-static inner class, so its click handlers can reach the outer listener and pass the
     * outer holder as CommonAudioOperaHolder.this.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder>{

        /**
         * Together with playingId, decides which row is highlighted as playing.
         */
        private boolean playing;
        private long playingId;
        private FeedFlowInfo feedInfo;
        private List<WidgetAudioInfo> audioInfos;
        private View.OnClickListener clickListener;
        private List<Audio> audios;

        public ItemAdapter(List<Audio> audios,View.OnClickListener clickListener){
            this.clickListener=clickListener;
            this.audios=audios;
        }

        /**
         * Keeps references to the given values, then rebinds every visible row through
         * notifyDataSetChanged so the playing highlight moves too.
         */
        public void updateData(FeedFlowInfo feedInfo,List<WidgetAudioInfo> audioInfos,boolean playing,long playingId) {
            this.feedInfo=feedInfo;
            this.audioInfos=audioInfos;
            this.playing=playing;
            this.playingId=playingId;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ItemAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_audio_opera_child, parent, false);


            return new Holder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemAdapter.Holder holder, int position) {
            WidgetAudioInfo audioInfo = audioInfos.get(position);
            holder.titleTv.setText(audioInfo.widgetTitle);
            // A row counts as playing only when both conditions hold. For example, with
            // playing=true and playingId=42, only the row whose widgetId is 42 gets the selected
            // title, the rounded background and the playing icon. With playing=false, no row is
            // highlighted even if an id matches.
            holder.titleTv.setSelected(playing && audioInfo.widgetId==playingId);
            if(playing && audioInfo.widgetId==playingId){
                holder.playBgLayout.setBackgroundResource(R.drawable.bg_round_12_12ff68a4);
                holder.playIv.changePlayingStyle();
            }else{
                holder.playBgLayout.setBackgroundResource(R.drawable.ic_audio_play_20red);
                holder.playIv.changeStopStyle();
            }
            // An empty themeId hides both the cover and the category title. The text and image are
            // still set, so the views stay current if they are shown later.
            holder.coverIv.setVisibility(StringUtils.isEmpty(audioInfo.themeId)?View.GONE:View.VISIBLE);
            holder.categoryTitleTv.setVisibility(StringUtils.isEmpty(audioInfo.themeId)?View.GONE:View.VISIBLE);
            holder.categoryTitleTv.setText(audioInfo.themeTitle);
            GlideHelper.with(holder.itemView.getContext()).load(audioInfo.themeImage).into(holder.coverIv);
            // These lambdas capture the position at bind time. That value is reported as the index
            // into the Audio list.
            holder.categoryTitleTv.setOnClickListener(v->onCategoryTitleClick(audioInfo,holder,v));
            holder.coverIv.setOnClickListener(v ->onCategoryCoverClick(audioInfo,holder,v));
            holder.titleTv.setOnClickListener(v->onAudioTitleClick(audioInfo,position,v));
            holder.playBgLayout.setOnClickListener(v->onAudioPlayClick(audioInfo,position,v));
        }

        private void onCategoryTitleClick(WidgetAudioInfo audioInfo, Holder holder, View view) {
            if(listener!=null){
                listener.onCategoryClick(audioInfo,holder);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        private void onCategoryCoverClick(WidgetAudioInfo audioInfo, Holder holder, View view) {
            if(listener!=null){
                listener.onCategoryClick(audioInfo,holder);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        /**
         * Tapping the title and tapping the play button report the same onPlayAudio event.
         */
        private void onAudioTitleClick(WidgetAudioInfo audioInfo, int pos, View view) {
            if(listener!=null){
                listener.onPlayAudio(audioInfo,audios,pos,CommonAudioOperaHolder.this);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        private void onAudioPlayClick(WidgetAudioInfo audioInfo, int pos, View view) {
            if(listener!=null){
                listener.onPlayAudio(audioInfo,audios,pos,CommonAudioOperaHolder.this);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }



        @Override
        public int getItemCount() {
            // Returns 0 until the first updateData call, because audioInfos starts out null.
            return audioInfos==null?0:audioInfos.size();
        }

        /**
         * Looks up the child views once and reuses them for every row this holder displays.
         */
        public class Holder extends RecyclerView.ViewHolder {

            private TextView titleTv;
            private FrameLayout playBgLayout;
            private AudioPlayImg playIv;
            private ImageView coverIv;
            private TextView categoryTitleTv;

            public Holder(@NonNull View itemView) {
                super(itemView);
                titleTv = itemView.findViewById(R.id.item_common_audio_opera_title_tv);
                playBgLayout = itemView.findViewById(R.id.item_common_audio_opera_play_bg_layout);
                playIv = itemView.findViewById(R.id.item_common_audio_opera_play_iv);
                coverIv = itemView.findViewById(R.id.item_common_audio_opera_cover_iv);
                categoryTitleTv = itemView.findViewById(R.id.item_common_audio_opera_category_title_tv);
                // The play background and the icon are both scaled from a 20x20dp base, so they
                // stay the same size as each other.
                FontSizeUtils.changeViewWithScale(playBgLayout,ResourceUtils.dp(20),ResourceUtils.dp(20));
                FontSizeUtils.changeViewWithScale(playIv,ResourceUtils.dp(20),ResourceUtils.dp(20));
            }


        }
    }
}
