/*
 * Shows the error row of a list, choosing between a data-error message and a no-network message
 * from NetworkUtils.isAvailable at bind time. Tapping the row hides both messages, shows the
 * reload view, disables further taps and forwards the click to the inherited clickListener. The
 * next bind restores the clickable state and hides reload again. The remaining setters restyle
 * colors, icons and the error text's top margin from resource ids.
 */
package com.ixratia.app.ui.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ErrorViewHolder extends BaseViewHolder<String> implements View.OnClickListener {

    @BindView(R.id.error_text) TextView textView;
    @BindView(R.id.error_no_network_text) TextView noNetWorkView;
    @BindView(R.id.error_reload) View reload;
    @BindView(R.id.ll_error) View ll_error;

    private Context parentContext;

    public ErrorViewHolder(ViewGroup parent, final View.OnClickListener clickListener) {
        super(R.layout.layout_error, parent, clickListener);
        this.parentContext = parent.getContext();
    }

    @Override
    public void bind(String msg, int position) {
        // Undoes what onClick changed, since a reused holder may still be in its reloading state.
        reload.setVisibility(View.GONE);
        itemView.setClickable(true);
        itemView.setOnClickListener(this);
        if (NetworkUtils.isAvailable()) {
            textView.setVisibility(View.VISIBLE);
            // An empty or null msg falls back to the default data-error string; the no-network
            // branch below applies the same rule with its own string.
            textView.setText(TextUtils.isEmpty(msg) ? ResourceUtils.getString(R.string.error_view_data) : msg);
            noNetWorkView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.GONE);
            noNetWorkView.setVisibility(View.VISIBLE);
            noNetWorkView.setText(TextUtils.isEmpty(msg) ? ResourceUtils.getString(R.string.error_view_net_new) : msg);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap is only reported to the analytics tracker, and the row keeps
        // its current state.
        if (clickListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        textView.setVisibility(View.GONE);
        noNetWorkView.setVisibility(View.GONE);
        reload.setVisibility(View.VISIBLE);
        // Turning clicks off stops repeated taps from firing the listener again until the next
        // bind.
        itemView.setClickable(false);
        clickListener.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setBackgroundColorRes(int bgRes) {
        ll_error.setBackgroundColor(ResourceUtils.getColor(context, bgRes));
    }

    public void setNoNetWorkIconRes(int noNetWorkIconRes) {
        Drawable drawable = ResourceUtils.getDrawable(context, noNetWorkIconRes);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        noNetWorkView.setCompoundDrawables(null, drawable, null, null);
    }

    public void setNetWorkErrorIconRes(int netWorkErrorIconRes) {
        Drawable drawable = ResourceUtils.getDrawable(context, netWorkErrorIconRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    public void setNoNetWorkTextColorRes(int noNetWorkTextColorRes) {
        noNetWorkView.setTextColor(ResourceUtils.getColor(context, noNetWorkTextColorRes));
    }

    public void setErrorReloadBackgroundColorRes(int errorReloadBackgroundRes) {
        reload.setBackgroundColor(ResourceUtils.getColor(context, errorReloadBackgroundRes));
    }

    public void setMarginTop(int marginTop) {
        // The cast requires the error text's parent to be a FrameLayout; marginTop is given in dp.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
        params.topMargin = ResourceUtils.dp(marginTop);
        textView.setLayoutParams(params);
    }
}
