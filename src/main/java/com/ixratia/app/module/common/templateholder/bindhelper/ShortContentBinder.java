/*
 * Binds one short-content feed card: it looks up the card's child views once, then fills them from
 * a ShortContentItem on each bind call and routes taps to listeners supplied by the host. The
 * constructor scales icons and margins by the user's font scale, and bind() switches the vote
 * card, image grid, ring row, link preview, text badges, praise and comment counters, hot comments
 * and author header on or off based on the item and three display flags. The flags and listeners
 * must be set before bind(), because bind() reads them on the spot. The click handlers read the
 * current item from a field, so a tap always reports the item most recently bound. The update and
 * bindFollowView methods change one part of an already bound card without running a full rebind.
 */
package com.ixratia.app.module.common.templateholder.bindhelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.shortContent.ImageItemlist;
import com.ixratia.app.entity.shortContent.ShortContentLinkInfo;
import com.ixratia.app.module.common.card.ShortContentItem;
import com.ixratia.app.module.common.hotrank.AuthorClickListener;
import com.ixratia.app.module.common.hotrank.FollowAuthorListener;
import com.ixratia.app.module.common.hotrank.ShortContentCommentListener;
import com.ixratia.app.module.common.hotrank.ShortContentCommentVoteListener;
import com.ixratia.app.module.common.hotrank.ShortContentListener;
import com.ixratia.app.module.common.hotrank.UserClickListener;
import com.ixratia.app.module.shortContent.ShortContentSource;
import com.ixratia.app.module.shortContent.customView.ImageItemAdapter;
import com.ixratia.app.module.shortContent.customView.NineImageLayout;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.module.userBusiness.user.UserRoleUtils;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.ContentWithTagOrKeywordTextView;
import com.ixratia.app.ui.widget.ViewExtKt;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds view references for a single recycled card; one instance is tied to one item view and is
 * rebound each time the holder gets new data.
 */
public class ShortContentBinder {
    private UserClickListener userClickListener;//短内容用户点击
    private AuthorClickListener authorClickListener;//短内容作者点击
    private FollowAuthorListener followAuthorListener;//关注作者
    /**
     * Passed in the constructor and replaced by setOnFollowShortContentClickListener; it receives
     * card, text, share, comment, vote, ring and link taps.
     */
    private ShortContentListener contentClickListener;//短内容内部各个功能模块回调
    private ShortContentCommentListener commentClickListener;//评论点击
    private ShortContentCommentVoteListener commentVoteListener;//点赞点击

    /**
     * Replaced on every bind() and also set by setIShortContentData; click lambdas read this field
     * when the tap happens, not when they are created.
     */
    private ShortContentItem shortContent;//短内容数据
    private Context context;
    private BaseViewHolder viewHolder;
    private View itemView;

    /**
     * These three flags start false, so hot comments, badges and the author header stay hidden
     * unless the host turns them on before calling bind().
     */
    private boolean showHotComment = false;//是否展示热评
    private boolean showContentTag = false;//是否展示CEO推荐||精选
    private boolean showAuthorInfo = false;//是否展示作者相关

    /**
     * Passed into the vote view's bindData on each bind so vote card actions reach the host.
     */
    private ShortContentVotePlugView.VoteCardCallback voteListener;//投票卡片回调
    private ShortContentVotePlugView voteView;
    private NineImageLayout imageLayout;
    private ConstraintLayout linkLayout;
    private ConstraintLayout linkContentLayout;
    private ImageView linkImage;
    private BlurIconLayout linkBlurLayout;
    private TextView linkTitle;
    private TextView linkAuthor;
    private LinearLayout linkCircleLayout;
    private TextView linkCircleText;
    private ImageView commentIcon;
    private ImageView circleIcon;
    private LinearLayout shareLayout;
    private LinearLayout commentLayout;
    private LinearLayout voteLayout;
    private TextView commentText;
    private TextView voteText;

    private LinearLayout circleLayout;
    private TextView circleText;
    private ImageView voteIcon;
    private ContentWithTagOrKeywordTextView contentText;

    private LinearLayout hotCommentLayout;//热评
    private ImageView shareIcon;
    private TextView recommendText;
    private TextView bestText;

    private ConstraintLayout authorLayout;
    private TextView authorName;
    private ImageView authorAvatar;
    private ImageView authorTag;
    private TextView authorDesc;
    private ImageView followIcon;

    /**
     * All findViewById lookups happen once here, so every later bind reuses the same view
     * references instead of searching the tree again.
     */
    public ShortContentBinder(Context mContext, View mItemView, BaseViewHolder mViewHolder,
                              ShortContentListener mContentClickListener,
                              ShortContentVotePlugView.VoteCardCallback voteCardCallback) {
        itemView = mItemView;
        context = mContext;
        viewHolder = mViewHolder;
        contentClickListener = mContentClickListener;
        voteListener = voteCardCallback;
        contentText = itemView.findViewById(R.id.item_common_short_content_tv);
        imageLayout = itemView.findViewById(R.id.item_common_short_content_pic_layout);
        voteView = itemView.findViewById(R.id.item_common_short_content_vote_view);
        linkLayout = itemView.findViewById(R.id.item_common_short_content_link_cl);
        linkContentLayout = itemView.findViewById(R.id.item_common_short_content_link_content_cl);
        linkImage = itemView.findViewById(R.id.item_common_short_content_link_iv);
        linkBlurLayout = itemView.findViewById(R.id.item_common_short_content_link_play_blur_layout);
        linkTitle = itemView.findViewById(R.id.item_common_short_content_link_tv);
        linkAuthor = itemView.findViewById(R.id.item_common_short_content_link_author_iv);
        linkCircleLayout = itemView.findViewById(R.id.item_common_short_content_link_circle_ll);
        linkCircleText = itemView.findViewById(R.id.item_common_short_content_link_circle_tv);
        shareLayout = itemView.findViewById(R.id.item_common_short_content_share_ll);
        commentLayout = itemView.findViewById(R.id.item_common_short_content_comment_ll);
        voteLayout = itemView.findViewById(R.id.item_common_short_content_vote_ll);
        commentText = itemView.findViewById(R.id.item_common_short_content_comment_tv);
        voteText = itemView.findViewById(R.id.item_common_short_content_vote_tv);
        circleLayout = itemView.findViewById(R.id.item_common_short_content_circle_ll);
        circleText = itemView.findViewById(R.id.item_common_short_content_circle_tv);
        voteIcon = itemView.findViewById(R.id.item_common_short_content_vote_iv);
        hotCommentLayout = itemView.findViewById(R.id.item_common_short_content_hot_comment_ll);
        recommendText = itemView.findViewById(R.id.item_common_short_content_recommend_tv);
        bestText = itemView.findViewById(R.id.item_common_short_content_best_tv);
        shareIcon = itemView.findViewById(R.id.item_common_short_content_share_iv);
        commentIcon = itemView.findViewById(R.id.item_common_short_content_comment_iv);

        circleIcon = itemView.findViewById(R.id.iv_circle);

        authorLayout = itemView.findViewById(R.id.item_common_short_content_author_cl);
        authorName = itemView.findViewById(R.id.item_common_author_name_tv);
        authorDesc = itemView.findViewById(R.id.item_common_author_desc_tv);
        authorAvatar = itemView.findViewById(R.id.item_common_author_avatar_iv);
        authorTag = itemView.findViewById(R.id.item_common_author_tag_iv);
        followIcon = itemView.findViewById(R.id.item_common_author_follow_iv);

        //修改字体相关
        ConstraintLayout.LayoutParams contentLayoutParams = (ConstraintLayout.LayoutParams)recommendText.getLayoutParams();
        // The 4dp gap above the recommend badge grows with the font scale, so at a scale of 1.5 it
        // becomes 6dp in pixels, truncated to an int.
        contentLayoutParams.topMargin = (int)(ResourceUtils.dp(4) * FontSizeUtils.getFontScale());
        // Each icon is given a base size in dp that FontSizeUtils scales, so the action row icons
        // (24dp), the ring icon (12dp) and the follow button (46 by 18dp) keep their proportions
        // next to larger text.
        FontSizeUtils.changeViewWithScale(shareIcon, ResourceUtils.dp(24), ResourceUtils.dp(24));
        FontSizeUtils.changeViewWithScale(commentIcon, ResourceUtils.dp(24), ResourceUtils.dp(24));
        FontSizeUtils.changeViewWithScale(voteIcon, ResourceUtils.dp(24), ResourceUtils.dp(24));
        FontSizeUtils.changeViewWithScale(circleIcon, ResourceUtils.dp(12), ResourceUtils.dp(12));
        FontSizeUtils.changeViewWithScale(followIcon, ResourceUtils.dp(46), ResourceUtils.dp(18));
    }

    /**
     * Stores the item without touching any view; bind() overwrites this field anyway, so this only
     * matters for the update methods called before a bind.
     */
    public void setIShortContentData(ShortContentItem mShortContent) {
        this.shortContent = mShortContent;
    }

    public void setShowContentTag(boolean mShowContentTag) {
        this.showContentTag = mShowContentTag;
    }

    public void setShowHotComment(boolean mShowHotComment) {
        this.showHotComment = mShowHotComment;
    }

    public void setShowAuthorInfo(boolean mShowAuthorInfo) {
        this.showAuthorInfo = mShowAuthorInfo;
    }

    public void setOnUserClickListener(UserClickListener listener) {
        this.userClickListener = listener;
    }

    public void setOnShortContentCommentVoteListener(ShortContentCommentVoteListener listener) {
        this.commentVoteListener = listener;
    }

    public void setOnShortContentCommentClickListener(ShortContentCommentListener listener) {
        this.commentClickListener = listener;
    }

    /**
     * Replaces the listener passed to the constructor, so every content, share, comment, vote,
     * ring and link tap goes to the new one.
     */
    public void setOnFollowShortContentClickListener(ShortContentListener listener) {
        this.contentClickListener = listener;
    }

    public void setOnFollowAuthorListener(FollowAuthorListener listener) {
        this.followAuthorListener = listener;
    }

    public void setOnAuthorClickListener(AuthorClickListener listener) {
        this.authorClickListener = listener;
    }

    /**
     * index is written into the vote data as its local index and is handed to bindCommentList;
     * position is the adapter position that hot comment taps report back.
     */
    public void bind(ShortContentItem shortContentItem, int index, int position,
                     ShortContentSource from) {
        // A null item returns at once and leaves whatever the previous bind drew on screen.
        if (shortContentItem == null) return;
        this.shortContent = shortContentItem;
        //vote投票卡片展示
        if (shortContent.getVote() != null) {
            voteView.setVisibility(View.VISIBLE);
            // The vote object keeps the card's list index so the vote view and its callback can
            // tell which card a vote belongs to.
            shortContent.getVote().localIndex = index;
            voteView.setBackgroundResource(R.color.C_F4F6FC_3C3C3C);
            // The second background call picks the dark or light color from the current app dark
            // mode setting at bind time, so a mode change shows only after a rebind.
            voteView.setBackground(DarkModeUtils.isAppDarkMode() ? R.color.C_3C3C3C : R.color.C_F4F6FC);
            voteView.bindData(context, shortContent.getVote(), from, voteListener);
        } else {
            voteView.setVisibility(View.GONE);
        }
        //短内容图片展示
        if (StringUtils.notEmpty(shortContent.getWidgetImageList())) {
            imageLayout.setVisibility(View.VISIBLE);
            // Only reached with a non-empty list; the widget id goes along for the analytics event
            // fired when an image is opened.
            bindImages(shortContent.getWidgetImageList(), shortContent.getWidgetId());
        } else {
            imageLayout.setVisibility(View.GONE);
        }
        //短内容动弹圈信息
        if (shortContent.getMomentsRing() != null) {
            circleLayout.setVisibility(View.VISIBLE);
            //圈子名称
            circleText.setText(shortContent.getMomentsRing().itemName);
            //设置动弹圈点击
            circleLayout.setOnClickListener(v -> {
                if (contentClickListener != null) {
                    contentClickListener.onShortContentCircleClick(shortContent, viewHolder);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            circleLayout.setVisibility(View.GONE);
        }
        //短内容link信息
        if (shortContent.getShortContentLinkInfo() != null) {
            // Cached for the posted title lambda below, which runs after layout and must not rely
            // on the item's state at that later time.
            ShortContentLinkInfo linkInfo = shortContent.getShortContentLinkInfo();
            linkLayout.setVisibility(View.VISIBLE);
            //link图片
            if (StringUtils.notEmpty(shortContent.getShortContentLinkInfo().linkImg)) {
                GlideHelper.with(linkImage).load(shortContent.getShortContentLinkInfo().linkImg).transform(new CenterCrop())
                        .placeholder(R.drawable.icon_link_placeholder).into(linkImage);
            } else {
                // Clearing the Glide request before setting the placeholder stops a load started
                // for an earlier item from landing in this recycled view.
                GlideHelper.with(linkImage).clear(linkImage);
                linkImage.setImageResource(R.drawable.icon_link_placeholder);
            }
            //link标题
            linkTitle.post(()->linkTitle.setText(ViewExtKt.toNonBreakingString(linkTitle,
                    linkInfo.getRealTitle(), linkTitle.getWidth())));
            // When a source name is shown the title uses the lighter 60% color; without one it
            // uses the 80% color, so the title alone carries more weight.
            if (!TextUtils.isEmpty(linkInfo.linkAuthor)) {
                //link来源信息
                linkAuthor.setVisibility(View.VISIBLE);
                linkAuthor.setText(linkInfo.linkAuthor);
                //link标题文字颜色
                linkTitle.setTextColor(ResourceUtils.getColor(context, R.color.C_60111111_60FFFFFF));
            } else {
                //如果没有data做隐藏处理
                linkAuthor.setVisibility(View.GONE);
                //link标题文字颜色
                linkTitle.setTextColor(ResourceUtils.getColor(context, R.color.C_80111111_80FFFFFF));
            }
            //设置逻辑点击
            linkLayout.setOnClickListener(v -> {
                if (contentClickListener != null) {
                    contentClickListener.onShortContentLinkClick(shortContent, viewHolder);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            //隐藏播放蒙层
            linkBlurLayout.setVisibility(View.GONE);
            if (shortContent.getShortContentLinkInfo().isAudioVideoLiveLinkType()) {
                linkBlurLayout.setVisibility(View.VISIBLE);
                // For media links the image is loaded again into a custom target, because the blur
                // layer can only copy the image once the drawable has actually been set on
                // linkImage.
                GlideHelper.with(linkImage).load(shortContent.getShortContentLinkInfo().linkImg).transform(new CenterCrop())
                        .into(new DrawableImageViewTarget(linkImage) {
                            @Override
                            public void onResourceReady(Drawable resource,
                                                        Transition<? super Drawable> transition) {
                                super.onResourceReady(resource, transition);
                                // The callback arrives later, on the main thread, so the field is
                                // checked before the layer is blurred and redrawn.
                                if (linkBlurLayout != null) {
                                    linkBlurLayout.setBlurredView(linkImage);
                                    linkBlurLayout.invalidate();
                                }
                            }
                        });
            }
            //圈子信息
            linkCircleLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(shortContent.getShortContentLinkInfo().ringName)) {
                linkCircleLayout.setVisibility(View.VISIBLE);
                linkContentLayout.setPadding(ResourceUtils.dp(12), ResourceUtils.dp(12), ResourceUtils.dp(12),
                        ResourceUtils.dp(12));
                linkCircleText.setText(shortContent.getShortContentLinkInfo().ringName);
            } else if (!TextUtils.isEmpty(shortContent.getShortContentLinkInfo().linkAuthor)) {
                linkContentLayout.setPadding(ResourceUtils.dp(12), ResourceUtils.dp(12), ResourceUtils.dp(12),
                        ResourceUtils.dp(12));
            } else {
                linkContentLayout.setPadding(0, 0, ResourceUtils.dp(12), 0);
            }
        } else {
            linkLayout.setVisibility(View.GONE);
        }
        //短内容文本处理
        contentText.setVisibility(View.VISIBLE);
        // The body text is limited to three lines on every bind, and the media source and the "关注"
        // source name are fixed for all cards this binder draws.
        contentText.setMaxLines(3);
        contentText.setMediaSource("channel");
        contentText.setSourceName("关注");
        //设置标签||文本
        if (showContentTag) {
            //内容推荐文字设置
            if (shortContent.getChoice() != null && ResourceUtils.hasBoolean(shortContent.getChoice())) {
                recommendText.setVisibility(View.GONE);
                bestText.setVisibility(View.VISIBLE);
                // The first line gets a transparent prefix of five spaces, which leaves room for
                // the visible best badge without showing any visible gap characters.
                contentText.setText(ResourceUtils
                        .getFirstLineIndentForText(shortContent.getWidgetContent(), "     ",
                                ResourceUtils.getColor(R.color.transparent)));
            } else if (StringUtils.notEmpty(shortContent.getTag())) {
                bestText.setVisibility(View.GONE);
                recommendText.setText(shortContent.getTag());
                recommendText.setVisibility(View.VISIBLE);
                // Nine transparent spaces are used here, a longer prefix than for the best badge,
                // which leaves room for the tag text shown in the recommend badge.
                contentText.setText(ResourceUtils
                        .getFirstLineIndentForText(shortContent.getWidgetContent(), "         ",
                                ResourceUtils.getColor(R.color.transparent)));
            } else {
                recommendText.setVisibility(View.GONE);
                bestText.setVisibility(View.GONE);
                contentText.setText(shortContent.getWidgetContent());
            }
        } else {
            bestText.setVisibility(View.GONE);
            recommendText.setVisibility(View.GONE);
            contentText.setText(shortContent.getWidgetContent());
        }
        //短内容点赞分享评论相关数据
        //点赞相关信息
        bindPraiseView(shortContent.hasPraise(), shortContent.getPraiseStat());
        //评论相关信息
        bindCommentStat(shortContent);
        //评论文字
        commentText.setText(getStatCommentInfo(shortContent.getCommentStat()));
        if (showHotComment) {
            //短内容热评模块
            bindCommentList(shortContent.getCommentList(), index, position);
        } else {
            // When hot comments are turned off only the container is hidden; any rows from an
            // earlier bind stay inside it until bindCommentList runs again.
            hotCommentLayout.setVisibility(View.GONE);
        }
        //短内容作者信息展示
        if (showAuthorInfo) {
            authorLayout.setVisibility(View.VISIBLE);
            // Author info is drawn before the follow button so the follow state below reflects the
            // item just bound.
            bindAuthorInfo();
            bindFollowView();
        } else {
            authorLayout.setVisibility(View.GONE);
        }

        // The whole card and the text field both report a content click; the text view needs its
        // own listener because a clickable TextView would otherwise take the tap away from the
        // card.
        itemView.setOnClickListener(this::onContentClick);
        contentText.setOnClickListener(this::onTextClick);
        shareLayout.setOnClickListener(this::onShareClick);
        commentLayout.setOnClickListener(this::onCommentClick);
        voteLayout.setOnClickListener(this::onVoteClick);
    }

    /**
     * Forwards the card tap with the current item and holder, then records the click for analytics
     * whether or not a listener is set.
     */
    private void onContentClick(View view) {
        if (contentClickListener != null) {
            contentClickListener.onShortContentClick(shortContent, viewHolder);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Same effect as a card tap; kept apart so that taps on the text body still open the content.
     */
    private void onTextClick(View view) {
        if (contentClickListener != null) {
            contentClickListener.onShortContentClick(shortContent, viewHolder);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Each action row handler follows the same pattern: notify contentClickListener if it is set,
     * then record the click for analytics.
     */
    private void onShareClick(View view) {
        if (contentClickListener != null) {
            contentClickListener.onShortContentShareClick(shortContent, viewHolder);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCommentClick(View view) {
        if (contentClickListener != null) {
            contentClickListener.onShortContentCommentClick(shortContent, viewHolder);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onVoteClick(View view) {
        if (contentClickListener != null) {
            contentClickListener.onShortContentVoteClick(shortContent, viewHolder);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Builds the subtitle from the formatted publish time and the author intro. With a time of
     * "2h" and an intro of "Dev" it reads "2h · Dev"; if either part is empty there is no
     * separator, and if both are empty the subtitle is hidden.
     */
    private void bindAuthorInfo() {
        StringBuilder authorDescText = new StringBuilder(
                TimeFormatUtils.getTime926(shortContent.getPublishTime()));
        if (!TextUtils.isEmpty(authorDescText) && !TextUtils.isEmpty(shortContent.getAuthorIntro())) {
            authorDescText.append(" · ");
        }
        if (!TextUtils.isEmpty(shortContent.getAuthorIntro())) {
            authorDescText.append(shortContent.getAuthorIntro());
        }
        if (!TextUtils.isEmpty(authorDescText)) {
            authorDesc.setVisibility(View.VISIBLE);
            authorDesc.setText(authorDescText);
        } else {
            authorDesc.setVisibility(View.GONE);
        }
        ImageLoader.instance().disImageCircle(context, shortContent.getAuthorFace(), authorAvatar);
        // Any user type that UserRoleUtils does not treat as normal gets the same verification
        // badge.
        if (!UserRoleUtils.isNormalUser(shortContent.getUserType())) {
            authorTag.setVisibility(View.VISIBLE);
            authorTag.setImageResource(R.drawable.ic_authentication_currency);
        } else {
            authorTag.setVisibility(View.GONE);
        }
        // An empty or null author name becomes an empty string, so a recycled view never keeps the
        // previous author's name.
        authorName.setText(StringUtils.notEmpty(shortContent.getAuthor()) ? shortContent.getAuthor() : "");
        authorLayout.setOnClickListener(this::onAuthorClick);
    }

    private void onAuthorClick(View view) {
        if (authorClickListener != null) {
            // The second argument is always null here; only the bound item reaches the listener.
            authorClickListener.onAuthorClick(shortContent, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The follow button is hidden when the signed-in user's id equals the author id turned into a
     * string, so people cannot follow themselves. Its activated state marks an existing follow.
     */
    public void bindFollowView() {
        if (TextUtils.equals(UserManager.getInstance().getUserId(), shortContent.getAuthorId() + "")) {
            followIcon.setVisibility(View.GONE);
        } else {
            followIcon.setVisibility(View.VISIBLE);
        }
        followIcon.setActivated(ResourceUtils.hasBoolean(shortContent.authorHasFollow()));
        followIcon.setOnClickListener(this::onFollowClick);
    }

    /**
     * The button's activated state decides whether this tap asks to unfollow or to follow. The
     * state is only changed by a later bindFollowView call, so the host must rebind after the
     * request finishes for the button to flip.
     */
    private void onFollowClick(View view) {
        if (followAuthorListener != null) {
            if (followIcon.isActivated()) {
                followAuthorListener.onUnfollowAuthor(view, shortContent);
            } else {
                followAuthorListener.onFollowAuthor(view, shortContent);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Refreshes the follow state from material info after a follow request. It writes hasFollow
     * back into the bound item, so bind() must have run first or shortContent is still null.
     */
    public void bindFollowView(TemplateMaterialInfo info) {
        shortContent.setHasFollow(info.hasFollow);
        if (TextUtils.equals(UserManager.getInstance().getUserId(), info.authorId + "")) {
            followIcon.setVisibility(View.GONE);
        } else {
            followIcon.setVisibility(View.VISIBLE);
        }
        // Activated state comes from info.authorHasFollow, while the item was updated from
        // info.hasFollow above; these are two separate fields.
        followIcon.setActivated(ResourceUtils.hasBoolean(info.authorHasFollow));
        followIcon.setOnClickListener(this::onFollowMaterialClick);
    }

    /**
     * Behaves like onFollowClick; this handler is attached when the follow state was refreshed
     * from material info.
     */
    private void onFollowMaterialClick(View view) {
        if (followAuthorListener != null) {
            if (followIcon.isActivated()) {
                followAuthorListener.onUnfollowAuthor(view, shortContent);
            } else {
                followAuthorListener.onFollowAuthor(view, shortContent);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Rebuilds the hot comment rows from scratch by removing all old children, so rows from a
     * recycled card never build up. Entries that are not Comment objects are skipped without
     * adding a row.
     */
    public void bindCommentList(List mCommentList, int index, int position) {
        if (StringUtils.notEmpty(mCommentList)) {
            hotCommentLayout.setVisibility(View.VISIBLE);
            hotCommentLayout.removeAllViews();
            for (int i = 0; i < mCommentList.size(); i++) {
                Object object = mCommentList.get(i);
                if (object instanceof Comment) {
                    final Comment comment = (Comment)object;
                    View commentView = ResourceUtils
                            .inflate(context, R.layout.item_common_short_content_hot_comment, hotCommentLayout);
                    TextView hotCommentText = commentView
                            .findViewById(R.id.item_common_short_content_hot_comment_tv);
                    TextView hotCommentVoteText = commentView
                            .findViewById(R.id.item_common_short_content_hot_comment_vote_tv);
                    ImageView hotCommentVodeIcon = commentView
                            .findViewById(R.id.item_common_short_content_hot_comment_vote_iv);
                    //修改点赞icon字体大小
                    FontSizeUtils.changeViewWithScale(hotCommentVodeIcon, ResourceUtils.dp(20),
                            ResourceUtils.dp(20));
                    LinearLayout hotCommentVoteLayout = commentView
                            .findViewById(R.id.item_common_short_content_hot_comment_vote_ll);
                    // The visible line is the nickname, a full-width colon and the content. The
                    // clickable span covers the nickname plus the colon, so with the nick "Ann" it
                    // spans characters 0 to 4, "Ann：".
                    SpannableString name = new SpannableString(comment.userNick + "：" + comment.content);
                    name.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (userClickListener != null) {
                                userClickListener.onUserClick(comment.userId);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // The nickname keeps the theme text color with no underline, so it
                            // looks like plain bold text rather than a link.
                            super.updateDrawState(ds);
                            ds.setColor(ResourceUtils.getColor(context, R.color.C_111111_FFFFFF));
                            ds.setUnderlineText(false);
                        }
                    }, 0, comment.userNick.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A zero highlight color removes the tint a ClickableSpan would otherwise
                    // flash on press.
                    hotCommentText.setHighlightColor(0);
                    // The text view belongs to a freshly inflated row, so append starts from empty
                    // text here.
                    hotCommentText.append(name);
                    // LinkMovementMethod is what makes the nickname span react to taps; without it
                    // onClick would never fire.
                    hotCommentText.setMovementMethod(LinkMovementMethod.getInstance());
                    // Comment praise counts pass false, so a zero count shows an empty label
                    // rather than the default praise text.
                    hotCommentVoteText.setText(getStatPraiseInfo(comment.statPraise, false));
                    if (comment.isPraise()) {
                        hotCommentVoteText.setTextColor(ResourceUtils.getColor(context, R.color.C_FF4E50));
                    } else {
                        hotCommentVoteText.setTextColor(ResourceUtils.getColor(context, R.color.C_60262626_60FFFFFF));
                    }
                    hotCommentVodeIcon.setActivated(comment.isPraise());
                    // The loop index is copied into a final local so the lambda can capture it. It
                    // counts every list entry, including any skipped non-Comment ones.
                    int commentIndex = i;
                    hotCommentVoteLayout.setOnClickListener(
                            mView -> this.onCommentVoteClick(comment, commentIndex, mView));
                    // Tapping the comment text reports the card's adapter position, not the
                    // comment's index, to the comment listener.
                    hotCommentText.setOnClickListener(mView -> this.onCommentItemClick(position, mView));

                    hotCommentLayout.addView(commentView);
                }
            }
        } else {
            hotCommentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The widget id is turned into a string before it goes to the vote listener together with the
     * comment and its list index.
     */
    private void onCommentVoteClick(Comment item, int localIndex, View v) {
        if (commentVoteListener != null) {
            commentVoteListener.onShortContentCommentVote(item, localIndex, String.valueOf(shortContent.getWidgetId()));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCommentItemClick(int position, View v) {
        if (commentClickListener != null) {
            // Passes the item's comment route along with the card position so the host can open
            // the comment view for this card.
            commentClickListener.onShortContentCommentClick(shortContent.getCommentRoute(), position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sets up the nine-image grid with an adapter that reads the image list captured here. The URL
     * list is built once per bind and shared with the full-screen viewer.
     */
    private void bindImages(final List<ImageItemlist> images, long contentId) {
        if (StringUtils.isEmpty(images)) { return; }
        final ArrayList<String> mImageList = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            mImageList.add(images.get(i).url);
        }
        // The grid is always tagged as the short-content list source, whatever source value was
        // passed to bind().
        imageLayout.setShortFrom(ShortContentSource.SHORT_CONTENT_LIST);
        imageLayout.setAdapter(new ImageItemAdapter() {
            @Override
            public int getItemCount() {
                return images != null ? images.size() : 0;
            }

            @Override
            public void bindView(View view, int position) {
                ImageView imgView = view.findViewById(R.id.iv_img);
                TextView tvImgLabel = view.findViewById(R.id.tv_img_label);
                // Each cell shows its label only when the image item has one, and hides the label
                // view otherwise so a recycled cell does not keep an old label.
                if (StringUtils.notEmpty(images.get(position).label)) {
                    tvImgLabel.setVisibility(View.VISIBLE);
                    tvImgLabel.setText(images.get(position).label);
                } else {
                    tvImgLabel.setVisibility(View.GONE);
                }
            }

            @Override
            public List<ImageItemlist> getImageItemList() {
                return images;
            }

            @Override
            public void OnItemClick(int position, View v) {
                //防止快速点击打开多个详情
                if (ClickUtils.isFastDoubleClick()) { return; }
                // The analytics event ties the opened picture to this content id as a follow feed
                // short-content image.
                MediaEventBuilder mediaEvent = MediaEventBuilder.ofBean()
                        .setMedia_source("follow_feed")
                        .setMedia_type("short_content")
                        .setMedia_event_value("short_content_picture")
                        .setMedia_content_id(contentId + "");
                context.startActivity(
                        ImageShowActivity.newInstance(context, mImageList, position, mediaEvent));
            }

            @Override
            public int[] getItemImgSize(int position) {
                if (images != null) {
                    ImageItemlist itemData = images.get(position);
                    if (itemData != null) {
                        return new int[]{itemData.width, itemData.height};
                    }
                }
                return null;
            }
        });
    }

    /**
     * hasPraise is an int flag turned into a boolean by hasBoolean; praised items get the red text
     * color, and the same flag drives the activated state of both the count and the icon.
     */
    public void bindPraiseView(int hasPraise, int praiseStat) {
        voteText.setText(getStatPraiseInfo(praiseStat, true));
        if (ResourceUtils.hasBoolean(hasPraise)) {
            voteText.setTextColor(ResourceUtils.getColor(context, R.color.C_FF4E50));
        } else {
            voteText.setTextColor(ResourceUtils.getColor(context, R.color.C_60111111_60FFFFFF));
        }
        voteText.setActivated(ResourceUtils.hasBoolean(hasPraise));
        voteIcon.setActivated(ResourceUtils.hasBoolean(hasPraise));
    }

    /**
     * Counts from 1 to 999 print as digits and anything above prints "999+"; zero or a negative
     * count gives the default praise string when showDefaultStat is true, or an empty string when
     * it is false. For example, 1000 becomes "999+" and 0 with false becomes "".
     */
    public String getStatPraiseInfo(int praiseStat, boolean showDefaultStat) {
        String statS = "";
        if (praiseStat > 0) {
            if (praiseStat <= 999) {
                statS = praiseStat + "";
            } else {
                statS = "999+";
            }
        } else if (showDefaultStat) {
            statS = ResourceUtils.getString(R.string.video_list_praise);
        }
        return statS;
    }

    /**
     * Uses the same 999+ cap as the praise label, but a zero or negative count always falls back
     * to the default comment string.
     */
    public String getStatCommentInfo(int commentStat) {
        String statS = "";
        if (commentStat > 0) {
            if (commentStat <= 999) {
                statS = commentStat + "";
            } else {
                statS = "999+";
            }
        } else {
            statS = ResourceUtils.getString(R.string.video_list_comment);
        }
        return statS;
    }

    /**
     * Only updates the label after an item has been bound; the count comes from the argument and
     * is not written back to the item.
     */
    public void updateCommentStat(int commentStat) {
        if (shortContent != null && commentText != null) {
            commentText.setText(getStatCommentInfo(commentStat));
        }
    }

    /**
     * This overload and the material info one below set the same label, taking the count from
     * different sources.
     */
    public void bindCommentStat(ShortContentItem content) {
        if (content != null && commentText != null) {
            commentText.setText(getStatCommentInfo(content.getCommentStat()));
        }
    }

    public void bindCommentStat(TemplateMaterialInfo info) {
        if (info != null && commentText != null) {
            commentText.setText(getStatCommentInfo(info.commentStat));
        }
    }

    /**
     * position indexes hotCommentLayout's children, which are the Comment rows in the order they
     * were added. The child is cast to ConstraintLayout, so the row layout's root must be one for
     * this lookup to work.
     */
    public void updateCommentPraiseUI(int position, int praiseStat, boolean hasPraise) {
        if (hotCommentLayout != null && hotCommentLayout.getChildCount() > 0) {
            ConstraintLayout constraintLayout = (ConstraintLayout)hotCommentLayout.getChildAt(position);
            if (constraintLayout != null) {
                TextView hotCommentText = constraintLayout
                        .findViewById(R.id.item_common_short_content_hot_comment_vote_tv);
                ImageView hotCommentVodeIcon = constraintLayout
                        .findViewById(R.id.item_common_short_content_hot_comment_vote_iv);
                // Like bindCommentList, a zero count shows an empty label, and a praised comment
                // is shown in red.
                hotCommentText.setText(getStatPraiseInfo(praiseStat, false));
                if (hasPraise) {
                    hotCommentText.setTextColor(ResourceUtils.getColor(context, R.color.C_FF4E50));
                } else {
                    hotCommentText.setTextColor(ResourceUtils.getColor(context, R.color.C_60262626_60FFFFFF));
                }
                hotCommentVodeIcon.setActivated(hasPraise);
            }
        }
    }

    /**
     * Exposes the image grid so the host can work with it directly, for example when opening
     * images from outside this binder.
     */
    public NineImageLayout getNineImageLayout() {
        return imageLayout;
    }
}
