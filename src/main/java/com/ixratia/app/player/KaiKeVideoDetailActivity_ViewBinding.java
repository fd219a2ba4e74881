/*
 * Connects KaiKeVideoDetailActivity to its layout: the constructor looks up each required view,
 * assigns the typed ones to the activity's fields, and routes clicks on eight views to the
 * activity's single onClick(View) through debouncing listeners. unbind() reverses this once,
 * clearing the activity's fields and detaching every listener before releasing the base binding.
 */
package com.ixratia.app.player;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.player.view.KaiKeVideoView;
import com.ixratia.app.ui.widget.ContentBottomView;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class KaiKeVideoDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private KaiKeVideoDetailActivity target;

    /**
     * Each of these fields holds a view that has a click listener, kept only so unbind() can
     * remove it; collect, comment detail, bottom share, input and praise icon views have no field
     * on the activity.
     */
    private View collectView;

    private View backView;

    private View toolbarShareView;

    private View buyView;

    private View commentDetailView;

    private View bottomShareView;

    private View inputView;

    private View praiseIconView;

    public KaiKeVideoDetailActivity_ViewBinding(KaiKeVideoDetailActivity target) {
        // Binds against the window's decor view, so the activity's content must already be set
        // when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public KaiKeVideoDetailActivity_ViewBinding(final KaiKeVideoDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the given field description
        // if the id is absent or the view has the wrong class, so a layout missing any of these
        // ids fails here at bind time.
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.content_bottom_view, "field 'bottomView'", ContentBottomView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.c_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", KaiKeVideoView.class);
        View view;
        // The view is looked up once, cast to ImageView for the field, and reused as the click
        // source for the listener below.
        view = Utils.findRequiredView(source, R.id.c_back, "field 'c_back' and method 'onClick'");
        target.c_back = Utils.castView(view, R.id.c_back, "field 'c_back'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the re-enable it posts after
        // each click has run, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.c_share, "field 'c_share' and method 'onClick'");
        target.c_share = Utils.castView(view, R.id.c_share, "field 'c_share'", ImageView.class);
        toolbarShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rl_bottom_tools = Utils.findRequiredView(source, R.id.rl_bottom_tools, "field 'rl_bottom_tools'");
        view = Utils.findRequiredView(source, R.id.tv_video_buy, "field 'tv_video_buy' and method 'onClick'");
        target.tv_video_buy = Utils.castView(view, R.id.tv_video_buy, "field 'tv_video_buy'", FakeBoldTextView.class);
        buyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only a click handler is wired here; the view is not stored on the activity.
        view = Utils.findRequiredView(source, R.id.collect, "method 'onClick'");
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_detail, "method 'onClick'");
        commentDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
        bottomShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.input, "method 'onClick'");
        inputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.praise_icon, "method 'onClick'");
        praiseIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local and cleared first, so the guard above makes any repeat
        // call throw instead of clearing twice.
        KaiKeVideoDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.bottomView = null;
        target.mToolbar = null;
        target.mVideoView = null;
        target.c_back = null;
        target.c_share = null;
        target.rl_bottom_tools = null;
        target.tv_video_buy = null;

        // Setting each listener to null drops the anonymous listener's reference to the activity;
        // the private reference is then released too.
        backView.setOnClickListener(null);
        backView = null;
        toolbarShareView.setOnClickListener(null);
        toolbarShareView = null;
        buyView.setOnClickListener(null);
        buyView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        commentDetailView.setOnClickListener(null);
        commentDetailView = null;
        bottomShareView.setOnClickListener(null);
        bottomShareView = null;
        inputView.setOnClickListener(null);
        inputView = null;
        praiseIconView.setOnClickListener(null);
        praiseIconView = null;

        // The base binding is released last, after this class has cleared its own fields.
        super.unbind();
    }
}
