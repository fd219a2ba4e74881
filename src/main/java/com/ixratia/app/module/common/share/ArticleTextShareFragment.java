/*
 * Renders a shareable card for an underlined excerpt (type 1) or a comment or comment reply (types
 * 2 and 3), then shares a bitmap of that card through chat, social, system or save-to-gallery
 * channels. The static starter packs every input into a Bundle and opens a
 * ContainerToolbarActivity hosting this fragment. initView2 reads the arguments back, chooses
 * which views show, draws the QR code and wires the channel bar. Each share click captures the
 * scroll view as a bitmap and shows a progress dialog that onShare closes; most channels also bump
 * a share counter. shareType and shareSource, set in initView2, decide what onClick counts and
 * logs.
 */
package com.ixratia.app.module.common.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.presenter.BasePresenter;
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
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;

public class ArticleTextShareFragment extends BaseFragment implements View.OnClickListener, ShareResultListener {

    private static final String KEY_TEXT = "key_text_share_text"; //摘录文本or评论文本
    private static final String KEY_QRCODE_URL = "key_text_share_qrcode_url"; //二维码url
    private static final String KEY_ITEM_ID = "key_text_share_item_id";  //文章下划线分享、评论分享
    private static final String KEY_ARTICLE_TITLE = "key_text_share_article_title";  //文章下划线分享、评论分享
    private static final String KEY_SHARE_TYPE = "key_share_type";  //分享类型   下划线分享、文章评论分享/文章评论回复分享
    private static final String KEY_SHARE_FROM = "key_share_from";  //值区分 文章，快讯，讨论，音频，视频，竖视频
    private static final String KEY_VERTICAL_DIALOG_STYLE = "key_isVerticalDialogStyleMode";  //isVerticalDialogStyleMode 竖视频才是true
    private static final String KEY_COMMENT_REPLY = "key_text_share_comment_reply";  //评论回复内容
    /**
     * Nicknames and avatars of the comment author and the replied user; initView2 reads them only
     * for comment shares.
     */
    private static final String KEY_USER_NICK = "key_user_nick";
    private static final String KEY_USER_FACE = "key_user_face";
    private static final String KEY_REPLY_USER_NICK = "key_reply_user_nick";
    private static final String KEY_REPLY_USER_FACE = "key_reply_user_face";

    /**
     * Filled by the generated _ViewBinding class; these fields are null before binding and after
     * unbind.
     */
    @BindView(R.id.tv_article_text_share_content)
    TextView tv_article_text_share_content;
    @BindView(R.id.tv_title_tip)
    TextView tv_title_tip;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.sv_article_text_share_content)
    ScrollView sv_article_text_share_content;

    @BindView(R.id.view_share_channel)
    ViewShareChannel view_share_channel;
    @BindView(R.id.ll_share_comment)
    LinearLayout llShareComment;
    @BindView(R.id.tv_comment_share_content)
    TextView tv_comment_share_content;
    @BindView(R.id.img_sentence)
    ImageView imgSentence;
    @BindView(R.id.img_comment)
    ImageView imgComment;
    @BindView(R.id.cl_bottom)
    LinearLayout clBottom;
    @BindView(R.id.tv_comment_reply_content)
    TextView tvCommentReplyContent;
    @BindView(R.id.ll_comment_reply)
    LinearLayout llCommentReply;
    @BindView(R.id.tv_qr_code_describe)
    TextView tvQrCodeDescribe;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.iv_avatar_reply)
    ImageView iv_avatar_reply;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name_reply)
    TextView tv_name_reply;

    private int shareType;//分享类型  1 下划线分享  2 文章评论分享 3 文章评论回复分享
    /**
     * Created lazily by showLoadingDialog and then reused for every share.
     */
    private KRProgressDialog progressDialog;
    private String itemId; // 下划线分享、评论分享（文章 or 评论id）
    /**
     * Analytics source label derived from the share-from code in initView2; it stays null for
     * codes other than 10, 20, 30, 50 and 60.
     */
    private String shareSource;
    private boolean verticalDialogStyle;//竖视频评论isVerticalDialogStyleMode  true


    /**
     * Overload that passes empty strings for both users' nicknames and avatars.
     */
    public static void startArticleTextShareActivity(Context context, String text, String qrcodeUrl, String itemId, String articleTitle,
            String commentReply, int shareType, int shareFrom, boolean isVerticalDialogStyleMode) {
        startArticleTextShareActivity(context, text, qrcodeUrl, itemId, articleTitle, commentReply, shareType, shareFrom,
                isVerticalDialogStyleMode, "", "", "", "");
    }

    /**
     * Stores every argument under the KEY_ constants and starts the container activity with a
     * title chosen by share type. For a shareType other than 1, 2 or 3, nothing is started.
     */
    public static void startArticleTextShareActivity(Context context, String text, String qrcodeUrl, String itemId, String articleTitle,
            String commentReply, int shareType, int shareFrom, boolean isVerticalDialogStyleMode, String userNick,
            String userFace, String replyUserNick, String replyUserFace) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TEXT, text);
        bundle.putString(KEY_QRCODE_URL, qrcodeUrl);
        bundle.putString(KEY_ITEM_ID, itemId);
        bundle.putString(KEY_ARTICLE_TITLE, articleTitle);
        bundle.putString(KEY_COMMENT_REPLY, commentReply);
        bundle.putString(KEY_USER_NICK, userNick);
        bundle.putString(KEY_USER_FACE, userFace);
        bundle.putString(KEY_REPLY_USER_NICK, replyUserNick);
        bundle.putString(KEY_REPLY_USER_FACE, replyUserFace);
        bundle.putInt(KEY_SHARE_TYPE, shareType);
        bundle.putInt(KEY_SHARE_FROM, shareFrom);
        bundle.putBoolean(KEY_VERTICAL_DIALOG_STYLE, isVerticalDialogStyleMode);
        if (shareType == 1) {
            context.startActivity(ContainerToolbarActivity.newInstance(context, ResourceUtils.getString(R.string.article_text_share),
                    ArticleTextShareFragment.class.getName(), bundle));
        } else if (shareType == 2 || shareType == 3) {
            context.startActivity(ContainerToolbarActivity.newInstance(context, ResourceUtils.getString(R.string.article_comment_share),
                    ArticleTextShareFragment.class.getName(), bundle));
        }
    }

    public String getQrCodeUrl(int shareType, String qrCodeUrl) {
        if (!StringUtils.notEmpty(qrCodeUrl)) {//url为空
            return qrCodeUrl;
        }
        if (shareType != 1) {//只有下划线上的二维码加统计渠道
            return qrCodeUrl;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(qrCodeUrl);
        // Only underline shares with a non-empty URL get the channel parameter; empty or null URLs
        // and every other type come back unchanged. Example: "page" becomes
        // "page?channel=underline_share", and "page?id=5" becomes
        // "page?id=5&channel=underline_share".
        if (qrCodeUrl.contains("?")) {
            sb.append("&channel=underline_share");
        } else {
            sb.append("?channel=underline_share");
        }
        return sb.toString();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_article_text_share;
    }

    /**
     * No presenter; all of this screen's work happens in the fragment itself.
     */
    @Override
    public BasePresenter providePresenter() {
        return null;
    }

    /**
     * Without arguments the card stays blank, but the channel bar below is still configured.
     */
    @Override
    protected void initView2() {
        if (getArguments() != null) {
            //背景图、二维码设置圆角
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ResourceUtils.setRoundRectShape(sv_article_text_share_content, ResourceUtils.dp(8));
                ResourceUtils.setRoundRectShape(iv_qrcode, ResourceUtils.dp(1));
            }

            // With the -1 default, none of the three layouts is filled, yet the QR code below is
            // still drawn if a URL is present.
            shareType = getArguments().getInt(KEY_SHARE_TYPE, -1);
            String text = getArguments().getString(KEY_TEXT);
            String qrcodeUrl = getArguments().getString(KEY_QRCODE_URL);
            String commentReply = getArguments().getString(KEY_COMMENT_REPLY);
            String userNick = getArguments().getString(KEY_USER_NICK);
            String userFace = getArguments().getString(KEY_USER_FACE);
            String replyUserNick = getArguments().getString(KEY_REPLY_USER_NICK);
            String replyUserFace = getArguments().getString(KEY_REPLY_USER_FACE);
            itemId = getArguments().getString(KEY_ITEM_ID);
            // Titles longer than 30 characters are cut to their first 30 plus "...", so a
            // 42-character title becomes 33 characters.
            String articleTitle = getArguments().getString(KEY_ARTICLE_TITLE);
            if (articleTitle.length() > 30) {
                articleTitle = articleTitle.substring(0, 30) + "...";
            }

            // Code 60 splits by vertical style into portrait or regular video. Unknown codes,
            // including the -2 default, leave shareSource null.
            int fromShare = getArguments().getInt(KEY_SHARE_FROM, -2);
            verticalDialogStyle = getArguments().getBoolean(KEY_VERTICAL_DIALOG_STYLE, false);
            if (fromShare == 10) {
                shareSource = "article";
            } else if (fromShare == 20) {
                shareSource = "flashnews";
            } else if (fromShare == 50) {
                shareSource = "audio";
            } else if (fromShare == 60) {
                shareSource = verticalDialogStyle ? "video_portrait" : "video";
            } else if (fromShare == 30) {
                shareSource = "discussion";
            }

            if (shareType == 1) {//下划线分享
                tv_article_text_share_content.setVisibility(View.VISIBLE);
                imgSentence.setVisibility(View.VISIBLE);
                imgComment.setVisibility(View.GONE);
                llShareComment.setVisibility(View.GONE);

                tv_article_text_share_content.setText(text);
                tv_title_tip.setText(ResourceUtils.getString(R.string.article_text_share_title_tip, articleTitle));
                tvQrCodeDescribe.setText(R.string.article_qrcode_share_tip);
            } else if (shareType == 2) {//评论分享
                // Comment shares hide the excerpt text and sentence icon and show the comment
                // block. Type 2 hides the reply row, so only the comment author's avatar, name and
                // text appear.
                tv_article_text_share_content.setVisibility(View.GONE);
                llShareComment.setVisibility(View.VISIBLE);
                llCommentReply.setVisibility(View.GONE);
                imgSentence.setVisibility(View.GONE);
                imgComment.setVisibility(View.VISIBLE);

                ImageLoader.instance().disImageCircle(getContext(), userFace, iv_avatar);
                tv_name.setText(userNick);
                tv_comment_share_content.setText(text);
                tv_title_tip.setText(ResourceUtils.getString(R.string.article_comment_share_title_tip, articleTitle));
                tvQrCodeDescribe.setText(R.string.article_qrcode_comment_share_tip);
            } else if (shareType == 3) {//评论回复分享
                // Type 3 also fills the reply row with the replied user's avatar and nickname and
                // the reply text.
                tv_article_text_share_content.setVisibility(View.GONE);
                llShareComment.setVisibility(View.VISIBLE);
                llCommentReply.setVisibility(View.VISIBLE);
                imgSentence.setVisibility(View.GONE);
                imgComment.setVisibility(View.VISIBLE);

                ImageLoader.instance().disImageCircle(getContext(), userFace, iv_avatar);
                ImageLoader.instance().disImageCircle(getContext(), replyUserFace, iv_avatar_reply);
                tv_name.setText(userNick);
                tv_name_reply.setText(replyUserNick);
                tv_comment_share_content.setText(text);
                tvCommentReplyContent.setText(commentReply);
                tv_title_tip.setText(ResourceUtils.getString(R.string.article_comment_share_title_tip, articleTitle));
                tvQrCodeDescribe.setText(R.string.article_qrcode_comment_share_tip);
            }

            // A QR bitmap is made only when the final URL is non-empty; otherwise iv_qrcode keeps
            // whatever the layout gives it.
            String destUrl = getQrCodeUrl(shareType, qrcodeUrl);
            if (StringUtils.notEmpty(destUrl)) {
                Bitmap qrCodeBitmap = ImageUtils.createQRCode(destUrl, ResourceUtils.dp(50), ResourceUtils.dp(1));
                iv_qrcode.setImageBitmap(qrCodeBitmap);
            }
        }

        // The channel list is looked up with source code 73 whatever the share type, and this
        // fragment receives the bar's clicks.
        ShareChannelsBean shareChannels = ShareUtils.getShareChannels(
                new ShareEntity.ShareBuilder().from(73).build()
        );
        view_share_channel.configChannels(shareChannels);
        view_share_channel.setMClickListener(this);
        // Deferred with post so clBottom has been laid out and reports its real height.
        clBottom.post(() -> adjustScrollBottomMargin());
    }

    /**
     * 按底部栏 clBottom 的高度重新设置 sv_article_text_share_content 的 bottomMargin
     */
    private void adjustScrollBottomMargin() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sv_article_text_share_content.getLayoutParams();
        // Example: a 120px bar on a device where dp(20) is 60px gives a 180px margin, keeping the
        // card's end clear of the bar.
        layoutParams.bottomMargin = clBottom.getHeight() + ResourceUtils.dp(20);
        sv_article_text_share_content.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // A fast repeat tap is only tracked and not acted on. Both exits call the tracker, so each
        // click is recorded exactly once.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Share counters use source 37 for underline shares and 44 for all other types, including
        // an unknown one.
        boolean isTextShare = shareType == 1;
        int from = isTextShare ? 37 : 44;
        // String concatenation turns a null itemId into the text "null".
        ShareEntity shareEntity = new ShareEntity.ShareBuilder().from(from).id("" + itemId).build();
        switch (v.getId()) {
            // Each channel shares first and then counts the share with its own channel code. Only
            // the two WeChat buttons, QQ, Weibo and the gallery save log the comment event, and
            // only for types 2 and 3.
            case R.id.wechat_friends:
                shareWeChat(1);
                ShareUtils.addShareNumber(shareEntity, 1);
                if (isCommentShare()) {//是评论分享
                    SensorTracker.trackMediaShareClick("comment", shareSource, itemId, "wechatfriend");
                }
                break;
            case R.id.wechat_moments:
                shareWeChat(2);
                ShareUtils.addShareNumber(shareEntity, 2);
                if (isCommentShare()) {//是评论分享
                    SensorTracker.trackMediaShareClick("comment", shareSource, itemId, "wechatmoment");
                }
                break;
            case R.id.qq:
                shareQQ();
                ShareUtils.addShareNumber(shareEntity, 4);
                if (isCommentShare()) {//是评论分享
                    SensorTracker.trackMediaShareClick("comment", shareSource, itemId, "qqfriend");
                }
                break;
            case R.id.weibo:
                shareWeibo();
                ShareUtils.addShareNumber(shareEntity, 3);
                if (isCommentShare()) {//是评论分享
                    SensorTracker.trackMediaShareClick("comment", shareSource, itemId, "weibo");
                }
                break;
            case R.id.system:
                shareSystem();
                ShareUtils.addShareNumber(shareEntity, 9);
                break;
            // The captured card is written through BitmapUtils and the returned path is handed to
            // the gallery helper. No loading dialog is shown and no share is counted.
            case R.id.download_pic:
                String destFileName = BitmapUtils.saveBitmapToSDCard(context, captureScrollView());
                File destFile = new File(destFileName);
                ImageUtils.saveImageToGallery(getContext(), destFile);
                if (isCommentShare()) {//是评论分享
                    SensorTracker.trackMediaShareClick("comment", shareSource, itemId, "comment_barcode");
                }
                break;
            case R.id.feishu:
                shareFeiShu();
                ShareUtils.addShareNumber(shareEntity, 18);
                break;
            case R.id.ding:
                shareDing();
                ShareUtils.addShareNumber(shareEntity, 19);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Listener callback from the channel helpers. The channel and error code are ignored; the
     * callback only closes the loading dialog.
     */
    @Override
    public void onShare(int channel, int error_code) {
        showLoadingDialog(false);
    }

    /**
     * Scene 1 comes from the friends button and 2 from moments. The dialog opens before capture
     * and is closed only by onShare.
     */
    private void shareWeChat(int scene) {
        showLoadingDialog(true);
        new ShareWX(getContext(), scene).setListener(this).shareWXImageWithFilePath(captureScrollView());
    }

    private void shareQQ() {
        showLoadingDialog(true);
        new ShareQQ(getContext(), 4).setListener(this).shareQQImageWithBitmap(captureScrollView());
    }

    private void shareWeibo() {
        showLoadingDialog(true);
        new ShareWB(getContext()).setListener(this).shareWBImage(captureScrollView());
    }

    private void shareFeiShu() {
        showLoadingDialog(true);
        new ShareFeiShu(getContext()).setListener(this).shareFeiShuImage(captureScrollView());
    }

    private void shareDing() {
        showLoadingDialog(true);
        new ShareDing(getContext()).setListener(this).shareDingImage(captureScrollView());
    }

    private void shareSystem() {
        showLoadingDialog(true);
        new ShareSystem(getContext()).setListener(this).shareSystemImage(captureScrollView());
    }

    /**
     * Creates the dialog on first use, so a call with false before any show builds one just to
     * dismiss it.
     */
    public void showLoadingDialog(boolean isShow) {
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(getContext());
        }
        if (isShow) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Every share path captures a new bitmap here, so what is shared matches the card as currently
     * filled.
     */
    private Bitmap captureScrollView() {
        return ResourceUtils.getBitmapFromScrollView(sv_article_text_share_content);
    }

    /**
     * Types 2 and 3 count as comment shares; onClick uses this to decide whether to send the
     * analytics event.
     */
    private boolean isCommentShare() {
        return shareType == 2 || shareType == 3;
    }
}
