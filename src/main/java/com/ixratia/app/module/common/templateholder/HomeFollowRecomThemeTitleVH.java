/*
 * Displays a section title for recommended themes and sends taps on the move-theme view to the
 * listener given at construction.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class HomeFollowRecomThemeTitleVH extends BaseViewHolder<String> {

    @BindView(R.id.tv_move_theme)
    View tvMoveTheme;
    @BindView(R.id.tv_module_title)
    TextView tv_module_title;

    public HomeFollowRecomThemeTitleVH(ViewGroup parent, View.OnClickListener itemClickListener) {
        super(R.layout.holder_home_follow_module_title_theme, parent);
        tvMoveTheme.setOnClickListener(itemClickListener);
    }

    @Override
    public void bind(String data, int position) {
        // Only the text changes per bind; the click wiring set in the constructor is kept across
        // recycling.
        tv_module_title.setText(data);
    }
}
