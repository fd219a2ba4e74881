package com.ixratia.app.base.list.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

/**
 * Binds five views of BaseLoadWithHeaderActivity by id into its protected fields when constructed,
 * and nulls them on unbind before the base binding unbinds.
 */
public class BaseLoadWithHeaderActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BaseLoadWithHeaderActivity target;

    public BaseLoadWithHeaderActivity_ViewBinding(BaseLoadWithHeaderActivity target) {
        // Searches from the window's decor view when no source view is given.
        this(target, target.getWindow().getDecorView());
    }

    public BaseLoadWithHeaderActivity_ViewBinding(BaseLoadWithHeaderActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails if its id is absent, and error_text must also be a TextView.
        target.mBackView = Utils.findRequiredView(source, R.id.layout_back, "field 'mBackView'");
        target.mLoadingView = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLoadingView'");
        target.mErrorView = Utils.findRequiredView(source, R.id.layout_error, "field 'mErrorView'");
        target.mErrorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorText'", TextView.class);
        target.mLayoutBaseSet = Utils.findRequiredView(source, R.id.layout_base_set, "field 'mLayoutBaseSet'");
    }

    @Override
    public void unbind() {
        BaseLoadWithHeaderActivity target = this.target;
        // Throws on a second unbind because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the bound views.
        target.mBackView = null;
        target.mLoadingView = null;
        target.mErrorView = null;
        target.mErrorText = null;
        target.mLayoutBaseSet = null;

        super.unbind();
    }
}
