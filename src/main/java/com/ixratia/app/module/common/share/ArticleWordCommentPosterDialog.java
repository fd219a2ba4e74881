/*
 * Shows a full-screen poster dialog that renders a quoted passage, a single comment, or a comment
 * with its reply, together with today's date, the article title and a QR code, and lets the user
 * share the poster as an image or save it. newInstance packs every input into the fragment
 * arguments, and initView reads them back, picks a layout branch by shareType and fills the views.
 * Each channel click in onClick captures the poster scroll view as a bitmap and hands it to a
 * channel sharer, which reports back through onShare. onClick also records share counts and, for
 * comment posters, analytics events.
 */
package com.ixratia.app.module.common.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.ShareChannelsBean;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.channel.ShareDing;
import com.ixratia.app.module.common.share.channel.ShareFeiShu;
import com.ixratia.app.module.common.share.channel.ShareQQ;
import com.ixratia.app.module.common.share.channel.ShareSystem;
import com.ixratia.app.module.common.share.channel.ShareWB;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.ixratia.app.module.common.share.factory.BitmapUtils;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.ixratia.app.widget.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;

/**
 * Keeps shareType, shareFrom and itemId as fields because onClick still needs them after initView
 * has read the arguments.
 */
public class ArticleWordCommentPosterDialog extends BaseDialogFragment
        implements View.OnClickListener, ShareResultListener {
    /**
     * Poster kind read from the arguments: 1 quoted passage, 2 comment, 3 comment with reply. It
     * is -1 when the argument is missing, and then no branch in initView restyles the layout.
     */
    private int shareType;
    private boolean verticalStyleMode;
    /**
     * shareFrom holds the analytics source label mapped from the numeric source code. It stays
     * null for codes outside the mapped set.
     */
    private String shareFrom, itemId;
    /**
     * Argument keys are written by newInstance and read back in initView, so both sides must use
     * the same key.
     */
    private static final String KEY_TEXT_SHARE_TEXT = "key_text_share_text";
    private static final String KEY_TEXT_SHARE_QRCODE_URL = "key_text_share_qrcode_url";
    private static final String KEY_TEXT_SHARE_ITEM_ID = "key_text_share_item_id";
    private static final String KEY_TEXT_SHARE_ARTICLE_TITLE = "key_text_share_article_title";
    private static final String KEY_SHARE_TYPE = "key_share_type";
    private static final String KEY_SHARE_FROM = "key_share_from";
    private static final String KEY_IS_VERTICAL_DIALOG_STYLE_MODE = "key_isVerticalDialogStyleMode";

    private static final String KEY_TEXT_SHARE_COMMENT_REPLY = "key_text_share_comment_reply";
    private static final String KEY_USER_NICK = "key_user_nick";
    private static final String KEY_USER_FACE = "key_user_face";
    private static final String KEY_REPLY_USER_NICK = "key_reply_user_nick";
    private static final String KEY_REPLY_USER_FACE = "key_reply_user_face";
    private TextView dayText;
    private TextView monthText;
    private TextView dateText;
    private TextView wordText;
    private TextView yearText;
    private TextView sourceText;
    private TextView qrDescText;
    private TextView fromText;
    private TextView bottomMonthText;
    private ImageView contentDividerImage;
    private ImageView bottomDecoImage;
    private ImageView qrImage;
    private ImageView wordTagImage;
    private LinearLayout bottomLayout;
    private ScrollView posterScroll;
    private ViewShareChannel shareChannelView;
    private KRProgressDialog loadingDialog;
    private ConstraintLayout contentLayout;
    private ConstraintLayout commentLayout;
    private ImageView commentAvatar;
    private TextView commentNameText;
    private TextView commentContentText;
    private ConstraintLayout replyLayout;
    private ImageView replyOriginAvatar;
    private TextView replyOriginNameText;
    private TextView replyOriginContentText;
    private ImageView replyAvatar;
    private TextView replyNameText;
    private TextView replyContentText;
    private ConstraintLayout innerContentLayout;


    /**
     * Builds a poster without user names or avatars by forwarding to the full overload with empty
     * strings for both nicknames and both avatar URLs. This fits shareType 1, where those views
     * are hidden.
     */
    public static ArticleWordCommentPosterDialog newInstance(String shareText, String qrCodeUrl, String itemId,
                                                             String articleTitle,
                                                             String commentReply,
                                                             int shareType, int shareFrom,
                                                             boolean verticalStyleMode) {
        return newInstance(shareText, qrCodeUrl, itemId, articleTitle, commentReply, shareType, shareFrom,
                verticalStyleMode, "", "", "", "");
    }


    /**
     * Stores every value in the argument Bundle rather than in fields, so the values survive the
     * fragment being recreated. initView reads them back from there.
     */
    public static ArticleWordCommentPosterDialog newInstance(String shareText,
                                                             String qrCodeUrl, String itemId,
                                                             String articleTitle,
                                                             String commentReply,
                                                             int shareType,
                                                             int shareFrom,
                                                             boolean verticalStyleMode,
                                                             String userNick,
                                                             String userFace,
                                                             String replyUserNick,
                                                             String replyUserFace) {
        Bundle args = new Bundle();
        args.putString(KEY_TEXT_SHARE_TEXT, shareText);
        args.putString(KEY_TEXT_SHARE_QRCODE_URL, qrCodeUrl);
        args.putString(KEY_TEXT_SHARE_ITEM_ID, itemId);
        args.putString(KEY_TEXT_SHARE_ARTICLE_TITLE, articleTitle);
        args.putString(KEY_TEXT_SHARE_COMMENT_REPLY, commentReply);
        args.putString(KEY_USER_NICK, userNick);
        args.putString(KEY_USER_FACE, userFace);
        args.putString(KEY_REPLY_USER_NICK, replyUserNick);
        args.putString(KEY_REPLY_USER_FACE, replyUserFace);
        args.putInt(KEY_SHARE_TYPE, shareType);
        args.putInt(KEY_SHARE_FROM, shareFrom);

        args.putBoolean(KEY_IS_VERTICAL_DIALOG_STYLE_MODE, verticalStyleMode);
        ArticleWordCommentPosterDialog dialog = new ArticleWordCommentPosterDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void applyDialogStyle() {
        // Full-screen theme with no title. onActivityCreated also forces the window to match the
        // parent in both directions.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogTheme);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window size is set here, after the dialog has been created, so that both dimensions
        // fill the screen. The attributes are changed only when the dialog has a window.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        posterScroll = contentView.findViewById(R.id.article_comment_poster_sl);
        commentLayout = contentView.findViewById(R.id.article_comment_poster_comment_cl);
        commentAvatar = contentView.findViewById(R.id.article_comment_poster_comment_avatar_iv);
        commentNameText = contentView.findViewById(R.id.article_comment_poster_comment_name_tv);
        commentContentText = contentView.findViewById(R.id.article_comment_poster_comment_content_tv);
        replyLayout = contentView.findViewById(R.id.article_comment_poster_reply_cl);
        replyOriginAvatar = contentView.findViewById(R.id.article_comment_poster_reply_origin_avatar_iv);
        replyOriginNameText = contentView.findViewById(R.id.article_comment_poster_reply_origin_name_tv);
        replyOriginContentText = contentView.findViewById(R.id.article_comment_poster_reply_origin_content_tv);
        replyAvatar = contentView.findViewById(R.id.article_comment_poster_reply_avatar_iv);
        replyNameText = contentView.findViewById(R.id.article_comment_poster_reply_name_tv);
        replyContentText = contentView.findViewById(R.id.article_comment_poster_reply_content_tv);
        contentLayout = contentView.findViewById(R.id.article_comment_poster_content_cl);
        bottomDecoImage = contentView.findViewById(R.id.article_comment_poster_bottom_deco_iv);
        wordText = contentView.findViewById(R.id.article_comment_poster_word_tv);
        contentDividerImage = contentView.findViewById(R.id.article_comment_poster_content_divider_iv);
        qrImage = contentView.findViewById(R.id.article_comment_poster_qr_iv);
        sourceText = contentView.findViewById(R.id.article_comment_poster_source_tv);
        wordTagImage = contentView.findViewById(R.id.article_comment_poster_word_tag_iv);
        qrDescText = contentView.findViewById(R.id.article_comment_poster_qr_desc_tv);
        shareChannelView = contentView.findViewById(R.id.view_share_channel);
        bottomLayout = contentView.findViewById(R.id.article_comment_poster_bottom_ll);
        fromText = contentView.findViewById(R.id.article_comment_from_tv);
        innerContentLayout = contentView.findViewById(R.id.article_comment_poster_inner_content_cl);


        // The date block uses the current time when the dialog is built, not any date from the
        // arguments. The day digits use the English typeface.
        dayText = contentView.findViewById(R.id.article_poster_day_tv);
        dayText.setTypeface(FontManager.INSTANCE.getEnTypeface());
        dayText.setText(TimeFormatUtils.getDay());
        monthText = contentView.findViewById(R.id.article_poster_month_tv);
        monthText.setText(TimeFormatUtils.getMonthMMMM());
        dateText = contentView.findViewById(R.id.article_poster_date_tv);
        dateText.setText(TimeFormatUtils.getWeekday());

        yearText = contentView.findViewById(R.id.article_poster_year_tv);
        bottomMonthText = contentView.findViewById(R.id.article_poster_bottom_month_tv);
        yearText.setText(TimeFormatUtils.getYear());
        // The bottom month is shown as the month value followed by a dot.
        bottomMonthText.setText(TimeFormatUtils.getMonth() + ".");

        // Tapping outside the poster dismisses the dialog. The poster scroll view gets its own
        // listener, so taps on it are consumed there and never reach the dismiss listener.
        contentView.setOnClickListener(this::dismissOnClick);
        posterScroll.setOnClickListener(ArticleWordCommentPosterDialog::logPosterClick);

        if (getArguments() != null) {
            // The defaults mark missing arguments: -1 for shareType and -2 for the source code.
            // Neither value matches any branch below.
            shareType = getArguments().getInt(KEY_SHARE_TYPE, -1);
            String shareText = getArguments().getString(KEY_TEXT_SHARE_TEXT);
            String shareQrCode = getArguments().getString(KEY_TEXT_SHARE_QRCODE_URL);
            String commentReply = getArguments().getString(KEY_TEXT_SHARE_COMMENT_REPLY);
            String commentNickName = getArguments().getString(KEY_USER_NICK);
            String commentFaceUrl = getArguments().getString(KEY_USER_FACE);
            String replyNickName = getArguments().getString(KEY_REPLY_USER_NICK);
            String replyFaceUrl = getArguments().getString(KEY_REPLY_USER_FACE);
            itemId = getArguments().getString(KEY_TEXT_SHARE_ITEM_ID);
            String articleTitle = getArguments().getString(KEY_TEXT_SHARE_ARTICLE_TITLE);
            int shareFrom = getArguments().getInt(KEY_SHARE_FROM, -2);

            verticalStyleMode = getArguments().getBoolean(KEY_IS_VERTICAL_DIALOG_STYLE_MODE, false);
            // Only code 60 depends on verticalStyleMode. Any other unmapped code, including the -2
            // default, leaves shareFrom null, and the analytics calls in onClick then receive
            // null.
            if (shareFrom == 10) {
                this.shareFrom = "article";
            } else if (shareFrom == 20) {
                this.shareFrom = "flashnews";
            } else if (shareFrom == 50) {
                this.shareFrom = "audio";
            } else if (shareFrom == 60) {
                this.shareFrom = verticalStyleMode ? "video_portrait" : "video";
            } else if (shareFrom == 30) {
                this.shareFrom = "discussion";
            }

            // Type 1 shows the quoted passage with its tag image and hides both comment blocks. It
            // uses the word-poster colours and decorations.
            if (shareType == 1) {
                wordText.setVisibility(View.VISIBLE);
                wordTagImage.setVisibility(View.VISIBLE);
                commentLayout.setVisibility(View.GONE);
                replyLayout.setVisibility(View.GONE);
                wordText.setText(shareText);
                sourceText.setText(ResourceUtils.getString(R.string.article_text_share_title_tip, articleTitle));
                qrDescText.setText(R.string.article_qrcode_share_tip);
                bottomDecoImage.setImageResource(R.drawable.icon_article_comment_poster_bottom_word_deco);
                contentDividerImage.setImageResource(R.drawable.icon_article_comment_poster_from_word_divider);
                sourceText.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_B89867));
                fromText.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_B89867));
                innerContentLayout.setBackgroundResource(R.color.C_16E5C274);
            }
            else if (shareType == 2) {
                // Type 2 shows one comment: the commenter's avatar and nickname, with shareText as
                // the comment body.
                wordText.setVisibility(View.GONE);
                commentLayout.setVisibility(View.VISIBLE);
                replyLayout.setVisibility(View.GONE);
                wordTagImage.setVisibility(View.GONE);
                ImageLoader.instance().disImageCircle(getContext(), commentFaceUrl, commentAvatar);
                commentNameText.setText(commentNickName);
                commentContentText.setText(shareText);
                sourceText.setText(ResourceUtils.getString(R.string.article_text_share_title_tip, articleTitle));
                qrDescText.setText(R.string.article_qrcode_comment_share_tip);
                bottomDecoImage.setImageResource(R.drawable.icon_article_comment_poster_bottom_deco);
                contentDividerImage.setImageResource(R.drawable.icon_article_comment_poster_from_divider);
                sourceText.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_40111111));
                fromText.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_40111111));
                innerContentLayout.setBackgroundResource(R.color.C_12206CFF);

            } else if (shareType == 3) {
                // Type 3 shows a comment and its reply. shareText and the first user's nickname
                // and avatar fill the original comment, while commentReply and the reply user's
                // nickname and avatar fill the reply. Types 2 and 3 share the same colours and
                // decorations.
                wordText.setVisibility(View.GONE);
                commentLayout.setVisibility(View.GONE);
                replyLayout.setVisibility(View.VISIBLE);
                wordTagImage.setVisibility(View.GONE);
                ImageLoader.instance().disImageCircle(getContext(), commentFaceUrl, replyOriginAvatar);
                ImageLoader.instance().disImageCircle(getContext(), replyFaceUrl, replyAvatar);
                replyOriginNameText.setText(commentNickName);
                replyNameText.setText(replyNickName);
                replyOriginContentText.setText(shareText);
                replyContentText.setText(commentReply);
                sourceText.setText(ResourceUtils.getString(R.string.article_text_share_title_tip, articleTitle));
                qrDescText.setText(R.string.article_qrcode_comment_share_tip);
                bottomDecoImage.setImageResource(R.drawable.icon_article_comment_poster_bottom_deco);
                contentDividerImage.setImageResource(R.drawable.icon_article_comment_poster_from_divider);
                sourceText.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_40111111));
                fromText.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_40111111));
                innerContentLayout.setBackgroundResource(R.color.C_12206CFF);
            }


            // The QR code is drawn only when the adjusted URL is non-empty. Otherwise qrImage
            // keeps whatever the layout defines.
            String qrCodeUrl = getQrCodeUrl(shareType, shareQrCode);
            if (StringUtils.notEmpty(qrCodeUrl)) {
                Bitmap qrImageBitmap = ImageUtils.createQRCode(qrCodeUrl, ResourceUtils.dp(50), ResourceUtils.dp(1));
                qrImage.setImageBitmap(qrImageBitmap);
            }
        }
        // The channel row is always configured with source code 73, whatever shareType or the
        // arguments hold.
        ShareChannelsBean shareChannelsBean = ShareUtils.getShareChannels(new ShareEntity.ShareBuilder().from(73).build());
        shareChannelView.configChannels(shareChannelsBean);
        shareChannelView.setMClickListener(this);
        // Posted so that it runs after the current layout pass, once the views are attached.
        bottomLayout.post(this::applyStatusBarMargin);
    }

    private void dismissOnClick(View view) {
        // dismissAllowingStateLoss lets the tap dismiss the dialog even after the host has saved
        // its state.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private static void logPosterClick(View view) {
        Logger.d("ArticleWordCommentPosterDialog", "click poster");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 适配状态栏
     */
    private void applyStatusBarMargin() {
        // Pushes the poster below the status bar by the status bar's height. The cast requires
        // posterScroll's parent to be a ConstraintLayout, or it throws ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) posterScroll.getLayoutParams();
        layoutParams.topMargin = ResourceUtils.getStatusHeight();
        posterScroll.setLayoutParams(layoutParams);
    }

    /**
     * Returns shareQrCode unchanged except for word posters (type 1), which get a channel query
     * parameter. A URL already holding '?' gets '&channel=underline_share', and one without gets
     * '?channel=underline_share'. Null or empty input is returned as is.
     */
    public String getQrCodeUrl(int shareType, String shareQrCode) {
        String qrCode = shareQrCode;
        if (StringUtils.notEmpty(shareQrCode) && shareType == 1) {
            qrCode += shareQrCode.contains("?") ? "&channel=underline_share" : "?channel=underline_share";
        }
        return qrCode;
    }

    @Override
    public void onClick(View v) {
        // A rapid second tap is ignored but still reported to the click tracker, as every other
        // exit of this method does.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Share count source code: 37 for word posters, and 44 for comment and reply posters and
        // for a missing type.
        int from;
        if (shareType == 1) {
            from = 37;
        } else {
            from = 44;
        }
        ShareEntity shareEntity = new ShareEntity.ShareBuilder()
                .from(from)
                .id(itemId + "")
                .build();
        switch (v.getId()) {
            case R.id.wechat_friends:
                // Each share channel shows the loading dialog and sends a freshly captured bitmap.
                // The count is recorded right after the share starts, before any result arrives
                // through onShare.
                shareToWeChat(1);
                ShareUtils.addShareNumber(shareEntity, 1);
                // Analytics events are sent only for comment and reply posters, and only for the
                // wechat_friends, wechat_moments, weibo and qq channels and for saving. The
                // feishu, ding and system channels record counts only.
                if (isCommentShareType()) {
                    SensorTracker.trackMediaShareClick("comment", shareFrom, itemId, "wechatfriend");
                }
                break;
            case R.id.wechat_moments:
                shareToWeChat(2);
                ShareUtils.addShareNumber(shareEntity, 2);
                if (isCommentShareType()) {
                    SensorTracker.trackMediaShareClick("comment", shareFrom, itemId, "wechatmoment");
                }
                break;
            case R.id.weibo:
                shareToWeibo();
                ShareUtils.addShareNumber(shareEntity, 3);
                if (isCommentShareType()) {
                    SensorTracker.trackMediaShareClick("comment", shareFrom, itemId, "weibo");
                }
                break;
            case R.id.qq:
                shareToQq();
                ShareUtils.addShareNumber(shareEntity, 4);
                if (isCommentShareType()) {
                    SensorTracker.trackMediaShareClick("comment", shareFrom, itemId, "qqfriend");
                }
                break;
            case R.id.feishu:
                shareToFeiShu();
                ShareUtils.addShareNumber(shareEntity, 18);
                break;
            case R.id.ding:
                shareToDing();
                ShareUtils.addShareNumber(shareEntity, 19);
                break;
            case R.id.system:
                shareToSystem();
                ShareUtils.addShareNumber(shareEntity, 9);
                break;
            case R.id.download_pic:
                // Saving writes the captured poster to a file and then adds that file to the
                // gallery. No loading dialog is shown and no share count is recorded.
                String filePath = BitmapUtils.saveBitmapToSDCard(context, captureScrollBitmap());
                File file = new File(filePath);
                ImageUtils.saveImageToGallery(getContext(), file);
                if (isCommentShareType()) {
                    SensorTracker.trackMediaShareClick("comment", shareFrom, itemId, "comment_barcode");
                }
                break;
            default:
                break;
        }
        // Every path that passes the double-tap check reaches this tracker call exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onShare(int channelType, int state) {
        // Every result, whatever channelType and state hold, just hides the loading dialog;
        // success and failure are handled alike.
        showLoadingDialog(false);
    }

    /**
     * wechatFriends is forwarded to ShareWX as its target: onClick passes 1 for wechat_friends and
     * 2 for wechat_moments.
     */
    private void shareToWeChat(int wechatFriends) {
        showLoadingDialog(true);
        new ShareWX(getContext(), wechatFriends).setListener(this).shareWXImageWithFilePath(captureScrollBitmap());
    }

    private void shareToQq() {
        showLoadingDialog(true);
        new ShareQQ(getContext(), 4).setListener(this).shareQQImageWithBitmap(captureScrollBitmap());
    }

    private void shareToWeibo() {
        showLoadingDialog(true);
        new ShareWB(getContext()).setListener(this).shareWBImage(captureScrollBitmap());
    }

    private void shareToFeiShu() {
        showLoadingDialog(true);
        new ShareFeiShu(getContext()).setListener(this).shareFeiShuImage(captureScrollBitmap());
    }

    private void shareToDing() {
        showLoadingDialog(true);
        new ShareDing(getContext()).setListener(this).shareDingImage(captureScrollBitmap());
    }

    private void shareToSystem() {
        showLoadingDialog(true);
        new ShareSystem(getContext()).setListener(this).shareSystemImage(captureScrollBitmap());
    }

    /**
     * Creates the progress dialog lazily on first use and reuses it afterwards. Even a hide
     * request creates it first if it does not exist yet.
     */
    public void showLoadingDialog(boolean isShow) {
        if (loadingDialog == null) {
            loadingDialog = new KRProgressDialog(getContext());
        }
        if (isShow) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }

    }

    /**
     * Every share and save calls this anew, so the image reflects the poster as it is at click
     * time.
     */
    private Bitmap captureScrollBitmap() {
        return ResourceUtils.getBitmapFromScrollView(posterScroll);
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.dialog_article_word_comment_poster;
    }


    /**
     * 是否是允许的评论类型
     */
    private boolean isCommentShareType() {
        // True only for the comment (2) and reply (3) posters, the only types whose clicks send
        // analytics events.
        return shareType == 2 || shareType == 3;
    }
}
