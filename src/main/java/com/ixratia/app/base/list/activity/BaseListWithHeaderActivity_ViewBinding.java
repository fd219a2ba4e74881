/*
 * Binds the error_text TextView into BaseListWithHeaderActivity.mErrorText when constructed and
 * clears it on unbind, after the base binding handles its own views.
 */
package com.ixratia.app.base.list.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class BaseListWithHeaderActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BaseListWithHeaderActivity target;

    public BaseListWithHeaderActivity_ViewBinding(BaseListWithHeaderActivity target) {
        // Uses the window's decor view as the search root when no source view is given.
        this(target, target.getWindow().getDecorView());
    }

    public BaseListWithHeaderActivity_ViewBinding(BaseListWithHeaderActivity target, View source) {
        super(target, source);

        this.target = target;

        // Fails when error_text is missing or is not a TextView.
        target.mErrorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorText'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseListWithHeaderActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mErrorText = null;

        super.unbind();
    }
}
