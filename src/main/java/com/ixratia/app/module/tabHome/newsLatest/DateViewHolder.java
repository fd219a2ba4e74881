/*
 * Shows one date string in a list row: the holder inflates holder_date and puts the given text
 * into its bound bold text view.
 */
package com.ixratia.app.module.tabHome.newsLatest;

import android.content.Context;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class DateViewHolder extends BaseViewHolder<String> {

    @BindView(R.id.textView)
    FakeBoldTextView textView;

    public DateViewHolder(Context context, ViewGroup parent) {
        super(context, R.layout.holder_date, parent);
    }

    @Override
    public void bind(String data, int position) {
        textView.setText(data);
    }

    /**
     * Lets callers bind without a list position; -1 is passed in its place.
     */
    public void bind(String data) {
        this.bind(data, -1);
    }
}
