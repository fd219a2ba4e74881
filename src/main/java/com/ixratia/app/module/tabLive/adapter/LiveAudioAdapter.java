/*
 * Renders the audio live feed as mixed rows: banner, newest audio, title, hot recommendations and
 * columns. A holder is picked from each CommonItem's type, and any other type becomes a divider.
 * It also mirrors the player. bindItem remembers where the newest-audio row was bound, and
 * syncPlayState reads the player's state and audio id and redraws only that row, so its play marks
 * follow playback. listChanged tells the hot-recommendation holder when a new list has been set.
 */
package com.ixratia.app.module.tabLive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.base.list.fragment.FooterViewHolder;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.templateholder.HomeTopBannerVH;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.module.tabHome.listAudio.AudioColumnHolder;
import com.ixratia.app.module.tabHome.listAudio.AudioHotRecomHolder;
import com.ixratia.app.module.tabHome.listAudio.AudioNewestHolder;
import com.ixratia.app.module.tabHome.listAudio.AudioTitleHolder;
import com.ixratia.app.player.AudioPlayer;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ViewUtils;

import java.util.List;

/**
 * @describe 音频直播
 */

public class LiveAudioAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    private View.OnClickListener clickListener;
    /**
     * Stays -1 until a newest-audio row has been bound. Until then syncPlayState does nothing.
     */
    private int playingPosition = -1;
    private long playAudioId;
    private boolean isPlaying;

    public final static int TYPE_BANNER = 0;
    public final static int TYPE_NEWEST = 1;
    public final static int TYPE_TITLE = 2;
    public final static int TYPE_HOT_RECOM = 3;
    public final static int TYPE_COLUMN = 4;

    /**
     * Set by setList and cleared after the next hot-recommendation bind, so later rebinds of that
     * row, such as after scrolling, receive false.
     */
    private boolean listChanged;

    public LiveAudioAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public void setList(List<CommonItem> list) {
        listChanged = true;
        super.setList(list);
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_BANNER:
                return new HomeTopBannerVH(parent, clickListener, "音频");
            case TYPE_TITLE:
                return new AudioTitleHolder(parent);
            case TYPE_COLUMN:
                return new AudioColumnHolder(parent, clickListener);
            case TYPE_NEWEST:
                return new AudioNewestHolder(parent, clickListener);
            case TYPE_HOT_RECOM:
                return new AudioHotRecomHolder(parent, clickListener);
            default:
                return new KrDividerLine05DPVH(parent);
        }
    }

    @Override
    public FooterViewHolder getFooterHolder() {
        // The footer is created once and reused, spanning the list width with a minimum height of
        // 64 dp.
        if (footerHolder == null) {
            footerHolder = new FooterViewHolder(context, footerListener);
            FrameLayout parent = footerHolder.getRootView();
            parent.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            parent.setMinimumHeight(ViewUtils.dp(64));
        }
        return footerHolder;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {

        if (holder instanceof AudioNewestHolder) {
            // Records the position of the most recently bound newest-audio row, which
            // syncPlayState redraws.
            playingPosition = position;
            ((AudioNewestHolder) holder).bind((List) getItemInfo(position).object, isPlaying, playAudioId);
        } else if (holder instanceof AudioHotRecomHolder) {
            ((AudioHotRecomHolder) holder).bind((List) getItemInfo(position).object, listChanged);
            listChanged = false;
        } else {
            holder.bind(getItemInfo(position).object, position);
        }
    }

    public void syncPlayState() {
        if (playingPosition == -1) {
            return;
        }
        // The player's state is copied into fields first, so that the rebind triggered just below
        // passes it to the holder.
        isPlaying = AudioPlayer.isPlaying();
        playAudioId = AudioPlayer.getAudioId();
        notifyItemChanged(playingPosition);
    }

    @Override
    protected int getItemType(int position) {
        // The view type is read straight from the item, so the type constants above must match the
        // types the data carries.
        return items.get(position).type;
    }
}
