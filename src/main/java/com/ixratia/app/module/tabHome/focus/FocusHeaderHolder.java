/*
 * Header row of the followed-items list with two tappable areas. bind ignores its data and sends
 * both taps to the shared click listener, which the fragment tells apart by view id.
 */
package com.ixratia.app.module.tabHome.focus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

class FocusHeaderHolder extends BaseViewHolder<Object> {

    @BindView(R.id.container_focus_me)
    View container_focus_me;


    @BindView(R.id.container_focus_more)
    View container_focus_more;

    FocusHeaderHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.holder_focus_header, parent, clickListener);
    }

    @Override
    public void bind(Object data, int position) {
        // Listeners are set again on every bind, so a recycled header keeps reporting to this
        // holder's listener.
        container_focus_me.setOnClickListener(clickListener);
        container_focus_more.setOnClickListener(clickListener);
    }
}
