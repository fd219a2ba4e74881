/*
 * Binds a section title row: moduleName becomes the title, and the 'more' label carries the item
 * as a tag and receives the click listener.
 */
package com.ixratia.app.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.CommonTitleInfo;

public class CommonTitleHolder extends BaseViewHolder<CommonTitleInfo> {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.item_more_title)
    TextView item_more_title;

    public CommonTitleHolder(ViewGroup parent, View.OnClickListener clickListener){
        // bind is false, so only the 'more' label is clickable, not the whole row.
        super(R.layout.holder_title_common, parent, clickListener,false);
        item_more_title.setOnClickListener(clickListener);
    }

    @Override
    public void bind(CommonTitleInfo commonItem, int position) {
        // A null item leaves the previous text and tag in place.
        if (commonItem != null) {
            tv_title.setText(commonItem.moduleName);
            item_more_title.setTag(commonItem);
        }
    }
}
