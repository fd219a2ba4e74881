/*
 * Binds the title row of a Found module: it shows the module name and a "more" area whose click
 * goes to the shared listener with the module attached as its tag.
 */
package com.ixratia.app.module.tabFound.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.found.FoundModuleListInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ViewUtils;

public class FoundModuleNameHolder extends BaseViewHolder<FoundModuleListInfo> {

    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_more) TextView tv_more;
    @BindView(R.id.rl_more) RelativeLayout rlMore;

    public FoundModuleNameHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_title_found, parent, clickListener, false);
    }

    /**
     * The data is read without a null check, so it must not be null.
     */
    @Override
    public void bind(FoundModuleListInfo imageItemAgency, int pos) {
        // With an empty name the title is cleared, so a recycled row shows no earlier title.
        if (EmptyUtils.notEmpty(imageItemAgency.moduleName)) {
            tv_title.setText(imageItemAgency.moduleName);
        } else {
            tv_title.setText("");
        }
        // The more area is hidden only when the name equals the wonderful_video string, so that
        // module shows a title with no more link.
        rlMore.setVisibility(TextUtils.equals(ViewUtils.getString(R.string.wonderful_video), imageItemAgency.moduleName) ? View.GONE : View.VISIBLE);
        rlMore.setOnClickListener(clickListener);
        rlMore.setTag(R.id.item_data, imageItemAgency);
    }
}
