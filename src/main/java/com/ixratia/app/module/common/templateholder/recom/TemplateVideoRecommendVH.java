/*
 * Binds a video card in the feed as either an ad or a regular video article, switching visibility
 * within one layout. bind stores the item, tags itemView and the cover with the item, route,
 * position and holder for the shared click listener, and then calls bindContent. Ads get a 16:9
 * container, a play badge and tag labels, and report an exposure on every bind. Articles get an
 * author row, follow button, duration, publish-time text and a ratio chosen from the video
 * orientation. The read-listener and play-UI callbacks mark the title as read and hide or restore
 * the cover around playback.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.player.control.PlayUiListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.TimeUtils2;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.utils.DateFormatUtils;

public class TemplateVideoRecommendVH extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener, PlayUiListener {
    /**
     * Width-to-height ratio passed to fl_container.setRatio, roughly 16/9; ads, and articles with
     * author info hidden, always use it.
     */
    public static final float ratio16x9 = 1.778f;
    /**
     * Ratio used only for vertical article videos when author info is shown.
     */
    public static final float ratioVertical = 1.135f;
    @BindView(R.id.iv_cover)
    ImageView    iv_cover;
    @BindView(R.id.tv_title)
    TextView     tv_title;
    @BindView(R.id.tv_status)
    TextView     tv_status;
    /**
     * When true, hides the avatar, name, follow button and status, forces the 16:9 ratio, and uses
     * 10dp top padding instead of 16dp.
     */
    public boolean    hideAuthorInfo;
    @BindView(R.id.blurIconLayout_blurIconBg)
    BlurIconLayout blurIconLayout_blurIconBg;
    @BindView(R.id.iv_author_face)
    ImageView      iv_author_face;
    @BindView(R.id.tv_follow_target_title)
    TextView       tv_follow_target_title;
    @BindView(R.id.iv_follow_btn)
    TextView       iv_follow_btn;
    @BindView(R.id.blurIconLayout_ad_play)
    BlurIconLayout blurIconLayout_ad_play;
    @BindView(R.id.v_tags)
    TextView       v_tags;
    @BindView(R.id.tv_video_time)
    TextView       tv_video_time;
    @BindView(R.id.tv_publish_time)
    TextView       tv_publish_time;
    /**
     * The last bound item, read later by setTextViewRead and changePlayUI.
     */
    FeedFlowInfo feedInfo;
    @BindView(R.id.fl_container)
    public RatioFrameLayout fl_container;
    @BindView(R.id.rl_author_info_root)
    View                    rl_author_info_root;
    /**
     * 发布时间的显示样式，见 {@link TimeStyle}
     */
    private int publishTimeStyle;


    public TemplateVideoRecommendVH(ViewGroup parent, View.OnClickListener listener, boolean hideAuthorInfo, int publishTimeStyle) {
        super(R.layout.holder_template_video_recommend, parent);
        this.hideAuthorInfo = hideAuthorInfo;
        this.clickListener = listener;
        this.publishTimeStyle = publishTimeStyle;
        // The container carries this holder as its tag, so code that holds only the container view
        // can get back to the holder.
        fl_container.setTag(this);
    }

    private void bindContent(FeedFlowInfo item) {
        // The author views hide for ads or when author info is hidden. The time, publish-time and
        // badge views below depend only on item.isAd.
        boolean isAd = item.isAd || hideAuthorInfo;
        iv_author_face.setVisibility(isAd ? View.GONE : View.VISIBLE);
        tv_follow_target_title.setVisibility(isAd ? View.GONE : View.VISIBLE);
        iv_follow_btn.setVisibility(isAd ? View.GONE : View.VISIBLE);
        tv_video_time.setVisibility(item.isAd ? View.GONE : View.VISIBLE);
        tv_publish_time.setVisibility(item.isAd ? View.GONE : View.VISIBLE);
        blurIconLayout_ad_play.setVisibility(!item.isAd ? View.GONE : View.VISIBLE);
        blurIconLayout_blurIconBg.setVisibility(item.isAd ? View.GONE : View.VISIBLE);
        tv_status.setVisibility(item.isAd || hideAuthorInfo ? View.GONE : View.VISIBLE);
        v_tags.setVisibility(item.isAd ? View.VISIBLE : View.GONE);
        // The placeholder row and the title margin are reset before branching, because a holder
        // last bound to an ad would otherwise keep the ad layout.
        rl_author_info_root.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams title_layoutParams = (ViewGroup.MarginLayoutParams) tv_title.getLayoutParams();
        title_layoutParams.topMargin = ViewUtils.dp(0);
        tv_title.setLayoutParams(title_layoutParams);
        if (item.isAd) {
            TemplateMaterialInfo adTemplateMaterial = item.templateMaterial;
            // An incomplete ad returns here with only the visibilities above applied.
            if(adTemplateMaterial==null || adTemplateMaterial.adInfo==null || adTemplateMaterial.adInfo.adContentInfo==null){
                return;
            }
            itemView.setTag(item);
            itemView.setPadding(itemView.getPaddingLeft(), ViewUtils.dp(10), itemView.getPaddingRight(), ViewUtils.dp(10));
            itemView.setTag(R.id.ad, item.templateMaterial.adInfo);
            // The two padding calls leave the ad with 10dp top and 10dp bottom padding.
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), ViewUtils.dp(10));
            // Overwrites the item.route tag that bind set just before calling bindContent, so for
            // ads the ad route wins.
            itemView.setTag(R.id.item_feed, item.templateMaterial.adInfo.adContentInfo.route());
            itemView.setTag(R.id.item_data, item);
            iv_cover.setTag(R.id.ad, item.templateMaterial.adInfo);
            iv_cover.setTag(R.id.item_data, item);
            tv_title.setText(item.getTemplateMaterial().widgetTitle);
            ViewUtils.setTextViewRead(tv_title, ReadRecordUtils.isReadArticle(item.itemId));
            fl_container.setRatio(ratio16x9);
            ImageLoader.instance().disBlurIconBg(context, item.getTemplateMaterial().widgetImage, iv_cover, blurIconLayout_ad_play,
                                                 new int[]{14});
            blurIconLayout_ad_play.setOnClickListener(clickListener);
            ViewUtils.bindAdDarkTags(itemView.getContext(), v_tags, item.templateMaterial.flag);
            // Both the exposure and the tracker event fire every time an ad is bound, not once per
            // item.
            AdPresenter.adExposure(item.getTemplateMaterial().adInfo);
            SensorTracker.trackAppAd("exposure", item.getTemplateMaterial().adInfo.positionId,
                                 item.getTemplateMaterial().adInfo.planId);
            // The ad shows the placeholder row below and pushes the title down 7dp, undoing the
            // reset done above.
            rl_author_info_root.setVisibility(View.VISIBLE);//ad下方会多加一个矩形占坑
            title_layoutParams = (ViewGroup.MarginLayoutParams) tv_title.getLayoutParams();
            title_layoutParams.topMargin = ViewUtils.dp(7);
            tv_title.setLayoutParams(title_layoutParams);
        } else {
            // Top padding is 10dp with author info hidden and 16dp otherwise; bottom padding is
            // always 16dp.
            itemView.setPadding(itemView.getPaddingLeft(), hideAuthorInfo ? ViewUtils.dp(10) : ViewUtils.dp(16), itemView.getPaddingRight(),
                                ViewUtils.dp(16));
            TemplateMaterialInfo item_article = item.getTemplateMaterial();
            // The follow button shows unless author info is hidden or the author is the logged-in
            // user; a null user id counts as not the author. A non-null user id must parse as a
            // long.
            if (!hideAuthorInfo && (UserManager.getInstance().getUserId() == null || item_article.authorId != Long.parseLong(
                    UserManager.getInstance().getUserId()))) {
                iv_follow_btn.setVisibility(View.VISIBLE);
            } else {
                iv_follow_btn.setVisibility(View.GONE);
            }
            iv_cover.setTag(R.id.item_data, item);
            fl_container.setRatio(((hideAuthorInfo || !item_article.isVerticalVideo()) ? ratio16x9 : ratioVertical));
            tv_title.setText(item_article.widgetTitle);
            // Overrides the visibility set above, so a non-positive duration hides the time even
            // for articles.
            tv_video_time.setVisibility(item_article.duration > 0 ? View.VISIBLE : View.GONE);
            // A non-empty author name is followed by two spaces before the time; an empty name
            // adds nothing.
            String authorName = TextUtils.isEmpty(item_article.authorName) ? "" : item_article.authorName + "  ";
            // Any publishTimeStyle other than these two constants leaves the publish-time text
            // unchanged.
            if (publishTimeStyle == TimeStyle.STYLE_926) {
                tv_publish_time.setText(authorName + DateFormatUtils.getTime926(item_article.publishTime));
            } else if (publishTimeStyle == TimeStyle.STYLE_PUBLISHED) {
                tv_publish_time.setText(authorName + DateFormatUtils.getPublishedTime(item_article.publishTime));
            }
            // The activated state drives the button's look: followed shows the follow_activated
            // text with no background, while not followed shows the blue icon with empty text.
            iv_follow_btn.setActivated(ViewUtils.hasBoolean(item_article.authorHasFollow));
            if (iv_follow_btn.isActivated()) {
                iv_follow_btn.setBackground(null);
                iv_follow_btn.setText(ViewUtils.getString(R.string.follow_activated));
            } else {
                iv_follow_btn.setBackground(ViewUtils.getDrawable(context, R.drawable.ic_follow_blue_18));
                iv_follow_btn.setText("");
            }
            iv_follow_btn.setTag(item_article);
            iv_follow_btn.setOnClickListener(clickListener);

            tv_status.setText(item_article.statShowFormat);
            tv_follow_target_title.setText(item_article.authorName);
            // The name and the avatar share the same tag key and article, so the listener treats
            // both the same way.
            tv_follow_target_title.setTag(R.id.logo_route, item_article);
            tv_follow_target_title.setOnClickListener(clickListener);
            iv_author_face.setTag(R.id.logo_route, item_article);
            ImageLoader.instance().disImageCircle(context, item_article.authorFaceUrl, iv_author_face);
            iv_author_face.setOnClickListener(clickListener);

            tv_video_time.setText(TimeUtils2.stringForTime(item_article.duration));
            ViewUtils.setTextViewRead(tv_title, ReadRecordUtils.isReadArticle(item.itemId));
            // Vertical videos pass 15 to disBlurIconBg, while horizontal ones and ads pass 14.
            if (item_article.isVerticalVideo()) {
                ImageLoader.instance().disBlurIconBg(context, item_article.widgetImage, iv_cover, blurIconLayout_blurIconBg,
                                                     new int[]{15});
            } else {
                ImageLoader.instance().disBlurIconBg(context, item_article.widgetImage, iv_cover, blurIconLayout_blurIconBg,
                                                     new int[]{14});
            }
        }
    }

    @Override
    public void bind(final FeedFlowInfo item, int position) {
        // With no item or no material, the view and feedInfo keep the previous bind's values.
        if (item == null || item.templateMaterial == null) {
            return;
        }
        this.feedInfo = item;
        itemView.setTag(item);
        itemView.setTag(R.id.item_feed, item.route);
        itemView.setTag(R.id.item_position, position);
        // Tagging the holder under holder_title_read lets the click listener call setTextViewRead
        // on it.
        itemView.setTag(R.id.holder_title_read, this);
        itemView.setOnClickListener(clickListener);
        iv_cover.setOnClickListener(clickListener);
        // The ad play badge is tagged with the whole item, while the cover and itemView get the
        // route under the same key.
        blurIconLayout_ad_play.setTag(R.id.item_feed, item);
        iv_cover.setTag(R.id.item_feed, item.route);
        iv_cover.setTag(R.id.holder_title_read, this);
        iv_cover.setTag(R.id.item_position, position);
        bindContent(item);
    }

    @Override
    public void setTextViewRead() {
        // Marks both the data item and the title view as read, and does nothing before the first
        // bind.
        if (feedInfo != null && tv_title != null) {
            feedInfo.isRead = true;
            ViewUtils.setTextViewRead(tv_title, true);
        }
    }

    /**
     * Constants for publishTimeStyle; bindContent checks only these two values.
     */
    public @interface TimeStyle {
        int STYLE_926       = 1;
        int STYLE_PUBLISHED = 2;
    }


    /*PlayUiListener*/

    public boolean isPrePlayViewVisible() {
        // A visible cover means the pre-play state is showing; changePlayUI hides the cover once
        // playback starts.
        return iv_cover.getVisibility() == View.VISIBLE;
    }

    @Override
    public void changePlayUI(boolean isPlaying) {
        // Playing hides the cover and both badges. Stopping shows the cover again and restores
        // only the badge that matches whether feedInfo is an ad.
        if (isPlaying) {
            iv_cover.setVisibility(View.GONE);
            blurIconLayout_blurIconBg.setVisibility(View.GONE);
            blurIconLayout_ad_play.setVisibility(View.GONE);
        } else {
            iv_cover.setVisibility(View.VISIBLE);
            blurIconLayout_blurIconBg.setVisibility(feedInfo.isAd ? View.GONE : View.VISIBLE);
            if (feedInfo.isAd) {
                blurIconLayout_ad_play.setVisibility(View.VISIBLE);
            } else {
                blurIconLayout_ad_play.setVisibility(View.GONE);
            }
        }
    }

}
