/*
 * Menu of note actions: copy, write note, share and delete. All four item views share the single
 * listener set by the caller, so the caller tells them apart by view id. The caller must call
 * setListener before showing the dialog, and the cancel item only dismisses it.
 */
package com.ixratia.app.module.userBusiness.note;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseDialogFragment;

public class NoteEditDialogFragment extends BaseDialogFragment {

    /**
     * A plain field that is not saved with the fragment state, so it is null after the system
     * recreates the dialog.
     */
    private View.OnClickListener listener;

    public static NoteEditDialogFragment instance() {
        return new NoteEditDialogFragment();
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null && listener == null) {
            // Recreated by the system without a listener: close instead of showing a dead menu.
            dismissAllowingStateLoss();
        }
        View view = inflater.inflate(R.layout.dialog_note_edit, container, false);
        view.findViewById(R.id.menu_copy).setOnClickListener(listener);
        view.findViewById(R.id.menu_write_note).setOnClickListener(listener);
        view.findViewById(R.id.menu_share).setOnClickListener(listener);
        view.findViewById(R.id.menu_delete).setOnClickListener(listener);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::dismissDialog);
        return view;
    }

    void dismissDialog(View v) {
        // Allows the dismissal even after the host's state has been saved, in which case the
        // dismissal itself is not kept in that saved state.
        dismissAllowingStateLoss();
    }
}
