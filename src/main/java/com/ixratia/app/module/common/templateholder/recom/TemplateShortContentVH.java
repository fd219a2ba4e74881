/*
 * Renders one short-content feed card from the templateMaterial of a FeedFlowInfo: the author row,
 * text, vote widget, link preview, image grid, praise/comment/share row, follow button and a
 * preview of a comment. bind first hides the optional sections and then shows those the data
 * carries. It stores ids, routes and model objects as view tags, so the one click listener given
 * to the constructor can tell which element was tapped and what it belongs to.
 * bindWithBgMarginPadding wraps bind with extra styling before it and card spacing after it. The
 * ShortContentSource fixed at construction decides whether the author row is filled, which
 * tracking source the text gets, the praise count color and where image taps lead.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.entity.shortContent.ImageItemlist;
import com.ixratia.app.module.shortContent.customView.NineImageLayout;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.module.shortContent.customView.ImageItemAdapter;
import com.ixratia.app.module.shortContent.detail.ShortContentDetailActivity;
import com.ixratia.app.module.shortContent.ShortContentSource;
import com.ixratia.app.module.tabHome.search.holder.SearchBaseItemHolder;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.ui.widget.ContentWithTagOrKeywordTextView;
import com.ixratia.app.ui.widget.ViewExtKt;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.TimeFormatUtils;

import java.util.List;

/**
 * 短内容/动态 卡片
 */
public class TemplateShortContentVH extends SearchBaseItemHolder<FeedFlowInfo> {


    @BindView(R.id.ll_short_content_time_company)
    LinearLayout ll_short_content_time_company;
    @BindView(R.id.ctv_short_content)
    ContentWithTagOrKeywordTextView ctvShortContent;
    @BindView(R.id.found_vote)
    ShortContentVotePlugView foundVote;
    @BindView(R.id.nine_image_layout)
    public NineImageLayout nineImageLayout;

    @BindView(R.id.img_link)
    ImageView img_link;
    @BindView(R.id.tv_link_title)
    TextView tv_link_title;
    @BindView(R.id.tv_link_author_name)
    TextView tv_link_author_name;
    @BindView(R.id.tv_link_circle_name)
    TextView tv_link_circle_name;

    @BindView(R.id.lin_share)
    LinearLayout linShare;
    @BindView(R.id.lin_comment)
    LinearLayout linComment;
    @BindView(R.id.lin_zan)
    LinearLayout linZan;

    @BindView(R.id.iv_comment)
    ImageView mCommentIv;
    @BindView(R.id.iv_zan)
    ImageView ivZan;

    @BindView(R.id.tv_share)
    TextView mShareTv;
    @BindView(R.id.tv_comment_counts)
    TextView tvCommentCounts;
    @BindView(R.id.tv_zan_counts)
    TextView tvZanCounts;
    @BindView(R.id.iv_share)
    ImageView mShareIv;
    @BindView(R.id.iv_user_type_flag)
    AuthenticationTag iv_user_type_flag;

    @BindView(R.id.item_short_content)
    View itemShortContent;
    @BindView(R.id.rl_action)
    ConstraintLayout rlAction;
    @BindView(R.id.rrr_comment)
    View rrr_comment;
    @BindView(R.id.tv_user_follow_btn)
    TextView tv_follow_btn;

    @BindView(R.id.ic_avatar)
    ImageView icAvatar;
    @BindView(R.id.tv_author_name_common)
    TextView tvAuthorNameCommon;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.v_space)
    View v_space;
    @BindView(R.id.rl_user)
    RelativeLayout rlUser;


    @BindView(R.id.iv_video_play)
    BlurIconLayout iv_video_play;
    @BindView(R.id.tv_publish_user_name)
    TextView tv_publish_user_name;
    @BindView(R.id.tv_publish_user_des)
    TextView tv_publish_user_des;
    @BindView(R.id.iv_publish_user_avator)
    ImageView iv_publish_user_avator;
    @BindView(R.id.v_circle_line)
    View v_circle_line;
    @BindView(R.id.iv_publish_user_type_flag)
    AuthenticationTag iv_publish_user_type_flag;

    @BindView(R.id.ll_circles)
    LinearLayout ll_circles;

    @BindView(R.id.lin_link)
    LinearLayout lin_link;

    @BindView(R.id.tv_comment_content)
    TextView tvCommentContent;
    @BindView(R.id.lin_input_comment)
    LinearLayout linInputComment;
    @BindView(R.id.iv_input_avator)
    ImageView ivInputAvator;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.cl_circle_header)
    ConstraintLayout clCircleHeader;

    /**
     * Passed unchanged to foundVote.bindData whenever the card carries a vote.
     */
    private final ShortContentVotePlugView.VoteCardCallback voteListener;

    /**
     * Fixed at construction; bind, bindPraiseView and the image click handler all branch on it.
     */
    private final ShortContentSource tab;

    /**
     * Only read when an image is tapped on a SHORT_CONTENT_TOPIC_TAG_BOTTOM_TAB card, where it
     * becomes the media event name; it stays empty until setTagName is called.
     */
    private String tagName = "";

    /**
     * Inflates holder_template_short_content through the base class and hands it the click
     * listener; bind later attaches the inherited clickListener to every tappable view.
     */
    public TemplateShortContentVH(ViewGroup parent, View.OnClickListener clickListener, ShortContentVotePlugView.VoteCardCallback voteListener,ShortContentSource tab) {
        super(parent.getContext(), R.layout.holder_template_short_content, parent, clickListener, false);
        this.voteListener = voteListener;
        this.tab = tab;
    }
    public void setTagName(String tagName){
        this.tagName = tagName;
    }

    /**
     * Each grid cell's width is the screen width minus 78dp, split in three, with an 11dp gap: on
     * a 1080px screen at density 3, (1080 - 234) / 3 = 282px per cell. Styling comes before bind
     * and the margins after it; cards at localIndex 1 get no top margin and all others get 12dp.
     */
    public void bindWithBgMarginPadding(FeedFlowInfo data, int localIndex) {
        //1.init ui,显示三图，UI调整
        nineImageLayout.setItemWidthMargin((ScreenUtils.getScreenWidth() - ResourceUtils.dp(72 + 6)) / 3,ResourceUtils.dp(11));
        //2.微调小部件颜色
        foundVote.setBackground(DarkModeUtils.isAppDarkMode()
                ?R.drawable.bg_round_4_08ff
                :R.drawable.bg_round_4_f4f6fc);
        // bind never resets these backgrounds and text colors, so a holder keeps them if it is
        // later bound through plain bind.
        lin_link.setBackgroundResource(R.drawable.bg_round_4_f4f6fc_08ff);
        ivZan.setBackgroundResource(R.drawable.selector_short_content_vote);
        mCommentIv.setBackgroundResource(R.drawable.icon_comment_24);
        mShareIv.setBackgroundResource(R.drawable.icon_share_24);
        tvCommentCounts.setTextColor(ResourceUtils.getColor(context,R.color.C_60111111_60FFFFFF));
        mShareTv.setTextColor(ResourceUtils.getColor(context,R.color.C_60111111_60FFFFFF));
        //3.进行数据绑定
        bind(data, localIndex);
        //4.进行外间距和内间距调整
        itemView.setBackgroundResource(R.drawable.bg_round_12_ff_3c);
        // The cast needs the parent to supply MarginLayoutParams; any other LayoutParams type
        // throws ClassCastException here.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        layoutParams.setMargins(ResourceUtils.dp(12),localIndex == 1?0:ResourceUtils.dp(12),ResourceUtils.dp(12),0);
        itemView.setPadding(ResourceUtils.dp(16),0,ResourceUtils.dp(16),ResourceUtils.dp(16));
    }


    /**
     * When data or its templateMaterial is null, this returns before touching any view, so a
     * recycled holder keeps showing its previous card.
     */
    @Override
    public void bind(FeedFlowInfo data, int localIndex) {
        if (data == null || data.templateMaterial == null) return;
        // Stores the whole FeedFlowInfo under the exposure_sensor key for whatever reads view
        // exposure.
        itemView.setTag(R.id.exposure_sensor, data);
        TemplateMaterialInfo templateMaterialInfo = data.templateMaterial;

        //设置点赞分享评论一排的的间隔
        int dp = (int) ((float)ScreenUtils.getScreenWidth() / 4.5) ;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) linComment.getLayoutParams();
        layoutParams.setMargins(dp - ResourceUtils.dp(20),0,dp - ResourceUtils.dp(20),0);
        linComment.setLayoutParams(layoutParams);

        // Holders are reused, so these three sections start hidden and each branch below shows
        // only what the current data has.
        foundVote.setVisibility(View.GONE);
        nineImageLayout.setVisibility(View.GONE);
        lin_link.setVisibility(View.GONE);
        //投票
        if (templateMaterialInfo.vote != null) {
            foundVote.setVisibility(View.VISIBLE);
            // Writes the card position into the vote model before binding; the vote view always
            // gets SHORT_CONTENT_SEARCH_TAB as its source, whatever this holder's tab is.
            templateMaterialInfo.vote.localIndex = localIndex;
            foundVote.bindData(context, templateMaterialInfo.vote, ShortContentSource.SHORT_CONTENT_SEARCH_TAB, voteListener);
        } else {
            foundVote.setVisibility(View.GONE);
        }
        if (templateMaterialInfo.link != null) {
            lin_link.setVisibility(View.VISIBLE);
            if (StringUtils.notEmpty(templateMaterialInfo.link.linkImg)) {
                ImageLoader.instance().disImageWithHolder(context, templateMaterialInfo.link.linkImg, img_link, R.drawable.img_link_site);

            }
            // Posted so it runs after layout, when tv_link_title.getWidth() gives the measured
            // width instead of 0.
            tv_link_title.post(() -> bindLinkTitle(templateMaterialInfo));
            tv_link_author_name.setText(templateMaterialInfo.link.linkAuthor);
            // With no link author, the title is larger (14sp) and darker; with an author, it is
            // 13sp and lighter.
            if (TextUtils.isEmpty(templateMaterialInfo.link.linkAuthor)){
                tv_link_author_name.setVisibility(View.GONE);
                tv_link_title.setTextSize(14);
                tv_link_title.setTextColor(ResourceUtils.getColor(context,R.color.C_80262626_80FFFFFF));
            }else {
                tv_link_author_name.setVisibility(View.VISIBLE);
                tv_link_title.setTextSize(13);
                tv_link_title.setTextColor(ResourceUtils.getColor(context,R.color.C_60262626_60FFFFFF));
            }
            // The link URL and the feed item id travel to the click listener as keyed tags on the
            // link container.
            lin_link.setTag(R.id.lin_link, templateMaterialInfo.link.linkUrl);
            lin_link.setTag(R.id.item_id, data.itemId);
            lin_link.setOnClickListener(clickListener);

            //添加是否是音/视频
            iv_video_play.setVisibility(View.GONE);
            // Audio, video and live links get a blurred play icon built from the same link image.
            if (templateMaterialInfo.link.isAudioVideoLiveLinkType()) {
                iv_video_play.setVisibility(View.VISIBLE);
                ImageLoader.instance().disBlurIconBg(context, templateMaterialInfo.link.linkImg, img_link, iv_video_play);
            }
            //设置圈子
            v_circle_line.setVisibility(View.GONE);
            ll_circles.setVisibility(View.GONE);
            // With no author the link box has no padding and the content gets 12dp on the right;
            // with an author the box gets 12dp on all sides. A circle name below overrides this
            // and sets the bottom padding to 0.
            if (TextUtils.isEmpty(templateMaterialInfo.link.linkAuthor)){
                lin_link.setPadding(0,0,0,0);
                ll_content.setPadding(0,0,ResourceUtils.dp(12),0);
            }
            else {
                lin_link.setPadding(ResourceUtils.dp(12),ResourceUtils.dp(12),ResourceUtils.dp(12),ResourceUtils.dp(12));
                ll_content.setPadding(0,0,0,0);
            }
            if (!TextUtils.isEmpty(templateMaterialInfo.link.ringName)){
                v_circle_line.setVisibility(View.VISIBLE);
                ll_circles.setVisibility(View.VISIBLE);
                lin_link.setPadding(ResourceUtils.dp(12),ResourceUtils.dp(12),ResourceUtils.dp(12),0);
                ll_content.setPadding(0,0,0,0);
                tv_link_circle_name.setText(templateMaterialInfo.link.ringName);
            }

        } else {
            lin_link.setVisibility(View.GONE);
        }
        // The input row's avatar always shows the signed-in user's face, not the card author's.
        ImageLoader.instance().disImageCircle(context, UserManager.getInstance().getFaceUrl(), ivInputAvator);

        // Only these three tabs fill the author row and set the content text; any other tab leaves
        // both as the layout or the last bind left them.
        if (ShortContentSource.SHORT_CONTENT_SEARCH_TAB == tab || ShortContentSource.SHORT_CONTENT_TOPIC_TAG_BOTTOM_TAB == tab
                || ShortContentSource.SHORT_CONTENT_TOPIC_TAG_MIDDLE == tab) {
            rlUser.setVisibility(View.VISIBLE);
            ctvShortContent.setText(templateMaterialInfo.content);
            ImageLoader.instance().disImageCircle(context, templateMaterialInfo.authorFaceUrl, icAvatar);

            iv_user_type_flag.setIdentity(templateMaterialInfo.userType);

            tvAuthorNameCommon.setText(StringUtils.notEmpty(templateMaterialInfo.authorName) ? templateMaterialInfo.authorName : "");
            tvTime.setText(TimeFormatUtils.getPublishedTime(templateMaterialInfo.publishTime));

            // The intro is shown after a " · " separator next to the name; with no intro, the text
            // is blank.
            tv_company.setText(StringUtils.notEmpty(templateMaterialInfo.authorIntro) ? " · " + templateMaterialInfo.authorIntro : "");
            rlUser.setOnClickListener(clickListener);
            // Author id, item route and author route are stored under separate keys so the
            // listener can read whichever it needs.
            rlUser.setTag(R.id.rl_user, templateMaterialInfo.authorId);
            rlUser.setTag(R.id.router, templateMaterialInfo.route);
            rlUser.setTag(R.id.author_route, templateMaterialInfo.authorRoute);
            if(ShortContentSource.SHORT_CONTENT_TOPIC_TAG_MIDDLE == tab){
                // On the topic middle tab, the spacer appears for every card after localIndex 1.
                v_space.setVisibility(localIndex > 1 ? View.VISIBLE : View.GONE);
            }
        }

        // Sets the tracking source name on the content text view; tabs not listed keep whatever
        // was set before.
        switch (tab) {
            case SHORT_CONTENT_SEARCH_TAB:
                ctvShortContent.setMediaSource("search_result");
                ctvShortContent.setSourceName("");

                break;
            case SHORT_CONTENT_TOPIC_TAG_BOTTOM_TAB:
            case SHORT_CONTENT_TOPIC_TAG_MIDDLE:
                ctvShortContent.setMediaSource("page_discussion_tag");
                ctvShortContent.setSourceName("");

                break;
            default:
                break;
        }

        bindPraiseView(templateMaterialInfo);

        tvCommentCounts.setText(getStatCommentInfo(templateMaterialInfo.commentStat));

        // Above three images, the third item (index 2) gets a "+N" overlay text for the rest, e.g.
        // 5 images gives "+2" on the third. This writes into the shared model list.
        if (StringUtils.notEmpty(templateMaterialInfo.imageList)) {
            nineImageLayout.setVisibility(View.VISIBLE);
            int total = templateMaterialInfo.imageList.size();
            if (total > 3) {
                ImageItemlist imageItemlist = templateMaterialInfo.imageList.get(2);
                imageItemlist.multiImageText = String.format("+%d", (total - 3));
            }
            bindImageList(templateMaterialInfo.imageList, data.itemId);
        } else {
            nineImageLayout.setVisibility(View.GONE);
        }

        // The input row follows the model flag here; showOrHideCommentInput can override it until
        // the next bind.
        linInputComment.setVisibility(templateMaterialInfo.isShowCommentInput ? View.VISIBLE : View.GONE);

        // When a signed-in user has a name, the preview reads "name：comment". The color span
        // covers the name plus the full-width colon: for "Ann" it spans characters 0 to 4. Without
        // a user or name, the plain comment is shown.
        if (StringUtils.notEmpty(templateMaterialInfo.commentContent)) {
            tvCommentContent.setVisibility(View.VISIBLE);
            tvCommentContent.setText(templateMaterialInfo.commentContent);
            UserBaseInfo userBaseInfo = UserManager.getInstance().getUserInfo();
            if (userBaseInfo != null) {
                String userName = userBaseInfo.getName();
                if (StringUtils.notEmpty(userName)) {
                    String content = userName + "：" + templateMaterialInfo.commentContent;
                    Spannable spannable = new SpannableStringBuilder(content);
                    spannable.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.C_262626_FFFFFF)), 0, userName.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tvCommentContent.setText(spannable);
                }
            }

        } else {
            tvCommentContent.setVisibility(View.GONE);
        }


        // The text and the whole card both carry data.route as their plain tag, so a tap on either
        // reaches the listener with the same route.
        ctvShortContent.setMaxLines(3);
        ctvShortContent.setOnClickListener(clickListener);
        ctvShortContent.setTag(data.route);
        itemShortContent.setOnClickListener(clickListener);
        itemShortContent.setTag(data.route);

        // The share button carries the full model, the comment button carries the comment route
        // plus the feed index under sensor_index, and the praise button carries the item id and
        // the model.
        linShare.setOnClickListener(clickListener);
        linShare.setTag(R.id.lin_share_data, templateMaterialInfo);
        linComment.setOnClickListener(clickListener);
        linComment.setTag(templateMaterialInfo.commentRoute);
        linComment.setTag(R.id.sensor_index, data.index_position);
        linZan.setOnClickListener(clickListener);
        linZan.setTag(R.id.item_id, templateMaterialInfo.itemId);
        linZan.setTag(R.id.item_is_praised, templateMaterialInfo);

        linInputComment.setOnClickListener(clickListener);
        linInputComment.setTag(R.id.lin_input_comment, templateMaterialInfo.itemId);
        // The comment block is hidden on every bind.
        rrr_comment.setVisibility(View.GONE);


        // The follow button's plain tag is the full model, so after a tap the listener can find
        // the author and follow state.
        bindFollowView(templateMaterialInfo);
        tv_follow_btn.setTag(templateMaterialInfo);
        tv_follow_btn.setOnClickListener(clickListener);
        tv_follow_btn.setClickable(true);

    }

    /**
     * Runs from the posted callback in bind, passing the title view's measured width along with
     * the title text.
     */
    private void bindLinkTitle(TemplateMaterialInfo templateMaterialInfo) {
        tv_link_title.setText(ViewExtKt.toNonBreakingString(
                tv_link_title,
                templateMaterialInfo.link.getRealTitle(),
                tv_link_title.getWidth()
        ));
    }


    /**
     * The button is hidden when the signed-in user id equals authorId turned into a string.
     * Following shows the follow_activated text with no background; not following shows the blue
     * follow icon with empty text. It is public, so the button can be refreshed without a full
     * bind.
     */
    public void bindFollowView(TemplateMaterialInfo item) {
        if (TextUtils.equals(UserManager.getInstance().getUserId(), item.authorId + "")) {
            tv_follow_btn.setVisibility(View.GONE);
        } else {
            tv_follow_btn.setVisibility(View.VISIBLE);
        }
        //关注
        tv_follow_btn.setActivated(ResourceUtils.hasBoolean(item.authorHasFollow));
        if (tv_follow_btn.isActivated()) {
            tv_follow_btn.setBackground(null);
            tv_follow_btn.setText(ResourceUtils.getString(R.string.follow_activated));
        } else {
            tv_follow_btn.setBackground(ResourceUtils.getDrawable(context, R.drawable.ic_follow_blue_18));
            tv_follow_btn.setText("");
        }
    }


    /**
     * A praised item's count is red; otherwise the gray shade depends on whether this is the
     * search tab. The icon's activated state mirrors hasPraise, and the selector set in
     * bindWithBgMarginPadding can use that state.
     */
    public void bindPraiseView(TemplateMaterialInfo item) {

        tvZanCounts.setText(getStatPraiseInfo(item.praiseStat));
        if (ResourceUtils.hasBoolean(item.hasPraise)) {
            tvZanCounts.setTextColor(ResourceUtils.getColor(context, R.color.C_FF4E50));
        } else {
            if (ShortContentSource.SHORT_CONTENT_SEARCH_TAB == tab) {
                tvZanCounts.setTextColor(ResourceUtils.getColor(context, R.color.C_60111111_60FFFFFF));
            } else {
                tvZanCounts.setTextColor(ResourceUtils.getColor(context, R.color.C_40262626_40FFFFFF));
            }
        }
        ivZan.setActivated(ResourceUtils.hasBoolean(item.hasPraise));
    }

    /**
     * Counts from 1 to 999 show as numbers, anything above as "999+" (1000 gives "999+"), and 0 or
     * negative shows the video_list_praise string instead.
     */
    public String getStatPraiseInfo(int statPraise) {
        if (statPraise > 0) {
            if (statPraise <= 999) {
                return statPraise + "";
            } else {
                return "999+";
            }
        } else {
            return ResourceUtils.getString(R.string.video_list_praise);
        }
    }

    /**
     * Same capping as praise counts: 1 to 999 shown as is, above that "999+", and 0 or below falls
     * back to the video_list_comment string.
     */
    public String getStatCommentInfo(int statComment) {
        if (statComment > 0) {
            if (statComment <= 999) {
                return statComment + "";
            } else {
                return "999+";
            }
        } else {
            return ResourceUtils.getString(R.string.video_list_comment);
        }
    }

    /**
     * A new adapter over the given list is built on every bind. The grid's source is always
     * SHORT_CONTENT_SEARCH_TAB, and the item id is captured for the tap handler.
     */
    private void bindImageList(List<ImageItemlist> imgList, String itemId) {
        if (StringUtils.isEmpty(imgList)) {
            return;
        }
        nineImageLayout.setShortFrom(ShortContentSource.SHORT_CONTENT_SEARCH_TAB);
        nineImageLayout.setAdapter(new ImageItemAdapter() {
            @Override
            public int getItemCount() {
                return imgList.size();
            }

            // Each cell shows its label when it has one, and shows the "+N" text together with its
            // overlay image only on the item that bind tagged.
            @Override
            public void bindView(View v, int position) {
                TextView tvImgLabel = v.findViewById(R.id.tv_img_label);
                TextView tvMeng = v.findViewById(R.id.tv_meng);
                ImageView ivMeng = v.findViewById(R.id.iv_meng);
                ImageItemlist imageItemlist = imgList.get(position);
                if (imageItemlist != null && tvImgLabel != null) {
                    String label = imageItemlist.label;
                    if (StringUtils.notEmpty(label)) {
                        tvImgLabel.setVisibility(View.VISIBLE);
                        tvImgLabel.setText(label);
                    } else {
                        tvImgLabel.setVisibility(View.GONE);
                    }
                }
                if (imageItemlist != null && tvMeng != null) {
                    String multiImgText = imageItemlist.multiImageText;
                    if (StringUtils.notEmpty(multiImgText)) {
                        tvMeng.setVisibility(View.VISIBLE);
                        ivMeng.setVisibility(View.VISIBLE);

                        tvMeng.setText(multiImgText);
                    } else {
                        ivMeng.setVisibility(View.GONE);
                        tvMeng.setVisibility(View.GONE);
                    }
                }
            }

            // Taps within the fast-double-click window are dropped. The tapped index is not used:
            // both handled tabs open the detail page for the whole item with their own tracking
            // values, and every other tab, the middle topic tab included, does nothing.
            @Override
            public void OnItemClick(int index, View v) {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (ShortContentSource.SHORT_CONTENT_SEARCH_TAB == tab) {
                    MediaEventBuilder builder = MediaEventBuilder.ofBean();
                    builder.setMedia_event_value("搜索_动态内容");
                    builder.setMedia_source("search_result");
                    ShortContentDetailActivity.start(context, itemId, builder);
                }else if(ShortContentSource.SHORT_CONTENT_TOPIC_TAG_BOTTOM_TAB == tab){
                    MediaEventBuilder builder = MediaEventBuilder.ofBean();
                    builder.setMedia_source("page_discussion_tag");
                    builder.setMedia_event_name(tagName);
                    builder.setMedia_value_name("综合");
                    ShortContentDetailActivity.start(context, itemId, builder);
                }
            }

            // Gives the grid each image's width and height for sizing, or null when the list holds
            // a null at that index.
            @Override
            public int[] getItemImgSize(int index) {
                ImageItemlist imageItemlist = imgList.get(index);
                if (imageItemlist != null) {
                    return new int[]{imageItemlist.width, imageItemlist.height};
                } else {
                    return null;
                }

            }

            @Override
            public List<ImageItemlist> getImageItemList() {
                return imgList;
            }
        });

        // Playback is tried 600ms after binding and only starts if the grid is still visible then.
        if (autoPlay) {
            ResourceUtils.postDelayed(() -> startGifIfVisible(), 600);
        }
    }

    private void startGifIfVisible() {
        if (nineImageLayout != null && nineImageLayout.getVisibility() == View.VISIBLE) {
            nineImageLayout.startGifImages();
        }
    }

    /**
     * Defaults to true and is read only in bindImageList, so changing it through autoPlayGif takes
     * effect at the next bind.
     */
    private boolean autoPlay = true;

    public void showOrHideCommentInput(boolean showCommentContent) {
        if (linInputComment != null) {
            linInputComment.setVisibility(showCommentContent ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Lets the owning list start GIF playback directly, without the visibility check that the
     * delayed autoplay does.
     */
    public void startPlayGifImages() {
        if (nineImageLayout != null) {
            nineImageLayout.startGifImages();
        }
    }

    public void stopPlayGifImages() {
        if (nineImageLayout != null) {
            nineImageLayout.stopGifImages();
        }
    }

    public void autoPlayGif(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
    }

}
