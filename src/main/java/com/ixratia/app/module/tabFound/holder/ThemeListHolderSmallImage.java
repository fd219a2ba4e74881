/*
 * Fills one small-image row of a theme list from a ThemeInfo, the same way as the big-image holder
 * but with the small layout and false as the last image-loader argument. Taps go through
 * onHolderClick to the given listener. bind sets cover, title, read look and a join count whose
 * leading characters are spanned. Fields come from ThemeListHolderSmallImage_ViewBinding and must
 * be bound before bind or a tap.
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

public class ThemeListHolderSmallImage extends BaseViewHolder<ThemeInfo> {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_join)
    TextView  tv_join;
    @BindView(R.id.tv_title)
    TextView  tv_title;

    public ThemeListHolderSmallImage(Context context, ViewGroup parent, final View.OnClickListener listener) {
        super(context, R.layout.holder_theme_small_image, parent);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHolderClick(listener, v);
            }
        });
    }

    /**
     * The title is recolored before the listener is called. A later bind replaces that color
     * through setTextViewRead.
     */
    final void onHolderClick(View.OnClickListener listener, View v) {
        tv_title.setTextColor(DimenUtils.getColor(R.color.color_999CA0));
        listener.onClick(v);
    }

    @Override
    public void bind(ThemeInfo item, int position) {
        String coverUrl = item.cover;
        // The first template cover, when the list is non-empty, replaces item.cover.
        if (item.template_info != null && CheckUtils.notEmpty(item.template_info.template_cover)) {
            coverUrl = item.template_info.template_cover.get(0);
        }
        ImageLoader.instance().disCropRound(context, coverUrl, imageView, false);
        tv_title.setText(item.title);
        int start;
        String joinCountStr;
        // An empty, null or "0" counter uses the no-one string with a fixed span length of 3.
        // Otherwise the span length is the counter's digit count, e.g. "45" gives 2. The resulting
        // string must have at least that many characters for setSpan.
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
        // The theme id goes on the row view, which the listener receives on tap.
        itemView.setTag(item.id);
    }
}
