/*
 * Attaches the eleven view fields of NewsUpdateHolder to the views inside the news row, and
 * detaches them again. The constructor finds each id under source, checks its class, and stores it
 * in the holder's field, so the holder's bind methods may use every field afterwards. unbind nulls
 * all eleven fields and forgets the target, so a second call fails.
 */
package com.ixratia.app.module.tabHome.newsLatest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.FlowLayout;

public class NewsUpdateHolder_ViewBinding<T extends NewsUpdateHolder> implements Unbinder {
    protected T target;

    /**
     * Must run on the UI thread, after the row has been inflated; every listed id must exist under
     * source, or construction throws.
     */
    @UiThread
    public NewsUpdateHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.item_news_up_time = Utils.findRequiredViewAsType(source, R.id.item_news_up_time, "field 'item_news_up_time'", TextView.class);
        target.item_news_up_title = Utils.findRequiredViewAsType(source, R.id.item_news_up_title, "field 'item_news_up_title'", TextView.class);
        target.item_news_up_content = Utils.findRequiredViewAsType(source, R.id.item_news_up_content, "field 'item_news_up_content'", TextView.class);
        // The tag container must really be a FlowLayout, or the class check throws.
        target.item_news_up_tags_fl = Utils.findRequiredViewAsType(source, R.id.item_news_up_tags_fl, "field 'item_news_up_tags_fl'", FlowLayout.class);
        // Any ViewGroup is accepted here, because the holder only toggles its visibility, tag and
        // click listener.
        target.item_news_up_brief_ll = Utils.findRequiredViewAsType(source, R.id.item_news_up_brief_ll, "field 'item_news_up_brief_ll'", ViewGroup.class);
        target.item_news_up_img = Utils.findRequiredViewAsType(source, R.id.item_news_up_img, "field 'item_news_up_img'", ImageView.class);
        target.item_news_up_brief = Utils.findRequiredViewAsType(source, R.id.item_news_up_brief, "field 'item_news_up_brief'", TextView.class);
        target.item_news_up_big_img = Utils.findRequiredViewAsType(source, R.id.item_news_up_big_img, "field 'item_news_up_big_img'", ImageView.class);
        // The toggle must be a CheckBox, because the holder calls setChecked on it.
        target.item_news_up_open = Utils.findRequiredViewAsType(source, R.id.item_news_up_open, "field 'item_news_up_open'", CheckBox.class);
        target.item_news_up_share = Utils.findRequiredViewAsType(source, R.id.item_news_up_share, "field 'item_news_up_share'", TextView.class);
        target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.item_news_up_time = null;
        target.item_news_up_title = null;
        target.item_news_up_content = null;
        target.item_news_up_tags_fl = null;
        target.item_news_up_brief_ll = null;
        target.item_news_up_img = null;
        target.item_news_up_brief = null;
        target.item_news_up_big_img = null;
        target.item_news_up_open = null;
        target.item_news_up_share = null;
        target.tv_comment = null;

        // Dropping the target lets the holder be collected and marks this binding as used up.
        this.target = null;
    }
}
