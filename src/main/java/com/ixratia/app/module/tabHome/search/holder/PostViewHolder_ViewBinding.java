/*
 * Looks up the seven views of a PostViewHolder by id in the source view and stores them in its
 * fields, then clears them on unbind. findRequiredViewAsType throws if an id is missing or the
 * view has a different type, and its message names the field. unbind works once, and a second call
 * throws IllegalStateException.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.ContentWithTagOrKeywordTextView;

public class PostViewHolder_ViewBinding implements Unbinder {
    private PostViewHolder target;

    /**
     * The lookups run in the constructor, so every field is filled before the holder's first bind.
     */
    public PostViewHolder_ViewBinding(PostViewHolder target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", ContentWithTagOrKeywordTextView.class);
        target.mSummaryView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummaryView'", TextView.class);
        target.tag = Utils.findRequiredViewAsType(source, R.id.tv_tag_flag, "field 'tag'", TextView.class);
        target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompanyLogo'", ImageView.class);
        target.tvCompanyNick = Utils.findRequiredViewAsType(source, R.id.tv_company_nick, "field 'tvCompanyNick'", TextView.class);
        target.tvCompanyPoint = Utils.findRequiredViewAsType(source, R.id.tv_company_point, "field 'tvCompanyPoint'", TextView.class);
    }

    @Override
    public void unbind() {
        PostViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind fails the null check instead of
        // clearing twice.
        this.target = null;
        target.mTitleView = null;
        target.mContentView = null;
        target.mSummaryView = null;
        target.tag = null;
        target.ivCompanyLogo = null;
        target.tvCompanyNick = null;
        target.tvCompanyPoint = null;
    }
}
