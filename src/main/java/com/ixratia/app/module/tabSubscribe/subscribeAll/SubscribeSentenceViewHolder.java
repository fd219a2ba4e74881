/*
 * Binds one Sentence into a row: taboos into the author line, tips into the sentence text, and the
 * goods name after the subscribe_from prefix. Two views share one click listener but carry
 * different tags. The row carries data.suitable and the share icon carries the whole Sentence, so
 * the listener can tell them apart by the clicked view.
 */
package com.ixratia.app.module.tabSubscribe.subscribeAll;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.Sentence;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class SubscribeSentenceViewHolder extends BaseViewHolder<Sentence> {

    @BindView(R.id.iv_signal)
    ImageView      mSignalView;
    @BindView(R.id.tv_sentence_author)
    TextView       mAuthorView;
    @BindView(R.id.iv_share)
    ImageView      mShareView;
    @BindView(R.id.tv_sentence)
    TextView       mSentenceView;
    @BindView(R.id.tv_sentence_column)
    TextView       mcolumnView;
    @BindView(R.id.tv_view_column)
    TextView       mMoreView;
    @BindView(R.id.layout_sentence)
    LinearLayout   mSentenceLayoutView;

    public SubscribeSentenceViewHolder(Context mContext, ViewGroup parent, View.OnClickListener clickListener) {
        super(mContext, R.layout.item_subscribe_sentence, parent, clickListener, false);
    }

    @Override
    public void bind(Sentence data, int position) {
        // Null data leaves the row as it was last bound.
        if (data == null) return;
        mAuthorView.setText(data.taboos);
        mSentenceView.setText(data.tips);
        // The goods name is joined to the subscribe_from text by plain string concatenation.
        mcolumnView.setText(context.getString(R.string.subscribe_from) + data.goods_name);
        mSentenceLayoutView.setTag(data.suitable);
        mSentenceLayoutView.setOnClickListener(clickListener);
        // 分享
        mShareView.setTag(data);
        mShareView.setOnClickListener(clickListener);
    }
}
