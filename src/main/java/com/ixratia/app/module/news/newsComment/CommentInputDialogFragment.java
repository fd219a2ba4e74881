/*
 * A comment input dialog that shows only when the user is logged out or has a bound phone, and
 * opens with the soft keyboard raised after a short delay. instance() puts the hint and any
 * prefilled text into the fragment arguments and keeps the callback in a field. onCreateView fills
 * the field and keeps the send button enabled only while there is text. A send click checks login,
 * phone binding and length, then passes the text to the callback through the clicked view's tag.
 * onDestroyView calls the callback once more, then clears the handler and fields.
 */
package com.ixratia.app.module.news.newsComment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.BaseDialogFragment;
import com.ixratia.app.login.ui.LoginActivity;
import com.ixratia.app.module.account_manage.ui.TipBindActivity;
import com.ixratia.app.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentInputDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Argument keys read back in onCreateView; a non-empty EXTRA_INPUT takes priority over
     * EXTRA_HINT.
     */
    public static final String EXTRA_HINT = "extra_hint";
    public static final String EXTRA_INPUT = "extra_input";
    private EditText inputView;
    private View.OnClickListener clickListener;
    /**
     * Bound to the looper of the thread that builds the fragment; onDestroyView sets it to null,
     * which is why onDismiss checks it first.
     */
    private Handler handler = new Handler();
    /**
     * Posted from onShow; it does nothing once onDestroyView has cleared inputView, and it asks
     * for the keyboard with SHOW_IMPLICIT.
     */
    private Runnable showInputRunnable = new Runnable() {
        @Override
        public void run() {
            if (inputView != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    };

    /**
     * When a logged-in user has no phone, checkPhoneBound has already opened TipBindActivity, so
     * the dialog is not shown at all.
     */
    public void show(Activity activity, FragmentManager manager) {
        boolean isPhoneBoundOrNot = checkPhoneBound(activity);
        if (!isPhoneBoundOrNot) {
            return;
        }
        super.show(manager);
    }

    /**
     * Returns false only for a logged-in user with an empty phone; a logged-out user passes, and
     * login is checked later when send is clicked.
     */
    private boolean checkPhoneBound(Context context) {
        UserManager mUserManager = UserManager.getInstance();
        if (mUserManager.isLogin() && TextUtils.isEmpty(mUserManager.getPhone())) {
            TipBindActivity.start(context, false);
            return false;
        }
        return true;
    }

    /**
     * The listener is stored in a field, not the Bundle, so a fragment the system recreates from
     * its arguments has a null clickListener, and every click then just dismisses.
     */
    public static CommentInputDialogFragment instance(View.OnClickListener listener, String hint, String input) {
        CommentInputDialogFragment fragment = new CommentInputDialogFragment();
        fragment.setClickListener(listener);
        Bundle args = new Bundle();
        args.putString(EXTRA_HINT, hint);
        args.putString(EXTRA_INPUT, input);
        fragment.setArguments(args);
        return fragment;
    }

    private void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (clickListener == null) {
            return;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.cmm_input_dialog_bg);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_comment_input, container, false);
        inputView = root.findViewById(R.id.input);
        final View sendView = root.findViewById(R.id.send);
        // Example: input "abc" sets the text, ignores the hint and enables send; input "" with
        // hint "Say something" shows the hint and disables send.
        Bundle args = getArguments();
        if (args != null) {
            String input = args.getString(EXTRA_INPUT, "");
            boolean isEmpty = TextUtils.isEmpty(input);
            if (isEmpty) {
                String hint = args.getString(EXTRA_HINT, "");
                if (!TextUtils.isEmpty(hint)) {
                    inputView.setHint(hint);
                }
            } else {
                inputView.setText(input);
            }
            // This initial state tests the untrimmed text, while the watcher below tests trimmed
            // text from the first edit on.
            sendView.setEnabled(!isEmpty);
        }
        inputView.setFocusable(true);
        inputView.requestFocus();
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only text count as empty, for example "   " becomes ""
                // and disables send.
                String input = s.toString().trim();
                sendView.setEnabled(!TextUtils.isEmpty(input));
            }
        });
        // Send and cancel both go to onClick, which tells them apart by view id.
        root.findViewById(R.id.send).setOnClickListener(this);
        root.findViewById(R.id.cancel).setOnClickListener(this);
        return root;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Runs on every show, 100 ms after the dialog appears rather than at once, so the
                // keyboard request happens once the window is on screen.
                handler.postDelayed(showInputRunnable, 100);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Drops a keyboard request still pending when the dialog closes within the 100 ms.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        });
        return dialog;
    }

    /**
     * Skips the first onResume, because onCreateView has already requested focus; later resumes,
     * such as after returning from the login or bind screens, request focus again.
     */
    private boolean hasResumed;

    @Override
    public void onResume() {
        super.onResume();
        if (!hasResumed) {
            hasResumed = true;
        } else {
            if (inputView != null) {
                inputView.setFocusable(true);
                inputView.requestFocus();
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With no callback there is nowhere to deliver text, so both buttons only close the
        // dialog.
        if (clickListener == null) {
            dismissAllowingStateLoss();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.send:
                // A logged-out user is sent to LoginActivity with request code 7002, and the
                // dialog stays open.
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.startForResult(getActivity(), 7002);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                boolean isBoundOrNot = checkPhoneBound(getContext());
                if (!isBoundOrNot) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The limit applies to the raw length: 1000 characters are sent, 1001 show a toast
                // and keep the dialog open.
                String input = inputView.getText().toString();
                int count = input.length();
                if (count > 1000) {
                    ToastUtils.showMessage(getString(R.string.cmm_send_input_more));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The text travels to the callback as the tag of the send view; zero-length text
                // returns without dismissing.
                if (count > 0) {
                    v.setTag(input);
                    clickListener.onClick(v);
                } else {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                break;
            // Cancel lands here and falls through to the dismiss below without calling the
            // callback.
            default:
                break;
        }
        // The state-loss variant lets the dialog close even after the host's state has been saved.
        dismissAllowingStateLoss();
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // The callback gets the EditText itself, whose id is R.id.input rather than R.id.send, so
        // it can tell teardown apart from a send and read any unsent text.
        if (clickListener != null) {
            clickListener.onClick(inputView);
        }
        // Pending callbacks are removed before handler is set to null, so a queued keyboard
        // request cannot run after the view is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        showInputRunnable = null;
        inputView = null;
        clickListener = null;
        super.onDestroyView();
    }
}
