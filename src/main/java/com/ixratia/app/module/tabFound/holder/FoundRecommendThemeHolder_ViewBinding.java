/*
 * Looks up the theme holder's thirteen views under source and assigns them to its fields. Each
 * view is checked against the field's declared class, including the ConstraintLayout article rows
 * and the FakeBoldTextView title. A missing view or a wrong type fails with an error naming the
 * field. Unbind nulls all thirteen fields and throws if called a second time.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class FoundRecommendThemeHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder between construction and unbind, and is null afterwards.
     */
    private FoundRecommendThemeHolder target;

    /**
     * Marked for the UI thread, where views may be read.
     */
    @UiThread
    public FoundRecommendThemeHolder_ViewBinding(FoundRecommendThemeHolder target, View source) {
        this.target = target;

        target.ivThemeImg = Utils.findRequiredViewAsType(source, R.id.iv_theme_img, "field 'ivThemeImg'", ImageView.class);
        // The title view must be a FakeBoldTextView; a plain TextView under this id would fail the
        // type check.
        target.tvThemeTitle = Utils.findRequiredViewAsType(source, R.id.tv_theme_title, "field 'tvThemeTitle'", FakeBoldTextView.class);
        target.ivThemeFollow = Utils.findRequiredViewAsType(source, R.id.iv_theme_follow, "field 'ivThemeFollow'", ImageView.class);
        target.llTheme = Utils.findRequiredViewAsType(source, R.id.ll_theme, "field 'llTheme'", LinearLayout.class);
        target.tvArticleTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_article_title1, "field 'tvArticleTitle1'", TextView.class);
        target.ivArticleImage1 = Utils.findRequiredViewAsType(source, R.id.iv_article_image1, "field 'ivArticleImage1'", ImageView.class);
        // Both article rows are cast to ConstraintLayout, matching the fields the holder sets
        // click listeners and tags on.
        target.clThemeArticle1 = Utils.findRequiredViewAsType(source, R.id.cl_theme_article1, "field 'clThemeArticle1'", ConstraintLayout.class);
        target.tvArticleTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_article_title2, "field 'tvArticleTitle2'", TextView.class);
        target.ivArticleImage2 = Utils.findRequiredViewAsType(source, R.id.iv_article_image2, "field 'ivArticleImage2'", ImageView.class);
        target.clThemeArticle2 = Utils.findRequiredViewAsType(source, R.id.cl_theme_article2, "field 'clThemeArticle2'", ConstraintLayout.class);
        target.tvArticleDescription1 = Utils.findRequiredViewAsType(source, R.id.tv_article_description1, "field 'tvArticleDescription1'", TextView.class);
        target.tvArticleDescription2 = Utils.findRequiredViewAsType(source, R.id.tv_article_description2, "field 'tvArticleDescription2'", TextView.class);
        // The rl_theme view is bound last; its id is also the tag key the holder uses for the
        // theme item.
        target.rlTheme = Utils.findRequiredViewAsType(source, R.id.rl_theme, "field 'rlTheme'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoundRecommendThemeHolder target = this.target;
        // Guards against a second unbind, which would otherwise find target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivThemeImg = null;
        target.tvThemeTitle = null;
        target.ivThemeFollow = null;
        target.llTheme = null;
        target.tvArticleTitle1 = null;
        target.ivArticleImage1 = null;
        target.clThemeArticle1 = null;
        target.tvArticleTitle2 = null;
        target.ivArticleImage2 = null;
        target.clThemeArticle2 = null;
        target.tvArticleDescription1 = null;
        target.tvArticleDescription2 = null;
        target.rlTheme = null;
    }
}
