/*
 * Holds one early-stage project row in a list, with a logo, a title trimmed to fit, the publish
 * time, a brief, tag chips and an enterprise flag. bind fills the views from a ProjectReport and
 * stores its route on the item view, where the click listener given to the constructor can read
 * it. The title view reports back through onEllipsis, which shortens the text when it does not
 * fit.
 */
package com.ixratia.app.module.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.invest.ProjectReportInfo;
import com.ixratia.app.module.invest.EarlyProjectLabelAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.EllipsisTextView;
import com.ixratia.app.ui.widget.SelectableTagLayout;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;

public class EarlyProjectSelectionItemVH extends BaseViewHolder<ProjectReportInfo.ProjectReport> implements EllipsisTextView.OnEllipsisListener {

    @BindView(R.id.iv_logo)
    ImageView  ivLogo;
    @BindView(R.id.tv_title)
    EllipsisTextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_brief)
    TextView tvBrief;
    @BindView(R.id.tags)
    SelectableTagLayout labelTags;
    @BindView(R.id.flag_enterprise)
    TextView flagEnterprise;

    public EarlyProjectSelectionItemVH(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.item_early_project_selection, parent);
        // The same listener serves every row, and it tells rows apart by the router tag set in
        // bind.
        itemView.setOnClickListener(onClickListener);
    }

    @Override
    public void bind(ProjectReportInfo.ProjectReport item, int position) {
        if (item == null) {
            // A null item leaves the views showing whatever they held before.
            return;
        }
        itemView.setTag(R.id.router, item.route);
        // The width cap is set before the text, so the title is measured against 154 dp.
        tvTitle.setMaxWidth(ResourceUtils.dp(154));

        // Attached before setText, so it is in place for any ellipsis report about this title.
        tvTitle.setOnEllipsisListener(this);
        tvTitle.setText(item.name);

        flagEnterprise.setVisibility(ResourceUtils.hasBoolean(item.hasCompany) ? View.VISIBLE : View.GONE);

        ImageLoader.instance().disImageCircle(context, item.logo, ivLogo);
        tvTime.setText(TimeFormatUtils.getPublishedTime(item.publishTime));
        tvBrief.setText(item.brief);
        // A new adapter is built on every bind, so tags from a recycled row do not carry over.
        labelTags.setAdapter(new EarlyProjectLabelAdapter(context, item.tagList));
    }

    /**
     * Runs only when hasEllipsis is true. The text is cut by ellipsisCount - 1 characters and
     * "..." is added. For example, 20 characters with ellipsisCount = 5 keep 16 characters plus
     * "...". Nothing changes if the text is not longer than ellipsisCount.
     */
    @Override public void onEllipsis(int resId, boolean hasEllipsis, int ellipsisCount) {
        if (!hasEllipsis || tvTitle.getText() == null || tvTitle.getText().toString() == null) {
            return;
        }
        String text = tvTitle.getText().toString();
        if (text.length() > ellipsisCount) {
            tvTitle.setText(text.substring(0, text.length() - ellipsisCount + 1) + "...");
        }
    }
}
