/*
 * Styles a sticky date header. The 今天 and 昨天 labels get wider padding, 13sp text and the default
 * typeface; every other date gets 16sp text in FontManager's serif Cn typeface.
 */
package com.ixratia.app.module.tabHome.newsLatest;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.ResourceUtils;

public class NewsFlashDateHolder extends BaseViewHolder<String> {

    @BindView(R.id.item_flash_date_tv)
    TextView mDateTv;

    private int verticalPaddingSmall = ResourceUtils.dp(2);

    private int verticalPaddingLarge = ResourceUtils.dp(3);

    private int horizontalPadding = ResourceUtils.dp(6);

    private int horizontalPaddingWide = ResourceUtils.dp(8);

    public NewsFlashDateHolder(ViewGroup parent) {
        super(R.layout.holder_news_flash_date, parent);
    }

    @Override
    public void bind(String data, int position) {
        // data must be non-null. Both branches set padding, size and typeface, so a recycled
        // header never keeps the other style.
        if (data.equals("今天") || data.equals("昨天")) {
            mDateTv.setPadding(horizontalPaddingWide, verticalPaddingSmall, horizontalPaddingWide,
                    verticalPaddingLarge);
            mDateTv.setTextSize(13f);
            mDateTv.setTypeface(null);
        } else {
            mDateTv.setPadding(horizontalPadding, verticalPaddingSmall, horizontalPadding, verticalPaddingSmall);
            mDateTv.setTextSize(16f);
            mDateTv.setTypeface(FontManager.INSTANCE.getSerifCnTypeface());
        }
        mDateTv.setText(data);
        // The background is chosen again on each bind, from the app's dark mode setting.
        if (DarkModeUtils.isAppDarkMode()) {
            itemView.setBackgroundResource(R.color.C_262626);
        } else {
            itemView.setBackgroundResource(R.drawable.bg_flash_date_header);
        }
    }
}
