/*
 * Feeds the home audio list by mapping each CommonItem's type to a holder and binding the item's
 * object. Two rows get extra state at bind time. The newest-audio row receives the last synced
 * player state, and the hot-recommendation row learns whether this is its first bind after
 * setList. syncPlayState reads the player and refreshes only the newest row, using the position
 * recorded during binding.
 */
package com.ixratia.app.module.tabHome.listAudio;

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
import com.ixratia.app.player.AudioPlayer;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ViewUtils;

import java.util.List;

public class HomeAudioAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {
    private View.OnClickListener clickListener;

    public HomeAudioAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }
    /**
     * Stays -1 until a newest-audio row has been bound, and syncPlayState does nothing while it
     * does.
     */
    private int newestPosition = -1;
    /**
     * A snapshot taken in syncPlayState, not live player state; rows bound before the first sync
     * see false and 0.
     */
    private boolean isPlaying;
    private long latestPlayAudioId;
    /**
     * Set on every setList and cleared after the first hot-recommendation bind that follows.
     */
    private boolean hotRecomPending;

    @Override
    public void setList(List<CommonItem> list) {
        // Set before super.setList, so any bind that follows the new list sees true.
        hotRecomPending = true;
        super.setList(list);
    }

    /**
     * These values match the type field the presenter writes into each CommonItem; getViewType
     * returns that field unchanged.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_NEWEST = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_HOT_RECOM = 3;
    public static final int TYPE_COLUMN = 4;

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        switch (viewType) {
            case TYPE_BANNER:
                viewHolder = new HomeTopBannerVH(parent, clickListener, "音频");
                bannerHolder = viewHolder;
                break;
            case TYPE_TITLE:
                viewHolder = new AudioTitleHolder(parent);
                break;
            case TYPE_NEWEST:
                viewHolder = new AudioNewestHolder(parent, clickListener);
                break;
            case TYPE_HOT_RECOM:
                viewHolder = new AudioHotRecomHolder(parent, clickListener);
                break;
            case TYPE_COLUMN:
                viewHolder = new AudioColumnHolder(parent, clickListener);
                break;
            // Any type value without a case here gets a divider holder.
            default:
                viewHolder = new KrDividerLine05DPVH(parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public FooterViewHolder getFooterHolder() {
        // Created on the first call and reused; later calls return the same instance.
        if (footerHolder == null) {
            footerHolder = new FooterViewHolder(context, footerClickListener);
            FrameLayout rootView = footerHolder.getRootView();
            // Full width with height from content, and at least 64 dp tall from the next line.
            rootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rootView.setMinimumHeight(ViewUtils.dp(64));
        }
        return footerHolder;
    }

    @Override
    protected void onBindHolder(BaseViewHolder holder, int position) {
        //最新音频记下位置，用于同步播放状态
        if(holder instanceof AudioNewestHolder){
            // Holds the latest bound position of this row, so syncPlayState always targets where
            // the row was last bound.
            newestPosition = position;
            ((AudioNewestHolder)holder).bind((List) ((CommonItem)getItemInfo(position)).object, isPlaying, latestPlayAudioId);
        }
        else if(holder instanceof AudioHotRecomHolder){
            //仅在setList后的首次绑定时传true
            ((AudioHotRecomHolder)holder).bind((List) ((CommonItem)getItemInfo(position)).object, hotRecomPending);
            // Cleared right after the first bind, so later rebinds from scrolling or
            // notifyItemChanged pass false until the next setList.
            hotRecomPending = false;
        }
        else{
            //其余类型直接绑定
            holder.bind(((CommonItem)getItemInfo(position)).object, position);
        }
    }

   public void syncPlayState(){
       if(newestPosition == -1)
           return;

       // Player state is copied into fields because onBindHolder reads them when notifyItemChanged
       // rebinds the row.
       isPlaying = AudioPlayer.isPlaying();
       latestPlayAudioId = AudioPlayer.getAudioId();

       notifyItemChanged(newestPosition);
   }

    @Override
    protected int getViewType(int position) {
        // Reads the type straight from the backing list entry at this position.
        return dataList.get(position).type;
    }

}
