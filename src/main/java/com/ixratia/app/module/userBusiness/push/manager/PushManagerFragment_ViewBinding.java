/*
 * Butterknife-style binder for PushManagerFragment: the constructor fills the fragment's fourteen
 * view fields from the inflated layout and routes taps on the follow-author entry to click. unbind
 * nulls those fields and detaches that listener.
 */
package com.ixratia.app.module.userBusiness.push.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.SwitchButton;

public class PushManagerFragment_ViewBinding<T extends PushManagerFragment> implements Unbinder {

    protected T target;
    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View focusAuthorView;

    @UiThread
    public PushManagerFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or, in the typed form, if the view has
        // another type; the quoted text names the field in that message.
        target.switch_news = Utils.findRequiredViewAsType(source, R.id.switch_news, "field 'switch_news'", SwitchButton.class);
        target.switch_reply = Utils.findRequiredViewAsType(source, R.id.switch_reply, "field 'switch_reply'",
                SwitchButton.class);
        target.switch_comments = Utils.findRequiredViewAsType(source, R.id.switch_comments, "field 'switch_comments'",
                SwitchButton.class);
        target.switch_can_focus = Utils.findRequiredViewAsType(source, R.id.switch_can_focus, "field 'switch_can_focus'",
                SwitchButton.class);
        target.switch_focus_default = Utils.findRequiredViewAsType(source, R.id.switch_focus_default,
                "field 'switch_focus_default'", SwitchButton.class);
        target.switch_sign = Utils.findRequiredViewAsType(source, R.id.switch_sign, "field 'switch_sign'", SwitchButton.class);
        target.switch_all = Utils.findRequiredViewAsType(source, R.id.switch_all, "field 'switch_all'", SwitchButton.class);
        target.signRoot = Utils.findRequiredViewAsType(source, R.id.push_sign_root, "field 'signRoot'", ViewGroup.class);
        // The untyped lookups are used only as plain Views, so no type is checked.
        target.signTitle = Utils.findRequiredView(source, R.id.push_sign_title, "field 'signTitle'");
        target.container_switch_focus = Utils.findRequiredView(source, R.id.container_switch_focus, "field " +
                "'container_switch_focus'");
        target.container_not_login = Utils.findRequiredView(source, R.id.container_not_login, "field " +
                "'container_not_login'");
        target.container_author_show = Utils.findRequiredView(source, R.id.container_author_show, "field " +
                "'container_author_show'");
        target.container_other_switch = Utils.findRequiredView(source, R.id.container_other_switch, "field " +
                "'container_other_switch'");
        target.divider_author = Utils.findRequiredView(source, R.id.divider_author, "field " +
                "'divider_author'");
        // Same lookup, with the bound method named for the error text.
        View view = Utils.findRequiredView(source, R.id.tv_focus_author, "method 'click'");
        focusAuthorView = view;
        // Butterknife's debouncing listener drops repeat taps that arrive before the first one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {

                // target is final so the anonymous listener can call back into the fragment.
                target.click(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because target was nulled the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.switch_news = null;
        target.switch_reply = null;
        target.switch_comments = null;
        target.switch_can_focus = null;
        target.switch_focus_default = null;
        target.switch_sign = null;
        target.switch_all = null;
        target.signRoot = null;
        target.signTitle = null;
        target.container_switch_focus = null;
        target.container_not_login = null;
        target.container_author_show = null;
        target.container_other_switch = null;
        target.divider_author = null;

        // Detaching the listener stops the view from still holding a callback into the fragment.
        focusAuthorView.setOnClickListener(null);
        focusAuthorView = null;

        // Cleared last, which lets the null check above catch repeat calls.
        this.target = null;
    }
}
