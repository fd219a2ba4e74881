/*
 * Builds a dialog that lists every font size type as a tappable row and highlights the size in
 * effect now. A thick divider and a Cancel row close the list. Tapping a size opens a confirmation
 * dialog. Confirming stores the new size and, after a short delay, dismisses this dialog and
 * restarts the app by killing its process. Cancel only dismisses. The rows are built from scratch
 * in the root view of the layout, so any children that layout declares are replaced.
 */
package com.ixratia.app.module.tabMe;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.KrFontSizeType;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ShareAppChecker;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class FontSizeDialogFragment extends BaseDialogFragment {

    /**
     * Filled once in the static initializer. Its order sets the row order, and its last element
     * decides where the thick divider and the Cancel row go.
     */
    private static KrFontSizeType[] fontSizes;

    static {
        fontSizes = KrFontSizeType.values();
    }

    public static FontSizeDialogFragment newInstance() {
        Bundle args = new Bundle();
        FontSizeDialogFragment fragment = new FontSizeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs after the base setup in super.initView, because buildFontSizeOptions adds its rows
        // to contentView.
        buildFontSizeOptions();
    }

    private void buildFontSizeOptions() {
        // Nothing is built unless the root view is a LinearLayout. The root is cleared first, so
        // calling this again does not duplicate the rows.
        if (contentView instanceof LinearLayout) {
            ((LinearLayout) contentView).removeAllViews();
            // -1 is MATCH_PARENT. Each row fills the width and is 50dp high, while the normal
            // dividers are 0.5dp high and inset by the page margin on both sides.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, ResourceUtils.dp(50));
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(-1, (int) ResourceUtils.dp(0.5f));
            lineParams.leftMargin = ResourceUtils.getDimens(R.dimen.home_margin_left_right);
            lineParams.rightMargin = ResourceUtils.getDimens(R.dimen.home_margin_left_right);
            for (KrFontSizeType fontSizeType : fontSizes) {
                final TextView item = new TextView(getContext());
                item.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_262626_FFFFFF));
                item.setTextSize(16);
                item.setText(fontSizeType.getFontSizeName());
                item.setGravity(Gravity.CENTER);
                int bgResId = R.color.transparent;
                // Only the row equal to the stored size gets a tinted background, with a separate
                // tint in dark mode. All other rows stay transparent.
                if (FontSizeUtils.getFontSize() == fontSizeType) {
                    if (DarkModeUtils.isAppDarkMode()) {
                        bgResId = R.color.C_08FFFFFF;
                    } else {
                        bgResId = R.color.C_F8F9FA;
                    }
                }
                item.setBackgroundResource(bgResId);
                // Each listener captures its own enum constant, so the confirmation knows which
                // size was picked.
                item.setOnClickListener(v -> onFontSizeClicked(fontSizeType, v));
                ((LinearLayout) contentView).addView(item, itemParams);
                //分割线
                View line = LayoutInflater.from(getContext())
                        .inflate(R.layout.divider_line, (LinearLayout) contentView,false);
                //判断最后一个
                if (fontSizes[fontSizes.length - 1] == fontSizeType) {
                    // After the last size, the divider is a full-width 10dp band instead of the
                    // inset hairline. The Cancel row follows it and reuses the 50dp row params.
                    LinearLayout.LayoutParams lastLineParams = new LinearLayout.LayoutParams(-1, ResourceUtils.dp(10));
                    line.setBackgroundResource(R.color.C_F8F9FA_202020);
                    ((LinearLayout) contentView).addView(line, lastLineParams);
                    TextView cancel = new TextView(getContext());
                    cancel.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_262626_FFFFFF));
                    cancel.setTextSize(16);
                    cancel.setText(R.string.cancel);
                    cancel.setGravity(Gravity.CENTER);
                    cancel.setOnClickListener(this::onCancelClicked);
                    ((LinearLayout) contentView).addView(cancel, itemParams);
                } else {
                    ((LinearLayout) contentView).addView(line, lineParams);
                }

            }
        }

    }

    /**
     * Nothing changes yet. This only opens a child confirmation dialog whose answer is passed to
     * onFontSizeConfirmed with the chosen size.
     */
    private void onFontSizeClicked(KrFontSizeType fontSize, View view) {
        KrDialog dialog = new KrDialog.Builder()
                .title(getString(R.string.font_size_confirm_title))
                .positiveText(getString(R.string.download_dialog_action_download))
                .build();
        dialog.setListener((di, which) -> onFontSizeConfirmed(fontSize, di, which));
        dialog.showDialog(getChildFragmentManager());

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onFontSizeConfirmed(KrFontSizeType fontSize, DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The size is stored before the restart is scheduled. The restart itself runs 200
                // ms later on the main thread, posted through contentView.
                FontSizeUtils.setFontSize(fontSize);
                contentView.postDelayed(this::restartApp, 200);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // A negative answer closes this list dialog as well, not only the confirmation.
                dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    private void restartApp() {
        dismiss();
        // Dismisses first and then kills the process, using the context that is still attached at
        // this point.
        ShareAppChecker.restartByKillProcess(getContext());
    }

    private void onCancelClicked(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_font_size_dialog;
    }
}
