/*
 * Connects FoundTopWriterHolder's view fields to its inflated layout and later releases them. The
 * constructor looks up each required id under source and stores the view in the matching field.
 * unbind nulls every field and then the target reference. Butter Knife's findRequired calls throw
 * an IllegalStateException when an id is missing, and the AsType form also throws when the view
 * has another class, so a layout mismatch shows up at construction.
 */
package com.ixratia.app.module.tabFound.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FoundTopWriterHolder_ViewBinding<T extends FoundTopWriterHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FoundTopWriterHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The lookups are independent and all search the same source subtree, so their order does
        // not matter.
        target.author_img = Utils.findRequiredViewAsType(source, R.id.author_img, "field 'author_img'", ImageView.class);
        target.iv_article_cover = Utils.findRequiredViewAsType(source, R.id.iv_article_cover, "field 'iv_article_cover'", ImageView.class);
        target.author_no = Utils.findRequiredViewAsType(source, R.id.author_no, "field 'author_no'", TextView.class);
        target.author_name = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'author_name'", TextView.class);
        target.author_contributing = Utils.findRequiredViewAsType(source, R.id.author_contributing, "field 'author_contributing'", TextView.class);
        target.author_brief = Utils.findRequiredViewAsType(source, R.id.author_brief, "field 'author_brief'", TextView.class);
        target.tv_read_count = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tv_read_count'", TextView.class);
        target.tv_article_title = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tv_article_title'", TextView.class);
        // These three fields are plain View, so no class check is made for them.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.layout_read_count = Utils.findRequiredView(source, R.id.layout_read_count, "field 'layout_read_count'");
        target.layout_article_item = Utils.findRequiredView(source, R.id.layout_article_item, "field 'layout_article_item'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target also serves as a used-once flag: a second unbind call finds it null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.author_img = null;
        target.iv_article_cover = null;
        target.author_no = null;
        target.author_name = null;
        target.author_contributing = null;
        target.author_brief = null;
        target.tv_read_count = null;
        target.tv_article_title = null;
        target.divider = null;
        target.layout_read_count = null;
        target.layout_article_item = null;

        // Dropping the reference after nulling the fields means this binding no longer holds the
        // holder.
        this.target = null;
    }
}
