// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the 2.8-era API the player code calls is not served, only 2.14+):
// a view that shows a player's video on a surface.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {

    private final SurfaceView surfaceView;
    private SimpleExoPlayer player;
    private boolean useController = true;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Holds only a full-size SurfaceView, and no controller or shutter as in ExoPlayer's view.
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (this.player == player) return;
        if (this.player != null) this.player.clearVideoSurfaceView(surfaceView);
        this.player = player;
        if (player != null) player.setVideoSurfaceView(surfaceView);
    }

    /**
     * Only stores the flag, because there is no controller to show or hide.
     */
    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public boolean getUseController() {
        return useController;
    }

    public SurfaceView getVideoSurfaceView() {
        return surfaceView;
    }
}
