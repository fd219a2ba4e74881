/*
 * Shows a dialog where the user types a link, checks it against an optional allow-list of regular
 * expressions and an http/https prefix, and passes an accepted link to the caller's callback
 * before closing. The factory sets the callback and the list before the dialog is shown.
 * onCreateView wires the input so the add button is enabled only for non-blank text, and the click
 * handler runs the check. A rejected link shows a short message inside the dialog instead of
 * closing it.
 */
package com.ixratia.app.module.shortContent;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.shortContent.ShortContentLinkWhiteList;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.regex.Pattern;

/**
 * 编辑时点添加链接出现的弹窗
 */
public class ShortContentEditLinkFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * May be null; with no list, every link is rejected at the add button.
     */
    private ShortContentLinkWhiteList whiteList;
    private EditText linkInput;
    private TextView addButton, toastView;
    /**
     * Trimmed text from the latest edit; stays null until the user types.
     */
    private String linkText;
    private DismissCallback dismissCallback;

    private void setWhiteList(ShortContentLinkWhiteList whiteList) {
        this.whiteList = whiteList;
    }

    private void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * Dependencies are set through setters rather than fragment arguments, so they live only in
     * this instance's fields.
     */
    public static BaseDialogFragment instance(DismissCallback dismissCallback, ShortContentLinkWhiteList whiteList) {
        ShortContentEditLinkFragment fragment = new ShortContentEditLinkFragment();
        fragment.setDismissCallback(dismissCallback);
        fragment.setWhiteList(whiteList);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_short_content_edit_link, container, false);
        linkInput = view.findViewById(R.id.edit_link);
        addButton = view.findViewById(R.id.tv_to_add);
        toastView = view.findViewById(R.id.tv_toast);
        linkInput.requestFocus();
        addButton.setActivated(false);
        addButton.setEnabled(false);
        addButton.setOnClickListener(this);
        linkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Because the text is trimmed, whitespace-only input keeps the button disabled.
                linkText = s.toString().trim();
                addButton.setActivated(!"".equals(linkText));
                addButton.setEnabled(!"".equals(linkText));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Delayed by 200 ms so the keyboard is requested after the dialog has had time to open.
        ResourceUtils.postDelayed(this::showKeyboard, 200);
        return view;
    }

    @SuppressWarnings("All")
    private void showKeyboard() { // 弹窗展开后, 键盘自动弹起
        ResourceUtils.showKeyboard(linkInput);
    }

    @Override
    protected void applyDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.ShortContentAddLinkDialog);
    }

    @Override
    public void onClick(View v) {
        // A quick repeated tap is ignored but still reported to the analytics tracker.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_to_add:
                boolean isWhiteListLink = false;
                if (null != whiteList) {
                    // With the list switched on, the link must match at least one entry whose own
                    // regex switch is on. find() matches anywhere in the text, not only the whole
                    // string.
                    if (whiteList.openWhiteList) {
                        if (StringUtils.notEmpty(whiteList.whiteLinkList)) {
                            for (ShortContentLinkWhiteList.WhiteLinkListBean bean : whiteList.whiteLinkList) {
                                // Any exception from an entry, such as a pattern that fails to
                                // compile, is swallowed, and the loop moves on to the next entry.
                                try {
                                    if (bean.openRegex) {
                                        // 开关打开才需要校验
                                        if (Pattern.compile(bean.regex).matcher(linkText).find()) {
                                            isWhiteListLink = true;
                                            break;
                                        }
                                    }
                                } catch (Exception ignore) {
                                }
                            }
                        }
                    } else { // 白名单开关关闭
                        // A list switched off accepts any link, subject only to the scheme check
                        // below.
                        isWhiteListLink = true;
                    }
                }

                if (null != linkText && isWhiteListLink && (linkText.startsWith("https://") || linkText.startsWith("http://"))) {
                    // The callback runs before dismissal; dismissAllowingStateLoss closes the
                    // dialog even if its state has already been saved.
                    dismissCallback.onDismiss(linkText);
                    dismissAllowingStateLoss();
                } else {
                    ResourceUtils.showRefreshResultAnim(toastView, ResourceUtils.getString(R.string.qsrzcdljgs));
                }
            default:
                break;
        }
        // Every non-ignored click reaches this point and is reported to analytics once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface DismissCallback {
        void onDismiss(String text);
    }

}
