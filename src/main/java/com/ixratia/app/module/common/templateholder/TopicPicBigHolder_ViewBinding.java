/*
 * Connects TopicPicBigHolder to its layout: the constructor assigns its five view fields from the
 * item view by id and expected type, and unbind releases them.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class TopicPicBigHolder_ViewBinding implements Unbinder {
	private TopicPicBigHolder target;

	public TopicPicBigHolder_ViewBinding(TopicPicBigHolder target, View source) {
		this.target = target;

		// Any id missing from the layout, or bound to a view of the wrong class, makes the lookup
		// throw.
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
		target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
		// tags_view and v_has_top are both looked up as TextView, matching the fields that
		// bindTags fills in the holder.
		target.tags_view = Utils.findRequiredViewAsType(source, R.id.tags_view, "field 'tags_view'", TextView.class);
		target.v_has_top = Utils.findRequiredViewAsType(source, R.id.v_has_top, "field 'v_has_top'", TextView.class);
	}

	@Override
	public void unbind() {
		TopicPicBigHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first means a second unbind throws.
		this.target = null;

		target.tv_title = null;
		target.imageView = null;
		target.tv_description = null;
		target.tags_view = null;
		target.v_has_top = null;
	}
}
