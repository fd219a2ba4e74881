/*
 * Connects ThemeWidgetHolder to its layout: the constructor assigns its seven view fields from the
 * item view, and unbind sets them all back to null.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ThemeWidgetHolder_ViewBinding implements Unbinder {
	private ThemeWidgetHolder target;

	public ThemeWidgetHolder_ViewBinding(ThemeWidgetHolder target, View source) {
		this.target = target;

		target.tv_theme_name = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tv_theme_name'", TextView.class);
		target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
		target.iv_article_image = Utils.findRequiredViewAsType(source, R.id.iv_article_image, "field 'iv_article_image'", ImageView.class);
		target.tv_article_name = Utils.findRequiredViewAsType(source, R.id.tv_article_name, "field 'tv_article_name'", TextView.class);
		// tv_tag_hot is declared as an ImageView, so the view with this id must be one or the
		// lookup throws.
		target.tv_tag_hot = Utils.findRequiredViewAsType(source, R.id.tv_tag_hot, "field 'tv_tag_hot'", ImageView.class);
		target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
		// rl_theme is fetched as a plain View with no type check, but a missing id still throws.
		target.rl_theme = Utils.findRequiredView(source, R.id.rl_theme, "field 'rl_theme'");
	}

	@Override
	public void unbind() {
		ThemeWidgetHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the fields means a repeat unbind throws.
		this.target = null;

		target.tv_theme_name = null;
		target.tv_time = null;
		target.iv_article_image = null;
		target.tv_article_name = null;
		target.tv_tag_hot = null;
		target.tv_tag = null;
		target.rl_theme = null;
	}
}
