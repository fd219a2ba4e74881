/*
 * Fills the activity's view fields by looking each id up under a source view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the source. The
 * two-argument one runs the base binding first and then fills each field with a required lookup,
 * typed wherever the field is not a plain View. unbind nulls every field before delegating to the
 * superclass, and a second call throws.
 */
package com.ixratia.app.module.detail.theme.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.google.android.material.appbar.AppBarLayout;

public class ThemeDetailBusinessActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null only while bound; unbind uses it to find the fields to clear, and null marks the
     * bindings as already cleared.
     */
    private ThemeDetailBusinessActivity target;

    public ThemeDetailBusinessActivity_ViewBinding(ThemeDetailBusinessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ThemeDetailBusinessActivity_ViewBinding(ThemeDetailBusinessActivity target, View source) {
        super(target, source);
        this.target = target;

        // The quoted field name is the description used in the error raised when the id is absent
        // from source.
        target.mBaseView = Utils.findRequiredView(source, R.id.layout_base_set, "field 'mBaseView'");
        target.mLoadingBackView = Utils.findRequiredView(source, R.id.layout_back, "field 'mLoadingBackView'");
        target.mLoadingView = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLoadingView'");
        target.mErrorView = Utils.findRequiredView(source, R.id.layout_error, "field 'mErrorView'");
        // Also casts the found view to the given class, as declared by the field.
        target.mErrorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorText'", TextView.class);
        target.mBackIv = Utils.findRequiredViewAsType(source, R.id.business_theme_detail_back_iv, "field 'mBackIv'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.business_theme_detail_title_tv, "field 'mTitleTv'", TextView.class);
        target.mWidgetTv = Utils.findRequiredViewAsType(source, R.id.business_theme_detail_widget_title_tv, "field 'mWidgetTv'", TextView.class);
        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.business_theme_detail_cover_iv, "field 'mCoverIv'", ImageView.class);
        target.mFollowIv = Utils.findRequiredViewAsType(source, R.id.toolbar_action_business_theme, "field 'mFollowIv'", ImageView.class);
        target.mShareIv = Utils.findRequiredViewAsType(source, R.id.business_theme_detail_share_iv, "field 'mShareIv'", ImageView.class);
        target.mBgColorIv = Utils.findRequiredViewAsType(source, R.id.business_theme_detail_bg_color_iv, "field 'mBgColorIv'", ImageView.class);
        target.mBgIv = Utils.findRequiredViewAsType(source, R.id.business_theme_detail_bg_iv, "field 'mBgIv'", ImageView.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.business_theme_detail_app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mDescTv = Utils.findRequiredViewAsType(source, R.id.business_theme_detail_desc_tv, "field 'mDescTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ThemeDetailBusinessActivity target = this.target;
        // The target is cleared before the fields, so a repeated unbind hits the null check and
        // throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBaseView = null;
        target.mLoadingBackView = null;
        target.mLoadingView = null;
        target.mErrorView = null;
        target.mErrorText = null;
        target.mBackIv = null;
        target.mTitleTv = null;
        target.mWidgetTv = null;
        target.mCoverIv = null;
        target.mFollowIv = null;
        target.mShareIv = null;
        target.mBgColorIv = null;
        target.mBgIv = null;
        target.mAppBarLayout = null;
        target.mDescTv = null;

        // The superclass is unbound only after this class's fields are cleared.
        super.unbind();
    }
}
