/*
 * Looks up the five views of a SearchAudioViewHolder by id and assigns them to its fields, and
 * nulls them again on unbind. A missing id or a wrong view type makes findRequiredViewAsType
 * throw, naming the field.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;

public class SearchAudioViewHolder_ViewBinding implements Unbinder {

    private SearchAudioViewHolder target;

    /**
     * All lookups happen here, so the fields are ready before the holder's first bind.
     */
    public SearchAudioViewHolder_ViewBinding(SearchAudioViewHolder target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mSummaryView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummaryView'", TextView.class);
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverView'", ImageView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        target.blurIconLayoutBlurIconBg = Utils.findRequiredViewAsType(source, R.id.blurIconLayout_blurIconBg, "field 'blurIconLayoutBlurIconBg'", BlurIconLayout.class);
    }

    @Override
    public void unbind() {
        SearchAudioViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind throws IllegalStateException.
        this.target = null;
        target.mTitleView = null;
        target.mSummaryView = null;
        target.mCoverView = null;
        target.tvDuration = null;
        target.blurIconLayoutBlurIconBg = null;
    }
}
