/*
 * Hosts one fragment chosen by class name: newInstance puts the name in the fname extra and
 * optional arguments in fbundle, and initData2 instantiates the fragment into the container view,
 * closing the screen when no name was given.
 */
package com.ixratia.app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ixratia.app.R;
import com.ixratia.app.module.immersive.StatusBarUtils;

public class ContainerActivity extends SwipeBackActivity {

    public static Intent newInstance(Context context, String fname) {
        return new Intent(context, ContainerActivity.class).putExtra("fname", fname);
    }

    public static Intent newInstance(Context context, String fname, Bundle fBundle) {
        return new Intent(context, ContainerActivity.class).putExtra("fname", fname).putExtra("fbundle", fBundle);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Reapplies the status bar with true after BaseActivity's onCreate set it with false.
        StatusBarUtils.setStatusBar(this, true);
        String fname = getIntent().getStringExtra("fname");
        Bundle fbundl = getIntent().getBundleExtra("fbundle");
        if (TextUtils.isEmpty(fname)) {
            finish();
            return;
        }
        Fragment fragment;
        if (fbundl != null) {
            // Fragment.instantiate creates the class by reflection, so the name must be a fully
            // qualified Fragment class with a public no-argument constructor.
            fragment = Fragment.instantiate(this, fname, fbundl);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        } else {
            fragment = Fragment.instantiate(this, fname);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
