/*
 * Fills OffLineTipActivity's three tip TextView fields from its layout and clears them again in
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * fails when an id is missing from the layout or has the wrong view type. unbind works once only;
 * a second call throws.
 */
package com.ixratia.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class OffLineTipActivity_ViewBinding extends BaseActivity_ViewBinding {
	private OffLineTipActivity target;

	public OffLineTipActivity_ViewBinding(OffLineTipActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public OffLineTipActivity_ViewBinding(OffLineTipActivity target, View source) {
		super(target, source);

		this.target = target;

		target.tvNoNetPageTip13 = Utils.findRequiredViewAsType(source, R.id.tv_no_net_page_tip_13, "field 'tvNoNetPageTip13'", TextView.class);
		target.tvNoNetPageTip15 = Utils.findRequiredViewAsType(source, R.id.tv_no_net_page_tip_15, "field 'tvNoNetPageTip15'", TextView.class);
		target.tvNoNetPageTip18 = Utils.findRequiredViewAsType(source, R.id.tv_no_net_page_tip_18, "field 'tvNoNetPageTip18'", TextView.class);
	}

	@Override
	public void unbind() {
		OffLineTipActivity target = this.target;
		// target is cleared first, so a second unbind fails at this check.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvNoNetPageTip13 = null;
		target.tvNoNetPageTip15 = null;
		target.tvNoNetPageTip18 = null;

		// The superclass is released last, after this class's own fields.
		super.unbind();
	}
}
