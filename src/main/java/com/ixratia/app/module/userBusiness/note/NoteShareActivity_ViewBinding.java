/*
 * Connects NoteShareActivity's fields to views in its inflated layout, and wires the close button
 * and the three share buttons to its close and click methods. The constructor looks up every view
 * by id. unbind clears the same fields and listeners, so the activity holds no views afterwards.
 * The four button views are kept in fields only so that unbind can detach their listeners.
 */
package com.ixratia.app.module.userBusiness.note;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

/**
 * Extends BaseActivity_ViewBinding, which runs its own binding in the constructor and its own
 * clearing in unbind.
 */
public class NoteShareActivity_ViewBinding<T extends NoteShareActivity> extends BaseActivity_ViewBinding {
    /**
     * Held so that unbind can reach the activity after construction.
     */
    private T target;
    private View viewClose;
    private View viewWechatFriends;
    private View viewWechatMoments;
    private View viewShareStorage;

    @UiThread
    public NoteShareActivity_ViewBinding(final T target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent and names the field in the message, so a
        // layout missing any of these ids fails at binding time rather than at first use.
        target.container_write_note = Utils.findRequiredView(source, R.id.container_write_note, "field 'container_write_note'");
        target.container_note = Utils.findRequiredView(source, R.id.container_note, "field 'container_note'");
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        viewClose = view;
        // A DebouncingOnClickListener drops a click that comes right after another, so fast
        // repeated taps do not start several shares or saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        // All three share buttons call the same click method, which branches on the id of the view
        // passed in.
        view = Utils.findRequiredView(source, R.id.wechat_friends, "method 'click'");
        viewWechatFriends = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat_moments, "method 'click'");
        viewWechatMoments = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_storage, "method 'click'");
        viewShareStorage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        // unbind must run only once: target is never nulled and there is no already-cleared check,
        // so a second call reaches the nulled viewClose and throws.
        T target = this.target;
        super.unbind();

        target.container_write_note = null;
        target.container_note = null;
        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_note = null;
        target.tv_description = null;
        target.tv_from = null;
        target.tv_title = null;
        target.imageView = null;

        // Each listener is detached before its view reference is dropped, so the button views stop
        // calling into the activity.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewWechatFriends.setOnClickListener(null);
        viewWechatFriends = null;
        viewWechatMoments.setOnClickListener(null);
        viewWechatMoments = null;
        viewShareStorage.setOnClickListener(null);
        viewShareStorage = null;
    }
}
