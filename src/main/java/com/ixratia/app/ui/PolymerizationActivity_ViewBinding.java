/*
 * Binds PolymerizationActivity's annotated views to the inflated layout, and routes clicks on the
 * back icon, report label and error view to its onClick. It keeps its own reference to the
 * activity and to the three clickable views, so that unbind can null every bound field and detach
 * each listener. A missing view fails at once with the quoted field description.
 */
package com.ixratia.app.ui;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class PolymerizationActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Kept separately from the base class so that unbind can clear fields of the
     * PolymerizationActivity type.
     */
    private PolymerizationActivity target;
    private View viewBack;
    private View viewPolyReport;
    private View viewPolyErrorLl;

    @UiThread
    public PolymerizationActivity_ViewBinding(final PolymerizationActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // Views without a click binding are only looked up and cast.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);

        this.viewBack = view;
        // The debounced listener drops clicks that arrive before the previous one has been handed
        // off. This is on top of the activity's own ClickUtils.isFastDoubleClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.poly_report, "field 'poly_report' and method 'onClick'");
        target.poly_report = Utils.castView(view, R.id.poly_report, "field 'poly_report'", TextView.class);

        this.viewPolyReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.polyBarRl = Utils.findRequiredViewAsType(source, R.id.poly_bar_rl, "field 'polyBarRl'", RelativeLayout.class);
        target.poly_empty_ll = Utils.findRequiredViewAsType(source, R.id.poly_empty_ll, "field 'poly_empty_ll'", LinearLayout.class);
        // The error view doubles as a retry button: its click reaches onClick, which reloads the
        // first page.
        view = Utils.findRequiredView(source, R.id.poly_error_ll, "field 'poly_error_ll' and method 'onClick'");
        target.poly_error_ll = Utils.castView(view, R.id.poly_error_ll, "field 'poly_error_ll'", LinearLayout.class);

        this.viewPolyErrorLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Taken before super.unbind() so the clearing below does not depend on what the base class
        // does.
        PolymerizationActivity polymerizationActivity = this.target;
        super.unbind();
        polymerizationActivity.recyclerview = null;
        polymerizationActivity.back = null;
        polymerizationActivity.barTitle = null;
        polymerizationActivity.poly_report = null;
        polymerizationActivity.polyBarRl = null;
        polymerizationActivity.poly_empty_ll = null;
        polymerizationActivity.poly_error_ll = null;
        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
        this.viewPolyReport.setOnClickListener(null);
        this.viewPolyReport = null;
        this.viewPolyErrorLl.setOnClickListener(null);
        this.viewPolyErrorLl = null;
    }
}
