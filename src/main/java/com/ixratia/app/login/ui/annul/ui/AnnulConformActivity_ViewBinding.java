/*
 * Connects AnnulConformActivity to its layout. The message TextView is assigned to tv_msg, and
 * both the confirm and give-up views get a debouncing listener that forwards to the activity's
 * onClick. The two clickable views are kept only so unbind can detach their listeners later.
 */
package com.ixratia.app.login.ui.annul.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class AnnulConformActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AnnulConformActivity target;

    private View conformView;

    private View giveUpView;

    public AnnulConformActivity_ViewBinding(AnnulConformActivity target) {
        // The window's decor view serves as the root in which the ids are searched.
        this(target, target.getWindow().getDecorView());
    }

    public AnnulConformActivity_ViewBinding(final AnnulConformActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType also checks the class, so tv_msg must be a TextView in the layout
        // or binding fails.
        target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_conform, "method 'onClick'");
        conformView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_give_up, "method 'onClick'");
        giveUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AnnulConformActivity target = this.target;
        // unbind may run only once; a second call throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_msg = null;

        // Listeners are removed before the references are dropped, so the views stop forwarding
        // clicks to an unbound activity.
        conformView.setOnClickListener(null);
        conformView = null;
        giveUpView.setOnClickListener(null);
        giveUpView = null;

        super.unbind();
    }
}
