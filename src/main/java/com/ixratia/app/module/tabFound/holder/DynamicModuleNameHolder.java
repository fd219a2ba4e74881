/*
 * Renders a module header with a title and a "more" row. The row is hidden when the module name
 * equals the wonderful_dynamic string; otherwise it carries the module on its R.id.item_data tag
 * for the shared click listener.
 */
package com.ixratia.app.module.tabFound.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.found.DynamicModuleListInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

public class DynamicModuleNameHolder extends BaseViewHolder<DynamicModuleListInfo> {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;

    public DynamicModuleNameHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_title_found, parent, clickListener, false);
    }

    @Override
    public void bind(DynamicModuleListInfo info, int position) {
        // An empty name leaves the previous title text in place, while the "more" row's visibility
        // and tag are still set on every bind.
        if (StringUtils.notEmpty(info.moduleName)) {
            tv_title.setText(info.moduleName);
        }
        rlMore.setVisibility(
                TextUtils.equals(ResourceUtils.getString(R.string.wonderful_dynamic), info.moduleName) ? View.GONE
                        : View.VISIBLE);
        rlMore.setOnClickListener(clickListener);
        rlMore.setTag(R.id.item_data, info);
    }
}
