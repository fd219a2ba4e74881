/*
 * Gathers static view helpers. Most members pass their arguments unchanged to ResourceUtils and
 * return its result, so their behaviour is defined there. The members with their own bodies do
 * several jobs: they set a TextView's text and visibility from a possibly empty string, measure a
 * string's display width, test whether a view is actually on screen, build the oval drawable for
 * the navigation shadow and hand a view to a BlurIconLayout. The class has no fields, so its
 * members keep no state and can be called in any order.
 */
package com.ixratia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;

/**
 * View helpers. The resource, size and main-thread members are those of ResourceUtils; the rest
 * are about showing or hiding texts and pictures of views.
 */
public class ViewUtils {

    /**
     * The class has only static members, so the private constructor keeps anyone from creating an
     * instance.
     */
    private ViewUtils() {
    }

    /**
     * T is inferred from the caller's assignment, so no cast is written at the call site. Because
     * of erasure, a wrong T shows up as a ClassCastException where the result is assigned.
     */
    public static <T extends Context> T getApplicationContext() {
        return ResourceUtils.getApplicationContext();
    }

    public static Context getContext() {
        return ResourceUtils.getContext();
    }

    public static Resources getResources() {
        return ResourceUtils.getResources();
    }

    public static String getString(int resId) {
        return ResourceUtils.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return ResourceUtils.getString(resId, formatArgs);
    }

    public static int getColor(int colorId) {
        return ResourceUtils.getColor(colorId);
    }

    public static int getColor(Context context, int colorId) {
        return ResourceUtils.getColor(context, colorId);
    }

    public static Drawable getDrawable(int resId) {
        return ResourceUtils.getDrawable(resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ResourceUtils.getDrawable(context, resId);
    }

    public static int getDimens(int dimenId) {
        return ResourceUtils.getDimens(dimenId);
    }

    public static int dp(int dp) {
        return ResourceUtils.dp(dp);
    }

    /**
     * The float overload keeps the fraction, which getNavShadowDrawable needs for its half-dp
     * stroke.
     */
    public static float dp(float dp) {
        return ResourceUtils.dp(dp);
    }

    public static int sp(int sp) {
        return ResourceUtils.sp(sp);
    }

    public static float sp(float sp) {
        return ResourceUtils.sp(sp);
    }

    public static int dip2px(Context context, float dpValue) {
        return ResourceUtils.dip2px(context, dpValue);
    }

    public static int getStatusHeight() {
        return ResourceUtils.getStatusHeight();
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        ResourceUtils.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        ResourceUtils.removeCallbacks(runnable);
    }

    /** Inflates with the application context and no parent. */
    public static View inflate(int layoutId) {
        return ResourceUtils.inflate(getContext(), layoutId);
    }

    public static View inflate(Context context, int layoutId) {
        return ResourceUtils.inflate(context, layoutId);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        return ResourceUtils.inflate(context, layoutId, parent);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent, boolean attachToRoot) {
        return ResourceUtils.inflate(context, layoutId, parent, attachToRoot);
    }

    public static void setRoundRectShape(View view, float radius) {
        ResourceUtils.setRoundRectShape(view, radius);
    }

    public static int getPositionByTag(View view) {
        return ResourceUtils.getPositionByTag(view);
    }

    public static boolean hasBoolean(Integer value) {
        return ResourceUtils.hasBoolean(value);
    }

    public static void setTextViewRead(TextView textView, boolean isRead) {
        ResourceUtils.setTextViewRead(textView, isRead);
    }

    public static void bindTags(Context context, TextView tagView, String flag) {
        ResourceUtils.bindTags(context, tagView, flag);
    }

    public static void bindAdDarkTags(Context context, TextView tagView, String flag) {
        ResourceUtils.bindAdDarkTags(context, tagView, flag);
    }

    public static void showRefreshResultAnim(TextView resultView, String text) {
        ResourceUtils.showRefreshResultAnim(resultView, text);
    }

    public static boolean isAggregate(int itemType) {
        return ResourceUtils.isAggregate(itemType);
    }

    public static String distinctKeyItemId(Object itemId) {
        return ResourceUtils.distinctKeyItemId(itemId);
    }

    public static String distinctKeyItemIdItemType(Object itemId, int itemType) {
        return ResourceUtils.distinctKeyItemIdItemType(itemId, itemType);
    }

    public static String clipStrEllipsis(String text, int maxLength) {
        return ResourceUtils.clipStrEllipsis(text, maxLength);
    }

    public static String checkLegal(String url) {
        return ResourceUtils.checkLegal(url);
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
        return ResourceUtils.getRoundedCornerBitmap(bitmap, radius);
    }

    /** A picture of the view as it is drawn now. */
    public static Bitmap getBitmapShot(View view) {
        return ResourceUtils.getBitmapFromView(view);
    }

    /**
     * Display length of a text: a CJK (or other non-ASCII) character counts 2, an ASCII one 1.
     */
    public static int getLength(String text) {
        // A null text has length 0 instead of throwing.
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            // Counts UTF-16 units. For example, "ab中" gives 1 + 1 + 2 = 4. An accented Latin
            // letter such as é (above 0x7F) also counts 2, and a character outside the BMP is two
            // surrogate units, so it counts 4.
            length += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }

    /** Shown and set when the text is not empty; otherwise GONE. */
    public static void setTextViewGONE(TextView textView, String text) {
        // A null view makes the call do nothing.
        if (textView == null) {
            return;
        }
        // isEmpty treats null and "" the same. A string of spaces is not empty, so it is shown.
        if (TextUtils.isEmpty(text)) {
            // The old text is left in place and only hidden.
            textView.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches, so a view hidden by an earlier call is shown
            // again when it is reused with text.
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /** Shown and set when the text is not empty; otherwise INVISIBLE (keeps its space). */
    public static void setTextViewINVISIBLE(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            // The previous text stays in the view; it is just not drawn.
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /** The value, or 未透露 when the company did not disclose it. */
    public static void setTextViewDisclose(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        // Only the text changes and visibility is left as it was. Empty or null text falls back to
        // the not_disclosed string resource.
        textView.setText(TextUtils.isEmpty(text) ? getString(R.string.not_disclosed) : text);
    }

    /** An amount and its unit, or 未透露 when the amount was not disclosed. */
    public static void setTextViewDiscloseTotle(TextView textView, String value, String unit) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            textView.setText(getString(R.string.not_disclosed));
        } else {
            // A null unit adds nothing instead of the word null. Value "5" with unit null gives
            // "5", and with unit "M" gives "5M". The unit is dropped entirely when the value is
            // empty.
            textView.setText(value + (unit == null ? "" : unit));
        }
    }

    /** Whether the view and all its parents are visible and some part of it is on screen. */
    public static boolean isReallyVisible(View view) {
        // isShown is false when the view or any ancestor is not VISIBLE, so a hidden parent skips
        // the rectangle check.
        if (view == null || !view.isShown()) {
            return false;
        }
        // getGlobalVisibleRect is false when the view is fully clipped by its parents or the
        // window. The Rect it fills is only scratch space.
        return view.getGlobalVisibleRect(new Rect());
    }

    /** The shadow behind the raised centre tab of the bottom navigation. */
    public static Drawable getNavShadowDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(getColor(context, R.color.C_FFFFFF_262626));
        // The int cast can round half a dp down to 0. If dp(0.5f) returns 0.75, the cast gives 0
        // and Math.max raises it to 1 px; if it returns 1.5, the stroke is 1 px.
        drawable.setStroke(Math.max(1, (int) dp(0.5f)), getColor(context, R.color.C_1A000000));
        return drawable;
    }

    /** Lets the blur layer draw a blurred copy of the given view under its children. */
    public static void disBlurIconBg(View blurredView, BlurIconLayout blurLayout) {
        // Does nothing when either argument is null.
        if (blurLayout == null || blurredView == null) {
            return;
        }
        blurLayout.setBlurredView(blurredView);
        // invalidate schedules a redraw of the layout so the newly set view is picked up.
        blurLayout.invalidate();
    }
}
