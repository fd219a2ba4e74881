// Stand-in for the Ultra Pull-To-Refresh library (in.srain.cube.views.ptr), in the customised fork the app
// was written against (it adds PtrFrameLayout.notifyReset() and showLoadingIndicator()); the served
// in.srain.cube:ultra-ptr:1.0.11 lacks those members. Written from the app's callers.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * A PtrFrameLayout that comes with a classic header (arrow, spinner and a status line). Callers that set a
 * header of their own with setHeaderView replace it.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private ClassicHeader classicHeader;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        classicHeader = new ClassicHeader(context);
        setHeaderView(classicHeader);
        addPtrUIHandler(classicHeader);
    }

    /**
     * The library's own classic layout has no such override and keeps its default header
     * registered as a UI handler after another header is set; this stub unregisters and drops it.
     */
    @Override
    public void setHeaderView(View header) {
        if (classicHeader != null && header != null && header != classicHeader) {
            // the classic header leaves with its view
            removePtrUIHandler(classicHeader);
            classicHeader = null;
        }
        super.setHeaderView(header);
    }

    /** Arrow while pulling (flipped once a release would refresh), spinner while loading. */
    private static final class ClassicHeader extends LinearLayout implements PtrUIHandler {

        private static final String TEXT_PULL = "下拉刷新";
        private static final String TEXT_RELEASE = "松开刷新";
        private static final String TEXT_LOADING = "正在刷新...";
        private static final String TEXT_COMPLETE = "刷新完成";

        /**
         * The library's default header also shows a last-update time line and reads its texts from
         * string resources; this stub shows only the arrow, the spinner and fixed texts.
         */
        private final ArrowView arrow;
        private final ProgressBar progress;
        private final TextView title;

        ClassicHeader(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            setPadding(0, dp(16), 0, dp(16));
            arrow = new ArrowView(context);
            addView(arrow, new LayoutParams(dp(20), dp(20)));
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(GONE);
            addView(progress, new LayoutParams(dp(20), dp(20)));
            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            title.setTextColor(0xFF999999);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dp(10);
            addView(title, lp);
            showPull();
        }

        private int dp(int value) {
            return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
        }

        private void showPull() {
            arrow.setVisibility(VISIBLE);
            arrow.setRotation(0);
            progress.setVisibility(GONE);
            title.setText(TEXT_PULL);
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            showPull();
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            showPull();
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            arrow.setVisibility(GONE);
            progress.setVisibility(VISIBLE);
            title.setText(TEXT_LOADING);
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            arrow.setVisibility(GONE);
            progress.setVisibility(GONE);
            title.setText(TEXT_COMPLETE);
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                       PtrIndicator ptrIndicator) {
            if (status == PTR_STATUS_PREPARE && isUnderTouch) {
                boolean overLine = ptrIndicator.isOverOffsetToRefresh();
                arrow.setRotation(overLine ? 180 : 0);
                title.setText(overLine ? TEXT_RELEASE : TEXT_PULL);
            }
        }
    }

    /** A grey arrow pointing down. */
    private static final class ArrowView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        ArrowView(Context context) {
            super(context);
            paint.setColor(0xFF999999);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            float inset = paint.getStrokeWidth();
            path.reset();
            path.moveTo(w / 2, inset);
            path.lineTo(w / 2, h - inset);
            path.moveTo(w / 2 - w / 3, h - inset - w / 3);
            path.lineTo(w / 2, h - inset);
            path.lineTo(w / 2 + w / 3, h - inset - w / 3);
            canvas.drawPath(path, paint);
        }
    }
}
