/*
 * Backs a mixed-type list in which each CommonItem's type field picks one of the holders built in
 * onCreateViewHolderInner, and bindItem hands that item's object to the holder. Every holder
 * except the title-only one receives the single click listener given to the constructor, so taps
 * from all rows reach one handler that tells them apart by view id and tags. syncPlayState copies
 * the audio player's state into two fields and asks RecyclerView to rebind the given positions.
 * bindItem then passes that copy to KrFreeHolder rows.
 */
package com.ixratia.app.module.tabSubscribe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.Goods;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.templateholder.KaikeLoopVpViewHolder;
import com.ixratia.app.module.tabFound.holder.DividerHolder;
import com.ixratia.app.module.tabSubscribe.holder.AboutWechatHolder;
import com.ixratia.app.module.tabSubscribe.holder.CourseSortsHolder;
import com.ixratia.app.module.tabSubscribe.holder.KrAlreadyHorizontalHolder;
import com.ixratia.app.module.tabSubscribe.holder.KrFreeHolder;
import com.ixratia.app.module.tabSubscribe.holder.KrFreeTitleHolder;
import com.ixratia.app.module.tabSubscribe.holder.KrResearchHolder;
import com.ixratia.app.module.tabSubscribe.holder.ScanMoreHolder;
import com.ixratia.app.module.tabSubscribe.subscribeAll.SubscribeColumnViewHolder;
import com.ixratia.app.module.tabSubscribe.subscribeAll.SubscribeTitleHolder;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CollectionUtils;

import java.util.List;

public class KaikeHomeAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {
    /**
     * View-type ids: CommonItem.type must hold one of these. Any other value, including the -2
     * that getItemType returns for an empty list, falls to the default branch and gets a
     * DividerHolder.
     */
    static final int TYPE_LOOP_VP = 0;
    static final int TYPE_SUBSCRIBE_COLUMN = 1;
    static final int TYPE_SUBSCRIBE_TITLE = 2;
    static final int TYPE_DIVIDER = 3;
    public static final int TYPE_ALREADY_HORIZONTAL = 4;
    /**
     * Passed unchanged to setLoopVpViewHeight on each newly created loop holder.
     */
    public static final float LOOP_VP_HEIGHT_RATIO = 2.5f;
    static final int TYPE_FREE = 5;
    static final int TYPE_RESEARCH = 6;
    static final int TYPE_ABOUT_WECHAT = 7;
    static final int TYPE_FREE_TITLE = 8;
    static final int TYPE_COURSE_SORTS = 9;
    static final int TYPE_SCAN_MORE = 10;

    /**
     * Player state copied in syncPlayState. Until the first sync these are false and 0, so no
     * free-audio row is highlighted.
     */
    private boolean isPlaying;
    private long audioId;
    private View.OnClickListener clickListener;
    public KaikeHomeAdapter(Context context, View.OnClickListener clickListener) {
        super(context, false);
        this.clickListener = clickListener;
    }

    @Override protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        BaseViewHolder vh;
        switch (viewType) {
            case TYPE_LOOP_VP:
                vh = new KaikeLoopVpViewHolder(parent, clickListener);
                ((KaikeLoopVpViewHolder) vh).setLoopVpViewHeight(LOOP_VP_HEIGHT_RATIO);
                break;
            case TYPE_SUBSCRIBE_COLUMN:
                vh = new SubscribeColumnViewHolder(context, parent, clickListener);
                break;
            case TYPE_SUBSCRIBE_TITLE:
                vh = new SubscribeTitleHolder(context, parent, clickListener);
                break;
            case TYPE_DIVIDER:
                vh = new DividerHolder(parent);
                break;
            case TYPE_ALREADY_HORIZONTAL:
                vh = new KrAlreadyHorizontalHolder(context, parent, clickListener);
                break;
            case TYPE_FREE:
                vh = new KrFreeHolder(context, parent, clickListener);
                break;
            case TYPE_RESEARCH:
                vh = new KrResearchHolder(context, parent, clickListener);
                break;
            case TYPE_ABOUT_WECHAT:
                vh = new AboutWechatHolder(context, parent, clickListener);
                break;
            case TYPE_FREE_TITLE:
                vh = new KrFreeTitleHolder(context, parent);
                break;
            case TYPE_COURSE_SORTS:
                vh = new CourseSortsHolder(context, parent, clickListener);
                break;
            case TYPE_SCAN_MORE:
                vh = new ScanMoreHolder(context, parent, clickListener);
                break;
            default:
                vh = new DividerHolder(parent);
                break;
        }
        return vh;
    }

    @Override protected void bindItem(BaseViewHolder holder, int position) {
        // The loop holder gets the whole object as a raw List and returns early, so it never
        // reaches the generic bind below.
        if (holder instanceof KaikeLoopVpViewHolder) {
            CommonItem item = getItemInfo(position);

            ((KaikeLoopVpViewHolder) holder).bind((List) item.object, false, position);
            return;
        }else if(holder instanceof SubscribeTitleHolder){
            ((SubscribeTitleHolder) holder).bindMore();
        }
        // A title holder has already had bindMore called and still falls through to the generic
        // bind. KrFreeHolder needs the play state, so it uses its three-argument bind. Every other
        // holder receives the object untyped, and that object must match the holder's type, for
        // example a List<Classifications> for TYPE_COURSE_SORTS.
        if (holder instanceof KrFreeHolder) {
            ((KrFreeHolder) holder).bind((Goods) getItemInfo(position).object,isPlaying,audioId);
        } else {
            holder.bind(getItemInfo(position).object, position);
        }
    }

    @Override protected int  getItemType(int position) {
        // With an empty list the -2 matches no type constant. Otherwise the item's own type
        // decides the holder, and position must lie inside list because no range check is made.
        if (CollectionUtils.isEmpty(list)) {
            return -2;
        } else {
            return list.get(position).type;
        }
    }


    /**
     * Reads the player once, so every rebound row compares against the same isPlaying and audioId.
     * An empty list returns before reading and keeps the old values. Negative entries are skipped:
     * positions [3, -1] rebind only row 3, where a KrFreeHolder highlights the audio whose id
     * equals audioId.
     */
    public void syncPlayState(List<Integer> adapterPositions) {
        if (CollectionUtils.isEmpty(adapterPositions)) {
            return;
        }
        isPlaying = KrAudioPlayer.isPlaying();
        audioId = KrAudioPlayer.getAudioId();
        for (Integer position : adapterPositions) {
            if (position >= 0) {
                notifyItemChanged(position);
            }
        }
    }




}
