/*
 * Builds the rows of an audio list page, where each CommonItem's type picks one of the banner,
 * newest-audio, title, column, more-footer or spacer holders. The caller registers click listeners
 * first, because each listener is handed to a holder only when that holder is created. Binding
 * also sets per-type margins. The newest-audio row reads the shared KrAudioPlayer state and
 * remembers its position, so syncPlayState can later redraw just that row. The inherited load-more
 * footer is kept collapsed and hidden.
 */
package com.ixratia.app.module.tabLive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.base.list.fragment.FooterViewHolder;
import com.ixratia.app.entity.HomeVideoFlowInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.templateholder.KrSpaceVH;
import com.ixratia.app.module.common.templateholder.recom.CommonBannerHolder;
import com.ixratia.app.module.tabHome.listAudio.AudioFooterMoreHolder;
import com.ixratia.app.module.tabHome.listAudio.AudioNewestHolder;
import com.ixratia.app.module.tabHome.listAudio.AudioTitleHolder;
import com.ixratia.app.module.tabHome.listAudio.AuviAudioColumnHolder;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.banner.CommonBannerAdapter;
import com.ixratia.app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc ：音频列表
 */
public class AudioAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    /**
     * View-type codes that are matched against CommonItem.type. TYPE_SPACE has no case of its own
     * in onCreateViewHolderInner, so it reaches the default spacer holder.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_NEWEST = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_SPACE = 3;
    public static final int TYPE_COLUMN = 4;
    public static final int TYPE_FOOTER2 = 5;
    CommonBannerAdapter.OnBannerClickListener bannerClickListener;
    AudioNewestHolder.AudioNewestListener audioNewestClickListener;
    AudioTitleHolder.AudioTitleListener audioTitleClickListener;
    AuviAudioColumnHolder.OnColumnClickListener audioColumnClickListener;
    AudioFooterMoreHolder.OnAudioFooterClickListener audioFooterClickListener;

    /**
     * Play state as last read from KrAudioPlayer, refreshed on each bind of the newest-audio row
     * and on each syncPlayState call.
     */
    private boolean isAudioPlaying;
    private long playingAudioId;
    /**
     * Adapter position of the newest-audio row; it stays -1 until that row has been bound once,
     * and while it is -1 syncPlayState does nothing.
     */
    private int playingPosition = -1;

    private final List<Integer> viewTypes = new ArrayList<Integer>() {
        {
            add(TYPE_TITLE);
            add(TYPE_COLUMN);
            add(TYPE_FOOTER2);
        }
    };

    public AudioAdapter(Context context) {
        super(context);
    }

    @Override
    public void setList(List<CommonItem> list) {
        super.setList(list);
    }

    /**
     * The row's view type comes straight from the item, so the list must only hold type codes this
     * adapter handles; any unknown code gets a spacer.
     */
    @Override
    protected int getItemType(int position) {
        return list.get(position).type;
    }


    public void setOnBannerClickListener(CommonBannerAdapter.OnBannerClickListener listener) {
        this.bannerClickListener = listener;
    }

    public void setOnAudioNewestClickListener(AudioNewestHolder.AudioNewestListener listener) {
        this.audioNewestClickListener = listener;
    }

    public void setOnAudioTitleClickListener(AudioTitleHolder.AudioTitleListener listener) {
        this.audioTitleClickListener = listener;
    }

    public void setOnAudioColumnClickListener(AuviAudioColumnHolder.OnColumnClickListener listener) {
        this.audioColumnClickListener = listener;
    }

    public void setOnAudioFooterClickListener(AudioFooterMoreHolder.OnAudioFooterClickListener listener) {
        this.audioFooterClickListener = listener;
    }

    /**
     * Each listener is read at the moment the holder is created, so a listener set after a holder
     * exists never reaches that holder.
     */
    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        switch (viewType) {
            case TYPE_BANNER:
                // The banner holder is also stored in the inherited currentHolder field.
                currentHolder = baseViewHolder = new CommonBannerHolder(parent, "音频", bannerClickListener);
                break;
            case TYPE_NEWEST:
                baseViewHolder = new AudioNewestHolder(parent, audioNewestClickListener);
                break;
            case TYPE_TITLE:
                baseViewHolder = new AudioTitleHolder(parent, audioTitleClickListener);
                break;
            case TYPE_COLUMN:
                baseViewHolder = new AuviAudioColumnHolder(parent, audioColumnClickListener);
                break;
            case TYPE_FOOTER2:
                baseViewHolder = new AudioFooterMoreHolder(parent, audioFooterClickListener);
                break;
            default:
                // This covers TYPE_SPACE and any unmatched type, with an argument of 0.
                baseViewHolder = new KrSpaceVH(parent, 0);
                break;

        }
        return baseViewHolder;
    }

    /**
     * The footer is created once and reused. On every call its height is forced to 0 and it is set
     * to GONE, so the load-more footer never takes up space in this list.
     */
    @Override
    public FooterViewHolder getFooterHolder() {
        if (footerHolder == null) {
            footerHolder = new FooterViewHolder(context, clickListener);
            FrameLayout rootView = footerHolder.getRootView();
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            rootView.setLayoutParams(params);
        } else {
            FrameLayout rootView = footerHolder.getRootView();
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.height = 0;
            rootView.setLayoutParams(layoutParams);
        }
        footerHolder.itemView.setVisibility(View.GONE);
        return footerHolder;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // Margins are set again on every bind because holders are recycled. Column rows get 20dp
        // on top, the more-footer gets 20dp on top and 30dp below, and every other row gets 12dp
        // on top.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (holder instanceof AuviAudioColumnHolder) {
            params.topMargin = ResourceUtils.dp(20);
        }else if(holder instanceof AudioFooterMoreHolder){
            params.topMargin = ResourceUtils.dp(20);
            params.bottomMargin=ResourceUtils.dp(30);
        }  else {
            params.topMargin = ResourceUtils.dp(12);
        }
        // Binding the newest row takes a snapshot of the player state and records this position,
        // which is the row syncPlayState later refreshes.
        if(holder instanceof AudioNewestHolder){
            isAudioPlaying=KrAudioPlayer.isPlaying();
            playingAudioId= KrAudioPlayer.getAudioId();
            playingPosition=position;
            ((AudioNewestHolder) holder).bind((List) getItemInfo(position).object,isAudioPlaying,playingAudioId);

        }else if(holder instanceof AuviAudioColumnHolder){

            // The bounds check keeps position+1 inside the list. For example, with 6 items the
            // last index 5 gives false without looking at a next row. The column holder is told
            // when the following row is the more-footer.
            boolean isNextFooter =position<getItemCount()-1&& getItemViewType(position+1)==TYPE_FOOTER2;
            ((AuviAudioColumnHolder) holder).bind((HomeVideoFlowInfo) getItemInfo(position).object,isNextFooter);
        }else{
            holder.bind(getItemInfo(position).object, position);
        }

    }

    /**
     * Call this when playback changes. It re-reads the player and redraws only the remembered
     * newest-audio row, which rebinds it with the new state.
     */
    public void syncPlayState() {
        if (playingPosition == -1) {
            return;
        }
        isAudioPlaying = KrAudioPlayer.isPlaying();
        playingAudioId = KrAudioPlayer.getAudioId();
        notifyItemChanged(playingPosition);// 刷新状态
    }

}
