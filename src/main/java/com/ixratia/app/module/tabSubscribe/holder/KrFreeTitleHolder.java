/*
 * Shows a single title line from the string it is bound to.
 */
package com.ixratia.app.module.tabSubscribe.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class KrFreeTitleHolder extends BaseViewHolder<String> {
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Unlike the other holders here, it takes no click listener.
     */
    public KrFreeTitleHolder(Context context, ViewGroup parent) {
        super(context, R.layout.holder_title_nomore, parent);
    }

    @Override
    public void bind(String s, int position) {
        tv_title.setText(s);
    }
}
