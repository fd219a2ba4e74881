/*
 * Binds one audio-category card in a list: the category name goes through the shared highlight
 * helper, an update-count label is shown only for positive counts, and a latest-title line is
 * shown only when one exists. `bind` fills the content and tags the item view with the data and
 * its position, so that the click listener passed to the constructor can tell which card was
 * tapped. `bindWithBgMarginPadding` runs `bind` first and then styles the card according to
 * whether it is the last one in its group.
 */
package com.ixratia.app.module.tabHome.listAudio;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedAudioInfo;
import com.ixratia.app.entity.HomeVideoFlowInfo;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.tabHome.search.holder.SearchBaseItemHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.widget.Logger;
public class AudioColumnHolder extends SearchBaseItemHolder<HomeVideoFlowInfo<FeedAudioInfo>> {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_update)
    TextView update;
    @BindView(R.id.tv_description)
    TextView tv_description;

    public AudioColumnHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_audio_column, parent, listener);
        // Taps anywhere on the card reach the caller's listener, which can read back the tags that
        // `bind` sets.
        itemView.setOnClickListener(listener);
    }

    @Override
    public void bindWithBgMarginPadding(HomeVideoFlowInfo<FeedAudioInfo> data, int position, boolean isLast) {
        bind(data, position);
        // The last card gets a background with rounded bottom corners so the group closes
        // visually; the other cards get a flat colour so that consecutive cards join without
        // seams.
        if (isLast) {
            itemView.setBackgroundResource(R.drawable.bg_bottom_round_12_ff_3c);
        } else {
            itemView.setBackgroundResource(R.color.C_FFFFFF_3C3C3C);
        }
        // This cast needs the parent to supply margin-capable layout params; otherwise it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        params.setMargins(ResourceUtils.dp(12), 0, ResourceUtils.dp(12), 0);
        // Only the last card gets bottom padding (4dp); the others get 0, so the spacing between
        // stacked cards comes from the 16dp top padding alone.
        itemView.setPadding(ResourceUtils.dp(16), ResourceUtils.dp(16), ResourceUtils.dp(16), isLast ? ResourceUtils.dp(4) : 0);
    }

    @Override
    public void bind(HomeVideoFlowInfo<FeedAudioInfo> data, int position) {
        // Without material there is nothing to show, so the views and tags keep whatever a
        // previous bind left on this recycled holder.
        if (data == null || data.templateMaterial == null) {
            return;
        }
        itemView.setTag(data);
        itemView.setTag(R.id.item_position, position);
        String title = data.templateMaterial.categoryName;
        title = !StringUtils.notEmpty(title) ? "" : title;
        ContentHelper.textHighlight(tv_title, title);

        // -1 stays in place whenever parsing fails, so a null, blank or non-numeric count falls
        // into the hidden branch below, with the error logged.
        int categoryCount = -1;
        try {
            categoryCount = Integer.parseInt(data.templateMaterial.categoryCount);
        } catch (NumberFormatException e) {
            Logger.e(AudioColumnHolder.class.getName() + "categoryCount", e);
        }
        // A count of "5" shows the label formatted with "5"; "0", "-2" or "abc" hide it. INVISIBLE
        // keeps the label's space so the row layout does not shift.
        if (TextUtils.isEmpty(data.templateMaterial.categoryCount) || categoryCount <= 0) {
            this.update.setVisibility(View.INVISIBLE);
        } else {
            this.update.setText(ResourceUtils.getString(R.string.audio_update_count, data.templateMaterial.categoryCount));
            this.update.setVisibility(View.VISIBLE);
        }
        // GONE here, unlike the count label, collapses the line entirely when there is no latest
        // title.
        if (TextUtils.isEmpty(data.templateMaterial.lastAudioTitile)) {
            tv_description.setVisibility(View.GONE);
        } else {
            tv_description.setVisibility(View.VISIBLE);
            tv_description.setText(String.format("最新：%s", data.templateMaterial.lastAudioTitile));
        }
        ImageLoader.instance().disImage(itemView.getContext(), data.templateMaterial.categoryImage, imageView);
    }
}
