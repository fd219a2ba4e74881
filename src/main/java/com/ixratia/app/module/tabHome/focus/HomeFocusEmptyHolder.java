/*
 * Empty-state row for the followed list. It shows the bound string as its message and forwards
 * taps on three views to the shared click listener.
 */
package com.ixratia.app.module.tabHome.focus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class HomeFocusEmptyHolder extends BaseViewHolder<String> {

    @BindView(R.id.container_focus_me)
    View container_focus_me;
    @BindView(R.id.container_focus_more)
    View container_focus_more;
    @BindView(R.id.empty_text)
    TextView  empty_text;
    @BindView(R.id.tv_go_to_look)
    View tv_go_to_look;

    public HomeFocusEmptyHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.holder_focus_home_empty, parent, clickListener, false);
    }

    @Override
    public void bind(String data, int position) {
        // The message comes only from the bound data, so a null or empty string shows no text.
        empty_text.setText(data);
        container_focus_me.setOnClickListener(clickListener);
        container_focus_more.setOnClickListener(clickListener);
        // tv_go_to_look reaches the fragment's onClick case that opens the subscription center
        // with request code 1001.
        tv_go_to_look.setOnClickListener(clickListener);
    }
}
