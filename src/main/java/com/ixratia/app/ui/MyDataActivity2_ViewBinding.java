/*
 * Connects MyDataActivity2's view fields to views in the inflated layout and routes their clicks
 * to its click method. The constructor looks up each required view by id and casts it to the
 * field's type. For the six tappable views it installs a DebouncingOnClickListener that forwards
 * to target.click, and it keeps those views so unbind can detach the listeners. unbind runs the
 * base class unbind first, then nulls the target's fields and removes the listeners.
 */
package com.ixratia.app.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.ui.widget.MyDataProgressView;

public class MyDataActivity2_ViewBinding<T extends MyDataActivity2> extends BaseActivity_ViewBinding<T> {
    /**
     * Held only so unbind can remove the listeners set on these views.
     */
    private View avatarClick;
    private View nicknameClick;
    private View sexClick;
    private View birthdayClick;
    private View professionClick;
    private View industryClick;

    @UiThread
    public MyDataActivity2_ViewBinding(final T target, View source) {
        super(target, source);

        // iv_avatar is both the mAvatarView field and a click source, so one lookup serves both.
        View mAvatarView = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarView' and method 'click'");
        target.mAvatarView =  Utils.castView(mAvatarView, R.id.iv_avatar, "field 'mAvatarView'", ImageView.class);
        avatarClick = mAvatarView;
        // The debouncing listener drops a repeated click that arrives before the previous one has
        // been handled.
        mAvatarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        // Display-only views get no listener. The lookup fails with a message naming the field
        // when a view is missing or has another type.
        target.mNickNameView  = Utils.findRequiredViewAsType(source,R.id.tv_nick_name,"field 'mNickNameView'",TextView.class);
        target.mSexView = Utils.findRequiredViewAsType(source,R.id.tv_sex,"field 'mSexView'",TextView.class);
        target.mBirthdayView = Utils.findRequiredViewAsType(source,R.id.tv_birthday,"field 'mBirthdayView'",TextView.class);
        target.mProfessionView = Utils.findRequiredViewAsType(source,R.id.tv_profession,"field 'mProfessionView'",TextView.class);
        target.mIndustryView = Utils.findRequiredViewAsType(source,R.id.tv_industry,"field 'mIndustryView'",TextView.class);
        target.mRemarkView = Utils.findRequiredViewAsType(source,R.id.data_remark,"field 'mRemarkView'",TextView.class);
        target.mMyDataProgressView = Utils.findRequiredViewAsType(source,R.id.data_progress,"field 'mMyDataProgressView'",MyDataProgressView.class);

        // The container views are click targets only; the local v is reused for each, and its own
        // field keeps the reference.
        View v = Utils.findRequiredView(source,R.id.container_nickname,"method 'click'");
        nicknameClick = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        v = Utils.findRequiredView(source,R.id.container_sex,"method 'click'");
        sexClick = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        v = Utils.findRequiredView(source,R.id.container_birthday,"method 'click'");
        birthdayClick = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        v = Utils.findRequiredView(source,R.id.container_profession,"method 'click'");
        professionClick = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        v = Utils.findRequiredView(source,R.id.container_industry,"method 'click'");
        industryClick = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Captured before super.unbind so the target's fields can still be cleared after the base
        // class releases its bindings.
        T target = this.target;

        super.unbind();

        target.mAvatarView = null;
        target.mNickNameView = null;
        target.mSexView = null;
        target.mBirthdayView = null;
        target.mProfessionView = null;
        target.mIndustryView = null;
        target.mRemarkView = null;
        target.mMyDataProgressView = null;

        // Removing the listeners stops the detached views from holding the activity through the
        // anonymous listener objects.
        avatarClick.setOnClickListener(null);
        avatarClick = null;

        nicknameClick.setOnClickListener(null);
        nicknameClick = null;

        sexClick.setOnClickListener(null);
        sexClick = null;

        birthdayClick.setOnClickListener(null);
        birthdayClick = null;

        professionClick.setOnClickListener(null);
        professionClick = null;

        industryClick.setOnClickListener(null);
        industryClick = null;
    }
}
