/*
 * Turns subscription-home list items into row holders, chosen by each item's type code, and then
 * binds their payloads. The presenter builds the items using the type constants declared here. Any
 * code not listed falls back to a divider row. Two pieces of state last across binds. The first is
 * a one-shot refresh flag, consumed by the first SubscribeKrHorizontalHolder that gets bound. The
 * second is a snapshot of the player's state, taken by syncPlayState and handed to free-item rows,
 * which syncPlayState then rebinds.
 */
package com.ixratia.app.module.tabSubscribe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.Goods;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.tabFound.holder.DividerHolder;
import com.ixratia.app.module.tabHome.holder.LoopVpViewHolder;
import com.ixratia.app.module.tabSubscribe.holder.AboutWechatHolder;
import com.ixratia.app.module.tabSubscribe.holder.KrAlreadyHorizontalHolder;
import com.ixratia.app.module.tabSubscribe.holder.KrFreeHolder;
import com.ixratia.app.module.tabSubscribe.holder.KrResearchHolder;
import com.ixratia.app.module.tabSubscribe.holder.SubscribeKrHorizontalHolder;
import com.ixratia.app.module.tabSubscribe.holder.SubscribeNoMoreTitleHolder;
import com.ixratia.app.module.tabSubscribe.subscribeAll.SubscribeColumnViewHolder;
import com.ixratia.app.module.tabSubscribe.subscribeAll.SubscribeTitleHolder;
import com.ixratia.app.player.AudioPlayerManager;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ListUtils;

import java.util.List;

/**
 * @description 订阅Adapter
 */
public class SubscribeHomeAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    /**
     * These codes must match the CommonItem.type values that the presenter assigns; each one picks
     * a branch in onCreateViewHolderInner.
     */
    static final int VIEW_TYPE_LOOP_VP = 0;
    static final int VIEW_TYPE_COLUMN = 1;
    static final int VIEW_TYPE_TITLE = 2;
    static final int VIEW_TYPE_DIVIDER = 3;

    public static final int VIEW_TYPE_KR_ALREADY = 4;
    static final int VIEW_TYPE_KR_FREE = 5;
    static final int VIEW_TYPE_KR_RESEARCH = 6;
    static final int VIEW_TYPE_ABOUT_WECHAT = 7;
    static final int VIEW_TYPE_NO_MORE_TITLE = 8;

    /**
     * Set through setRefresh and cleared by the first matching holder that reads it, so only one
     * row sees true per refresh.
     */
    private boolean refresh;
    /**
     * Copied from AudioPlayerManager only inside syncPlayState, so free rows bind against this
     * snapshot rather than the live player.
     */
    private boolean playing;
    private long playingAudioId;
    private View.OnClickListener listener;

    public SubscribeHomeAdapter(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_LOOP_VP:
                holder = new LoopVpViewHolder(context, parent, listener);
                ((LoopVpViewHolder) holder).setLoopVpViewHeight(2.5f);
                break;
            case VIEW_TYPE_COLUMN:
                holder = new SubscribeColumnViewHolder(context, parent, listener);
                break;
            case VIEW_TYPE_TITLE:
                holder = new SubscribeTitleHolder(context, parent, listener);
                break;
            case VIEW_TYPE_KR_ALREADY:
                holder = new KrAlreadyHorizontalHolder(context, parent, listener);
                break;
            case VIEW_TYPE_KR_FREE:
                holder = new KrFreeHolder(context, parent, listener);
                break;
            case VIEW_TYPE_KR_RESEARCH:
                holder = new KrResearchHolder(context, parent, listener);
                break;
            case VIEW_TYPE_ABOUT_WECHAT:
                holder = new AboutWechatHolder(context, parent, listener);
                break;
            case VIEW_TYPE_NO_MORE_TITLE:
                holder = new SubscribeNoMoreTitleHolder(context, parent, listener);
                break;
            // Type 3, and any code not listed above, gets a plain divider, which is built without
            // the click listener.
            case VIEW_TYPE_DIVIDER:
            default:
                holder = new DividerHolder(context, parent);
                break;
        }
        return holder;
    }

    @Override
    public void bindData(BaseViewHolder holder, CommonItem data, int position) {
        // The carousel payload is the LoopVpData list that the presenter builds; the raw List cast
        // depends on that payload shape for type 0.
        if (holder instanceof LoopVpViewHolder) {
            ((LoopVpViewHolder) holder).bind((List) data.object, false);
        } else {
            // The checks below are separate instanceof tests, so a holder can receive setRefresh
            // or bindMore and still be bound by the final branch.
            if (holder instanceof SubscribeKrHorizontalHolder) {
                ((SubscribeKrHorizontalHolder) holder).setRefresh(refresh);
                // Cleared right after use, so later horizontal rows, and rebinds caused by
                // scrolling, do not refresh a second time.
                refresh = false;
            }
            if (holder instanceof SubscribeTitleHolder) {
                ((SubscribeTitleHolder) holder).bindMore();
            }
            // Free rows also take the playing flag and audio id, so they can reflect the current
            // playback; every other holder gets only its payload.
            if(holder instanceof KrFreeHolder) {
                ((KrFreeHolder) holder).bind((Goods) data.object, playing, playingAudioId);
            } else {
                holder.bind(data.object);
            }
        }
    }

    @Override
    protected int getItemType(int position) {
        // An empty list reports -2, a code matching no case, which would fall to the divider
        // branch.
        return ListUtils.isEmpty(items) ? -2 : items.get(position).type;
    }

    /**
     * Expects free to hold item positions, as recorded in the presenter's freeGoodsPositions. For
     * example, [2, 3] takes a fresh snapshot and then notifies rows 2 and 3. An empty list does
     * nothing and keeps the old snapshot.
     */
    public void syncPlayState(List<Integer> free) {
        if (!ListUtils.isEmpty(free)) {
            // The state is read before notifying, so the rebinds that follow see the new values.
            playing = AudioPlayerManager.isPlaying();
            playingAudioId = AudioPlayerManager.getAudioId();
            for (Integer position : free) {
                // Negative positions are skipped; other values go straight to notifyItemChanged
                // without a bounds check.
                if (position >= 0) {
                    notifyItemChanged(position);
                }
            }
        }
    }

    @Override
    protected int getDataCount() {
        return ListUtils.isEmpty(items) ? 0 : items.size();
    }

    /**
     * Takes effect on the next bind of a SubscribeKrHorizontalHolder; any later rebind sees false
     * again.
     */
    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
