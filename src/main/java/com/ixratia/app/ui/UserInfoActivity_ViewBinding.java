/*
 * Connects UserInfoActivity's view fields and row clicks to the inflated layout. The constructor
 * looks up each required view and assigns the eight display fields. It then attaches a debouncing
 * listener to each of the seven row views, and each listener forwards to target.click. The row
 * views are kept only so that unbind can detach their listeners. unbind nulls every field it set,
 * so the activity must not use these views after unbinding.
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

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Row views are stored so that unbind can clear their click listeners.
     */
    private View avatarZoneView;
    private View nicknameZoneView;
    private View sexZoneView;
    private View birthdayZoneView;
    private View introZoneView;
    private View professionZoneView;
    private View industryZoneView;

    @UiThread
    public UserInfoActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails with a message naming the field if the id is missing or has
        // another view type, so a layout mismatch shows up at bind time.
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarView'", ImageView.class);
        target.mNickNameView = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mNickNameView'", TextView.class);
        target.mSexView = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mSexView'", TextView.class);
        target.mBirthdayView = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mBirthdayView'", TextView.class);
        target.mIntroView = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mIntroView'", TextView.class);
        target.mProfessionView = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'mProfessionView'", TextView.class);
        target.mIndustryView = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'mIndustryView'", TextView.class);
        target.mMyDataProgressView = Utils.findRequiredViewAsType(source, R.id.data_progress, "field 'mMyDataProgressView'", MyDataProgressView.class);
        View view;
        // All seven rows go to the same click method, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.avatar_zone, "method 'click'");
        avatarZoneView = view;
        // DebouncingOnClickListener ignores repeat clicks until the first one has been handled, so
        // a double tap does not open two editors.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.nickname_zone, "method 'click'");
        nicknameZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.sex_zone, "method 'click'");
        sexZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.birthday_zone, "method 'click'");
        birthdayZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.intro_zone, "method 'click'");
        introZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.profession_zone, "method 'click'");
        professionZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.industry_zone, "method 'click'");
        industryZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the clearing below does not
        // depend on what the base class does with this.target.
        T target = this.target;
        super.unbind();
        target.mAvatarView = null;
        target.mNickNameView = null;
        target.mSexView = null;
        target.mBirthdayView = null;
        target.mIntroView = null;
        target.mProfessionView = null;
        target.mIndustryView = null;
        target.mMyDataProgressView = null;
        // Each listener is removed before its reference is dropped, so the view no longer calls
        // into the activity.
        avatarZoneView.setOnClickListener(null);
        avatarZoneView = null;
        nicknameZoneView.setOnClickListener(null);
        nicknameZoneView = null;
        sexZoneView.setOnClickListener(null);
        sexZoneView = null;
        birthdayZoneView.setOnClickListener(null);
        birthdayZoneView = null;
        introZoneView.setOnClickListener(null);
        introZoneView = null;
        professionZoneView.setOnClickListener(null);
        professionZoneView = null;
        industryZoneView.setOnClickListener(null);
        industryZoneView = null;
    }
}
