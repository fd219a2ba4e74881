/*
 * Binds NewsFlashDetailActivity's view fields and routes taps on six views to the activity's
 * `onClick`. The base class binding runs first, then this class looks up its own ids in `source`.
 * Each clickable view is also kept in a private field here, because `unbind` needs it to detach
 * its listener. `unbind` clears the activity's fields, removes all six listeners, and finally lets
 * the base class unbind.
 */
package com.ixratia.app.module.tabHome.newsLatest.detail;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.player.view.KRAudioBarView;
import com.ixratia.app.ui.widget.AudioPlayImg;
import com.ixratia.app.ui.widget.ContentBottomView;

public class NewsFlashDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
	private NewsFlashDetailActivity target;
	/**
	 * These fields hold the views that carry click listeners. They are kept only so `unbind` can
	 * detach those listeners.
	 */
	private View shareView;
	private View audioButtonView;
	private View commentDetailView;
	private View collectView;
	private View inputView;
	private View praiseView;

	public NewsFlashDetailActivity_ViewBinding(NewsFlashDetailActivity target) {
		// Uses the window's decor view as the lookup root, so ids are searched across the whole
		// activity window. The content view must already be set when this runs.
		this(target, target.getWindow().getDecorView());
	}

	public NewsFlashDetailActivity_ViewBinding(final NewsFlashDetailActivity target, View source) {
		// The base binding is built before any of this class's lookups, and it is released last in
		// `unbind`.
		super(target, source);

		this.target = target;

		target.bottomView = Utils.findRequiredViewAsType(source, R.id.content_bottom_view, "field 'bottomView'", ContentBottomView.class);
		View view;
		// The description names both the field and the method. It appears in the exception message
		// if the id is missing.
		view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
		target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
		shareView = view;
		// Butterknife's `DebouncingOnClickListener` drops a click that arrives while a previous
		// one is still pending. Fast repeated taps therefore do not call `onClick` twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				// All six listeners call the same `onClick`, so the activity must tell them apart
				// by `clickedView`'s id.
				target.onClick(clickedView);
			}
		});
		target.iv_menu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.iv_audio_btn, "field 'iv_audio_btn' and method 'onClick'");
		target.iv_audio_btn = Utils.castView(view, R.id.iv_audio_btn, "field 'iv_audio_btn'", AudioPlayImg.class);
		audioButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		target.mAudioBarView = Utils.findRequiredViewAsType(source, R.id.audio_bar, "field 'mAudioBarView'", KRAudioBarView.class);
		target.mBackIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", ImageView.class);
		target.mContentCl = Utils.findRequiredViewAsType(source, R.id.comment_root_cl, "field 'mContentCl'", ConstraintLayout.class);
		// These four views are bound for clicks only, and no activity field refers to them.
		view = Utils.findRequiredView(source, R.id.comment_detail, "method 'onClick'");
		commentDetailView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.collect, "method 'onClick'");
		collectView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.input, "method 'onClick'");
		inputView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.article_praise, "method 'onClick'");
		praiseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		NewsFlashDetailActivity target = this.target;
		// Same single-use guard as the holder binding: a second `unbind` throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.bottomView = null;
		target.share = null;
		target.iv_menu = null;
		target.iv_audio_btn = null;
		target.mAudioBarView = null;
		target.mBackIv = null;
		target.mContentCl = null;

		// Each anonymous listener captures `target`. Clearing the listeners stops these views from
		// keeping the activity reachable after unbind.
		shareView.setOnClickListener(null);
		shareView = null;
		audioButtonView.setOnClickListener(null);
		audioButtonView = null;
		commentDetailView.setOnClickListener(null);
		commentDetailView = null;
		collectView.setOnClickListener(null);
		collectView = null;
		inputView.setOnClickListener(null);
		inputView = null;
		praiseView.setOnClickListener(null);
		praiseView = null;

		// Called after this class's own cleanup, so the base bindings are released last.
		super.unbind();
	}
}
