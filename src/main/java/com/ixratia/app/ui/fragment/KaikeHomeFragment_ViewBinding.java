/*
 * Butter Knife binding for KaikeHomeFragment. The constructor first lets the parent binding bind
 * the shared list views, then binds the title TextView and the back view, which findRequired*
 * requires to be present. unbind runs the parent's unbind and then sets both fields back to null.
 */
package com.ixratia.app.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment_ViewBinding;

/**
 * 使用泛型,继承{@link BaseListFragment_ViewBinding}
 */
public class KaikeHomeFragment_ViewBinding<T extends KaikeHomeFragment> extends BaseListFragment_ViewBinding<T> {
    @UiThread
    public KaikeHomeFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.c_back = Utils.findRequiredView(source, R.id.c_back, "field 'c_back'");
    }

    @Override
    public void unbind() {
        // target is kept in a local before super.unbind(), so the two fields below are cleared
        // through that local rather than through this.target after the parent's unbind has run.
        T target = this.target;
        super.unbind();
        target.toolbar_title = null;
        target.c_back = null;
    }
}
