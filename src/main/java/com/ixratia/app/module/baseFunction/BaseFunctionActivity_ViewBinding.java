/*
 * Wires BaseFunctionActivity's two views from a source view. Each view is found by id, cast to its
 * field type, stored on the activity and given a DebouncingOnClickListener that forwards taps to
 * the activity's onClick. The views are also kept here so unbind can detach their listeners and
 * null the activity's fields. unbind may run only once.
 */
package com.ixratia.app.module.baseFunction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class BaseFunctionActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BaseFunctionActivity target;

    private View view2131297227;

    private View view2131299715;

    @UiThread
    public BaseFunctionActivity_ViewBinding(BaseFunctionActivity target) {
        // Uses the window's decor view as the source, so the ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseFunctionActivity_ViewBinding(final BaseFunctionActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails with this description when the id is absent, so the layout must
        // contain both views.
        view = Utils.findRequiredView(source, R.id.img_base_function_tips, "field 'img_base_function_tips' and method 'onClick'");
        target.img_base_function_tips = Utils.castView(view, R.id.img_base_function_tips, "field 'img_base_function_tips'", ImageView.class);
        view2131297227 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_exit_base_function, "field 'tv_exit_base_function' and method 'onClick'");
        target.tv_exit_base_function = Utils.castView(view, R.id.tv_exit_base_function, "field 'tv_exit_base_function'", TextView.class);
        view2131299715 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BaseFunctionActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.img_base_function_tips = null;
        target.tv_exit_base_function = null;

        view2131297227.setOnClickListener(null);
        view2131297227 = null;
        view2131299715.setOnClickListener(null);
        view2131299715 = null;

        super.unbind();
    }
}
