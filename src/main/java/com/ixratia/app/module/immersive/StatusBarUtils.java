/*
 * Controls the status bar of an activity window. The light or dark icon style goes through
 * applyDarkModeByRom, which uses the standard API 23 flag or a ROM-specific call made by
 * reflection. When that returns false, or the device's build id is whitelisted, callers paint the
 * bar with the day or night color instead. Other helpers make the bar transparent with the layout
 * extended beneath it, restore an opaque bar, read the bar height and pad views by it. Methods
 * guarded by AppInfoUtils.isLollipop do nothing when that check is false.
 */
package com.ixratia.app.module.immersive;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.ixratia.app.R;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.RomUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatusBarUtils {

    /**
     * Maps a Build field name to the values that skip the ROM icon-style path; only the BUILD.ID
     * key is filled, in the static block below.
     */
    private static Map<String, List<String>> deviceWhitelist = new HashMap<>();

    private static final String BUILD_ID_KEY = "BUILD.ID";
    private static final String[] BUILD_ID_WHITELIST = {"FEXCNFN5601405237S", };

    static {
        List idList = new ArrayList<String>();
        Collections.addAll(idList, BUILD_ID_WHITELIST);

        deviceWhitelist.put(BUILD_ID_KEY, idList);
    }

    private static boolean isWhitelisted(String key, String value) {
        List devices;
        // An unknown key and a missing list both count as not whitelisted.
        if (deviceWhitelist.containsKey(key) && (devices = deviceWhitelist.get(key)) != null) {
            return devices.contains(value);
        }
        return false;
    }


    /**
     * 设置状态栏深色浅色模式
     *
     * @param darkMode TRUE：浅色，FALSE：深色  这里状态栏的意思，不是夜间模式
     */
    public static void setStatusBarMode(final Context context, boolean darkMode) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;

        // Short-circuit order matters: a whitelisted build never reaches applyDarkModeByRom and
        // goes straight to setStatusBarColor. Otherwise the color is set only when no icon-style
        // method succeeded. darkMode true asks for the light bar, that is, dark icons.
        if (isWhitelisted(BUILD_ID_KEY, Build.ID) || !applyDarkModeByRom(activity, darkMode)) {
            setStatusBarColor(activity, DarkModeUtils.isAppDarkMode() ? ResourceUtils.getColor(R.color.status_bar_color_night) : ResourceUtils.getColor(R.color.status_bar_color_day));
        }

    }


    /**
     * 设置状态栏深色浅色模式
     *
     * @param fontWhite TRUE：状态栏字体为白色，FALSE：状态栏字体为黑色  这里状态栏的意思，不是夜间模式
     */
    public static void setStatusBarFontWhite(final Context context, boolean fontWhite) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;

        // fontWhite is inverted before use, so white text means the light-status-bar style is
        // cleared, e.g. fontWhite true passes backlight false.
        if (isWhitelisted(BUILD_ID_KEY, Build.ID) || !applyDarkModeByRom(activity, !fontWhite)) {
            setStatusBarColor(activity, DarkModeUtils.isAppDarkMode() ? ResourceUtils.getColor(R.color.status_bar_color_night) : ResourceUtils.getColor(R.color.status_bar_color_day));
        }
    }


    /**
     * 设置状态栏透明+深色浅色
     * isTransparent 状态栏背景是否透明
     */
    public static void setStatusBar(Activity mActivity, boolean isTransparent) {

        if (mActivity == null) {
            return;
        }

        //设置状态栏透明
        if (isTransparent) {
            statusBarBgTransparent(mActivity);
        } else {
            statusBarBgGeneral(mActivity);
        }
        // The icon style is applied after the background because statusBarBgTransparent and
        // statusBarBgGeneral overwrite every system UI visibility flag, which would wipe a
        // light-status-bar flag set earlier. Day mode passes true, asking for dark icons.
        setStatusBarMode(mActivity, !DarkModeUtils.isAppDarkMode());

    }

    /**
     * 设置状态栏深色浅色模式
     *
     * @param backlight TRUE：浅色，FALSE：深色
     * @return 设置成功/失败
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean applyDarkModeByRom(Activity activity, boolean backlight) {
        if (activity == null || !AppInfoUtils.isLollipop()) {
            return false;
        }
        // API 23 and up always use the standard flag, whatever the ROM; only 21 and 22 try MIUI,
        // Flyme and OPPO, in that order. A false result makes the caller fall back to a plain
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return setDarkModeMarshmallow(activity, backlight);
        } else if (RomUtils.isMiui()) {
            return setDarkModeMiui(activity, backlight);
        } else if (RomUtils.isFlyme()) {
            return setDarkModeFlyme(activity, backlight);
        } else if (RomUtils.isOppo()) {
            return setDarkModeOppo(activity, backlight);
        } else {
            return false;
        }
    }

    /**
     * 设置Marshmallow及以上的深色浅色模式
     *
     * @param backlight TRUE：浅色，FALSE：深色
     * @return 设置成功/失败
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean setDarkModeMarshmallow(Activity activity, boolean backlight) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The light-status-bar flag only shows when the window draws its own bar backgrounds and
        // translucent status is off.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        int tempSystemUiVisibility = systemUiVisibility;
        if (backlight) {
            tempSystemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            tempSystemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Only the light-status-bar bit changes, and the view is written only when that bit
        // actually flipped; e.g. 0x0500 with backlight true becomes 0x2500.
        if (tempSystemUiVisibility != systemUiVisibility) {
            window.getDecorView().setSystemUiVisibility(tempSystemUiVisibility);
        }
        return true;
    }

    /**
     * 设置Miui的深色浅色模式
     *
     * @param darkmode TRUE：浅色，FALSE：深色
     * @return 设置成功/失败
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean setDarkModeMiui(Activity activity, boolean darkmode) {
        if (activity == null) {
            return false;
        }
        Window window = activity.getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag;
            // The flag value is read at runtime from a MIUI-only class. Any missing class, field
            // or method lands in the catch and returns false, which triggers the color fallback.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置Flyme的深色浅色模式
     *
     * @param darkmode TRUE：浅色，FALSE：深色
     * @return 设置成功/失败
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean setDarkModeFlyme(Activity activity, boolean darkmode) {
        if (activity == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Both fields are read by reflection from the window's own layout params; if either is
            // absent, the exception path returns false.
            Field darkFlag = lp.getClass().getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            darkFlag.setAccessible(true);
            int darkflag = darkFlag.getInt(lp);
            Field meizuFlags = lp.getClass().getDeclaredField("meizuFlags");
            meizuFlags.setAccessible(true);
            int originFlags = meizuFlags.getInt(lp);
            int newFlags = originFlags;
            if (darkmode) {
                newFlags |= darkflag;
            } else {
                newFlags &= ~darkflag;
            }
            // The changed params are pushed back with setAttributes only when the bit really
            // changed.
            if (originFlags != newFlags) {
                meizuFlags.setInt(lp, newFlags);
                activity.getWindow().setAttributes(lp);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置OPPO的深色浅色模式
     *
     * @param darkmode TRUE：浅色，FALSE：深色
     * @return 设置成功/失败
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean setDarkModeOppo(Activity activity, boolean darkmode) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        Window window = activity.getWindow();
        // Same toggle pattern as the API 23 path, but with the bit 0x00000010 and without clearing
        // the translucent-status flag; it reports true on every call at Lollipop or above.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        int tempSystemUiVisibility = systemUiVisibility;
        if (darkmode) {
            tempSystemUiVisibility |= 0x00000010;
        } else {
            tempSystemUiVisibility &= ~0x00000010;
        }
        if (tempSystemUiVisibility != systemUiVisibility) {
            window.getDecorView().setSystemUiVisibility(tempSystemUiVisibility);
        }
        return true;
    }

    /**
     * 设置状体栏颜色
     *
     * @param activity 需要设置的activity
     * @param color    状态栏颜色值
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || !AppInfoUtils.isLollipop()) {
            return;
        }
        Window window = activity.getWindow();
        // Window.setStatusBarColor exists only from API 21, hence the Lollipop guard.
        window.setStatusBarColor(color);
    }

    /**
     * 设置状态栏背景透明，布局延伸到状态栏下
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void statusBarBgTransparent(Activity activity) {
        if (activity == null || !AppInfoUtils.isLollipop()) {
            return;
        }
        Window window = activity.getWindow();
        // Color 0 is fully transparent ARGB. The visibility call below replaces all existing flags
        // with LAYOUT_STABLE plus LAYOUT_FULLSCREEN, so content is laid out under the bar and any
        // light-status-bar flag is dropped.
        window.setStatusBarColor(0);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * 设置导航栏颜色
     *
     * @param color    导航栏颜色值
     */
    public static void setNavigationColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.setNavigationBarColor(color);
    }


    /**
     * 设置普通状态栏背景色
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void statusBarBgGeneral(Activity activity) {
        if (activity == null || !AppInfoUtils.isLollipop()) {
            return;
        }
        // This picks a color resource id; it is resolved against the activity only on the last
        // line.
        int color = DarkModeUtils.isAppDarkMode() ? R.color.status_bar_color_night : R.color.status_bar_color_day;

        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Resetting visibility to 0 undoes a prior transparent, full-screen layout and also clears
        // the light-status-bar flag.
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        activity.getWindow().setStatusBarColor(ResourceUtils.getColor(activity, color));
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        if (AppInfoUtils.isLollipop()) {
            // Looks up the system dimension by name; the result is 0 below Lollipop or when the id
            // is not found.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    /**
     * 使得View自动高度
     *
     * @param target      需要自适应的View
     * @param context     当前Activity
     * @param adjustLocly 是否设置状态栏为透明色
     */
    public static void enableAdjustment(View target, Context context, boolean adjustLocly) {
        if (target == null || !AppInfoUtils.isLollipop()) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        if (adjustLocly) {
            statusBarBgTransparent((Activity) context);
        }
        // The listener runs just before the view's next draw, once it has been laid out.
        target.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing itself first keeps the padding from being added again on every frame;
                // each call to enableAdjustment still adds one more status bar height.
                target.getViewTreeObserver().removeOnPreDrawListener(this);
                target.setPadding(target.getPaddingLeft(),
                        target.getPaddingTop() + getStatusBarHeight(context),
                        target.getPaddingRight(),
                        target.getPaddingBottom());
                target.requestLayout();
                // Returning false cancels this frame, so the view is drawn only after the relayout
                // with the new padding.
                return false;
            }
        });
    }

    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup activityViewGroup = activity.findViewById(android.R.id.content);
            // Acts on the first child of the content frame, the root of the layout passed to
            // setContentView; an empty frame is skipped.
            if (activityViewGroup.getChildCount() > 0) {
                ViewGroup contentView = (ViewGroup) activityViewGroup.getChildAt(0);
                if (contentView != null) {
                    contentView.setFitsSystemWindows(fitSystemWindows);
                }
            }
        }
    }


    public static void setHeaderStatusBarMode(Context context, boolean darkMode) {

        // Nothing happens when the app is in dark mode and a light bar is requested, so the
        // current style stays.
        if (DarkModeUtils.isAppDarkMode() && darkMode) {
            return;
        }

        if (!AppInfoUtils.isLollipop() || !(context instanceof Activity)) {
            //低于5.0的话，不做处理
            return;
        }

        Activity activity = (Activity) context;

        if (activity.getWindow() == null) {
            return;
        }

        // Only API 23 and up act; on 21 and 22 the method returns without any change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            setDecorDarkFlag(window.getDecorView(), darkMode);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }


    }

    private static void setDecorDarkFlag(View decor, boolean darkFlag) {
        if (decor == null) {
            return;
        }
        int mDecorSystemUiVisibility = decor.getSystemUiVisibility();
        int systemUiVisibilityFlags = mDecorSystemUiVisibility;
        // Same value as View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. Unlike the other toggles, this one
        // always writes the flags back, even when they are unchanged.
        final int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 0x00002000;
        if (darkFlag) {
            systemUiVisibilityFlags |= SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            systemUiVisibilityFlags &= ~SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(systemUiVisibilityFlags);
    }

    /**
     * 设置布局延伸到导航栏下的模式
     *
     * @param activity 当前activity
     */
    public static void setFullNavbarMode(Activity activity) {
        if (activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // ORs onto the existing flags, so earlier status bar settings survive while content
        // extends under the navigation bar.
        int uiOptions = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }

}
