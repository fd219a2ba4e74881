/*
 * Bottom dialog offering reply, report and cancel for one selected comment. instance() hands in
 * the caller's click listener, kept only as a weak reference. Reply and report clicks are
 * forwarded to that listener with the clicked view, and every click closes the dialog.
 */
package com.ixratia.app.module.news.newsComment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.login.base.BaseDialogFragment;

import java.lang.ref.WeakReference;

public class CommentDialogFragment extends BaseDialogFragment implements View.OnClickListener {

	/**
	 * Held weakly so the open dialog does not keep the caller alive; if the caller is gone, clicks
	 * just close the dialog.
	 */
	private WeakReference<View.OnClickListener> listenerRef;

	public static CommentDialogFragment instance(View.OnClickListener listener) {
		CommentDialogFragment fragment = new CommentDialogFragment();
		fragment.setListener(listener);
		return fragment;
	}

	private void setListener(View.OnClickListener listener) {
		this.listenerRef = new WeakReference<>(listener);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Precondition: the fragment must be created through instance() with a live listener,
		// otherwise attaching it fails.
		if (listenerRef == null || listenerRef.get() == null) {
			throw new IllegalArgumentException("Callback must be initialization");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dialog_comment, container, false);
		rootView.findViewById(R.id.reply).setOnClickListener(this);
		rootView.findViewById(R.id.report).setOnClickListener(this);
		rootView.findViewById(R.id.cancel).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		View.OnClickListener listener = listenerRef.get();
		if (listener == null) {
			dismiss();
			return;
		}
		// The original view is forwarded, so the listener tells reply from report by its id;
		// cancel falls to default and only closes.
		switch (v.getId()) {
			case R.id.reply:
				listener.onClick(v);
				break;
			case R.id.report:
				listener.onClick(v);
				break;
			default:
				break;
		}
		// Runs after every handled id, including cancel.
		dismiss();
	}
}
