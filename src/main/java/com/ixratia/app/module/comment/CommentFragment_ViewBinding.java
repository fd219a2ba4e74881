/*
 * Fills five view fields of CommentFragment, namely the input area, a separator line, the list
 * root, the RecyclerView and the input view, after the base list-fragment binding runs, and clears
 * them on unbind. Each lookup is required, so a layout missing any of these ids fails during
 * binding instead of leaving a null field.
 */
package com.ixratia.app.module.comment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment_ViewBinding;

public class CommentFragment_ViewBinding extends BaseListFragment_ViewBinding {
    private CommentFragment target;

    public CommentFragment_ViewBinding(CommentFragment target, View source) {
        super(target, source);

        this.target = target;

        target.input_container = Utils.findRequiredView(source, R.id.input_container, "field 'input_container'");
        target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
        target.ll_comment_list_root = Utils.findRequiredView(source, R.id.ll_comment_list_root, "field 'll_comment_list_root'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.input = Utils.findRequiredView(source, R.id.input, "field 'input'");
    }

    /**
     * Fields are cleared before super.unbind releases the base bindings; a second call throws
     * since target is already null.
     */
    @Override
    public void unbind() {
        CommentFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.input_container = null;
        target.v_line = null;
        target.ll_comment_list_root = null;
        target.recyclerView = null;
        target.input = null;

        super.unbind();
    }
}
