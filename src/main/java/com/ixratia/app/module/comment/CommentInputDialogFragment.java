/*
 * Shows a bottom dialog with a text box for writing or replying to a comment, and hands the result
 * to a caller-supplied click listener. A static factory puts the hint and starting text in the
 * arguments and keeps the listener and optional target Comment in fields; onCreateView reads them
 * back. On send, onClick runs the login, phone-binding and length checks, then puts the normalized
 * text and extra data on the clicked view's tags and calls the listener. A send blocked by login
 * is replayed through the login-success EventBus event, so the register in onCreateView and the
 * unregister in onDestroyView must stay paired.
 */
package com.ixratia.app.module.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.module.account_manage.ui.TipBindActivity;
import com.ixratia.app.utils.EmptyTextWatcher;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentInputDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String NEWLINE_REGEX = "\n+";
    private static final String SPACE_REGEX = " +";
    public static final String EXTRA_HINT = "extra_hint";
    public static final String EXTRA_INPUT = "extra_input";
    public static final String EXTRA_HAS_INPUT = "extra_has_input";
    public static final String EXTRA_WINDOW_STYLE_TYPE = "extra_window_style_type";//弹框的样式
    /**
     * Any value other than DIALOG_STYLE_SHORT, this one included, makes applyDialogStyle pick the
     * chat style.
     */
    public static final int DIALOG_STYLE_CHAT = 0;
    public static final int DIALOG_STYLE_SHORT = 1;//弹框最小高度的样式

    private EditText inputView;

    private View sendView;

    private View forwardView;

    private ImageView forwardCheck;

    /**
     * False until the first onResume, so only later resumes re-request focus on the input, such as
     * a return from another screen.
     */
    private boolean hasResumed;

    /**
     * Receives every send, every input tap and one final call at teardown; when null, any click
     * just closes the dialog.
     */
    private View.OnClickListener sendClickListener;

    public InputDialogListener listener;
    /**
     * Runs the delayed keyboard request. onDestroyView sets it to null, and the null checks in the
     * show and resume paths then skip posting.
     */
    private Handler handler = new Handler();
    /**
     * Send-time checks that callers can turn off through the setters. The length limit counts raw
     * characters, before whitespace is collapsed.
     */
    private boolean needCheckLogin = true;
    private boolean needCheckBindPhone = true;
    private boolean needCheckTextLength = true;
    private int maxTextLength = 1000;
    private int itemType;//详情页发送评论类型

    public CommentInputDialogFragment setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public CommentInputDialogFragment setInputDialogStateChangedListener(InputDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Set when a send is blocked by login. onEvent replays the send only while this is still true,
     * and onResume clears it, so the automatic send happens only if the event is delivered before
     * the dialog resumes.
     */
    private boolean pendingLoginResult = false;

    /**
     * A user who is not logged in still gets the dialog; login is demanded only when sending.
     */
    public void show(Activity activity, FragmentManager manager) {
        boolean isWellGo = checkLoginAndBindPhone(activity);
        if (!isWellGo) {
            return;
        }
        super.show(manager);
    }

    /**
     * Returns false only for a logged-in user without a bound phone, after opening the binding
     * screen; users who are not logged in pass because the login check lives in onClick.
     */
    private boolean checkLoginAndBindPhone(Context context) {
        UserManager userManager = UserManager.getInstance();
        if (!userManager.isLogin()) {
            return true;
        }
        if (!userManager.isPhoneBind()) {
            TipBindActivity.start(context,false);
            return false;
        }
        return true;
    }

    public static CommentInputDialogFragment instance(View.OnClickListener sendClickListener, String hint, String input) {
        return instance(sendClickListener, hint, input, null);
    }

    /**
     * Reuses the four-argument factory, so getArguments() is already non-null when the style is
     * added.
     */
    public static CommentInputDialogFragment instance(View.OnClickListener sendClickListener, String hint, String input, int style) {
        CommentInputDialogFragment fullInputDialogFragment = instance(sendClickListener, hint, input, null);
        Bundle bundle = fullInputDialogFragment.getArguments();
        bundle.putInt(EXTRA_WINDOW_STYLE_TYPE, style);
        return fullInputDialogFragment;
    }

    /**
     * EXTRA_HAS_INPUT set to false makes onCreateView clear the hint instead of using the guide
     * text.
     */
    public static CommentInputDialogFragment instanceNoHint(View.OnClickListener sendClickListener, String input) {
        CommentInputDialogFragment fullInputDialogFragment = instance(sendClickListener, null, input, null);
        Bundle bundle = fullInputDialogFragment.getArguments();
        bundle.putBoolean(EXTRA_HAS_INPUT, false);
        return fullInputDialogFragment;
    }

    /**
     * Only the hint and the starting text go into the arguments bundle; the listener and the
     * Comment live only in fields.
     */
    public static CommentInputDialogFragment instance(View.OnClickListener sendClickListener, String hint, String input, Comment comment) {
        CommentInputDialogFragment fullInputDialogFragment = new CommentInputDialogFragment();
        fullInputDialogFragment.setCallbackAndComment(sendClickListener, comment);
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_HINT, hint);
        arguments.putString(EXTRA_INPUT, input);
        fullInputDialogFragment.setArguments(arguments);
        return fullInputDialogFragment;
    }

    private Comment comment;

    private void setCallbackAndComment(View.OnClickListener sendClickListener, Comment comment) {
        this.sendClickListener = sendClickListener;
        this.comment = comment;
    }

    public void setNeedCheckLogin(boolean needCheckLogin) {
        this.needCheckLogin = needCheckLogin;
    }

    public void setNeedCheckBindPhone(boolean needCheckBindPhone) {
        this.needCheckBindPhone = needCheckBindPhone;
    }

    /**
     * maxTextLength is applied only while needCheckTextLength is true.
     */
    public void setNeedCheckTextLength(boolean needCheckTextLength, int maxTextLength) {
        this.needCheckTextLength = needCheckTextLength;
        this.maxTextLength = maxTextLength;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_comment_input, container, false);
        inputView = (EditText) rootView.findViewById(R.id.input);
        sendView = rootView.findViewById(R.id.send);
        forwardView = rootView.findViewById(R.id.cl_forward);
        forwardCheck = (ImageView) rootView.findViewById(R.id.iv_check);
        if (itemType == 30) { //此类型不显示转发
            forwardView.setVisibility(View.GONE);
        }
        forwardView.setOnClickListener(this);
        // The guide text stored in shared preferences, falling back to a bundled string, stays the
        // hint unless the arguments supply a non-empty one.
        String commentGuide = SharedPrefs.get().get("COMMENT_GUIDE", ResourceUtils.getString(R.string.default_comment_guide));
        inputView.setHint(commentGuide);
        inputView.setOnClickListener(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing or null input reads as "". Whitespace-only input counts as empty, so "  "
            // starts a blank box with send disabled.
            String input = arguments.getString(EXTRA_INPUT, "");
            boolean isEmptyContent = TextUtils.isEmpty(input.trim());
            if (arguments.getBoolean(EXTRA_HAS_INPUT, true)) {
                String hint = arguments.getString(EXTRA_HINT, commentGuide);
                if (!TextUtils.isEmpty(hint)) {
                    inputView.setHint(hint);
                }
            } else {
                inputView.setHint("");
            }
            if (isEmptyContent) {
                inputView.setText("");
            } else {
                inputView.setText(input);
            }
            sendView.setEnabled(!isEmptyContent);
        }
        // Registered here so that onEvent can replay a send after login.
        EventBus.getDefault().register(this);
        inputView.setFocusable(true);
        inputView.requestFocus();
        // Keeps send enabled only while the trimmed text is non-empty.
        inputView.addTextChangedListener(new EmptyTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                sendView.setEnabled(!TextUtils.isEmpty(content));
            }
        });
        rootView.findViewById(R.id.send).setOnClickListener(this);
        return rootView;
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Once the window shows, the keyboard is requested after 100 ms and the listener is told.
        // This happens only while the handler exists and the activity is not finishing.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override public void onShow(DialogInterface dialog) {
                if (handler != null && getActivity() != null && !getActivity().isFinishing()) {
                    handler.postDelayed(showInputRunnable, 100);
                    if (listener != null) {
                        listener.onInputDialogShow();
                    }
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
                if (handler != null && getActivity() != null && !getActivity().isFinishing()) {
                    // Drops any keyboard request still pending when the dialog closes.
                    handler.removeCallbacksAndMessages(null);
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
                // isComment is true when the dialog was built with a target Comment.
                if (listener != null) {
                    listener.onInputDialogCancel(comment != null,
                            inputView.getText() != null ? inputView.getText().toString() : "");
                }
            }
        });
        return dialog;
    }

    /**
     * Asks for the soft keyboard on the input, and does nothing once the view is gone or the
     * activity is finishing.
     */
    private Runnable showInputRunnable = new Runnable() {
        @Override public void run() {
            if (inputView != null && getActivity() != null && !getActivity().isFinishing()) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    return;
                }
            }
        }
    };

    @Override public void onResume() {
        super.onResume();
        if (!hasResumed) {
            hasResumed = true;
        } else {
            if (inputView != null) {
                inputView.setFocusable(true);
                inputView.requestFocus();
            }
        }

        // Coming back from the login screen, the flag is cleared and the keyboard is brought back.
        if (pendingLoginResult) {
            pendingLoginResult = false;
            if (handler != null && getActivity() != null && !getActivity().isFinishing()) {
                handler.postDelayed(showInputRunnable, 100);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener there is nothing to deliver to, so every click just closes the dialog.
        if (sendClickListener == null) {
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Reset on each click so that an earlier login attempt cannot trigger a later replay.
        pendingLoginResult = false;
        switch (v.getId()) {
            case R.id.send:
                //勾选了转发时埋点
                if (forwardCheck.isSelected()) {
                    SensorTracker.trackClick(MediaEventBuilder.ofBean()
                            .setMedia_event_value("click_dynamic_forward_comment"));
                }
                // The send stays blocked until login. The login screen is started with request
                // code 7002, and the flag lets onEvent click send again after success.
                if (needCheckLogin && !UserManager.getInstance().isLogin()) {
                    pendingLoginResult = true;
                    LoginLauncher.start(getActivity(), 7002);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A logged-in user without a bound phone is sent to the binding screen, and the
                // dialog stays open.
                if (needCheckBindPhone && !checkLoginAndBindPhone(getContext())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String content = inputView.getText().toString();
                // Length is taken from the raw text, so "a\n\n\nb" counts 5 even though it is sent
                // as "a\nb". With the default limit, 1001 characters shows a toast and the dialog
                // stays open.
                int progressTextLength = content.length();
                if (needCheckTextLength) {
                    if (progressTextLength > maxTextLength) {
                        ToastUtils.showMessage(ResourceUtils.getString(R.string.cmm_send_input_more, "" + maxTextLength));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else if (progressTextLength <= 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else {
                        // The untagged tag carries the text. The listener reads the Comment and
                        // the forward flag from the keyed tags set below.
                        v.setTag(normalizeWhitespace(content));
                    }
                } else {
                    v.setTag(normalizeWhitespace(content));
                }
                v.setTag(R.id.comment_send_data, comment);
                v.setTag(R.id.cl_forward, forwardCheck.isSelected());//是否转发
                sendClickListener.onClick(v);
                break;
            // Tapping the text box passes the Comment to the listener under its own tag and leaves
            // the dialog open.
            case R.id.input:
                String inputString = inputView.getText().toString();
                v.setTag(R.id.comment_input_data, comment);
                sendClickListener.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            // Toggles the forward checkbox; send reports its selected state.
            case R.id.cl_forward:
                forwardCheck.setSelected(!forwardCheck.isSelected());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            default:
                break;
        }
        // Reached only after a completed send or a click on an unknown view id.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Collapses each run of newlines into one newline and each run of spaces into one space, so
     * "hi   there\n\n\nok" becomes "hi there\nok". Tabs and leading or trailing whitespace are
     * kept.
     */
    private String normalizeWhitespace(String content) {
        Pattern regex = Pattern.compile(NEWLINE_REGEX);
        Matcher matcher = regex.matcher(content);
        if (matcher.find()) {
            content = matcher.replaceAll("\n");
        }
        regex = Pattern.compile(SPACE_REGEX);
        matcher = regex.matcher(content);
        if (matcher.find()) {
            content = matcher.replaceAll(" ");
        }
        return content;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    @Override public void onDestroyView() {
        // Whether the dialog was sent or cancelled, the listener gets one last call with the
        // EditText itself, whose id is R.id.input, before the reference is dropped.
        if (sendClickListener != null) {
            sendClickListener.onClick(inputView);
        }
        handler.removeCallbacksAndMessages(null);
        // With the handler set to null, the delayed-keyboard and resume paths skip posting if they
        // run after teardown.
        handler = null;
        showInputRunnable = null;
        inputView = null;
        sendClickListener = null;
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void applyDialogStyle() {
        // Only DIALOG_STYLE_SHORT picks the short style. Any other stored value, and a missing
        // value read as -1, uses the chat style.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            int windowStyleType = mBundle.getInt(EXTRA_WINDOW_STYLE_TYPE, -1);
            if (windowStyleType != -1) {
                switch (windowStyleType) {
                    case DIALOG_STYLE_SHORT:
                        setStyle(STYLE_NO_TITLE, R.style.ShortContentChatBottomDialog);
                        break;
                    default:
                        setStyle(STYLE_NO_TITLE, R.style.ChatBottomDialog);
                        break;
                }
                return;
            }
        }
        setStyle(STYLE_NO_TITLE, R.style.ChatBottomDialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Skipped once onDestroyView has nulled inputView, so the listener gets the text only
        // while the view is alive.
        if (listener != null && inputView != null) {
            listener.onInputDialogDismiss(inputView.getText().toString());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null && inputView != null) {
            listener.onInputDialogCancel(comment != null,
                    inputView.getText() != null ? inputView.getText().toString() : "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent msgEvent) {
        switch (msgEvent.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL: // 登录后继续发送
                if (pendingLoginResult) {
                    sendView.performClick();
                }
                break;
        }
    }

    /**
     * Each method defaults to a no-op, so callers implement only the callbacks they need.
     */
    public interface InputDialogListener {

        default void onInputDialogShow() {

        }

        default void onInputDialogDismiss(String s) {

        }

        default void onInputDialogCancel(boolean isComment, String sourceInput) {

        }
    }
}
