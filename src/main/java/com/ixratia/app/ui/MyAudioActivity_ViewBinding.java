/*
 * Fills MyAudioActivity's view fields from its layout and wires the back view to its click method,
 * then undoes both in unbind. The one-argument constructor looks up views in the window's decor
 * view. The superclass binds first and is released last. unbind works once only: a second call
 * throws because target is already cleared.
 */
package com.ixratia.app.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.widget.KrPagerIndicator;

public class MyAudioActivity_ViewBinding extends BaseActivity_ViewBinding {
	private MyAudioActivity target;

	private View backView;

	public MyAudioActivity_ViewBinding(MyAudioActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public MyAudioActivity_ViewBinding(final MyAudioActivity target, View source) {
		super(target, source);

		this.target = target;

		target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", KrPagerIndicator.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);

		View view;
		// DebouncingOnClickListener drops clicks that come in quick succession, so a fast double
		// tap on back reaches click once.
		view = Utils.findRequiredView(source, R.id.c_back, "method 'click'");
		backView = view;
		backView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
	}

	@Override
	public void unbind() {
		MyAudioActivity target = this.target;
		// target is cleared before the fields are, which marks this binding as spent, so a repeat
		// unbind fails at this check.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIndicator = null;
		target.mViewPager = null;

		backView.setOnClickListener(null);
		backView = null;

		super.unbind();
	}
}
