/*
 * Binds a section title row. The title text is shown as given. When the title equals the hot-theme
 * string, the "more" label switches to a join label and gets that string as its tag; any other
 * title restores the label's original text and a null tag.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

public class FoundTitleHolder extends BaseViewHolder<String> {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_more)
    TextView tv_more;
    private CharSequence defaultMoreText;

    public FoundTitleHolder(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_title_found, parent, onClickListener, false);
    }

    @Override
    public void bind(String title, int position) {
        tv_title.setText(title);
        // The layout's original label is captured on the first bind, before anything overwrites
        // it, because recycled rows may still show the join label.
        if (defaultMoreText == null) {
            defaultMoreText = tv_more.getText();
        }
        if (ResourceUtils.getString(R.string.hot_theme).equals(title)) {
            // The tag lets the shared click listener tell the hot-theme row apart; other rows get
            // a null tag.
            tv_more.setTag(ResourceUtils.getString(R.string.hot_theme));
            tv_more.setText(R.string.user_join);
        } else {
            tv_more.setTag(null);
            tv_more.setText(defaultMoreText);
        }
        // clickListener is inherited and set again on every bind.
        tv_more.setOnClickListener(clickListener);
    }
}
