/*
 * Custom controls for the picker's single-image crop screen. The a(View) override binds a close
 * image and an OK image from layout_custom_crop, close triggers onBackPressed, and the OK image is
 * handed back through getCompleteView. It also makes the activity full screen with a black color
 * and changes the crop view's bottom margin.
 */
package com.ixratia.app.utils.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixratia.app.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.ypx.imagepicker.utils.e;
import com.ypx.imagepicker.views.base.SingleCropControllerView;
import com.ypx.imagepicker.widget.cropimage.CropImageView;

public class KrCropControllerView extends SingleCropControllerView {
    private ImageView mCloseImg, mOkImg;

    public KrCropControllerView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_custom_crop;
    }

    @Override
    protected void a(View view) {
        mCloseImg = view.findViewById(R.id.mCloseImg);
        mOkImg = view.findViewById(R.id.mOkImg);
        mCloseImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation runs first, then the analytics click record.
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void setStatusBar() {
        // getContext must be an Activity here, otherwise the cast throws ClassCastException.
        e.fullScreenWithCheckNotch((Activity) getContext(), Color.BLACK);
    }

    @Override
    public View getCompleteView() {
        return mOkImg;
    }

    @Override
    public void setCropViewParams(CropImageView cropImageView, ViewGroup.MarginLayoutParams layoutParams) {
        // Only the bottom margin is changed; the other margins keep whatever the caller set.
        layoutParams.bottomMargin = a(60f);
    }


}
