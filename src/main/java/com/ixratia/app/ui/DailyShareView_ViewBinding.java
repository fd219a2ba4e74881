/*
 * Wires DailyShareView's seven annotated fields to the views of an inflated layout and clears them
 * again. The constructor looks each id up under source and assigns the view to the target. unbind
 * nulls every field and drops the target, so a second unbind throws.
 */
package com.ixratia.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.LetterSpacingTextView;

public class DailyShareView_ViewBinding<T extends DailyShareView> implements Unbinder {
    protected T target;

    @UiThread
    public DailyShareView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredView and its typed form throw when the id is absent or the view has another
        // type, naming the field in the message.
        target.iv_bg = Utils.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
        target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
        target.tv_year_mouth = Utils.findRequiredViewAsType(source, R.id.tv_year_mouth, "field 'tv_year_mouth'", TextView.class);
        target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_column = Utils.findRequiredViewAsType(source, R.id.tv_column, "field 'tv_column'", LetterSpacingTextView.class);
    }

    /**
     * Subclasses that override unbind must call this one so the fields here are cleared too.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_bg = null;
        target.tv_day = null;
        target.tv_year_mouth = null;
        target.tv_week = null;
        target.tv_content = null;
        target.tv_title = null;
        target.tv_column = null;

        this.target = null;
    }
}
