/*
 * Renders a shareable poster into a RelativeLayout. The Builder writes the title, publish time,
 * poster image address, image type, QR content and mini-program code address straight into a new
 * instance, and setContent then fills the text views and loads the images. The poster image is
 * fetched asynchronously, and only after it arrives does the code pick the portrait or landscape
 * frame. It then either draws a locally generated QR code or fetches the mini-program code in a
 * second asynchronous load. The PosterShareCallback hears finish once the last image is in place,
 * or fail when a load fails, so a caller should wait for it before capturing the view.
 */
package com.ixratia.app.module.common.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.utils.BlurImageLoader;
import com.ixratia.app.utils.LiveTimeUtils;
import com.ixratia.app.utils.QrCodeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.callback.ImageLoadListener;

public class ShareSavePosterView extends RelativeLayout {

    /**
     * Portrait poster image, shown inside fl_poster_long when imageType is 1; iv_poster_short_img
     * is its landscape counterpart inside fl_poster_short.
     */
    @BindView(R.id.iv_poster_long_img)
    ImageView iv_poster_long_img;
    @BindView(R.id.iv_poster_short_img)
    ImageView iv_poster_short_img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * 二维码布局
     */

    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.iv_mini_code)
    ImageView iv_mini_code;
    /**
     * Frames for the two poster layouts; setContent makes exactly one of them visible once the
     * poster image has loaded.
     */
    @BindView(R.id.fl_poster_long)
    RatioFrameLayout fl_poster_long;
    @BindView(R.id.fl_poster_short)
    RatioFrameLayout fl_poster_short;

    /**
     * 海报地址
     */
    private String posterUrl;
    /**
     * 海报标题
     */
    private String title;
    /**
     * Passed as-is to LiveTimeUtils and read only by updateTexts, so it must be set before
     * setContent is called.
     */
    long publishTime;
    /**
     * 二维码
     * 注意：这里实际上是二维码内容
     */
    String codeUrl;
    /**
     * 海报封面图
     * 1是竖图
     * 其余是横图
     */
    private int imageType;

    /**
     * 小程序码地址
     */
    private String miniProgramCodeUrl;

    public ShareSavePosterView(Context context) {
        this(context, null);
    }

    public ShareSavePosterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated before ButterKnife.bind so that the bound ids exist among this view's
     * children; binding first would fail on missing required views.
     */
    public ShareSavePosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
        ButterKnife.bind(this);
    }

    private void inflateLayout() {
        // The attach flag is true, so the views of share_poster_img become children of this
        // poster.
        ResourceUtils.inflate(getContext(), R.layout.share_poster_img, this, true);
    }

    /**
     * Call only after the Builder setters, because the title, time and image addresses are read
     * here and in the callbacks, not when they are set. hasMiniProgramCode chooses between a
     * fetched mini-program code and a QR code drawn locally from codeUrl.
     */
    public void setContent(final PosterShareCallback callback, boolean hasMiniProgramCode) {
        updateTexts();
        BlurImageLoader.instance().disImageShare(getContext(), true, posterUrl, new ImageLoadListener<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource) {
                // imageType 1 shows the portrait frame; any other value, including the default 0
                // when setImageType is never called, shows the landscape frame.
                if (imageType == 1) {
                    fl_poster_short.setVisibility(View.GONE);
                    fl_poster_long.setVisibility(View.VISIBLE);
                    iv_poster_long_img.setImageBitmap(resource);
                } else {
                    fl_poster_long.setVisibility(View.GONE);
                    fl_poster_short.setVisibility(View.VISIBLE);
                    iv_poster_short_img.setImageBitmap(resource);
                }
                if (hasMiniProgramCode) {
                    // 只显示小程序码
                    iv_mini_code.setVisibility(VISIBLE);
                    iv_code.setVisibility(GONE);
                    // Before the second load the host context is checked; if it is null or its
                    // Activity is destroyed, the method returns without calling finish or fail.
                    boolean destroyed =
                            getContext() == null || ((Activity) getContext()).isDestroyed();
                    if (destroyed) return;
                    BlurImageLoader.instance()
                            .disImageShare(getContext(), miniProgramCodeUrl, new ImageLoadListener<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource) {
                                    /* 拿到小程序码 */
                                    iv_mini_code.setImageBitmap(resource);
                                    // finish is reported only after the mini-program code is on
                                    // screen, so the whole poster is complete at that point.
                                    callback.finish();
                                }

                                @Override
                                public void onLoadFailed() {
                                    callback.fail();
                                }
                            });
                } else {
                    // 只显示二维码
                    iv_mini_code.setVisibility(GONE);
                    iv_code.setVisibility(VISIBLE);
                    // The QR code is built synchronously, so finish can follow immediately in this
                    // branch.
                    iv_code.setImageBitmap(createCodeBitmap(codeUrl));
                    callback.finish();
                }
            }

            @Override
            public void onLoadFailed() {
                // A failed poster image load ends the flow here, and neither code is shown or
                // loaded.
                callback.fail();
            }
        });
    }

    /**
     * 更新文字内容
     */
    private void updateTexts() {
        /* 标题赋值 */
        tv_title.setText(title);
        /* 时间赋值 */
        tv_time.setText(LiveTimeUtils.toM_d_HH_SS_no_trim(publishTime));
    }

    /**
     * 生成二维码图片
     *
     * @param url 二维码内容
     */
    private Bitmap createCodeBitmap(String url) {
        // The content is encoded at 54dp; a null result returns null at once, skipping the logo
        // step, and iv_code then receives a null bitmap.
        Bitmap bitmap = QrCodeUtils.createQRCode(url, ResourceUtils.dp(54), 5);
        if (bitmap == null) {
            return null;
        }
        // The share_logo drawable is decoded and overlaid on the QR bitmap by QrCodeUtils.addLogo.
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        Bitmap tmp = QrCodeUtils.addLogo(bitmap, logo);
        Bitmap result = Bitmap.createBitmap(tmp, 0, 0, tmp.getWidth(), tmp.getHeight());
        if (!tmp.isRecycled()) {
            tmp.recycle();
        }
        return result;
    }

    /**
     * 海报生成回调接口
     */
    public interface PosterShareCallback {
        /**
         * 海报生成完毕
         */
        void finish();

        /**
         * 海报生成异常
         */
        void fail();
    }

    /**
     * Wraps one view created in the constructor. The setters write its fields directly and build
     * returns that same instance, so one Builder yields one poster, and later setter calls still
     * change it.
     */
    public static class Builder {
        ShareSavePosterView poster;

        public Builder(Context context) {
            poster = new ShareSavePosterView(context);
        }

        public Builder setPosterUrl(String posterUrl) {
            poster.posterUrl = posterUrl;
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

        public Builder setCodeUrl(String codeUrl) {
            poster.codeUrl = codeUrl;
            return this;
        }

        public Builder setImageType(int imageType) {
            poster.imageType = imageType;
            return this;
        }

        public Builder setPosterMiniProgramImage(String miniProgramCodeUrl) {
            poster.miniProgramCodeUrl = miniProgramCodeUrl;
            return this;
        }

        public ShareSavePosterView build() {
            return poster;
        }
    }
}
