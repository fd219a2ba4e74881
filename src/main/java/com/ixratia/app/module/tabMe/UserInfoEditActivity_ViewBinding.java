/*
 * Connects the activity's layout views to its fields and sends clicks on its ten zones to
 * click(View). The constructor looks up each required view under the given root and assigns it to
 * the target. It also gives each clickable zone a debouncing listener and keeps its own reference
 * to that view. unbind uses those references to detach the listeners and clears every bound field,
 * and a second unbind call throws.
 */
package com.ixratia.app.module.tabMe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

/**
 * Keeps a reference to each of the ten clickable views so unbind can remove their listeners.
 */
public class UserInfoEditActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UserInfoEditActivity target;

    private View industryZoneView;

    private View rlCompanyView;

    private View rlJobView;

    private View avatarZoneView;

    private View nicknameZoneView;

    private View sexZoneView;

    private View birthdayZoneView;

    private View introZoneView;

    private View professionZoneView;

    private View locationZoneView;

    /**
     * Uses the window's decor view as the root, so ids are searched across the whole window.
     */
    public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The base class binds its own fields first. The description strings name the field or method
     * in the error Butter Knife raises when a required view is missing.
     */
    public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target, View source) {
        super(target, source);
        this.target = target;
        View view;
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarView'",
                ImageView.class);
        target.mNickNameView = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mNickNameView'",
                TextView.class);
        target.mSexView = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mSexView'", TextView.class);
        target.mBirthdayView = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mBirthdayView'",
                TextView.class);
        target.mIntroView = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mIntroView'", TextView.class);
        target.mProfessionView = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'mProfessionView'",
                TextView.class);
        target.mIndustryView = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'mIndustryView'",
                TextView.class);
        target.tvAvatarStatus = Utils.findRequiredViewAsType(source, R.id.tv_avatar_status, "field 'tvAvatarStatus'",
                TextView.class);
        target.tvNicknameStatus = Utils.findRequiredViewAsType(source, R.id.tv_nickname_status, "field 'tvNicknameStatus'",
                TextView.class);
        target.tvIntroStatus = Utils.findRequiredViewAsType(source, R.id.tv_intro_status, "field 'tvIntroStatus'",
                TextView.class);
        // industry_zone, rl_company and rl_job are both stored on the target and given click
        // listeners, because fillViews toggles their visibility; the other zones only get a
        // listener.
        view = Utils.findRequiredView(source, R.id.industry_zone, "field 'industry_zone' and method 'click'");
        target.industry_zone = view;
        industryZoneView = view;
        // Butter Knife's DebouncingOnClickListener ignores further clicks until the current one
        // has been handled, and then forwards the view to click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_company, "field 'rl_company' and method 'click'");
        target.rl_company = view;
        rlCompanyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tv_company_select = Utils.findRequiredViewAsType(source, R.id.tv_company_select, "field 'tv_company_select'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_job, "field 'rl_job' and method 'click'");
        target.rl_job = view;
        rlJobView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tv_job_select = Utils.findRequiredViewAsType(source, R.id.tv_job_select, "field 'tv_job_select'",
                TextView.class);
        target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'",
                TextView.class);
        // Bound for its click only; the activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.avatar_zone, "method 'click'");
        avatarZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nickname_zone, "method 'click'");
        nicknameZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sex_zone, "method 'click'");
        sexZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.birthday_zone, "method 'click'");
        birthdayZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.intro_zone, "method 'click'");
        introZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.profession_zone, "method 'click'");
        professionZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.location_zone, "method 'click'");
        locationZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The reference is copied and then cleared, so a repeated unbind finds null and throws
        // instead of clearing twice.
        UserInfoEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the bind helpers in the activity return early on the null views.
        target.mAvatarView = null;
        target.mNickNameView = null;
        target.mSexView = null;
        target.mBirthdayView = null;
        target.mIntroView = null;
        target.mProfessionView = null;
        target.mIndustryView = null;
        target.tvAvatarStatus = null;
        target.tvNicknameStatus = null;
        target.tvIntroStatus = null;
        target.industry_zone = null;
        target.rl_company = null;
        target.tv_company_select = null;
        target.rl_job = null;
        target.tv_job_select = null;
        target.tv_location = null;

        // Detaching each listener drops the anonymous listener's hold on the activity.
        industryZoneView.setOnClickListener(null);
        industryZoneView = null;
        rlCompanyView.setOnClickListener(null);
        rlCompanyView = null;
        rlJobView.setOnClickListener(null);
        rlJobView = null;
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
        locationZoneView.setOnClickListener(null);
        locationZoneView = null;

        // The base class's bindings are cleared last.
        super.unbind();
    }
}
