/*
 * Hosts a single fragment, named by class in the launching intent, under a header that shows a
 * title and an optional icon. newInstance packs the title, fragment class name and argument bundle
 * into the intent. initData2 unpacks them, feeds the header and installs the fragment in
 * fl_container. getVerticalOffset relays the header's offset to callers through
 * VerticalOffsetProvider.
 */
package com.ixratia.app.module.tabHome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.list.VerticalOffsetProvider;
import com.ixratia.app.module.common.view.sh.TopHotHeader;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TopHotListActivity extends SwipeBackActivity implements VerticalOffsetProvider {
    /**
     * Intent extra keys; HOT_PIC is looked up inside the fragment bundle rather than on the intent
     * itself, so callers must put the icon resource there.
     */
    public static final String FRAGMENT_NAME = "fname";
    public static final String FRAGMENT_BUNDLE = "fbundle";
    public static final String TITLE = "title";
    public static final String HOT_PIC = "hot_pic";
    @BindView(R.id.app_bar_layout)
    TopHotHeader appBarLayout;

    public static Intent newInstance(Context context, String title, String fName) {
        return newInstance(context, title, fName, null);
    }

    /**
     * arguments may be null; it becomes the fragment's arguments and is also where the header icon
     * is read from.
     */
    public static Intent newInstance(Context context, String title, String fName, Bundle arguments) {
        return new Intent(context, TopHotListActivity.class).putExtra(TITLE, title)
                .putExtra(FRAGMENT_NAME, fName)
                .putExtra(FRAGMENT_BUNDLE, arguments);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        String fName = getIntent().getStringExtra(FRAGMENT_NAME);
        // Without a fragment class name there is nothing to host, so the activity closes at once.
        if (TextUtils.isEmpty(fName)) {
            finish();
            return;
        }
        // This bundle may be absent, in which case the icon is 0. If HOT_PIC is missing,
        // getInt returns 0.
        Bundle fb = getIntent().getBundleExtra(FRAGMENT_BUNDLE);
        String title = getIntent().getStringExtra(TITLE);
        @DrawableRes int hotDraw = fb != null ? fb.getInt(HOT_PIC) : 0;
        appBarLayout.setData(title, hotDraw);
        // Fragment.instantiate loads the class by name and throws if it cannot be created; the
        // same bundle, possibly null, becomes its arguments.
        Fragment fragment = Fragment.instantiate(this, fName, fb);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        super.setupActionBar(actionBar);
        StatusBarUtils.setStatusBar(this, true);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        } else {
            boolean handled = super.onOptionsItemSelected(item);
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return handled;
        }
    }

    @Override
    public int getVerticalOffset() {
        return appBarLayout.getVerticalOffset();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills appBarLayout through TopHotListActivity_ViewBinding; initData2 and
        // getVerticalOffset both rely on that field being set.
        ButterKnife.bind(this);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_top_hot;
    }
}
