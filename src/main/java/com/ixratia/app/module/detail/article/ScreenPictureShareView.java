/*
 * Shows a screenshot together with a QR code for sharing. Every constructor chains to the
 * three-argument one, which inflates the layout into this view and only then binds the two image
 * views. bindData draws the QR code for url as a 58dp square bitmap and shows the capture as
 * given.
 */
package com.ixratia.app.module.detail.article;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 截屏分享View
 *
 */
public class ScreenPictureShareView extends RelativeLayout {

    @BindView(R.id.iv_qp_code)
    ImageView iv_qp_code;
    @BindView(R.id.iv_screen_capture)
    ImageView iv_screen_capture;

    public ScreenPictureShareView(Context context) {
        this(context, null);
    }

    public ScreenPictureShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenPictureShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // Binding must follow initView, because the image views exist only after the inflate.
        ButterKnife.bind(this);
    }

    private void initView() {
        ResourceUtils.inflate(getContext(), R.layout.view_article_screen_capture, this, true);
    }

    public void bindData(String url, Bitmap screenCapture) {
        iv_qp_code.setImageBitmap(ImageUtils.createQRCodeBitmap(url, ResourceUtils.dp(58), ResourceUtils.dp(58)));
        iv_screen_capture.setImageBitmap(screenCapture);
    }
}
