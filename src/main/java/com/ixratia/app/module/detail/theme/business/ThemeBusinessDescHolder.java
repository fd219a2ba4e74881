/*
 * Recycler holder that shows a single string, the business theme description, in one TextView
 * whose field is filled through ButterKnife's @BindView.
 */
package com.ixratia.app.module.detail.theme.business;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

/**
 * 商业专题描述文字 Holder
 */
public class ThemeBusinessDescHolder extends BaseViewHolder<String> {

        @BindView(R.id.tv_business_describe)
    TextView tv_business_describe;

        public ThemeBusinessDescHolder(ViewGroup parent) {
        super(R.layout.holder_theme_business_desc, parent);
    }

        @Override
    public void bind(String item, int position) {
                // The whole bound item is the text and nothing is stored, so rebinding only
                // replaces the shown string.
                tv_business_describe.setText(item);
    }
}
