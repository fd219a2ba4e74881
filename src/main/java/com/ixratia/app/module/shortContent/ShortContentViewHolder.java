/*
 * Binds one short content item into a recycled list row whose layout changes with the feed source
 * given to the constructor: the short content list, a dynamics feed or the follow feed. bind fills
 * every block, hiding the optional vote, image, circle, link and audit blocks first and then
 * showing only those the item has, and keeps the item in shortContentItem for later partial
 * updates. bindPayloads, bindPraiseView, updateCommentStat and bindCommentStat refresh parts of a
 * bound row without a full rebind. Every click goes to one shared listener, and view tags keyed by
 * view ids carry the item, route, id or position it needs. A delayed runnable posted on the
 * content text view clears long-press text selection.
 */
package com.ixratia.app.module.shortContent;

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
import com.ixratia.app.entity.shortContent.ImageItemlist;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.module.shortContent.customView.ImageItemAdapter;
import com.ixratia.app.module.shortContent.customView.NineImageLayout;
import com.ixratia.app.module.shortContent.customView.ShortContentComment;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.ui.widget.ContentWithTagOrKeywordTextView;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ViewExtKt;
import com.ixratia.app.utils.LongPressCopyUtil;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.xiaoguang.selecttext.SelectTextHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面名称：ShortContentViewHolder
 * 页面描述： 快讯的holder
 */
public class ShortContentViewHolder extends BaseViewHolder<ShortContentItemList> {

    private static int defaultPosition = -1;
    /**
     * Compared with data.audit.status in bind; when equal, the auditing banner is shown and the
     * action row is hidden.
     */
    private static int pendingAuditStatus = 1;
    /**
     * Passed unchanged to the vote view on each bind that has a vote.
     */
    ShortContentVotePlugView.VoteCardCallback voteListener;

    @BindView(R.id.lin_share)
    LinearLayout linShare;
    @BindView(R.id.item_short_content)
    LinearLayout itemShortContent;

    @BindView(R.id.ctv_short_content)
    ContentWithTagOrKeywordTextView ctvShortContent;

    @BindView(R.id.nine_image_layout)
    public NineImageLayout nineImageLayout;

    @BindView(R.id.vote_short_list)
    ShortContentVotePlugView short_content_vote;

    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.tv_zan_counts)
    TextView tvZanCounts;
    @BindView(R.id.lin_zan)
    LinearLayout linZan;
    @BindView(R.id.tv_comment_counts)
    TextView tvCommentCounts;
    @BindView(R.id.lin_comment)
    LinearLayout linComment;
    /**
     * Shown and given a click listener only in the short content list feed; other feeds never
     * touch it in bind.
     */
    @BindView(R.id.ll_collect_root)
    View ll_collect_root;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    /**
     * Spacer shown only when the item has a vote but no circle block, and hidden again whenever a
     * link block is shown.
     */
    @BindView(R.id.view_place_holder_8)
    View view_place_holder_8;
    @BindView(R.id.tv_collect_counts)
    TextView tv_collect_counts;
    @BindView(R.id.ll_input_comment)
    LinearLayout llInputComment;
    @BindView(R.id.ic_avatar)
    ImageView icAvatar;
    @BindView(R.id.ic_avatar_dynamic)
    ImageView ic_avatar_dynamic;
    @BindView(R.id.img_input_author)
    ImageView imgInputAuthor;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time_dynamic)
    TextView tvTimeDynamic;
    @BindView(R.id.tv_tip_to_praise)
    View tvTipToPraise;
    @BindView(R.id.tv_follow_btn)
    TextView tvFollowBtn;
    @BindView(R.id.view_14)
    View view_14;
    @BindView(R.id.lin_comment_list)
    LinearLayout linCommentList;
    @BindView(R.id.cons_author)
    ConstraintLayout consAuthor;
    @BindView(R.id.rl_action)
    LinearLayout rlAction;
    @BindView(R.id.view_line_between)
    View viewLineBetween;
    @BindView(R.id.ll_circles)
    LinearLayout ll_circles;
    @BindView(R.id.view_16)
    View view_16;
    @BindView(R.id.lin_auditing)
    LinearLayout lin_auditing;

    @BindView(R.id.iv_user_type_flag)
    AuthenticationTag iv_user_type_flag;
    @BindView(R.id.iv_user_type_flag_1)
    AuthenticationTag iv_user_type_flag_1;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.tv_author_name)
    FakeBoldTextView tvAuthorName;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.cons_short_content_item)
    ConstraintLayout cons_short_content_item;

    //链接
    @BindView(R.id.lin_link)
    LinearLayout lin_link;
    @BindView(R.id.img_link)
    ImageView img_link;
    @BindView(R.id.tv_link_title)
    TextView tv_link_title;
    @BindView(R.id.tv_link_author_name)
    TextView tv_link_author_name;
    @BindView(R.id.v_circle_line)
    View v_circle_line;
    @BindView(R.id.tv_link_circle_name)
    TextView tv_link_circle_name;
    @BindView(R.id.iv_video_play)
    BlurIconLayout iv_video_play;


    //动态
    @BindView(R.id.tv_author_name_dynamic)
    FakeBoldTextView tv_author_name_dynamic;
    @BindView(R.id.tv_company_dynamic)
    TextView tv_company_dynamic;
    @BindView(R.id.cons_dynamic_state_header)
    ConstraintLayout cons_dynamic_state_header;
    @BindView(R.id.iv_delete_short_content)
    ImageView iv_delete_short_content;

    // 圈子
    @BindView(R.id.lin_circles)
    LinearLayout lin_circles;
    @BindView(R.id.tv_circle_title)
    TextView tv_circle_title;

    @BindView(R.id.lin_resource)
    LinearLayout lin_resource;
    @BindView(R.id.v_space_1)
    View v_space_1;
    @BindView(R.id.v_space_2)
    View v_space_2;
    @BindView(R.id.v_space_3)
    View v_space_3;

    /**
     * Holds the same object passed to bind, so bindPraiseView and updateCommentStat write their
     * counts into the list's item, and bindCommentList reads its commentRoute.
     */
    private ShortContentItemList shortContentItem;
    /**
     * Used only for the bottom padding rule in bind; a value of 0 or below, or 11 and above, turns
     * that padding off for every row.
     */
    private int maxShowLines;


    /**
     * Chooses the layout branch in bind, the analytics source names, and which feeds show the
     * comment rows.
     */
    private ShortContentSource contentType;
    /**
     * Non-null only after bind ran for position 0 of the list feed; every other case leaves or
     * sets it null, so a reset then does nothing.
     */
    private SelectTextHelper selectTextHelper;
    private boolean showDelete;

    //清除文字选中状态，由 postReset 延时触发
    private final Runnable resetRunnable = () -> {
        // Runs on the main thread through the content view's message queue, after the delay given
        // to postReset.
        resetSelectText();
    };


    /**
     * Only stores the settings; nothing is bound until bind runs, and the feed type cannot change
     * for the life of the holder.
     */
    public ShortContentViewHolder(ViewGroup parent, View.OnClickListener clickListener, int maxShowLines, ShortContentVotePlugView.VoteCardCallback voteListener, ShortContentSource contentType, boolean showDelete) {
        super(parent.getContext(), R.layout.holder_short_content, parent, clickListener, false);
        this.voteListener = voteListener;
        this.contentType = contentType;
        this.maxShowLines = maxShowLines;
        this.showDelete = showDelete;
    }


    /**
     * Only the first payload is read: an item refreshes the follow button and comment count, a
     * List rebuilds the comment rows, and any other type or an empty list changes nothing here.
     */
    @Override
    public void bindPayloads(ShortContentItemList data, List<Object> payloads, int position) {
        if (StringUtils.notEmpty(payloads)) {
            Object payload = payloads.get(0);
            if (payload instanceof ShortContentItemList) {
                ShortContentItemList bean = (ShortContentItemList) payload;
                bindFollowView(bean);
                bindCommentStat(bean);
            } else if (payload instanceof List) {
                bindCommentList((List) payload, position);
            }
        }
    }


    @Override
    public void bind(ShortContentItemList data, int position) {
        // A null item returns at once and leaves the previous item's content on the recycled row.
        if (data == null) {
            return;
        }
        // Stored first because bindCommentList, called later in bind, reads commentRoute from it.
        shortContentItem = data;
        if (ShortContentSource.SHORT_CONTENT_LIST == contentType) {
            ll_collect_root.setVisibility(View.VISIBLE);
            v_space_1.setVisibility(View.VISIBLE);
            v_space_2.setVisibility(View.VISIBLE);
            v_space_3.setVisibility(View.VISIBLE);
        } else {
            // For example, with a 1080 px wide screen pd is 240, and if dp(20) gives 60 px each
            // side margin of the comment button is 180 px.
            int screenWidth = ScreenUtils.getScreenWidth();
            int pd = (int) (screenWidth / 4.5);
            // 先获取到当前 View 的布局参数
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linComment.getLayoutParams();
            // 设置边距
            layoutParams.setMargins(pd - ResourceUtils.dp(20), 0, pd - ResourceUtils.dp(20), 0); // 设置左上右下的边距
            // 应用修改后的布局参数
            linComment.setLayoutParams(layoutParams);
        }
        // Dynamics rows use their own header instead of the author block, hide comment input and
        // rows, and show the delete icon only when the constructor asked for it.
        if (ShortContentSource.SHORT_CONTENT_DYNAMICS == contentType) {
            consAuthor.setVisibility(View.GONE);
            llInputComment.setVisibility(View.GONE);
            linCommentList.setVisibility(View.GONE);
            cons_dynamic_state_header.setVisibility(View.VISIBLE);
            iv_delete_short_content.setVisibility(showDelete ? View.VISIBLE : View.GONE);
            // The first row has no separator above it.
            viewLineBetween.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cons_short_content_item.getLayoutParams();
            layoutParams.setMargins(0, ResourceUtils.dp(18), 0, 0); // 设置左上右下的边距
        } else if (ShortContentSource.SHORT_CONTENT_FOLLOW == contentType) {//关注
            cons_dynamic_state_header.setVisibility(View.GONE);
            consAuthor.setVisibility(View.GONE);
            tvFollowBtn.setVisibility(View.GONE);
            llInputComment.setVisibility(View.GONE);
            linCommentList.setVisibility(View.GONE);
            viewLineBetween.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cons_short_content_item.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0); // 设置左上右下的边距
            cons_short_content_item.setLayoutParams(layoutParams);
        } else if (ShortContentSource.SHORT_CONTENT_LIST == contentType) {//快讯列表
            cons_dynamic_state_header.setVisibility(View.GONE);
            consAuthor.setVisibility(View.VISIBLE);
            tvFollowBtn.setVisibility(View.VISIBLE);
            llInputComment.setVisibility(View.VISIBLE);
            linCommentList.setVisibility(View.VISIBLE);
            viewLineBetween.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            ll_collect_root.setOnClickListener(clickListener);
            ll_collect_root.setTag(R.id.ll_collect_root, data);
            ll_collect_root.setTag(R.id.ll_collect_root_position, position);
            // The collect icon and count color follow hasCollect as read by
            // ResourceUtils.hasBoolean.
            iv_collect.setImageDrawable(ResourceUtils.getDrawable(ResourceUtils.hasBoolean(data.hasCollect) ? context : context, ResourceUtils.hasBoolean(data.hasCollect) ? R.drawable.ic_collection_selected_24 : R.drawable.ic_collection_grey_normal));
            tv_collect_counts.setTextColor(ResourceUtils.getColor(ResourceUtils.hasBoolean(data.hasCollect) ? context : context, ResourceUtils.hasBoolean(data.hasCollect) ? R.color.C_FFA511 : R.color.C_40262626_40FFFFFF
            ));
            tv_collect_counts.setText(data.getStatCollectInfo());
        }
        // Every optional block is hidden first because the row is recycled; the branches below
        // show only what this item has.
        short_content_vote.setVisibility(View.GONE);
        nineImageLayout.setVisibility(View.GONE);
        lin_circles.setVisibility(View.GONE);
        lin_link.setVisibility(View.GONE);
        view_place_holder_8.setVisibility(View.GONE);
        lin_auditing.setVisibility(View.GONE);
        view_16.setVisibility(View.GONE);

        // The intro gets a " · " prefix so it reads as a suffix of the author name; a missing
        // intro gives an empty text.
        tv_company.setText(StringUtils.notEmpty(data.authorIntro) ? (" · " + data.authorIntro) : "");
        tv_company_dynamic.setText(StringUtils.notEmpty(data.authorIntro) ? (" · " + data.authorIntro) : "");
        // A vote stamps the row position into the vote object before binding it, so the vote view
        // and its callback see the current position.
        if (data.vote != null) {
            short_content_vote.setVisibility(View.VISIBLE);
            // 投票占位8 判断是否展示圈子
            if (data.momentsRing != null) {
                view_place_holder_8.setVisibility(View.GONE);
            } else {
                view_place_holder_8.setVisibility(View.VISIBLE);
            }
            data.vote.localIndex = position;
            short_content_vote.bindData(itemView.getContext(), data.vote, contentType, voteListener);
        } else {
            short_content_vote.setVisibility(View.GONE);
            view_place_holder_8.setVisibility(View.GONE);
        }
        // Images go to the nine-image grid only when the list is not empty.
        if (StringUtils.notEmpty(data.widgetImageList)) {
            nineImageLayout.setVisibility(View.VISIBLE);
            bindNineImages(data.widgetImageList, data.widgetId);
        } else {
            nineImageLayout.setVisibility(View.GONE);
        }

        // The circle block carries its route and the item id as tags for the shared listener.
        if (data.momentsRing != null) {
            lin_circles.setVisibility(View.VISIBLE);
            tv_circle_title.setText(data.momentsRing.itemName);
            lin_circles.setTag(R.id.lin_circles, data.momentsRing.route);
            lin_circles.setTag(R.id.item_short_content, data.widgetId);
            lin_circles.setOnClickListener(clickListener);
        } else {
            lin_circles.setVisibility(View.GONE);
        }
        /*
         * 链接的布局
         * */
        if (data.link != null) {
            // A link block always hides the vote spacer, even when a vote is also shown.
            lin_link.setVisibility(View.VISIBLE);
            view_place_holder_8.setVisibility(View.GONE);
            if (StringUtils.notEmpty(data.link.linkImg)) {
                ImageLoader.instance().disImageWithHolder(context, data.link.linkImg, img_link, R.drawable.img_link_site);
            } else {
                img_link.setImageResource(R.drawable.img_link_site);
            }

            // The title is set after layout so getWidth returns the measured width; before layout
            // it is 0 and the non-breaking text would be built for no width.
            tv_link_title.post(new Runnable() {
                @Override
                public void run() {
                    // 处理软件换行问题
                    tv_link_title.setText(ViewExtKt.toNonBreakingString(tv_link_title, data.link.getRealTitle(), tv_link_title.getWidth()));

                }
            });

            tv_link_author_name.setText(data.link.linkAuthor);
            // Without a link author the title stands alone and uses 14sp and the 80 color; with an
            // author it uses 13sp and the 60 color.
            if (TextUtils.isEmpty(data.link.linkAuthor)) {
                tv_link_author_name.setVisibility(View.GONE);
                tv_link_title.setTextSize(14f);
                tv_link_title.setTextColor(ResourceUtils.getColor(context, R.color.C_80262626_80FFFFFF));
            } else {
                tv_link_author_name.setVisibility(View.VISIBLE);
                tv_link_title.setTextSize(13f);
                tv_link_title.setTextColor(ResourceUtils.getColor(context, R.color.C_60262626_60FFFFFF));
            }
            lin_link.setTag(R.id.lin_link, data.link.linkUrl);
            lin_link.setTag(R.id.item_id, data.widgetId);
            lin_link.setOnClickListener(clickListener);


            // The play badge is reset each bind and shown with a blurred background only for
            // audio, video or live links.
            iv_video_play.setVisibility(View.GONE);
            if (data.link.isAudioVideoLiveLinkType()) {
                iv_video_play.setVisibility(View.VISIBLE);
                ImageLoader.instance().disBlurIconBg(context, data.link.linkImg, img_link, iv_video_play);
            }
            v_circle_line.setVisibility(View.GONE);
            ll_circles.setVisibility(View.GONE);
            // Without an author the link box has no padding and the content area keeps 12dp on the
            // right; with an author the link box has 12dp on all sides.
            if (TextUtils.isEmpty(data.link.linkAuthor)) {
                lin_link.setPadding(0, 0, 0, 0);
                ll_content.setPadding(0, 0, ResourceUtils.dp(12), 0);
            } else {
                lin_link.setPadding(ResourceUtils.dp(12), ResourceUtils.dp(12), ResourceUtils.dp(12), ResourceUtils.dp(12));
                ll_content.setPadding(0, 0, 0, 0);
            }
            // A circle name overrides the padding set just above: the bottom padding drops to 0
            // and the circle line and name are shown.
            if (!TextUtils.isEmpty(data.link.ringName)) {
                v_circle_line.setVisibility(View.VISIBLE);
                ll_circles.setVisibility(View.VISIBLE);
                lin_link.setPadding(ResourceUtils.dp(12), ResourceUtils.dp(12), ResourceUtils.dp(12), 0);
                ll_content.setPadding(0, 0, 0, 0);
                tv_link_circle_name.setText(data.link.ringName);
            }
        } else {
            lin_link.setVisibility(View.GONE);
        }

        // The status is written or cleared on three views so the listener can check it, and
        // clearing stops a recycled row keeping the last item's status.
        if (data.audit != null) {
            itemShortContent.setTag(R.id.audit_status, data.audit.status);
            ctvShortContent.setTag(R.id.audit_status, data.audit.status);
            linComment.setTag(R.id.audit_status, data.audit.status);
        } else {
            itemShortContent.setTag(R.id.audit_status, null);
            ctvShortContent.setTag(R.id.audit_status, null);
            linComment.setTag(R.id.audit_status, null);
        }
        // A pending item shows the auditing banner and its spacers instead of the like, comment
        // and share row.
        if (data.audit != null && data.audit.status == pendingAuditStatus) {
            lin_auditing.setVisibility(View.VISIBLE);
            view_16.setVisibility(View.VISIBLE);
            rlAction.setVisibility(View.GONE);
            view_14.setVisibility(View.VISIBLE);

        } else {
            rlAction.setVisibility(View.VISIBLE);
            view_14.setVisibility(View.GONE);
        }
        // For example, with maxShowLines 3 the rows at positions 2 and above get 46dp bottom
        // padding, and positions 0 and 1 get none.
        if (maxShowLines > 0 && maxShowLines < 11 && position >= maxShowLines - 1) {
            itemShortContent.setPadding(itemShortContent.getPaddingLeft(), itemShortContent.getPaddingTop(), itemShortContent.getPaddingRight(), ResourceUtils.dp(46));
        } else {
            itemShortContent.setPadding(itemShortContent.getPaddingLeft(), itemShortContent.getPaddingTop(), itemShortContent.getPaddingRight(), 0);
        }

        tvTipToPraise.setVisibility(data.isShowTipToPraise ? View.VISIBLE : View.GONE);
        ImageLoader.instance().disImageCircle(context, data.authorFace, icAvatar);
        ImageLoader.instance().disImageCircle(context, data.authorFace, ic_avatar_dynamic);
        iv_user_type_flag_1.setIdentity(data.userType);
        iv_user_type_flag.setIdentity(data.userType);
        tvAuthorName.setText(StringUtils.notEmpty(data.author) ? data.author : "");
        tv_author_name_dynamic.setText(StringUtils.notEmpty(data.author) ? data.author : "");
        // The author header shows a full date and time, while the dynamics header uses the
        // published-time format.
        tvTime.setText(TimeFormatUtils.toYyyyMMddhhmm(data.publishTime));
        tvTimeDynamic.setText(TimeFormatUtils.getPublishedTime(data.publishTime));
        // Dynamics rows show three lines without the end full-text marker; the first list row
        // shows all lines with long-press selection; every other row shows three lines without
        // selection.
        if (ShortContentSource.SHORT_CONTENT_DYNAMICS == contentType) {
            ctvShortContent.setVisibility(View.VISIBLE);
            ctvShortContent.isShowEndFullText(false);
            ctvShortContent.setMaxLines(3);
        } else if (ShortContentSource.SHORT_CONTENT_LIST == contentType && position == 0) {
            ctvShortContent.setVisibility(View.VISIBLE);
            // Any earlier long-press listener is removed before the selection helper attaches its
            // own.
            ctvShortContent.setOnLongClickListener(null);
            ctvShortContent.setMaxLines(Integer.MAX_VALUE);
            //长按复制
            LongPressCopyUtil util = new LongPressCopyUtil();
            // The selected text is kept on the util, and scrolling cancels a pending reset so the
            // selection is not cleared while the user drags.
            selectTextHelper = util.longPressSelectCopy(ctvShortContent, new LongPressCopyUtil.OnSelectListenerImpl() {
                @Override
                public void onTextSelected(CharSequence content) {
                    if (content != null) {
                        util.selectedText = content.toString();
                    }
                }

                @Override
                public void onScrolling() {
                    removeResetCallback();
                }
            });

        } else {
            ctvShortContent.setVisibility(View.VISIBLE);
            ctvShortContent.setOnLongClickListener(null);
            selectTextHelper = null;
            ctvShortContent.setMaxLines(3);
        }
        // Sets the analytics source used by the content text view for each feed; only the follow
        // feed sends a source name.
        switch (contentType) {
            case SHORT_CONTENT_LIST://快讯列表
                ctvShortContent.setMediaSource("short_content_feed");
                ctvShortContent.setSourceName("");
                break;
            case SHORT_CONTENT_DYNAMICS://动态
                ctvShortContent.setMediaSource("page_homepage");
                ctvShortContent.setSourceName("");
                break;
            case SHORT_CONTENT_FOLLOW://首页 关注
                ctvShortContent.setMediaSource("channel");
                ctvShortContent.setSourceName("关注");
                break;
        }


        bindCommentList(data.commentList, position);
        ctvShortContent.setText(data.widgetContent);
        bindFollowView(data);
        tvFollowBtn.setTag(data);
        tvFollowBtn.setOnClickListener(clickListener);
        bindPraiseView(data.hasPraise, data.praiseStat);
        bindCommentStat(data);
        tvCommentCounts.setText(getStatCommentInfo(data.commentStat));
        // The comment input shows the signed-in user's face when a user id exists, otherwise the
        // default head image.
        if (StringUtils.notEmpty(UserManager.getInstance().getUserId())) {
            ImageLoader.instance().disImageCircle(context, UserManager.getInstance().getFaceUrl(), imgInputAuthor);
        } else {
            //未登录头像
            imgInputAuthor.setImageResource(R.drawable.img_head_default);
        }
        // The shared listener tells views apart by these tags, each stored under the view's own id
        // or a related id.
        consAuthor.setTag(R.id.cons_author, data.authorRoute);
        consAuthor.setTag(R.id.rl_user_id, data.authorId);
        consAuthor.setOnClickListener(clickListener);
        cons_dynamic_state_header.setOnClickListener(clickListener);
        itemShortContent.setOnClickListener(clickListener);
        itemShortContent.setTag(R.id.item_short_content, data.route);
        itemShortContent.setTag(R.id.short_content_list_position, position);
        ctvShortContent.setOnClickListener(clickListener);
        ctvShortContent.setTag(R.id.ctv_short_content, data.route);
        ctvShortContent.setTag(R.id.short_content_list_position, position);
        linShare.setOnClickListener(clickListener);
        linShare.setTag(R.id.lin_share, position);
        linShare.setTag(R.id.lin_share_data, data);
        linComment.setOnClickListener(clickListener);
        linComment.setTag(R.id.lin_comment, data.commentRoute);
        linZan.setOnClickListener(clickListener);
        linZan.setTag(R.id.lin_zan, position);
        linZan.setTag(R.id.lin_zan_data, data);
        llInputComment.setOnClickListener(clickListener);
        llInputComment.setTag(R.id.ll_input_comment, data.widgetId);
        linCommentList.setOnClickListener(clickListener);
        linCommentList.setTag(R.id.lin_comment_list, data.commentRoute);
        iv_delete_short_content.setTag(R.id.iv_delete_short_content, data.widgetId);
        iv_delete_short_content.setTag(R.id.item_position, position);
        iv_delete_short_content.setOnClickListener(clickListener);

    }

    /**
     * Any pending reset is removed before posting, so at most one is queued and each call restarts
     * the delay.
     */
    public void postReset(int delay) {
        if (ctvShortContent != null) {
            ctvShortContent.removeCallbacks(resetRunnable);
            ctvShortContent.postDelayed(resetRunnable, delay);
        }
    }

    /**
     * Called while selection scrolls so the selection stays until postReset is called again.
     */
    private void removeResetCallback() {
        if (ctvShortContent != null) {
            ctvShortContent.removeCallbacks(resetRunnable);
        }
    }

    /**
     * Does nothing unless this row set up long-press selection in bind.
     */
    private void resetSelectText() {
        if (selectTextHelper != null) {
            selectTextHelper.reset();
        }
    }

    /**
     * Raw list. Entries that are not Comment are skipped, but i still counts them, so the index
     * stored under tv_comment_zan_counts is the position in the original list. Reads
     * shortContentItem, so bind must have run first. The rows are rebuilt from scratch on every
     * call, except in the dynamics and follow feeds, which keep the list hidden.
     */
    public void bindCommentList(List commentList, int position) {
        if (StringUtils.notEmpty(commentList) && ShortContentSource.SHORT_CONTENT_DYNAMICS != contentType && ShortContentSource.SHORT_CONTENT_FOLLOW != contentType) {
            linCommentList.setVisibility(View.VISIBLE);
            linCommentList.removeAllViews();
            for (int i = 0; i < commentList.size(); i++) {
                Object object = commentList.get(i);
                if (object instanceof Comment) {
                    Comment comment = (Comment) object;
                    ShortContentComment shortContentComment = new ShortContentComment(context);
                    shortContentComment.setShortContentFrom(contentType);
                    shortContentComment.setData(comment.userNick, comment.content, comment.statPraise, comment.isPraise(), true, comment.userId);
                    shortContentComment.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The comment text opens the item's comment route, and the praise area carries
                    // the comment, its index and the row position for the listener.
                    shortContentComment.findViewById(R.id.tv_comment_content).setOnClickListener(clickListener);
                    shortContentComment.findViewById(R.id.tv_comment_content).setTag(R.id.tv_comment_content, shortContentItem.commentRoute);
                    shortContentComment.findViewById(R.id.rela_praise).setOnClickListener(clickListener);
                    shortContentComment.findViewById(R.id.rela_praise).setTag(R.id.short_content_comment, comment);
                    shortContentComment.findViewById(R.id.rela_praise).setTag(R.id.tv_comment_zan_counts, i);
                    shortContentComment.findViewById(R.id.rela_praise).setTag(R.id.short_content_view, position);
                    linCommentList.addView(shortContentComment);
                }
            }

        } else {
            linCommentList.setVisibility(View.GONE);
        }
    }


    /**
     * @param praiseStat 点赞数目
     */
    public void bindPraiseView(int hasPraise, int praiseStat) {
        if (shortContentItem != null) {
            shortContentItem.hasPraise = hasPraise;
            shortContentItem.praiseStat = praiseStat;
        }
        tvZanCounts.setText(getStatPraiseInfo(praiseStat));
        tvZanCounts.setActivated(ResourceUtils.hasBoolean(hasPraise));
        ivZan.setActivated(ResourceUtils.hasBoolean(hasPraise));
    }

    /**
     * 根据点赞数目显示：0 显示点赞文案，超过999显示999+
     */
    public String getStatPraiseInfo(int praiseStat) {
        if (praiseStat > 0) {
            if (praiseStat <= 999) {
                return "" + praiseStat;
            } else {
                return "999+";
            }
        }
        return ResourceUtils.getString(R.string.video_list_praise);
    }

    /**
     * The button is hidden when the signed-in user id equals the author id as text; this runs
     * after the feed branch in bind, so it decides the button's final visibility in every feed.
     */
    public void bindFollowView(ShortContentItemList data) {
        if (TextUtils.equals(UserManager.getInstance().getUserId(), "" + data.authorId)) {
            tvFollowBtn.setVisibility(View.GONE);
        } else {
            tvFollowBtn.setVisibility(View.VISIBLE);
        }
        // A followed author shows the follow_activated text with no background; otherwise the blue
        // follow icon is the background and the text is empty.
        tvFollowBtn.setActivated(ResourceUtils.hasBoolean(data.authorHasFollow));
        if (tvFollowBtn.isActivated()) {
            tvFollowBtn.setBackground(null);
            tvFollowBtn.setText(ResourceUtils.getString(R.string.follow_activated));
        } else {
            tvFollowBtn.setBackground(ResourceUtils.getDrawable(context, R.drawable.ic_follow_blue_18));
            tvFollowBtn.setText("");
        }
    }


    /**
     * @param commentStat 评论数目
     */
    public String getStatCommentInfo(int commentStat) {
        if (commentStat > 0) {
            if (commentStat <= 999) {
                return "" + commentStat;
            } else {
                return "999+";
            }
        }
        return ResourceUtils.getString(R.string.video_list_comment);
    }


    /**
     * An empty or null list returns without touching the grid; the URL list is built once and
     * shared by every tap on this row.
     */
    private void bindNineImages(List<ImageItemlist> imageItemlist, long widgetId) {
        if (StringUtils.isEmpty(imageItemlist)) return;
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < imageItemlist.size(); i++) {
            urls.add(imageItemlist.get(i).url);
        }
        // The grid is always told the list feed, whatever feed this holder serves.
        nineImageLayout.setShortFrom(ShortContentSource.SHORT_CONTENT_LIST);
        nineImageLayout.setAdapter(new ImageItemAdapter() {
            @Override
            public int getItemCount() {
                // The adapter reads the list captured here, not the holder's current item, so a
                // rebind replaces the adapter.
                return imageItemlist != null ? imageItemlist.size() : 0;
            }

            @Override
            public void bindView(View convertView, int position) {
                ImageView ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
                TextView tvLabel = (TextView) convertView.findViewById(R.id.tv_img_label);
                if (StringUtils.notEmpty(imageItemlist.get(position).label)) {
                    tvLabel.setVisibility(View.VISIBLE);
                    tvLabel.setText(imageItemlist.get(position).label);
                } else {
                    tvLabel.setVisibility(View.GONE);
                }
            }

            @Override
            public List<ImageItemlist> getImageItemList() {
                return imageItemlist;
            }

            @Override
            public void OnItemClick(int position, View view) {
                // Fast repeat taps are ignored so the viewer is not opened twice.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }

                String mediaSourceEnumCanonicalName = "";
                // These source names differ from the ones set on the content text view for the
                // same feeds.
                switch (contentType) {
                    case SHORT_CONTENT_LIST://快讯列表
                        mediaSourceEnumCanonicalName = "short_content_feed";
                        break;
                    case SHORT_CONTENT_DYNAMICS://动态
                        mediaSourceEnumCanonicalName = "writer";
                        break;
                    case SHORT_CONTENT_FOLLOW://首页 关注
                        mediaSourceEnumCanonicalName = "follow_feed";
                        break;
                }

                MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean()
                        .setMedia_source(mediaSourceEnumCanonicalName).setMedia_type("short_content")
                        .setMedia_event_value("short_content_picture").setMedia_content_id(widgetId + "");

                // The viewer gets every image URL and starts at the tapped index.
                context.startActivity(ImageShowActivity.newInstance(context, urls, position, mediaEventBuilder));
            }

            @Override
            public int[] getItemImgSize(int position) {
                // Returns the stored width and height of the image, or null when the entry is
                // null.
                if (imageItemlist != null) {
                    ImageItemlist imageItem = imageItemlist.get(position);
                    if (imageItem != null) {
                        int[] imgSize = new int[2];
                        imgSize[0] = imageItem.width;
                        imgSize[1] = imageItem.height;
                        return imgSize;
                    }
                }
                return null;
            }
        });
    }

    /**
     * @param commentStat 评论数目
     */
    public void updateCommentStat(int commentStat) {
        if (shortContentItem != null && tvCommentCounts != null) {
            shortContentItem.commentStat = commentStat;
            tvCommentCounts.setText(getStatCommentInfo(shortContentItem.commentStat));
        }
    }

    /**
     * 绑定评论数据
     */
    public void bindCommentStat(ShortContentItemList data) {
        if (data != null && tvCommentCounts != null) tvCommentCounts.setText(getStatCommentInfo(data.commentStat));
    }
}
