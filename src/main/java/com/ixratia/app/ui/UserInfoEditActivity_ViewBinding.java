/*
 * Connects UserInfoEditActivity's view fields and zone clicks to the layout, and undoes this on
 * unbind. After the base binding, the constructor looks up eight required views by id and stores
 * them in the activity. It then finds seven clickable zones and gives each a debouncing listener
 * that calls the activity's click method with the tapped view. The zones are also kept in fields
 * so unbind can remove their listeners and drop every reference after the base unbind has run.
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

public class UserInfoEditActivity_ViewBinding<T extends UserInfoEditActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can detach the listeners; the activity never receives these views.
     */
    private View mAvatarZone;
    private View mNicknameZone;
    private View mSexZone;
    private View mBirthdayZone;
    private View mIntroZone;
    private View mProfessionZone;
    private View mIndustryZone;

    @UiThread
    public UserInfoEditActivity_ViewBinding(final T target, View source) {
        super(target, source);
        // Utils.findRequiredViewAsType throws an exception naming the quoted field when the id is
        // missing or has another type, so a layout lacking any of these views fails here.
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarView'", ImageView.class);
        target.mNickNameView = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mNickNameView'", TextView.class);
        target.mSexView = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mSexView'", TextView.class);
        target.mBirthdayView = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mBirthdayView'", TextView.class);
        target.mIntroView = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mIntroView'", TextView.class);
        target.mProfessionView = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'mProfessionView'", TextView.class);
        target.mIndustryView = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'mIndustryView'", TextView.class);
        target.mMyDataProgressView = Utils.findRequiredViewAsType(source, R.id.data_progress, "field 'mMyDataProgressView'",
                MyDataProgressView.class);
        // One variable is reused for every zone: it is looked up, stored in its field, then given
        // a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.avatar_zone, "method 'click'");
        mAvatarZone = view;
        // DebouncingOnClickListener drops clicks that follow one another too quickly, so a double
        // tap opens one editor rather than two; click tells the zones apart by v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nickname_zone, "method 'click'");
        mNicknameZone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sex_zone, "method 'click'");
        mSexZone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.birthday_zone, "method 'click'");
        mBirthdayZone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.intro_zone, "method 'click'");
        mIntroZone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.profession_zone, "method 'click'");
        mProfessionZone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.industry_zone, "method 'click'");
        mIndustryZone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind() so its fields can still be cleared, whatever
        // the base unbind does with its own reference.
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
        // Removing each listener releases the anonymous listener that holds the final target, so
        // the zone views no longer reach the activity.
        mAvatarZone.setOnClickListener(null);
        mAvatarZone = null;
        mNicknameZone.setOnClickListener(null);
        mNicknameZone = null;
        mSexZone.setOnClickListener(null);
        mSexZone = null;
        mBirthdayZone.setOnClickListener(null);
        mBirthdayZone = null;
        mIntroZone.setOnClickListener(null);
        mIntroZone = null;
        mProfessionZone.setOnClickListener(null);
        mProfessionZone = null;
        mIndustryZone.setOnClickListener(null);
        mIndustryZone = null;
    }
}
