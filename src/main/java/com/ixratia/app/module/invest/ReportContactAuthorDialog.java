/*
 * Centered, non-cancelable dialog that shows a report author's nickname, mail, phone and WeChat
 * id, each with a copy button. buildDialog stores the info in a field. onCreateView makes a row
 * visible only when its value is non-empty. onClick copies the stored value, not the displayed
 * text. onEllipsis replaces a row's overflowing text with a shortened version ending in "…". A
 * dialog rebuilt by the framework through the empty constructor has authorInfo null, so it fills
 * no rows and its copy buttons do nothing.
 */
package com.ixratia.app.module.invest;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.invest.InvestReportListInfo;
import com.ixratia.app.ui.widget.EllipsisTextView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ReportContactAuthorDialog extends BaseDialogFragment implements View.OnClickListener, EllipsisTextView.OnEllipsisListener {
    private TextView authorNameView;
    private View mailInfoLayout;
    private EllipsisTextView mailView;
    private View phoneInfoLayout;
    private EllipsisTextView phoneView;
    private View wechatInfoLayout;
    private EllipsisTextView wechatView;
    private TextView copyMailView;
    private TextView copyPhoneView;
    private TextView copyWechatView;
    private InvestReportListInfo.AuthorInfo authorInfo;

    public ReportContactAuthorDialog() {
    }

    /**
     * The info is kept only in this field, not in the fragment arguments.
     */
    private ReportContactAuthorDialog(InvestReportListInfo.AuthorInfo info) {
        authorInfo = info;
    }

    public static ReportContactAuthorDialog buildDialog(InvestReportListInfo.AuthorInfo info) {
        return new ReportContactAuthorDialog(info);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog so that the built dialog uses it. Back
        // presses and outside touches cannot close it, which leaves tv_ok, through the default
        // branch of onClick, as the way out.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // The width leaves a 38dp margin on each side. For example, on a 1080 px screen where
            // dp(38) is 114 px, the width is 1080 − 228 = 852 px.
            layoutParams.width = ScreenUtils.getScreenWidth() - ResourceUtils.dp(38) * 2;
            dialogWindow.setAttributes(layoutParams);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewGroup = inflater.inflate(R.layout.dialog_contact_author, container, false);
        authorNameView = viewGroup.findViewById(R.id.tv_report_author);
        mailInfoLayout = viewGroup.findViewById(R.id.rl_mail_info);
        mailView = viewGroup.findViewById(R.id.tv_mail);
        phoneInfoLayout = viewGroup.findViewById(R.id.rl_phone_info);
        phoneView = viewGroup.findViewById(R.id.tv_phone);
        wechatInfoLayout = viewGroup.findViewById(R.id.rl_wx_info);
        wechatView = viewGroup.findViewById(R.id.tv_wx);
        copyMailView = viewGroup.findViewById(R.id.tv_copy_mail);
        copyPhoneView = viewGroup.findViewById(R.id.tv_copy_phone);
        copyWechatView = viewGroup.findViewById(R.id.tv_copy_wx);
        // 显示数据
        if (authorInfo != null) {
            if (StringUtils.notEmpty(authorInfo.nick)) {
                authorNameView.setVisibility(View.VISIBLE);
                authorNameView.setText(authorInfo.nick);
            }
            if (StringUtils.notEmpty(authorInfo.mail)) {
                mailInfoLayout.setVisibility(View.VISIBLE);
                mailView.setText(authorInfo.mail);
            }
            if (StringUtils.notEmpty(authorInfo.mobile)) {
                phoneInfoLayout.setVisibility(View.VISIBLE);
                phoneView.setText(authorInfo.mobile);
            }
            if (StringUtils.notEmpty(authorInfo.wechat)) {
                wechatInfoLayout.setVisibility(View.VISIBLE);
                wechatView.setText(authorInfo.wechat);
            }
        }
        // 注册交互事件
        viewGroup.findViewById(R.id.tv_ok).setOnClickListener(this);
        viewGroup.findViewById(R.id.tv_copy_mail).setOnClickListener(this);
        viewGroup.findViewById(R.id.tv_copy_phone).setOnClickListener(this);
        viewGroup.findViewById(R.id.tv_copy_wx).setOnClickListener(this);
        // Each contact view reports truncation back to onEllipsis with its own id.
        mailView.setOnEllipsisListener(this);
        phoneView.setOnEllipsisListener(this);
        wechatView.setOnEllipsisListener(this);
        return viewGroup;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // The copy reads authorInfo rather than the TextView, so a value shortened by
            // onEllipsis is still copied in full.
            case R.id.tv_copy_mail:
                if (authorInfo != null) {
                    ClickUtils.copyToClipBoard(getContext(), authorInfo.mail);
                    ToastUtils.showMessage(R.string.copy_success);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            case R.id.tv_copy_phone:
                if (authorInfo != null) {
                    ClickUtils.copyToClipBoard(getContext(), authorInfo.mobile);
                    ToastUtils.showMessage(R.string.copy_success);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            case R.id.tv_copy_wx:
                if (authorInfo != null) {
                    ClickUtils.copyToClipBoard(getContext(), authorInfo.wechat);
                    ToastUtils.showMessage(R.string.copy_success);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            default:
                // Dismissing with state loss allowed avoids an exception if the state has already
                // been saved.
                dismissAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public void showDialog(FragmentManager fragmentManager) {
        // The commit allows state loss, so the dialog can be added even after the host has saved
        // its state. The class name serves as the tag.
        fragmentManager.beginTransaction().add(this, ReportContactAuthorDialog.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void onEllipsis(int viewId, boolean ellipsis, int removeCount) {
        // Only real truncation rewrites text. removeCount is how many trailing characters do not
        // fit.
        if (!ellipsis) return;
        switch (viewId) {
            case R.id.tv_mail:// 邮箱
                if (mailView.getText() == null || mailView.getText().toString() == null) return;
                String mailString = mailView.getText().toString();
                // Example: for "abcd.efgh" (9 characters) with removeCount 4, the kept part is
                // "abcd.". Its trailing dot is dropped, giving "abcd…". Text no longer than
                // removeCount is left as it is.
                if (mailString.length() > removeCount) {
                    String text = mailString.substring(0, mailString.length() - removeCount);
                    if (text.endsWith(".")) {
                        text = text.substring(0, text.length() - 1);
                    }
                    //把最末尾的 "." 去掉，因为加了省略号，再加个"."不好看
                    mailView.setText(text + "…");
                }
                break;
            case R.id.tv_phone:// 电话号码
                // Same trimming as the mail row, applied to the phone view.
                if (phoneView.getText() == null || phoneView.getText().toString() == null) return;
                String phoneString = phoneView.getText().toString();
                if (phoneString.length() > removeCount) {
                    String text = phoneString.substring(0, phoneString.length() - removeCount);
                    if (text.endsWith(".")) {
                        text = text.substring(0, text.length() - 1);
                    }
                    //把最末尾的 "." 去掉，因为加了省略号，再加个"."不好看
                    phoneView.setText(text + "…");
                }
                break;
            case R.id.tv_wx:// 微信
                // Same trimming as the mail row, applied to the WeChat view.
                if (wechatView.getText() == null || wechatView.getText().toString() == null) return;
                String wechatString = wechatView.getText().toString();
                if (wechatString.length() > removeCount) {
                    String text = wechatString.substring(0, wechatString.length() - removeCount);
                    if (text.endsWith(".")) {
                        text = text.substring(0, text.length() - 1);
                    }
                    //把最末尾的 "." 去掉，因为加了省略号，再加个"."不好看
                    wechatView.setText(text + "…");
                }
                break;
        }
    }
}
