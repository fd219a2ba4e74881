/*
 * Displays a section title for recommended authors and routes taps on the move-author view to the
 * listener passed in.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class HomeFollowRecomAuthorTitleVH extends BaseViewHolder<String> {

    @BindView(R.id.tv_move_author)
    View tvMoveAuthor;
    @BindView(R.id.tv_module_title)
    TextView tv_module_title;

    public HomeFollowRecomAuthorTitleVH(ViewGroup parent, View.OnClickListener itemClickListener) {
        super(R.layout.holder_home_follow_module_title_author, parent);
        tvMoveAuthor.setOnClickListener(itemClickListener);
    }

    @Override
    public void bind(String data, int position) {
        // Only the text changes here; the click listener is set once in the constructor and
        // survives recycling.
        tv_module_title.setText(data);
    }
}
