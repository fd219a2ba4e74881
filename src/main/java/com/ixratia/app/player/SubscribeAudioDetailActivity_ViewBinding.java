/*
 * Wires SubscribeAudioDetailActivity to its layout. After the base binding runs, the constructor
 * fills the activity's view fields by id. For each view tied to the click method, it installs a
 * debouncing listener that forwards to target.onClick and keeps that view in a private field.
 * unbind lets the base class release its part first, then nulls the activity fields and detaches
 * every listener, so neither side keeps the other reachable.
 */
package com.ixratia.app.player;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.player.view.KRAudioPlayerView;

public class SubscribeAudioDetailActivity_ViewBinding<T extends SubscribeAudioDetailActivity>
        extends BaseActivity_ViewBinding<T> {
    @UiThread
    public SubscribeAudioDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);
        // One lookup serves two uses: the plain View holds the listener, and castView checks the
        // TextView type for the field, throwing with mMenuView in the message on a mismatch.
        View menuView = Utils.findRequiredView(source, R.id.c_menu, "field 'mMenuView' and method 'onClick'");
        target.mMenuView = Utils.castView(menuView, R.id.c_menu, "field 'mMenuView'", TextView.class);
        menuClickView = menuView;
        // Butterknife's DebouncingOnClickListener shares one enabled flag across all its instances
        // and re-enables it on the next main-thread pass. So a rapid double tap on any of these
        // controls reaches onClick once.
        menuClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view here calls the same target.onClick, which has to tell them
                // apart by the passed view.
                target.onClick(p0);
            }
        });
        // This field stays a plain View, so the same reference is both the activity field and the
        // listener holder.
        target.mDownloadView = Utils.findRequiredView(source, R.id.download, "field 'mDownloadView' and method 'onClick'");
        downloadClickView = target.mDownloadView;
        downloadClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The comment icon and count are display-only bindings with no listener, so unbind just
        // nulls them.
        target.mCommentIconView = Utils.findRequiredView(source, R.id.comment_icon, "field 'mCommentIconView'");
        target.mCommentCountView = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'mCommentCountView'", TextView.class);
        target.mCollectView = Utils.findRequiredView(source, R.id.collect, "field 'mCollectView' and method 'onClick'");
        collectClickView = target.mCollectView;
        collectClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mShareView = Utils.findRequiredView(source, R.id.share, "field 'mShareView' and method 'onClick'");
        shareClickView = target.mShareView;
        shareClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View columnNameView = Utils.findRequiredView(source, R.id.column_name, "field 'mColumnNameView' and method 'onClick'");
        target.mColumnNameView = Utils.castView(columnNameView, R.id.column_name, "field 'mColumnNameView'", TextView.class);
        columnNameClickView = columnNameView;
        columnNameClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverView'", ImageView.class);
        target.mAudioTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mAudioTitleView'", TextView.class);
        target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
        // player_view must be a KRAudioPlayerView; any other view type under that id makes the
        // type check throw.
        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", KRAudioPlayerView.class);
        View countDownView = Utils.findRequiredView(source, R.id.countDown, "field 'mTvCountDown' and method 'onClick'");
        target.mTvCountDown = Utils.castView(countDownView, R.id.countDown, "field 'mTvCountDown'", TextView.class);
        countDownClickView = countDownView;
        countDownClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View playSpeedView = Utils.findRequiredView(source, R.id.play_speed, "field 'mTvPlaySpeed' and method 'onClick'");
        target.mTvPlaySpeed = Utils.castView(playSpeedView, R.id.play_speed, "field 'mTvPlaySpeed'", TextView.class);
        playSpeedClickView = playSpeedView;
        playSpeedClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.container = Utils.findRequiredView(source, R.id.audio_container, "field 'container'");
        target.containerGroup = Utils.findRequiredView(source, R.id.audio_group, "field 'containerGroup'");
        View imgReportView = Utils.findRequiredView(source, R.id.img_report, "field 'img_report' and method 'onClick'");
        target.img_report = Utils.castView(imgReportView, R.id.img_report, "field 'img_report'", ImageView.class);
        imgReportClickView = imgReportView;
        imgReportClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The last three ids are bound for clicks only and have no activity field, which is why
        // their descriptions name just the method.
        backClickView = Utils.findRequiredView(source, R.id.c_back, "method 'onClick'");
        backClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        commentDetailClickView = Utils.findRequiredView(source, R.id.comment_detail, "method 'onClick'");
        commentDetailClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        playListClickView = Utils.findRequiredView(source, R.id.play_list, "method 'onClick'");
        playListClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Declared apart from the other listener holders but used the same way: set in the constructor
     * and cleared in unbind.
     */
    private View shareClickView;

    @Override
    public void unbind() {
        // The activity is copied into a local before super.unbind runs, so the field clearing
        // below still reaches it whatever the base class does with its own reference.
        SubscribeAudioDetailActivity target = (SubscribeAudioDetailActivity) this.target;
        super.unbind();
        target.mMenuView = null;
        target.mDownloadView = null;
        target.mCommentIconView = null;
        target.mCommentCountView = null;
        target.mCollectView = null;
        target.mShareView = null;
        target.mColumnNameView = null;
        target.mCoverView = null;
        target.mAudioTitleView = null;
        target.mRootView = null;
        target.mPlayerView = null;
        target.mTvCountDown = null;
        target.mTvPlaySpeed = null;
        target.container = null;
        target.containerGroup = null;
        target.img_report = null;
        // Each listener is removed before its holder field is nulled, since the reverse order
        // would dereference null. Detaching stops the views from calling onClick on the activity
        // after unbind.
        menuClickView.setOnClickListener(null);
        this.menuClickView = null;
        downloadClickView.setOnClickListener(null);
        this.downloadClickView = null;
        collectClickView.setOnClickListener(null);
        this.collectClickView = null;
        this.shareClickView.setOnClickListener(null);
        shareClickView = null;
        columnNameClickView.setOnClickListener(null);
        this.columnNameClickView = null;
        countDownClickView.setOnClickListener(null);
        this.countDownClickView = null;
        playSpeedClickView.setOnClickListener(null);
        this.playSpeedClickView = null;
        imgReportClickView.setOnClickListener(null);
        this.imgReportClickView = null;
        backClickView.setOnClickListener(null);
        this.backClickView = null;
        commentDetailClickView.setOnClickListener(null);
        this.commentDetailClickView = null;
        playListClickView.setOnClickListener(null);
        this.playListClickView = null;
    }

    /**
     * These fields let unbind reach the clickable views after the activity fields are nulled. They
     * also cover the three click-only views that have no activity field.
     */
    private View menuClickView;
    private View downloadClickView;
    private View collectClickView;
    private View columnNameClickView;
    private View countDownClickView;
    private View playSpeedClickView;
    private View imgReportClickView;
    private View backClickView;
    private View commentDetailClickView;
    private View playListClickView;
}
