/*
 * Builds a white, vertical card for sharing a daily sentence, showing its text, its source column
 * and today's date. Every constructor calls init, which inflates the layout and looks up the four
 * TextViews that bind later fills in. SubscribeAllFragmentTwo creates one, binds it and renders it
 * to a bitmap.
 */
package com.ixratia.app.module.tabSubscribe.subscribeAll;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.Sentence;
import com.ixratia.app.utils.DateUtils;
import com.ixratia.app.utils.ResourceUtils;

import java.util.Calendar;

public class ShareEveryDayView extends LinearLayout {

    private TextView contentView;
    private TextView monthWeekView;
    private TextView sourceView;
    private TextView dayView;

    public ShareEveryDayView(Context context) {
        this(context, null);
    }

    public ShareEveryDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShareEveryDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShareEveryDayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Inflating with this as root puts the layout's children directly inside this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.merge_share_every_day, this);

        contentView = (TextView) this.findViewById(R.id.tv_content);
        monthWeekView = (TextView) this.findViewById(R.id.tv_month_week);
        sourceView = (TextView) this.findViewById(R.id.tv_from);
        dayView = (TextView) this.findViewById(R.id.tv_day);
    }

    public void bind(Sentence item) {
        contentView.setText(item.tips);
        // The source line is the note_column string formatted with the sentence's goods_name.
        sourceView.setText(ResourceUtils.getString(R.string.note_column, item.goods_name));

        // The date comes from the device clock at bind time, not from the sentence. For example,
        // on the 5th of a month dayView shows "5", and monthWeekView shows the year-month on one
        // line and the weekday from DAY_OF_WEEK on the next.
        Calendar calendar = Calendar.getInstance();
        monthWeekView.setText(DateUtils.getCurrentYearMonth(calendar.getTime()) + "\n" + DateUtils.getCurrentWeek(calendar.get(Calendar.DAY_OF_WEEK)));
        dayView.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
    }
}
