/*
 * An email input row built as a vertical LinearLayout. initView inflates view_input_email into the
 * view itself, then wires a clear button, a focus listener and a text watcher. The watcher shows
 * the clear button only while the field has text, and losing focus hides it completely. getMail
 * returns the trimmed input.
 */
package com.ixratia.app.login.ui.change;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixratia.app.R;
import com.ixratia.app.utils.EmptyTextWatcher;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * desc  : 邮箱输入框
 */

public class InputEmailView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {

    private ImageView clearButton;
    private EditText mailEditText;

    public InputEmailView(Context context) {
        super(context);
        initView(context);
    }

    public InputEmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputEmailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The inflate attaches the layout's children to this view, so the findViewById calls below
        // can find them. When the view is inflated from XML, the inflater sets the XML layout
        // params after the constructor, replacing the ones set here.
        ResourceUtils.inflate(context, R.layout.view_input_email, this, true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        this.setOrientation(VERTICAL);
        mailEditText = (EditText) this.findViewById(R.id.tv_edit_mail);
        clearButton = (ImageView) this.findViewById(R.id.clear_phone);
        clearButton.setOnClickListener(this);
        mailEditText.setOnFocusChangeListener(this);
        // The watcher switches between INVISIBLE and VISIBLE whatever the focus is, so typing
        // after losing focus shows the button again.
        mailEditText.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String inputText = editable.toString();
                clearButton.setVisibility(TextUtils.isEmpty(inputText) ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The email layout uses the clear_phone id for its clear button, and this check depends on
        // that id.
        if (view.getId() == R.id.clear_phone) {
            mailEditText.setText(null);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setAccountInputHint(int accountHintRid) {
        // The hint is set from a string resource id, not from text.
        mailEditText.setHint(accountHintRid);
    }

    public String getMail() {
        return mailEditText.getText().toString().trim();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cast runs before the id check, so registering this listener on a view that is not an
        // EditText would throw ClassCastException.
        boolean state = hasFocus && !TextUtils.isEmpty(((EditText) v).getText().toString());
        if (v.getId() == R.id.tv_edit_mail) {
            clearButton.setVisibility(state ? VISIBLE : GONE);
        }
    }
}
