/*
 * Runs one runtime permission request inside a fragment with no view. PermissionInfo supplies the
 * permissions, tips and callback, and onCreate asks the system. onRequestPermissionsResult sorts
 * the answers, shows a tip on refusal, removes the fragment and then calls the callback.
 * setPermissionInfo must be called before creation; otherwise the fragment removes itself without
 * asking.
 */
package com.ixratia.lib.permissionhelper;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment without a view that asks the system for the permissions of one PermissionInfo,
 * reports the answer to its callback and removes itself.
 */
public class PermissionFragment extends Fragment {

    private PermissionInfo permissionInfo;
    private boolean requested;

    void setPermissionInfo(PermissionInfo info) {
        this.permissionInfo = info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissionInfo == null) {
            // recreated by the system without its request: nothing to ask
            remove();
            return;
        }
        if (!requested) {
            requested = true;
            requestPermissions(permissionInfo.perms, PermissionHelper.PERM_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PermissionHelper.PERM_CODE || permissionInfo == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean neverAsk = false;
        for (int i = 0; i < permissions.length; i++) {
            // A result array shorter than permissions counts the missing entries as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                // After a refusal, having no rationale to show means the system will not ask
                // again, so the never-ask tip is preferred.
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    neverAsk = true;
                }
            }
        }
        // Example: CAMERA granted and RECORD_AUDIO refused with a rationale still allowed leaves
        // neverAsk false. That toasts deniedTips and calls back with false, [CAMERA],
        // [RECORD_AUDIO].
        if (!denied.isEmpty()) {
            String tips = neverAsk && !TextUtils.isEmpty(permissionInfo.neverAskDeniedTips)
                    ? permissionInfo.neverAskDeniedTips : permissionInfo.deniedTips;
            if (!TextUtils.isEmpty(tips) && getContext() != null) {
                Toast.makeText(getContext(), tips, Toast.LENGTH_LONG).show();
            }
        }
        // The callback is read before remove() and invoked after it, so the fragment is already
        // gone when the caller reacts.
        PermissionHelper.PermissionCallback callback = permissionInfo.callback;
        remove();
        if (callback != null) {
            callback.callback(denied.isEmpty(), granted, denied);
        }
    }

    private void remove() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
