/*
 * Fills one small-image row of a vote list from a VoteInfo, reusing the small theme layout and
 * passing false to the image loader. Taps go through onHolderClick to the listener. bind sets
 * cover, subject title, read look and a spanned join count, then tags the row with the whole
 * VoteInfo. Fields come from VoteListHolderSmallImage_ViewBinding and must be set first.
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
import com.ixratia.app.entity.VoteInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CheckUtils;
import com.ixratia.app.utils.DimenUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;

public class VoteListHolderSmallImage extends BaseViewHolder<VoteInfo> {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_join)
    TextView  tv_join;
    @BindView(R.id.tv_title)
    TextView  tv_title;

    public VoteListHolderSmallImage(Context context, ViewGroup parent, final View.OnClickListener listener) {
        super(context, R.layout.holder_theme_small_image, parent);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHolderClick(listener, v);
            }
        });
    }

    /**
     * Title color changes before the listener runs. setTextViewRead in the next bind overrides it.
     */
    final void onHolderClick(View.OnClickListener listener, View v) {
        tv_title.setTextColor(DimenUtils.getColor(R.color.color_999CA0));
        listener.onClick(v);
    }

    @Override
    public void bind(VoteInfo item, int position) {
        String coverUrl = item.cover;
        // A non-empty template cover list wins over item.cover, using only index 0.
        if (item.template_info != null && CheckUtils.notEmpty(item.template_info.template_cover)) {
            coverUrl = item.template_info.template_cover.get(0);
        }
        ImageLoader.instance().disCropRound(context, coverUrl, imageView, false);
        tv_title.setText(item.subject);
        int start;
        String joinCountStr;
        // A null, empty or "0" counter uses the no-one string with a span of 3. Otherwise the span
        // covers counter.length() characters, e.g. "1024" gives 0 to 4. That many characters must
        // exist, or setSpan throws.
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
        // The tag carries the full VoteInfo for the tap listener.
        itemView.setTag(item);
    }
}
