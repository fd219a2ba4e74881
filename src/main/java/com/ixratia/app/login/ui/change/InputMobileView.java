/*
 * A phone input row built as a vertical LinearLayout, made of a tappable zone code, a number field
 * and a clear button. Tapping the zone opens ZoneNumberDialog with the current code without its
 * "+", and mListener writes the chosen country code back formatted through lgn_phone_prefix. The
 * clear button follows the same text and focus rules as the email view. getZoneCode and
 * getPhoneNumber give callers the plain values, and hiding the zone makes getZoneCode return "".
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixratia.app.R;
import com.ixratia.app.entity.CountryCodeInfo;
import com.ixratia.app.login.ui.dialog.ZoneNumberDialog;
import com.ixratia.app.utils.EmptyTextWatcher;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * desc  : 手机号输入框
 */

public class InputMobileView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {

    private TextView zoneCodeView;
    private EditText phoneEditText;
    private ImageView clearButton;

    /**
     * A null selection leaves the current zone text unchanged.
     */
    private ZoneNumberDialog.OnZoneItemClickListener mListener = new ZoneNumberDialog.OnZoneItemClickListener() {
        @Override
        public void onItemClickListener(CountryCodeInfo info) {
            if (info != null) {
                zoneCodeView.setText(getResources().getString(R.string.lgn_phone_prefix, String.valueOf(info.countryCode)));
            }
        }
    };

    public InputMobileView(Context context) {
        super(context);
        initView(context);
    }

    public InputMobileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputMobileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The children are attached to this view before they are looked up. When the view comes
        // from XML, the inflater replaces these layout params with its own.
        ResourceUtils.inflate(context, R.layout.view_input_phone, this, true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);
        zoneCodeView = (TextView) this.findViewById(R.id.change_zone);
        phoneEditText = (EditText) this.findViewById(R.id.edit_phone);
        clearButton = (ImageView) this.findViewById(R.id.clear_phone);
        zoneCodeView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        phoneEditText.setOnFocusChangeListener(this);

        phoneEditText.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String inputText = editable.toString();
                clearButton.setVisibility(TextUtils.isEmpty(inputText) ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_zone:
                Context context = getContext();
                // The dialog opens only when the view's context is itself an AppCompatActivity.
                // Otherwise the tap is just tracked.
                if (context instanceof AppCompatActivity) {
                    String zone = zoneCodeView.getText().toString().trim();
                    // "+44" becomes "44", and an empty text passes null to the dialog.
                    zone = !TextUtils.isEmpty(zone) ? zone.replaceAll("\\+", "") : null;
                    ZoneNumberDialog dialog = ZoneNumberDialog.newInstance(mListener, zone);
                    dialog.show(((AppCompatActivity) context).getSupportFragmentManager());
                }
                break;
            case R.id.clear_phone:
                phoneEditText.setText(null);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setAccountInputHint(int accountHintRid) {
        phoneEditText.setHint(accountHintRid);
    }

    public String getZoneCode() {
        // The code strips every "+" but does not trim, so "+44" gives "44". A hidden zone gives ""
        // whatever its text.
        return zoneCodeView.getVisibility() == VISIBLE ? zoneCodeView.getText().toString().replace("+", "") : "";
    }

    public String getPhoneNumber() {
        // The number is trimmed, so an empty field gives "".
        return phoneEditText.getText().toString().trim();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // As in the email view, the cast happens before the id check, and losing focus sets GONE,
        // not INVISIBLE.
        boolean state = hasFocus && !TextUtils.isEmpty(((EditText) v).getText().toString());
        if (v.getId() == R.id.edit_phone) {
            clearButton.setVisibility(state ? VISIBLE : GONE);
        }
    }

    /**
     * Takes a View visibility constant. Any value other than VISIBLE makes getZoneCode return "".
     */
    public void setCountryCodeVisible(int visible) {
        zoneCodeView.setVisibility(visible);
    }
}
