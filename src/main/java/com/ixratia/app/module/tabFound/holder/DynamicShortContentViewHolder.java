/*
 * Renders one short-content feed card: author row, text with an optional badge, vote card, link
 * preview, circle row, image grid, inline comments, and like, comment and share counts. bind fills
 * every view from a DynamicShortContentInfo and keeps it and its TemplateMaterialInfo in fields,
 * which bindCommentList and bindPraiseView then read or update. Clicks are all routed to the one
 * listener passed in, and each clickable view carries tags with the route, position or data that
 * the listener needs. bindPayloads and the public update methods refresh parts of the card without
 * a full rebind.
 */
package com.ixratia.app.module.tabFound.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.found.DynamicShortContentInfo;
import com.ixratia.app.entity.shortContent.ImageItemlist;
import com.ixratia.app.module.shortContent.customView.NineImageLayout;
import com.ixratia.app.module.shortContent.customView.ShortContentComment;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.module.shortContent.customView.ImageItemAdapter;
import com.ixratia.app.module.shortContent.ShortContentSource;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.ui.widget.ContentWithTagOrKeywordTextView;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ViewExtKt;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicShortContentViewHolder extends BaseViewHolder<DynamicShortContentInfo> {
    @BindView(R.id.nine_image_layout)
    public NineImageLayout nineImageLayout;
    @BindView(R.id.ctv_short_content)
    ContentWithTagOrKeywordTextView ctvShortContent;
    @BindView(R.id.lin_share)
    LinearLayout linShare;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.lin_zan)
    LinearLayout linZan;
    @BindView(R.id.lin_comment)
    LinearLayout linComment;
    @BindView(R.id.tv_comment_counts)
    TextView tvCommentCounts;
    @BindView(R.id.lin_comment_list)
    LinearLayout linCommentList;
    @BindView(R.id.item_short_content)
    LinearLayout itemShortContent;
    @BindView(R.id.ic_avatar)
    ImageView icAvatar;
    @BindView(R.id.tv_author_name)
    FakeBoldTextView tvAuthorName;
    @BindView(R.id.iv_user_type_flag)
    AuthenticationTag iv_user_type_flag;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_follow_btn)
    TextView tvFollowBtn;
    @BindView(R.id.cons_author)
    ConstraintLayout consAuthor;
    @BindView(R.id.tv_jiajing)
    TextView tvJiajing;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_zan_counts)
    TextView tvZanCounts;
    @BindView(R.id.view_line_between)
    View viewLineBetween;
    @BindView(R.id.img_link)
    ImageView img_link;

    @BindView(R.id.vote_short_list)
    ShortContentVotePlugView short_content_vote;
    @BindView(R.id.tv_link_title)
    TextView tv_link_title;
    @BindView(R.id.tv_link_author_name)
    TextView tv_link_author_name;
    @BindView(R.id.lin_link)
    LinearLayout lin_link;
    @BindView(R.id.iv_video_play)
    BlurIconLayout iv_video_play;
    @BindView(R.id.lin_circles)
    LinearLayout lin_circles;
    @BindView(R.id.tv_circle_title)
    TextView tv_circle_title;
    @BindView(R.id.ll_circles)
    LinearLayout ll_circles;
    @BindView(R.id.v_circle_line)
    View v_circle_line;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.v_space_3)
    View v_space_3;
    @BindView(R.id.v_space_1)
    View v_space_1;
    @BindView(R.id.tv_link_circle_name)
    TextView tv_link_circle_name;
    @BindView(R.id.lin_resource)
    LinearLayout lin_resource;

    /**
     * Item count of the list. Only circle-detail lists use it, to decide which items get extra
     * bottom padding.
     */
    private final int listLimit;
    /**
     * Fixed for the life of the holder. It selects the padding rule, whether the circle row and
     * the comment list appear, and the media source.
     */
    private final ShortContentSource contentType;
    /**
     * Set by bind. bindCommentList reads it for comment tags, and bindPraiseView and
     * updateCommentStat write new counts back into it.
     */
    private TemplateMaterialInfo templateInfo;
    /**
     * Set by bind. bindCommentList reads its list position when tagging comment views.
     */
    private DynamicShortContentInfo dynamicInfo;
    private final String circleName;
    ShortContentVotePlugView.VoteCardCallback voteListener;

    public DynamicShortContentViewHolder(ViewGroup parent, View.OnClickListener clickListener,
                                         ShortContentVotePlugView.VoteCardCallback voteListener,
                                         ShortContentSource contentType, int listLength, String circleName) {
        super(parent.getContext(), R.layout.holder_dynamic_short_content, parent, clickListener, false);
        this.voteListener = voteListener;
        this.contentType = contentType;
        this.listLimit = listLength;
        this.circleName = circleName;
    }

    @Override
    public void bindPayloads(DynamicShortContentInfo info, List<Object> payloads, int position) {
        if (StringUtils.notEmpty(payloads)) {
            Object payloadData = payloads.get(0);
            if (payloadData instanceof DynamicShortContentInfo) {
                DynamicShortContentInfo contentInfo = (DynamicShortContentInfo) payloadData;
                TemplateMaterialInfo shortContent = contentInfo.templateMaterial;
                bindFollowView(shortContent);
                bindCommentStat(shortContent);
            } else if (payloadData instanceof List && info != null) {
                bindCommentList((List) payloadData);
            }
        }
    }

    @Override
    public void bind(DynamicShortContentInfo info, int pos) {
        // An early return here leaves the views as a recycled holder last drew them. dynamicInfo
        // and templateInfo also keep their old values.
        if (info == null) {
            return;
        }
        final TemplateMaterialInfo templateMaterialInfo = info.templateMaterial;
        if (templateMaterialInfo == null) {
            return;
        }
        // These fields must be set before bindCommentList runs below, because it reads
        // commentRoute, itemId and the list position from them.
        dynamicInfo = info;
        templateInfo = templateMaterialInfo;
        //根据屏幕宽度设置赞转评区域的左右边距
        int sideMargin = (int) (ScreenUtils.getScreenWidth() / 4.5f);
        ((LinearLayout.LayoutParams) linComment.getLayoutParams()).setMargins(sideMargin - ResourceUtils.dp(20),
                                                                              0, sideMargin - ResourceUtils.dp(20), 0);
        // The margin on each side is a quarter-and-a-bit of the screen minus dp(20). A 1080-pixel
        // screen gives 240, so each side is 240 minus dp(20).
        linComment.setLayoutParams(((LinearLayout.LayoutParams) linComment.getLayoutParams()));
        if (ShortContentSource.SHORT_CONTENT_CIRCLE_DETAIL == contentType) {
            // Only lists of 1 to 10 items qualify, and only positions at or past listLimit - 1.
            // With listLimit 8, position 7 gets dp(46) of bottom padding. With listLimit 12, no
            // item does.
            if (listLimit > 0 && listLimit < 11 && pos >= (listLimit - 1)) {
                /**
                 * 10个以及10个以内条目时，最后一个的底间距46
                 */
                itemShortContent.setPadding(itemShortContent.getPaddingLeft(), itemShortContent.getPaddingTop(), itemShortContent.getPaddingRight(), ResourceUtils.dp(46));
            } else {
                // The padding is reset to zero because a recycled holder may still carry the
                // dp(46) padding from an earlier last item.
                itemShortContent.setPadding(itemShortContent.getPaddingLeft(), itemShortContent.getPaddingTop(), itemShortContent.getPaddingRight(), 0);
            }
        }
        // The divider line is hidden for the card whose list position is 1.
        if (info.shortContentListPos == 1) {
            viewLineBetween.setVisibility(View.GONE);
        } else {
            viewLineBetween.setVisibility(View.VISIBLE);
        }

        //处理投票卡状态
        short_content_vote.setVisibility(View.GONE);
        // Vote, image grid and link start hidden on every bind, so a recycled holder never shows a
        // widget that the new data lacks.
        nineImageLayout.setVisibility(View.GONE);
        lin_link.setVisibility(View.GONE);
        if (null != templateMaterialInfo.vote) {
            short_content_vote.setVisibility(View.VISIBLE);
            // Writes the adapter position into the vote data itself before it goes to the vote
            // view.
            templateMaterialInfo.vote.localIndex = pos;
            short_content_vote.bindData(itemView.getContext(), templateMaterialInfo.vote, contentType, voteListener);
        } else {
            short_content_vote.setVisibility(View.GONE);
        }

        if (null != templateMaterialInfo.link) {
            lin_link.setVisibility(View.VISIBLE);
            if (StringUtils.notEmpty(templateMaterialInfo.link.linkImg)) {
                ImageLoader.instance().disImageWithHolder(context, templateMaterialInfo.link.linkImg, img_link, R.drawable.img_link_site);
            } else {
                img_link.setImageResource(R.drawable.img_link_site);
            }
            // Posted so the code runs after layout, when getWidth returns the measured width.
            // toNonBreakingString fits the title to that width. The runnable reads
            // templateMaterialInfo when it runs, not when it is posted.
            tv_link_title.post(new Runnable() {
                @Override
                public void run() {
                    tv_link_title.setText(ViewExtKt.toNonBreakingString(tv_link_title, templateMaterialInfo.link.getRealTitle(), tv_link_title.getWidth()));
                }
            });
            tv_link_author_name.setText(templateMaterialInfo.link.linkAuthor);
            // With no author line, the title is larger (14 rather than 13) and uses the other
            // color.
            if (TextUtils.isEmpty(templateMaterialInfo.link.linkAuthor)) {
                tv_link_author_name.setVisibility(View.GONE);
                tv_link_title.setTextSize(14);
                tv_link_title.setTextColor(ResourceUtils.getColor(context, R.color.C_80262626_80FFFFFF));
            } else {
                tv_link_author_name.setVisibility(View.VISIBLE);
                tv_link_title.setTextSize(13);
                tv_link_title.setTextColor(ResourceUtils.getColor(context, R.color.C_60262626_60FFFFFF));
            }
            // The link URL and the item id are stored under separate tag keys, so the shared
            // listener can read both from the one view.
            lin_link.setTag(R.id.lin_link, templateMaterialInfo.link.linkUrl);
            lin_link.setTag(R.id.item_id, templateMaterialInfo.itemId);
            lin_link.setOnClickListener(clickListener);
            // The play icon is hidden first and shown only for audio, video or live links. For
            // those, disBlurIconBg loads the link image into both img_link and iv_video_play.
            iv_video_play.setVisibility(View.GONE);
            if (templateMaterialInfo.link.isAudioVideoLiveLinkType()) {
                iv_video_play.setVisibility(View.VISIBLE);
                ImageLoader.instance().disBlurIconBg(context, templateMaterialInfo.link.linkImg, img_link, iv_video_play);
            }

            // The circle row inside the link is reset here and shown again only when ringName is
            // non-empty.
            v_circle_line.setVisibility(View.GONE);
            ll_circles.setVisibility(View.GONE);

            // Padding is chosen by whether an author is present. With no author, lin_link has no
            // padding and ll_content gets dp(12) on the right. Otherwise lin_link gets dp(12) on
            // all sides.
            if (TextUtils.isEmpty(templateMaterialInfo.link.linkAuthor)) {
                lin_link.setPadding(0, 0, 0, 0);
                ll_content.setPadding(0, 0, ResourceUtils.dp(12), 0);
            } else {
                lin_link.setPadding(ResourceUtils.dp(12), ResourceUtils.dp(12), ResourceUtils.dp(12), ResourceUtils.dp(12));
                ll_content.setPadding(0, 0, 0, 0);
            }

            // This runs after the author check on purpose, so a ring name overrides that padding.
            // The bottom padding becomes 0, because the circle row fills the bottom of the link
            // box.
            if (!TextUtils.isEmpty(templateMaterialInfo.link.ringName)) {
                v_circle_line.setVisibility(View.VISIBLE);
                ll_circles.setVisibility(View.VISIBLE);
                lin_link.setPadding(ResourceUtils.dp(12), ResourceUtils.dp(12), ResourceUtils.dp(12), 0);
                ll_content.setPadding(0, 0, 0, 0);
                tv_link_circle_name.setText(templateMaterialInfo.link.ringName);
            }
        } else {
            lin_link.setVisibility(View.GONE);
        }

        // The moments-circle row appears only in the dynamic and topic-tag-middle lists, and only
        // when momentsRing is present. In other lists it stays hidden even when data exists.
        if ((ShortContentSource.SHORT_CONTENT_DYNAMIC == contentType ||
             ShortContentSource.SHORT_CONTENT_TOPIC_TAG_MIDDLE == contentType) &&
            null != templateMaterialInfo.momentsRing) {
            lin_circles.setVisibility(View.VISIBLE);
            tv_circle_title.setText(templateMaterialInfo.momentsRing.itemName);
            lin_circles.setTag(R.id.lin_circles, templateMaterialInfo.momentsRing.route);
            lin_circles.setTag(R.id.item_short_content, templateMaterialInfo.itemId);
            lin_circles.setOnClickListener(clickListener);
        } else {
            lin_circles.setVisibility(View.GONE);

        }

        if (StringUtils.notEmpty(templateMaterialInfo.authorIntro)) {
            tv_company.setVisibility(View.VISIBLE);
            tv_company.setText(templateMaterialInfo.authorIntro);
        } else {
            tv_company.setVisibility(View.GONE);
        }

        ImageLoader.instance().disImageCircle(context, templateMaterialInfo.authorFace, icAvatar);
        iv_user_type_flag.setIdentity(templateMaterialInfo.userType);
        // An empty author is set as "" so a recycled holder does not keep the previous name.
        tvAuthorName.setText(StringUtils.notEmpty(templateMaterialInfo.author) ? templateMaterialInfo.author : "");

        //处理图片
        if (StringUtils.notEmpty(templateMaterialInfo.widgetImageList)) {
            nineImageLayout.setVisibility(View.VISIBLE);
            //设置图片
            bindImageList(templateMaterialInfo.widgetImageList, templateMaterialInfo.itemId);
        } else {
            nineImageLayout.setVisibility(View.GONE);
        }

        // The line limit is set again on each bind, so earlier changes to this view do not carry
        // over.
        ctvShortContent.setMaxLines(3);

        //佳境（加精）
        if (templateMaterialInfo.choice != null && ResourceUtils.hasBoolean(templateMaterialInfo.choice)) {
            tvJiajing.setVisibility(View.VISIBLE);
            tvRecommend.setVisibility(View.GONE);
            ctvShortContent.setText(ResourceUtils.getFirstLineIndentForText(templateMaterialInfo.widgetContent,
                                                                        "     ",
                                                                        ResourceUtils.getColor(R.color.transparent)));
        } else {
            //推荐（运营标签）
            if (StringUtils.notEmpty(templateMaterialInfo.tag)) {
                tvRecommend.setText(templateMaterialInfo.tag);
                tvRecommend.setVisibility(View.VISIBLE);
                tvJiajing.setVisibility(View.GONE);
                ctvShortContent.setText(ResourceUtils.getFirstLineIndentForText(templateMaterialInfo.widgetContent,
                                                                            "         ",
                                                                            ResourceUtils.getColor(R.color.transparent)));
            } else {
                // With neither badge, the text is set without an indent.
                tvRecommend.setVisibility(View.GONE);
                tvJiajing.setVisibility(View.GONE);
                ctvShortContent.setText(templateMaterialInfo.widgetContent);
            }
        }
        // Only the dynamic and circle-detail types set a media source. Because contentType is
        // final, each holder takes the same branch on every bind.
        switch (contentType) {
            case SHORT_CONTENT_DYNAMIC:
                ctvShortContent.setMediaSource("page_discover");
                ctvShortContent.setSourceName("");
                break;
            case SHORT_CONTENT_CIRCLE_DETAIL:
                ctvShortContent.setMediaSource("momentsring");
                ctvShortContent.setSourceName("");
                break;
            default:
                break;
        }
        //评论
        bindCommentList(templateMaterialInfo.commentList);
        //关注
        bindFollowView(templateMaterialInfo);
        // The follow button carries the whole TemplateMaterialInfo as its plain tag, not under a
        // key.
        tvFollowBtn.setTag(templateMaterialInfo);
        tvFollowBtn.setOnClickListener(clickListener);
        //点赞
        bindPraiseView(templateMaterialInfo.hasPraise, templateMaterialInfo.praiseStat);
        //评论量
        bindCommentStat(templateMaterialInfo);
        // Sets the same text that bindCommentStat just produced.
        tvCommentCounts.setText(getStatCommentInfo(templateMaterialInfo.commentStat));
        //各种事件监听

        //关注和作者信息跳转
        consAuthor.setTag(R.id.cons_author, templateMaterialInfo.authorRoute);
        consAuthor.setOnClickListener(clickListener);
        itemShortContent.setOnClickListener(clickListener);
        itemShortContent.setTag(R.id.item_short_content, templateMaterialInfo.route);
        // Several views carry the list position under the same key, so the listener can read it
        // whichever view was clicked.
        itemShortContent.setTag(R.id.short_content_list_position, info.shortContentListPos);
        //内容详情跳转
        ctvShortContent.setOnClickListener(clickListener);
        ctvShortContent.setTag(R.id.ctv_short_content, templateMaterialInfo.route);
        ctvShortContent.setTag(R.id.short_content_list_position, info.shortContentListPos);
        //底部工具栏（转发等）
        linShare.setOnClickListener(clickListener);
        // Share and like store the adapter position under their own key and the data object under
        // a second key.
        linShare.setTag(R.id.lin_share, pos);
        linShare.setTag(R.id.lin_share_data, templateMaterialInfo);
        //评论跳转
        linComment.setOnClickListener(clickListener);
        linComment.setTag(R.id.lin_comment, templateMaterialInfo.commentRoute);
        linComment.setTag(R.id.short_content_list_position, info.shortContentListPos);
        //赞
        linZan.setOnClickListener(clickListener);
        linZan.setTag(R.id.lin_zan, pos);
        linZan.setTag(R.id.lin_zan_data, templateMaterialInfo);
        //评论列表
        linCommentList.setOnClickListener(clickListener);
        linCommentList.setTag(R.id.lin_comment_list, templateMaterialInfo.commentRoute);
        linCommentList.setTag(R.id.short_content_list_position, info.shortContentListPos);
        // The whole bound info is attached to the item view under the exposure key.
        itemView.setTag(R.id.exposure_sensor, info);
    }

    /**
     * 绑定评论列表内容
     */
    public void bindCommentList(List commentList) {
        //列表类型是话题时，不显示短内容详情的评论区
        if (contentType != ShortContentSource.SHORT_CONTENT_TOPIC_TAG_MIDDLE &&
            StringUtils.notEmpty(commentList)) {
            // removeAllViews runs before rebuilding, so repeated binds or payload updates do not
            // stack duplicate comment rows.
            linCommentList.setVisibility(View.VISIBLE);
            linCommentList.removeAllViews();
            View commentView;
            for (int i = 0; i < commentList.size(); i++) {
                Object commentObj = commentList.get(i);
                // Entries that are not Comment are skipped and add no child view.
                if (!(commentObj instanceof Comment)) {
                    continue;
                }
                Comment comment = (Comment) commentObj;
                commentView = new ShortContentComment(context);
                ((ShortContentComment) commentView).setShortContentFrom(contentType);
                ((ShortContentComment) commentView).setCircleName(circleName);
                ((ShortContentComment) commentView).setData(comment.userNick, comment.content, comment.statPraise, comment.isPraise(), true, comment.userId);
                commentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                //评论内容跳转
                commentView.findViewById(R.id.tv_comment_content).setOnClickListener(clickListener);
                // Every comment row opens the same comment route as the card, taken from
                // templateInfo rather than from the comment.
                commentView.findViewById(R.id.tv_comment_content).setTag(R.id.tv_comment_content, templateInfo.commentRoute);
                commentView.findViewById(R.id.tv_comment_content).setTag(R.id.short_content_list_position, dynamicInfo.shortContentListPos);
                //赞评论事件
                commentView.findViewById(R.id.rela_praise).setOnClickListener(clickListener);
                commentView.findViewById(R.id.rela_praise).setTag(R.id.short_content_comment, comment);
                // The index stored is the position within commentList. The comment object and the
                // card's item id are stored under other keys on the same praise view.
                commentView.findViewById(R.id.rela_praise).setTag(R.id.tv_comment_zan_counts, i);
                commentView.findViewById(R.id.rela_praise).setTag(R.id.short_content_view, templateInfo.itemId);
                linCommentList.addView(commentView);
            }
        } else {
            //隐藏评论列表
            linCommentList.setVisibility(View.GONE);
        }
    }

    /**
     * 更新评论的点赞UI
     */
    public void updateCommentPraiseUI(int commentIndex, int praiseStat, boolean hasPraise) {
        // commentIndex is a child index of linCommentList. An index past the last child makes
        // getChildAt return null, which the null check below ignores.
        if (linCommentList == null || linCommentList.getChildCount() <= 0) {
            return;
        }
        ShortContentComment shortContentComment = ((ShortContentComment) linCommentList.getChildAt(commentIndex));
        if (null != shortContentComment) {
            shortContentComment.bindZanUI(praiseStat, hasPraise);
        }
    }

    /**
     * 绑定点赞挂件数据
     */
    public void bindPraiseView(int hasPraise, int praiseStat) {
        // The new values are written into templateInfo so that a later rebind from the same object
        // shows them. If bind never stored data, only the views change.
        if (templateInfo != null) {
            templateInfo.hasPraise = hasPraise;
            templateInfo.praiseStat = praiseStat;
        }
        tvZanCounts.setText(getStatPraiseInfo(praiseStat));
        tvZanCounts.setActivated(ResourceUtils.hasBoolean(hasPraise));
        ivZan.setActivated(ResourceUtils.hasBoolean(hasPraise));
    }

    /**
     * 获取点赞文案
     */
    public String getStatPraiseInfo(int praiseStat) {
        String praiseStr = ResourceUtils.getString(R.string.video_list_praise);
        if (praiseStat > 0) {
            if (praiseStat <= 999) {
                praiseStr = praiseStat + "";
            } else {
                praiseStr = "999" + "+";
            }
        }
        return praiseStr;
    }


    /**
     * The parameter hides the field of the same name. The button is hidden when the author id,
     * turned into a string, equals the logged-in user id. Its activated state comes from
     * authorHasFollow.
     */
    public void bindFollowView(TemplateMaterialInfo templateInfo) {
        String userId = UserManager.getInstance().getUserId();
        String authorId = templateInfo.authorId + "";
        if (TextUtils.equals(userId, authorId)) {
            tvFollowBtn.setVisibility(View.GONE);
        } else {
            tvFollowBtn.setVisibility(View.VISIBLE);
        }
        tvFollowBtn.setActivated(ResourceUtils.hasBoolean(templateInfo.authorHasFollow));
        // When following, the button shows text with no background. When not following, it shows
        // only the blue icon background with empty text.
        if (tvFollowBtn.isActivated()) {
            tvFollowBtn.setBackground(null);
            tvFollowBtn.setText(ResourceUtils.getString(R.string.follow_activated));

        } else {
            tvFollowBtn.setBackground(ResourceUtils.getDrawable(context, R.drawable.ic_follow_blue_18));
            tvFollowBtn.setText("");

        }
    }

    /**
     * 获取评论文案
     */
    public String getStatCommentInfo(int commentStat) {
        String commentStr = ResourceUtils.getString(R.string.video_list_comment);
        if (commentStat > 0) {
            if (commentStat <= 999) {
                commentStr = commentStat + "";
            } else {
                commentStr = "999" + "+";
            }
        }
        return commentStr;
    }

    //绑定图片列表
    private void bindImageList(List<ImageItemlist> images, String mediaId) {
        if (StringUtils.isEmpty(images)) {
            return;
        }
        final List<ImageItemlist> list = images;
        // Collects the image URLs in list order so the viewer can open at the tapped index.
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            urls.add(images.get(i).url);
        }
        nineImageLayout.setShortFrom(contentType);
        nineImageLayout.setAdapter(new ImageItemAdapter() {
            @Override
            public int getItemCount() {
                return list != null ? list.size() : 0;
            }

            @Override
            public void bindView(View itemView, int position) {
                ImageView itemImageView = (ImageView) itemView.findViewById(R.id.iv_img);
                TextView tvLabelText = (TextView) itemView.findViewById(R.id.tv_img_label);
                // A per-image label is shown only when it is non-empty, and it is hidden again for
                // recycled item views.
                if (StringUtils.notEmpty(list.get(position).label)) {
                    tvLabelText.setVisibility(View.VISIBLE);
                    tvLabelText.setText(list.get(position).label);
                } else {
                    tvLabelText.setVisibility(View.GONE);
                }
            }

            @Override
            public List<ImageItemlist> getImageItemList() {
                return images;
            }

            @Override
            public void OnItemClick(int pos, View view) {
                // Repeated quick taps are dropped, so the viewer is not opened twice.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // The event records this item's id as the content id and travels into the image
                // viewer.
                MediaEventBuilder eventBuilder = MediaEventBuilder.ofBean()
                        .setMedia_type("short_content")
                        .setMedia_event_value("short_content_picture")
                        .setMedia_content_id(mediaId);
                context.startActivity(ImageShowActivity.newInstance(context, urls, pos, eventBuilder));
            }

            @Override
            public int[] getItemImgSize(int position) {
                // Returns the stored width and height of the image. It returns null when the entry
                // is missing.
                if (list != null) {
                    ImageItemlist itemlist = list.get(position);
                    if (itemlist != null) {
                        return new int[]{itemlist.width, itemlist.height};
                    }
                }
                return null;
            }
        });

    }

    public void updateCommentStat(int commentStat) {
        // Unlike bindCommentStat, this stores the new count in templateInfo as well, so a later
        // rebind keeps it. It does nothing before the first bind.
        if (templateInfo != null && tvCommentCounts != null) {
            templateInfo.commentStat = commentStat;
            tvCommentCounts.setText(getStatCommentInfo(templateInfo.commentStat));
        }
    }

    /**
     * Only redraws the count from the given object. The stored templateInfo is not changed.
     */
    public void bindCommentStat(TemplateMaterialInfo templateInfo) {
        if (templateInfo != null && tvCommentCounts != null) {
            tvCommentCounts.setText(getStatCommentInfo(templateInfo.commentStat));
        }
    }
}
