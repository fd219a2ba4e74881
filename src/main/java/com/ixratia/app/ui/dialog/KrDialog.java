/*
 * Shows a configurable confirm dialog as a DialogFragment. Builder collects text, colors, margins
 * and flags, and build() parcels it into the fragment arguments; onCreate reads it back, so the
 * options survive fragment recreation. onCreateDialog and onCreateView apply those options to the
 * inflated common dialog layout, adjustRootLayout applies root height and gravity after a post,
 * and onActivityCreated sizes and centers the window. A button click reports negative, positive or
 * neutral to the listener set by setListener and then dismisses, and onDismiss notifies the
 * separate DismissListener. Lifecycle and click events are also forwarded to the Sensors Data
 * tracking helpers.
 */
package com.ixratia.app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ixratia.app.R;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class KrDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the Builder and onCreate reads it back, so both
     * must use this same key.
     */
    private static final String DIALOG_KEY = "key_dialog";
    /**
     * Called from onDismiss, separately from the button click listener.
     */
    private DismissListener dismissListener;
    /**
     * Options read from the arguments in onCreate; onCreateView and onActivityCreated dereference
     * it directly, so instances are meant to come from Builder.build(), which supplies the
     * arguments.
     */
    private Builder builder;
    TextView titleView;
    TextView contentView;
    LinearLayout rootLayout;
    TextView confirmButton;
    TextView cancelButton;
    TextView knownButton;
    FrameLayout bottomLayout;
    View lineView;
    View dividerView;
    LinearLayout bottomActionRoot;
    /**
     * Receives the DialogInterface button constant of the tapped button; cleared in onDestroy.
     */
    DialogInterface.OnClickListener clickListener;

    /**
     * Private, so instances come from Builder.build(); the Builder travels as a Parcelable
     * argument, which the fragment manager restores when it recreates the fragment.
     */
    private static KrDialog newInstance(Builder builder) {
        KrDialog krDialog = new KrDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(DIALOG_KEY, builder);
        krDialog.setArguments(bundle);
        return krDialog;
    }

    /**
     * Adds the fragment with the class name as its tag; commitAllowingStateLoss lets this run
     * after the host has saved its state, in which case the added dialog may not be restored.
     */
    public void showDialog(FragmentManager activity) {
        activity.beginTransaction().add(this, KrDialog.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was not made through newInstance, and builder
        // then stays null.
        if (getArguments() != null) {
            builder = getArguments().getParcelable(DIALOG_KEY);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the platform title bar so the layout's own title view is the only title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps dismiss only when the Builder enabled it; both branches default to false.
        if (builder != null) {
            dialog.setCanceledOnTouchOutside(builder.closeOnTouchOutside);
        } else {
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common, container, false);
        // Background and corner radius go on the inflated root; the radius is 0 unless roundRect
        // was called.
        view.setBackgroundResource(R.color.C_FFFFFF_3C3C3C);
        ResourceUtils.setRoundRectShape(view, builder.roundRectRadius);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        cancelButton = view.findViewById(R.id.bt_cancel);
        confirmButton = view.findViewById(R.id.bt_confirm);
        dividerView = view.findViewById(R.id.bt_divider_view);
        knownButton = view.findViewById(R.id.bt_known);
        bottomLayout = view.findViewById(R.id.common_dialog_bottom_layout);
        lineView = view.findViewById(R.id.v_line);
        bottomActionRoot = view.findViewById(R.id.ll_bottom_action_root);
        rootLayout = view.findViewById(R.id.ll_root);
        // Deferred with post, so root height and gravity are applied after onCreateView returns,
        // from the main thread's queue.
        rootLayout.post(() -> adjustRootLayout());
        cancelButton.setTypeface(
                builder.negativeTextBold ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        // A negativeTextColor of -1 means unset and falls back to the theme-aware gray resource.
        cancelButton.setTextColor(builder.negativeTextColor != -1 ? builder.negativeTextColor : ResourceUtils.getColor(getContext(),
                R.color.C_60262626_60FFFFFF));
        contentView.setTypeface(
                builder.contentTextBold ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        // Applied to the fragment, which decides whether back presses and outside touches may
        // cancel the dialog.
        setCancelable(builder.isCancelable);
        // All three buttons share onClick, which tells them apart by view id.
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        knownButton.setOnClickListener(this);
        String title = builder.title;
        // Without a title the content takes the title's role: larger and darker text, with the
        // title top margin (default 30dp).
        if (TextUtils.isEmpty(title)) {
            contentView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_262626_FFFFFF));
            contentView.setTextSize(16);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            // Integer.MIN_VALUE means unset; for example titleMarginTop(48) gives a 48px top
            // margin, and leaving it unset gives dp(30).
            params.topMargin = builder.titleMarginTop == Integer.MIN_VALUE ? ResourceUtils.dp(30) : builder.titleMarginTop;
            contentView.setLayoutParams(params);
        } else {
            // With a title, the title is shown and the content becomes smaller secondary text
            // below it.
            if (builder.titleColor != Integer.MIN_VALUE) titleView.setTextColor(builder.titleColor);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            contentView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_999CA0_40FFFFFF));
            contentView.setTextSize(14);
            ViewGroup.MarginLayoutParams paramsTitle = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            paramsTitle.topMargin = builder.titleMarginTop == Integer.MIN_VALUE ? ResourceUtils.dp(30) : builder.titleMarginTop;
            titleView.setLayoutParams(paramsTitle);
            ViewGroup.MarginLayoutParams paramsContent = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            // Default spacing is 8dp between title and content and 30dp on each side of the
            // content; contentMarginHor sets both the left and the right margin.
            paramsContent.topMargin = builder.titleAndContentSpace == Integer.MIN_VALUE ? ResourceUtils.dp(8) : builder.titleAndContentSpace;
            paramsContent.leftMargin = builder.contentMarginHor == Integer.MIN_VALUE ? ResourceUtils.dp(30) : builder.contentMarginHor;
            paramsContent.rightMargin = builder.contentMarginHor == Integer.MIN_VALUE ? ResourceUtils.dp(30) : builder.contentMarginHor;
            contentView.setLayoutParams(paramsContent);
        }
        // Sets the gap between the content and the button area by editing the params object in
        // place.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
        params.topMargin = builder.contentMarginBottom == Integer.MIN_VALUE ? ResourceUtils.dp(30) : builder.contentMarginBottom;
        String content = builder.content;
        // Null or empty content leaves contentView with the visibility the layout defines.
        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            if (builder.contentColor != Integer.MIN_VALUE) contentView.setTextColor(builder.contentColor);
            // Coloring needs all three span values; if any one is unset, plain text is shown.
            if (builder.spanColor == Integer.MIN_VALUE || builder.spanStart == Integer.MIN_VALUE || builder.spanEnd == Integer.MIN_VALUE) {
                contentView.setText(builder.content);
            } else {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(builder.spanColor);
                SpannableString spannableString = new SpannableString(builder.content);
                // Example: content "Delete 3 items" with contentSpanColor(color, 7, 8) colors only
                // "3"; the end index is exclusive, and setSpan throws if the range runs past the
                // text length.
                spannableString.setSpan(colorSpan, builder.spanStart, builder.spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(spannableString);
            }
        }
        // Single mode hides both two-button actions and the divider and shows only the neutral
        // button, whose text stays the layout default unless singleText is set.
        if (builder.singleShow) {
            //底部单个按钮(已知)
            confirmButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            knownButton.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(builder.singleText)) {
                knownButton.setText(builder.singleText);
            }
        } else {
            //底部双个按钮
            if (builder.btnDividerVisibility > 0) {
                // The Builder starts at 1 and btnDividerShow(false) stores Integer.MIN_VALUE, so
                // only a positive value shows the divider.
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
        }
        // Button texts replace the layout text only when non-empty; this also runs in single mode,
        // where these buttons are hidden.
        if (!TextUtils.isEmpty(builder.positiveText)) confirmButton.setText(builder.positiveText);
        if (!TextUtils.isEmpty(builder.negativeText)) cancelButton.setText(builder.negativeText);
        //线高度
        if (builder.lineHeight != Integer.MIN_VALUE) {
            // lineHeight is in pixels and replaces the separator line's layout height.
            ViewGroup.LayoutParams layoutParams = lineView.getLayoutParams();
            layoutParams.height = builder.lineHeight;
            lineView.setLayoutParams(layoutParams);
        }
        //底部行为空白区域高度
        if (builder.bottomActionSpaceHeight != Integer.MIN_VALUE) {
            // Sets the height of the whole button area when one is given.
            ViewGroup.LayoutParams layoutParams = bottomActionRoot.getLayoutParams();
            layoutParams.height = builder.bottomActionSpaceHeight;
            bottomActionRoot.setLayoutParams(layoutParams);
        }
        //线颜色
        if (builder.lineColor != Integer.MIN_VALUE) {
            // One color serves both the horizontal line and the vertical button divider.
            lineView.setBackgroundColor(builder.lineColor);
            dividerView.setBackgroundColor(builder.lineColor);
        }
        return view;
    }

    /**
     * Runs from the post in onCreateView; -1 in rootHeight or rootGravity means keep the layout's
     * own value.
     */
    private void adjustRootLayout() {
        if (builder.rootHeight != -1) {
            ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
            layoutParams.height = builder.rootHeight;
            rootLayout.setLayoutParams(layoutParams);
        }
        if (builder.rootGravity != -1) {
            rootLayout.setGravity(builder.rootGravity);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window exists by now because the dialog was created in onCreateDialog; the width is
        // derived from the Builder margin.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Example: on a 1080px screen the default margin dp(40), which is 120px at density 3,
            // gives 1080 - 240 = 840px.
            params.width = ScreenUtils.getScreenWidth() - builder.windowHorizontalMargin * 2;
            window.setAttributes(params);
            // A transparent window background leaves only the rounded root view visible.
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the listener on destroy releases whatever the caller's listener captured.
        clickListener = null;
        super.onDestroy();
    }

    /**
     * Returns this so it can be chained after build() and before showDialog.
     */
    public KrDialog setListener(DialogInterface.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each matched button reports its constant and then dismisses; the listener runs first,
        // while getDialog() still returns the dialog.
        switch (v.getId()) {
            case R.id.bt_cancel:
                if (clickListener != null) clickListener.onClick(getDialog(), Dialog.BUTTON_NEGATIVE);
                dismissAllowingStateLoss();
                break;
            case R.id.bt_confirm:
                if (clickListener != null) clickListener.onClick(getDialog(), Dialog.BUTTON_POSITIVE);
                dismissAllowingStateLoss();
                break;
            case R.id.bt_known:
                if (clickListener != null) clickListener.onClick(getDialog(), Dialog.BUTTON_NEUTRAL);
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
        // Click tracking runs after the dismiss request, for every clicked view, including ids
        // that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Integer.MIN_VALUE marks an unset int option and means "use the layout default".
     * Every option below is parcelled.
     */
    public static class Builder implements Parcelable {
        /**
         * An empty title switches the dialog to its content-only styling, and empty button texts
         * keep the layout's texts.
         */
        String title;
        String content;
        String negativeText;
        String positiveText;
        String singleText;
        boolean singleShow;
        /**
         * Defaults are cancelable, no dismissal on outside touch, and normal text weight.
         */
        boolean isCancelable = true;
        boolean closeOnTouchOutside = false;
        boolean negativeTextBold = false;
        boolean contentTextBold = false;
        int spanColor = Integer.MIN_VALUE;
        int spanStart = Integer.MIN_VALUE;
        int spanEnd = Integer.MIN_VALUE;
        int contentColor = Integer.MIN_VALUE;
        int titleColor = Integer.MIN_VALUE;
        /**
         * Uses -1 rather than Integer.MIN_VALUE as its unset marker, and onCreateView checks for
         * -1.
         */
        int negativeTextColor = -1;
        private int titleMarginTop = Integer.MIN_VALUE;
        private int titleAndContentSpace = Integer.MIN_VALUE;
        private int contentMarginBottom = Integer.MIN_VALUE;
        private int contentMarginHor = Integer.MIN_VALUE;
        private int lineHeight = Integer.MIN_VALUE;
        /**
         * Divider flag stored as an int: a positive value shows the button divider, and the
         * constructor sets 1.
         */
        private int btnDividerVisibility = Integer.MIN_VALUE;
        private int bottomActionSpaceHeight = Integer.MIN_VALUE;
        private int lineColor = Integer.MIN_VALUE;
        /**
         * Window inset per side in pixels, computed from 40dp when the Builder is created.
         */
        private int windowHorizontalMargin = ResourceUtils.dp(40);
        /**
         * -1 marks root height and gravity as unset, which adjustRootLayout checks for.
         */
        private int rootHeight = -1;
        private int rootGravity = -1;
        private int roundRectRadius = 0;

        public Builder() {
            btnDividerVisibility = 1;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; a new field must take
         * the same position in both methods.
         */
        protected Builder(Parcel in) {
            title = in.readString();
            content = in.readString();
            negativeText = in.readString();
            positiveText = in.readString();
            singleText = in.readString();
            singleShow = in.readByte() != 0;
            isCancelable = in.readByte() != 0;
            negativeTextBold = in.readByte() != 0;
            closeOnTouchOutside = in.readByte() != 0;
            negativeTextColor = in.readInt();
            lineColor = in.readInt();
            windowHorizontalMargin = in.readInt();
            spanColor = in.readInt();
            spanStart = in.readInt();
            spanEnd = in.readInt();
            contentColor = in.readInt();
            titleColor = in.readInt();
            rootHeight = in.readInt();
            rootGravity = in.readInt();
            btnDividerVisibility = in.readInt();
            roundRectRadius = in.readInt();
            contentTextBold = in.readByte() != 0;
            titleMarginTop = in.readInt();
            titleAndContentSpace = in.readInt();
            contentMarginBottom = in.readInt();
            contentMarginHor = in.readInt();
            lineHeight = in.readInt();
            bottomActionSpaceHeight = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(negativeText);
            dest.writeString(positiveText);
            dest.writeString(singleText);
            dest.writeByte((byte) (singleShow ? 1 : 0));
            dest.writeByte((byte) (isCancelable ? 1 : 0));
            dest.writeByte((byte) (negativeTextBold ? 1 : 0));
            dest.writeByte((byte) (closeOnTouchOutside ? 1 : 0));
            dest.writeInt(negativeTextColor);
            dest.writeInt(lineColor);
            dest.writeInt(windowHorizontalMargin);
            dest.writeInt(spanColor);
            dest.writeInt(spanStart);
            dest.writeInt(spanEnd);
            dest.writeInt(contentColor);
            dest.writeInt(titleColor);
            dest.writeInt(rootHeight);
            dest.writeInt(rootGravity);
            dest.writeInt(btnDividerVisibility);
            dest.writeInt(roundRectRadius);
            dest.writeByte((byte) (contentTextBold ? 1 : 0));
            dest.writeInt(titleMarginTop);
            dest.writeInt(titleAndContentSpace);
            dest.writeInt(contentMarginBottom);
            dest.writeInt(contentMarginHor);
            dest.writeInt(lineHeight);
            dest.writeInt(bottomActionSpaceHeight);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets the Bundle rebuild the Builder from the parcel when the fragment arguments are
         * restored.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        public Builder cancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder contentTextColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            this.titleColor = color;
            return this;
        }

        /**
         * Indices are character positions in content with the end exclusive; all three values must
         * be set for coloring to apply.
         */
        public Builder contentSpanColor(int color, int spanStart, int spanEnd) {
            this.spanColor = color;
            this.spanStart = spanStart;
            this.spanEnd = spanEnd;
            return this;
        }

        public Builder negativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder positiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder singleText(String singleText) {
            this.singleText = singleText;
            return this;
        }

        public Builder negativeTextBold(boolean negativeTextBold) {
            this.negativeTextBold = negativeTextBold;
            return this;
        }

        public Builder contentTextBold(boolean contentTextBold) {
            this.contentTextBold = contentTextBold;
            return this;
        }

        /**
         * Takes no argument, so once set it cannot be turned off on this Builder.
         */
        public Builder singleShow() {
            this.singleShow = true;
            return this;
        }

        public Builder setCloseOnTouchOutside(boolean closeOnTouchOutside) {
            this.closeOnTouchOutside = closeOnTouchOutside;
            return this;
        }

        /**
         * Each call creates a new fragment that carries this Builder as its argument.
         */
        public KrDialog build() {
            return KrDialog.newInstance(this);
        }

        public Builder negativeTextColor(int color) {
            this.negativeTextColor = color;
            return this;
        }

        /**
         * Dimension setters take pixel values, which are used directly as margins or heights.
         */
        public Builder titleMarginTop(int dimen) {
            this.titleMarginTop = dimen;
            return this;
        }

        public Builder titleAndContentSpace(int dimen) {
            this.titleAndContentSpace = dimen;
            return this;
        }

        public Builder contentMarginBottom(int dimen) {
            this.contentMarginBottom = dimen;
            return this;
        }

        public Builder contentMarginHor(int dimen) {
            this.contentMarginHor = dimen;
            return this;
        }

        public Builder lineHeight(int dimen) {
            this.lineHeight = dimen;
            return this;
        }

        /**
         * false stores Integer.MIN_VALUE, which hides the divider in two-button mode.
         */
        public Builder btnDividerShow(boolean visibility) {
            this.btnDividerVisibility = visibility ? 1 : Integer.MIN_VALUE;
            return this;
        }

        public Builder bottomActionSpaceHeight(int dimen) {
            this.bottomActionSpaceHeight = dimen;
            return this;
        }

        public Builder lineColor(int color) {
            this.lineColor = color;
            return this;
        }

        /**
         * Pixels per side; onActivityCreated subtracts twice this value from the screen width.
         */
        public Builder windowHorizontalMargin(int dimen) {
            this.windowHorizontalMargin = dimen;
            return this;
        }

        /**
         * Pixel height for the root layout; -1 leaves the layout height unchanged.
         */
        public Builder rootHeight(int dimen) {
            this.rootHeight = dimen;
            return this;
        }

        public Builder rootGravity(int gravity) {
            this.rootGravity = gravity;
            return this;
        }

        public Builder roundRect(int dimen) {
            this.roundRectRadius = dimen;
            return this;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dismiss listener runs before the superclass handles the dismissal.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    /**
     * Returns this for chaining, like setListener.
     */
    public KrDialog setIDismiss(DismissListener mDismissListener) {
        this.dismissListener = mDismissListener;
        return this;
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * This and the following overrides call the superclass first and then pass the visibility or
     * lifecycle change to the tracking helper.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
