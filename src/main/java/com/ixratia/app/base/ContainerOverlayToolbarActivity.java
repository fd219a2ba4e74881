/*
 * Same fragment host as ContainerToolbarActivity, which reads the title, fname and fbundle extras,
 * but with an overlay toolbar layout.
 */
package com.ixratia.app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixratia.app.R;

public class ContainerOverlayToolbarActivity extends ContainerToolbarActivity {

    public static Intent newInstance(Context context, String title, String fname) {
        return new Intent(
                context, ContainerOverlayToolbarActivity.class
        ).putExtra("title", title).putExtra("fname", fname);
    }

    public static Intent newInstance(
            Context context, String title, String fname, Bundle bundle) {
        // Defaults startMain to false.
        return newInstance(context, title, fname, bundle, false);
    }

    /**
     * The start_main key matches BaseActivity.startMainKey.
     */
    public static Intent newInstance(Context context, String title, String fname, Bundle bundle, boolean startMain) {
        return new Intent(
                context, ContainerOverlayToolbarActivity.class
        ).putExtra("title", title).putExtra("fname", fname).putExtra("fbundle", bundle).putExtra("start_main", startMain);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_container_toolbar_overlay;
    }
}
