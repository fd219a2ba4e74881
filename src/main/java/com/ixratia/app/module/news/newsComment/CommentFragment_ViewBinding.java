/*
 * Binds CommentFragment's input field and send button on top of the base list bindings, and routes
 * send clicks to the fragment's onClick through a debouncing listener. unbind() reverses this and
 * detaches the click listener.
 */
package com.ixratia.app.module.news.newsComment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment_ViewBinding;

public class CommentFragment_ViewBinding<T extends CommentFragment> extends BaseListFragment_ViewBinding<T> {
	private View sendClickView;

	@UiThread
	public CommentFragment_ViewBinding(T target, View source) {
		super(target, source);
		target.mInputView = Utils.findRequiredViewAsType(source, R.id.input, "field 'mInputView'", EditText.class);
		// The send view is looked up once and used both as the field value and as the click
		// source.
		View sendView = Utils.findRequiredView(source, R.id.send, "field 'mSendView' and method 'onClick'");
		target.mSendView = Utils.castView(sendView, R.id.send, "field 'mSendView'", TextView.class);
		sendClickView = sendView;
		// The debouncing wrapper drops repeated taps made in quick succession, which limits
		// duplicate sends.
		sendView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		CommentFragment target = (CommentFragment) this.target;
		super.unbind();

		target.mInputView = null;
		target.mSendView = null;

		// Detaching the listener releases the anonymous listener's reference to the fragment.
		sendClickView.setOnClickListener(null);
		sendClickView = null;
	}
}
