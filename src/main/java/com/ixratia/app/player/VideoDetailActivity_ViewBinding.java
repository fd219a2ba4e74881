/*
 * Fills VideoDetailActivity's view fields from a root view and wires seven click targets, in a set
 * order. The constructor runs the superclass binding first, then looks up each field view, then
 * looks up the click views again and attaches listeners. unbind undoes this in reverse: it clears
 * this class's fields and listeners before calling super.unbind(). A binding is used once: unbind
 * may be called only once per instance.
 */
package com.ixratia.app.player;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.player.view.VideoDetailVideoView;
import com.ixratia.app.player.view.VideoNestHeadRelativeLayout;
import com.ixratia.app.ui.widget.ContentBottomView;

/**
 * Binds the @BindView fields of VideoDetailActivity and sends clicks on its @OnClick views to target.onClick, as
 * ButterKnife's processor writes it (no annotation processing runs in this build). unbind() reverses both steps.
 */
public class VideoDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until the first unbind; setting it to null is what marks the
     * bindings as cleared.
     */
    private VideoDetailActivity target;
    /**
     * Keeps the click views in clickIds order so unbind can detach exactly the listeners it
     * attached without searching again.
     */
    private final View[] clickViews;

    public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's window
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
        // Base-class fields are bound before this class's, matching unbind, which clears this
        // class's fields before super.unbind().
        super(target, source);
        this.target = target;
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.chang_height_head_view, "field 'mVideoView'", VideoDetailVideoView.class);
        target.videoLoading = Utils.findRequiredView(source, R.id.video_loading, "field 'videoLoading'");
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.content_bottom_view, "field 'bottomView'", ContentBottomView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.c_toolbar, "field 'mToolbar'", Toolbar.class);
        // The description names both the field and the method, so a missing or mistyped view
        // reports every binding that depends on it.
        target.c_back = Utils.findRequiredViewAsType(source, R.id.c_back, "field 'c_back' and method 'onClick'", ImageView.class);
        target.loadFrameLayout = Utils.findRequiredViewAsType(source, R.id.loadFrameLayout, "field 'loadFrameLayout'", LoadFrameLayout.class);
        target.iv_circle_1 = Utils.findRequiredViewAsType(source, R.id.iv_circle_1, "field 'iv_circle_1'", ImageView.class);
        target.iv_play_1 = Utils.findRequiredViewAsType(source, R.id.iv_play_1, "field 'iv_play_1'", ImageView.class);
        target.iv_play_2 = Utils.findRequiredViewAsType(source, R.id.iv_play_2, "field 'iv_play_2'", ImageView.class);
        target.rl_nest_layout = Utils.findRequiredViewAsType(source, R.id.rl_nest_layout, "field 'rl_nest_layout'", VideoNestHeadRelativeLayout.class);
        target.iv_pip = Utils.findRequiredView(source, R.id.iv_pip, "field 'iv_pip' and method 'onClick'");
        target.rl_bottom_tools = Utils.findRequiredView(source, R.id.rl_bottom_tools, "field 'rl_bottom_tools'");
        target.video_long_press_guide = Utils.findRequiredView(source, R.id.video_long_press_guide, "field 'video_long_press_guide'");
        target.view_long_press_tips = Utils.findRequiredView(source, R.id.view_long_press_tips, "field 'view_long_press_tips'");
        // c_back and iv_pip are in this list and also bound as fields above, so they are looked up
        // twice; share, comment_detail, collect, praise_icon and input get listeners but no field.
        int[] clickIds = {R.id.c_back, R.id.share, R.id.comment_detail, R.id.collect, R.id.praise_icon, R.id.input, R.id.iv_pip};
        clickViews = new View[clickIds.length];
        for (int i = 0; i < clickIds.length; i++) {
            View view = Utils.findRequiredView(source, clickIds[i], "method 'onClick'");
            clickViews[i] = view;
            // DebouncingOnClickListener ignores further clicks until the current one has been
            // handled, so a quick double tap reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Every view forwards itself, so onClick must tell the seven sources apart by
                    // v's id.
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        VideoDetailActivity target = this.target;
        // A second unbind fails loudly here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mVideoView = null;
        target.videoLoading = null;
        target.bottomView = null;
        target.mToolbar = null;
        target.c_back = null;
        target.loadFrameLayout = null;
        target.iv_circle_1 = null;
        target.iv_play_1 = null;
        target.iv_play_2 = null;
        target.rl_nest_layout = null;
        target.iv_pip = null;
        target.rl_bottom_tools = null;
        target.video_long_press_guide = null;
        target.view_long_press_tips = null;
        // Removing each listener drops the anonymous class's captured reference to the activity.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
        super.unbind();
    }
}
