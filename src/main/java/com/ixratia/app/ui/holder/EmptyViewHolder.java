/*
 * Renders the empty-state row of a list: an image with a configurable top margin, a message that
 * may carry an icon resource id after a '#', an optional action button, and a tap on the whole
 * row. Callers pick one of the bindEmptyView or bindNewEmptyView overloads to set the image,
 * margins and background. Each of those ends by calling bind, which fills the text and installs
 * the row click handler. The row listener is read only when the row is tapped, so it can be set
 * before or after binding. setButton wires its own listener straight to the button.
 */
package com.ixratia.app.ui.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.widget.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class EmptyViewHolder extends BaseViewHolder<String> {

    @BindView(R.id.iv_empty) ImageView iv_empty;
    @BindView(R.id.empty_text) TextView textView;
    @BindView(R.id.rl_empty) LinearLayout rlEmpty;
    @BindView(R.id.tv_button) TextView tvButton;

    /**
     * Top margin in dp used whenever a bind overload receives a marginTop of 0, so 0 cannot
     * request a zero margin; the value is converted with ResourceUtils.dp.
     */
    private int defaultMarginTop = 106;
    private EmptyClickListener emptyClickListener;
    private EmptyLayoutClickListener emptyLayoutClickListener;

    public void setOnEmptyLayoutClick(EmptyLayoutClickListener emptyLayoutClickListener) {
        this.emptyLayoutClickListener = emptyLayoutClickListener;
    }

    public void setOnEmptyClick(EmptyClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    public interface EmptyClickListener {
        void onEmptyClick();
    }

    public interface EmptyLayoutClickListener {
        void onEmptyLayoutClick();
    }

    public EmptyViewHolder(ViewGroup parent) {
        super(R.layout.layout_empty, parent);
    }

    @Override
    public void bind(String message, int position) {
        // 利用#号 解析 添加图标
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // A message such as "Nothing here#123" goes to setTextWithIcon; null, empty or '#'-free
        // messages are shown as they are.
        if (!TextUtils.isEmpty(message) && message.contains("#")) {
            setTextWithIcon(message);
        } else {
            textView.setText(message);
        }
        // A new listener is installed on every bind; it reads emptyLayoutClickListener at tap time
        // and then reports the click to the analytics tracker.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (emptyLayoutClickListener != null) {
                    emptyLayoutClickListener.onEmptyLayoutClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * bg is a color resource id resolved through ResourceUtils.getColor; the null check skips the
     * call while the view field is unbound.
     */
    public void setEmptyBgColor(int bg) {
        if (rlEmpty != null) {
            rlEmpty.setBackgroundColor(ResourceUtils.getColor(context, bg));
        }
    }

    public void setEmptyTextColor(int textColor) {
        if (textView != null) {
            textView.setTextColor(ResourceUtils.getColor(context, textColor));
        }
    }

    public void bindEmptyView(String message, int position, int imgRes, int marginTop) {
        // An imgRes of 0 falls back to the default list image.
        imgRes = imgRes == 0 ? R.drawable.img_list_default : imgRes;
        iv_empty.setImageResource(imgRes);
        // The cast requires iv_empty to sit in a LinearLayout; any other parent type throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_empty.getLayoutParams();
        // Example: a marginTop of 0 becomes 106, then dp(106) is applied as the image's top
        // margin.
        marginTop = marginTop == 0 ? defaultMarginTop : marginTop;
        layoutParams.topMargin = ResourceUtils.dp(marginTop);
        iv_empty.setLayoutParams(layoutParams);
        // bind runs last, so the message and the row click handler are set after the layout
        // changes.
        bind(message, position);
    }

    public void bindEmptyView(String message, int position, int imgRes, int marginTop, int leftRightMargin, Drawable bg) {
        imgRes = imgRes == 0 ? R.drawable.img_list_default : imgRes;
        iv_empty.setImageResource(imgRes);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_empty.getLayoutParams();
        marginTop = marginTop == 0 ? defaultMarginTop : marginTop;
        layoutParams.topMargin = ResourceUtils.dp(marginTop);
        iv_empty.setLayoutParams(layoutParams);

        // The same dp value goes to both the left and right margins of the container, and bg
        // replaces its background; a null bg removes it.
        ViewGroup.MarginLayoutParams rlEmptyParams = (ViewGroup.MarginLayoutParams) rlEmpty.getLayoutParams();
        rlEmptyParams.leftMargin = ResourceUtils.dp(leftRightMargin);
        rlEmptyParams.rightMargin = ResourceUtils.dp(leftRightMargin);
        rlEmpty.setLayoutParams(rlEmptyParams);
        rlEmpty.setBackground(bg);
        bind(message, position);
    }

    public void bindNewEmptyView(String message, int position, int imgRes, int marginTop, int leftRightMargin, Drawable bg) {
        // Same as the six-argument bindEmptyView, except that an imgRes of 0 selects a different
        // default drawable.
        imgRes = imgRes == 0 ? R.drawable.bg_empty_holder_f4f6fc : imgRes;
        iv_empty.setImageResource(imgRes);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_empty.getLayoutParams();
        marginTop = marginTop == 0 ? defaultMarginTop : marginTop;
        layoutParams.topMargin = ResourceUtils.dp(marginTop);
        iv_empty.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams rlEmptyParams = (ViewGroup.MarginLayoutParams) rlEmpty.getLayoutParams();
        rlEmptyParams.leftMargin = ResourceUtils.dp(leftRightMargin);
        rlEmptyParams.rightMargin = ResourceUtils.dp(leftRightMargin);
        rlEmpty.setLayoutParams(rlEmptyParams);
        rlEmpty.setBackground(bg);
        bind(message, position);
    }

    public void bindEmptyView(String message, int position, int imgRes, int marginTop, int bgRes, int textColorRes) {
        // Colors are applied first, then the four-argument overload sets the image, margin and
        // text; bgRes and textColorRes are color resource ids.
        rlEmpty.setBackgroundColor(ResourceUtils.getColor(context, bgRes));
        textView.setTextColor(ResourceUtils.getColor(context, textColorRes));
        bindEmptyView(message, position, imgRes, marginTop);
    }

    /**
     * Shows the button with the given text and click listener.
     */
    public void setButton(String content, EmptyClickListener listener) {
        // The listener is stored in the field and also captured by the click handler below, which
        // calls the captured value rather than the field.
        this.emptyClickListener = listener;
        tvButton.setVisibility(View.VISIBLE);
        tvButton.setText(content);
        tvButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEmptyClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setTextWithIcon(String message) {
        // 利用#号截取资源id
        String msg = "";
        int imgRes = -1;
        // A limit of -1 keeps trailing empty strings, so a message containing '#' always yields at
        // least two parts and content[1] exists; for "a#b#c" only "a" and "b" are read.
        String[] content = message.split("#", -1);
        msg = content[0];
        try {
            // A non-numeric part, such as the empty string from "text#", throws
            // NumberFormatException; it is logged and imgRes stays -1, so only the text is shown.
            imgRes = Integer.parseInt(content[1]);
        } catch (NumberFormatException e) {
            Logger.e(EmptyViewHolder.class.getName(), e);
        }

        textView.setText(msg);
        if (imgRes != -1) {
            // The parsed number is used directly as a drawable resource id and drawn above the
            // text with 8 dp padding.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, imgRes, 0, 0);
            textView.setCompoundDrawablePadding(ResourceUtils.dp(8));
        }
    }

    /** Replaces the empty-state icon. */
    public void setIvEmptyIcon(int imgRes) {
        // Changes only the image; a later bind overload sets it again from its own imgRes or
        // default.
        iv_empty.setImageResource(imgRes);
    }
}
