/*
 * Fills one big-image row of a theme list from a ThemeInfo. The constructor inflates the layout
 * and routes row taps through onHolderClick. bind sets the cover, the title with its read look,
 * and a join count whose leading characters get a color and size span. The view fields are filled
 * by the matching _ViewBinding class, so they must be bound before bind or a tap runs.
 */
package com.ixratia.app.module.tabFound.holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.ThemeInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CheckUtils;
import com.ixratia.app.utils.DimenUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;

public class ThemeListHolderBigImage extends BaseViewHolder<ThemeInfo> {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_join)
    TextView  tv_join;
    @BindView(R.id.tv_title)
    TextView  tv_title;

    public ThemeListHolderBigImage(Context context, ViewGroup parent, final View.OnClickListener listener) {
        super(context, R.layout.holder_theme_big_image, parent);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHolderClick(listener, v);
            }
        });
    }

    /**
     * Recolors the title at tap time, before the listener runs, so the row changes look at once.
     * The next bind sets the title look again from the read record.
     */
    final void onHolderClick(View.OnClickListener listener, View v) {
        tv_title.setTextColor(DimenUtils.getColor(R.color.color_999CA0));
        listener.onClick(v);
    }

    @Override
    public void bind(ThemeInfo item, int position) {
        String coverUrl = item.cover;
        // A non-empty template cover list overrides the plain cover, and only its first entry is
        // used.
        if (item.template_info != null && CheckUtils.notEmpty(item.template_info.template_cover)) {
            coverUrl = item.template_info.template_cover.get(0);
        }
        ImageLoader.instance().disCropRound(context, coverUrl, imageView, true);
        tv_title.setText(item.title);
        int start;
        String joinCountStr;
        // A null, empty or "0" counter picks the no-one string and spans its first 3 characters.
        // Otherwise the span covers counter.length() characters: "128" gives 0 to 3. The string
        // must be at least that long, or setSpan throws.
        if (CheckUtils.isEmpty(item.counter) || "0".equals(item.counter)) {
            start = 3;
            joinCountStr = DimenUtils.getString(R.string.join_number_no_one);
        } else {
            start = item.counter.length();
            joinCountStr = DimenUtils.getString(R.string.join_number, item.counter);
        }
        SpannableString sp = new SpannableString(joinCountStr);
        sp.setSpan(new ForegroundColorSpan(DimenUtils.getColor(R.color.c_F95355)), 0, start, Spanned
            .SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp(13)), 0, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        DimenUtils.setTextViewRead(tv_title, ReadRecordUtils.isReadArticle(item.id));
        tv_join.setText(sp);
        // The listener gets this itemView, so it can read the theme id from the tag.
        itemView.setTag(item.id);
    }
}
