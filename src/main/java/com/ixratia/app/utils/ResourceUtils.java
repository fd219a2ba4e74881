package com.ixratia.app.utils;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.ixratia.app.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import jp.wasabeef.glide.transformations.internal.FastBlur;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 资源、尺寸、主线程调度和一些通用的视图小工具。
 * The application context comes from the running process, so the class can be used before any
 * Activity exists (and from classes that have no Context at hand).
 */
public class ResourceUtils {

    /** 意见反馈截图需要的权限 */
    public static final String[] FEEDBACK_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /** The corners that getRoundCornerImage rounds. */
    public enum Corner {
        ALL, TOP, BOTTOM, LEFT, RIGHT, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static Context sContext;

    /** The display metrics of the application's resources, read when the class loads. */
    public static DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

    private ResourceUtils() {
    }

    // ------------------------------------------------------------------ context

    /**
     * The Application of the running process (found once through ActivityThread, as the
     * framework keeps it). Typed by the caller: a Context or the app's Application class.
     */
    @SuppressWarnings("unchecked")
    @SuppressLint("PrivateApi")
    public static <T extends Context> T getApplicationContext() {
        if (sContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    sContext = (Context) app;
                }
            } catch (Exception ignored) {
                // no process-wide application (plain JVM): stays null
            }
        }
        return (T) sContext;
    }

    public static Context getContext() {
        return getApplicationContext();
    }

    public static Resources getResources() {
        Context context = getApplicationContext();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    // ------------------------------------------------------------------ values

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public static int getColor(int colorId) {
        Context context = getApplicationContext();
        return context != null ? context.getColor(colorId) : getResources().getColor(colorId);
    }

    /** The colour seen through the given context's theme (day/night). */
    public static int getColor(Context context, int colorId) {
        if (context == null) {
            return getColor(colorId);
        }
        return context.getColor(colorId);
    }

    public static Drawable getDrawable(int resId) {
        Context context = getApplicationContext();
        return context != null ? context.getDrawable(resId) : getResources().getDrawable(resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        if (context == null) {
            return getDrawable(resId);
        }
        return context.getDrawable(resId);
    }

    /** A dimension resource in whole pixels. */
    public static int getDimens(int dimenId) {
        return getResources().getDimensionPixelSize(dimenId);
    }

    public static float getDimension(int dimenId) {
        return getResources().getDimension(dimenId);
    }

    /** Uri string of a drawable resource, e.g. for an image viewer that takes URLs. */
    public static String getResourcesUri(int resId) {
        Resources resources = getResources();
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(resId)
                + "/" + resources.getResourceTypeName(resId) + "/" + resources.getResourceEntryName(resId);
    }

    // ------------------------------------------------------------------ sizes

    /** Whole dp to whole pixels, rounded. */
    public static int dp(int dp) {
        return (int) (dp(dp * 1f) + 0.5f);
    }

    /** Fractional dp to exact (fractional) pixels. */
    public static float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** Whole sp to whole pixels, rounded. */
    public static int sp(int sp) {
        return (int) (sp(sp * 1f) + 0.5f);
    }

    /** Fractional sp to exact (fractional) pixels. */
    public static float sp(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = (context != null ? context.getResources() : getResources()).getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        float scale = (context != null ? context.getResources() : getResources()).getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /** Height of the status bar in pixels (0 where the system has none). */
    public static int getStatusHeight() {
        Resources resources = getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Height of the navigation bar in pixels (0 where the system has none). */
    public static int getNavigationHeight(Context context) {
        Resources resources = context != null ? context.getResources() : getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    // ------------------------------------------------------------------ main thread

    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        MAIN_HANDLER.removeCallbacks(runnable);
    }

    // ------------------------------------------------------------------ views

    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot);
    }

    /** Clips the view to a rounded rectangle of the given radius (px). */
    public static void setRoundRectShape(View view, final float radius) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    /** The list position a holder stored on the view under R.id.item_position; 0 without one. */
    public static int getPositionByTag(View view) {
        if (view == null) {
            return 0;
        }
        Object tag = view.getTag(R.id.item_position);
        if (tag instanceof Integer) {
            return (Integer) tag;
        }
        if (tag instanceof String) {
            try {
                return Integer.parseInt((String) tag);
            } catch (NumberFormatException ignored) {
                return 0;
            }
        }
        return 0;
    }

    public static Activity getActivityFromView(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static FragmentActivity getFragmentActivityFromView(View view) {
        Activity activity = getActivityFromView(view);
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }

    /** Draws the view at its current size into a new bitmap. */
    public static Bitmap getBitmapFromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /** Draws the whole content of a scroll view (not just the visible part) into a bitmap. */
    public static Bitmap getBitmapFromScrollView(ViewGroup scrollView) {
        if (scrollView == null) {
            return null;
        }
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        if (scrollView.getWidth() <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = scrollView.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        scrollView.draw(canvas);
        return bitmap;
    }

    /** Lays the view out at the given size and draws it into a bitmap. */
    public static Bitmap createBitmap(View view, int width, int height) {
        if (view == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }

    /** Lets the bitmap shown by the view go, so its memory can be reclaimed. */
    public static void recycleImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(null);
    }

    public static void setCompoundDrawRight(TextView textView, int drawableId) {
        if (textView == null) {
            return;
        }
        Drawable drawable = drawableId != 0 ? getDrawable(textView.getContext(), drawableId) : null;
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    // ------------------------------------------------------------------ keyboard

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        hideKeyboard(focus);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Shows the keyboard even when no view has asked for it yet. */
    public static void forceShowKeyboard(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /** The keyboard counts as shown when it covers more than a quarter of the root view. */
    public static boolean isKeyboardShown(View rootView) {
        if (rootView == null) {
            return false;
        }
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > rootView.getResources().getDisplayMetrics().heightPixels / 4;
    }

    // ------------------------------------------------------------------ texts

    /** Server flags: 1 is true, anything else (0, null) false. */
    public static boolean hasBoolean(Integer value) {
        return value != null && value == 1;
    }

    /** A read title turns grey, an unread one keeps the normal title colour. */
    public static void setTextViewRead(TextView textView, boolean isRead) {
        if (textView == null) {
            return;
        }
        Context context = textView.getContext();
        setTextViewRead(textView, isRead, getColor(context, R.color.C_60111111_60FFFFFF),
                getColor(context, R.color.C_111111_FFFFFF));
    }

    public static void setTextViewRead(TextView textView, boolean isRead, int readColor, int unreadColor) {
        if (textView == null) {
            return;
        }
        textView.setTextColor(isRead ? readColor : unreadColor);
    }

    /** The label (ad, top, ...) in front of a feed item; hidden when there is none. */
    public static void bindTags(Context context, TextView tagView, String flag) {
        if (tagView == null) {
            return;
        }
        if (TextUtils.isEmpty(flag)) {
            tagView.setVisibility(View.GONE);
            return;
        }
        tagView.setVisibility(View.VISIBLE);
        tagView.setText(flag);
        tagView.setTextColor(getColor(context, R.color.C_4285F4));
    }

    /** Like bindTags, in the grey ad style that follows day/night. */
    public static void bindAdDarkTags(Context context, TextView tagView, String flag) {
        if (tagView == null) {
            return;
        }
        if (TextUtils.isEmpty(flag)) {
            tagView.setVisibility(View.GONE);
            return;
        }
        tagView.setVisibility(View.VISIBLE);
        tagView.setText(flag);
        tagView.setTextColor(getColor(context, R.color.C_60111111_60FFFFFF));
    }

    /** A tag text; hot tags in the accent colour. */
    public static void setTagText(TextView tagView, String text, boolean isHot) {
        if (tagView == null) {
            return;
        }
        tagView.setText(text);
        tagView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tagView.setTextColor(getColor(tagView.getContext(), isHot ? R.color.C_FF4E50 : R.color.C_4285F4));
    }

    /** Marks every occurrence of the keyword (ignoring case) in the highlight colour. */
    public static void textHighlight(TextView textView, String text, String keyword, String prefix) {
        if (textView == null) {
            return;
        }
        String content = (prefix == null ? "" : prefix) + (text == null ? "" : text);
        SpannableString ss = new SpannableString(content);
        if (!TextUtils.isEmpty(keyword)) {
            String lower = content.toLowerCase(Locale.getDefault());
            String key = keyword.toLowerCase(Locale.getDefault());
            int color = getColor(textView.getContext(), R.color.C_4285F4);
            int from = 0;
            int index;
            while ((index = lower.indexOf(key, from)) >= 0) {
                ss.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = index + key.length();
            }
        }
        textView.setText(ss);
    }

    /** Text whose first line starts with an invisible indent (room for a badge drawn over it). */
    public static SpannableString getFirstLineIndentForText(String text, String indent, int indentColor) {
        String safeIndent = indent == null ? "" : indent;
        SpannableString ss = new SpannableString(safeIndent + (text == null ? "" : text));
        if (safeIndent.length() > 0) {
            ss.setSpan(new ForegroundColorSpan(indentColor), 0, safeIndent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /** The title with a type label in front of its first line. */
    public static SpannableString getFirstLineIndentForImage(String text, String label) {
        String safeLabel = TextUtils.isEmpty(label) ? "" : label + " ";
        SpannableString ss = new SpannableString(safeLabel + (text == null ? "" : text));
        if (safeLabel.length() > 0) {
            ss.setSpan(new ForegroundColorSpan(getColor(R.color.C_4285F4)), 0, safeLabel.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /** Cuts the text to maxLength characters, ending with "…" when cut. */
    public static String clipStrEllipsis(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        if (text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "…";
    }

    /** How many characters of the text fit in one line of the given width. */
    public static int getLineMaxNumber(String text, TextPaint paint, int maxWidth) {
        if (TextUtils.isEmpty(text) || paint == null) {
            return 0;
        }
        return paint.breakText(text, true, maxWidth, null);
    }

    /** 1.2万 style for counts of ten thousand and more. */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(Math.max(count, 0));
        }
        DecimalFormat format = new DecimalFormat("0.#");
        return format.format(count / 10000d) + "万";
    }

    /** The count of achievements at the right of the achievement bar. */
    public static void achieveBarRightText(TextView textView, int count) {
        if (textView == null) {
            return;
        }
        textView.setText(getString(R.string.achieve_bar_count, count));
    }

    /** The V badge of an authenticated user (1 person, 2 company, 3 industry); 0 shows none. */
    public static void setUserVipTag(ImageView tagView, int userAuthSign) {
        if (tagView == null) {
            return;
        }
        if (userAuthSign > 0) {
            tagView.setImageResource(R.drawable.ic_authentication_currency);
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }
    }

    /** The authentication summary line; hidden when empty. */
    public static void setUserVipSummary(TextView textView, String summary) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(summary)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(summary);
        }
    }

    /** Price in fen to yuan, two decimals. */
    public static String changeF2Y(long fen) {
        return new DecimalFormat("0.00").format(fen / 100d);
    }

    /** The article font family as a URL parameter (see FontFamilyUtils). */
    public static String setFontFamilyParams(String url, int fontFamily) {
        return FontFamilyUtils.setFontFamilyParams(url, fontFamily);
    }

    /**
     * Makes a route or link parseable by Uri: surrounding blanks are dropped and characters that
     * may not appear in a URI (blanks, quotes, non-ASCII, a '%' not starting an escape ...) are
     * percent-encoded; everything else, scheme or not, stays as it is. Null becomes "".
     */
    public static String checkLegal(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String trimmed = url.trim();
        StringBuilder sb = new StringBuilder(trimmed.length());
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            if (c == '%' && i + 2 < trimmed.length() && isHex(trimmed.charAt(i + 1)) && isHex(trimmed.charAt(i + 2))) {
                sb.append(c);
            } else if (c < 0x80 && c > 0x20 && "\"<>\\^`{|}%".indexOf(c) < 0) {
                sb.append(c);
            } else {
                String s = String.valueOf(c);
                if (Character.isHighSurrogate(c) && i + 1 < trimmed.length()
                        && Character.isLowSurrogate(trimmed.charAt(i + 1))) {
                    s = trimmed.substring(i, i + 2);
                    i++;
                }
                for (byte b : s.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
                    sb.append('%').append(String.format(Locale.ROOT, "%02X", b & 0xFF));
                }
            }
        }
        return sb.toString();
    }

    private static boolean isHex(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }

    /** The tip shown when a permission was denied once. */
    public static String userPermissionHit(String permission) {
        return getString(R.string.permission_denied_tips, permissionName(permission));
    }

    /** The tip shown when a permission was denied for good (the user must go to settings). */
    public static String userPermissionDeniedHit(String permission) {
        return getString(R.string.permission_never_ask_tips, permissionName(permission));
    }

    private static String permissionName(String permission) {
        if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            return getString(R.string.permission_name_record_audio);
        }
        if (Manifest.permission.CAMERA.equals(permission)) {
            return getString(R.string.permission_name_camera);
        }
        return getString(R.string.permission_name_storage);
    }

    // ------------------------------------------------------------------ feed items

    /** Key that tells feed items apart: id and type. */
    public static String feedKey(Object itemId, int itemType) {
        return itemId + "_" + itemType;
    }

    public static String distinctKeyItemId(Object itemId) {
        return String.valueOf(itemId);
    }

    public static String distinctKeyItemIdItemType(Object itemId, int itemType) {
        return feedKey(itemId, itemType);
    }

    /**
     * Whether the item type is a collection (theme, column, album, topic, circle, hot list,
     * topic tag, course column), which is reported by its template title.
     */
    public static boolean isAggregate(int itemType) {
        switch (itemType) {
            case 2000:
            case 3000:
            case 4000:
            case 5000:
            case 11000:
            case 12000:
            case 13000:
            case 200000:
                return true;
            default:
                return false;
        }
    }

    /**
     * The grey line under a feed title: label, author, time. The label is dropped when the
     * author is followed; the time is left out when a count is shown instead.
     */
    public static SpannableString getArticleSideInfoText(Context context, String label, String authorName,
                                                         long publishTime, boolean hasFollow, boolean showStat) {
        return new SpannableString(joinSideInfo(label, authorName, publishTime, hasFollow, showStat, false));
    }

    /** Like getArticleSideInfoText, with the full date instead of the relative time. */
    public static SpannableString getArticleSideInfoTextLong(Context context, String label, String authorName,
                                                             long publishTime, boolean hasFollow, boolean showStat) {
        return new SpannableString(joinSideInfo(label, authorName, publishTime, hasFollow, showStat, true));
    }

    /** The recommend feed always shows the label. */
    public static SpannableString getArticleSideInfoTextForRecommend(Context context, String label, String authorName,
                                                                     long publishTime, boolean hasFollow, boolean showStat) {
        return new SpannableString(joinSideInfo(label, authorName, publishTime, false, showStat, false));
    }

    public static SpannableString getArticleSideInfoTextLongForRecommend(Context context, String label, String authorName,
                                                                         long publishTime, boolean hasFollow, boolean showStat) {
        return new SpannableString(joinSideInfo(label, authorName, publishTime, false, showStat, true));
    }

    private static String joinSideInfo(String label, String authorName, long publishTime, boolean hasFollow,
                                       boolean showStat, boolean longTime) {
        StringBuilder sb = new StringBuilder();
        if (!hasFollow && !TextUtils.isEmpty(label)) {
            sb.append(label);
        }
        if (!TextUtils.isEmpty(authorName)) {
            if (sb.length() > 0) sb.append("  ");
            sb.append(authorName);
        }
        if (!showStat && publishTime > 0) {
            if (sb.length() > 0) sb.append("  ");
            sb.append(longTime ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(publishTime))
                    : relativeTime(publishTime));
        }
        return sb.toString();
    }

    private static String relativeTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60_000L) {
            return getString(R.string.time_just_now);
        }
        if (diff < 3_600_000L) {
            return getString(R.string.time_minutes_ago, diff / 60_000L);
        }
        if (diff < 86_400_000L) {
            return getString(R.string.time_hours_ago, diff / 3_600_000L);
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(time));
    }

    // ------------------------------------------------------------------ refresh result

    /** Slides the refresh result text in, keeps it a moment, then hides it again. */
    public static void showRefreshResultAnim(final TextView resultView, String text) {
        if (resultView == null) {
            return;
        }
        stopResultAnim(resultView);
        resultView.setText(text);
        resultView.setVisibility(View.VISIBLE);
        resultView.setAlpha(0f);
        ObjectAnimator in = ObjectAnimator.ofFloat(resultView, "alpha", 0f, 1f).setDuration(300);
        final ObjectAnimator out = ObjectAnimator.ofFloat(resultView, "alpha", 1f, 0f).setDuration(300);
        out.setStartDelay(1500);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resultView.setVisibility(View.GONE);
                resultView.setAlpha(1f);
            }
        });
        in.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (resultView.getTag(R.id.refresh_result_anim) == out) {
                    out.start();
                }
            }
        });
        resultView.setTag(R.id.refresh_result_anim, out);
        in.start();
    }

    public static void stopResultAnim(TextView resultView) {
        if (resultView == null) {
            return;
        }
        Object running = resultView.getTag(R.id.refresh_result_anim);
        resultView.setTag(R.id.refresh_result_anim, null);
        if (running instanceof Animator) {
            ((Animator) running).cancel();
        }
        resultView.clearAnimation();
        resultView.setVisibility(View.GONE);
        resultView.setAlpha(1f);
    }

    // ------------------------------------------------------------------ bitmaps

    /** Blurs a scaled-down copy of the bitmap (scale 0.125 = an eighth of its size). */
    public static Bitmap rsBlur(Context context, Bitmap source, int radius, float scale) {
        if (source == null) {
            return null;
        }
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        return FastBlur.blur(small, Math.max(1, Math.min(radius, 25)), small != source);
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
        return getRoundCornerImage(bitmap, radius, Corner.ALL);
    }

    public static Bitmap getRoundCornerImage(Bitmap bitmap, float radius, Corner corner) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float[] radii = new float[8];
        boolean tl = corner == Corner.ALL || corner == Corner.TOP || corner == Corner.LEFT || corner == Corner.TOP_LEFT;
        boolean tr = corner == Corner.ALL || corner == Corner.TOP || corner == Corner.RIGHT || corner == Corner.TOP_RIGHT;
        boolean br = corner == Corner.ALL || corner == Corner.BOTTOM || corner == Corner.RIGHT || corner == Corner.BOTTOM_RIGHT;
        boolean bl = corner == Corner.ALL || corner == Corner.BOTTOM || corner == Corner.LEFT || corner == Corner.BOTTOM_LEFT;
        radii[0] = radii[1] = tl ? radius : 0;
        radii[2] = radii[3] = tr ? radius : 0;
        radii[4] = radii[5] = br ? radius : 0;
        radii[6] = radii[7] = bl ? radius : 0;
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return output;
    }

    /** The first frame of a network video (null when it cannot be read). */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** A content:// uri for a file of the app, through the app's FileProvider. */
    public static String getContentFileUri(Context context, File file) {
        if (context == null || file == null || !file.exists()) {
            return null;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }

    // ------------------------------------------------------------------ system

    /** Whether some installed app handles the intent action. */
    public static boolean canActionHandlable(Context context, String action) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(action);
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** Opens a WeChat mini program (nothing happens when WeChat is not installed). */
    public static void jumpToMiniProgram(Context context, String userName, String path) {
        if (context == null || TextUtils.isEmpty(userName)) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /** The window brightness 0..1; the system brightness while the window follows the system. */
    public static float getWindowScreenBrightness(Activity activity) {
        if (activity == null) {
            return 0.5f;
        }
        float value = activity.getWindow().getAttributes().screenBrightness;
        if (value < 0) {
            return getScreenBrightnessFloat(activity);
        }
        return value;
    }

    /** The system brightness 0..1. */
    public static float getScreenBrightnessFloat(Activity activity) {
        Context context = activity != null ? activity : getApplicationContext();
        if (context == null) {
            return 0.5f;
        }
        try {
            int value = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            return value / 255f;
        } catch (Settings.SettingNotFoundException e) {
            return 0.5f;
        }
    }

    /** Sets the window brightness, kept within 0.01..1. */
    public static void changeWindowBrightness(Activity activity, float brightness) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = Math.max(0.01f, Math.min(1f, brightness));
        window.setAttributes(lp);
    }

    /** Count given as text (the user-home counters): a non-number counts as 0. */
    public static String formatCount(String count) {
        long value;
        try {
            value = count == null ? 0 : Long.parseLong(count.trim());
        } catch (NumberFormatException e) {
            value = 0;
        }
        return formatCount(value);
    }
}
