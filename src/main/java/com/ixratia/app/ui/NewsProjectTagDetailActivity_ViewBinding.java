/*
 * Binds the back button, title and list views of NewsProjectTagDetailActivity from the given
 * source view, and clears those three fields on unbind.
 */
package com.ixratia.app.ui;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class NewsProjectTagDetailActivity_ViewBinding<T extends NewsProjectTagDetailActivity> extends BaseActivity_ViewBinding {
    /**
     * Holds the activity passed to the constructor, which unbind reads to reach the bound fields.
     */
    private T target;

    @UiThread
    public NewsProjectTagDetailActivity_ViewBinding(T target, View source) {
        super(target, source);
        this.target = target;
        target.mBackView = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBackView'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NewsProjectTagDetailActivity local;
        // The target is read before super.unbind so the three fields can still be nulled
        // afterwards.
        local = (NewsProjectTagDetailActivity) this.target;
        super.unbind();
        local.mBackView = null;
        local.mTitleView = null;
        local.mList = null;
    }
}
