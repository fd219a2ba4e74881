/*
 * Binds a PK, vote or discussion feed item: a title led by an inline icon, and a join line. The
 * join line shows a highlighted participant count, or a waiting prompt when the count is not
 * positive. The join area carries the item as a tag under its own id and forwards clicks to the
 * listener given to the constructor.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CenterImageSpan;
import com.ixratia.app.utils.ResourceUtils;

/**
 * PK,讨论,投票
 */
public class TemplatePKVoteDiscussionVH extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_join)
    TextView tvJoin;

    @BindView(R.id.cl_just_now_join)
    ConstraintLayout clJustNowJoin;

    /**
     * Uses the two-argument super and sets the inherited clickListener field, which bind attaches
     * to the join area.
     */
    public TemplatePKVoteDiscussionVH(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_template_pk_vote_discussion, parent);
        clickListener = listener;
    }

    @Override
    public void bind(FeedFlowInfo item, int position) {
        if (item == null || item.templateMaterial == null) {
            return;
        }
        itemView.setTag(item);
        clJustNowJoin.setOnClickListener(clickListener);
        clJustNowJoin.setTag(R.id.cl_just_now_join, item);
        // The leading space is a placeholder that the image span over range 0 to 1 draws over, so
        // the icon comes before the title text.
        SpannableString spannableString=new SpannableString(" "+item.templateMaterial.widgetTitle);
        CenterImageSpan span = new CenterImageSpan(ResourceUtils.getApplicationContext(), R.drawable.ic_feed_pk_an);
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//要显示的位图
        tvTitle.setText(spannableString);

        long number = item.templateMaterial.statPartake;
        if (number > 0) {
            SpannableString spanStr = new SpannableString(ResourceUtils.getString(R.string.join_number, number));
            // The colour span covers the first Long.toString(number).length() characters, so it
            // matches the count only when the join_number text starts with the number. For
            // example, 1234 colours characters 0 to 3.
            spanStr.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(itemView.getContext(), R.color.C_206CFF)), 0,
                    Long.toString(number).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvJoin.setText(spanStr);
        }else {
            tvJoin.setText(ResourceUtils.getString(R.string.wait_you_join));
        }
    }

    /**
     * Required by TextViewReadListener; this holder does nothing here.
     */
    @Override
    public void setTextViewRead() {

    }
}
