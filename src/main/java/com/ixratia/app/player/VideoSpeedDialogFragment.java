/*
 * Shows a picker of five playback-speed flags in one of two forms, chosen by the orientation
 * passed to instance: a full-height panel on the right edge over the supplied bitmap, or a bottom
 * sheet with a cancel button. instance stores the listener, orientation, bitmap and starting flag
 * in fields. onCreateView and onActivityCreated read those fields to pick the layout, highlight
 * the starting flag and size the window. A click restyles the rows and passes the view to the
 * external listener at once; 80 ms later it dismisses the dialog and reports the chosen flag to
 * the SpeedSwitchListener. The remaining lifecycle overrides only add Sensors analytics tracking
 * to the normal fragment behaviour.
 */
package com.ixratia.app.player;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 *  视频倍速控制弹窗
 */

public class VideoSpeedDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Speed flags are passed in and out as strings; a flag other than these five is stored by
     * instance but highlights no row.
     */
    public static final String SPEED_1X = "VIDEO_SPEED_1X";
    public static final String SPEED_2X = "VIDEO_SPEED_2X";
    public static final String SPEED_125X = "VIDEO_SPEED_125X";
    public static final String SPEED_15X = "VIDEO_SPEED_15X";
    public static final String SPEED_75X = "VIDEO_SPEED_75X";
    private TextView speed200xView;
    private TextView speed100xView;
    private TextView speed075xView;
    private TextView speed125xView;
    private TextView speed150xView;
    private TextView cancelView;
    /**
     * Used only in horizontal mode, as the root background; null leaves the layout's own
     * background.
     */
    private Bitmap backgroundBitmap;
    /**
     * 横、竖屏模式切换
     */
    private int orientation;
    /**
     * Receives each click that reaches the restyling step, before the dialog closes; a click on
     * the current flag never reaches it.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private View.OnClickListener externalClickListener;
    /**
     * 记录当前选中的倍速
     */
    private String currentSpeed = SPEED_1X;
    /**
     * Receives the chosen flag only after the delayed dismiss; a cancel click never calls it.
     */
    private SpeedSwitchListener switchListener;

    public interface SpeedSwitchListener {
        void onSwitchSpeedFinished(String speedFlag);
    }

    public void setSwitchSpeedFinishedListener(SpeedSwitchListener listener) {
        this.switchListener = listener;
    }

    /**
     * Values for the ori argument of instance; any value other than HORIZONTAL is treated as the
     * vertical bottom-sheet mode everywhere in this class.
     */
    public @interface Orientation {
        int HORIZONTAL = 1;// 全屏
        int VERTICAL = 2;// 半屏
    }

    @Override
    public void onClick(final View view) {
        // 正常速度处于可点击状态，点击无效
        switch (view.getId()) {
            // A click on the row matching currentSpeed is only tracked and then returns, so it
            // does not restyle, notify or dismiss. currentSpeed is only written in instance, so
            // this compares against the starting flag.
            case R.id.tv_speed_200x:
                if (SPEED_2X.equals(currentSpeed)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                break;
            case R.id.tv_speed_150x:
                if (SPEED_15X.equals(currentSpeed)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                break;
            case R.id.tv_speed_125x:
                if (SPEED_125X.equals(currentSpeed)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                break;
            case R.id.tv_speed_100x:
                if (SPEED_1X.equals(currentSpeed)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                break;
            case R.id.tv_speed_075x:
                if (SPEED_75X.equals(currentSpeed)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                break;
        }
        /**
         * 选中项点击改变速度
         */
        updateSpeedViews(view);
        // The external listener sees the view right after restyling. The cancel view also gets
        // here, because the switch has no case for it.
        if (externalClickListener != null) {
            externalClickListener.onClick(view);
        }
        // Dismissing and reporting happen 80 ms after the click, so the restyled rows stay on
        // screen for that time. getDialog() is checked because the dialog may already be gone by
        // then.
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                Dialog dialog = getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                String s = null;
                switch (view.getId()) {
                    case R.id.tv_speed_200x:
                        s = SPEED_2X;
                        break;
                    case R.id.tv_speed_150x:
                        s = SPEED_15X;
                        break;
                    case R.id.tv_speed_125x:
                        s = SPEED_125X;
                        break;
                    case R.id.tv_speed_100x:
                        s = SPEED_1X;
                        break;
                    case R.id.tv_speed_075x:
                        s = SPEED_75X;
                        break;
                }
                // s stays null for the cancel view or any unlisted id, so the listener is called
                // only for the five speed rows.
                if (StringUtils.notEmpty(s) && switchListener != null) {
                    switchListener.onSwitchSpeedFinished(s);
                }
            }
        }, 80); // 点击后延迟80毫秒执行

        // Analytics tracking for a click that got past the early return; it runs before the
        // delayed dismiss and report.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 全屏与竖屏下效果不同
     */
    private void updateSpeedViews(View view) {
        // Resets all five rows to the normal style, then makes the clicked row blue and bold; in
        // horizontal mode the normal colour is white.
        if (orientation == Orientation.HORIZONTAL) {
            speed200xView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_white));
            speed100xView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_white));
            speed125xView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_white));
            speed150xView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_white));
            speed075xView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_white));

            speed200xView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            speed100xView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            speed125xView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            speed150xView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            speed075xView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            if (view instanceof TextView) {
                ((TextView)view).setTextColor(ResourceUtils.getColor(getContext(), R.color.C_206CFF));
                ((TextView)view).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } else if (view != cancelView) {
            // In vertical mode a cancel click skips restyling entirely, so the current highlight
            // stays while the sheet closes; here the rows reset to the C_262626_FFFFFF colour.
            speed200xView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_262626_FFFFFF));
            speed100xView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_262626_FFFFFF));
            speed125xView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_262626_FFFFFF));
            speed150xView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_262626_FFFFFF));
            speed075xView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_262626_FFFFFF));

            speed200xView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            speed100xView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            speed125xView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            speed150xView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            speed075xView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            if (view instanceof TextView) {
                ((TextView)view).setTextColor(ResourceUtils.getColor(getContext(), R.color.C_206CFF));
                ((TextView)view).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }

    /**
     * Sets the fields directly rather than through fragment arguments; an empty flotID keeps the
     * default SPEED_1X. The style chosen here selects the right-side or bottom window theme.
     */
    public static VideoSpeedDialogFragment instance(View.OnClickListener listener, int ori, Bitmap bitmap, String flotID) {
        VideoSpeedDialogFragment instance = new VideoSpeedDialogFragment();
        instance.orientation = ori;
        if (StringUtils.notEmpty(flotID)) {
            instance.currentSpeed = flotID;
        }
        if (ori == Orientation.HORIZONTAL) {
            instance.setStyle(0, R.style.videoSpeedRightDialog);
        } else {
            instance.setStyle(0, R.style.videoSpeedBottomDialog);
        }
        instance.externalClickListener = listener;
        instance.backgroundBitmap = bitmap;
        return instance;
    }

    public VideoSpeedDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView;
        // The horizontal layout has no cancel button, so cancelView stays null there; in vertical
        // mode it is looked up below and given the click listener.
        if (orientation == Orientation.HORIZONTAL) {
            rootView = inflater.inflate(R.layout.dialog_video_speed_hor, container, false);
        } else {
            rootView = inflater.inflate(R.layout.dialog_video_speed_ver, container, false);
        }
        View ll_speed_list = rootView.findViewById(R.id.ll_speed_list);

        if (orientation == Orientation.HORIZONTAL) {
            // With a bitmap, the whole root shows it and the list gets the C_50000000 colour on
            // top; without one, neither background is changed.
            if (backgroundBitmap != null) {
                rootView.setBackground(new BitmapDrawable(getContext().getResources(), backgroundBitmap));
                ll_speed_list.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_50000000));
            }
        } else {
            cancelView = rootView.findViewById(R.id.tv_speed_cancel);
        }
        speed200xView = rootView.findViewById(R.id.tv_speed_200x);
        speed100xView = rootView.findViewById(R.id.tv_speed_100x);
        speed075xView = rootView.findViewById(R.id.tv_speed_075x);
        speed125xView = rootView.findViewById(R.id.tv_speed_125x);
        speed150xView = rootView.findViewById(R.id.tv_speed_150x);

        // Each row carries its speed flag under the video_speed tag key, so code that receives the
        // clicked view, such as the external listener, can read the flag from it.
        speed200xView.setTag(R.id.video_speed, SPEED_2X);
        speed100xView.setTag(R.id.video_speed, SPEED_1X);
        speed075xView.setTag(R.id.video_speed, SPEED_75X);
        speed125xView.setTag(R.id.video_speed, SPEED_125X);
        speed150xView.setTag(R.id.video_speed, SPEED_15X);

        speed200xView.setOnClickListener(this);
        speed100xView.setOnClickListener(this);
        speed075xView.setOnClickListener(this);
        speed125xView.setOnClickListener(this);
        speed150xView.setOnClickListener(this);

        // 全屏模式下没有取消按钮
        if (cancelView != null) {
            cancelView.setOnClickListener(this);
        }
        // Must run after the row views are found, because it styles them directly.
        highlightSelectedSpeed();
        return rootView;
    }

    /**
     * 高亮当前选中的倍速
     */
    private void highlightSelectedSpeed() {
        int pos;
        // Maps the flag to a row index, then the index to a view. For example, SPEED_15X gives 1,
        // which turns speed150xView blue and bold. An unknown flag gives -1 and leaves every row
        // in its layout style.
        switch (currentSpeed) {
            case SPEED_1X:
                pos = 0;
                break;
            case SPEED_15X:
                pos = 1;
                break;
            case SPEED_125X:
                pos = 2;
                break;
            case SPEED_75X:
                pos = 3;
                break;
            case SPEED_2X:
                pos = 4;
                break;
            default:
                pos = -1;
        }
        switch (pos) {
            case 0:
                speed100xView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_206CFF));
                speed100xView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 1:
                speed150xView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_206CFF));
                speed150xView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2:
                speed125xView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_206CFF));
                speed125xView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 3:
                speed075xView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_206CFF));
                speed075xView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 4:
                speed200xView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_206CFF));
                speed200xView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // 横屏设置dialog
        if (orientation == Orientation.HORIZONTAL) {
            // Horizontal mode fills the screen height, is 150 dp wide on the right edge and does
            // not dim the player behind it.
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ResourceUtils.dp(150);
            lp.gravity = Gravity.RIGHT;
            // 背景不变暗
            lp.dimAmount = 0f;

            // 隐藏虚拟按键
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // FLAG_NOT_FOCUSABLE, set just above, is applied before the immersive flags and
            // cleared 500 ms later, so for that period the dialog window cannot take focus. The
            // delayed task first checks that the dialog and its window still exist.
            View decorView = window.getDecorView();
            applyImmersiveFlags(decorView);
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    if (getDialog() != null && getDialog().getWindow() != null) {
                        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }
                }
            }, 500); // 500毫秒后恢复可获取焦点
        } else {
            // 设置宽度为屏宽、靠近屏幕底部。
            lp.height = ResourceUtils.dp(335);
            // Vertical mode is a full-width sheet 335 dp tall, placed at the bottom.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
        }
        // Writing the attributes back is what applies the size, gravity and dim changes made on
        // lp.
        window.setAttributes(lp);
    }

    private void applyImmersiveFlags(View decorView) {
        // Inside this branch the SDK is at least KITKAT, so the later version checks also pass and
        // every flag below is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 19
            // 防止状态栏和导航栏隐藏后屏幕布局大小发生变化
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // 隐藏状态栏、导航栏
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {// 16
                // 状态栏、导航栏半透明，布局延伸
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {// 17
                // 隐藏UI后，点击屏幕任意位置状态栏和导航栏不会显示 仅限4.4以上
                flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // These lifecycle overrides keep the default behaviour and add the matching Sensors
        // analytics call after it.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
