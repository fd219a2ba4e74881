/*
 * Connects TemplateCommonArticleOperVH to its layout: the constructor assigns its four view fields
 * from the item view by id and type, and unbind releases them.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class TemplateCommonArticleOperVH_ViewBinding implements Unbinder {
	private TemplateCommonArticleOperVH target;

	public TemplateCommonArticleOperVH_ViewBinding(TemplateCommonArticleOperVH target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent from the layout or the view has a different type.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
		target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'ivMain'", ImageView.class);
		target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
	}

	@Override
	public void unbind() {
		TemplateCommonArticleOperVH target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes a second unbind call throw instead of running again.
		this.target = null;

		target.tvTitle = null;
		target.tvTag = null;
		target.ivMain = null;
		target.tvDesc = null;
	}
}
