/*
 * Shows a short-content post as a shareable poster image and sends that image to the chosen share
 * channel. The static show call stores the caller's counting code and vote option, then
 * showPosterDialog builds the poster layout off screen in the activity's decor view. Three seconds
 * later it snapshots the layout into a Bitmap and opens this dialog with it. The dialog resizes
 * its image view to the bitmap's aspect ratio and centres it vertically. A channel click hands the
 * same bitmap to a share class, counts the share and dismisses; onDestroy recycles the bitmap.
 */
package com.ixratia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.ShareChannelsBean;
import com.ixratia.app.entity.shortContent.ImageItemlist;
import com.ixratia.app.entity.shortContent.ShortContentDetailBean;
import com.ixratia.app.entity.shortContent.ShortContentLinkInfo;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.share.ViewShareChannel;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.channel.ShareDing;
import com.ixratia.app.module.common.share.channel.ShareFeiShu;
import com.ixratia.app.module.common.share.channel.ShareSystem;
import com.ixratia.app.module.common.share.channel.ShareWB;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.ixratia.app.module.common.share.channel.ShareQQ;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.module.common.share.factory.BitmapUtils;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.module.shortContent.ShortContentSource;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.ui.widget.ContentWithTagOrKeywordTextView;
import com.ixratia.app.ui.widget.ViewExtKt;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.GlideHelper;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.List;

/**
 * Dialog fragment that owns one poster bitmap and acts as both the click listener for the channel
 * row and the result listener for every share channel it starts.
 */
public class ShortContentPosterShareDialog extends BaseDialogFragment implements View.OnClickListener, ShareResultListener {
    /**
     * Bundle key for the id passed to instance; the poster flow passes an empty string.
     */
    private static final String SHARE_CONTENT_ID_KEY = "key_share_short_content_id";
    /**
     * Width-to-height ratio that separates normal images from wide ones in the poster, and also
     * the ratio used to size the fixed box for wide images.
     */
    private static final float ASPECT_RATIO_THRESHOLD = 1.5f;
    /**
     * Created lazily by showLoadingDialog and shown for as long as a share is running.
     */
    private KRProgressDialog loadingDialog;
    private ViewShareChannel shareChannelView;
    private SubsamplingScaleImageView posterImageView;
    private ScrollView scrollView;
    /**
     * Snapshot of the poster layout. This fragment recycles it in onDestroy, so it must not be
     * used after the fragment is destroyed.
     */
    private Bitmap posterBitmap;
    /**
     * Static, so the value from the latest show call applies to the next poster that is built.
     */
    private static boolean showMyChoice;

    /**
     * Image width in the poster: screen width minus dp(40).
     */
    private static final int CONTENT_WIDTH = ScreenUtils.getScreenWidth() - ResourceUtils.dp(40);
    /**
     * Height of the fixed box for wide images. For example, a width of 1000 px gives (int)(1000 /
     * 1.5) = 666 px.
     */
    private static final int CONTENT_HEIGHT = (int) (CONTENT_WIDTH / ASPECT_RATIO_THRESHOLD);
    /**
     * Base of the QR code link; buildQrCodeUrl adds the post id to it.
     */
    private static final String qrCodeBaseUrl = ApiUrls.MOMENTS_URL;

    /**
     * Static code from the latest show call; onClick uses it to build the ShareEntity that counts
     * shares.
     */
    private static int shareFrom = 45;

    /**
     * Stores the bitmap directly on the new instance instead of in the arguments bundle, because a
     * Bitmap is not put in the Bundle here. Only the id goes into the arguments.
     */
    public static ShortContentPosterShareDialog instance(Bitmap posterBitmap, String id) {
        ShortContentPosterShareDialog dialog = new ShortContentPosterShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString(SHARE_CONTENT_ID_KEY, id);
        dialog.setPosterBitmap(posterBitmap);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Detail used by show when it is given null data. onClick clears it after any handled click,
     * so a later show(null) builds no poster.
     */
    public static ShortContentDetailBean cachedDetailBean;

    /**
     * Closes only through the click handlers: back presses and touches outside the dialog are
     * ignored.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    private void setPosterBitmap(Bitmap posterBitmap) {
        this.posterBitmap = posterBitmap;
    }

    /**
     * Inflates the dialog, fits the poster image and centres it, then fills the channel row. Both
     * layout listeners remove themselves, so each runs once, on the first layout pass.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_short_content_poster_share, container, false);
        shareChannelView = view.findViewById(R.id.view_share_channel);
        View posterImgRoot = view.findViewById(R.id.rl_poster_img_root);
        scrollView = view.findViewById(R.id.sv_poster_root);
        posterImageView = view.findViewById(R.id.iv_poster_img);
        // Sets the minimum scale type and turns zoom off, so the poster is shown as a static image
        // inside the scroll view.
        posterImageView.setMinimumScaleType(4);
        posterImageView.setZoomEnabled(false);
        posterImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Sets the view height so the image keeps the bitmap's aspect ratio at the view's
                // width. For example, a 1000 px wide view and a 500x1500 bitmap give pp = 2.0 and
                // a height of 3000 px.
                posterImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (posterBitmap != null) {
                    float pp = ((float) posterImageView.getWidth()) / posterBitmap.getWidth();
                    int height = (int) (posterBitmap.getHeight() * pp);

                    ViewGroup.LayoutParams layoutParams = posterImageView.getLayoutParams();
                    layoutParams.height = height;
                    posterImageView.setLayoutParams(layoutParams);
                }
            }
        });
        if (posterBitmap != null) {
            posterImageView.setImage(ImageSource.bitmap(posterBitmap));
        }
        // After layout, moves the scroll view down so the poster is centred in the screen height
        // minus dp(124).
        posterImgRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                posterImgRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int contentHeight = ScreenUtils.getScreenHeight() - ResourceUtils.dp(124);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
                // Example: with 1800 px of content height and a 1200 px poster, the margin is 300
                // px. A poster taller than the space gives a negative value, so the layout's own
                // margin is kept.
                int topMargin = (contentHeight - posterImgRoot.getHeight()) / 2;
                if (topMargin > ResourceUtils.dp(14)) {
                    layoutParams.topMargin = topMargin;
                    scrollView.setLayoutParams(layoutParams);
                }
            }
        });
        // Tapping the poster is handled in onClick and closes the dialog.
        view.findViewById(R.id.iv_poster_img).setOnClickListener(this);

        // The list of channels comes from its own ShareEntity code. This is separate from
        // shareFrom, which is used only to count shares in onClick.
        ShareChannelsBean channelsBean = ShareUtils.getShareChannels(new ShareEntity
                .ShareBuilder()
                .from(69)
                .build());
        shareChannelView.configChannels(channelsBean);
        shareChannelView.setMClickListener(this);
        return view;
    }

    /**
     * Saves the counting code and vote option in static fields before building the poster, because
     * showPosterDialog and onClick read them from there. If data is null, cachedDetailBean is used
     * instead.
     */
    public static void show(AppCompatActivity activity, ShortContentDetailBean data, int fromCode, boolean showMyChoice) {
        ShortContentPosterShareDialog.shareFrom = fromCode;
        ShortContentPosterShareDialog.showMyChoice = showMyChoice;
        ShortContentDetailBean detailBean = data == null ? cachedDetailBean : data;
        // Always asks for the dialog to be shown (isDialogShow true), with share type 0.
        showPosterDialog(activity, detailBean, true, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface OnDialogDestroyListener {
        void onDialogFragmentDestory();
    }

    private OnDialogDestroyListener destroyListener;

    /**
     * Recycles the poster and clears the field so it cannot be used again, then notifies
     * destroyListener if one was set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (posterBitmap != null && !posterBitmap.isRecycled()) {
            posterBitmap.recycle();
            posterBitmap = null;
        }
        if (destroyListener != null) {
            destroyListener.onDialogFragmentDestory();
        }
    }

    @Override
    public void onShare(int shareType, int shareResult) {
        showLoadingDialog(false);
    }

    /**
     * Each shareTo method follows the same pattern: show the loading dialog, find a Context, then
     * give posterBitmap to one channel class with this dialog as its listener. When the fragment
     * is not attached, getContext is null and the top activity is used instead. If neither exists,
     * nothing is shared.
     */
    private void shareToWeChat(int platform) {
        showLoadingDialog(true);
        Context context = getContext();
        if (context == null) {
            context = ActivityManager.get().getTopActivity();
        }
        if (context != null) {
            new ShareWX(context, platform)
                    .setListener(this)
                    .shareWXImageWithFilePath(posterBitmap);
        }
    }

    private void shareToQQ() {
        showLoadingDialog(true);
        Context context = getContext();
        if (context == null) {
            context = ActivityManager.get().getTopActivity();
        }
        if (context != null) {
            new ShareQQ(context, 4)
                    .setListener(this)
                    .shareQQImageWithBitmap(posterBitmap);
        }
    }

    private void shareToWeibo() {
        showLoadingDialog(true);
        Context context = getContext();
        if (context == null) {
            context = ActivityManager.get().getTopActivity();
        }
        if (context != null) {
            new ShareWB(context)
                    .setListener(this)
                    .shareWBImage(posterBitmap);
        }
    }

    private void shareToFeiShu() {
        showLoadingDialog(true);
        Context context = getContext();
        if (context == null) {
            context = ActivityManager.get().getTopActivity();
        }
        if (context != null) {
            new ShareFeiShu(context)
                    .setListener(this)
                    .shareFeiShuImage(posterBitmap);
        }
    }

    private void shareToDingTalk() {
        showLoadingDialog(true);
        Context context = getContext();
        if (context == null) {
            context = ActivityManager.get().getTopActivity();
        }
        if (context != null) {
            new ShareDing(context)
                    .setListener(this)
                    .shareDingImage(posterBitmap);
        }
    }

    private void shareToSystem() {
        showLoadingDialog(true);
        Context context = getContext();
        if (context == null) {
            context = ActivityManager.get().getTopActivity();
        }
        if (context != null) {
            new ShareSystem(context)
                    .setListener(this)
                    .shareSystemImage(posterBitmap);
        }
    }

    /**
     * Creates the progress dialog on first use from the fragment's context, then shows it or
     * dismisses it.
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
     * Builds the poster off screen and, after a fixed delay, either shows this dialog with the
     * snapshot or shares the snapshot directly using shareType. Returns with nothing done when the
     * activity or detail is null, or when ClickUtils reports a repeat call within 3500 for this
     * class's key.
     */
    private static void showPosterDialog(AppCompatActivity activity, ShortContentDetailBean detailBean, boolean isDialogShow, int shareType) {
        if (activity == null || detailBean == null) {
            return;
        }
        if (ClickUtils.isFastDoubleClickWithTime(3500, ShortContentPosterShareDialog.class.getName())) {
            return;
        }
        // Both layouts are inflated with no parent; they get their size when they are added to the
        // window's decor view below.
        ScrollView poster = (ScrollView) activity.getLayoutInflater().inflate(R.layout.layout_short_content_poster_share, null);
        View load = activity.getLayoutInflater().inflate(R.layout.layout_short_content_poster_loading_tip, null);

        TextView shortContentDayTv = poster.findViewById(R.id.short_content_day_tv);
        TextView shortContentDateTv = poster.findViewById(R.id.short_content_date_tv);
        TextView shortContentMonthTv = poster.findViewById(R.id.short_content_month_tv);
        // Fills the date block from TimeFormatUtils. Only the day number uses the English
        // typeface.
        Typeface enTypeface = FontManager.INSTANCE.getEnTypeface();
        shortContentDayTv.setTypeface(enTypeface);
        shortContentDayTv.setText(TimeFormatUtils.getDay());
        shortContentMonthTv.setText(TimeFormatUtils.getMonthMMMM());
        shortContentDateTv.setText(TimeFormatUtils.getWeekday());
        TextView shortContentYearTv = poster.findViewById(R.id.short_content_year_tv);
        TextView shortContentMonthEnTv = poster.findViewById(R.id.short_content_bottom_month_tv);
        shortContentYearTv.setText(TimeFormatUtils.getYear());
        shortContentMonthEnTv.setText(TimeFormatUtils.getMonth()+".");

        LinearLayout llShortContentRoot = poster.findViewById(R.id.ll_short_content_root);
        ImageView shortContentArrowIv = poster.findViewById(R.id.short_content_poster_arrow_iv);
        //基本信息
        ImageView icShortContentShareAvatar = poster.findViewById(R.id.ic_short_content_share_avatar);
        TextView tvShortContentShareAuthorName = poster.findViewById(R.id.tv_short_content_share_author_name);
        TextView tvShareJiaJing = poster.findViewById(R.id.tv_jiajing);
        ContentWithTagOrKeywordTextView tvShortContentShareText = poster.findViewById(R.id.tv_short_content_share_text);
        LinearLayout llShortContentShareImageRoot = poster.findViewById(R.id.ll_short_content_share_image_root);
        ShortContentVotePlugView foundVote = poster.findViewById(R.id.found_vote);
        ConstraintLayout crlShortContentLink = poster.findViewById(R.id.short_content_link_cl);
        ConstraintLayout crlShortContentLinkContrnt = poster.findViewById(R.id.short_content_link_content_cl);
        ImageView ivShortContentLink = poster.findViewById(R.id.short_content_link_iv);
        BlurIconLayout shortContentLinkPlayBlurLayout = poster.findViewById(R.id.short_content_link_play_blur_layout);
        TextView tvShortContentLink = poster.findViewById(R.id.short_content_link_tv);
        TextView ivShortContentLinkAuthor = poster.findViewById(R.id.short_content_link_author_iv);
        LinearLayout linShortContentLinkCircle = poster.findViewById(R.id.short_content_link_circle_ll);
        TextView tvShortContentLinkCircle = poster.findViewById(R.id.short_content_link_circle_tv);

        LinearLayout linCircles = poster.findViewById(R.id.lin_circles);
        TextView tvCircleTitle = poster.findViewById(R.id.tv_circle_title);

        ImageLoader.instance().disImageCircle(activity, detailBean.authorFace, icShortContentShareAvatar);
        tvShortContentShareAuthorName.setText(detailBean.author);
        // For a post with the choice flag, shows the badge and indents the first line of text with
        // five spaces drawn in the transparent colour. Otherwise the text is set as it is.
        if (detailBean.choice != null && ResourceUtils.hasBoolean(detailBean.choice)) {
            tvShareJiaJing.setVisibility(View.VISIBLE);
            tvShortContentShareText.setText(ResourceUtils.getFirstLineIndentForText(detailBean.widgetContent, "     ", ResourceUtils.getColor(R.color.transparent)));
        } else {
            tvShareJiaJing.setVisibility(View.GONE);
            tvShortContentShareText.setText(detailBean.widgetContent);
        }

        Window window = activity.getWindow();
        ViewGroup decor = null;
        if (window != null) {
            decor = (ViewGroup) window.getDecorView();
            // The poster goes in at index 0, behind the activity content, so it is laid out and
            // can be drawn to a bitmap without being seen. The loading tip is added last, so it
            // sits on top.
            decor.addView(poster, 0);
            decor.addView(load);
        }

        // Returning true takes every touch while the tip is on screen, so the screen below cannot
        // be used during the delay.
        load.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        //加载二维码
        ImageView ivPosterQrcode = poster.findViewById(R.id.iv_poster_qrcode);
        // Any exception while making the QR code is ignored; the image view then keeps whatever
        // its layout gives it.
        Bitmap qrCode = null;
        try {
            qrCode = ImageUtils.createQRCode(buildQrCodeUrl(detailBean.widgetId + ""), ResourceUtils.dp(56), ResourceUtils.dp(2));
        } catch (Exception e) {
        }

        if (qrCode != null) {
            ivPosterQrcode.setImageBitmap(qrCode);
        }
        // Default look for the media branches. Only the plain-text branch below puts the
        // background, padding and arrow back.
        llShortContentRoot.setBackgroundResource(R.color.transparent);
        llShortContentRoot.setPadding(0, 0, 0, 0);
        shortContentArrowIv.setVisibility(View.GONE);

        // Only one body is shown, checked in this order: vote, then images, then link, then plain
        // text.
        if (detailBean.vote != null) { //投票
            llShortContentShareImageRoot.setVisibility(View.GONE);
            crlShortContentLink.setVisibility(View.GONE);
            foundVote.setVisibility(View.VISIBLE);
            foundVote.setBackground(R.color.C_08206CFF);
            foundVote.setShowMyChoice(showMyChoice);
            foundVote.setDisplayMode(true);
            foundVote.bindData(activity, detailBean.vote, ShortContentSource.SHORT_CONTENT_POSTER_SHARE,null);
        } else if (StringUtils.notEmpty(detailBean.widgetImageList)) { // 图片
            llShortContentShareImageRoot.setVisibility(View.VISIBLE);
            foundVote.setVisibility(View.GONE);
            crlShortContentLink.setVisibility(View.GONE);

            // Each image gets its own ImageView, scaled to CONTENT_WIDTH with a dp(12) top margin.
            List<ImageItemlist> imageItemlists = detailBean.widgetImageList;
            for (ImageItemlist imageItemlist : imageItemlists) {
                ImageView imageView = new ImageView(activity);
                float ph = (float) imageItemlist.width / (float) imageItemlist.height;
                float this_Hs = (float) CONTENT_WIDTH / (float) imageItemlist.width;
                // Example with CONTENT_WIDTH 1000: an 800x1200 image has ph = 0.67, below 1.5, so
                // its height is 1200 × 1.25 = 1500. A 1500x1000 image has ph = 1.5, which is not
                // below the threshold, so it goes in the 1000x666 box. A height of 0 makes ph
                // infinite and also uses the box.
                if (ph < ASPECT_RATIO_THRESHOLD) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CONTENT_WIDTH, (int) (imageItemlist.height * this_Hs));
                    lp.topMargin = ResourceUtils.dp(12);
                    imageView.setLayoutParams(lp);
                    llShortContentShareImageRoot.addView(imageView);
                    ImageLoader.instance().disImageWithSize(activity, imageItemlist.url, imageView, CONTENT_WIDTH, (int) (imageItemlist.height * this_Hs));
                } else {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CONTENT_WIDTH, CONTENT_HEIGHT);
                    lp.topMargin = ResourceUtils.dp(12);
                    imageView.setLayoutParams(lp);
                    llShortContentShareImageRoot.addView(imageView);
                    ImageLoader.instance().disImageWithSize(activity, imageItemlist.url, imageView, CONTENT_WIDTH, CONTENT_HEIGHT);
                }
            }
        } else if (detailBean.link != null) {
            ShortContentLinkInfo contentLinkInfo = detailBean.link;
            crlShortContentLink.setVisibility(View.VISIBLE);
            if (StringUtils.notEmpty(contentLinkInfo.linkImg)) {
                // The cover is loaded only when a link image URL exists; while it loads, the
                // placeholder drawable is shown.
                GlideHelper.with(ivShortContentLink).load(contentLinkInfo.linkImg).transform(new CenterCrop()).placeholder(R.drawable.icon_link_placeholder).into(ivShortContentLink);
            }

            // Posted so that the title is built after layout, when getWidth returns the measured
            // width instead of 0.
            tvShortContentLink.post(() -> setLinkTitle(tvShortContentLink, contentLinkInfo));

            if (!TextUtils.isEmpty(contentLinkInfo.linkAuthor)) {
                ivShortContentLinkAuthor.setVisibility(View.VISIBLE);
                ivShortContentLinkAuthor.setText(contentLinkInfo.linkAuthor);
            } else {
                ivShortContentLinkAuthor.setVisibility(View.GONE);
            }

            shortContentLinkPlayBlurLayout.setVisibility(View.GONE);
            // For audio, video and live links, the image is loaded again with a target that points
            // the blur layout at the image once the drawable is ready, then redraws the layout.
            if (contentLinkInfo.isAudioVideoLiveLinkType()) {
                shortContentLinkPlayBlurLayout.setVisibility(View.VISIBLE);
                BlurIconLayout blurIconLayout = shortContentLinkPlayBlurLayout;
                GlideHelper.with(ivShortContentLink).load(contentLinkInfo.linkImg).transform(new CenterCrop()).into(new DrawableImageViewTarget(ivShortContentLink) {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        super.onResourceReady(drawable, transition);
                        if (blurIconLayout != null) {
                            blurIconLayout.setBlurredView(ivShortContentLink);
                            blurIconLayout.invalidate();
                        }
                    }
                });
            }

            // Padding depends on what is shown under the title: a circle name or an author gets
            // dp(12) on all sides; with neither, there is right padding only.
            linShortContentLinkCircle.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(contentLinkInfo.ringName)) {
                linShortContentLinkCircle.setVisibility(View.VISIBLE);
                crlShortContentLinkContrnt.setPadding(ResourceUtils.dp(12), ResourceUtils.dp(12), ResourceUtils.dp(12), ResourceUtils.dp(12));
                tvShortContentLinkCircle.setText(contentLinkInfo.ringName);
            } else if (!TextUtils.isEmpty(contentLinkInfo.linkAuthor)) {
                crlShortContentLinkContrnt.setPadding(ResourceUtils.dp(12), ResourceUtils.dp(12), ResourceUtils.dp(12), ResourceUtils.dp(12));
            } else {
                crlShortContentLinkContrnt.setPadding(0, 0, ResourceUtils.dp(12), 0);
            }
        } else {
            llShortContentShareImageRoot.setVisibility(View.GONE);
            crlShortContentLink.setVisibility(View.GONE);
            foundVote.setVisibility(View.GONE);

            llShortContentRoot.setBackgroundResource(R.color.C_12206CFF);
            llShortContentRoot.setPadding(ResourceUtils.dp(12), ResourceUtils.dp(20), ResourceUtils.dp(12), ResourceUtils.dp(24));
            shortContentArrowIv.setVisibility(View.VISIBLE);
        }

        //兴趣圈
        if (detailBean.momentsRing != null) {
            linCircles.setVisibility(View.VISIBLE);
            tvCircleTitle.setText(detailBean.momentsRing.itemName);
        } else {
            linCircles.setVisibility(View.GONE);
        }

        // Copies for the anonymous Runnable. decor is assigned twice, so it cannot be captured as
        // it is.
        ViewGroup finalDecor1 = decor;
        ScrollView finalPoster = poster;
        // After 3000, the tip is removed, the poster is drawn into a bitmap and then taken out of
        // the decor view. The snapshot is taken while the poster is still attached, so the images
        // started above have had this time to load.
        ResourceUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finalDecor1 != null) {
                    finalDecor1.removeView(load);
                }
                Bitmap bitmapCache = ResourceUtils.getBitmapFromScrollView(finalPoster);
                if (finalDecor1 != null) {
                    finalDecor1.removeView(finalPoster);
                }
                ShortContentPosterShareDialog shortContentPosterShareDialog = instance(bitmapCache, "");
                if (isDialogShow) {
                    shortContentPosterShareDialog.show(activity);
                } else {
                    // Share-only path: the new instance is never shown, so each shareTo method
                    // falls back to the top activity as its Context. The codes match the ones
                    // onClick passes to addShareNumber for the same channel.
                    shortContentPosterShareDialog.posterBitmap = bitmapCache;
                    switch (shareType) {
                        case 1:
                            shortContentPosterShareDialog.shareToWeChat(1);
                            break;
                        case 2:
                            shortContentPosterShareDialog.shareToWeChat(2);
                            break;
                        case 3:
                            shortContentPosterShareDialog.shareToWeibo();
                            break;
                        case 4:
                            shortContentPosterShareDialog.shareToQQ();
                            break;
                        case 9:
                            shortContentPosterShareDialog.shareToSystem();
                            break;
                        case 18:
                            shortContentPosterShareDialog.shareToFeiShu();
                            break;
                        case 19:
                            shortContentPosterShareDialog.shareToDingTalk();
                            break;
                        case 0:
                            break;
                        default:
                            break;
                    }
                }
            }
        }, 3000);
    }

    /**
     * Sets the link title from getRealTitle, processed by toNonBreakingString with the view's
     * current width.
     */
    private static void setLinkTitle(TextView tvShortContentLink, ShortContentLinkInfo contentLinkInfo) {
        tvShortContentLink.setText(ViewExtKt.toNonBreakingString(tvShortContentLink, contentLinkInfo.getRealTitle(), tvShortContentLink.getWidth()));
    }

    /**
     * Starts the share or save for the clicked view, counts it, then closes the dialog.
     */
    @Override
    public void onClick(View v) {

        // A repeat click within ClickUtils' window is still tracked, but it does not share, count
        // or dismiss.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Built from the static shareFrom, so shares are counted against the code given to the
        // latest show call.
        ShareEntity shareEntity = new ShareEntity.ShareBuilder()
                .from(shareFrom)
                .build();
        switch (v.getId()) {
            // The number passed to addShareNumber for each channel matches the share type codes
            // used in showPosterDialog.
            case R.id.wechat_friends:
                shareToWeChat(1);
                ShareUtils.addShareNumber(shareEntity, 1);
                break;
            case R.id.wechat_moments:
                shareToWeChat(2);
                ShareUtils.addShareNumber(shareEntity, 2);
                break;
            case R.id.qq:
                shareToQQ();
                ShareUtils.addShareNumber(shareEntity, 4);
                break;
            case R.id.weibo:
                shareToWeibo();
                ShareUtils.addShareNumber(shareEntity, 3);
                break;
            case R.id.feishu:
                shareToFeiShu();
                ShareUtils.addShareNumber(shareEntity, 18);
                break;
            case R.id.ding:
                shareToDingTalk();
                ShareUtils.addShareNumber(shareEntity, 19);
                break;
            case R.id.system:
                shareToSystem();
                ShareUtils.addShareNumber(shareEntity, 9);
                break;
            case R.id.download_pic:
                //本地存储
                String path = BitmapUtils.saveBitmapToSDCard(context, posterBitmap);
                File file = new File(path);
                ImageUtils.saveImageToGallery(getContext(), file);
                break;
            case R.id.iv_poster_img:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
        // Every click that passes the guard ends here. The dialog closes right after a share
        // starts, and the cached detail is cleared.
        dismissAllowingStateLoss();
        cachedDetailBean = null;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Adds the post id and a channel query to the base URL. If the base already contains '?', it
     * is returned as it is and the id is not added.
     */
    private static String buildQrCodeUrl(String widgetId) {
        String url = qrCodeBaseUrl;
        if (!url.contains("?")) {
            url += widgetId + "?channel=moments_barcode";
        }
        return url;
    }
}
