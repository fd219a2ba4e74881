/*
 * A bottom dialog for typing a live-room chat message. Sending passes optional login,
 * phone-binding and length checks, then normalizes the text and hands it to a SendListener.
 * Showing the dialog posts a delayed request for the soft keyboard, and hiding the keyboard
 * dismisses the dialog unless a send has launched the login screen. While waiting for login, an
 * EventBus login event sends the text again and the next resume closes the dialog. A horizontal
 * row of guide words, which must be set before the view is created, either becomes the whole
 * message and is sent, or is inserted at the cursor.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.account_manage.ui.TipBindActivity;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.EmptyTextWatcher;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播间输入框
 */
public class LiveChatInputDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Handler on the looper of the thread that builds the fragment. It delays the keyboard request
     * and is nulled in onDestroyView, which is why the dialog listeners test it for null.
     */
    private Handler handler = new Handler();
    public static final String EXTRA_HINT = "extra_hint";
    public static final String EXTRA_INPUT = "extra_input";
    /**
     * Argument flag: false clears the hint. instance does not put it, so fragments built there get
     * the default true.
     */
    public static final String EXTRA_HAS_INPUT = "extra_has_input";

    private EditText editText;
    private List<String> guideWords;
    private SendListener sendListener;
    private InputChangeListener inputChangeListener;
    private Unregistrar keyboardListener;
    /**
     * Send-time gates, all on by default. maxTextLength counts the characters of the raw text,
     * before normalization.
     */
    private boolean checkLogin = true;
    private boolean checkBindPhone = true;
    private boolean checkTextLength = true;
    private int maxTextLength = 100;

    private boolean hasResumed;// 是否已经重新展示过
    private boolean waitingForLogin;// 发送时跳转了登录，等待登录结果
    /**
     * Opens the soft keyboard for the input. It does nothing once the view is destroyed (editText
     * is null), or when the activity is finishing or has no input manager.
     */
    private Runnable showInputRunnable = new Runnable() {
        @Override
        public void run() {
            if (editText != null && getActivity() != null && !getActivity().isFinishing()) {
                InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager == null) {
                    return;
                }
                inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    };

    public void setInputChangeListener(InputChangeListener inputChangeListener){
        this.inputChangeListener = inputChangeListener;
    }

    /**
     * A logged-in user without a bound phone is sent to the bind screen instead of seeing the
     * dialog.
     */
    public void show(Activity activity, FragmentManager manager) {
        if (!checkAccountState(activity)) {
            return;
        }
        super.show(manager);
    }

    // 账号状态校验
    private boolean checkAccountState(Context context) {
        // Returns true for a logged-out user, because login is gated separately in sendInput. Only
        // a logged-in user without a bound phone is sent to TipBindActivity and gets false.
        UserManager userManager = UserManager.getInstance();
        if (!userManager.isLogin()) {
            return true;
        }
        if (!userManager.isPhoneBind()) {
            TipBindActivity.start(context, false);
            return false;
        }
        return true;
    }

    @Override
    protected void applyDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.ChatBottomDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The keyboard request is posted 100 ms after the dialog appears, not run at once. It is
        // skipped when the handler is already cleared or the activity is finishing.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (handler != null) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        handler.postDelayed(showInputRunnable, 100);
                    }
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (handler != null) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // Passing null removes every pending message on this handler, including
                        // the queued keyboard request.
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            }
        });

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // waitingForLogin is set only when sendInput launched the login screen, so a resume with
        // it set closes the dialog. A successful login sends the text through onEvent.
        if (waitingForLogin) {
            dismissAllowingStateLoss();
        }

        // The first resume only records itself. Later resumes, such as coming back from another
        // screen, put the focus back on the input.
        if (!hasResumed) {
            hasResumed = true;
        } else if (editText != null) {
            editText.setFocusable(true);
            editText.requestFocus();
        }
    }

    /**
     * The send listener is stored in a field, not in the arguments Bundle. Only the hint and the
     * prefilled text travel as arguments.
     */
    public static LiveChatInputDialogFragment instance(SendListener listener, String hint, String input) {
        LiveChatInputDialogFragment fragment = new LiveChatInputDialogFragment();
        fragment.setSendListener(listener);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_HINT, hint);
        bundle.putString(EXTRA_INPUT, input);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // After a send was deferred for login, a successful-login event runs the whole of
        // sendInput again, including the phone and length checks.
        if (event.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL && waitingForLogin && sendListener != null) {
            sendInput();
        }
    }

    private void setSendListener(SendListener listener) {
        sendListener = listener;
    }

    public void setNeedCheckLogin(boolean need) {
        this.checkLogin = need;
    }

    public void setNeedCheckBindPhone(boolean needCheck) {
        checkBindPhone = needCheck;
    }

    /**
     * Disabling the check lets text of any length through. maxLength is used only by the check and
     * its toast.
     */
    public void setNeedCheckTextLength(boolean needChecked, int maxLength) {
        this.checkTextLength = needChecked;
        this.maxTextLength = maxLength;
    }

    /**
     * Checks run in order: blank text, login, phone binding, length. The first failure returns
     * false without calling the listener. Example with maxTextLength 100: a 101-character message
     * shows the over-length toast, while "hi\n\n\nthere" passes and is sent as "hi\nthere".
     * sendListener is dereferenced without a check, so callers test it first.
     */
    private boolean sendInput() {
        String input = editText.getText().toString();
        int inputLength = input.length();

        // Whitespace-only text counts as empty because this check trims, but the text that is sent
        // is not trimmed.
        if (input.trim().length() <= 0) {
            ToastUtils.showMessage("内容为空");
            return false;
        }

        if (checkLogin && !UserManager.getInstance().isLogin()) {
            // The flag stops the keyboard listener from dismissing while the login screen covers
            // the dialog, and it arms onEvent and onResume.
            waitingForLogin = true;
            LoginLauncher.start(getActivity(), 7002);
            return false;
        }

        if (checkBindPhone && !checkAccountState(getContext())) {
            return false;
        }

        // Length is taken from the raw text before normalizeInput collapses runs. So "a   b"
        // counts 5 characters, though "a b" is sent.
        if (checkTextLength) {
            if (inputLength > maxTextLength) {
                ToastUtils.showMessage(ResourceUtils.getString(R.string.cmm_send_input_more, maxTextLength + ""));
                return false;
            }

            if (inputLength > 0) {
                input = normalizeInput(input);
                sendListener.onClickSend(input);
            }
        } else {
            input = normalizeInput(input);
            sendListener.onClickSend(input);
        }

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_chat_input, container, false);
        editText = view.findViewById(R.id.input);
        // With no horizontal scrolling and at most three lines, long text wraps and the field
        // grows up to three lines.
        editText.setHorizontallyScrolling(false);
        editText.setMaxLines(3);

        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        final LiveChatInputDialogFragment fragment = this;
        // Hiding the keyboard closes the dialog, except while a send waits for login. The returned
        // Unregistrar is released in onDestroyView.
        keyboardListener = KeyboardVisibilityEvent.registerEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (!isOpen && !fragment.waitingForLogin) {
                    dismissAllowingStateLoss();
                }
            }
        });

        // This registration is paired with the unregister in onDestroyView, so each created view
        // registers exactly once.
        EventBus.getDefault().register(this);

        ItemRecyclerView rv_guide_word_list = view.findViewById(R.id.rv_guide_word_list);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String input = bundle.getString(EXTRA_INPUT, "");
            boolean emptyInput = TextUtils.isEmpty(input);
            // A hint is applied only when it is non-empty, so an empty hint leaves the layout's
            // own hint. EXTRA_HAS_INPUT set to false blanks the hint instead.
            boolean hasInput = bundle.getBoolean(EXTRA_HAS_INPUT, true);
            if (hasInput) {
                String hint = bundle.getString(EXTRA_HINT, "");
                if (!TextUtils.isEmpty(hint)) {
                    editText.setHint(hint);
                }
            } else {
                editText.setHint("");
            }
            if (!emptyInput) {
                editText.setText(input);
            }
        }

        LiveGuideWordAdapter adapter = new LiveGuideWordAdapter(this);
        rv_guide_word_list.setAdapter(adapter);
        rv_guide_word_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Guide words are read only here, so setGuideWordList takes effect only if it is called
        // before the view is created.
        if (this.guideWords != null) {
            adapter.setData(this.guideWords);
        }

        editText.setFocusable(true);
        editText.requestFocus();
        // Every edit passes the full current text to the optional InputChangeListener.
        editText.addTextChangedListener(new EmptyTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                String input = editable.toString();

                if (inputChangeListener != null){
                    inputChangeListener.onInputChanged(input);
                }

            }
        });
        editText.setOnEditorActionListener(this::onEditorAction);

        return view;
    }

    /**
     * Only the IME send action is handled. A failed send returns true, so the dialog stays open
     * with the text in place. A successful send, or a missing listener, dismisses the dialog.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEND) {
            return false;
        }

        // Without a listener there is nowhere to send to, so the action just closes the dialog.
        if (sendListener == null) {
            dismissAllowingStateLoss();
            return false;
        }

        if (!sendInput()) {
            return true;
        }
        dismissAllowingStateLoss();
        return false;
    }

    @Override
    public void onClick(View v) {
        // Without a send listener, any click just closes the dialog, and the click is still
        // reported to the tracker.
        if (this.sendListener == null) {
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int id = v.getId();
        // The word comes from the tag set in LiveGuideWordHolder.bind. In an empty field it
        // becomes the whole message and is sent at once, and the dialog closes only if sendInput
        // succeeds. Otherwise it is inserted at the cursor: "ab|c" with the word "X" gives "abXc".
        if (id == R.id.tv_item) {
            String guideWord = (String)v.getTag(R.id.tv_item);
            if (TextUtils.isEmpty(editText.getText().toString())) {
                editText.setText(guideWord);
                if (this.sendInput()) {
                    this.dismissAllowingStateLoss();
                }
            } else {
                int selectionStart = this.editText.getSelectionStart();
                this.editText.getText().insert(selectionStart, guideWord);
            }

            SensorTracker.trackClick("click_live_comment_intro");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static final String NEWLINE_PATTERN = "\n+";
    /**
     * Collapses each run of newlines into one newline and each run of spaces into one space,
     * without trimming. So "a\n\n b   c" becomes "a\n b c". Tabs and other whitespace are left
     * unchanged.
     */
    private String normalizeInput(String input) {
        Matcher matcher = Pattern.compile(NEWLINE_PATTERN).matcher(input);
        if (matcher.find()) {
            input = matcher.replaceAll("\n");
        }

        Pattern pattern = Pattern.compile(SPACE_PATTERN);
        Matcher matcher2 = pattern.matcher(input);
        if (matcher2.find()) {
            input = matcher2.replaceAll(" ");
        }

        return input;
    }

    private static final String SPACE_PATTERN = " +";

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Pending keyboard requests are removed before the handler is nulled, so none outlives the
        // view. The dialog listeners check the handler for null after this.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        showInputRunnable = null;
        editText = null;
        sendListener = null;
        super.onDestroyView();
        // Releases the keyboard listener and the EventBus registration made in onCreateView.
        keyboardListener.unregister();
        EventBus.getDefault().unregister(this);
    }

    public interface SendListener {
        void onClickSend(String input);
    }

    public void setGuideWordList(List<String> wordList) {
        this.guideWords = wordList;
    }

    public interface InputChangeListener {
        void onInputChanged(String charStr);
    }

    /**
     * Each holder attaches the fragment's click listener to its text view. bind hides the view for
     * a null word and otherwise stores the word as a tag under R.id.tv_item, which onClick reads
     * back.
     */
    public static class LiveGuideWordHolder extends BaseViewHolder<String> {
        @BindView(R.id.tv_item)
        TextView tv_item;

        public LiveGuideWordHolder(ViewGroup parent, View.OnClickListener listener) {
            super(R.layout.item_live_chat_guide_word, parent, listener);
            tv_item.setOnClickListener(listener);
        }

        @Override
        public void bind(String guideWord, int position) {
            if (guideWord == null) {
                tv_item.setVisibility(View.GONE);
                return;
            }

            tv_item.setVisibility(View.VISIBLE);
            tv_item.setText(guideWord);
            tv_item.setTag(R.id.tv_item, guideWord);
        }
    }

    /**
     * setData copies the given words into the adapter's own list, so later changes to the caller's
     * list show only after another setData call. Until then the count is zero, and binding is
     * skipped for positions outside the list.
     */
    public static class LiveGuideWordAdapter extends RecyclerView.Adapter<LiveGuideWordHolder> {

        private List<String> guideWords;
        private View.OnClickListener clickListener;

        public LiveGuideWordAdapter(View.OnClickListener listener) {
            this.clickListener = listener;
        }

        @Override
        public LiveGuideWordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LiveGuideWordHolder(parent, clickListener);
        }

        @Override
        public void onBindViewHolder(LiveGuideWordHolder holder, int position) {
            if (StringUtils.notEmpty(guideWords) && position >= 0 && position < guideWords.size()) {
                holder.bind(guideWords.get(position), position);
            }
        }

        @Override
        public int getItemCount() {
            return guideWords == null ? 0 : guideWords.size();
        }

        public void setData(List<String> data) {
            if (guideWords == null) {
                guideWords = new ArrayList<>();
            }
            guideWords.clear();
            guideWords.addAll(data);
            notifyDataSetChanged();
        }
    }
}
