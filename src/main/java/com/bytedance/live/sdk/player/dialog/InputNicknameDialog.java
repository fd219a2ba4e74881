/*
 * Asks the user for a nickname in a data-bound dialog whose keyboard is kept visible. The confirm
 * button checks the text field and hands a valid value to ConfirmCallback, then dismisses. The
 * close button dismisses without calling back.
 */
package com.bytedance.live.sdk.player.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.bytedance.live.sdk.R;
import com.bytedance.live.sdk.databinding.TvuInputNicknameDialogBinding;
import com.bytedance.live.sdk.player.CustomSettings;
import com.bytedance.live.sdk.player.model.CommentModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class InputNicknameDialog extends Dialog {

    private final ConfirmCallback mCallback;
    private final CommentModel mCommentModel;

    public InputNicknameDialog(Context context, CommentModel model, ConfirmCallback callback) {
        super(context);
        mCallback = callback;
        mCommentModel = model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE makes the soft keyboard show as soon as the dialog
        // window gets focus.
        window.getAttributes().softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;

        // The layout is inflated with no parent and then set as the content view, so the binding's
        // root is the dialog's whole content.
        TvuInputNicknameDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.tvu_input_nickname_dialog, null, false);
        setContentView(binding.getRoot());

        // The layout reads the comment model and the shared CustomSettings instance through these
        // binding variables.
        binding.setCommentModel(mCommentModel);
        binding.setCustomSettings(CustomSettings.Holder.mSettings);

        // An empty field and a field of spaces each show their own toast and leave the dialog
        // open. For example, "   " is not empty but trims to length 0, so it gets the second
        // toast. Any other text is passed on untrimmed, so " Ann " reaches onConfirm with its
        // spaces.
        binding.confirmBtn.setOnClickListener(v -> {
            EditText editText = findViewById(R.id.nickname_edit_view);
            Editable text = editText.getText();

            if (TextUtils.isEmpty(text)) {
                Toast.makeText(getContext(), "昵称不能为空！", Toast.LENGTH_SHORT).show();
            } else if (text.toString().trim().length() == 0) {
                Toast.makeText(getContext(), "昵称不能只有空格！", Toast.LENGTH_SHORT).show();
            } else {
                mCallback.onConfirm(text.toString());
                dismiss();
            }
            // The click is tracked after every branch, whether or not the input was accepted.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binding.closeBtn.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }

    /**
     * Receives the accepted nickname, exactly as typed, before the dialog dismisses itself.
     */
    public interface ConfirmCallback {
        void onConfirm(String name);
    }

}
