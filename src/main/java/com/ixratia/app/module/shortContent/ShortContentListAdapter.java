/*
 * Adapts a paged list of short-content items for the feed, creating one holder type that shares
 * the click and vote listeners passed in. Besides full binding, it offers partial refreshes:
 * follow-button updates, a praise tip that hides itself after three seconds, vote animations on
 * visible rows, and a GIF check by position. Partial updates pass a view id as the payload, and
 * onBindViewHolder routes these to the holder's bindPayloads instead of a full bind.
 */
package com.ixratia.app.module.shortContent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.shortContent.ImageItemlist;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.module.detail.dis_vote.VotePlugView;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.storage.pref.keys.AppPrefKeys;

import java.util.List;

public class ShortContentListAdapter extends BaseRefreshLoadMoreAdapter<ShortContentItemList> {

    private View.OnClickListener clickListener;
    private ShortContentViewHolder currentHolder;
    private ShortContentVotePlugView.VoteCardCallback voteListener;// 投票


    public ShortContentListAdapter(Context context, View.OnClickListener clickListener, ShortContentVotePlugView.VoteCardCallback voteListener) {
        super(context, true);
        this.clickListener = clickListener;
        this.context = context;
        this.voteListener = voteListener;
    }

    @Override
    protected BaseViewHolder<ShortContentItemList> onCreateViewHolderInner(@NonNull ViewGroup parent, int viewType) {
        // The holder receives the item count as it stands at creation time. currentHolder always
        // points at the most recently created holder, not the one bound to any given row.
        currentHolder = new ShortContentViewHolder(parent, clickListener, StringUtils.notEmpty(list) ? list.size() : 0,
                voteListener, ShortContentSource.SHORT_CONTENT_LIST, false);
        return currentHolder;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        holder.bind(getItemInfo(position), position);
    }

    /**
     * 部分刷新
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind through the base class; otherwise only the
        // parts named by the payloads are refreshed.
        if (StringUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.bindPayloads(getItemInfo(position), payloads, position);
        }
    }

    public ShortContentItemList getShortContentInfo(int position) {
        ShortContentItemList shortContentList = null;
        List<ShortContentItemList> dataList = getList();
        // Returns null for out-of-range positions or non-item entries rather than throwing.
        if (position >= 0 && position < dataList.size()) {
            Object data = dataList.get(position);
            if (data instanceof ShortContentItemList) {
                shortContentList = (ShortContentItemList) data;
            }
        }
        return shortContentList;
    }

    public void hideFollowBtn(String authorId, int followStatus) {
        List<ShortContentItemList> dataList = getList();
        if (StringUtils.notEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                ShortContentItemList shortContentList = dataList.get(i);
                // Only a follow status of 1 triggers an update. Author ids are compared as
                // strings, and every row by that author is refreshed, not only the first.
                if (null != shortContentList &&
                        followStatus == 1 &&
                        authorId.equals(String.valueOf(shortContentList.authorId))) {
                    notifyItemChanged(i, R.id.iv_follow_btn); // 局部更新一个
                }
            }
        }
    }

    public void showTipToPraise(int position) {
        if (StringUtils.notEmpty(list) && position < list.size() && position >= 0) {
            ShortContentItemList itemList = list.get(position);
            if (itemList != null) {
                itemList.isShowTipToPraise = true; // 刷新后显示
                // Records the tip as shown before it is displayed.
                SharedPrefs.get().put(AppPrefKeys.shortContentListTipsPraiseShown, true).commit();
                notifyItemChanged(position, R.id.tv_tip_to_praise);

                // After 3000 ms the tip is hidden again. The reset refreshes wherever the item
                // sits by then.
                ResourceUtils.postDelayed(() -> resetTipToPraise(itemList, position), 3000);
            }
        }
    }

    private void resetTipToPraise(ShortContentItemList itemList, int position) {
        itemList.isShowTipToPraise = false;
        // The position is looked up again because rows may have moved during the delay. For
        // example, if the item moved from position 4 to 6, row 6 is refreshed; if the item is
        // gone, the flag is still cleared but no row is refreshed.
        int currentPosition = list != null ? list.indexOf(itemList) : -1;
        if (currentPosition >= 0) {
            notifyItemChanged(currentPosition, R.id.tv_tip_to_praise);
        }
    }

    public void pkAnimStart(LinearLayoutManager layoutManager, int first, int last) {
        // Both ends of the range are inclusive. Rows not laid out yet return null and are skipped,
        // as are rows whose item_boolean tag is missing or false.
        for (int i = first; i <= last; i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view != null && view.getTag(R.id.item_boolean) instanceof Boolean) {
                boolean isVote = (Boolean) view.getTag(R.id.item_boolean);
                if (isVote) {
                    View child = view.findViewById(R.id.found_vote);
                    ((VotePlugView) child).startPkAnim();
                }
            }
        }

    }

    /**
     * Returns true if any image of the item at the position is a GIF; out-of-range positions and
     * items without images give false.
     */
    public boolean isGifImage(int position) {
        List<ShortContentItemList> data = list;
        if (position >= 0 && position < data.size()) {
            List<ImageItemlist> imgList = data.get(position).widgetImageList;
            if (StringUtils.notEmpty(imgList)) {
                for (ImageItemlist imageInfo : imgList) {
                    if (imageInfo.isGif()) return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ShortContentViewHolder) { // 当viewHolder被回收的时候调用
            ((ShortContentViewHolder) holder).postReset(150);
        }
    }
}
