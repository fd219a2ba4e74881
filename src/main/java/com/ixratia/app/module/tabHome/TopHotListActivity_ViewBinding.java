/*
 * A ButterKnife binder that looks up the app_bar_layout view as a TopHotHeader and stores it in
 * the activity. On unbind it clears that field before the base binder's own cleanup.
 */
package com.ixratia.app.module.tabHome;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.module.common.view.sh.TopHotHeader;

public class TopHotListActivity_ViewBinding extends BaseActivity_ViewBinding {

    private TopHotListActivity target;

    @UiThread
    public TopHotListActivity_ViewBinding(TopHotListActivity target) {
        // With no explicit root view, the lookup searches from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopHotListActivity_ViewBinding(TopHotListActivity target, View source) {
        super(target, source);
        this.target = target;
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'",
                TopHotHeader.class);
    }

    @Override
    public void unbind() {
        TopHotListActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.appBarLayout = null;

        super.unbind();
    }
}
