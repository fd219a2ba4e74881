/*
 * Header row of the submitted-report list; its button sends clicks to the listener passed in.
 */
package com.ixratia.app.module.invest;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class SubmitReportHeaderHolder extends BaseViewHolder<String> {
    @BindView(R.id.tv_submit_new_report)
    View tv_submit_new_report;

    public SubmitReportHeaderHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.item_submitted_report_header, parent, listener);
        tv_submit_new_report.setOnClickListener(listener);
    }

    /**
     * The header shows no data, so binding leaves it as it is.
     */
    @Override
    public void bind(String item, int position) {

    }
}
