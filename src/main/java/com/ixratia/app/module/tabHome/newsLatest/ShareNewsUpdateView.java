/*
 * Builds a news-flash card that is rendered into a share image, and reports through
 * OnFinishListener once its images are ready. initViews inflates the layout in every constructor.
 * bind fills the title, date, summary and a QR code of the landing page, then loads the cover and,
 * for business news flashes, the figure and logo. pendingCount tracks outstanding loads: each
 * success lowers it and reports code 0 when it reaches zero, while the first failure sets it to
 * -1, reports code 1 and silences later reports.
 */
package com.ixratia.app.module.tabHome.newsLatest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.KrShareInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.QrCodeUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.TimeUtils;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.utils.callback.ImageLoadCallback;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用于生成图片的动态创建
 */
public class ShareNewsUpdateView extends ScrollView {

    private TextView              titleView;
    private TextView              dateView;
    private TextView              contentView;
    private View                  coverView;
    private RelativeLayout        bottomBackground;
    private ImageView             topImage;
    private ImageView             figureImage;
    private ImageView             logoImage;
    private ImageView             closeIcon;
    private RelativeLayout        contentLayout;
    private BlurIconLayout        blurBg;
    private View                  topRoot;
    private ImageView             qrCode;
    /**
     * Images still to load for the current bind, or -1 after an error has been reported.
     */
    private final AtomicInteger   pendingCount = new AtomicInteger();

    public ShareNewsUpdateView(Context context) {
        this(context, null);
    }

    public ShareNewsUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ShareNewsUpdateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ShareNewsUpdateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // With a null context nothing is inflated, and every view field stays null.
        if (context == null) return;
        setBackgroundColor(ViewUtils.getColor(context, R.color.C_F4F4F4));
        inflate(context, R.layout.merge_share_news_flash, this);
        dateView = findViewById(R.id.date);
        titleView = findViewById(R.id.share_pic_title);
        contentView = findViewById(R.id.tv_content);
        coverView = findViewById(R.id.cover);
        topImage = findViewById(R.id.top);
        figureImage = findViewById(R.id.iv_img);
        logoImage = findViewById(R.id.iv_logo);
        closeIcon = findViewById(R.id.iv_x);
        contentLayout = findViewById(R.id.rl_content);
        topRoot = findViewById(R.id.rl_top_root);
        bottomBackground = findViewById(R.id.rl_bottom_background);
        blurBg = findViewById(R.id.blurIconLayout_blurIconBg);
        qrCode = findViewById(R.id.code);
        ViewUtils.disBlurIconBg(topRoot, blurBg);
        TextView tvTips = findViewById(R.id.tips);
        // From index 6 to the end the text is set to 12sp; the first six characters keep the
        // layout's size.
        SpannableString spannableString = new SpannableString(tvTips.getText());
        spannableString.setSpan(new AbsoluteSizeSpan(ViewUtils.sp(12)), 6, spannableString.length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        tvTips.setText(spannableString);
    }

    /**
     * Expects a non-null krShareInfo. With a null listener, the texts and QR code are filled but
     * no image is loaded and nothing is reported.
     */
    public void bind(String title, String summary, long time, String coverUrl, KrShareInfo krShareInfo, OnFinishListener listener) {
        // Business flashes wait for the cover, figure and logo (3); others wait only for the cover
        // (1).
        pendingCount.set(krShareInfo.isBusinessNewsFlash() ? 3 : 1);
        String timeText = TimeUtils.parseyymmddhhTimeDot(time);
        dateView.setText(timeText);
        titleView.setText(title);
        contentView.setText(summary);

        Bitmap qrCodeBitmap = QrCodeUtils.createQRCode(krShareInfo.landPage, ViewUtils.dp(54), 5);
        qrCode.setImageBitmap(qrCodeBitmap);

        // No cover counts as already loaded: for a plain flash the count drops from 1 to 0 and the
        // listener fires before bind returns; for a business flash it drops from 3 to 2.
        if (TextUtils.isEmpty(coverUrl) && listener != null) {
            pendingCount.decrementAndGet();
            finishIfAllLoaded(listener);
        } else if (listener != null) {
            // 获取图片大小并设置
            coverView.setVisibility(View.VISIBLE);
            ImageLoader.instance().disImageShare(coverUrl, getContext(), new ImageLoadCallback<Bitmap>() {
                @Override
                public void onLoadFailed() {
                    // A failure reports an error once and marks the count negative, so this bind's
                    // count never reaches zero.
                    finishWithError(listener);
                }

                @Override
                public void onResourceReady(Bitmap bitmap) {
                    coverView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = coverView.getLayoutParams();
                    // The cover spans the screen minus 40dp on each side and keeps the bitmap's
                    // aspect ratio. Example: a 1080px screen at density 3 gives 840px, so a
                    // 600x400 bitmap gets 400 / 600 * 840 = 560px height.
                    float targetWidth = ScreenUtils.getScreenWidth() - ViewUtils.dp(40) * 2;
                    params.height = (int) (bitmap.getHeight() / (float) bitmap.getWidth() * targetWidth);
                    coverView.setLayoutParams(params);
                    // 圆角
                    coverView.setBackground(new BitmapDrawable(ViewUtils.getRoundedCornerBitmap(bitmap,
                            ViewUtils.dp(4) / (targetWidth / bitmap.getWidth()))));
                    pendingCount.decrementAndGet();
                    finishIfAllLoaded(listener);
                }
            });
        }

        // Reset first so a view reused for a plain flash does not keep the business images
        // visible.
        closeIcon.setVisibility(GONE);
        figureImage.setVisibility(GONE);
        logoImage.setVisibility(GONE);
        if (krShareInfo.isBusinessNewsFlash()) {
            closeIcon.setVisibility(VISIBLE);
            figureImage.setVisibility(VISIBLE);
            logoImage.setVisibility(VISIBLE);

            // Both figure and logo URLs are required, and the error is reported at once if either
            // is missing. The listener == null case enters without loading anything, so
            // finishWithError is never called with a null listener.
            if (!TextUtils.isEmpty(krShareInfo.figureUrl) && !TextUtils.isEmpty(krShareInfo.logoUrl) || listener == null) {
                if (listener != null) {
                    ImageLoader.instance().disImageShare(krShareInfo.figureUrl, getContext(), new ImageLoadCallback<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap) {
                            figureImage.setImageBitmap(bitmap);
                            pendingCount.decrementAndGet();
                            finishIfAllLoaded(listener);
                        }

                        @Override
                        public void onLoadFailed() {
                            finishWithError(listener);
                        }
                    });
                    ImageLoader.instance().disImageShare(krShareInfo.logoUrl, getContext(), new ImageLoadCallback<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap) {
                            logoImage.setImageBitmap(bitmap);
                            pendingCount.decrementAndGet();
                            finishIfAllLoaded(listener);
                        }

                        @Override
                        public void onLoadFailed() {
                            finishWithError(listener);
                        }
                    });
                }
            } else {
                finishWithError(listener);
            }
        }
    }

    private void finishWithError(OnFinishListener listener) {
        // getAndSet(-1) marks the bind as failed. Example: business flash, figure loads (3→2),
        // logo fails (→-1, code 1 sent), cover then loads (→-2) and nothing more is sent.
        if (pendingCount.getAndSet(-1) < 0) return;
        ApiResponse apiResponse = ApiResponse.empty();
        apiResponse.code = 1;
        apiResponse.msg = ViewUtils.getString(R.string.net_error);
        listener.finish(apiResponse);
    }

    private void finishIfAllLoaded(OnFinishListener listener) {
        // Exactly zero means every image of this bind loaded; a negative count after an error
        // never matches.
        if (pendingCount.get() == 0) {
            ApiResponse apiResponse = ApiResponse.empty();
            apiResponse.code = 0;
            listener.finish(apiResponse);
        }
    }

    /**
     * Receives code 0 on success, or code 1 with the net_error message.
     */
    public interface OnFinishListener {
        void finish(ApiResponse response);
    }
}
