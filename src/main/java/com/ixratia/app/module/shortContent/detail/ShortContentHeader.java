/*
 * Builds and updates the header shown above a short content detail: author row, selectable text, a
 * nine-image grid, an optional link card, a circle entry, a vote card, and praise and share
 * buttons. getShortContentHeader must run first, because it inflates the layout and finds every
 * view. After that, setData binds a ShortContentDetailBean, setRecomData and updateFollowBtnStatus
 * set the follow icon, and setVoteData shows or hides the vote. Clicks go to a single outside
 * listener given to setOnclickListener; it can read the ids and routes that setData stores as view
 * tags. The scroll, font size, GIF and day/night methods let the host adjust the header later
 * without rebinding it.
 */
package com.ixratia.app.module.shortContent.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.shortContent.ImageItemlist;
import com.ixratia.app.entity.shortContent.ShortContentDetailBean;
import com.ixratia.app.entity.shortContent.ShortContentLinkInfo;
import com.ixratia.app.entity.shortContent.ShortContentRecomBean;
import com.ixratia.app.module.shortContent.ShortContentSource;
import com.ixratia.app.module.shortContent.customView.ImageItemAdapter;
import com.ixratia.app.module.shortContent.customView.NineImageLayout;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.ui.widget.ContentWithTagOrKeywordTextView;
import com.ixratia.app.ui.widget.ViewExtKt;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.LongPressCopyUtil;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ShareAppChecker;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.xiaoguang.selecttext.SelectTextHelper;

import java.util.ArrayList;
import java.util.List;

public class ShortContentHeader {

    private ImageView               avatar;
    private NineImageLayout         imageLayout;
    private ContentWithTagOrKeywordTextView contentText;
    private TextView              authorName;
    private TextView              timeText;
    private ImageView               followIcon;
    private LinearLayout         ringLayout;
    private TextView              ringText;
    private ImageView               praiseIcon;
    private TextView                praiseText;
    private ImageView               shareWxIcon;
    private ImageView               sharePyqIcon;
    private ImageView               sharePosterIcon;
    private ConstraintLayout authorLayout;
    private ImageView               linkImage;
    private TextView                linkTitleText;
    private TextView                linkAuthorText;
    /**
     * Replaced on every setData; scroll and reset calls always go to the latest one.
     */
    private SelectTextHelper        selectTextHelper;
    private ConstraintLayout        linkLayout, linkContentLayout;
    private ImageView               headerBg;
    private Context                 context;
    private View                    rootView;
    private TextView                companyText;
    private LinearLayout            circlesLayout;
    private TextView                circleTitle;
    private TextView                jiajingText;
    private AuthenticationTag       userTypeFlag;
    private BlurIconLayout          playBlurLayout;

    /**
     * Last bound data, kept so dayNightChange can reload the avatar. It is null until setData
     * runs.
     */
    private ShortContentDetailBean detailBean;
    private ShortContentVotePlugView.VoteCardCallback voteListener;
    private ShortContentVotePlugView votePlugView;

    /**
     * True when the signed-in user wrote the content; in that case the follow icon is hidden.
     */
    private boolean isOwnContent;

    /**
     * The context stored here is replaced by the one passed to getShortContentHeader.
     */
    public ShortContentHeader(Context context) {
        this.context = context;
    }

    public View getShortContentHeader(Context context, ViewGroup parent) {
        this.context = context;
        // Not attached to parent; the caller must add the returned view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_short_content_detail_header, parent, false);
        contentText = rootView.findViewById(R.id.ctv_short_content);
        jiajingText = rootView.findViewById(R.id.tv_jiajing);
        imageLayout = rootView.findViewById(R.id.nine_image_layout);
        votePlugView = rootView.findViewById(R.id.found_vote);
        avatar = rootView.findViewById(R.id.ic_avatar);
        timeText = rootView.findViewById(R.id.tv_time);
        authorName = rootView.findViewById(R.id.tv_author_name);
        followIcon = rootView.findViewById(R.id.short_content_header_follow_iv);
        praiseIcon = rootView.findViewById(R.id.iv_praise);
        praiseText = rootView.findViewById(R.id.tv_praise);

        shareWxIcon = rootView.findViewById(R.id.iv_share_wx);
        sharePyqIcon = rootView.findViewById(R.id.iv_share_pyq);
        sharePosterIcon = rootView.findViewById(R.id.iv_share_poster);
        authorLayout = rootView.findViewById(R.id.cons_author);

        linkLayout = rootView.findViewById(R.id.short_content_detail_header_link_cl);
        linkContentLayout = rootView.findViewById(R.id.short_content_detail_header_link_content_cl);
        linkImage = rootView.findViewById(R.id.short_content_detail_header_link_iv);
        playBlurLayout = rootView.findViewById(R.id.short_content_detail_header_link_play_blur_layout);
        linkTitleText = rootView.findViewById(R.id.short_content_detail_header_link_tv);
        linkAuthorText = rootView.findViewById(R.id.short_content_detail_header_link_author_iv);
        ringLayout = rootView.findViewById(R.id.short_content_detail_header_link_circle_ll);
        ringText = rootView.findViewById(R.id.short_content_detail_header_link_circle_tv);
        companyText = rootView.findViewById(R.id.tv_company);
        circlesLayout = rootView.findViewById(R.id.lin_circles);
        circleTitle = rootView.findViewById(R.id.tv_circle_title);
        userTypeFlag = rootView.findViewById(R.id.iv_user_type_flag);
        headerBg = rootView.findViewById(R.id.short_content_header_bg_iv);
        headerBg.setImageResource(DarkModeUtils.isAppDarkMode() ? R.drawable.bg_dynamic_header_dark : R.drawable.bg_short_content_header);

        // Share icons are activated only when WeChat is installed. This is checked once here, not
        // on later binds.
        updateShareButtons();
        votePlugView.setBackground(DarkModeUtils.isAppDarkMode() ? R.color.C_3C3C3C : R.color.C_F4F6FC);
        // The vote card and image grid start hidden until setVoteData or setData shows them.
        votePlugView.setVisibility(View.GONE);
        imageLayout.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * Does nothing if the header has not been inflated yet.
     */
    public void setVoteJoinNum(int joinNum) {
        if (votePlugView != null) {
            votePlugView.setVoteJoinNum(joinNum);
        }
    }

    /**
     * Null info hides the vote card. Otherwise the card is shown and bound with the detail-page
     * source and the given callback.
     */
    public void setVoteData(VoteLocalInfo voteCardInfo, ShortContentVotePlugView.VoteCardCallback callback) {
        if (voteCardInfo != null) {
            votePlugView.setVisibility(View.VISIBLE);
            votePlugView.bindData(context, voteCardInfo, ShortContentSource.SHORT_CONTENT_DETAIL, callback);
        } else {
            votePlugView.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards host scrolling to the current selection helper; does nothing before setData.
     */
    public void onScroll() {
        if (selectTextHelper != null) {
            selectTextHelper.onScroll();
        }
    }

    /**
     * Debounces the selection reset. Any pending reset is removed before posting, so repeated
     * calls restart the delay. E.g. postReset(300) at 0 ms and again at 100 ms resets once, at 400
     * ms.
     */
    public void postReset(int delayMillis) {
        if (contentText != null) {
            contentText.removeCallbacks(resetRunnable);
            contentText.postDelayed(resetRunnable, delayMillis);
        }
    }

    /**
     * Used from the selection listener's onScrolling, so a queued reset does not clear the
     * selection while it scrolls.
     */
    private void cancelReset() {
        if (contentText != null) {
            contentText.removeCallbacks(resetRunnable);
        }
    }

    /**
     * Held as one final instance so that removeCallbacks matches the Runnable posted earlier.
     */
    private final Runnable resetRunnable = () -> resetSelectText();

    private void resetSelectText() {
        if (selectTextHelper != null) {
            selectTextHelper.reset();
        }
    }

    /**
     * Needs getShortContentHeader to have run first, since every view touched here is found there.
     * It may be called again: it rebinds every section and creates a fresh selection helper.
     */
    public void setData(final ShortContentDetailBean data) {
        detailBean = data;
        // Choice content shows the jiajing label and prefixes the text with five spaces drawn in
        // transparent color, so the first line leaves room for the label. Otherwise the label is
        // hidden and the text is set as is.
        if (data.choice != null && ResourceUtils.hasBoolean(data.choice)) {
            jiajingText.setVisibility(View.VISIBLE);
            contentText.setText(ResourceUtils.getFirstLineIndentForText(data.widgetContent, "     ", ResourceUtils.getColor(R.color.transparent)));
        } else {
            jiajingText.setVisibility(View.GONE);
            contentText.setText(data.widgetContent);
        }

        contentText.setMediaSource("short_content");
        contentText.setSourceName("");
        // A new copy utility is made for each bind. The text the user selects is stored on it as a
        // string.
        LongPressCopyUtil copyUtil = new LongPressCopyUtil();
        selectTextHelper = copyUtil.longPressSelectCopy(contentText, new LongPressCopyUtil.OnSelectListenerImpl() {
            @Override
            public void onTextSelected(CharSequence content) {
                if (content != null) {
                    copyUtil.selectedText = content.toString();
                }
            }

            @Override
            public void onScrolling() {
                cancelReset();
            }
        });
        // A missing or empty image list hides the grid instead of binding it.
        if (StringUtils.notEmpty(data.widgetImageList)) {
            imageLayout.setVisibility(View.VISIBLE);
            setImages(data.widgetImageList, data.widgetId);
        } else {
            imageLayout.setVisibility(View.GONE);
        }

        if (data.link != null) {
            ShortContentLinkInfo linkInfo = data.link;
            linkLayout.setVisibility(View.VISIBLE);
            // The link url and content id are stored as tags for the shared click listener to
            // read.
            linkLayout.setTag(R.id.lin_link, data.link.linkUrl);
            linkLayout.setTag(R.id.item_id, data.widgetId);

            // Loaded with a placeholder only when an image url is present.
            if (StringUtils.notEmpty(linkInfo.linkImg)) {
                GlideHelper.with(linkImage)
                        .load(linkInfo.linkImg)
                        .transform(new CenterCrop())
                        .placeholder(R.drawable.icon_link_placeholder)
                        .into(linkImage);
            }

            // 布局完成后才能取到宽度
            linkTitleText.post(new Runnable() {
                @Override
                public void run() {
                    linkTitleText.setText(ViewExtKt.toNonBreakingString(linkTitleText, linkInfo.getRealTitle(), linkTitleText.getWidth()));
                }
            });

            // Without an author the author line is hidden and the title takes a different text
            // color.
            if (TextUtils.isEmpty(linkInfo.linkAuthor)) {
                linkAuthorText.setVisibility(View.GONE);
                linkTitleText.setTextColor(ResourceUtils.getColor(context, R.color.C_80111111_80FFFFFF));
            } else {
                linkAuthorText.setVisibility(View.VISIBLE);
                linkAuthorText.setText(linkInfo.linkAuthor);
                linkTitleText.setTextColor(ResourceUtils.getColor(context, R.color.C_60111111_60FFFFFF));
            }

            // The play overlay is hidden first, so a previous bind of a media link does not leave
            // it visible.
            playBlurLayout.setVisibility(View.GONE);
            // Audio, video and live links load the image again into a custom target. This lets the
            // blur layout blur linkImage once the drawable is ready, and redraw.
            if (linkInfo.isAudioVideoLiveLinkType()) {
                playBlurLayout.setVisibility(View.VISIBLE);
                GlideHelper.with(linkImage)
                        .load(linkInfo.linkImg)
                        .transform(new CenterCrop())
                        .into(new DrawableImageViewTarget(linkImage) {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                super.onResourceReady(resource, transition);
                                if (playBlurLayout != null) {
                                    playBlurLayout.setBlurredView(linkImage);
                                    playBlurLayout.invalidate();
                                }
                            }
                        });
            }

            // A ring name, or else an author, gives 12 dp padding on every side. With neither,
            // only the right side keeps 12 dp.
            ringLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(linkInfo.ringName)) {
                ringLayout.setVisibility(View.VISIBLE);
                linkContentLayout.setPadding(ResourceUtils.dp(12), ResourceUtils.dp(12), ResourceUtils.dp(12), ResourceUtils.dp(12));
                ringText.setText(linkInfo.ringName);
            } else if (!TextUtils.isEmpty(linkInfo.linkAuthor)) {
                linkContentLayout.setPadding(ResourceUtils.dp(12), ResourceUtils.dp(12), ResourceUtils.dp(12), ResourceUtils.dp(12));
            } else {
                linkContentLayout.setPadding(0, 0, ResourceUtils.dp(12), 0);
            }
        } else {
            linkLayout.setVisibility(View.GONE);
        }

        // The circle route and content id are stored as tags for the click listener.
        if (data.momentsRing != null) {
            circlesLayout.setVisibility(View.VISIBLE);
            circleTitle.setText(data.momentsRing.itemName);
            circlesLayout.setTag(R.id.lin_circles, data.momentsRing.route);
            circlesLayout.setTag(R.id.item_short_content, data.widgetId);
        } else {
            circlesLayout.setVisibility(View.GONE);
        }

        // A non-empty intro is shown after a middle-dot separator; otherwise the text is cleared.
        companyText.setText(StringUtils.notEmpty(data.authorIntro) ? " · " + data.authorIntro : "");

        ImageLoader.instance().disImageCircle(context, data.authorFace, avatar);
        authorName.setText(data.author);
        timeText.setText(TimeFormatUtils.toYyyyMMddhhmm(data.publishTime));

        // authorId is concatenated into a string so it can be compared with the signed-in user's
        // id text.
        isOwnContent = TextUtils.equals(UserManager.getInstance().getUserId(), data.authorId + "");
        if (isOwnContent) {
            followIcon.setVisibility(View.GONE);
        } else {
            followIcon.setVisibility(View.VISIBLE);
        }

        // Ids and the route are stored as tags for the follow, author and praise click handling.
        followIcon.setTag(R.id.author_id, data.authorId);
        authorLayout.setTag(R.id.rl_author, data.authorRoute + "");
        authorLayout.setTag(R.id.rl_author_id, data.authorId);
        praiseIcon.setTag(R.id.praise_icon, data.widgetId);

        userTypeFlag.setIdentity(data.userType);
    }

    public void voteResultCallback(List<VoteCardInfo> data) {
        votePlugView.voteResultCallback(data);
    }

    /**
     * Copies the urls once so the image viewer gets a plain string list. The adapter keeps reading
     * the original list for labels and sizes.
     */
    private void setImages(List<ImageItemlist> imageItemlist, long shortConentId) {
        ArrayList<String> imgUrlList = new ArrayList<>();
        for (int i = 0; i < imageItemlist.size(); i++) {
            imgUrlList.add(imageItemlist.get(i).url);
        }
        
        imageLayout.setShortFrom(ShortContentSource.SHORT_CONTENT_DETAIL);
        imageLayout.setAdapter(new ImageItemAdapter() {
            @Override
            public int getItemCount() {
                return imageItemlist.size();
            }

            @Override
            public void bindView(View view, int position) {
                ImageView ivImg = view.findViewById(R.id.iv_img);
                TextView ivLabel = view.findViewById(R.id.tv_img_label);
                // A label shows only when this item has one and the list holds at least two
                // images. E.g. a single labelled image shows no label.
                if (StringUtils.notEmpty(imageItemlist.get(position).label) && imageItemlist.size() > 0 && imageItemlist.size() != 1) {
                    ivLabel.setVisibility(View.VISIBLE);
                    ivLabel.setText(imageItemlist.get(position).label);
                } else {
                    ivLabel.setVisibility(View.GONE);
                }
            }

            @Override
            public void OnItemClick(int position, View view) {
                // Fast-click guard keyed by this class name, so rapid taps on any image open the
                // viewer only once.
                if (ClickUtils.isFastDoubleClick(ShortContentHeader.class.getName())) {
                    return;
                }
                MediaEventBuilder builder = MediaEventBuilder.ofBean()
                        .setMedia_source("short_content")
                        .setMedia_type("short_content")
                        .setMedia_event_value("short_content_picture")
                        .setMedia_content_id(shortConentId + "");
                // The viewer opens at the tapped position with all urls, plus an analytics builder
                // carrying the content id.
                context.startActivity(ImageShowActivity.newInstance(context, imgUrlList, position, builder));
            }

            @Override
            public int[] getItemImgSize(int position) {
                // Returns the item's width and height, or null when the list or item is missing.
                if (imageItemlist != null) {
                    ImageItemlist imageItemlistItem = imageItemlist.get(position);
                    if (imageItemlistItem != null) {
                        return new int[]{imageItemlistItem.width, imageItemlistItem.height};
                    }
                }
                return null;
            }

            @Override
            public List<ImageItemlist> getImageItemList() {
                return imageItemlist;
            }
        });

        // Starts GIFs 600 ms after binding, and only if the grid is still visible at that moment.
        ResourceUtils.postDelayed(() -> startGifIfVisible(), 600);
    }

    private void startGifIfVisible() {
        if (imageLayout != null && imageLayout.getVisibility() == View.VISIBLE) {
            imageLayout.startGifImages();
        }
    }

    /*
    更新 关注状态。
     */
    public void setRecomData(ShortContentRecomBean shortContentRecomBean, final FollowClickListener listener) {
        // Only hasFollow is read from the recommendation. The activated state, icon and
        // is_followed tag are kept in step, as in updateFollowBtnStatus.
        followIcon.setActivated(ResourceUtils.hasBoolean(shortContentRecomBean.hasFollow));
        if (followIcon.isActivated()) {
            followIcon.setImageResource(R.drawable.ic_followed_black_18);
        } else {
            followIcon.setImageResource(R.drawable.ic_follow_black_18);
        }
        followIcon.setTag(R.id.is_followed, ResourceUtils.hasBoolean(shortContentRecomBean.hasFollow));
        // Replaces any follow click listener set by an earlier call.
        followIcon.setOnClickListener(v -> onFollowClicked(listener, v));
    }

    /**
     * The listener receives the follow icon itself; the click is then reported to the Sensors
     * analytics helper.
     */
    private void onFollowClicked(FollowClickListener listener, View v) {
        if (listener != null) {
            listener.onFollowClick(followIcon);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Applies the same three updates as setRecomData, from a plain flag.
     */
    public void updateFollowBtnStatus(boolean hasFollow) {
        followIcon.setActivated(hasFollow);
        if (followIcon.isActivated()) {
            followIcon.setImageResource(R.drawable.ic_followed_black_18);
        } else {
            followIcon.setImageResource(R.drawable.ic_follow_black_18);
        }
        followIcon.setTag(R.id.is_followed, hasFollow);
    }

    /**
     * One listener serves all seven clickable views. It must tell them apart by view and read the
     * tags that setData sets.
     */
    public void setOnclickListener(View.OnClickListener onClickListener) {
        praiseIcon.setOnClickListener(onClickListener);
        shareWxIcon.setOnClickListener(onClickListener);
        sharePyqIcon.setOnClickListener(onClickListener);
        sharePosterIcon.setOnClickListener(onClickListener);
        authorLayout.setOnClickListener(onClickListener);
        linkLayout.setOnClickListener(onClickListener);
        circlesLayout.setOnClickListener(onClickListener);
    }

    /**
     * Guarded on praiseText only. It switches icon and text activation together and picks the
     * praised or unpraised label.
     */
    public void setPraiseViewStatus(boolean isPraised) {
        if (praiseText != null) {
            praiseIcon.setActivated(isPraised);
            praiseText.setActivated(isPraised);
            praiseText.setText(isPraised ? ResourceUtils.getString(R.string.short_content_praised) : ResourceUtils.getString(R.string.short_content_praise));
        }
    }

    /**
     * Activation only changes the icons' look; click handling is left as it is.
     */
    private void updateShareButtons() {
        if (!ShareAppChecker.isWXAppInstalled()) {
            shareWxIcon.setActivated(false);
            sharePyqIcon.setActivated(false);
        } else {
            shareWxIcon.setActivated(true);
            sharePyqIcon.setActivated(true);
        }
    }

    public void hideFollowBtn() {
        if (followIcon != null) {
            followIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The size is in sp, the unit TextView.setTextSize uses by default.
     */
    public void setTextContentFontSize(int fontSize) {
        if (contentText != null) {
            contentText.setTextSize(fontSize);
        }
    }

    public void setJiajingTextFontSize(int fontSize) {
        if (jiajingText != null) {
            jiajingText.setTextSize(fontSize);
        }
    }

    /**
     * Null-safe before inflation, like stopPlayGifImages below.
     */
    public void startPlayGifImages() {
        if (imageLayout != null) {
            imageLayout.startGifImages();
        }
    }

    public void stopPlayGifImages() {
        if (imageLayout != null) {
            imageLayout.stopGifImages();
        }
    }

    /**
     * Does nothing until setData has run. It reloads the avatar and swaps the header background
     * and vote card color for the current mode.
     */
    public void dayNightChange() {
        if (detailBean == null || context == null) {
            return;
        }
        ImageLoader.instance().disImageCircle(context, detailBean.authorFace, avatar);
        headerBg.setImageResource(DarkModeUtils.isAppDarkMode() ? R.drawable.bg_dynamic_header_dark : R.drawable.bg_short_content_header);
        votePlugView.setBackground(DarkModeUtils.isAppDarkMode() ? R.color.C_3C3C3C : R.color.C_F4F6FC);
        votePlugView.postInvalidate();
    }

    /**
     * Receives the follow icon, whose tags carry the author id and the current follow state.
     */
    public interface FollowClickListener {
        void onFollowClick(View view);
    }

}
