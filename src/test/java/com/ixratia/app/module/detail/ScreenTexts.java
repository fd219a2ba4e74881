package com.ixratia.app.module.detail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The texts a screen shows: every shown TextView in its window, joined by newlines. */
public final class ScreenTexts {

    private ScreenTexts() {
    }

    public static String of(Activity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** The first view of the given type in the activity's window, or null. */
    public static <T extends View> T first(Activity a, Class<T> type) {
        return first(a.getWindow().getDecorView(), type);
    }

    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = first(g.getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
