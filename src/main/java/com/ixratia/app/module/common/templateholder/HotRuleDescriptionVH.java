/*
 * List row that shows the hot-ranking rule description and passes clicks on its text view to the
 * listener given by its creator.
 */
package com.ixratia.app.module.common.templateholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

/***
 *
 * desc 热点排序的规则说明，点击交给传入的 listener 处理
 */

public class HotRuleDescriptionVH extends BaseViewHolder<Object> {
    @BindView(R.id.tv_hot_rule_description)
    TextView tv_hot_rule_description;



    public HotRuleDescriptionVH(Context context, View.OnClickListener listener, ViewGroup parent) {
        super(R.layout.layout_hot_rule_description, parent);


        tv_hot_rule_description.setOnClickListener(listener);
    }

    /**
     * Binds nothing, so every position shows the same layout content.
     */
    @Override
    public void bind(Object item, int pos) {

    }


}
