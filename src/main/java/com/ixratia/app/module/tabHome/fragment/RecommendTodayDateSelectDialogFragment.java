/*
 * Shows a full-screen dialog for picking a day from the list TimeFormatUtils.getLast7days returns.
 * The header shows the current choice. initView builds one tappable cell per date and highlights
 * the cell whose day text matches the date passed to newInstance. Tapping a cell only moves the
 * highlight and updates the header. Confirm reports the chosen date to the listener and dismisses
 * the dialog, while cancel and hide dismiss without reporting.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class RecommendTodayDateSelectDialogFragment extends BaseDialogFragment {

    private static final String DATE_ARG_KEY = "PARAM_DATE";

    public interface OnDateSelectListener {
        void onDateSelect(long date);
    }

    private OnDateSelectListener dateSelectListener;
    private TextView dateTextView;
    private TextView cancelTextView;
    private TextView confirmTextView;
    private ImageView hideImageView;
    /**
     * Starts as the argument date, or 0 when there are no arguments. A cell tap replaces it, and
     * confirm hands it to the listener.
     */
    private long selectedDate;
    private LinearLayout contentLayout;


    /**
     * The date travels in the fragment arguments, which the framework restores when the fragment
     * is recreated.
     */
    public static RecommendTodayDateSelectDialogFragment newInstance(long date) {
        Bundle bundle = new Bundle();
        bundle.putLong(DATE_ARG_KEY, date);
        RecommendTodayDateSelectDialogFragment fragment = new RecommendTodayDateSelectDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The listener may stay null; it is called only from the confirm button.
     */
    public void setOnRecommendTodayDateSelectListener(OnDateSelectListener listener) {
        dateSelectListener = listener;
    }

    @Override
    protected void initView() {
        super.initView();
        dateTextView = contentView.findViewById(R.id.recommend_today_select_date_tv);
        cancelTextView = contentView.findViewById(R.id.recommend_today_select_cancel_tv);
        confirmTextView = contentView.findViewById(R.id.recommend_today_select_confirm_tv);
        hideImageView = contentView.findViewById(R.id.recommend_today_select_hide_iv);
        contentLayout = contentView.findViewById(R.id.recommend_today_select_content_ll);

        hideImageView.setOnClickListener(this::onHideClick);
        cancelTextView.setOnClickListener(this::onCancelClick);
        confirmTextView.setOnClickListener(this::onConfirmClick);

        // Without arguments the header text is left unchanged and selectedDate stays 0.
        if (getArguments() != null) {
            selectedDate = getArguments().getLong(DATE_ARG_KEY);
            dateTextView.setText(TimeFormatUtils.toYYMDEEEE(selectedDate));
        }

        // Clearing first keeps a repeated initView from appending a second set of day cells.
        contentLayout.removeAllViews();
        List<Long> date7DaysList = TimeFormatUtils.getLast7days();
        for (int i = 0; i < date7DaysList.size(); i++) {
            Long date = date7DaysList.get(i);
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_recommend_today_select_date, null);
            TextView dateTextView = itemView.findViewById(R.id.item_recommend_today_select_date_tv);
            TextView weekTextView = itemView.findViewById(R.id.item_recommend_today_select_weekday_tv);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Equal weights make the cells share the layout's space evenly.
            layoutParams.weight = 1;
            dateTextView.setTypeface(FontManager.INSTANCE.getEnTypeface());
            dateTextView.setText(TimeFormatUtils.getDay(date));
            weekTextView.setText(TimeFormatUtils.getWeekdayEEE(date));
            // The match compares the formatted day text of this cell with that of selectedDate, so
            // at most the cells with the same day text start highlighted.
            if (TimeFormatUtils.getDay(date).equals(TimeFormatUtils.getDay(selectedDate))) {
                dateTextView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_111111));
                dateTextView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_8EDBFF));
                weekTextView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_111111_FFFFFF));

            } else {
                // Here the unselected text colour is picked by dark mode, while selectDate uses
                // the dual colour resource for the same state.
                dateTextView.setTextColor(ResourceUtils.getColor(getContext(), DarkModeUtils.isAppDarkMode() ? R.color.C_80FFFFFF : R.color.C_40111111));
                dateTextView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_208EDBFF));
                weekTextView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_40111111_40FFFFFF));
            }
            // Each listener captures its own cell's text views and date, so a tap highlights
            // exactly that cell.
            itemView.setOnClickListener(v -> selectDate(dateTextView, weekTextView, date, v));
            contentLayout.addView(itemView, layoutParams);
        }
    }

    /**
     * Hide and cancel both dismiss without calling the listener, so any tapped day is discarded.
     */
    private void onHideClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCancelClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reports the argument date unless a cell was tapped after the dialog opened.
     */
    private void onConfirmClick(View v) {
        if (dateSelectListener != null) {
            dateSelectListener.onDateSelect(selectedDate);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Every cell is first reset to the unselected colours and then the tapped cell is highlighted,
     * so only one cell ends up highlighted. The new date updates the header but reaches the
     * listener only on confirm.
     */
    private void selectDate(TextView dateTextView, TextView weekTextView, Long date, View v) {
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View itemView = contentLayout.getChildAt(i);
            TextView dateTextView2 = itemView.findViewById(R.id.item_recommend_today_select_date_tv);
            TextView weekTextView2 = itemView.findViewById(R.id.item_recommend_today_select_weekday_tv);
            dateTextView2.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_40111111_80FFFFFF));
            dateTextView2.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_208EDBFF));
            weekTextView2.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_40111111_40FFFFFF));
        }
        dateTextView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_111111));
        dateTextView.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_8EDBFF));
        weekTextView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_111111_FFFFFF));
        selectedDate = date;
        this.dateTextView.setText(TimeFormatUtils.toYYMDEEEE(selectedDate));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void applyDialogStyle() {
        // Uses a title-less dialog with the full-screen theme.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogTheme);
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.dialog_recommend_today_select_date;
    }
}
