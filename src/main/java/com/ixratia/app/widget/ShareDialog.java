/*
 * Wraps a translucent AlertDialog that shows a grid of share targets from ShareDialogAdapter plus
 * a cancel button. show toggles it: a visible dialog is dismissed, otherwise it is shown and its
 * content is installed and wired to the caller's item click listener.
 */
package com.ixratia.app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.ixratia.app.R;
import com.ixratia.app.widget.typeface.KrTextView;

public class ShareDialog {

	Window window;
	Context context;

	BaseAdapter adapter = new ShareDialogAdapter(this);

	private AlertDialog dialog;

	public ShareDialog(Context ctx) {
		context = ctx;
		dialog = new AlertDialog.Builder(context, R.style.Translucent).create();
		dialog.setOnDismissListener(new ShareDialogDismissListener(this));
		dialog.setCanceledOnTouchOutside(false);
	}
	
	public void show(AdapterView.OnItemClickListener listener) {
		if (context == null) return;
		if (dialog == null) {
			dialog = new AlertDialog.Builder(context).create();
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		} else {
			// The layout is installed after show and views are looked up in it, so dialog_share
			// must contain the cancel and grid ids used below.
			dialog.show();
			window = dialog.getWindow();
			window.setContentView(R.layout.dialog_share);
			((KrTextView) window.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			GridView grid = (GridView) window.findViewById(R.id.grid);
			grid.setAdapter(adapter);
			grid.setOnItemClickListener(listener);
		}
	}
	
	public void dismiss() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}
}
