/*
 * Custom LinearLayout that inflates a login form and reports clicks to a ClickListener. The form
 * has an account field, optional password and verification-code fields, a zone-code selector, a
 * privacy agreement view and a submit button. In the constructor, attribute values feed chainable
 * setters that show or hide each group and store an enabled flag as a Boolean tag on each
 * EditText. updateSubmitState reads those tags to enable or disable the submit button, and the
 * text watchers and the privacy view call it on every change. Code requests go out through
 * codeClick; the host then calls startCodeCountDown, which runs a 30-second timer on the SMS or yy
 * button and stores the token later passed to actionClick. release detaches the watchers, timers
 * and listener.
 */
package com.ixratia.app.login.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.CountryCodeInfo;
import com.ixratia.app.login.ui.dialog.ZoneNumberDialog;
import com.ixratia.app.ui.widget.UserPrivacyProtocolView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ValidateUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoginInputView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {
	
	/**
	 * Source-only marker placed on the parameter of setAccountInputType; it is not kept in the
	 * class file, so it checks nothing at run time.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@interface SourceRetention {

	}
	
	/**
	 * Account types for setAccountInputType. On submit, only TYPE_PHONE gets a phone check and
	 * TYPE_ACCOUNT_ID gets no format check; any other value is checked as an email.
	 */
	public static final int TYPE_PHONE = 1001;
	public static final int TYPE_EMAIL = 1002;
	public static final int TYPE_ACCOUNT_ID = 1111;
	
	/**
	 * 30000 ms ticking every 1000 ms gives about thirty per-second label updates before the button
	 * is enabled again.
	 */
	private static final int COUNTDOWN_TOTAL_MILLIS = 30000;
	private static final int COUNTDOWN_INTERVAL_MILLIS = 1000;
	/**
	 * Both flags are set together by setAccountInputType, so at most one is true; both false means
	 * email validation on submit.
	 */
	private boolean phoneAccountMode;
	private boolean accountIdMode;
	/**
	 * 记录验证码请求次数，当验证码请求次数大于1时，才显示收不到
	 */
	private int yyRequestCount = 0;
	View clearPhoneView;
	TextView zoneText;
	private EditText phoneInput;
	private EditText passwordInput;
	View clearPasswordView;
	View showPasswordView;
	private EditText codeInput;
	View clearCodeView;
	private TextView getCodeButton;
	private TextView yyButton;
	private TextView actionButton;
	/**
	 * Created by the start methods and set back to null by resetCodeCountDown and release, so null
	 * means no countdown is held.
	 */
	private CodeCountDownTimer smsCountDownTimer;
	private CodeCountDownTimer yyCountDownTimer;
	private SimpleTextWatcher phoneWatcher;
	private SimpleTextWatcher passwordWatcher;
	private SimpleTextWatcher codeWatcher;
	/**
	 * While null, onClick does nothing but the tracking call.
	 */
	private ClickListener clickListener;
	/**
	 * 验证码输入框下面的 “收不到”
	 */
	private View yyLayout;
	private TextView forgetPasswordText;
	/**
	 * 输入“收不到”和输入法验证码下面的 提示View
	 */
	private View tipsLayout;
	
	/**
	 * 用户协议
	 */
	private UserPrivacyProtocolView privacyView;
	
	/**
	 * 输入法“收不到”相关的 提示文案
	 */
	private TextView tipsText;
	
	/**
	 * Token from the latest startCodeCountDown; it is null until then and is handed unchanged to
	 * actionClick.
	 */
	private String verifyToken;
	
	// 用户协议选中回调
	private PrivacySelectListener privacySelectListener;
	
	public void setUserPrivacySelectListener(PrivacySelectListener privacySelectListener) {
		this.privacySelectListener = privacySelectListener;
	}
	
	public LoginInputView(Context context) {
		this(context, null);
	}
	
	public LoginInputView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public LoginInputView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Inflation must come first, because every findViewById below searches the inflated
		// children.
		LayoutInflater.from(getContext()).inflate(R.layout.view_login_input, this);
		clearPhoneView = findViewById(R.id.login_input_clear_phone);
		zoneText = findViewById(R.id.login_input_zone);
		phoneInput = findViewById(R.id.login_input_phone);

		passwordInput = findViewById(R.id.login_input_password);
		clearPasswordView = findViewById(R.id.login_input_clear_password);
		showPasswordView = findViewById(R.id.login_input_show_password);
		codeInput = findViewById(R.id.login_input_code);
		clearCodeView = findViewById(R.id.login_input_clear_code);
		getCodeButton = findViewById(R.id.login_input_getCode);
		yyButton = findViewById(R.id.login_input_yy);
		actionButton = findViewById(R.id.login_input_action);
		yyLayout = findViewById(R.id.ll_input_yy);
		forgetPasswordText = findViewById(R.id.login_forget_password);
		tipsLayout = findViewById(R.id.rl_tips);
		privacyView = findViewById(R.id.v_user_privacy);
		tipsText = findViewById(R.id.login_input_tips);
		// Every clickable child goes to onClick, which dispatches on the view id.
		yyButton.setOnClickListener(this);
		clearPasswordView.setOnClickListener(this);
		showPasswordView.setOnClickListener(this);
		clearPhoneView.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		clearCodeView.setOnClickListener(this);
		
		zoneText.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
		privacyView.setStatusListener(this::onPrivacyChanged);
		// Attributes are read by index with the defaults shown. Order matters: setAccountInputType
		// can hide the zone and yy button, and setVerificationCodeEnable later sets the yy
		// button's visibility again, so its value wins. All the enable setters must run here,
		// because onClick and updateSubmitState unbox the Boolean tags they store.
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LoginInputView, defStyleAttr, 0);
		setZoneEnable(ta.getBoolean(8, true));
		setAccountInputEnable(ta.getBoolean(0, true));
		setAccountInputType(ta.getInteger(2, TYPE_PHONE));
		setAccountInputHint(ta.getResourceId(1, R.string.lgn_phone_hint));
		setPasswordInputEnable(ta.getBoolean(6, false));
		setPasswordInputHint(ta.getResourceId(7, R.string.lgn_kr_pin_hint));
		setVerificationCodeEnable(ta.getBoolean(5, true));
		setActionButtonText(ta.getResourceId(4, R.string.lgn_action_phone));
		setActionButtonHorizontalOffset(ta.getDimensionPixelSize(3, 0));
		// TypedArray instances are pooled, so this one is handed back once all values are read.
		ta.recycle();
	}
	
	/**
	 * 更改协议状态，提交按钮的点击状态
	 *
	 * @param isAgree true 同意隐私政策
	 */
	private void onPrivacyChanged(boolean isAgree) {
		// The submit button also depends on the privacy view being selected, so it is re-evaluated
		// on each change.
		updateSubmitState();
	}
	
	@Override
	public void onClick(View v) {
		// With no listener set, or after release, a click only gets tracked.
		if (clickListener == null) {
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		
		switch (v.getId()) {
			case R.id.login_input_zone:
				if (getContext() instanceof AppCompatActivity) {
					// The picker opens only in an AppCompatActivity, which supplies the fragment
					// manager. The label minus every "+" becomes the preselected zone ("+44" gives
					// "44"), or null when the label is empty.
					String defaultZone = null;
					String zoneText = this.zoneText.getText().toString().trim();
					if (!TextUtils.isEmpty(zoneText)) {
						zoneText = zoneText.replaceAll("\\+", "");
						defaultZone = zoneText;
					}
					ZoneNumberDialog.newInstance(zoneSelectListener, defaultZone)
							.show(((AppCompatActivity) getContext()).getSupportFragmentManager());
				}
				break;
			case R.id.login_input_clear_phone:
				phoneInput.setText(null);
				break;
			case R.id.login_input_clear_code:
				codeInput.setText(null);
				break;
			case R.id.login_input_clear_password:
				passwordInput.setText(null);
				break;
			case R.id.login_input_show_password:
				// The activated state doubles as the visible flag, and the input type switches
				// between visible and masked password.
				boolean activated = !v.isActivated();
				showPasswordView.setActivated(activated);
				passwordInput.setInputType(activated ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
						: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				// Changing the input type can move the cursor, so it is put back at the end of the
				// text.
				Selection.setSelection(passwordInput.getText(), passwordInput.length());
				break;
			case R.id.login_input_getCode:
				// In phone mode the zone and number are checked first; a failure shows a toast and
				// returns before any request.
				if (phoneAccountMode) {
					if (!ValidateUtil.isLegalPhone(getZoneCode(), getPhoneNumber())) {
						ToastUtils.showMessage(R.string.please_input_right_number);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				}
				// The tag holds the flag from setAccountInputEnable. An enabled but empty account
				// field gets a toast built from its hint, and no request is sent.
				if ((Boolean) phoneInput.getTag()) {
					if (TextUtils.isEmpty(getPhoneNumber())) {
						ToastUtils.showMessage(String.format("请%s", phoneInput.getHint()));
						break;
					}
				}
				// Counted only in phone mode, and the yy layout appears from the second request.
				// The first click gives 1 and INVISIBLE, the second gives 2 and VISIBLE; INVISIBLE
				// keeps its space in the layout.
				if (phoneAccountMode) {
					// 当前为手机登录时，才记录次数
					yyRequestCount += 1;
				}
				// 语音验证码按钮显示出来，
				yyLayout.setVisibility(phoneAccountMode && yyRequestCount > 1 ? VISIBLE : INVISIBLE);
				// v is the get-code button here, so the third argument is false.
				clickListener.codeClick(getZoneCode(), getPhoneNumber(), v.getId() == R.id.login_input_yy);
				break;
			// Same checks as get-code, but nothing is counted and the flag passed to codeClick is
			// true.
			case R.id.login_input_yy:
				if (phoneAccountMode) {
					if (!ValidateUtil.isLegalPhone(getZoneCode(), getPhoneNumber())) {
						ToastUtils.showMessage(R.string.please_input_right_number);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				}
				if ((Boolean) phoneInput.getTag()) {
					if (TextUtils.isEmpty(getPhoneNumber())) {
						ToastUtils.showMessage(String.format("请%s", phoneInput.getHint()));
						break;
					}
				}
				clickListener.codeClick(getZoneCode(), getPhoneNumber(), v.getId() == R.id.login_input_yy);
				break;
			case R.id.login_input_action:
				// 手机登录时验证手机号，账号ID登录时不验证格式，否则验证邮箱
				if (phoneAccountMode) {
					if (!ValidateUtil.isLegalPhone(getZoneCode(), getPhoneNumber())) {
						ToastUtils.showMessage(R.string.please_input_right_number);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				} else if (!accountIdMode) {
					if (!ValidateUtil.isLegalEmail(getPhoneNumber())) {
						ToastUtils.showMessage(R.string.please_input_right_email);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				}
				
				// Trimmed passwords longer than 16 characters are rejected, and the toast depends
				// on whether the hint contains 设置. The minimum of 6 is enforced elsewhere, by
				// updateSubmitState keeping the button disabled.
				if (getPassword().length() > 16) {
					if (passwordInput.getHint().toString().contains("设置")) {
						ToastUtils.showMessage(R.string.please_set_right_password);
					} else {
						ToastUtils.showMessage(R.string.please_input_right_password);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// verifyToken is still null if no countdown has been started.
				clickListener.actionClick(getZoneCode(), getPhoneNumber(), getCode(), getPassword(), verifyToken);
				SensorTracker.trackClick("click_sign_in");
				break;
			case R.id.login_forget_password:
				if (clickListener != null) {
					clickListener.tipsClick();
				}
				break;
			default:
				break;
		}
		// Reached by every path that breaks; paths that return early make this tracking call
		// themselves.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * Writes the chosen code into the zone label through the lgn_phone_prefix format; a null
	 * selection leaves the label unchanged.
	 */
	private ZoneNumberDialog.OnZoneItemClickListener zoneSelectListener = new ZoneNumberDialog.OnZoneItemClickListener() {
		@Override
		public void onItemClickListener(CountryCodeInfo countryCodeInfo) {
			if (countryCodeInfo != null) {
				LoginInputView.this.zoneText.setText(getResources().getString(R.string.lgn_phone_prefix,
						String.valueOf(countryCodeInfo.countryCode)));
			}
		}
	};
	
	/**
	 * Phone numbers, emails and account IDs all come from phoneInput, trimmed.
	 */
	public String getPhoneNumber() {
		return phoneInput.getText().toString().trim();
	}
	
	public String getZoneCode() {
		// Returns "" while the zone label is hidden, as in email and account-ID modes, so those
		// modes send an empty country code. Otherwise it returns the label with every "+" removed.
		return zoneText.getVisibility() == VISIBLE ? zoneText.getText().toString().replace("+", "") : "";
	}
	
	public String getPassword() {
		return passwordInput.getText().toString().trim();
	}
	
	public String getCode() {
		return codeInput.getText().toString().trim();
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Shows the clear button only for a focused, non-empty field. The text watchers show it
		// whenever text exists, whatever the focus, so the latest event decides. The cast holds
		// because this listener is registered only on the three EditTexts.
		boolean showClearButton = hasFocus && !TextUtils.isEmpty(((EditText) v).getText().toString());
		switch (v.getId()) {
			case R.id.login_input_phone:
				clearPhoneView.setVisibility(showClearButton ? VISIBLE : GONE);
				break;
			case R.id.login_input_password:
				clearPasswordView.setVisibility(showClearButton ? VISIBLE : GONE);
				break;
			case R.id.login_input_code:
				clearCodeView.setVisibility(showClearButton ? VISIBLE : GONE);
				break;
			default:
				break;
		}
	}
	
	/**
	 * content_type 1 and 3 start the SMS timer and 2 the yy timer. Any other value starts no timer
	 * but still stores the token and shows the keyboard.
	 */
	public void startCodeCountDown(int content_type, String verifyToken) {
		this.verifyToken = verifyToken;
		switch (content_type) {
			case 1:
			case 3:
				startSmsCountDown();
				break;
			case 2:// 语音验证码
				startYyCountDown();
				break;
		}
		// The start methods already requested focus; showing the keyboard is posted 100 ms later.
		ResourceUtils.postDelayed(this::focusCodeInput, 100);
		onCountDownStarted();
	}
	
	private void onCountDownStarted() {
	}
	
	private void focusCodeInput() {
		ResourceUtils.showKeyboard(codeInput);
	}
	
	/**
	 * Type 1 resets the SMS timer, 2 the yy timer, anything else both. cancel stops the ticks, the
	 * direct onFinish restores the button label and enabled state, and null makes the next start
	 * build a new timer.
	 */
	public void resetCodeCountDown(int type) {
		if (type == 1) {
			if (smsCountDownTimer != null) {
				smsCountDownTimer.cancel();
				smsCountDownTimer.onFinish();
				smsCountDownTimer = null;
			}
		} else if (type == 2) {
			if (yyCountDownTimer != null) {
				yyCountDownTimer.cancel();
				yyCountDownTimer.onFinish();
				yyCountDownTimer = null;
			}
		} else {
			if (smsCountDownTimer != null) {
				smsCountDownTimer.cancel();
				smsCountDownTimer.onFinish();
				smsCountDownTimer = null;
			}
			if (yyCountDownTimer != null) {
				yyCountDownTimer.cancel();
				yyCountDownTimer.onFinish();
				yyCountDownTimer = null;
			}
		}
	}
	
	private void startYyCountDown() {
		// A held timer first has its button restored through onFinish, then the same instance is
		// started again. CountDownTimer.start begins again from the full 30 seconds.
		if (yyCountDownTimer != null) {
			yyCountDownTimer.onFinish();
		}
		if (yyCountDownTimer == null) {
			yyCountDownTimer = new CodeCountDownTimer(COUNTDOWN_TOTAL_MILLIS, COUNTDOWN_INTERVAL_MILLIS, false);
		}
		// The button stays disabled until onFinish, so no repeat request can be made during the
		// countdown.
		yyButton.setEnabled(false);
		codeInput.requestFocus();
		yyCountDownTimer.start();
	}
	
	private void startSmsCountDown() {
		if (smsCountDownTimer != null) {
			smsCountDownTimer.onFinish();
		}
		if (smsCountDownTimer == null) {
			smsCountDownTimer = new CodeCountDownTimer(COUNTDOWN_TOTAL_MILLIS, COUNTDOWN_INTERVAL_MILLIS, true);
		}
		// Same sequence as the yy countdown, applied to the get-code button.
		getCodeButton.setEnabled(false);
		codeInput.requestFocus();
		smsCountDownTimer.start();
	}
	
	private class CodeCountDownTimer extends CountDownTimer {
		
		/**
		 * true drives the get-code button; false drives the yy button and the tips text.
		 */
		private boolean smsMode;
		
		CodeCountDownTimer(long millisInFuture, long countDownInterval, boolean smsMode) {
			super(millisInFuture, countDownInterval);
			this.smsMode = smsMode;
		}
		
		@Override
		public void onFinish() {
			if (smsMode) {
				getCodeButton.setText(getResources().getString(R.string.lgn_phone_verify_code_default));
				getCodeButton.setEnabled(true);
			} else {
				tipsText.setVisibility(VISIBLE);
				yyButton.setText(getResources().getString(R.string.lgn_phone_tips_action_input_view));
				yyButton.setEnabled(true);
			}
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			// Seconds are rounded down by integer division: 29400 ms shows 29.
			String seconds = String.valueOf(millisUntilFinished / 1000);
			if (smsMode) {
				getCodeButton.setText(getResources().getString(R.string.lgn_phone_verify_code_time, seconds));
			} else {
				// The tips text is hidden while ticking and shown again in onFinish.
				tipsText.setVisibility(INVISIBLE);
				yyButton.setText(getResources().getString(R.string.lgn_phone_tips, seconds));
			}
		}
	}
	
	final void updateSubmitState() {
		boolean accountValid =
				!((Boolean) phoneInput.getTag() && getPhoneNumber().length() < 6);// 注意phone和email都在phoneInput中
		if (!phoneAccountMode) {
			accountValid = !((Boolean) phoneInput.getTag() && TextUtils.isEmpty(getPhoneNumber()));
		}
		
		boolean passwordInputValid =
				!((Boolean) passwordInput.getTag() && getPassword().length() < 6);
		boolean codeInputValid =
				!((Boolean) codeInput.getTag() && TextUtils.isEmpty(getCode()));
		if (accountValid && passwordInputValid && codeInputValid && privacyView.isSelected()) {
			actionButton.setEnabled(true);
		} else {
			actionButton.setEnabled(false);
		}
		// Fires on every evaluation, including plain text edits, with the current selection, not
		// only when the selection changes.
		if (privacySelectListener != null && privacyView != null) {
			privacySelectListener.onUserPrivacySelectedStatusChanged(privacyView.isSelected());
		}
	}
	
	/**
	 * Gives empty before/onTextChanged bodies and leaves afterTextChanged abstract for the
	 * anonymous watchers below.
	 */
	abstract class SimpleTextWatcher implements TextWatcher {
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		}
	}
	
	/**
	 * After this call, clicks are only tracked, both timers are stopped with their buttons
	 * restored, and the watchers are detached. Because the watcher fields are nulled, enabling a
	 * field again would attach a new watcher.
	 */
	public void release() {
		phoneInput.removeTextChangedListener(phoneWatcher);
		passwordInput.removeTextChangedListener(passwordWatcher);
		codeInput.removeTextChangedListener(codeWatcher);
		phoneWatcher = null;
		passwordWatcher = null;
		codeWatcher = null;
		clickListener = null;
		if (smsCountDownTimer != null) {
			smsCountDownTimer.cancel();
			smsCountDownTimer.onFinish();
			smsCountDownTimer = null;
		}
		if (yyCountDownTimer != null) {
			yyCountDownTimer.cancel();
			yyCountDownTimer.onFinish();
			yyCountDownTimer = null;
		}
		if (privacyView != null) {
			privacyView.release();
		}
	}
	
	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	public LoginInputView setZoneEnable(boolean enable) {
		// The yy button follows the zone too; a hidden zone also makes getZoneCode return "".
		zoneText.setVisibility(enable ? VISIBLE : GONE);
		findViewById(R.id.login_input_zone_line).setVisibility(enable ? VISIBLE : GONE);
		yyButton.setVisibility(enable ? VISIBLE : GONE);
		return this;
	}
	
	public LoginInputView setAccountInputEnable(boolean enable) {
		// This Boolean tag is read by onClick and updateSubmitState.
		phoneInput.setTag(enable);
		findViewById(R.id.login_input_accountGroup).setVisibility(enable ? VISIBLE : GONE);
		findViewById(R.id.login_input_phone_line).setVisibility(enable ? VISIBLE : GONE);
		if (enable) {
			phoneInput.setOnFocusChangeListener(this);
			// The null check keeps repeated enabling to one watcher; disabling the field leaves an
			// attached watcher in place.
			if (phoneWatcher == null) {
				phoneWatcher = new SimpleTextWatcher() {
					@Override
					public void afterTextChanged(Editable s) {
						String content = s.toString();
						clearPhoneView.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
						updateSubmitState();
					}
				};
				phoneInput.addTextChangedListener(phoneWatcher);
			}
		}
		return this;
	}
	
	public LoginInputView setAccountInputType(@SourceRetention int accountInputType) {
		// A value matching no type clears both flags and leaves the input type as it was.
		this.phoneAccountMode = accountInputType == TYPE_PHONE;
		this.accountIdMode = accountInputType == TYPE_ACCOUNT_ID;
		switch (accountInputType) {
			case TYPE_PHONE:
				phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
				break;
			case TYPE_EMAIL:
				phoneInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				setZoneEnable(false);
				break;
			case TYPE_ACCOUNT_ID:
				phoneInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				setZoneEnable(false);
				break;
			default:
				break;
		}
		return this;
	}
	
	public LoginInputView setAccountInputHint(int accountInputHint) {
		phoneInput.setHint(accountInputHint);
		return this;
	}
	
	public LoginInputView setAccountInputHint(String accountInputHint) {
		phoneInput.setHint(accountInputHint);
		return this;
	}
	
	public LoginInputView setPasswordInputEnable(boolean enable) {
		passwordInput.setTag(enable);
		// Any entered password is cleared whenever the field is enabled or disabled.
		passwordInput.setText(null);
		findViewById(R.id.login_input_passwordGroup).setVisibility(enable ? VISIBLE : GONE);
		findViewById(R.id.login_input_password_line).setVisibility(enable ? VISIBLE : GONE);
		if (enable) {
			passwordInput.setOnFocusChangeListener(this);
			if (passwordWatcher == null) {
				passwordWatcher = new SimpleTextWatcher() {
					@Override
					public void afterTextChanged(Editable s) {
						String content = s.toString();
						clearPasswordView.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
						showPasswordView.setVisibility(TextUtils.isEmpty(content) ? INVISIBLE : VISIBLE);
						updateSubmitState();
					}
				};
				passwordInput.addTextChangedListener(passwordWatcher);
			}
		}
		return this;
	}
	
	public LoginInputView setPasswordInputHint(int passwordInputHint) {
		passwordInput.setHint(passwordInputHint);
		return this;
	}
	
	public LoginInputView setVerificationCodeEnable(boolean enable) {
		codeInput.setTag(enable);
		codeInput.setText(null);
		findViewById(R.id.login_input_codeGroup).setVisibility(enable ? VISIBLE : GONE);
		findViewById(R.id.login_input_code_line).setVisibility(enable ? VISIBLE : GONE);
		// Overrides the yy visibility set by setZoneEnable.
		yyButton.setVisibility(enable ? VISIBLE : GONE);
		if (enable) {
			codeInput.setOnFocusChangeListener(this);
			if (codeWatcher == null) {
				codeWatcher = new SimpleTextWatcher() {
					@Override
					public void afterTextChanged(Editable s) {
						String content = s.toString();
						clearCodeView.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
						updateSubmitState();
					}
				};
				codeInput.addTextChangedListener(codeWatcher);
			}
		}
		return this;
	}
	
	public LoginInputView setActionButtonText(int actionButtonText) {
		actionButton.setText(actionButtonText);
		return this;
	}
	
	public LoginInputView setActionButtonHorizontalOffset(int offset) {
		// The cast assumes LinearLayout.LayoutParams; the same offset goes on both sides.
		LayoutParams layoutParams = (LayoutParams) actionButton.getLayoutParams();
		layoutParams.leftMargin = offset;
		layoutParams.rightMargin = offset;
		actionButton.setLayoutParams(layoutParams);
		return this;
	}
	
	public LoginInputView showFindPassword() {
		// The find-password link and the yy layout are shown alternately by this method and
		// showGetCodeByYy.
		tipsLayout.setVisibility(VISIBLE);
		forgetPasswordText.setVisibility(VISIBLE);
		yyLayout.setVisibility(GONE);
		return this;
	}
	
	public LoginInputView showGetCodeByYy() {
		tipsLayout.setVisibility(VISIBLE);
		// 语音验证码按钮显示出来，
		yyLayout.setVisibility(yyRequestCount > 1 ? VISIBLE : INVISIBLE);
		forgetPasswordText.setVisibility(GONE);
		return this;
	}
	
	public LoginInputView goneTipsView() {
		// INVISIBLE keeps the space the tips take in the layout.
		tipsLayout.setVisibility(INVISIBLE);
		return this;
	}
	
	public LoginInputView setViewType(int type) {
		privacyView.setType(type);
		return this;
	}
	
	public LoginInputView showUserPrivacyView(boolean isShow) {
		// Showing the view clears the selection, so the user must agree. Hiding it marks it
		// selected, so the privacy check in updateSubmitState passes.
		privacyView.setSelected(!isShow);
		privacyView.setVisibility(isShow ? VISIBLE : GONE);
		return this;
	}
	
	public boolean isSelectedUserPrivacy() {
		return privacyView.isSelected();
	}
	
	public void setSelectUserPrivacy(boolean isSelect) {
		if (privacyView != null) {
			privacyView.setSelected(isSelect);
		}
	}
	
	public interface PrivacySelectListener {
		
		/**
		 * Called from every updateSubmitState with the current selection.
		 */
		void onUserPrivacySelectedStatusChanged(boolean agree);
	}
	
	public interface ClickListener {
		/**
		 * Values arrive trimmed; countryCode is "" while the zone is hidden, and verifyToken may
		 * be null.
		 */
		void actionClick(String countryCode, String phone, String code, String password, String verifyToken);
		
		/**
		 * isYYMode is true only for clicks on the yy button.
		 */
		void codeClick(String countryCode, String phone, boolean isYYMode);
		
		/**
		 * Default no-op, called when the forget-password link is clicked.
		 */
		default void tipsClick() {
		
		}
	}
}
