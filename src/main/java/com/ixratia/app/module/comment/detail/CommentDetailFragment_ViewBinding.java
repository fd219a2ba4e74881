/*
 * Binds the comment detail screen's input TextView and its container onto the fragment, on top of
 * the base list bindings, and forwards debounced container clicks to the fragment's click method.
 * unbind undoes this in the reverse order of setup.
 */
package com.ixratia.app.module.comment.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment_ViewBinding;

public class CommentDetailFragment_ViewBinding extends BaseListFragment_ViewBinding {

	private CommentDetailFragment target;

	private View inputContainerView;

	public CommentDetailFragment_ViewBinding(final CommentDetailFragment target, View source) {
		super(target, source);

		this.target = target;

		target.inputView = Utils.findRequiredViewAsType(source, R.id.input, "field 'inputView'", TextView.class);
		inputContainerView = Utils.findRequiredView(source, R.id.input_container, "method 'click'");
		inputContainerView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.click(view);
			}
		});
	}

	@Override
	public void unbind() {
		CommentDetailFragment target = this.target;
		// A second unbind finds target already null and throws, so callers must unbind exactly
		// once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.inputView = null;

		inputContainerView.setOnClickListener(null);
		inputContainerView = null;

		super.unbind();
	}
}
