/*
 * Renders the header of a column's article list from a SearchInfo: background color, title,
 * summary, cover, sort and format labels, and a push switch. The sort label, format label,
 * description area and push switch all use one click listener, while checked changes on the switch
 * go to a separate listener supplied to the constructor. The switch shows on only when the entry
 * is subscribed and system notifications are enabled. bindPayloads with LOCAL_SWITCH_IMMEDIATELY
 * recomputes just that switch state without rebinding the rest of the header.
 */
package com.ixratia.app.ui.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.SearchInfo;
import com.ixratia.app.ui.widget.SwitchButton;
import com.ixratia.app.utils.BrightnessUtils;
import com.ixratia.app.utils.ImageLoader;

import java.util.List;

public class ColumnArticleHeaderViewHolder extends BaseViewHolder<SearchInfo> {

    @BindView(R.id.iv_bg)
    ImageView mBgView;

    @BindView(R.id.iv_cover)
    ImageView mCoverView;

    @BindView(R.id.tv_column_name)
    TextView mNameView;

    @BindView(R.id.tv_column_desc)
    TextView mDescView;

    @BindView(R.id.tv_sort)
    TextView mSortView;

    @BindView(R.id.tv_format)
    TextView mFormatView;

    @BindView(R.id.text_push)
    TextView mPushTextView;

    @BindView(R.id.bt_push)
    SwitchButton mPushView;

    @BindView(R.id.layout_column_info)
    RelativeLayout mInfoView;

    @BindView(R.id.layout_column_desc)
    RelativeLayout mDescLayoutView;

    /**
     * Checked-change listener given to the constructor and attached to mPushView at the end of
     * each bind.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener;

    /**
     * Payload key that makes bindPayloads recompute only the push switch.
     */
    public static final String LOCAL_SWITCH_IMMEDIATELY = "local_switch_immediately";

    public ColumnArticleHeaderViewHolder(Context context, ViewGroup parent, View.OnClickListener onClickListener, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        super(context, R.layout.item_column_info, parent, onClickListener, false);
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public void bind(SearchInfo info, int position) {
        if (info != null) {
            // goods_detail_bg is used directly as an ARGB color int.
            mBgView.setBackgroundColor(info.goods_detail_bg);
            mNameView.setText(info.title);
            mDescView.setText(info.summary);
            ImageLoader.instance().disCenterCrop(context, info.cover, mCoverView);
            // sortType 5 shows the ic_column_old icon with the column_article_sort_newest text,
            // and 4 shows ic_column_new with column_article_sort_original; any other value keeps
            // the icon and text from an earlier bind.
            if (info.sortType == 5) {
                Drawable leftDrawable = context.getResources().getDrawable(R.drawable.ic_column_old);
                // setCompoundDrawables draws a drawable at its set bounds, so without this call
                // the icon would have zero size.
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                mSortView.setCompoundDrawables(leftDrawable, null, null, null);
                mSortView.setText(context.getString(R.string.column_article_sort_newest));
            } else if (info.sortType == 4) {
                Drawable leftDrawable = context.getResources().getDrawable(R.drawable.ic_column_new);
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                mSortView.setCompoundDrawables(leftDrawable, null, null, null);
                mSortView.setText(context.getString(R.string.column_article_sort_original));
            }
            // formatType 2 picks the large-picture label and 3 the list label; other values leave
            // the format view unchanged.
            if (info.formatType == 2) {
                Drawable leftDrawable = context.getResources().getDrawable(R.drawable.ic_column_large);
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                mFormatView.setCompoundDrawables(leftDrawable, null, null, null);
                mFormatView.setText(context.getString(R.string.column_article_format_large_picture));
            } else if (info.formatType == 3) {
                Drawable leftDrawable = context.getResources().getDrawable(R.drawable.ic_column_list);
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                mFormatView.setCompoundDrawables(leftDrawable, null, null, null);
                mFormatView.setText(context.getString(R.string.column_article_format_list));
            }
            mSortView.setOnClickListener(clickListener);
            mFormatView.setOnClickListener(clickListener);
            mDescLayoutView.setOnClickListener(clickListener);
            // Calling equals on the literal also handles a null type, which falls to the visible
            // branch.
            if ("pay_magazine".equals(info.type)) {
                mPushTextView.setVisibility(View.GONE);
                mPushView.setVisibility(View.GONE);
            } else {
                mPushTextView.setVisibility(View.VISIBLE);
                mPushView.setVisibility(View.VISIBLE);
            }
            // 已订阅且系统通知开启时显示为开启
            mPushView.setCheckedImmediatelyNoEvent(info.isSubscribe && BrightnessUtils.isNotificationEnabled(context));
            // The switch gets the shared click listener as well as the checked-change listener set
            // on the next line.
            mPushView.setOnClickListener(clickListener);
            mPushView.setOnCheckedChangeListener(checkedChangeListener);
        }
    }

    @Override
    public void bindPayloads(SearchInfo info, @NonNull List<Object> payloads, int position) {
        // Every payload in the list is checked by its string form, so a string equal to the key
        // triggers the refresh wherever it appears.
        for (Object payload : payloads) {
            if (payload.toString().equals(LOCAL_SWITCH_IMMEDIATELY)) {
                // Uses the same rule as bind, so a change to notification settings shows up once
                // this payload is delivered.
                mPushView.setCheckedImmediatelyNoEvent(info.isSubscribe && BrightnessUtils.isNotificationEnabled(context));
            }
        }
    }
}
