/*
 * Changes Activity internals through reflection: one method resets the Activity's recorded screen
 * orientation on API 26, the other converts a running Activity to translucent by invoking the
 * hidden convertToTranslucent method. The public convertActivityToTranslucent chooses between two
 * variants. From API 21 up, it first reads the Activity's options through getActivityOptions and
 * passes them on; below that, it uses the single-argument variant. All methods are static and keep
 * no state, and reflection failures either print a stack trace or become a false return value.
 */
package com.ixratia.app.base.widget;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.pm.ActivityInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @describe: Activity修复帮助类
 */

public class ActivityHelper {
    /**
     * Holds only static methods, so instances are not created.
     */
    private ActivityHelper() {
    }

    /**
     * 在 {@link android.os.Build.VERSION_CODES#O} 上通过反射清除 Activity 的屏幕方向设置
     */
    public static void fixScreenOrientation(Activity activity) {
        // Runs only when SDK_INT equals 26 exactly; on every other level the call does nothing.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            try {
                // First attempt: reads the private mActivityInfo field of Activity and sets
                // screenOrientation on the ActivityInfo it holds, changing that object in place.
                Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
                activityInfoField.setAccessible(true);
                android.content.pm.ActivityInfo activityInfo = (android.content.pm.ActivityInfo) activityInfoField
                        .get(activity);
                activityInfo.screenOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                // Accessibility is switched back off once the write is done.
                activityInfoField.setAccessible(false);
            } catch (Exception e) {
                try {
                    // Fallback: getFields lists public fields only, inherited ones included; the
                    // first whose type is ActivityInfo gets the same reset, and the loop stops
                    // there.
                    for (Field f : Activity.class.getFields()) {
                        if (ActivityInfo.class.getName().equals(f.getType().getName())) {
                            f.setAccessible(true);
                            android.content.pm.ActivityInfo activityInfo = (android.content.pm.ActivityInfo) f.get(
                                    activity);
                            activityInfo.screenOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                            f.setAccessible(false);
                            break;
                        }
                    }
                } catch (IllegalAccessException e2) {
                    e2.printStackTrace();
                }
                // The exception from the first attempt is printed after the fallback, whether or
                // not the fallback found a field.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when the hidden method was invoked without throwing and false otherwise; API 21
     * (LOLLIPOP) and above take the variant that carries ActivityOptions.
     */
    public static boolean convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return convertToTranslucentWithOptions(activity);
        } else {
            return convertToTranslucentLegacy(activity);
        }
    }

    /**
     * Calling the convertToTranslucent method on platforms before Android 5.0
     */
    private static boolean convertToTranslucentLegacy(Activity activity) {
        try {
            // The listener parameter type is found among Activity's nested classes by simple name;
            // if several match, the last one wins.
            Class[] classes = Activity.class.getDeclaredClasses();
            Class translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz);
            method.setAccessible(true);
            // new Object[]{null} passes one null listener argument; a bare null here would be read
            // as no arguments at all.
            method.invoke(activity, new Object[]{null});
            return true;
        } catch (Throwable t) {
            // Any Throwable, including a missing method or nested class, is turned into false.
            return false;
        }
    }

    /**
     * Calling the convertToTranslucent method on platforms after Android 5.0
     */
    private static boolean convertToTranslucentWithOptions(Activity activity) {
        try {
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            // The returned options object is handed unchanged to convertToTranslucent as its
            // second argument.
            Object options = getActivityOptions.invoke(activity);

            Class[] classes = Activity.class.getDeclaredClasses();
            Class translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            // Looks up the two-parameter overload taking the listener type and ActivityOptions;
            // the listener passed below is null.
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(activity, null, options);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
