/*
 * Shows related articles in a RecyclerView and can add one ad row after them, then reports that
 * ad's exposure as it scrolls in and out of view. bindData and bindAd both feed the inner adapter.
 * The adapter keeps the articles first and the single ad last, whichever of the two is called
 * first. Each call also replaces the click listener used by every row. adExposure finds the ad's
 * image through the ad tag that each row sets when bound, then measures it against the
 * grandparent's height. It reports once, and reports again only after the ad has left that window.
 */
package com.ixratia.app.module.detail.article;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.RelateArticleInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.ui.widget.WrapContentLinearLayoutManager;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ArticleHeaderRelateArticleView extends LinearLayout {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    // 广告移出父容器底部超过该距离后，才允许再次曝光
    static int exposureOffset = (int) (ResourceUtils.dp(49) * 1.2);

    /**
     * Reused by every adExposure call and emptied before each measurement.
     */
    private Rect visibleRect = new Rect();

    RelateArticleAdapter adapter;
    OnClickListener clickListener;
    private List<RelateArticleInfo> relateArticles;

    public ArticleHeaderRelateArticleView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_header_relate_article, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setPadding(ResourceUtils.dp(16), 0, ResourceUtils.dp(16), 0);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        adapter = new RelateArticleAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * The listener is stored even when the adapter ignores a list that StringUtils.isEmpty reports
     * as empty. Otherwise the rows are rebuilt with these articles ahead of any ad already bound.
     */
    public void bindData(List<RelateArticleInfo> list, OnClickListener listener) {
        clickListener = listener;
        adapter.addData(list);
    }

    /**
     * Exposure state: bindAd sets hasAd, and adExposure clears it when it finds no ad row. adView
     * and adInfo cache the found ad image and its data. adExposed true means the next on-screen
     * check may report.
     */
    boolean hasAd = false;
    View adView = null;
    boolean adExposed = true;
    AdInfo adInfo = null;

    /**
     * Wraps the ad as a RelateArticleInfo flagged isAd so the same row layout can show it. adInfo
     * and its adContentInfo must be non-null. A second call replaces the earlier ad row.
     */
    public void bindAd(AdInfo adInfo, OnClickListener clickListener) {
        this.clickListener = clickListener;
        hasAd = true;
        RelateArticleInfo item = new RelateArticleInfo();
        item.flag = adInfo.flag;
        item.widgetTitle = adInfo.adContentInfo.title;
        item.widgetImage = adInfo.adContentInfo.imgUrl;
        item.route = adInfo.adContentInfo.route();
        item.isAd = true;
        item.adInfo = adInfo;
        adapter.addData(item);
    }

    public void adExposure() {
        if (hasAd) {
            // Runs only when no ad view is cached or the cached one is still attached, so a cached
            // view with no parent makes the whole call do nothing. Under this guard, the inner
            // search runs only while adView is null.
            if (adView == null || adView.getParent() != null) {
                if (adView == null || adView.getParent() == null) {
                    // Walks layout positions 0 to childCount - 1 and takes the first row with a
                    // non-null ad tag. bindData sets that tag only for ad items.
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
                        if (holder instanceof ArticleViewHolder) {
                            ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
                            adInfo = (AdInfo) articleViewHolder.itemView.getTag(R.id.ad);
                            if (adInfo != null) {
                                adView = articleViewHolder.imageView;
                                break;
                            }
                        }
                    }
                }
                if (adView != null && adInfo != null) {
                    visibleRect.setEmpty();
                    adView.getGlobalVisibleRect(visibleRect);
                    // Example: with a parent height of 2000, a top of 1500 reports once, and a top
                    // of 0 or below re-arms the report. A top between 2000 and 2000 plus
                    // exposureOffset changes nothing, so a small move past the bottom does not
                    // cause a second report.
                    if (visibleRect.top > 0 && visibleRect.top < getParentHeight()) {
                        if (adExposed) {
                            AdPresenter.adExposure(adInfo);
                            SensorTracker.trackAppAd("exposure", adInfo.positionId, adInfo.planId);
                            adExposed = false;
                        }
                    } else if (visibleRect.top <= 0) {
                        // 在屏幕上文中消失
                        adExposed = true;
                    } else if (visibleRect.top >= getParentHeight() + exposureOffset) {
                        adExposed = true;
                    }
                } else {
                    // No ad row was found, so later calls skip all work until bindAd runs again.
                    hasAd = false;
                }
            }
        }
    }

    /**
     * Grandparent height, used as the visible window. It is 0 when the view is not attached two
     * levels deep, and then no top value can pass the exposure range check.
     */
    public int getParentHeight() {
        if (getParent() == null || getParent().getParent() == null) {
            return 0;
        }
        return ((ViewGroup) getParent().getParent()).getHeight();
    }

    private class RelateArticleAdapter extends RecyclerView.Adapter<ArticleViewHolder> {

        List<RelateArticleInfo> items = new ArrayList<>();
        RelateArticleInfo adItem;

        /**
         * Example: with an ad already bound and three articles passed, items becomes the three
         * articles followed by the ad. The list is also kept in relateArticles for addData(item).
         */
        public void addData(List<RelateArticleInfo> list) {
            if (StringUtils.isEmpty(list)) {
                return;
            }
            items.clear();
            if (adItem != null) {
                items.add(adItem);
            }
            relateArticles = list;
            items.addAll(0, list);
            notifyDataSetChanged();
        }

        /**
         * Mirrors addData(list): the ad goes last and any stored articles go before it, so either
         * bind order gives the same rows.
         */
        public void addData(RelateArticleInfo item) {
            if (item == null) {
                return;
            }
            items.clear();
            items.add(item);
            if (StringUtils.notEmpty(relateArticles) && relateArticles.size() > 0) {
                items.addAll(0, relateArticles);
            }
            adItem = item;
            notifyDataSetChanged();
        }

        @Override
        public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ArticleViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(ArticleViewHolder holder, int position) {
            holder.bindData(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class ArticleViewHolder extends RecyclerView.ViewHolder {

        RelateArticleInfo relateArticleInfo;
        ImageView imageView;
        TextView titleView;
        TextView descriptionView;
        TextView tagsView;
        View dividerView;

        public ArticleViewHolder(ViewGroup parent) {
            super(ResourceUtils.inflate(parent.getContext(), R.layout.view_article_detail_relate_article, parent,
                    false));
            // A tap on a bound row marks it read at once, records its itemId in the read store and
            // forwards the row view to the latest listener. That listener can read the item
            // through the item_relative_article tag.
            itemView.setOnClickListener(view -> {
                if (null != relateArticleInfo && titleView != null) {
                    relateArticleInfo.isRead = true;
                    ResourceUtils.setTextViewRead(titleView, true);
                    ReadRecordUtils.readRecordStore.saveOrUpdate(relateArticleInfo.itemId);
                    clickListener.onClick(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } else {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            imageView = itemView.findViewById(R.id.imageView);
            titleView = itemView.findViewById(R.id.tv_title);
            descriptionView = itemView.findViewById(R.id.tv_description);
            tagsView = itemView.findViewById(R.id.v_tags);
            dividerView = itemView.findViewById(R.id.item_relative_article_divider_view);
        }

        /**
         * A null item leaves the holder showing its previous row. Both tags are rewritten on every
         * bind, so a recycled holder does not keep a stale ad tag for adExposure. Read state is
         * looked up again for the same reason.
         */
        public void bindData(RelateArticleInfo relateArticleInfo) {
            if (relateArticleInfo == null) {
                return;
            }
            this.relateArticleInfo = relateArticleInfo;
            itemView.setTag(R.id.item_relative_article, relateArticleInfo);
            itemView.setTag(R.id.ad, relateArticleInfo.adInfo);
            descriptionView.setText(relateArticleInfo.author);
            titleView.setText(relateArticleInfo.widgetTitle);
            ImageLoader.instance().disImageByRound(itemView.getContext(), relateArticleInfo.widgetImage, imageView, 0);
            descriptionView.setVisibility(relateArticleInfo.isAd ? View.GONE : View.VISIBLE);
            tagsView.setVisibility(relateArticleInfo.isAd ? View.VISIBLE : View.GONE);
            ResourceUtils.bindAdDarkTags(itemView.getContext(), tagsView, relateArticleInfo.flag);
            boolean isRead = ReadRecordUtils.readRecordStore.isRead(relateArticleInfo.itemId);
            ResourceUtils.setTextViewRead(titleView, isRead);
        }

    }

}
