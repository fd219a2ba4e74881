/*
 * Shows a transparent banner-style dialog pinned to the top of the screen that names the
 * permission being requested. Callers can use isAdapt to check whether any of their permissions is
 * one of the two the banner has titles for, then create it with newInstance for a single
 * permission. onCreateView sets the title text from that permission.
 */
package com.ixratia.app.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

import java.util.Arrays;

public class PermissionTopTipDialogFragment extends BaseDialogFragment {


    /**
     * Permissions that have their own banner title; isAdapt matches against this list.
     */
    public static final String[] permissions = {
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String PARAMS_KEY_PERMISSION_DES = "PARAMS_PERMISSION_DES";

    public static PermissionTopTipDialogFragment newInstance(String permission) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_KEY_PERMISSION_DES, permission);
        PermissionTopTipDialogFragment dialogFragment = new PermissionTopTipDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Example: isAdapt(RECORD_AUDIO, CAMERA) returns true on reaching CAMERA, while a null array
     * or one holding neither listed permission returns false.
     */
    public static boolean isAdapt(String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (Arrays.asList(PermissionTopTipDialogFragment.permissions).contains(permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreateDialog so the new dialog is built with it.
        setStyle(STYLE_NO_TITLE, R.style.PermissionTopTipDialog);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //全透明
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog exists, so these attributes override the window size and position
        // the theme gave it.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.TOP;
            attributes.width = ScreenUtils.getScreenWidth() - ResourceUtils.dp(45);
            attributes.height = ResourceUtils.dp(97);
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_permission_top_tip_dialog, container, false);
        // The null check also keeps null out of the string switch in getTitleForPermission, which
        // would throw NullPointerException on it.
        if (getArguments() != null && getArguments().getString(PARAMS_KEY_PERMISSION_DES) != null) {
            String permission = getArguments().getString(PARAMS_KEY_PERMISSION_DES);
            TextView permissionTopTipTitle = inflate.findViewById(R.id.permission_top_tip_title_tv);
            permissionTopTipTitle.setText(getTitleForPermission(permission));
        }
        return inflate;
    }

    /**
     * Any permission outside the list, including one that isAdapt rejects, falls back to the
     * storage title.
     */
    private String getTitleForPermission(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                return getString(R.string.camera_permission_tip_title);
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return getString(R.string.write_external_storage_tip_title);
            default:
                return getString(R.string.write_external_storage_tip_title);
        }
    }
}
