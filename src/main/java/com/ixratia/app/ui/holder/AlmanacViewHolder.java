/*
 * Fills one almanac card from an Almanac entry: suitable and taboo text, an optional history-today
 * block, tips, the like count and state, the weekday, year-month, ganzhi label and the day shown
 * as two digit images. bind sets every view and also writes the derived week, solarYear, day and
 * lunarYear back into the entity. bindPayloads handles a partial refresh that redraws only the
 * like state. All three clickable views share one listener; the like layout is tagged with this
 * holder and both share icons with the entity, so the listener can tell them apart by tag type.
 */
package com.ixratia.app.ui.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.Almanac;
import com.ixratia.app.utils.BitmapUtils;
import com.ixratia.app.utils.BrightnessUtils;
import com.ixratia.app.utils.LunarUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeUtils;

import java.util.List;

public class AlmanacViewHolder extends BaseViewHolder<Almanac> {

    /**
     * Payload key checked by bindPayloads; sending it with an item-changed notification redraws
     * only the like count and icon instead of running a full bind.
     */
    public static final String LOCAL_LIKE = "local_like";

    @BindView(R.id.layout_almanac_container)
    LinearLayout layout_almanac_container;

    @BindView(R.id.tv_suit)
    TextView tv_suit;

    @BindView(R.id.tv_forbiden)
    TextView tv_forbiden;

    @BindView(R.id.tv_almanac_week)
    TextView tv_almanac_week;

    @BindView(R.id.tv_almanac_date)
    TextView tv_almanac_date;

    @BindView(R.id.tv_almanac_calendar)
    TextView tv_almanac_calendar;

    @BindView(R.id.tv_almanac_content)
    TextView tv_almanac_content;

    @BindView(R.id.iv_almanac_date_1)
    ImageView iv_date1;

    @BindView(R.id.iv_almanac_date_2)
    ImageView iv_date2;

    @BindView(R.id.iv_almanac_like)
    ImageView iv_like;

    @BindView(R.id.share_moments_almanac)
    ImageView iv_moment;

    @BindView(R.id.share_wechat_almanac)
    ImageView iv_wechat;

    @BindView(R.id.tv_like_count)
    public TextView tv_like_count;

    @BindView(R.id.layout_like)
    LinearLayout layout_like;

    @BindView(R.id.tv_history)
    TextView tv_history;

    @BindView(R.id.layout_almanac_history)
    LinearLayout layout_almanac_history;

    @BindView(R.id.layout_almanac_content)
    LinearLayout layout_almanac_content;

    /**
     * Entry from the latest bind; public so a listener that gets this holder from layout_like's
     * tag can reach the entry being liked.
     */
    public Almanac almanac;

    public AlmanacViewHolder(Context context, ViewGroup parent, View.OnClickListener onClickListener) {
        super(context, R.layout.item_view_almanac, parent, onClickListener, false);
    }

    @Override
    public void bind(Almanac entity, int position) {
        // A null entry returns early, so a recycled holder keeps showing whatever its previous
        // bind set.
        if (entity == null) {
            return;
        }
        this.almanac = entity;
        // Card size follows the raw screen height in pixels: below 1850 px the container is 112dp
        // high with 10sp text, otherwise 136dp with 11sp; both branches set the width to
        // MATCH_PARENT.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_almanac_container.getLayoutParams();
        // 适配小屏幕手机
        if (BitmapUtils.getScreenHeight(context) < 1850) {
            tv_history.setTextSize(10);
            tv_almanac_content.setTextSize(10);
            params.height = ResourceUtils.dp(112);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            tv_history.setTextSize(11);
            tv_almanac_content.setTextSize(11);
            params.height = ResourceUtils.dp(136);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // The params object is changed in place, so it must be set again for the container to lay
        // itself out at the new height.
        layout_almanac_container.setLayoutParams(params);
        // Null or empty suitable and taboos strings show as empty text and are not passed to the
        // formatter.
        tv_suit.setText(TextUtils.isEmpty(entity.suitable) ? "" : BrightnessUtils.setAlmanceSuitOrForbiden(entity.suitable, context));
        tv_forbiden.setText(TextUtils.isEmpty(entity.taboos) ? "" : BrightnessUtils.setAlmanceSuitOrForbiden(entity.taboos, context));
        // GONE removes the history block from the layout when there is no entry for the day.
        if (!TextUtils.isEmpty(entity.history_today)) {
            layout_almanac_history.setVisibility(View.VISIBLE);
            tv_history.setText(entity.history_today);
        } else {
            layout_almanac_history.setVisibility(View.GONE);
        }

        tv_almanac_content.setText(entity.tips);
        // A zero or negative count hides the number with INVISIBLE, which keeps its space in the
        // layout.
        if (entity.like_count <= 0) {
            tv_like_count.setVisibility(View.INVISIBLE);
        } else {
            tv_like_count.setVisibility(View.VISIBLE);
            tv_like_count.setText(entity.like_count + "");
        }
        if (entity.is_like) {
            tv_like_count.setTextColor(context.getResources().getColor(R.color.c_4285F4));
            iv_like.setImageResource(R.drawable.ic_calendar_like_highlight);
        } else {
            tv_like_count.setTextColor(context.getResources().getColor(R.color.c_969FA9));
            iv_like.setImageResource(R.drawable.ic_calendar_like);
        }
        // 星期与年月
        long time = BrightnessUtils.stringToLong(entity.date, "yyyy-MM-dd");
        // The date text must parse with the yyyy-MM-dd pattern; the weekday and year-month labels
        // come from that timestamp and are stored on the entity.
        entity.week = BrightnessUtils.parseDateWeek(time);
        entity.solarYear = TimeUtils.tsToyyyyMM(time);
        tv_almanac_week.setText(entity.week);
        tv_almanac_date.setText(entity.solarYear);
        // Day is the text after the last hyphen and month the text between index 5 and that
        // hyphen, so a date ending "-03-07" gives month 3 and day 7; Integer.valueOf accepts the
        // leading zero.
        int day = Integer.valueOf(entity.date.substring(entity.date.lastIndexOf("-") + 1, entity.date.length()));
        entity.day = day;
        int year = Integer.valueOf(entity.date.substring(0, 4));
        int month = Integer.valueOf(entity.date.substring(5, entity.date.lastIndexOf("-")));
        // 干支纪年
        entity.lunarYear = LunarUtils.toGanzhi(year, month, day);
        tv_almanac_calendar.setText("【" + entity.lunarYear + "】");
        // Tens digit image: days 1 to 9 show 0, so every day is drawn as two digits; day 25 shows
        // 2 here and 5 through showDateDigit(25 % 10).
        if (day < 10) {
            iv_date1.setImageResource(R.drawable.ic_number_0);
        } else if (day < 20) {
            iv_date1.setImageResource(R.drawable.ic_number_1);
        } else if (day < 30) {
            iv_date1.setImageResource(R.drawable.ic_number_2);
        } else if (day < 40) {
            iv_date1.setImageResource(R.drawable.ic_number_3);
        }
        showDateDigit(day % 10);
        // Listeners and tags are reapplied on every bind so a recycled holder points at its
        // current entry.
        layout_like.setOnClickListener(clickListener);
        iv_wechat.setOnClickListener(clickListener);
        iv_moment.setOnClickListener(clickListener);
        layout_like.setTag(this);
        iv_wechat.setTag(entity);
        iv_moment.setTag(entity);
    }

    @Override
    public void bindPayloads(Almanac entity, @NonNull List<Object> payloads, int position) {
        // Only the first payload is examined; any value other than LOCAL_LIKE leaves the views as
        // they are.
        Object payload = payloads.get(0);
        if (LOCAL_LIKE.equals(payload)) {
            if (entity.like_count <= 0) {
                tv_like_count.setVisibility(View.INVISIBLE);
            } else {
                tv_like_count.setVisibility(View.VISIBLE);
                tv_like_count.setText(String.valueOf(entity.like_count));
            }
            // Same colors and icons as the like branch of bind, read through ResourceUtils instead
            // of the context.
            tv_like_count.setTextColor(entity.is_like ? ResourceUtils.getColor(R.color.c_4285F4) : ResourceUtils.getColor(R.color.c_969FA9));
            iv_like.setImageResource(entity.is_like ? R.drawable.ic_calendar_like_highlight : R.drawable.ic_calendar_like);
        }
    }

    /**
     * Maps a units digit from 0 to 9 to its drawable on iv_date2; any other value leaves the image
     * unchanged.
     */
    private void showDateDigit(int dig) {
        switch (dig) {
            case 0:
                iv_date2.setImageResource(R.drawable.ic_number_0);
                break;
            case 1:
                iv_date2.setImageResource(R.drawable.ic_number_1);
                break;
            case 2:
                iv_date2.setImageResource(R.drawable.ic_number_2);
                break;
            case 3:
                iv_date2.setImageResource(R.drawable.ic_number_3);
                break;
            case 4:
                iv_date2.setImageResource(R.drawable.ic_number_4);
                break;
            case 5:
                iv_date2.setImageResource(R.drawable.ic_number_5);
                break;
            case 6:
                iv_date2.setImageResource(R.drawable.ic_number_6);
                break;
            case 7:
                iv_date2.setImageResource(R.drawable.ic_number_7);
                break;
            case 8:
                iv_date2.setImageResource(R.drawable.ic_number_8);
                break;
            case 9:
                iv_date2.setImageResource(R.drawable.ic_number_9);
                break;
        }
    }
}
