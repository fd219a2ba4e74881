/*
 * Adapts the discover feed's CommonItem rows to view holders, choosing the holder by each row's
 * type code and passing one click listener to every holder it creates. The type constants are the
 * codes the presenter assigns, and each row's object is what its holder binds. firstVideoPosition
 * is set from outside and marks where video rows start: it is handed to each video holder at
 * creation and bounds the video lookups. updatePraise and updateTheme change row data in place,
 * then request a partial rebind with a payload, which onBindViewHolder routes to bindPayloads.
 */
package com.ixratia.app.module.tabFound;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.module.common.templateholder.FoundRecomCompanyVH;
import com.ixratia.app.module.common.templateholder.FoundTopBannerVH;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.module.common.templateholder.VideoChannelHolder;
import com.ixratia.app.module.tabFound.holder.FoundBestDiscussionHolder;
import com.ixratia.app.module.tabFound.holder.FoundModuleNameHolder;
import com.ixratia.app.module.tabFound.holder.FoundNewsHolder;
import com.ixratia.app.module.tabFound.holder.FoundRecommendThemeHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.EmptyUtils;

import java.util.List;

public class FoundAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {
    /**
     * 顶部banner
     */
    public static final int TYPE_BANNER = 0;
    /**
     * 新闻
     */
    public static final int TYPE_NEWS = 1;
    /**
     * 标题行
     */
    public static final int TYPE_MODULE_NAME = 2;
    /**
     * 精彩讨论
     */
    public static final int TYPE_BEST_DISCUSSION = 3;
    /**
     * 推荐主题
     */
    public static final int TYPE_RECOMMEND_THEME = 4;
    /**
     * 视频流
     */
    public static final int TYPE_VIDEO = 5;
    /**
     * 推荐公司
     */
    public static final int TYPE_RECOM_COMPANY = 6;
    private View.OnClickListener listener;
    /**
     * 第一个VideoChannelHolder的position
     */
    private int firstVideoPosition = -1;

    public FoundAdapter(Context context, View.OnClickListener listener) {
        super(context, false);
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected BaseViewHolder<CommonItem> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        switch (viewType) {
            case TYPE_BANNER:// 头部图文
                baseViewHolder = new FoundTopBannerVH(parent, listener);
                break;
            case TYPE_NEWS:
                baseViewHolder = new FoundNewsHolder(parent, listener);
                break;
            case TYPE_MODULE_NAME:
                baseViewHolder = new FoundModuleNameHolder(parent, listener);
                break;
            case TYPE_BEST_DISCUSSION:
                baseViewHolder = new FoundBestDiscussionHolder(parent, listener);
                break;
            case TYPE_RECOMMEND_THEME:
                baseViewHolder = new FoundRecommendThemeHolder(parent, listener);
                break;
            case TYPE_VIDEO:
                baseViewHolder = new VideoChannelHolder(parent, listener);
                ((VideoChannelHolder) baseViewHolder).setFirstDataPosition(firstVideoPosition);
                break;
            case TYPE_RECOM_COMPANY:
                baseViewHolder = new FoundRecomCompanyVH(parent, listener);
                break;
            default:
                // Unknown type codes get a divider row rather than failing.
                baseViewHolder = new KrDividerLine05DPVH(parent);
                break;
        }
        return baseViewHolder;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        holder.bind(items.get(position).object, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Without payloads the full bind runs through the base class; with payloads, such as the
        // praise value or the follow view id sent below, the holder only refreshes the affected
        // part.
        if (EmptyUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.bindPayloads(getItemInfo(position).object, payloads, position);
        }
    }

    @Override
    protected int getItemType(int position) {
        // Out-of-range positions report 0, which is the TYPE_BANNER code.
        if (position < 0 || position >= items.size()) {
            return 0;
        }
        return items.get(position).type;
    }

    /**
     * 设置第一个VideoChannelHolder的position
     */
    public void setFirstVideoChannelHolerPosition(int position) {
        firstVideoPosition = position;
    }

    /**
     * 点赞状态变化时，更新点赞数
     * @param itemId id
     * @param hasPraise 是否点赞
     */
    public void updatePraise(String itemId, int hasPraise) {
        if (EmptyUtils.isEmpty(itemId)) {
            return;
        }
        // The search starts at the first video position (or 0 when there is none) and stops at the first matching item.
        for (int i = Math.max(firstVideoPosition, 0); i < items.size(); i++) {
            CommonItem item = items.get(i);
            // A matching video gets its praise state set and its count moved by one: with
            // statPraise 10, hasPraise 1 gives 11 and any other value gives 9.
            if (item.object instanceof FeedVideoInfo && itemId.equals(((FeedVideoInfo) item.object).itemId)) {
                ((FeedVideoInfo) item.object).templateMaterial.hasPraise = hasPraise;
                ((FeedVideoInfo) item.object).templateMaterial.statPraise += hasPraise == 1 ? 1 : -1;
                // The new hasPraise value is the payload, so only that row is partially rebound.
                notifyItemChanged(i, hasPraise);
                break;
            }
        }
    }

    /**
     * 根据position返回videoInfo
     */
    public VideoInfo getPlayVideoInfo(int position) {
        // Returns the template material of the video row, or null when the position holds no
        // video.
        FeedVideoInfo feedVideoInfo = getFeedVideoInfo(position);
        if (feedVideoInfo == null) {
            return null;
        }
        return feedVideoInfo.templateMaterial;
    }

    /**
     * 根据position返回FeedVideoInfo
     */
    public FeedVideoInfo getFeedVideoInfo(int position) {
        List<CommonItem> items = this.items;
        // Positions before firstVideoPosition or past the end return null, and so do non-video
        // rows after it.
        if (position < firstVideoPosition || position >= items.size()) {
            return null;
        }
        CommonItem item = items.get(position);
        if (item.object instanceof FeedVideoInfo) {
            return (FeedVideoInfo) item.object;
        }
        return null;
    }

    /**
     * 判断是否为视频
     */
    public boolean isVideoOrAdVideo(int position) {
        if (position < 0 || position >= items.size()) {
            return false;
        }
        CommonItem item = items.get(position);
        if (item.object instanceof FeedVideoInfo) {
            FeedVideoInfo feedVideoInfo = (FeedVideoInfo) item.object;
            // Non-ad videos always count; an ad counts only when its ad content template is
            // "video".
            if (feedVideoInfo.isAd) {
                return "video".equals(feedVideoInfo.templateMaterial.adInfo
                    .adContentInfo
                    .template);
            } else {
                return true;
            }
        }
        return false;
    }

    public void updateTheme(String itemId, boolean hasFollow, int contentType) {
        List<CommonItem> dataList = getList();
        if (EmptyUtils.notEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                Object object = dataList.get(i).object;
                if (TYPE_RECOMMEND_THEME == dataList.get(i).type && object instanceof ItemList) {
                    ItemList itemList = (ItemList) object;
                    // Only contentType 2 is handled, and every matching theme row is updated, not
                    // just the first. The follow state is stored as 1 or 0, and the follow icon's
                    // view id is sent as the payload.
                    if (contentType == 2 && itemId.equals(itemList.getTemplateMaterial().itemId)) {
                        itemList.getTemplateMaterial().hasFollow = hasFollow ? 1 : 0;
                        notifyItemChanged(i, R.id.iv_theme_follow);
                    }
                }
            }
        }
    }
}
