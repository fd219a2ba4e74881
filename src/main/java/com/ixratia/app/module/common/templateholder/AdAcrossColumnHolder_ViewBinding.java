/*
 * Binds the holder's image and close-label fields to views found by id in the inflated layout, and
 * fails if a view is missing or has the wrong type. unbind clears them and can run only once; a
 * second call throws.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AdAcrossColumnHolder_ViewBinding implements Unbinder {
	private AdAcrossColumnHolder target;

	@UiThread
	public AdAcrossColumnHolder_ViewBinding(AdAcrossColumnHolder target, View source) {
		this.target = target;

		target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
		target.tv_ad_across_column_close = Utils.findRequiredViewAsType(source, R.id.tv_ad_across_column_close, "field 'tv_ad_across_column_close'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AdAcrossColumnHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imageView = null;
		target.tv_ad_across_column_close = null;
	}
}
