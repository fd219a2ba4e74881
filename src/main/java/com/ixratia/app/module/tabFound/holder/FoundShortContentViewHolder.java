/*
 * Shows one short-content item from a feed as a list row: the author header and follow button, the
 * expandable text, an optional vote, an optional link card, an image grid, the hot comments, and a
 * share/comment/praise bar. bind() does the full pass and saves the item and its templateMaterial
 * in fields. The later partial updates (bindPayloads, bindCommentList, bindPraiseView,
 * updateCommentStat) read those fields, and some of them write to them. No click is handled here:
 * each clickable view gets the shared clickListener plus tags keyed by resource ids, and those
 * tags carry a route, a position or a data object. bind must run before comment rows are built,
 * because bindCommentList reads templateMaterial and shortContentInfo.
 */
package com.ixratia.app.module.tabFound.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.found.FoundShortContentInfo;
import com.ixratia.app.entity.shortContent.ImageItemlist;
import com.ixratia.app.module.shortContent.customView.NineImageLayout;
import com.ixratia.app.module.shortContent.customView.ShortContentComment;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.module.shortContent.customView.NineImageAdapter;
import com.ixratia.app.module.shortContent.ShortContentFrom;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ShortContentItemTextView;
import com.ixratia.app.utils.ImageLoadUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.UiUtils;
import com.ixratia.app.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class FoundShortContentViewHolder extends BaseViewHolder<FoundShortContentInfo> {

    @BindView(R.id.item_short_content)
    LinearLayout itemShortContent;///微头条短视图
    @BindView(R.id.ic_avatar)
    ImageView icAvatar;//头像
    @BindView(R.id.tv_author_name)
    FakeBoldTextView tvAuthorName;
    @BindView(R.id.rl_user)
    RelativeLayout rlUser;
    @BindView(R.id.rl_author)
    RelativeLayout rlAuthor;
    @BindView(R.id.ctv_short_content)
    ShortContentItemTextView ctvShortContent;
    @BindView(R.id.nine_image_layout)
    public NineImageLayout nineImageLayout;
    @BindView(R.id.lin_share)
    LinearLayout linShare;
    @BindView(R.id.tv_comment_counts)
    TextView tvCommentCounts;
    @BindView(R.id.lin_comment)
    LinearLayout linComment;
    @BindView(R.id.tv_zan_counts)
    TextView tvZanCounts;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.lin_zan)
    LinearLayout linZan;
    @BindView(R.id.lin_comment_list)
    LinearLayout linCommentList;
    @BindView(R.id.v_space_1)
    View v_space_1;
    @BindView(R.id.v_space_3)
    View v_space_3;
    @BindView(R.id.tv_follow_btn)
    TextView tvFollowBtn;
    @BindView(R.id.view_line_between)
    View viewLineBetween;
    @BindView(R.id.vote_short_list)
    ShortContentVotePlugView short_content_vote;
    @BindView(R.id.lin_resource)
    LinearLayout lin_resource;//原文链接
    @BindView(R.id.rl_short_content_item)
    RelativeLayout rl_short_content_item;

    @BindView(R.id.lin_link)
    LinearLayout lin_link;
    @BindView(R.id.tv_link_title)
    TextView tv_link_title;
    @BindView(R.id.img_link)
    ImageView img_link;
    private FoundShortContentInfo shortContentInfo;
    private ShortContentFrom shortContentFrom;
    private String circleName;
    private TemplateMaterialInfo templateMaterial;
    /**
     * Used only in circle-detail mode, and only when it is between 1 and 10: rows from position
     * lastPaddingIndex - 1 onward get extra bottom padding.
     */
    private int lastPaddingIndex;//圈子详情页底部留白的起始位置
    /**
     * Passed unchanged to the vote view on every bind that has a vote.
     */
    ShortContentVotePlugView.OnVoteListener voteListener;

    /**
     * Inflates holder_found_short_content and hands onClickListener to the base class; the other
     * arguments are kept for later binds.
     */
    public FoundShortContentViewHolder(ViewGroup parent, View.OnClickListener onClickListener, ShortContentVotePlugView.OnVoteListener listener, ShortContentFrom shortContentFrom, int lastPaddingIndex, String circleName) {
        super(parent.getContext(), R.layout.holder_found_short_content, parent, onClickListener, false);
        this.voteListener = listener;
        this.shortContentFrom = shortContentFrom;
        this.lastPaddingIndex = lastPaddingIndex;
        this.circleName = circleName;

    }

    /**
     * Partial refresh that looks only at the first payload. A FoundShortContentInfo payload
     * redraws the follow button and the comment count from its own templateMaterial, and the
     * stored templateMaterial is not replaced. A List payload rebuilds the comment rows. Any other
     * payload type changes nothing.
     */
    @Override
    public void bindPayloads(FoundShortContentInfo data, List<Object> payloads, int position) {
        if (EmptyUtils.notEmpty(payloads)) {
            Object itemPayload = payloads.get(0);
            if (itemPayload instanceof FoundShortContentInfo) {
                FoundShortContentInfo payloadItem = (FoundShortContentInfo) itemPayload;
                bindFollowView(payloadItem.templateMaterial);
                bindCommentStat(payloadItem.templateMaterial);
            } else if (itemPayload instanceof List && data != null) {
                List commentList = (List) itemPayload;
                bindCommentList(commentList);
            }
        }
    }

    @Override
    public void bind(FoundShortContentInfo shortContentInfo, int position) {
        // On a null item or null templateMaterial the recycled views keep whatever the previous
        // item left in them.
        if (shortContentInfo == null) return;
        if (shortContentInfo.templateMaterial == null) return;
        this.shortContentInfo = shortContentInfo;
        TemplateMaterialInfo templateMaterialInfo = shortContentInfo.templateMaterial;
        this.templateMaterial = templateMaterialInfo;
        // Side margin for the comment button: on a 1080 px wide screen, 1080 / 4.5 = 240 px on
        // both the left and the right.
        int screenWidthY = (int) ((float) ScreenUtils.getScreenWidth() / 4.5);
        LinearLayout.LayoutParams commentLayoutParams = (LinearLayout.LayoutParams) linComment.getLayoutParams();
        commentLayoutParams.setMargins(screenWidthY, 0, screenWidthY, 0);
        linComment.setLayoutParams(commentLayoutParams);
        // Bottom padding is set only in circle-detail mode; in other modes the layout's padding is
        // left as it is.
        if (ShortContentFrom.SHORT_CONTENT_CIRCLE_DETAIL == shortContentFrom) {
            // Example: with lastPaddingIndex 5, positions 4 and up get 46 dp and positions 0 to 3
            // get 0. With a value of 0 or 11 or more, every row gets 0.
            if (lastPaddingIndex > 0 && lastPaddingIndex < 11 && position >= lastPaddingIndex - 1) {
                itemShortContent.setPadding(itemShortContent.getPaddingLeft(), itemShortContent.getPaddingTop(), itemShortContent.getPaddingRight(), UiUtils.dp(46));
            } else {
                itemShortContent.setPadding(itemShortContent.getPaddingLeft(), itemShortContent.getPaddingTop(), itemShortContent.getPaddingRight(), 0);
            }
        }
        // The divider above the row is hidden only when shortContentListPos is 1.
        if (shortContentInfo.shortContentListPos == 1) {
            viewLineBetween.setVisibility(View.GONE);
        } else {
            viewLineBetween.setVisibility(View.VISIBLE);
        }
        // Resets the optional blocks so a recycled row shows none of the previous item's extras;
        // the branches below turn them back on.
        short_content_vote.setVisibility(View.GONE);
        nineImageLayout.setVisibility(View.GONE);
        lin_link.setVisibility(View.GONE);

        if (templateMaterialInfo.vote != null) {
            short_content_vote.setVisibility(View.VISIBLE);
            // Writes the adapter position onto the vote object itself before handing it to the
            // vote view.
            templateMaterialInfo.vote.localIndex = position;
            short_content_vote.bindData(itemView.getContext(), templateMaterialInfo.vote, shortContentFrom, voteListener);
        } else {
            short_content_vote.setVisibility(View.GONE);
        }
        if (templateMaterialInfo.link != null) {
            lin_link.setVisibility(View.VISIBLE);
            // Uses the placeholder drawable when there is no link image, and also as the holder
            // while a real image loads.
            if (EmptyUtils.notEmpty(templateMaterialInfo.link.linkImg)) {
                ImageLoadUtils.instance().disImageWithHolder(context, templateMaterialInfo.link.linkImg, img_link, R.drawable.img_link_site);
            } else {
                img_link.setImageResource(R.drawable.img_link_site);
            }
            tv_link_title.setText(templateMaterialInfo.link.linkTitle);
            // The click listener reads the link URL back from the lin_link key.
            lin_link.setTag(R.id.lin_link, templateMaterialInfo.link.linkUrl);
            lin_link.setOnClickListener(clickListener);
        } else {
            lin_link.setVisibility(View.GONE);
        }
        ImageLoadUtils.instance().disImageCircle(context, templateMaterialInfo.authorFace, icAvatar);
        tvAuthorName.setText(EmptyUtils.notEmpty(templateMaterialInfo.author) ? templateMaterialInfo.author : "");
        if (EmptyUtils.notEmpty(templateMaterialInfo.widgetImageList)) {
            nineImageLayout.setVisibility(View.VISIBLE);
            // The item id becomes the content id of the analytics event sent when an image is
            // tapped.
            bindImageList(templateMaterialInfo.widgetImageList, templateMaterialInfo.itemId);
        } else {
            nineImageLayout.setVisibility(View.GONE);
        }
        // Text starts collapsed to three lines, with expanding allowed.
        ctvShortContent.setExpandEnable(true);
        ctvShortContent.setMaxLines(3);
        ctvShortContent.setText(templateMaterialInfo.widgetContent);
        // Comment rows are rebuilt from scratch on every full bind.
        bindCommentList(templateMaterialInfo.commentList);
        //设置关注
        bindFollowView(templateMaterialInfo);
        //设置按钮
        tvFollowBtn.setTag(templateMaterialInfo);
        tvFollowBtn.setOnClickListener(clickListener);
        //设置赞
        bindPraiseView(templateMaterialInfo.hasPraise, templateMaterialInfo.praiseStat);
        //设置评论数目
        bindCommentStat(templateMaterialInfo);
        tvCommentCounts.setText(getStatCommentInfo(templateMaterialInfo.commentStat));

        //设置作者跳转
        rlAuthor.setTag(R.id.rl_user, templateMaterialInfo.authorRoute);
        rlAuthor.setOnClickListener(clickListener);

        //短视图跳转
        itemShortContent.setOnClickListener(clickListener);
        itemShortContent.setTag(R.id.item_short_content, templateMaterialInfo.route);
        // The list position goes under the same short_content_list_position key on the row, the
        // text, the comment button, the comment list and each comment text.
        itemShortContent.setTag(R.id.short_content_list_position, shortContentInfo.shortContentListPos);
        //正文点击跳转
        ctvShortContent.setOnClickListener(clickListener);
        ctvShortContent.setTag(R.id.ctv_short_content, templateMaterialInfo.route);
        ctvShortContent.setTag(R.id.short_content_list_position, shortContentInfo.shortContentListPos);

        // 底部图标
        linShare.setOnClickListener(clickListener);
        // Share and praise carry the adapter position and the whole templateMaterialInfo under two
        // separate keys.
        linShare.setTag(R.id.lin_share, position);
        linShare.setTag(R.id.lin_share_data,templateMaterialInfo);

        linComment.setOnClickListener(clickListener);
        linComment.setTag(R.id.lin_comment, templateMaterialInfo.commentRoute);
        linComment.setTag(R.id.short_content_list_position, shortContentInfo.shortContentListPos);

        linZan.setOnClickListener(clickListener);
        linZan.setTag(R.id.lin_zan, position);
        linZan.setTag(R.id.lin_zan_data, templateMaterialInfo);

        //热评跳转
        linCommentList.setOnClickListener(clickListener);
        linCommentList.setTag(R.id.lin_comment_list, templateMaterialInfo.commentRoute);
        linCommentList.setTag(R.id.short_content_list_position, shortContentInfo.shortContentListPos);
        // Puts the whole item on the row root under the exposure_sensor key.
        itemView.setTag(R.id.exposure_sensor, shortContentInfo);
    }

    /**
     * For a non-empty list, clears and rebuilds one ShortContentComment per Comment element,
     * skipping elements of any other type. For a null or empty list the block is hidden. The list
     * is raw because it can come straight from a payload.
     */
    public void bindCommentList(List commentList) {
        if (EmptyUtils.notEmpty(commentList)) {
            linCommentList.setVisibility(View.VISIBLE);
            linCommentList.removeAllViews();
            for (int i = 0; i < commentList.size(); i++) {
                Object itemComment = commentList.get(i);
                if (itemComment instanceof Comment) {
                    Comment comment = (Comment) itemComment;
                    ShortContentComment shortContentComment = new ShortContentComment(context);
                    shortContentComment.setShortContentFrom(shortContentFrom);
                    shortContentComment.setCircleName(circleName);
                    shortContentComment.setData(comment.userNick, comment.content, comment.statPraise, comment.isPraise(), true, comment.userId);
                    shortContentComment.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    shortContentComment.findViewById(R.id.tv_comment_content).setOnClickListener(clickListener);
                    // Tapping a comment's text opens the post's commentRoute, the same route as
                    // the comment button.
                    shortContentComment.findViewById(R.id.tv_comment_content).setTag(R.id.tv_comment_content, templateMaterial.commentRoute);
                    shortContentComment.findViewById(R.id.tv_comment_content).setTag(R.id.short_content_list_position, shortContentInfo.shortContentListPos);

                    shortContentComment.findViewById(R.id.rela_praise).setOnClickListener(clickListener);
                    shortContentComment.findViewById(R.id.rela_praise).setTag(R.id.short_content_comment, comment);
                    // The index is i in the raw list, so skipped non-Comment elements still count
                    // toward it.
                    shortContentComment.findViewById(R.id.rela_praise).setTag(R.id.tv_comment_zan_counts, i);
                    shortContentComment.findViewById(R.id.rela_praise).setTag(R.id.short_content_view, templateMaterial.itemId);
                    linCommentList.addView(shortContentComment);
                }
            }
        } else {
            linCommentList.setVisibility(View.GONE);
        }
    }

    /**
     * 点赞
     */
    public void bindPraiseView(int hasPraise, int statPraise) {
        // Writes the new state into the stored item so it matches what is shown; before the first
        // bind only the views change.
        if (templateMaterial != null) {
            templateMaterial.hasPraise = hasPraise;
            templateMaterial.praiseStat = statPraise;
        }
        tvZanCounts.setText(getStatPraiseInfo(statPraise));
        // hasBoolean turns the int flag into the activated state of both the count text and the
        // icon.
        tvZanCounts.setActivated(UiUtils.hasBoolean(hasPraise));
        ivZan.setActivated(UiUtils.hasBoolean(hasPraise));
    }

    /**
     * Example: 0 or less gives the placeholder string, 5 gives "5", 999 gives "999", and 1000 or
     * more gives "999+".
     */
    public String getStatPraiseInfo(int num) {
        if (num > 0) {
            if (num <= 999) {
                return num + "";
            } else {//从1000开始为999+
                return "999+";
            }
        }
        return UiUtils.getString(R.string.video_list_praise);
    }

    /**
     * 关注
     */
    public void bindFollowView(TemplateMaterialInfo templateBean) {
        // authorId is turned into a string so it can be compared with the current user id; on the
        // user's own posts the button is hidden.
        if (TextUtils.equals(UserManager.getInstance().getUserId(), templateBean.authorId + "")) {
            tvFollowBtn.setVisibility(View.GONE);
        } else {
            tvFollowBtn.setVisibility(View.VISIBLE);
        }
        tvFollowBtn.setActivated(UiUtils.hasBoolean(templateBean.authorHasFollow));
        // When followed, the button shows text with no background; when not, it shows only the
        // icon background with empty text.
        if (tvFollowBtn.isActivated()) {
            tvFollowBtn.setBackground(null);
            tvFollowBtn.setText(UiUtils.getString(R.string.follow_activated));
        } else {
            tvFollowBtn.setBackground(UiUtils.getDrawable(context, R.drawable.ic_follow_blue_18));
            tvFollowBtn.setText("");
        }
    }

    /**
     * 评论
     */
    public String getStatCommentInfo(int num) {
        if (num > 0) {
            if (num <= 999) {
                return num + "";
            } else {//从1000开始为999+
                return "999+";
            }
        }
        return UiUtils.getString(R.string.video_list_comment);
    }

    /**
     * Collects the URLs once for the full-screen viewer; the adapter below reads the captured list
     * for labels and sizes.
     */
    private void bindImageList(final List<ImageItemlist> imageList, String contentId) {
        if (EmptyUtils.isEmpty(imageList)) return;
        final ArrayList<String> imgUrls = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            imgUrls.add(imageList.get(i).url);
        }
        nineImageLayout.setShortContentFrom(shortContentFrom);
        nineImageLayout.setAdapter(new NineImageAdapter() {
            @Override
            public int getItemCount() {
                return imageList != null ? imageList.size() : 0;
            }

            @Override
            public void bindView(View view, int position) {
                ImageView ivImg = (ImageView) view.findViewById(R.id.iv_img);
                TextView tvImgLabel = (TextView) view.findViewById(R.id.tv_img_label);

                // A label is shown only when the entry has a non-empty one; otherwise the label
                // view is hidden so no stale text stays.
                if (EmptyUtils.notEmpty(imageList.get(position).label)) {
                    tvImgLabel.setVisibility(View.VISIBLE);
                    tvImgLabel.setText(imageList.get(position).label);
                } else {
                    tvImgLabel.setVisibility(View.GONE);
                }
            }

            @Override
            public List<ImageItemlist> getImageItemList() {
                return imageList;
            }

            @Override
            public void OnItemClick(int position, View view) {
                // Taps that come too soon after the previous one are dropped.
                if (ClickUtils.isFastDoubleClick()) return;
                MediaEventBuilder mediaEvent = MediaEventBuilder.ofBean().setMedia_type("short_content")
                        .setMedia_event_value("short_content_picture")
                        .setMedia_content_id(contentId);
                // Opens the viewer on the tapped index with every URL of the item, tagging the
                // event with the content id.
                context.startActivity(ImageShowActivity.newInstance(context, imgUrls, position, mediaEvent));
            }

            @Override
            public int[] getItemImgSize(int position) {
                // Returns {width, height} of the entry, or null when the entry is null.
                if (imageList != null) {
                    ImageItemlist imageItemlist = imageList.get(position);
                    if (imageItemlist != null)
                        return new int[]{imageItemlist.width, imageItemlist.height};
                }
                return null;
            }
        });

    }


    /**
     * Stores the new count in the item and then redraws it; does nothing before bind has set
     * templateMaterial.
     */
    public void updateCommentStat(int commentStat) {
        if (templateMaterial != null && tvCommentCounts != null) {
            templateMaterial.commentStat = commentStat;
            tvCommentCounts.setText(getStatCommentInfo(templateMaterial.commentStat));
        }
    }

    /**
     * Only redraws the count from the given object and does not store it in this holder.
     */
    public void bindCommentStat(TemplateMaterialInfo templateMaterial) {
        if (templateMaterial != null && tvCommentCounts != null) {
            tvCommentCounts.setText(getStatCommentInfo(templateMaterial.commentStat));
        }
    }
}
