/*
 * Binds a section title row for follow recommendations, with an "all themes" link whose visibility
 * is fixed when the holder is constructed.
 */
package com.ixratia.app.module.tabMe.follow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FollowTitleInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class FollowRecommendTitleHolder extends BaseViewHolder<FollowTitleInfo> {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_all_theme)
    TextView tvAllTheme;

    @BindView(R.id.view_user_line)
    View viewUserLine;

    @BindView(R.id.ct_view)
    ConstraintLayout ctView;

    private boolean allThemeVisible;

    public FollowRecommendTitleHolder(ViewGroup parentView, View.OnClickListener clickListener, boolean allThemeVisible) {
        super(R.layout.holder_follow_recommend_title, parentView, clickListener, false);
        this.allThemeVisible = allThemeVisible;
    }

    @Override
    public void bind(FollowTitleInfo data, int position) {
        if (data == null) {
            return;
        }
        tvTitle.setText(data.title);
        tvAllTheme.setVisibility(allThemeVisible ? View.VISIBLE : View.GONE);
        // When the link shows, the divider stays hidden and the background is a plain color for an
        // empty section and a shape drawable otherwise. Without the link, the background stays
        // plain and the divider shows only for a non-empty section.
        if (allThemeVisible) {
            viewUserLine.setVisibility(View.GONE);
            ctView.setBackgroundResource(data.isEmpty ? R.color.C_FFFFFF_262626 : R.drawable.rect_solid_ffffff_262626_10_10);
        } else {
            ctView.setBackgroundResource(R.color.C_FFFFFF_262626);
            viewUserLine.setVisibility(data.isEmpty ? View.GONE : View.VISIBLE);
        }
        // The single-argument setTag stores the id itself as the tag, so the listener can spot
        // this link by comparing the tag with R.id.tv_all_theme.
        tvAllTheme.setTag(R.id.tv_all_theme);
        tvAllTheme.setOnClickListener(clickListener);
    }
}
