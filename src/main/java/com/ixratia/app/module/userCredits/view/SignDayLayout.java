/*
 * Renders one day cell of a sign-in row. The constructor picks one of two item layouts from a
 * styleable boolean, inflates it into this LinearLayout and applies the unsigned look. Callers
 * then set the title and call setDetailWithoutBg to switch between the signed and unsigned
 * colours, icon, background and score text.
 */
package com.ixratia.app.module.userCredits.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

public class SignDayLayout extends LinearLayout {

    /**
     * The four child views are looked up by id in whichever layout was inflated, so both item
     * layouts are expected to contain all four ids; a missing one leaves its field null.
     */
    private View rootView;
    private TextView dayTitleView;
    private ImageView statusIcon;
    private TextView scoreView;
    private boolean dialogStyle;

    public SignDayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SignDayLayout);
        // Reads the first attribute of the SignDayLayout styleable, defaulting to false. The
        // TypedArray is recycled right away because this one value is all that is needed.
        dialogStyle = typedArray.getBoolean(0, false);
        typedArray.recycle();
        if (dialogStyle) {
            initViews(context, R.layout.view_sign_day_dialog_item);
        } else {
            initViews(context, R.layout.view_user_sign_day_item);
        }
    }

    private void initViews(Context context, int layoutRes) {
        // attachToRoot is true, so the inflated views become children of this layout and the
        // returned view is this layout itself, which is why the lookups below search it.
        View layoutView = LayoutInflater.from(context).inflate(layoutRes, SignDayLayout.this, true);
        rootView = layoutView.findViewById(R.id.user_sign_root);
        dayTitleView = layoutView.findViewById(R.id.user_sign_day_title);
        statusIcon = layoutView.findViewById(R.id.user_sign_day_status);
        scoreView = layoutView.findViewById(R.id.user_sign_day_score);
        // Every cell starts in the unsigned state; setDetailWithoutBg later overwrites these same
        // four properties.
        rootView.setBackgroundResource(R.drawable.user_sign_day_default_corner_bg);
        statusIcon.setImageResource(R.drawable.ic_integral_star_grey_small);
        dayTitleView.setTextColor(ResourceUtils.getColor(context, R.color.C_80262626_80FFFFFF));
        scoreView.setTextColor(ResourceUtils.getColor(context, R.color.C_60262626_60FFFFFF));
    }

    public void setDayTitle(String day) {
        // Null or empty titles are ignored, leaving the previous text in place.
        if (TextUtils.isEmpty(day)) return;
        dayTitleView.setText(day);
    }

    /**
     * signComp selects the signed or unsigned palette. Day 7 gets its own icon and ignores joint:
     * (true, true, "5", 7) shows the selected day-7 icon and "+5", while (true, true, "5", 3)
     * shows the combined gold star.
     */
    public void setDetailWithoutBg(boolean signComp, boolean joint, String credit, int day) {
        if (signComp) {
            scoreView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_90FFFFFF));
            scoreView.setBackgroundResource(R.drawable.rect_solid_dd5440_8);
            dayTitleView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_white));
            if (day == 7) {
                statusIcon.setImageResource(R.drawable.ic_integral__selected_3);
            } else {
                statusIcon.setImageResource(joint ? R.drawable.ic_integral_gold_star_combine : R.drawable.ic_integral_star_gold_small);
            }
        } else {
            scoreView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_60262626_60FFFFFF));
            scoreView.setBackgroundResource(R.drawable.rect_solid_06262626_12262626_7);
            dayTitleView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_80262626_80FFFFFF));
            if (day == 7) {
                statusIcon.setImageResource(R.drawable.ic_integral_normal_3);
            } else {
                statusIcon.setImageResource(joint ? R.drawable.ic_integral_grey_star_combine : R.drawable.ic_integral_star_grey_small);
            }
        }
        // The root background follows signComp; the unsigned case restores the same default that
        // initViews set.
        rootView.setBackgroundResource(signComp ? R.drawable.user_sign_day_corner_bg : R.drawable.user_sign_day_default_corner_bg);
        // An empty or null credit leaves the earlier score text untouched; a value such as "10" is
        // shown as "+10".
        if (!TextUtils.isEmpty(credit)) {
            scoreView.setText("+" + credit);
        }
    }
}
