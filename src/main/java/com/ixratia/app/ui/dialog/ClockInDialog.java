/*
 * Shows a centered clock-in result popup in one of two layouts, failed or success, with the amount
 * and, on failure, the clock-in time highlighted in the headline. The static factory stores the
 * type in the arguments and parses the JSON payload into two static fields, which onCreateView
 * reads later, so instance must run before the view is built. createView inflates the layout,
 * wires both buttons back to this fragment with the type as their tag, and styles the text with
 * spans. Each click is tracked with that type, passed to the optional listener only for the
 * confirm button, and then closes the dialog.
 */
package com.ixratia.app.ui.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.utils.DimenUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.SpUtils;
import com.ixratia.app.widget.Logger;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ClockInDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String KEY_TYPE = "TypeKey";
    /**
     * These fields are static, so the values written by parseClockData are shared by every
     * instance and hold whatever the last instance call parsed. They start as empty strings, so
     * createView can take their length even before any parse.
     */
    private static String clockNumber = "";
    private static String clockCount = "";
    /**
     * Optional external handler, called only for the confirm button and before the dialog
     * dismisses itself.
     */
    private View.OnClickListener clickListener;
    public static final int TYPE_FAILED = 1;
    public static final int TYPE_SUCCESS = 2;

    /**
     * Limits the int passed to instance and createView to the two constants, checked only at
     * compile time because the annotation is kept in source.
     */
    @IntDef({TYPE_FAILED, TYPE_SUCCESS})
    @Retention(RetentionPolicy.SOURCE)
    @interface ClockType {
    }

    /**
     * Only the type goes into the Bundle; the number and count are written to the static fields by
     * parseClockData.
     */
    public static ClockInDialog instance(@ClockType int clockType, String data) {
        ClockInDialog f = new ClockInDialog();
        Bundle b = new Bundle();
        b.putInt(KEY_TYPE, clockType);
        parseClockData(data);
        f.setArguments(b);
        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside the window does not close this popup.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //再次设置属性
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // The width is the screen width minus 80dp, and centering leaves 40dp at each side;
            // createView uses the same width for the title margin.
            params.width = ScreenUtils.getScreenWidth(getContext()) - DimenUtils.dp(80);
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The type stays 0 when there are no arguments. Zero matches neither case, so no view is
        // built, null is returned and nothing is tracked.
        @ClockType int type = 0;
        if (getArguments() != null) {
            type = getArguments().getInt(KEY_TYPE);
        }
        View view = null;
        switch (type) {
            case TYPE_FAILED:
            case TYPE_SUCCESS:
                view = createView(container, type, clockNumber, clockCount);
                break;
        }
        // Records a popup impression labelled with the outcome.
        switch (type) {
            case TYPE_FAILED:
                SensorTracker.pagePopuoBox("page_moringsignpopupbox", "signfalse");
                break;
            case TYPE_SUCCESS:
                SensorTracker.pagePopuoBox("page_moringsignpopupbox", "signsuccess");
                break;
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tag set in createView carries the type, so each click event is labelled with the
        // layout that was shown.
        switch (v.getId()) {
            case R.id.tv_clock_in:
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                if (v.getTag() != null) {
                    int type = (int) v.getTag();
                    switch (type) {
                        case TYPE_FAILED:
                            SensorTracker.clickPopuoBox("click_moringsignpopupbox_pay", "signfalse");
                            break;
                        case TYPE_SUCCESS:
                            SensorTracker.clickPopuoBox("click_moringsignpopupbox_pay", "signsuccess");
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.clock_close:
                if (v.getTag() != null) {
                    int type = (int) v.getTag();
                    switch (type) {
                        case TYPE_FAILED:
                            SensorTracker.clickPopuoBox("click_moringsignpopupbox_close", "signfalse");
                            break;
                        case TYPE_SUCCESS:
                            SensorTracker.clickPopuoBox("click_moringsignpopupbox_close", "signsuccess");
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
        // Every click closes the dialog, whatever view was tapped. Allowing state loss keeps the
        // dismiss from throwing once the host has saved its state.
        dismissAllowingStateLoss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * clockInTime receives the static count field and appears only in the failed headline.
     */
    private View createView(ViewGroup root, @ClockType int type, String clockNumber, String clockInTime) {
        View layout;
        if (type == TYPE_SUCCESS) {
            layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_clock_in_success, root, false);
        } else {
            layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_clock_in_failed, root, false);
        }
        //调整弹窗座位，为了适应各个尺寸的手机
        View view2 = layout.findViewById(R.id.tv_clock_in_title);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view2.getLayoutParams();
        // The top margin is 45/300 of the dialog width. For example, on a 1080px screen where
        // dp(80) gives 240px, the margin is (1080 - 240) * 45 / 300 = 126px.
        layoutParams.topMargin = (ScreenUtils.getScreenWidth(getContext()) - DimenUtils.dp(80)) * 45 / 300;
        view2.setLayoutParams(layoutParams);
        TextView tvNumber = layout.findViewById(R.id.tv_clock_money);
        TextView tvTips = layout.findViewById(R.id.tv_clock_tips);
        TextView tvOk = layout.findViewById(R.id.tv_clock_in);
        // Both buttons carry the type as their tag, so onClick can label the events without
        // reading the arguments.
        tvOk.setOnClickListener(this);
        tvOk.setTag(type);

        View tvClose = layout.findViewById(R.id.clock_close);
        tvClose.setOnClickListener(this);
        tvClose.setTag(type);

        String title;
        if (type == TYPE_SUCCESS) {
            applySuccessTips(tvTips);
            // Removes the centering from the success tips.
            tvTips.setGravity(Gravity.NO_GRAVITY);
            title = getString(R.string.clock_success_money, clockNumber);
        } else {
            title = getString(R.string.clock_failed_money, clockInTime, clockNumber);
        }
        SpannableString spannableString = new SpannableString(title);
        int color = ContextCompat.getColor(getContext(), R.color.color_FBE949);
        // The number range is counted back from the end of the formatted title, so it assumes
        // exactly two characters follow the number. For a 12-character title and the number
        // "5.00", start = 12 - 2 - 4 = 6 and end = 10.
        int start = title.length() - 2 - clockNumber.length();
        int end = title.length() - 2;
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(SpUtils.sp2px(22f)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        if (type == TYPE_FAILED) {
            // the clock-in time follows a four-character prefix
            int start1 = 4;
            // For a time of "06:30", end1 = 5 + 4 = 9, so characters 4 through 8 are styled.
            int end1 = clockInTime.length() + 4;
            spannableString.setSpan(new ForegroundColorSpan(color), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(SpUtils.sp2px(18f)), start1, end1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start1, end1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // For the failed layout, this adds another size span over the number range, on top of
            // the 22sp one set above.
            spannableString.setSpan(new AbsoluteSizeSpan(DimenUtils.px(18)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        tvNumber.setText(spannableString);
        return layout;
    }

    private void applySuccessTips(TextView tvTips) {
        String str = getString(R.string.clock_success_tips);
        SpannableString spannableString = new SpannableString(str);
        int color = ContextCompat.getColor(getContext(), R.color.color_FF7C3F);
        // The color span covers the four characters of the phrase, starting where indexOf finds
        // it.
        int index = str.indexOf("我的钱包");
        spannableString.setSpan(new ForegroundColorSpan(color), index, index + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTips.setText(spannableString);
    }


    /**
     * A JSON error or missing keys set both fields to "".
     */
    private static void parseClockData(String str) {
        // When parsing succeeds, optString also turns non-string values under these keys into
        // their string form.
        JSONObject jsonObject = null;
        try {
            jsonObject = NBSJSONObjectInstrumentation.init(str);
        } catch (JSONException e) {
            Logger.e(e.toString());
            clockNumber = "";
            clockCount = "";
        }
        if (null != jsonObject) {
            clockNumber = jsonObject.optString("number");
            clockCount = jsonObject.optString("count");
        }
    }

    /**
     * The listener receives the confirm view itself when it is tapped.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
