/*
 * Shows a message string and wires the login view to the shared click listener; the adapter passes
 * it the subscribe_not_login text. The whole item is the String itself, so a null item just sets
 * empty text.
 */
package com.ixratia.app.module.tabSubscribe.subscribeAlready;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class NotLoginViewHolder extends BaseViewHolder<String> {

    @BindView(R.id.textView)
    TextView textView;

    @BindView(R.id.tv_login)
    View     tv_login;

    public NotLoginViewHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.holder_not_login, parent, clickListener, false);
    }

    @Override
    public void bind(String data, int position) {
        textView.setText(data);
        tv_login.setOnClickListener(clickListener);
    }
}
