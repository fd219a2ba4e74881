/*
 * Shows a black, full-size loading screen with a loading image and a 1dp animated bar. The bar is
 * centered, shifted 25dp below the middle and inset by 14% of the screen width on each side.
 */
package com.ixratia.app.player.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

/**
 * 视频Loading界面
 *
 */
public class VideoLoadingView extends FrameLayout {

    private VideoLoadingBar loadingBar;

    public VideoLoadingView(Context context) {
        this(context, null);
    }

    public VideoLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        ImageView iv = new ImageView(context);
        iv.setImageResource(R.drawable.ply_ui_video_loading);
        addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadingBar = new VideoLoadingBar(context);
        // The side margins come from the screen width, not from this view's width.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtils.dp(1));
        params.gravity = Gravity.CENTER;
        params.topMargin = ResourceUtils.dp(25);
        params.leftMargin = (int) (ScreenUtils.getScreenWidth() * 0.14f);
        params.rightMargin = (int) (ScreenUtils.getScreenWidth() * 0.14f);
        addView(loadingBar, params);
    }

    @Override public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Forwarding the visibility makes the bar itself the changed view, which is what lets it
        // restart its animation on VISIBLE and stop it on GONE.
        loadingBar.setVisibility(visibility);
    }
}
