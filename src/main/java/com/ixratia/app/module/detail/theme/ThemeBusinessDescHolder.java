/*
 * Shows one plain-text description row in the theme list: the adapter creates it for rows of the
 * description type, and bind writes the given string straight into the bound text view.
 */
package com.ixratia.app.module.detail.theme;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class ThemeBusinessDescHolder extends BaseViewHolder<String> {

    /**
     * Assigned by the matching view binding class using this id, so it must not be private.
     */
    @BindView(R.id.tv_business_describe)
    TextView tv_business_describe;

    public ThemeBusinessDescHolder(ViewGroup parent) {
        super(R.layout.holder_theme_business_desc, parent);
    }

    @Override
    public void bind(String info, int pos) {
        tv_business_describe.setText(info);

    }
}
