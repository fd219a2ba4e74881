package com.ixratia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 屏幕尺寸与截图。Sizes are read from the application's display metrics, in pixels unless the
 * name says dp.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        return ResourceUtils.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float getScreenWidthDp() {
        DisplayMetrics dm = metrics();
        return dm.widthPixels / dm.density;
    }

    /** width / height: about 0.56 on a 16:9 screen, 0.46 on a 19.5:9 one. */
    public static float getWidthHeightRatio() {
        int height = getScreenHeight();
        return height == 0 ? 0f : getScreenWidth() / (float) height;
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A picture of the activity's window below the status bar (for blurred dialog backgrounds). */
    public static Bitmap snapShotWithoutStatusBar(Activity activity) {
        View view = activity.getWindow().getDecorView();
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap full = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(full));
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = Math.max(0, Math.min(frame.top, height - 1));
        Bitmap bitmap = Bitmap.createBitmap(full, 0, statusBarHeight, width, height - statusBarHeight);
        if (bitmap != full) {
            full.recycle();
        }
        return bitmap;
    }

    /** Lays the (possibly detached) view out at screen width and its own height, and draws it. */
    public static Bitmap createBitmap(View view) {
        return drawView(view, 0, Color.TRANSPARENT);
    }

    public static Bitmap createViewBitmap(View view) {
        return drawView(view, 0, Color.WHITE);
    }

    /** The poster with a 20dp white margin around it. */
    public static Bitmap createViewBitmapMargin20(View view) {
        return drawView(view, ResourceUtils.dp(20), Color.WHITE);
    }

    /** The news flash share poster, drawn on white. */
    public static Bitmap createNewFlashShareBitmap(View view) {
        return drawView(view, 0, Color.WHITE);
    }

    private static Bitmap drawView(View view, int margin, int background) {
        if (view == null) {
            return null;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(getScreenWidth() - 2 * margin, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width + 2 * margin, height + 2 * margin, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        canvas.translate(margin, margin);
        view.draw(canvas);
        return bitmap;
    }

    /** Width in pixels of the display that the context's resources describe. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
