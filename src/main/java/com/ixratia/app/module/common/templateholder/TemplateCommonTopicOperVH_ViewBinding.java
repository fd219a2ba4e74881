/*
 * Connects TemplateCommonTopicOperVH to its layout by assigning its three view fields from the
 * item view, and clears them again in unbind.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class TemplateCommonTopicOperVH_ViewBinding implements Unbinder {
	private TemplateCommonTopicOperVH target;

	public TemplateCommonTopicOperVH_ViewBinding(TemplateCommonTopicOperVH target, View source) {
		this.target = target;

		// A missing id, or a view of another type, makes the lookup throw.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'ivMain'", ImageView.class);
		target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
	}

	@Override
	public void unbind() {
		TemplateCommonTopicOperVH target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling target before the fields makes any repeat unbind throw.
		this.target = null;

		target.tvTitle = null;
		target.ivMain = null;
		target.tvDesc = null;
	}
}
