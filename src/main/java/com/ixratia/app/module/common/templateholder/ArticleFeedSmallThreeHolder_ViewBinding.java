/*
 * Finds each of the holder's eight bound views by id in the inflated layout and assigns it to its
 * field, failing at once when a view is missing or has the wrong type. unbind sets every field to
 * null and drops the target, so a second call throws IllegalStateException. After that, the
 * holder's view fields must not be used.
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
import com.ixratia.app.ui.widget.TagsView;

public class ArticleFeedSmallThreeHolder_ViewBinding implements Unbinder {
	private ArticleFeedSmallThreeHolder target;

	@UiThread
	public ArticleFeedSmallThreeHolder_ViewBinding(ArticleFeedSmallThreeHolder target, View source) {
		this.target = target;

		// The description string names the field in the error raised when the lookup fails.
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
		target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
		target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'iv_three'", ImageView.class);
		target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
		target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
		target.v_tags = Utils.findRequiredViewAsType(source, R.id.v_tags, "field 'v_tags'", TagsView.class);
		target.v_has_top = Utils.findRequiredViewAsType(source, R.id.v_has_top, "field 'v_has_top'", TagsView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ArticleFeedSmallThreeHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing the target first is what lets a repeated unbind be detected.
		this.target = null;

		target.tv_title = null;
		target.iv_one = null;
		target.iv_two = null;
		target.iv_three = null;
		target.tv_description = null;
		target.tv_collect = null;
		target.v_tags = null;
		target.v_has_top = null;
	}
}
