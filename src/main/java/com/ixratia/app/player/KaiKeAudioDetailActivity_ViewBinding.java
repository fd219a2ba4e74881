/*
 * Binds the views of KaiKeAudioDetailActivity's layout into that activity's fields and wires its
 * click handling. The two-argument constructor looks up each required view under the given root by
 * id, casts it where the field has a narrower type, and stores it on the activity. Seven of those
 * views also get a debounced listener that forwards to activity.onClick, and they are kept in this
 * object's own fields. unbind reverses the work: it nulls every activity field, detaches and drops
 * those seven listeners, then lets the base binding clear its share, and a second unbind throws.
 */
package com.ixratia.app.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.player.view.KRAudioPlayerView;

public class KaiKeAudioDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The bound activity; it is non-null from construction until unbind, which uses the null value
     * to detect a repeated call.
     */
    private KaiKeAudioDetailActivity target;

    /**
     * This and the next six fields hold each view that got a click listener, so unbind can remove
     * it even for back and play list, which have no activity field.
     */
    private View viewMenu;

    private View viewDownload;

    private View viewColumnName;

    private View viewCountDown;

    private View viewPlaySpeed;

    private View viewBack;

    private View viewPlayList;

    public KaiKeAudioDetailActivity_ViewBinding(KaiKeAudioDetailActivity activity) {
        // Binding a whole activity uses its window's decor view as the root, so ids are searched
        // across the full window.
        this(activity, activity.getWindow().getDecorView());
    }

    public KaiKeAudioDetailActivity_ViewBinding(final KaiKeAudioDetailActivity activity, View source) {
        // The base binding runs first and finishes its own work before any lookup below.
        super(activity, source);
        this.target = activity;
        View view;
        // findRequiredView throws when the id is absent under the root, putting this description
        // in the message; the same view is then cast to TextView and kept for listener removal.
        view = Utils.findRequiredView(source, R.id.c_menu, "field 'mMenuView' and method 'onClick'");
        activity.mMenuView = Utils.castView(view, R.id.c_menu, "field 'mMenuView'", TextView.class);
        this.viewMenu = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so rapid taps
        // reach onClick once; each forwarding listener passes the clicked view so onClick can
        // switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.download, "field 'mDownloadView' and method 'onClick'");
        // Stored as a plain View, so any view type under the download id satisfies this binding.
        activity.mDownloadView = view;
        this.viewDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        // These views are only assigned; this binding gives them no listener.
        activity.mCommentIconView = Utils.findRequiredView(source, R.id.comment_icon, "field 'mCommentIconView'");
        activity.mCommentCountView = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'mCommentCountView'", TextView.class);
        activity.mCollectView = Utils.findRequiredView(source, R.id.collect, "field 'mCollectView'");
        activity.mShareView = Utils.findRequiredView(source, R.id.share, "field 'mShareView'");
        view = Utils.findRequiredView(source, R.id.column_name, "field 'mColumnNameView' and method 'onClick'");
        activity.mColumnNameView = Utils.castView(view, R.id.column_name, "field 'mColumnNameView'", TextView.class);
        this.viewColumnName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverView'", ImageView.class);
        activity.mAudioTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mAudioTitleView'", TextView.class);
        activity.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
        // findRequiredViewAsType does lookup and cast in one step and fails if the view under
        // player_view is not a KRAudioPlayerView.
        activity.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", KRAudioPlayerView.class);
        view = Utils.findRequiredView(source, R.id.countDown, "field 'mTvCountDown' and method 'onClick'");
        activity.mTvCountDown = Utils.castView(view, R.id.countDown, "field 'mTvCountDown'", TextView.class);
        this.viewCountDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.play_speed, "field 'mTvPlaySpeed' and method 'onClick'");
        activity.mTvPlaySpeed = Utils.castView(view, R.id.play_speed, "field 'mTvPlaySpeed'", TextView.class);
        this.viewPlaySpeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.container = Utils.findRequiredView(source, R.id.audio_container, "field 'container'");
        activity.collectCount = Utils.findRequiredViewAsType(source, R.id.collect_count, "field 'collectCount'", TextView.class);
        activity.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        activity.ivMultilayerBg = Utils.findRequiredViewAsType(source, R.id.iv_multilayer_bg, "field 'ivMultilayerBg'", ImageView.class);
        // Back and play list are bound only for their click handler, so the view is held just in
        // viewBack and viewPlayList.
        view = Utils.findRequiredView(source, R.id.c_back, "method 'onClick'");
        this.viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.play_list, "method 'onClick'");
        this.viewPlayList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        KaiKeAudioDetailActivity activity = this.target;
        // A repeated call finds target already null and throws instead of touching the views
        // again.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Target is cleared first, so the binding counts as unbound even if a later step
            // throws.
            this.target = null;
            activity.mMenuView = null;
            activity.mDownloadView = null;
            activity.mCommentIconView = null;
            activity.mCommentCountView = null;
            activity.mCollectView = null;
            activity.mShareView = null;
            activity.mColumnNameView = null;
            activity.mCoverView = null;
            activity.mAudioTitleView = null;
            activity.mRootView = null;
            activity.mPlayerView = null;
            activity.mTvCountDown = null;
            activity.mTvPlaySpeed = null;
            activity.container = null;
            activity.collectCount = null;
            activity.ivBg = null;
            activity.ivMultilayerBg = null;
            // Each listener is removed before the reference is dropped, so the views stop holding
            // listeners that capture the activity.
            this.viewMenu.setOnClickListener(null);
            this.viewMenu = null;
            this.viewDownload.setOnClickListener(null);
            this.viewDownload = null;
            this.viewColumnName.setOnClickListener(null);
            this.viewColumnName = null;
            this.viewCountDown.setOnClickListener(null);
            this.viewCountDown = null;
            this.viewPlaySpeed.setOnClickListener(null);
            this.viewPlaySpeed = null;
            this.viewBack.setOnClickListener(null);
            this.viewBack = null;
            this.viewPlayList.setOnClickListener(null);
            this.viewPlayList = null;
            // The base binding clears its own fields last, after this subclass's state is gone.
            super.unbind();
            return;
        }
    }
}
