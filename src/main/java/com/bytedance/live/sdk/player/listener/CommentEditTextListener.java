/*
 * One object serves as both focus listener and editor-action listener for the comment input. Focus
 * gain is undone when ServiceApi reports no registration. A send action or an Enter key press
 * posts the trimmed text through ServiceApi, then drops focus and hides the keyboard.
 */
package com.bytedance.live.sdk.player.listener;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.live.sdk.player.ServiceApi;

/**
 * 评论输入框：获得焦点时先确认已登记昵称（未登记时弹出登记框并放弃焦点），在键盘上点“发送”时把非空内容发出并清空输入框。
 */
public class CommentEditTextListener implements View.OnFocusChangeListener, TextView.OnEditorActionListener {

    private final ServiceApi mServiceApi;

    public CommentEditTextListener(ServiceApi serviceApi) {
        this.mServiceApi = serviceApi;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus is kept only if ServiceApi is absent or checkHasRegistered returns true.
        if (hasFocus && mServiceApi != null && !mServiceApi.checkHasRegistered(v.getContext())) {
            v.clearFocus();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the key-down Enter event counts, so the matching key-up does not send a second
        // time.
        boolean send = actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
        if (!send) {
            return false;
        }
        String content = v.getText() == null ? "" : v.getText().toString().trim();
        // Blank or whitespace-only input is neither sent nor cleared, but focus and keyboard are
        // still dismissed below.
        if (content.length() > 0 && mServiceApi != null) {
            mServiceApi.sendComment(content, v.getContext());
            v.setText("");
        }
        if (v instanceof EditText) {
            v.clearFocus();
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        // Returning true consumes every send action, including blank ones.
        return true;
    }
}
