/*
 * Shows a full-screen dialog that builds an article poster and shares or saves a screenshot of it.
 * The poster is a supplied bitmap with its bottom edge faded to transparent, today's date split
 * into parts, and a QR code drawn from a URL. instance hands the bitmap over through a field and
 * the URL, article id and company flag through the arguments. onCreateView then builds the whole
 * view, resizes the poster image after the first layout and configures the channel bar from
 * ShareUtils. The first share or save captures the scroll view into screenshotBitmap, and later
 * actions reuse it. onShare hides the progress dialog, and onDestroy recycles both bitmaps before
 * notifying the optional listener.
 */
package com.ixratia.app.ui.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.ShareChannelsBean;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.module.common.share.ViewShareChannel;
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
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;

public class ArticlePosterShareDialog extends BaseDialogFragment implements View.OnClickListener, ShareResultListener {

    /**
     * Channel bar whose buttons send their clicks to onClick via setMClickListener.
     */
    private ViewShareChannel shareChannelView;
    private LinearLayout bottomChannelLayout;
    private ScrollView scrollView;
    private TextView dayView;
    private TextView weekdayView;
    private TextView monthView;
    private KRProgressDialog progressDialog;
    private TextView yearView;
    private TextView bottomMonthView;

    /**
     * posterBitmap is changed in place by the fade loop. screenshotBitmap is filled on the first
     * share or save and reused afterwards. Both are recycled in onDestroy.
     */
    private Bitmap posterBitmap, screenshotBitmap;

    private static final String KEY_TYPE = "type";
    private static final String KEY_SHARE_ARTICLE_ID = "key_share_article_id";
    private static final String KEY_SHARE_QRCODE_URL = "key_share_qrcode_url";
    private static final String KEY_IS_COMPANY = "key_is_company";// 是否是企业详情

    private int shareType;
    /**
     * Both are read from the arguments in onCreateView. articleId becomes the id of each share
     * record in onClick.
     */
    private String articleId, qrcodeUrl;

    private DestroyListener destroyListener;

    public void setOnDestoryListener(DestroyListener destoryListener) {
        this.destroyListener = destoryListener;
    }

    /**
     * Uses a title-less, full-screen theme; onActivityCreated additionally stretches the window.
     */
    @Override
    protected void applyDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogTheme);
    }

    /**
     * Runs once the dialog exists and forces its window to MATCH_PARENT in both dimensions.
     * getWindow can be null, hence the check.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

    }

    /**
     * 实例化
     */
    public static ArticlePosterShareDialog instance(Bitmap posterBitmap, String qrcodeUrl, String articleId,
                                                    boolean isCompany) {
        ArticlePosterShareDialog fragment = new ArticlePosterShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SHARE_QRCODE_URL, qrcodeUrl);
        bundle.putString(KEY_SHARE_ARTICLE_ID, articleId);
        bundle.putBoolean(KEY_IS_COMPANY, isCompany);
        // The bitmap is held in a field, not in the Bundle, so it reaches onCreateView only on
        // this instance.
        fragment.setPosterBitmap(posterBitmap);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Back key and outside taps are disabled, so only onClick closes the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 设置海报图片
     */
    private void setPosterBitmap(Bitmap posterBitmap) {
        this.posterBitmap = posterBitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_article_poster_share, container, false);
        shareChannelView = view.findViewById(R.id.view_share_channel);
        bottomChannelLayout = view.findViewById(R.id.cl_bottom);
        ImageView posterQrcodeView = view.findViewById(R.id.iv_poster_qrcode);
        scrollView = view.findViewById(R.id.sv_poster_root);

        dayView = view.findViewById(R.id.article_poster_day_tv);
        weekdayView = view.findViewById(R.id.article_poster_date_tv);
        monthView = view.findViewById(R.id.article_poster_month_tv);
        dayView.setTypeface(FontManager.INSTANCE.getEnTypeface());
        //设置日期
        dayView.setText(TimeFormatUtils.getDay());
        monthView.setText(TimeFormatUtils.getMonthMMMM());
        weekdayView.setText(TimeFormatUtils.getWeekday());
        yearView = view.findViewById(R.id.article_poster_year_tv);
        bottomMonthView = view.findViewById(R.id.article_poster_bottom_month_tv);
        yearView.setText(TimeFormatUtils.getYear());
        bottomMonthView.setText(TimeFormatUtils.getMonth() + ".");

        ImageView posterImgView = view.findViewById(R.id.iv_poster_img);
        // Waits for the first layout pass, because the view's width is 0 before it. The listener
        // removes itself before changing the height, so the height change cannot run it again. For
        // example, a 1080px-wide view and a 720×1200 bitmap give scale 1.5 and a height of 1800.
        posterImgView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // 保证只执行一次
                posterImgView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (posterBitmap != null) {
                    float scale = (float) posterImgView.getWidth() / (float) posterBitmap.getWidth();
                    int posterViewHeight = (int) (posterBitmap.getHeight() * scale);
                    ViewGroup.LayoutParams lp = posterImgView.getLayoutParams();
                    lp.height = posterViewHeight;
                    posterImgView.setLayoutParams(lp);
                }
            }
        });
        // Fades the bottom gradientHeight rows. Each row down drops alpha by occupy = ceil(255 /
        // gradientHeight). With gradientHeight 60px, occupy is 5: the first faded row keeps its
        // alpha and rows 51–59 clamp to 0. setPixel requires a mutable bitmap, and the bitmap must
        // be at least gradientHeight tall.
        if (posterBitmap != null) {
            // 设置海报渐变透明
            int height = posterBitmap.getHeight();
            int width = posterBitmap.getWidth();
            int gradientHeight = ResourceUtils.dp(20);
            int occupy = (int) Math.ceil((float) 255 / gradientHeight);
            int startHeight = height - gradientHeight;
            for (int h = startHeight; h < height; h++) {
                for (int w = 0; w < width; w++) {
                    // Subtracts the row's offset from the pixel's own alpha, never going below 0,
                    // and keeps its red, green and blue unchanged.
                    int alpha = Math.max(0, Color.alpha(posterBitmap.getPixel(w, h)) - ((h - startHeight) * occupy));
                    posterBitmap.setPixel(w, h, Color.argb(alpha, Color.red(posterBitmap.getPixel(w, h)),
                            Color.green(posterBitmap.getPixel(w, h)), Color.blue(posterBitmap.getPixel(w, h))));
                }
            }
            posterImgView.setImageBitmap(posterBitmap);
        }
        // Arguments are null only when the fragment is not made through instance. The QR code and
        // articleId are then skipped.
        Bundle bundle = getArguments();
        if (bundle != null) {
            qrcodeUrl = bundle.getString(KEY_SHARE_QRCODE_URL);
            articleId = bundle.getString(KEY_SHARE_ARTICLE_ID);
            // 设置二维码
            if (StringUtils.notEmpty(qrcodeUrl)) {
                int qrcodeSize = ResourceUtils.dp(52);
                Bitmap qrcodeBitmap = ImageUtils.createQRCode(qrcodeUrl, qrcodeSize, 0);
                posterQrcodeView.setImageBitmap(qrcodeBitmap);
            }
        }
        view.findViewById(R.id.rl_poster_root).setOnClickListener(this);

        // Source 68 is used only to fetch the channel configuration. Clicks are recorded with
        // source 40 in onClick.
        ShareEntity shareEntity = new ShareEntity.ShareBuilder()
                .from(68)
                .build();
        ShareChannelsBean channelsBean = ShareUtils.getShareChannels(shareEntity);

        shareChannelView.configChannels(channelsBean);
        shareChannelView.setMClickListener(this);
        // Posted so it runs after the bottom bar is attached. It pushes the scroll view below the
        // status bar in this full-screen window, which requires the scroll view's parent to be a
        // ConstraintLayout.
        bottomChannelLayout.post(() -> applyStatusBarMargin());
        return view;
    }

    private void applyStatusBarMargin() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
        params.topMargin = ResourceUtils.getStatusHeight();
        scrollView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // This throttle takes no key. A too-quick tap is only reported to analytics, with no
        // action and no dismiss.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        ShareEntity shareEntity = new ShareEntity.ShareBuilder()
                .id(articleId)
                .from(40)
                .build();
        switch (v.getId()) {
            case R.id.wechat_friends:
                shareToWeChat(1);
                ShareUtils.addShareNumber(shareEntity, 1);
                break;
            case R.id.wechat_moments:
                shareToWeChat(2);
                ShareUtils.addShareNumber(shareEntity, 2);
                break;
            case R.id.qq:
                shareToQq();
                ShareUtils.addShareNumber(shareEntity, 4);
                break;
            case R.id.weibo:
                shareToWeibo();
                ShareUtils.addShareNumber(shareEntity, 3);
                break;
            case R.id.download_pic:
                // 保存截图到相册
                if (screenshotBitmap == null)
                    screenshotBitmap = ResourceUtils.getBitmapFromScrollView(scrollView);
                // Reuses a screenshot captured by an earlier share, if one exists. This path
                // records no share count.
                String path = BitmapUtils.saveBitmapToSDCard(context, screenshotBitmap);
                File imgFile = new File(path);
                ImageUtils.saveImageToGallery(getContext(), imgFile);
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
            case R.id.rl_poster_root:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
        // Closes the dialog after every handled click, share actions included.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The poster bitmap passed to instance is recycled here, so the caller must not draw it
        // after this dialog is destroyed.
        if (posterBitmap != null && !posterBitmap.isRecycled()) {
            posterBitmap.recycle();
            posterBitmap = null;
        }
        if (screenshotBitmap != null && !screenshotBitmap.isRecycled()) {
            screenshotBitmap.recycle();
            screenshotBitmap = null;
        }
        if (destroyListener != null) {
            destroyListener.onDialogFragmentDestory();
        }
    }

    @Override
    public void onShare(int platFormID, int action) {
        // Hides the loader for any platform and action value, since both arguments are ignored.
        showLoadingDialog(false);
    }

    /**
     * type is 1 for wechat_friends and 2 for wechat_moments, as passed from onClick. The
     * screenshot is captured only if no earlier action cached it.
     */
    private void shareToWeChat(int type) {
        showLoadingDialog(true);
        if (screenshotBitmap == null)
            screenshotBitmap = ResourceUtils.getBitmapFromScrollView(scrollView);
        new ShareWX(getContext(), type).setListener(this).shareWXImageWithFilePath(screenshotBitmap);
    }

    private void shareToQq() {
        showLoadingDialog(true);
        if (screenshotBitmap == null)
            screenshotBitmap = ResourceUtils.getBitmapFromScrollView(scrollView);
        new ShareQQ(getContext(), 4).setListener(this).shareQQImageWithBitmap(screenshotBitmap);
    }

    private void shareToWeibo() {
        showLoadingDialog(true);
        if (screenshotBitmap == null)
            screenshotBitmap = ResourceUtils.getBitmapFromScrollView(scrollView);
        new ShareWB(getContext()).setListener(this).shareWBImage(screenshotBitmap);
    }

    private void shareToFeiShu() {
        showLoadingDialog(true);
        if (screenshotBitmap == null)
            screenshotBitmap = ResourceUtils.getBitmapFromScrollView(scrollView);
        new ShareFeiShu(getContext()).setListener(this).shareFeiShuImage(screenshotBitmap);
    }

    private void shareToDing() {
        showLoadingDialog(true);
        if (screenshotBitmap == null)
            screenshotBitmap = ResourceUtils.getBitmapFromScrollView(scrollView);
        new ShareDing(getContext()).setListener(this).shareDingImage(screenshotBitmap);
    }

    private void shareToSystem() {
        showLoadingDialog(true);
        if (screenshotBitmap == null)
            screenshotBitmap = ResourceUtils.getBitmapFromScrollView(scrollView);
        new ShareSystem(getContext()).setListener(this).shareSystemImage(screenshotBitmap);
    }

    /**
     * Builds the progress dialog on first use from getContext(), then shows or dismisses it.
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
     * Callback that onDestroy invokes after both bitmaps are recycled.
     */
    public interface DestroyListener {
        /**
         * fragment被销毁时被调用
         */
        void onDialogFragmentDestory();
    }
}
