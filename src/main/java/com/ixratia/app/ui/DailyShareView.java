/*
 * Lays out a shareable card with a day's date, text, title and column over a background picked by
 * weekday. Each constructor chains to the three-argument one. That constructor inflates the layout
 * into this view, binds the child views, then resizes the background to the screen width. Callers
 * fill the card through bindData with a date map and strings; DailyWordDialog builds one, binds it
 * and draws it into a bitmap.
 */
package com.ixratia.app.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.ui.dialog.DailyWordDialog;
import com.ixratia.app.ui.widget.LetterSpacingTextView;
import com.ixratia.app.utils.BitmapUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeUtils;

import java.util.Map;

public class DailyShareView extends RelativeLayout {

    @BindView(R.id.iv_bg)
    View        iv_bg;
    @BindView(R.id.tv_day)
    TextView    tv_day;
    @BindView(R.id.tv_year_mouth)
    TextView    tv_year_mouth;
    @BindView(R.id.tv_week)
    TextView    tv_week;
    @BindView(R.id.tv_content)
    TextView    tv_content;
    @BindView(R.id.tv_title)
    TextView    tv_title;
    @BindView(R.id.tv_column)
    LetterSpacingTextView    tv_column;

    public DailyShareView(Context context) {
        this(context,null);
    }

    public DailyShareView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DailyShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before binding, because the bind step looks each child view up by id
        // and fails when it is absent.
        initView(context);
        ButterKnife.bind(this);
        // Height is width times 320/280, so a 1080 px wide screen gives a background roughly 1234
        // px tall; these params replace whatever size the layout gave iv_bg.
        float imageH = BitmapUtils.getScreenWidth()*320/280;
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) imageH);
        iv_bg.setLayoutParams(layoutParams);
        tv_column.setPaintSize(15);
    }

    private void initView(Context context) {
        ResourceUtils.inflate(context, R.layout.view_share_daily_word, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = ResourceUtils.dp(10);
        setPadding(padding,padding,padding,padding);
    }

    /**
     * dateMap must hold integer entries for week, date_day, date_year and date_month. week indexes
     * DailyWordDialog.BACKGROUND_RES_IDS, so it must be 0 to 6, and a missing week entry fails
     * when it is unboxed.
     */
    public void bindData(@NonNull Map<String, Integer> dateMap, String content, String title,String column) {
        int week = dateMap.get("week");
        iv_bg.setBackgroundResource(DailyWordDialog.BACKGROUND_RES_IDS[week]);
        tv_day.setText(String.valueOf(dateMap.get("date_day")));
        tv_year_mouth.setText(ResourceUtils.getString(R.string.daily_year, dateMap.get("date_year"), dateMap.get("date_month")));
        tv_week.setText(TimeUtils.int2Week(week));
        tv_content.setText(content);
        tv_title.setText(title);
        tv_column.setText(column);
    }

}
