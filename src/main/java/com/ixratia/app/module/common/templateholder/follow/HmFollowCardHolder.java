/*
 * Renders one follow-feed card: a header naming an author, company or topic, and a nested list of
 * that card's items shown through HomeFollowCardAdapter. The constructor wires the click, vote and
 * live callbacks into the adapter once. Each bind fills the header, picks the badge and
 * description, stamps each child with the card position, and shows at most three children until
 * the expand row is tapped, which hands the adapter the full list. Two tracking builders are made
 * per bind, one for opening the header target and one for the expand click, and the click lambdas
 * capture both. Praise and comment updates pass straight to the adapter.
 */
package com.ixratia.app.module.common.templateholder.follow;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.common.hotrank.ArticleClickListener;
import com.ixratia.app.module.common.hotrank.AudioClickListener;
import com.ixratia.app.module.common.hotrank.ShortContentListener;
import com.ixratia.app.module.common.hotrank.VideoClickListener;
import com.ixratia.app.module.common.templateholder.recom.CommonLiveHolder;
import com.ixratia.app.module.shortContent.customView.NineImageLayout;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.module.tabHome.adapter.HomeFollowCardAdapter;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.module.userBusiness.user.UserRoleUtils;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.ixratia.app.utils.UriRouter;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Bound with the outer FeedFlowInfo; the children it lists come from templateMaterial.itemList.
 */
public class HmFollowCardHolder extends BaseViewHolder<FeedFlowInfo> {

    private ArticleClickListener articleClickListener;
    private AudioClickListener audioClickListener;
    private ShortContentListener followShortContentClickListener;
    private ShortContentVotePlugView.VoteCardCallback shortContentVoteListener;
    private ImageView avatarImage;
    private ImageView tagImage;
    private TextView nameText;
    private TextView descText;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ConstraintLayout expandLayout;
    private TextView numText;
    private ImageView expandImage;
    private View divider;

    /**
     * One nested adapter is created in the constructor and reused across binds. Every bind must
     * therefore reset its data and hasMore flag, which both branches at the end of bind do.
     */
    private final HomeFollowCardAdapter adapter;

    public HmFollowCardHolder(ViewGroup parent, ArticleClickListener articleClickListener,
                              AudioClickListener audioClickListener, CommonLiveHolder.LiveListener liveListener,
                              VideoClickListener videoListener, ShortContentListener followShortContentClickListener,
                              ShortContentVotePlugView.VoteCardCallback shortContentVoteListener) {
        super(R.layout.item_hm_follow_card, parent);
        this.articleClickListener = articleClickListener;
        this.audioClickListener = audioClickListener;
        this.followShortContentClickListener = followShortContentClickListener;
        this.shortContentVoteListener = shortContentVoteListener;

        avatarImage = (ImageView) itemView.findViewById(R.id.item_follow_card_avatar_iv);
        tagImage = (ImageView) itemView.findViewById(R.id.item_follow_card_tag_iv);
        nameText = (TextView) itemView.findViewById(R.id.item_follow_card_name_tv);
        descText = (TextView) itemView.findViewById(R.id.item_follow_card_desc_tv);

        recyclerView = (RecyclerView) itemView.findViewById(R.id.item_follow_card_rv);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        expandLayout = (ConstraintLayout) itemView.findViewById(R.id.item_follow_card_expand_rl);
        numText = (TextView) itemView.findViewById(R.id.item_follow_card_num_tv);
        expandImage = (ImageView) itemView.findViewById(R.id.item_follow_card_expand_iv);

        // Listeners reach the adapter only here, not per bind, so the ones passed in serve every
        // card this recycled holder later shows.
        adapter = new HomeFollowCardAdapter(context, shortContentVoteListener);
        adapter.setOnArticleClickListener(this.articleClickListener);
        adapter.setOnAudioClickListener(this.audioClickListener);
        adapter.setOnLiveClickListener(liveListener);
        adapter.setOnVideoClickListener(videoListener);
        adapter.setOnFollowShortContentClickListener(this.followShortContentClickListener);
        recyclerView.setAdapter(adapter);
        divider = itemView.findViewById(R.id.item_follow_card_divider);
    }

    @Override
    public void bind(FeedFlowInfo info, int position) {
        // Cards with no material or an empty item list return before any view is touched. This
        // also keeps the later get(0) and get(size - 1) calls in range.
        if (info == null || info.templateMaterial == null || StringUtils.isEmpty(info.templateMaterial.itemList)) {
            return;
        }
        // Resizes the expand arrow from a 12dp by 12dp base on every bind.
        FontSizeUtils.changeViewWithScale(expandImage, ResourceUtils.dp(12), ResourceUtils.dp(12));
        itemView.setTag(info);
        // The material is also stored under a keyed tag on the expand row, and the whole info on
        // itemView, for code that holds only one of those views.
        expandLayout.setTag(R.id.follow_card_item, info.templateMaterial);
        TemplateMaterialInfo material = info.templateMaterial;
        // expandBuilder is sent only from the expand click; builder goes to openTarget from the
        // avatar and name clicks. Both get their content type in the branches below, and for other
        // card types it stays unset.
        MediaEventBuilder expandBuilder =
                MediaEventBuilder.ofBean()
                        .setMedia_columnname_type("page_home")
                        .setMedia_source("follow_feed")
                        .setMedia_event_value("click_to_unfold")
                        .setMedia_content_id(material.itemId);
        MediaEventBuilder builder =
                MediaEventBuilder.ofBean()
                        .setMedia_source("follow_feed")
                        .setMedia_content_id(material.itemId)
                        .setMedia_columnname_type("page_home");

        // 作者 / 企业
        if (info.templateType == 126) {
            // A company gets the enterprise icon, any other non-normal user type gets the
            // authentication icon, and a normal user gets no badge.
            if (UserRoleUtils.isCompany(info.templateMaterial.userType)) {
                tagImage.setVisibility(View.VISIBLE);
                tagImage.setImageResource(R.drawable.ic_enterprise_16);
            } else if (!UserRoleUtils.isNormalUser(info.templateMaterial.userType)) {
                tagImage.setVisibility(View.VISIBLE);
                tagImage.setImageResource(R.drawable.ic_authentication_currency);
            } else {
                tagImage.setVisibility(View.GONE);
            }
            // 头像
            ImageLoader.instance().disImageCircle(context, material.authorFace, avatarImage);
            // Only the first child decides whether the description line and the avatar ring
            // appear.
            FeedFlowInfo firstFeed = material.itemList.get(0);
            // 首条内容类型为 143 时显示描述
            if (firstFeed != null && firstFeed.templateType == 143) {
                if (firstFeed.templateMaterial != null) {
                    StringBuilder descStr = new StringBuilder(TimeFormatUtils.getTime926(firstFeed.templateMaterial.publishTime));
                    if (!TextUtils.isEmpty(descStr) && !TextUtils.isEmpty(firstFeed.templateMaterial.authorIntro)) {
                        descStr.append(" · ");
                    }
                    if (!TextUtils.isEmpty(firstFeed.templateMaterial.authorIntro)) {
                        descStr.append(firstFeed.templateMaterial.authorIntro);
                    }
                    if (!TextUtils.isEmpty(descStr)) {
                        descText.setVisibility(View.VISIBLE);
                    } else {
                        descText.setVisibility(View.GONE);
                    }
                    // The text is set even when the line is hidden, so the view never keeps a
                    // previous card's description.
                    descText.setText(descStr);
                } else {
                    descText.setVisibility(View.GONE);
                }
                // The thin ring and 0.5dp padding are applied only when the first item is type
                // 143. The else below and the topic branch clear both, since holders are recycled
                // across card types.
                avatarImage.setBackgroundResource(R.drawable.oval_stroke_08000000_00000000);
                avatarImage.setPadding(ResourceUtils.dip2px(context, 0.5f), ResourceUtils.dip2px(context, 0.5f),
                        ResourceUtils.dip2px(context, 0.5f), ResourceUtils.dip2px(context, 0.5f));
            } else {
                descText.setVisibility(View.GONE);
                avatarImage.setBackground(null);
                avatarImage.setPadding(0, 0, 0, 0);
            }
            // 名称
            nameText.setText(material.authorName);
            expandBuilder.setMedia_content_type(UserRoleUtils.isCompany(material.userType) ? "enterprise" : "writer");
            builder.setMedia_content_type(UserRoleUtils.isCompany(material.userType) ? "enterprise" : "writer");
        } else if (info.templateType == 125) { // 专题
            // Topic cards hide the badge and description and load the category image with a center
            // crop, not the circle loader used for authors.
            tagImage.setVisibility(View.GONE);
            descText.setVisibility(View.GONE);
            // 名称
            nameText.setText(material.categoryTitle);
            // 头像
            GlideHelper
                    .with(avatarImage)
                    .load(material.categoryImage)
                    .transform(new CenterCrop())
                    .into(avatarImage);
            builder.setMedia_content_type("theme");
            expandBuilder.setMedia_content_type("theme");
            avatarImage.setBackground(null);
            avatarImage.setPadding(0, 0, 0, 0);
        } else {
            // Any other template type only hides the description here; name, badge and avatar are
            // not set in this branch.
            descText.setVisibility(View.GONE);
        }
        // Avatar and name open the same target. Their listeners are replaced on each bind so they
        // capture this card's info and builder.
        avatarImage.setOnClickListener(v -> {
            openTarget(info, builder);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        nameText.setOnClickListener(v -> {
            openTarget(info, builder);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        List<FeedFlowInfo> data = material.itemList;

        // Writes the card's adapter position into each child's material so the children carry it;
        // null children and children without material are skipped.
        for (FeedFlowInfo feed : data) {
            if (feed != null && feed.templateMaterial != null) {
                feed.templateMaterial.positionInCard = position;
            }
        }

        // Tapping expand hides the row, gives the adapter the full list with hasMore off, and
        // restyles the divider from the last child, the same rule as the no-expand branch. data is
        // the itemList captured at this bind.
        expandLayout.setOnClickListener(v -> {
            expandLayout.setVisibility(View.GONE);
            if (adapter != null) {
                // When the deciding child is type 143, the divider becomes a 0.5dp colored line;
                // otherwise it uses the 5dp topic divider drawable.
                if (data.get(data.size() - 1) != null && data.get(data.size() - 1).templateType == 143) {
                    divider.setBackgroundResource(R.color.C_12000000_12FFFFFF);
                    divider.getLayoutParams().height = (int) ResourceUtils.dp(0.5f);
                } else {
                    divider.setBackgroundResource(R.drawable.icon_recommend_topic_pack_divider);
                    divider.getLayoutParams().height = ResourceUtils.dp(5);
                }
                adapter.setData(data);
                adapter.setHasMore(false);
            }
            SensorTracker.trackClick(expandBuilder);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // With five children, the first three go to the adapter, hasMore is set, and the count
        // text gets 5 - 3 = 2. The divider follows the third child because it is the last one
        // shown. With three or fewer children everything shows and the expand row is hidden.
        if (data.size() > 3) {
            expandLayout.setVisibility(View.VISIBLE);
            numText.setText(ResourceUtils.getString(R.string.follow_left_num, data.size() - 3));
            adapter.setHasMore(true);
            adapter.setData(data.subList(0, 3));
            if (data.get(2) != null && data.get(2).templateType == 143) {
                divider.setBackgroundResource(R.color.C_12000000_12FFFFFF);
                divider.getLayoutParams().height = (int) ResourceUtils.dp(0.5f);
            } else {
                divider.setBackgroundResource(R.drawable.icon_recommend_topic_pack_divider);
                divider.getLayoutParams().height = ResourceUtils.dp(5);
            }
        } else {
            expandLayout.setVisibility(View.GONE);
            adapter.setHasMore(false);
            adapter.setData(data);
            if (data.get(data.size() - 1) != null && data.get(data.size() - 1).templateType == 143) {
                divider.setBackgroundResource(R.color.C_12000000_12FFFFFF);
                divider.getLayoutParams().height = (int) ResourceUtils.dp(0.5f);
            } else {
                divider.setBackgroundResource(R.drawable.icon_recommend_topic_pack_divider);
                divider.getLayoutParams().height = ResourceUtils.dp(5);
            }
        }
    }

    /**
     * Topic cards (125) route to the material's route. Others with a non-empty authorRoute route
     * there with the builder, and the rest open UserHomeActivity by info.itemId. Only the first
     * two paths call trackMediaRead.
     */
    private void openTarget(FeedFlowInfo info, MediaEventBuilder builder) {
        if (info != null && info.templateMaterial != null && info.templateType == 125) { //专题
            UriRouter.router(context, info.templateMaterial.route);
            SensorTracker.trackMediaRead(builder);
        } else if (info != null && info.templateMaterial != null && StringUtils.notEmpty(info.templateMaterial.authorRoute)) {
            UriRouter.router(context, info.templateMaterial.authorRoute, builder);
            SensorTracker.trackMediaRead(builder);
        } else if (info != null) {
            UserHomeActivity.start(context, info.itemId, builder);
        }
    }

    /**
     * Forwards the praise values to the nested adapter, which decides which child to update.
     */
    public void bindPraiseView(int hasPraise, int praiseStat) {
        if (adapter != null) {
            adapter.bindPraiseView(hasPraise, praiseStat);
        }
    }

    /**
     * Forwards the comment stat to the nested adapter.
     */
    public void updateCommentStat(int commentStat) {
        if (adapter != null) {
            adapter.updateCommentStat(commentStat);
        }
    }

    /**
     * 获取短内容的九宫格
     */
    public NineImageLayout getShortContentImageLayout() {
        // Returns the image grid of the child at adapter position 0 when that child is a
        // short-content holder. It returns null when no holder is laid out at that position or the
        // first child is another kind.
        if (recyclerView != null) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
            if (viewHolder instanceof HmFollowCardShortContentHolder) {
                return ((HmFollowCardShortContentHolder) viewHolder).picLayout;
            }
        }
        return null;
    }
}
