/*
 * ButterKnife binding for EmptyHalfViewHolder. It assigns the text and image views by id and
 * clears them on unbind.
 */
package com.ixratia.app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class EmptyHalfViewHolder_ViewBinding implements Unbinder {
    private EmptyHalfViewHolder target;

    public EmptyHalfViewHolder_ViewBinding(EmptyHalfViewHolder target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'textView'", TextView.class);
        target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Throws if unbind already ran.
        EmptyHalfViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.iv_empty = null;
    }
}
