/*
 * Wires a CompanyAllActivity to its layout. The constructor looks up six views by id under the
 * source view and stores them in the activity's fields. It then puts a debouncing click listener
 * on the back button, the search icon and the layer view, and each listener forwards the click to
 * the activity's onClick. unbind() may run only once: it nulls the fields, detaches the listeners
 * and then lets the base binding clear its own part.
 */
package com.ixratia.app.module.companyaccount;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.ui.widget.CompanySelectLayout;
import com.ixratia.app.ui.widget.FakeBoldTextView;

/**
 * Binds the @BindView fields of CompanyAllActivity and sends clicks on its @OnClick views to target.onClick, as
 * ButterKnife's processor writes it (no annotation processing runs in this build). unbind() reverses both steps.
 */
public class CompanyAllActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CompanyAllActivity target;
    /**
     * Holds the three views that got click listeners, so that unbind can detach exactly those.
     */
    private final View[] clickViews;

    public CompanyAllActivity_ViewBinding(CompanyAllActivity target) {
        // Looks views up from the window's decor view, so the activity's content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CompanyAllActivity_ViewBinding(final CompanyAllActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted description names the field in that error.
        target.cBack = Utils.findRequiredViewAsType(source, R.id.c_back, "field 'cBack' and method 'onClick'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FakeBoldTextView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        // layer is looked up as a plain View, so whatever view type the layout uses for it is
        // accepted.
        target.layer = Utils.findRequiredView(source, R.id.layer, "field 'layer' and method 'onClick'");
        target.companyMenu = Utils.findRequiredViewAsType(source, R.id.company_menu, "field 'companyMenu'", CompanySelectLayout.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'", ImageView.class);
        // The clickable ids are looked up again so each view can be kept in clickViews, in the
        // order back, search, layer.
        int[] clickIds = {R.id.c_back, R.id.iv_search, R.id.layer};
        clickViews = new View[clickIds.length];
        for (int i = 0; i < clickIds.length; i++) {
            View view = Utils.findRequiredView(source, clickIds[i], "method 'onClick'");
            clickViews[i] = view;
            // The debouncing listener drops a click that arrives while an earlier click is still
            // pending, so a quick double tap reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        CompanyAllActivity target = this.target;
        // A second unbind finds target already null and throws, which stops the cleanup from
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.cBack = null;
        target.tvTitle = null;
        target.frameLayout = null;
        target.layer = null;
        target.companyMenu = null;
        target.ivSearch = null;
        // clickViews was filled in the constructor, so this loop detaches all three listeners.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
        // The base binding is cleared last, after this class has released its own fields and
        // listeners.
        super.unbind();
    }
}
