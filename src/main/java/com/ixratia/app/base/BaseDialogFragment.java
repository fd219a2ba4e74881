/*
 * Bottom-sheet style base dialog fragment. onCreateDialog applies a no-title style, and
 * onActivityCreated then pins the dialog window to the bottom of the screen at full width and
 * content height. The two show overloads add the fragment through a transaction only when the host
 * can take it. The activity overload screens out null, finishing or paused hosts before delegating
 * to the manager overload.
 */
package com.ixratia.app.base;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

public class BaseDialogFragment extends RxDialogFragment {

	protected static final String VALUES_KEY = "values";

	@Override
	@NonNull
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// setStyle has to run before super.onCreateDialog, because the dialog built there reads
		// the style and theme set here.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		return dialog;
	}

	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		// This runs after onCreateDialog, so the dialog and its window exist; the layout values
		// set here override those coming from the style.
		WindowManager.LayoutParams wl = getDialog().getWindow().getAttributes();
		wl.gravity = Gravity.BOTTOM;
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getDialog().getWindow().setAttributes(wl);
	}

	/**
	 * Adds this dialog unless the manager is null or the dialog is already added.
	 */
	public void show(FragmentManager fragmentManager) {
		if (fragmentManager == null || isAdded()) {
			return;
		}
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// The class name serves as the tag. commitAllowingStateLoss lets the add go through after
		// the host has saved its state, where commit would throw.
		fragmentTransaction.add(this, this.getClass().getName()).commitAllowingStateLoss();
	}

	/**
	 * Safe method of {@link BaseDialogFragment#show(FragmentManager)}
	 */
	public void show(AppCompatActivity baseActivity) {
		if (null == baseActivity || (baseActivity.isFinishing()) || isAdded()) {
			return;
		}
		// isPaused is only checked for BaseActivity hosts; other AppCompatActivity types skip this
		// check.
		if (baseActivity instanceof BaseActivity && ((BaseActivity) baseActivity).isPaused) {
			return;
		}
		show(baseActivity.getSupportFragmentManager());
	}

}
