/*
 * Adapter for the home recommendation list. It turns each CommonItem's type into one of the holder
 * classes and binds the item's object. The type constants are also the view types: an unknown type
 * falls back to the small feed holder, and a position outside the list reports the carousel type.
 * Attaching and detaching an ad video holder are passed to the AdVideoCallback so it can play or
 * stop the video. With skinEnabled, the carousel may use a themed holder, and binding records a
 * dot exposure for two feed item types. The removal helpers change items in place and notify the
 * exact range removed or changed.
 */
package com.ixratia.app.module.tabHome.recommand;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.templateholder.AdAcrossColumnHolder;
import com.ixratia.app.module.common.templateholder.ArticleFeedSmallThreeHolder;
import com.ixratia.app.module.common.templateholder.AudioAlbumFeedHolder;
import com.ixratia.app.module.common.templateholder.DisTopicPicSmallHolder;
import com.ixratia.app.module.common.templateholder.HomeAdSpecialPicHolder;
import com.ixratia.app.module.common.templateholder.HomeFeedBigPicHolder;
import com.ixratia.app.module.common.templateholder.HomeFeedSmallHolder;
import com.ixratia.app.module.common.templateholder.HomeFeedSmallRecomHolder;
import com.ixratia.app.module.common.templateholder.HomeFeedSmallRecomTitleHolder;
import com.ixratia.app.module.common.templateholder.KaiKeFeedHolder;
import com.ixratia.app.module.common.templateholder.LiveFeedBigHolder;
import com.ixratia.app.module.common.templateholder.LiveWidgetHolder;
import com.ixratia.app.module.common.templateholder.LoopVpGuoQingViewHolder;
import com.ixratia.app.module.common.templateholder.LoopVpViewHolder;
import com.ixratia.app.module.common.templateholder.NewsFlashFeedHolder;
import com.ixratia.app.module.common.templateholder.SpaceHolder;
import com.ixratia.app.module.common.templateholder.ThemeCollectHolder;
import com.ixratia.app.module.common.templateholder.TopicListHolder;
import com.ixratia.app.module.common.templateholder.TopicLoopVpViewHolder;
import com.ixratia.app.module.common.templateholder.TopicVideoLoopHolder;
import com.ixratia.app.module.common.templateholder.VideoFeedLargeHolder;
import com.ixratia.app.module.skin.BannerStyleUtils;
import com.ixratia.app.module.tabHome.holder.HotDiscussionRankHolder;
import com.ixratia.app.module.tabHome.marktets.MarketsSingleBigPicHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.core.stat.dot.DotTracker;

public class NewsRecommendAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    /**
     * These values are returned by getItemType and must equal the CommonItem.type values in the
     * list; changing one sends its items to another holder or to the default.
     */
    public static final int TYPE_LOOP_VP                = 0;
    public static final int TYPE_ARTICLE_SMALL_THREE    = 1;
    public static final int TYPE_NEWS_FLASH             = 2;
    public static final int TYPE_VIDEO_LARGE            = 3;
    public static final int TYPE_TOPIC_LIST             = 4;
    public static final int TYPE_AUDIO_ALBUM            = 5;
    public static final int TYPE_KAIKE                  = 6;
    public static final int TYPE_AD_FEED_VIDEO          = 7;
    public static final int TYPE_SPACE                  = 8;
    public static final int TYPE_HOME_FEED_SMALL        = 9;
    public static final int TYPE_HOME_FEED_BIG_PIC      = 10;
    public static final int TYPE_DIS_TOPIC_PIC_SMALL    = 11;
    public static final int TYPE_HOME_AD_SPECIAL_PIC    = 12;
    public static final int TYPE_AD_ACROSS_COLUMN       = 13;
    public static final int TYPE_THEME_COLLECT          = 14;
    public static final int TYPE_HOME_FEED_SMALL_RECOM  = 15;
    public static final int TYPE_HOME_FEED_SMALL_RECOM_TITLE = 16;
    public static final int TYPE_TOPIC_LOOP_VP  = 17;
    public static final int TYPE_LIVE_WIDGET    = 18;
    public static final int TYPE_HOT_DISCUSSION_RANK  = 19;
    public static final int TYPE_LIVE_FEED_BIG  = 20;
    public static final int TYPE_TOPIC_VIDEO_LOOP  = 21;
    public static final int TYPE_MARKETS_SINGLE_BIG_PIC  = 22;

    /**
     * May be null, in which case attaching and detaching ad video holders starts or stops nothing.
     */
    private AdVideoCallback videoListener;
    /**
     * Set only by the second constructor, from enableDotExposure; it gates both the themed
     * carousel and the dot exposure in onBindHolder.
     */
    private boolean         skinEnabled;
    /**
     * Used only to build AdAcrossColumnHolder; with the first constructor both names stay null.
     */
    private String          columnId;
    private String          columnName;
    protected View.OnClickListener clickListener;

    public NewsRecommendAdapter(Context context, View.OnClickListener clickListener, AdVideoCallback videoListener) {
        super(context);
        this.clickListener = clickListener;
        this.videoListener = videoListener;
    }

    public NewsRecommendAdapter(Context context, View.OnClickListener clickListener, AdVideoCallback videoListener, boolean enableDotExposure, String column, String columnName) {
        // The base class gets true only if dot exposure is requested and the skin can be used at
        // the moment of construction.
        super(context, enableDotExposure && BannerStyleUtils.isCanUseSkin());
        this.clickListener = clickListener;
        this.videoListener = videoListener;
        this.skinEnabled = enableDotExposure;
        columnId = column;
        this.columnName = columnName;
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int itemType) {
        BaseViewHolder viewHolder;
        switch (itemType) {
            case TYPE_LOOP_VP:
                // Skin availability is checked again each time a carousel holder is created, so
                // the result can differ from the one at construction.
                if (skinEnabled && BannerStyleUtils.isCanUseSkin()) {
                    viewHolder = new LoopVpGuoQingViewHolder(parent, clickListener);
                } else {
                    viewHolder = new LoopVpViewHolder(parent, clickListener);
                }
                break;
            case TYPE_ARTICLE_SMALL_THREE:
                viewHolder = new ArticleFeedSmallThreeHolder(parent, clickListener);
                break;
            case TYPE_NEWS_FLASH:
                viewHolder = new NewsFlashFeedHolder(parent, clickListener);
                break;
            case TYPE_KAIKE:
                viewHolder = new KaiKeFeedHolder(parent, clickListener);
                break;
            case TYPE_VIDEO_LARGE:
                viewHolder = new VideoFeedLargeHolder(parent, clickListener);
                break;
            case TYPE_TOPIC_LIST:
                viewHolder = new TopicListHolder(parent, clickListener);
                break;
            case TYPE_HOME_FEED_BIG_PIC:
                viewHolder = new HomeFeedBigPicHolder(parent, clickListener);
                break;
            case TYPE_TOPIC_LOOP_VP:
                viewHolder = new TopicLoopVpViewHolder(parent, clickListener);
                break;
            case TYPE_LIVE_WIDGET:
                viewHolder = new LiveWidgetHolder(parent, clickListener);
                break;
            case TYPE_HOT_DISCUSSION_RANK:
                viewHolder = new HotDiscussionRankHolder(parent,clickListener);
                break;
            case TYPE_AUDIO_ALBUM:
                viewHolder = new AudioAlbumFeedHolder(parent, clickListener);
                break;
            case TYPE_AD_FEED_VIDEO:
                viewHolder = new AdFeedVideoHolder(parent, clickListener);
                break;
            case TYPE_SPACE:
                viewHolder = new SpaceHolder(parent);
                break;

            case TYPE_HOME_FEED_SMALL:
                viewHolder = new HomeFeedSmallHolder(parent, clickListener);
                break;
            case TYPE_DIS_TOPIC_PIC_SMALL:
                viewHolder = new DisTopicPicSmallHolder(parent, clickListener);
                break;
            case TYPE_HOME_AD_SPECIAL_PIC:
                viewHolder = new HomeAdSpecialPicHolder(parent, clickListener);
                break;
            case TYPE_AD_ACROSS_COLUMN:
                viewHolder = new AdAcrossColumnHolder(parent, clickListener, columnId, columnName);
                break;
            case TYPE_THEME_COLLECT:
                viewHolder = new ThemeCollectHolder(parent, clickListener);
                break;
            case TYPE_HOME_FEED_SMALL_RECOM:
                viewHolder = new HomeFeedSmallRecomHolder(parent, clickListener);
                break;
            case TYPE_HOME_FEED_SMALL_RECOM_TITLE:
                viewHolder = new HomeFeedSmallRecomTitleHolder(parent);
                break;
            case TYPE_LIVE_FEED_BIG:
                viewHolder = new LiveFeedBigHolder(parent, clickListener);
                break;
            case TYPE_TOPIC_VIDEO_LOOP:
                viewHolder = new TopicVideoLoopHolder(parent,clickListener);
                break;
            case TYPE_MARKETS_SINGLE_BIG_PIC:
                viewHolder = new MarketsSingleBigPicHolder(parent,clickListener);
                break;
            // Any type without its own case is shown with the small feed holder.
            default:
                viewHolder = new HomeFeedSmallHolder(parent, clickListener);
                break;
        }
        return viewHolder;
    }

    @Override
    protected void onBindHolder(BaseViewHolder holder, int position) {
        // When the first item is the carousel, every holder gets its position minus one: position
        // 3 binds as 2 and the carousel itself as -1. The list must not be empty when this runs.
        int type = items.get(0).type;
        if (type == TYPE_LOOP_VP) {
            holder.bind(items.get(position).object, position - 1);
        } else {
            holder.bind(items.get(position).object, position);
        }
        // Exposure is recorded on every bind, so the same item is reported again each time it is
        // rebound.
        if (skinEnabled && items.get(position).object instanceof FeedFlowInfo) {
            FeedFlowInfo article = (FeedFlowInfo) items.get(position).object;
            if (10 == article.itemType) {
                DotTracker.getInstance().dotShow("1", article.itemId);
            }else if (60 == article.itemType) {
                DotTracker.getInstance().dotShow("6", article.itemId);
            }
        }

    }

    @Override
    protected int getItemType(int position) {
        // Positions outside the list report the carousel type instead of throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position).type;
        } else {
            return TYPE_LOOP_VP;
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Leaving the screen asks the callback to stop the ad video; attaching asks it to play.
        if (holder instanceof AdFeedVideoHolder) {
            if (videoListener != null) {
                videoListener.stopVideo((AdFeedVideoHolder) holder);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof AdFeedVideoHolder) {
            if (videoListener != null) {
                com.ixratia.app.widget.Logger.d("onViewAttachedToWindow");
                videoListener.playVideo((AdFeedVideoHolder) holder);
            }
        }
    }

    /**
     * Removes only the first across-column ad and returns at once, so the loop never reads past
     * the shortened list.
     */
    public void removeAdAcrossColumn() {
        int itemCount = items.size();
        for (int i = 0; i < itemCount; i++) {
            if (items.get(i).object instanceof FeedFlowInfo) {
                FeedFlowInfo adInfo = ((FeedFlowInfo) items.get(i).object);
                if (adInfo.isAd && adInfo.getTemplateMaterial().adInfo != null
                        && "across_column".equals(adInfo.getTemplateMaterial().adInfo.adContentInfo.template)) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    return;
                }
            }
        }
    }

    /**
     * Null for anything that is not a small recommendation row holding a FeedFlowInfo, so such
     * rows never match an id.
     */
    @Nullable
    private String getRecomItemId(int index) {
        if (items.get(index).type == TYPE_HOME_FEED_SMALL_RECOM && items.get(index).object instanceof FeedFlowInfo) {
            return ((FeedFlowInfo) items.get(index).object).itemId;
        }
        return null;
    }

    /**
     * id must not be null, because id.equals is called on it. Removes the matching recommendation
     * row, and also the title above it if no recommendation row follows.
     */
    public void removeRecomItem(String id) {
        int itemCount = items.size();
        for (int i = 0; i < itemCount; i++) {
            String itemId = getRecomItemId(i);
            if (id.equals(itemId)) {
                // A match at index 0 has no title before it, so only the row is removed.
                int titlePosition = i - 1 >= 0 ? i - 1 : -1;
                // Equals itemCount when the matched row is the last item, which the following
                // check treats as nothing following.
                int nextPosition = Math.min(i + 1, itemCount);
                if (titlePosition == -1) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    return;
                }
                // Example: in [title, A, other], removing A at 1 finds the title at 0 and a
                // different type at 2, so both go and positions 0 to 1 are reported removed.
                if (items.get(titlePosition).type == TYPE_HOME_FEED_SMALL_RECOM_TITLE
                        && (nextPosition == itemCount || items.get(nextPosition).type != TYPE_HOME_FEED_SMALL_RECOM)) {
                    items.remove(i);
                    // The row at the higher index is removed first so that titlePosition still
                    // points at the title.
                    items.remove(titlePosition);
                    notifyItemRangeRemoved(titlePosition, 2);
                } else {
                    // A title with another recommendation row after it stays, as does a row with
                    // no title directly above it.
                    items.remove(i);
                    notifyItemRemoved(i);
                }
                return;
            }
        }
    }

    /**
     * Applies to the first item whose type matches. A non-null object replaces that item's object
     * and refreshes it. A null object removes that item together with its two neighbours, and
     * returns without change if either neighbour is missing.
     */
    void updateItem(CommonItem commonItem) {
        if (EmptyUtils.isEmpty(items)) {
            return;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (items.get(i).type != commonItem.type) {
                continue;
            }
            if (commonItem.object == null) {
                try {
                    // Requires an item on each side; for example, a match at i 5 removes the items
                    // that were at 4, 5 and 6.
                    if (i >= 1 && i + 1 < size) {
                        // Each removal shifts the list left, so removing index i-1 three times
                        // removes three consecutive items.
                        items.remove(i-1);
                        items.remove(i-1);
                        items.remove(i-1);
                        notifyItemRangeRemoved(i-1,3);
                    }
                } catch (Exception ignored) {
                }

            } else {
                items.get(i).object = commonItem.object;
                notifyItemChanged(i);
            }
            return;
        }
    }
}
