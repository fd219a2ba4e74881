/*
 * Finds the column activity's bottom-bar, toolbar-container and red-packet views by id and assigns
 * them to its fields, on top of the bindings the base class makes. Four of these views send clicks
 * to the activity's click method through debouncing listeners. unbind clears the fields and
 * listeners, then the base bindings, and may run only once.
 */
package com.ixratia.app.module.detail.kkcolumn;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.module.detail.news.WebDetailActivity_ViewBinding;

public class KaiKeColumnActivity_ViewBinding extends WebDetailActivity_ViewBinding {
    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private KaiKeColumnActivity target;
    private View viewActionRead;
    private View viewActionTryRead;
    private View viewRedPacket;
    private View viewActionSubscribe;

    /**
     * Binds against the window's decor view.
     */
    public KaiKeColumnActivity_ViewBinding(KaiKeColumnActivity target) {this(target, target.getWindow().getDecorView());}

    public KaiKeColumnActivity_ViewBinding(final KaiKeColumnActivity target, View source) {
        // The base bindings are made first, so the inherited fields are set before these.
        super(target, source);

        this.target = target;

        // findRequiredView throws, naming the field and method in the message, if the layout has
        // no such id.
        View view = Utils.findRequiredView(source, R.id.action_read, "field 'mActionReadView' and method 'click'");
        target.mActionReadView = Utils.castView(view, R.id.action_read, "field 'mActionReadView'", TextView.class);
        viewActionRead = view;
        // The debouncing listener drops repeated clicks that arrive together before passing the
        // view to click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        target.mActionUnSubscribeView = Utils.findRequiredViewAsType(source, R.id.action_un_subscribe, "field 'mActionUnSubscribeView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.action_try_read, "field 'mActionTryReadView' and method 'click'");
        target.mActionTryReadView = Utils.castView(view, R.id.action_try_read, "field 'mActionTryReadView'", TextView.class);
        viewActionTryRead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_action_subscribe, "field 'tv_action_subscribe' and method 'click'");
        target.tv_action_subscribe = Utils.castView(view, R.id.tv_action_subscribe, "field 'tv_action_subscribe'", TextView.class);
        viewActionSubscribe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        target.mBottomShadowView = Utils.findRequiredView(source, R.id.bottom_shadow, "field 'mBottomShadowView'");
        target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_container, "field 'toolbarContainer'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.iv_red_packet, "field 'mIvRedPacket' and method 'click'");
        target.mIvRedPacket = Utils.castView(view, R.id.iv_red_packet, "field 'mIvRedPacket'", ImageView.class);
        viewRedPacket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        KaiKeColumnActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionReadView = null;
        target.mActionUnSubscribeView = null;
        target.mActionTryReadView = null;
        target.tv_action_subscribe = null;
        target.mBottomShadowView = null;
        target.toolbarContainer = null;
        target.mIvRedPacket = null;

        // The listeners are detached so the views no longer reference the activity.
        viewActionRead.setOnClickListener(null);
        viewActionRead = null;
        viewActionTryRead.setOnClickListener(null);
        viewActionTryRead = null;
        viewActionSubscribe.setOnClickListener(null);
        viewActionSubscribe = null;
        viewRedPacket.setOnClickListener(null);
        viewRedPacket = null;

        // The base bindings are cleared last, reversing the bind order.
        super.unbind();
    }
}
