/*
 * Connects an AudioDetailActivity to the views of its layout: the constructor looks up each
 * required view by id, stores it in the activity's fields, and attaches a click listener to nine
 * of them. Each of those listeners forwards to the one target.onClick method, which receives the
 * clicked view so it can tell the controls apart. The clickable views are also kept in this
 * object's own fields, so unbind can strip their listeners after the activity's fields are
 * cleared. The base binding is set up before this class binds its views and released after this
 * class has cleared its own, and a second unbind throws.
 */
package com.ixratia.app.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.widget.favorite.FavoriteView;
import com.ixratia.app.module.flashaudio.AudioNote;
import com.ixratia.app.module.flashaudio.AudioTitle;
import com.ixratia.app.player.view.KRAudioPlayerView;

public class AudioDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared at the start of unbind; a null value is what marks the
     * binding as already released.
     */
    private AudioDetailActivity target;
    /**
     * Each of these nine fields keeps a view that carries a click listener so unbind can remove
     * it; viewPlayList is the only one whose view has no matching field on the activity.
     */
    private View viewDownload;
    private View viewShare;
    private View viewColumnName;
    private View viewAudioTiming;
    private View viewAudioSpeed;
    private View viewAudioCollect;
    private View viewAudioComment;
    private View viewPlayList;
    private View viewAudioCopyright;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set, otherwise the first required lookup throws.
     */
    public AudioDetailActivity_ViewBinding(AudioDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AudioDetailActivity_ViewBinding(final AudioDetailActivity target, View source) {
        // The parent binding runs first and binds the views the base activity declares, from the
        // same source.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if no view with this id exists under source; the quoted text
        // names the field and method and only appears in that error message.
        view = Utils.findRequiredView(source, R.id.download, "field 'mDownloadView' and method 'onClick'");
        target.mDownloadView = view;
        viewDownload = view;
        // The debouncing listener ignores further clicks on any bound view until the main thread
        // has run again, so two taps in the same frame reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "field 'mShareView' and method 'onClick'");
        target.mShareView = view;
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.column_name, "field 'mColumnNameView' and method 'onClick'");
        // castView throws, naming the field, if the found view is not a TextView; viewColumnName
        // still keeps the uncast view.
        target.mColumnNameView = Utils.castView(view, R.id.column_name, "field 'mColumnNameView'", TextView.class);
        viewColumnName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that need no click handler are looked up and type-checked in one call and are not
        // kept here, so unbind only has to null the activity field.
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverView'", ImageView.class);
        target.audioTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'audioTitle'", AudioTitle.class);
        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", KRAudioPlayerView.class);
        target.tvAudioTiming = Utils.findRequiredViewAsType(source, R.id.tv_audio_timing, "field 'tvAudioTiming'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_audio_timing, "field 'ivAudioTiming' and method 'onClick'");
        target.ivAudioTiming = Utils.castView(view, R.id.iv_audio_timing, "field 'ivAudioTiming'", ImageView.class);
        viewAudioTiming = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvAudioSpeed = Utils.findRequiredViewAsType(source, R.id.tv_audio_speed, "field 'tvAudioSpeed'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_audio_speed, "field 'ivAudioSpeed' and method 'onClick'");
        target.ivAudioSpeed = Utils.castView(view, R.id.iv_audio_speed, "field 'ivAudioSpeed'", ImageView.class);
        viewAudioSpeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvAudioCollect = Utils.findRequiredViewAsType(source, R.id.tv_audio_collect, "field 'tvAudioCollect'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_audio_collect, "field 'flAudioCollect' and method 'onClick'");
        target.flAudioCollect = Utils.castView(view, R.id.fl_audio_collect, "field 'flAudioCollect'", FrameLayout.class);
        viewAudioCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_audio_comment, "field 'ivAudioComment' and method 'onClick'");
        target.ivAudioComment = Utils.castView(view, R.id.iv_audio_comment, "field 'ivAudioComment'", ImageView.class);
        viewAudioComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvAudioComment = Utils.findRequiredViewAsType(source, R.id.tv_audio_comment, "field 'tvAudioComment'", TextView.class);
        target.favorite_view = Utils.findRequiredViewAsType(source, R.id.favorite_view, "field 'favorite_view'", FavoriteView.class);
        view = Utils.findRequiredView(source, R.id.iv_audio_copyright, "field 'iv_audio_copyright' and method 'onClick'");
        target.iv_audio_copyright = Utils.castView(view, R.id.iv_audio_copyright, "field 'iv_audio_copyright'", ImageView.class);
        viewAudioCopyright = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_show_notes = Utils.findRequiredViewAsType(source, R.id.tv_show_notes, "field 'tv_show_notes'", AudioNote.class);
        target.mCoverColorIv = Utils.findRequiredViewAsType(source, R.id.audio_detail_cover_color_iv, "field 'mCoverColorIv'", ImageView.class);
        target.mPinIv = Utils.findRequiredViewAsType(source, R.id.audio_detail_pin_iv, "field 'mPinIv'", ImageView.class);
        // play_list is bound only for its click; the activity gets no field for it, so
        // viewPlayList is the sole reference used to detach its listener.
        view = Utils.findRequiredView(source, R.id.play_list, "method 'onClick'");
        viewPlayList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AudioDetailActivity target = this.target;
        // target is read once and the field is cleared before any other work, so any repeated call
        // hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every activity field the constructor filled is nulled, so the activity no longer holds
        // these views after unbinding.
        target.mDownloadView = null;
        target.mShareView = null;
        target.mColumnNameView = null;
        target.mCoverView = null;
        target.audioTitle = null;
        target.mPlayerView = null;
        target.tvAudioTiming = null;
        target.ivAudioTiming = null;
        target.tvAudioSpeed = null;
        target.ivAudioSpeed = null;
        target.tvAudioCollect = null;
        target.flAudioCollect = null;
        target.ivAudioComment = null;
        target.tvAudioComment = null;
        target.favorite_view = null;
        target.iv_audio_copyright = null;
        target.tv_show_notes = null;
        target.mCoverColorIv = null;
        target.mPinIv = null;

        // The anonymous listeners capture the final target parameter, so leaving them on the views
        // would keep the activity reachable from its view tree; each is removed before its field
        // is dropped.
        viewDownload.setOnClickListener(null);
        viewDownload = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewColumnName.setOnClickListener(null);
        viewColumnName = null;
        viewAudioTiming.setOnClickListener(null);
        viewAudioTiming = null;
        viewAudioSpeed.setOnClickListener(null);
        viewAudioSpeed = null;
        viewAudioCollect.setOnClickListener(null);
        viewAudioCollect = null;
        viewAudioComment.setOnClickListener(null);
        viewAudioComment = null;
        viewAudioCopyright.setOnClickListener(null);
        viewAudioCopyright = null;
        viewPlayList.setOnClickListener(null);
        viewPlayList = null;

        // The parent's bindings are released last, after this class's fields and listeners.
        super.unbind();
    }
}
