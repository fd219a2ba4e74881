/*
 * A RelativeLayout that inflates share_poster_img and fills it as a poster: title, year and month
 * text, publish time in a serif font, a main image loaded from posterUrl, and a code image. The
 * code image is either downloaded from miniProgramImage or generated as a QR code from codeUrl
 * with a logo. Fields are set through Builder, and then setContent is called with a
 * PosterLoadCallback. Because the images load asynchronously, the poster is complete only when
 * finish is called; fail reports a failed load.
 */
package com.ixratia.app.module.common.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.ixratia.app.utils.glide.ResourceCallback;

public class ShareLivePosterView extends RelativeLayout {

    @BindView(R.id.live_poster_long_img_iv)
    ImageView mLongImgIv;

    @BindView(R.id.live_poster_short_img_iv)
    ImageView mShortImgIv;

    @BindView(R.id.live_poster_title_tv)
    TextView mTitleTv;

    @BindView(R.id.live_poster_publish_time_tv)
    TextView mTimeTv;

    @BindView(R.id.live_poster_qrcode_iv)
    ImageView mQrCodeIv;

    @BindView(R.id.live_poster_year_tv)
    TextView mYearTv;

    @BindView(R.id.live_poster_bottom_month_tv)
    TextView mBottomMonthTv;

    /**
     * Written only by Builder. imageType 1 shows the long image view and any other value the short
     * one; codeUrl is used only when setContent is told not to use miniProgramImage.
     */
    private String miniProgramImage;
    private int    imageType;
    String codeUrl;
    long   publishTime;
    private String title;
    private String posterUrl;

    public ShareLivePosterView(Context context) {
        this(context, null);
    }

    public ShareLivePosterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareLivePosterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating must come before ButterKnife.bind, which looks up the bound ids in the
        // inflated layout.
        inflateLayout();
        ButterKnife.bind(this);
    }

    private void inflateLayout() {
        ResourceUtils.inflate(getContext(), R.layout.share_poster_img, this, true);
    }

    public void setContent(PosterLoadCallback posterLoadCallback, boolean useMiniProgramImage) {
        // The text parts are set synchronously, and the month is followed by a period.
        mYearTv.setText(TimeFormatUtils.getYear());
        mBottomMonthTv.setText(TimeFormatUtils.getMonth() + ".");
        mTitleTv.setText(title);
        // 时间使用衬线字体
        mTimeTv.setTypeface(FontManager.INSTANCE.getSerifCnTypeface());
        mTimeTv.setText(DateTimeUtils.liveRoomPosterTimeForNotice(publishTime));
        // The poster image load decides which image view is visible; if it fails, fail is called
        // and no code image is loaded.
        ImageLoader.instance().disImageShare(getContext(), posterUrl, new ResourceCallback<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource) {
                if (imageType == 1) {//1是长图
                    mShortImgIv.setVisibility(GONE);
                    mLongImgIv.setVisibility(VISIBLE);
                    mLongImgIv.setImageBitmap(resource);
                } else {
                    mLongImgIv.setVisibility(GONE);
                    mShortImgIv.setVisibility(VISIBLE);
                    mShortImgIv.setImageBitmap(resource);
                }
                // With useMiniProgramImage, the code image is a second download that starts only
                // after the poster image arrives. If the context is null or its activity is
                // destroyed, the method returns and neither finish nor fail is called.
                if (useMiniProgramImage) {
                    //如果Activity destroy 不执行接下来方法
                    if ((getContext() == null || ((Activity) getContext()).isDestroyed())){
                        return;
                    }
                    ImageLoader.instance().disImageShare(getContext(), miniProgramImage, new ResourceCallback<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource) {
                            mQrCodeIv.setImageBitmap(resource);
                            posterLoadCallback.finish();
                        }

                        @Override
                        public void onLoadFailed() {
                            posterLoadCallback.fail();
                        }
                    });
                } else {
                    // The generated QR code is ready at once, so finish follows directly; a null
                    // result from createQrBitmap leaves the code view empty but still reports
                    // finish.
                    mQrCodeIv.setImageBitmap(createQrBitmap(codeUrl));
                    posterLoadCallback.finish();
                }
            }

            @Override
            public void onLoadFailed() {
                posterLoadCallback.fail();
            }
        });
    }

    private Bitmap createQrBitmap(String content) {
        // Builds a QR code of dp(54) size, stamps R.drawable.share_logo on it, and returns a
        // bitmap created from that result after recycling the stamped one. It returns null when QR
        // creation fails.
        Bitmap qr = ImageUtils.createQRCode(content, ResourceUtils.dp(54), 5);
        if (qr == null) {
            return null;
        }
        Bitmap logo;
        logo = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        Bitmap bitmap = ImageUtils.addLogo(qr, logo);
        Bitmap qrCode = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return qrCode;
    }

    public interface PosterLoadCallback {
        void finish();

        void fail();
    }

    /**
     * Creates the view in its constructor and returns that same instance from build, so each
     * Builder yields one view and setters called after build still change it.
     */
    public static class Builder {
        ShareLivePosterView poster;

        public Builder(Context context) {
            poster = new ShareLivePosterView(context);
        }

        public Builder setPosterUrl(String url) {
            poster.posterUrl = url;
            return this;
        }

        public Builder setTitle(String title) {
            poster.title = title;
            return this;
        }

        public Builder setTime(long time) {
            poster.publishTime = time;
            return this;
        }

        public Builder setCodeUrl(String url) {
            poster.codeUrl = url;
            return this;
        }

        public Builder setImageType(int imageType) {
            poster.imageType = imageType;
            return this;
        }

        public Builder setPosterMiniProgramImage(String miniProgramImage) {
            poster.miniProgramImage = miniProgramImage;
            return this;
        }

        public ShareLivePosterView build() {
            return poster;
        }
    }
}
