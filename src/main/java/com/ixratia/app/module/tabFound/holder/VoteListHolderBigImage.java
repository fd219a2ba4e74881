/*
 * Fills one big-image row of a vote list from a VoteInfo, reusing the big theme layout. Taps go
 * through onHolderClick to the listener. bind shows the cover, the subject as title with its read
 * look, and a join count with its leading characters spanned. The tag holds the whole VoteInfo,
 * not just its id. The fields are filled by VoteListHolderBigImage_ViewBinding before use.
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

public class VoteListHolderBigImage extends BaseViewHolder<VoteInfo> {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_join)
    TextView  tv_join;
    @BindView(R.id.tv_title)
    TextView  tv_title;

    public VoteListHolderBigImage(Context context, ViewGroup parent, final View.OnClickListener listener) {
        super(context, R.layout.holder_theme_big_image, parent);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHolderClick(listener, v);
            }
        });
    }

    /**
     * Recolors the title before calling the listener. The next bind sets it again from
     * ReadRecordUtils.
     */
    final void onHolderClick(View.OnClickListener listener, View v) {
        tv_title.setTextColor(DimenUtils.getColor(R.color.color_999CA0));
        listener.onClick(v);
    }

    @Override
    public void bind(VoteInfo item, int position) {
        String coverUrl = item.cover;
        // If template covers exist, the first one is shown instead of item.cover.
        if (item.template_info != null && CheckUtils.notEmpty(item.template_info.template_cover)) {
            coverUrl = item.template_info.template_cover.get(0);
        }
        ImageLoader.instance().disCropRound(context, coverUrl, imageView, true);
        tv_title.setText(item.subject);
        int start;
        String joinCountStr;
        // A null, empty or "0" counter gives the no-one string and a span of 3 characters.
        // Otherwise the span is counter.length() long, e.g. "7" spans character 0 only. The string
        // must reach that length, or setSpan throws.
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
        // The whole VoteInfo goes on the row view, so the listener can read any of its fields from
        // v.
        itemView.setTag(item);
    }
}
