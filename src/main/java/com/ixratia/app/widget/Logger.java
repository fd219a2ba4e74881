/*
 * Every overload funnels into print. print does nothing unless sEnabled is true, falls back to the
 * default tag when the given one is empty, and appends the stack trace of a passed Throwable. The
 * varargs overloads split their arguments: non-Throwable values are joined with spaces into the
 * message, and the first Throwable is logged as the trace.
 */
package com.ixratia.app.widget;

import android.text.TextUtils;
import android.util.Log;

import com.ixratia.app.BuildConfig;

/**
 * 调试日志工具：只在 debug 包输出。
 * 单参数的调用以默认 TAG 输出；两个参数时第一个是 TAG；再多的参数拼接到消息后面。
 */
public final class Logger {

    private static final String TAG = "ixratia";

    /** debug 包才输出日志 */
    public static boolean sEnabled = BuildConfig.DEBUG;

    private Logger() {
    }

    public static void e() {
        // Logs a separator line.
        print(Log.ERROR, TAG, "----------", null);
    }

    public static void e(Object msg) {
        if (msg instanceof Throwable) {
            // A Throwable passed alone prints only its stack trace, with no message line.
            print(Log.ERROR, TAG, null, (Throwable) msg);
        } else {
            print(Log.ERROR, TAG, String.valueOf(msg), null);
        }
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    /** 第一个参数是消息，异常另行打印 */
    public static void e(String msg, Throwable t) {
        // Java tries fixed-arity overloads before varargs. So e("a", "b") lands in e(String,
        // String) with "a" as the tag, and e("a", ex) lands here with the default tag.
        print(Log.ERROR, TAG, msg, t);
    }

    public static void e(String tag, Object... args) {
        // Reached with three or more arguments, or with a second argument that is neither a String
        // nor a Throwable. For example, e("Net", "code", 404, ex) logs "code 404" and the trace of
        // ex under the tag Net.
        print(Log.ERROR, tag, join(args), throwableOf(args));
    }

    public static void d(Object msg) {
        print(Log.DEBUG, TAG, String.valueOf(msg), null);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, Object... args) {
        print(Log.DEBUG, tag, join(args), throwableOf(args));
    }

    public static void i(Object msg) {
        print(Log.INFO, TAG, String.valueOf(msg), null);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void w(Object msg) {
        print(Log.WARN, TAG, String.valueOf(msg), null);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    /** 普通日志 */
    public static void log(Object msg) {
        print(Log.DEBUG, TAG, String.valueOf(msg), null);
    }

    private static String join(Object... args) {
        if (args == null || args.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (arg instanceof Throwable) {
                continue;
            }
            // Values are separated by single spaces; a null argument is appended as the text null.
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(arg);
        }
        return sb.toString();
    }

    private static Throwable throwableOf(Object... args) {
        if (args != null) {
            for (Object arg : args) {
                // Only the first Throwable is printed. Later ones are skipped by join and not
                // traced.
                if (arg instanceof Throwable) {
                    return (Throwable) arg;
                }
            }
        }
        return null;
    }

    private static void print(int priority, String tag, String msg, Throwable t) {
        // sEnabled is a public, non-final field, so this check runs on every call and honours
        // changes made at runtime.
        if (!sEnabled) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            tag = TAG;
        }
        if (t != null) {
            // The message and trace are joined by a newline; with no message, only the trace is
            // printed.
            msg = (msg == null ? "" : msg + '\n') + Log.getStackTraceString(t);
        }
        Log.println(priority, tag, msg == null ? "null" : msg);
    }
}
