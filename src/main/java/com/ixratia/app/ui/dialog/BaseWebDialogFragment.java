/*
 * Presents a web page in a bottom sheet. newInstance stores a title and URL in the arguments.
 * onCreateView embeds a BaseWebFragment for that URL in a child container and wires the close
 * icon. onCreateDialog and onActivityCreated size and place the window at the bottom of the
 * screen.
 */
package com.ixratia.app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.ui.fragment.BaseWebFragment;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class BaseWebDialogFragment extends BaseDialogFragment {

    /**
     * These argument keys are shared by newInstance and onCreateView.
     */
    private static final String urlKey = "EXTRA_URL";
    private static final String titleKey = "EXTRA_TITLE";

    public static BaseWebDialogFragment newInstance(String title, String loadUrl) {
        Bundle args = new Bundle();
        args.putString(urlKey, loadUrl);
        args.putString(titleKey, title);
        BaseWebDialogFragment fragment = new BaseWebDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle must run before super.onCreateDialog, because the dialog is built with the
        // style and theme set at that moment.
        int style = STYLE_NO_TITLE;
        int theme = com.ixratia.app.R.style.BottomDialog;
        setStyle(style, theme);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // This transparent background is later replaced in onActivityCreated once the window is
        // sized.
        window.setBackgroundDrawableResource(com.ixratia.app.R.color.transparent);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null){
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ScreenUtils.getScreenWidth();
            // Height is the screen height minus ResourceUtils.dp(170), anchored to the bottom, so
            // a strip of the screen stays uncovered above the sheet; width spans the full screen.
            lp.height = ScreenUtils.getScreenHeight() - ResourceUtils.dp(170);
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(com.ixratia.app.R.color.C_40000000);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_web_dialog, container, false);
        // With no arguments or an empty URL, the bare layout is returned with no web content and
        // no close-icon listener.
        if (getArguments() == null || TextUtils.isEmpty(getArguments().getString(urlKey))) {
            return view;
        }
        // An empty title leaves whatever text the layout already shows.
        if (!TextUtils.isEmpty(getArguments().getString(titleKey))) {
            TextView dialogWebTitleTv = (TextView) view.findViewById(R.id.dialog_web_title_tv);
            dialogWebTitleTv.setText(getArguments().getString(titleKey));
        }
        ImageView dialogWebCloseIv = (ImageView) view.findViewById(R.id.dialog_web_close_iv);
        dialogWebCloseIv.setOnClickListener(this::onCloseClick);
        // The child fragment manager scopes the web fragment to this dialog, so it is removed when
        // the dialog is destroyed.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.dialog_web_content_layout,
                        BaseWebFragment.newInstance(getArguments().getString(urlKey)))
                .commitAllowingStateLoss();
        return view;
    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
