/*
 * Builds the live tab's list rows. Each CommonItem's type code picks a holder, and that holder
 * receives whichever click listener the adapter held when it was created. insertItems rebuilds the
 * list so that top banner, live channel and all-title rows stay, while every other row is replaced
 * by new head items placed after the banner. The adapter keeps the latest notice holder so a later
 * call can trigger its exposure report. It can also refresh the notice row after follow changes.
 */
package com.ixratia.app.module.tabLive;

import android.content.Context;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.templateholder.KrSpaceVH;
import com.ixratia.app.module.common.templateholder.LiveTopBannerVH;
import com.ixratia.app.module.tabLive.holder.LiveAllTitleHolder;
import com.ixratia.app.module.tabLive.holder.LiveCategoryHolder;
import com.ixratia.app.module.tabLive.holder.LiveColumnHotHolder;
import com.ixratia.app.module.tabLive.holder.LiveColumnThemeHolder;
import com.ixratia.app.module.tabLive.holder.LiveColumnTitleHolder;
import com.ixratia.app.module.tabLive.holder.LiveNoticeHolder;
import com.ixratia.app.module.tabLive.holder.LiveProcessBigHolder;
import com.ixratia.app.module.tabLive.holder.LiveProcessExpandHolder;
import com.ixratia.app.module.tabLive.holder.LiveProcessSmallHolder;
import com.ixratia.app.module.tabLive.holder.LiveTitleHolder;
import com.ixratia.app.ui.holder.AuviLiveViewHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.banner.BannerLiveTopAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    /**
     * View type codes stored in CommonItem.type; the unused codes 3 to 5 and 12 have no case below
     * and fall to an empty KrSpaceVH.
     */
    public static final int TYPE_TOP_BANNER = 0;

    public static final int TYPE_CATEGORY = 1;

    public static final int TYPE_NOTICE = 2;

    public static final int TYPE_COLUMN_HOT = 6;

    public static final int TYPE_COLUMN_THEME = 7;

    /**
     * Bound by the same LiveColumnThemeHolder as TYPE_COLUMN_THEME.
     */
    public static final int TYPE_COLUMN_THEME_ALT = 8;

    public static final int TYPE_LIVE_CHANNEL = 9;

    public static final int TYPE_TITLE = 10;

    public static final int TYPE_ALL_TITLE = 11;

    public static final int TYPE_PROCESS_BIG = 13;

    public static final int TYPE_PROCESS_SMALL = 14;

    public static final int TYPE_PROCESS_EXPAND = 15;

    public static final int TYPE_COLUMN_TITLE = 16;

    /**
     * 直播分类
     */
    public static final String LIVE_CATEGORY_KEY = "liveCategory2";

    /**
     * 直播预告
     */
    public static final String LIVE_NOTICE_KEY = "liveNotice";

    /**
     * 直播运营位
     */
    public static final String LIVE_OPERATE_KEY = "liveOperate2";

    /**
     * 专题
     */
    public static final String LIVE_THEME_KEY = "liveTheme";

    /**
     * 直播专栏
     */
    public static final String LIVE_COLUMN_KEY = "liveColumn";

    public static final String LIVE_PROGRESS_KEY = "liveProgress";

    /**
     * Static, so every LiveAdapter instance shares it; it starts true, insertItems sets it to
     * false, and nothing here sets it back.
     */
    public static boolean isFirstLoad = true;

    public LiveAdapter(Context context) { super(context); }

    /**
     * Listeners are handed over at construction, so the setters must run before the first rows are
     * created. The top banner holder is also kept in currentHolder. liveMoreClickListener serves
     * both the notice holder's more action and TYPE_TITLE rows.
     */
    @Override
    protected BaseViewHolder<CommonItem> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        switch (viewType) {
            case TYPE_TOP_BANNER:
                baseViewHolder = currentHolder = new LiveTopBannerVH(parent, bannerLiveTopClickListener);
                break;
            case TYPE_CATEGORY:
                baseViewHolder = new LiveCategoryHolder(parent, categoryClickListener);
                break;
            case TYPE_NOTICE:
                baseViewHolder = new LiveNoticeHolder(parent, liveNoticeNotifyListener);
                ((LiveNoticeHolder)baseViewHolder).setOnLiveMoreClickListener(liveMoreClickListener);
                // Only the latest notice holder is kept; exposureSensorLiveNotice calls into it.
                noticeHolder = (LiveNoticeHolder) baseViewHolder;
                break;
            case TYPE_COLUMN_HOT:
                baseViewHolder = new LiveColumnHotHolder(parent, columnHotClickListener);
                break;
            case TYPE_COLUMN_THEME:
            case TYPE_COLUMN_THEME_ALT:
                baseViewHolder = new LiveColumnThemeHolder(parent, columnThemeClickListener);
                break;
            case TYPE_LIVE_CHANNEL:
                baseViewHolder = new AuviLiveViewHolder(parent, channelClickListener);
                break;
            case TYPE_ALL_TITLE:
                baseViewHolder = new LiveAllTitleHolder(parent, allTitleMoreClickListener);
                break;
            case TYPE_TITLE:
                baseViewHolder = new LiveTitleHolder(parent, liveMoreClickListener);
                break;
            case TYPE_PROCESS_BIG:
                baseViewHolder = new LiveProcessBigHolder(parent, processBigClickListener);
                break;
            case TYPE_PROCESS_SMALL:
                baseViewHolder = new LiveProcessSmallHolder(parent, processSmallClickListener);
                break;
            case TYPE_PROCESS_EXPAND:
                baseViewHolder = new LiveProcessExpandHolder(parent, processExpandListener);
                break;
            case TYPE_COLUMN_TITLE:
                baseViewHolder = new LiveColumnTitleHolder(parent, columnTitleMoreClickListener);
                break;
            default:
                baseViewHolder = new KrSpaceVH(parent, 0);
                break;
        }
        return baseViewHolder;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int realPosition) {
        CommonItem commonItem = list.get(realPosition);
        holder.bind(commonItem.object, realPosition);
    }

    /**
     * Positions outside the list report 0, which equals TYPE_TOP_BANNER, so such a position would
     * be given a LiveTopBannerVH.
     */
    @Override
    protected int getItemType(int position) {
        if ((position >= 0) && (position < list.size())) { return list.get(position).type; }
        return 0;
    }

    // 保留顶部 banner 与直播频道相关条目，并在 banner 之后插入新的头部条目
    void insertItems(List<CommonItem> headItems) {
        // Any call marks the first load as done, even with an empty headItems list.
        isFirstLoad = false;
        List<CommonItem> newList = new ArrayList<>();
        int topBannerItemCount = 0;
        // Keeps banner, channel and all-title rows in their old order. topBannerItemCount ends as
        // one past the old-list index of the last banner. Example: old list [banner, notice,
        // channel] gives newList [banner, channel] and count 1, so head items land between banner
        // and channel. With no banner the count stays 0 and head items go first.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).type == TYPE_TOP_BANNER){
                newList.add(list.get(i));
                topBannerItemCount = i + 1;
            } else if (list.get(i).type == TYPE_LIVE_CHANNEL || list.get(i).type == TYPE_ALL_TITLE) {
                newList.add(list.get(i));
            }
        }
        newList.addAll(topBannerItemCount , headItems);

        // The list field is replaced by the new list, and a full data-set change is sent because
        // rows were both removed and added.
        list = newList;
        notifyDataSetChanged();
    }

    /**
     * 更新直播预告列表关注状态
     */
    public void notifySetChangedLiveNoticeStatus() {
        // If there are several TYPE_NOTICE rows, the last one is refreshed; with none, position 0
        // is refreshed. notifyItemRangeChanged without a payload rebinds that row fully.
        int noticePosition = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).type == TYPE_NOTICE) {
                noticePosition = i;
            }
        }
        notifyItemRangeChanged(noticePosition, 1);
    }

    /**
     * 首次加载直播预告 Item 手动埋点
     */
    public void exposureSensorLiveNotice() {
        // Does nothing until a notice row has had its holder created.
        if (noticeHolder != null) noticeHolder.exposureWithoutScroll();
    }

    private LiveTitleHolder.TitleMoreClickListener liveMoreClickListener;

    // 直播预告回调
    private LiveNoticeHolder noticeHolder;
    /**
     * Like the other listener fields below, this is read only when the matching holder is
     * constructed.
     */
    private LiveNoticeHolder.LiveNoticeListener liveNoticeNotifyListener;

    private LiveColumnHotHolder.LiveColumnHotClickListener columnHotClickListener;

    private LiveProcessBigHolder.BigItemClickListener processBigClickListener;

    private LiveProcessSmallHolder.SmallItemClickListener processSmallClickListener;

    private LiveProcessExpandHolder.ExpandClickListener processExpandListener;

    private LiveCategoryHolder.LiveCategoryClickListener categoryClickListener;

    private BannerLiveTopAdapter.OnBannerLiveTopClickListener bannerLiveTopClickListener;

    private LiveColumnTitleHolder.LiveColumnTitleClickListener columnTitleMoreClickListener;

    private LiveColumnThemeHolder.LiveColumnThemeClickListener columnThemeClickListener;

    //(全部)点击更多
    private LiveAllTitleHolder.LiveAllTitleMoreListener allTitleMoreClickListener;

    // 直播频道列表点击
    private AuviLiveViewHolder.OnLiveChannelClickListener channelClickListener;

    public void setOnLiveMoreClickListener(LiveTitleHolder.TitleMoreClickListener listener) {
        this.liveMoreClickListener = listener;
    }

    public void setOnLiveNoticeNotifyListener(LiveNoticeHolder.LiveNoticeListener listener) {
        this.liveNoticeNotifyListener = listener;
    }

    public void setOnLiveColumnHotClickListener(LiveColumnHotHolder.LiveColumnHotClickListener columnHotClickListener) {
        this.columnHotClickListener = columnHotClickListener;
    }

    public void setOnLiveProcessBigClickListener(LiveProcessBigHolder.BigItemClickListener processBigClickListener) {
        this.processBigClickListener = processBigClickListener;
    }

    public void setOnLiveProcessSmallClickListener(LiveProcessSmallHolder.SmallItemClickListener processSmallClickListener) {
        this.processSmallClickListener = processSmallClickListener;
    }

    public void setOnLiveProcessExpandListener(LiveProcessExpandHolder.ExpandClickListener processExpandListener) {
        this.processExpandListener = processExpandListener;
    }

    public void setOnLiveCategoryClickListener(LiveCategoryHolder.LiveCategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    public void setOnBannerLiveTopClickListener(BannerLiveTopAdapter.OnBannerLiveTopClickListener bannerLiveTopClickListener) {
        this.bannerLiveTopClickListener = bannerLiveTopClickListener;
    }

    public void setOnLiveColumnTitleMoreClickListener(LiveColumnTitleHolder.LiveColumnTitleClickListener columnTitleMoreClickListener) {
        this.columnTitleMoreClickListener = columnTitleMoreClickListener;
    }

    public void setOnLiveColumnThemeClickListener(LiveColumnThemeHolder.LiveColumnThemeClickListener columnThemeClickListener) {
        this.columnThemeClickListener = columnThemeClickListener;
    }

    public void setOnLiveAllTitleMoreClickListener(LiveAllTitleHolder.LiveAllTitleMoreListener allTitleMoreClickListener) {
        this.allTitleMoreClickListener = allTitleMoreClickListener;
    }

    public void setOnLiveChannelClickListener(AuviLiveViewHolder.OnLiveChannelClickListener channelClickListener) {
        this.channelClickListener = channelClickListener;
    }
}
