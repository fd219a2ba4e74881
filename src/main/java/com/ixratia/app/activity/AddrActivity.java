/*
 * Lets the user add or edit one meeting address within a city. The caller passes the city, the
 * starting address text, a default flag and a record id through the Intent that getInstance
 * builds. initData reads these extras, closes the screen if the city id or name is missing, and
 * otherwise picks the title and fills the editor and toggle. Leaving by the header back button or
 * the hardware back key compares the current input with the starting values and asks for
 * confirmation before discarding changes. save validates the text and then either posts a new
 * address or puts an edit.
 */
package com.ixratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.util.ToastUtils;
import com.ixratia.app.widget.ConfirmDialog;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.ToggleButton;
import com.ixratia.app.widget.typeface.KrTextView;

public class AddrActivity extends KrBaseActivity implements View.OnClickListener {

    private EditText addressEdit;  //详细地址编辑框
    private TextView cityNameView; //省 市View
    private KrTextView saveButton;  //保存
    private String cityId, cityName, address;
    private boolean isDefault;
    private ToggleButton defaultToggle;
    private RelativeLayout headLayout;
    private KrTextView titleText;
    private ImageView backButton, headLine;
    private String id;
    LoadingDialog loadingDialog;
    ConfirmDialog confirmDialog;

    /**
     * The dialogs are created on the first gain of window focus, not in onCreate, so loadingDialog
     * and confirmDialog are null until then.
     */
    private boolean firstFocus = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && firstFocus) {
            if (loadingDialog == null)
                loadingDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
            if (confirmDialog == null)
                confirmDialog = new ConfirmDialog(this, ClickUtils.getWindowHightSec(this));
            firstFocus = false;
        }
    }

    /**
     * @param context  上下文
     * @param cityId   省市ID
     * @param cityName 省市Name
     * @param address  已选中的地址
     * @param isDef    是否默认
     * @param id       选择的ID
     * @return Intent
     */
    public static Intent getInstance(Context context, String cityId, String cityName, String address, boolean isDef, String id) {
        // These extra keys must match the ones read in initData.
        Intent intent = new Intent(context, AddrActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        intent.putExtra("address", address);
        intent.putExtra("isDef", isDef);
        intent.putExtra("id", id);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addr);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        headLayout = (RelativeLayout) findViewById(R.id.head_rl);
        titleText = (KrTextView) headLayout.findViewById(R.id.center_txt);
        titleText.setVisibility(View.VISIBLE);
        backButton = (ImageView) ViewFinder.get(headLayout, R.id.iv_back);
        backButton.setVisibility(View.VISIBLE);
        headLine = (ImageView) headLayout.findViewById(R.id.head_line);
        headLine.setVisibility(View.VISIBLE);



        addressEdit = (EditText) findViewById(R.id.edittext);
        cityNameView = (TextView) findViewById(R.id.tv_cityName);
        defaultToggle = (ToggleButton) findViewById(R.id.tbt_def);
        saveButton = (KrTextView) findViewById(R.id.save);
    }

    @Override
    public void initListener() {
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            cityId = getIntent().getStringExtra("cityId");
            cityName = getIntent().getStringExtra("cityName");
            address = getIntent().getStringExtra("address");
            isDefault = getIntent().getBooleanExtra("isDef", false);
            id = getIntent().getStringExtra("id");
        }
        // Only the city id and name are required; a missing address just means add mode.
        if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cityName)) {
            ToastUtils.showMessage(this, "数据异常,请重试");
            finish();
            overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
        } else {
            //1.省市
            cityNameView.setText(cityName);
            //2.标题
            if (TextUtils.isEmpty(address)) {
                titleText.setText("新增地址");
                addressEdit.setText("");
                // Turning a null address into an empty string keeps the back-button check
                // consistent. Without it, ("" + null) gives "null", which never equals the
                // untouched empty editor, so the discard dialog would always appear.
                address = "";
            } else {
                titleText.setText("修改地址");
                addressEdit.setText(address);
                // Places the cursor after the existing text so that typing appends to it.
                addressEdit.setSelection(address.length());
            }
            //3.默认按钮状态
            if (isDefault)
                defaultToggle.setToggleOn();
            else
                defaultToggle.setToggleOff();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {//返回
            case R.id.iv_back:
                // Closes at once only if both the text and the toggle are unchanged. Example: in
                // edit mode with address "A", flipping only the toggle makes the toggle check
                // fail, so the discard dialog is shown.
                if (("" + address).equals("" + addressEdit.getText()) && defaultToggle.isToggleOn() == isDefault) {
                    finish();
                    overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                } else {
                    // The dialog gets a screenshot without the status bar, the prompt, a confirm
                    // listener and the two button labels. Confirming dismisses the dialog and
                    // closes the screen with the slide-out animation.
                    confirmDialog.show(ScreenUtils.snapShotWithoutStatusBar(this), "确定放弃此次编辑", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            finish();
                            overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                        }
                    }, "取消", "确定", false, true);
                }
                break;
            //保存
            case R.id.save:
                //收回软键盘
                closeInput();
                //保存对应数据
                save(cityId, addressEdit.getText().toString(), defaultToggle.isToggleOn(), id);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Uses the same unchanged-input test as the back button, but with String.valueOf.
                // When nothing changed, the key goes to the default handling, which finishes the
                // activity.
                if ((String.valueOf(address).equals(String.valueOf(addressEdit.getText())) && defaultToggle.isToggleOn() == isDefault))
                    b = super.onKeyDown(keyCode, event);
                else {
                    confirmDialog.show(ScreenUtils.snapShotWithoutStatusBar(this), "确定放弃此次编辑", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            finish();
                            overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                        }
                    }, "取消", "确定", false, true);
                    // Returning true consumes the back key, so the screen stays open while the
                    // dialog decides.
                    b = true;
                }
                break;
            default:
                b = super.onKeyDown(keyCode, event);
                break;
        }
        return b;
    }

    public void save(String cityId, String detail, boolean isDef, String id) {
        // When netStates returns false, nothing happens here.
        if (netStates()) {
            // Rejects text that is empty or made only of spaces. trim drops the outer whitespace
            // and replaceAll drops inner spaces, so "   " becomes "" and is rejected, while "a b"
            // passes. The untrimmed detail is what gets sent.
            if (TextUtils.isEmpty(detail) || TextUtils.isEmpty(detail.trim().replaceAll(" ", "")))
                showTopMsg("详细地址不能为空");
            else {
                // This needs the dialog created on first focus; before that, loadingDialog is
                // null.
                loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
                // The mode depends on the starting address, not on id. An empty starting address
                // posts an add with cityId; otherwise a put edits the record by id, and cityId is
                // not sent.
                if (TextUtils.isEmpty(address))
                    HttpUtils.httpPost(ApiUrls.meetingAddrUrl,
                            ApiUrls.getMeetingAddrAddParams(cityId, detail, isDef),
                            new AddAddrCallback(this, detail));
                else
                    HttpUtils.httpPut(ApiUrls.meetingAddrUrl,
                            ApiUrls.getMeetingAddrEditParams(id, detail, isDef),
                            new EditAddrCallback(this, detail));
            }
        }
    }
}
