/*
 * Fills each tag of a flow layout with one label, using one layout for every position and showing
 * each item through String.valueOf. The style given at construction only changes the text: poster
 * style uses 10sp in C_999CA0, and the list and header styles both use 11sp in C_262626_FFFFFF.
 */
package com.ixratia.app.module.companyaccount;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.TagFlowAdapter;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

/**
 * 企业行业标签。style：1 企业号列表，2 企业主页头部，3 企业海报（字号更小、颜色更浅）。
 */
public class CompanyLabelAdapter<T> extends TagFlowAdapter<T> {

    public static final int STYLE_LIST = 1;
    public static final int STYLE_HEADER = 2;
    public static final int STYLE_POSTER = 3;

    private final int style;

    public CompanyLabelAdapter(Context context, List<T> data, int style) {
        super(context, data);
        this.style = style;
    }

    @Override
    protected int getViewType(int position) {
        // Every position uses the same layout, so all tags are one view type.
        return R.layout.item_company_label;
    }

    @Override
    protected void getViews(T data, View view) {
        TextView label = view.findViewById(R.id.tv_company_label);
        // A null item shows an empty label; any other item shows the result of its toString.
        label.setText(data == null ? "" : String.valueOf(data));
        // Only STYLE_POSTER is checked, so STYLE_LIST, STYLE_HEADER and any other value all get
        // 11sp.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, style == STYLE_POSTER ? 10 : 11);
        label.setTextColor(ResourceUtils.getColor(view.getContext(),
                style == STYLE_POSTER ? R.color.C_999CA0 : R.color.C_262626_FFFFFF));
    }
}
