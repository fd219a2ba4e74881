/*
 * Lets the user write or edit the note text attached to a crossed passage, reading the same
 * NoteParcelable extra as NoteShareActivity. initData2 fills in the passage and an EditText, and
 * the save menu item calls initTopBarHeight. That method calls collectNote when the parcelable has
 * no noteId and updateNote when it has one. A new note ends in a dialog that can open
 * NoteShareActivity, while an edited note returns its text to the caller under "key_note" with
 * RESULT_OK.
 */
package com.ixratia.app.module.userBusiness.note;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseMapper;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.view.LoadingView;
import com.ixratia.app.R;
import com.ixratia.app.entity.NoteParcelable;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.trello.rxlifecycle.android.ActivityEvent;

public class NoteWriteActivity extends BaseActivity implements LoadingView {

    /**
     * Set in initData2 and updated by initTopBarHeight, so the saved text goes with it into
     * NoteShareActivity when the user shares after saving.
     */
    private NoteParcelable parcelable;

    /**
     * Uses NoteShareActivity's key, so the write screen and the share screen are launched with the
     * same extra.
     */
    public static void toHere(Context context, NoteParcelable parcelable) {
        context.startActivity(new Intent(context, NoteWriteActivity.class).putExtra(NoteShareActivity.KEY_PARCELABLE, parcelable));
    }

    public void transparent() {
        StatusBarUtils.setStatusBarColor(this, ResourceUtils.getColor(R.color.c_000000_30));
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_dark);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_note_write;
    }

    @BindView(R.id.tv_description) TextView tv_description;
    @BindView(R.id.tv_from)        TextView tv_from;
    @BindView(R.id.editText)       EditText mEditText;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        transparent();
        parcelable = getIntent().getParcelableExtra(NoteShareActivity.KEY_PARCELABLE);
        // A missing extra finishes the screen; parcelable then stays null, and initTopBarHeight
        // depends on it being set.
        if (parcelable == null) {
            finish();
        } else {
            tv_description.setTypeface(NoteManager.INSTANCE.getTypeface());
            tv_description.setText(parcelable.crossedContent);
            tv_description.setMaxLines(4);
            tv_from.setText(ResourceUtils.getString(R.string.note_column, parcelable.columnName));
            String content = parcelable.noteContent;
            // With no existing text the editor takes focus at once. With existing text it starts
            // unfocusable, so the field takes no focus until the user touches it.
            if (TextUtils.isEmpty(content)) {
                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                mEditText.requestFocus();
                // Replacing a null or empty text with "" keeps the setSelection call below free of
                // null.
                content = "";
            } else {
                mEditText.setFocusable(false);
                mEditText.setFocusableInTouchMode(false);
            }
            mEditText.setText(content);
            // Puts the cursor at the end: for a note of "abc" the selection is at 3.
            mEditText.setSelection(content.length());
            // The first touch makes the field focusable again. Returning false lets the EditText
            // handle the same touch and place the cursor.
            mEditText.setOnTouchListener((v, event) -> {
                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                return false;
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The save item is added in code and always shown in the action bar, under the
        // R.id.menu_save id that onOptionsItemSelected checks.
        menu.add(0, R.id.menu_save, 0, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            // initTopBarHeight is the method that validates and saves the note.
            initTopBarHeight();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initTopBarHeight() {
        String content = mEditText.getText().toString();
        // Empty text only shows a toast, and no request is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showMessage("请输入你的想法");
        } else {
            // The text is stored in the parcelable before the request, so it stays there even if
            // the call fails.
            parcelable.noteContent = content;
            // An empty noteId means the note has not been saved yet, so collectNote creates it.
            // Otherwise updateNote changes it by id, sending only the id, the passage and the new
            // text.
            if (TextUtils.isEmpty(parcelable.noteId)) {
                ApiClient.getPersonalAPI().collectNote(parcelable.crossedContent, parcelable.articleId, content, parcelable.columnName, parcelable.goodsId,
                        "post")
                        .map(ResponseMapper.filterResponse())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(RxSchedulers.switchSchedulers())
                        .compose(RxSchedulers.showAndDismissLoadingDialog(this))
                        .subscribe(new ApiSubscriber(this) {
                            @Override
                            protected void onHandleSuccess(Object responseBody) {
                                handleSaveResponse((ApiResponse) responseBody);
                            }

                            protected void handleSaveResponse(ApiResponse apiResponse) {
                                // The dialog cannot be cancelled, so the user has to choose a
                                // button. Either button finishes this screen, and the positive one
                                // first opens NoteShareActivity with the updated parcelable.
                                new KrDialog.Builder().title("保存成功").content("已保存至 我的->我的笔记")
                                        .negativeText("关闭").positiveText("立刻分享").cancelable(false).build()
                                        .setListener((DialogInterface dialog, int which) -> {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                // 去分享
                                                NoteShareActivity.toHere(NoteWriteActivity.this, parcelable);
                                            }
                                            finish();
                                        }).showDialog(getSupportFragmentManager());
                            }
                        });
            } else {
                ApiClient.getPersonalAPI().updateNote(parcelable.noteId, parcelable.crossedContent, content)
                        .map(ResponseMapper.filterResponse())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(RxSchedulers.switchSchedulers())
                        .compose(RxSchedulers.showAndDismissLoadingDialog(this))
                        .subscribe(new ApiSubscriber(this) {
                            @Override
                            protected void onHandleSuccess(Object responseBody) {
                                handleSaveResponse((ApiResponse) responseBody);
                            }

                            protected void handleSaveResponse(ApiResponse apiResponse) {
                                ToastUtils.showMessage("保存成功");
                                // content is the local read from the EditText at the start of
                                // initTopBarHeight, so the caller gets exactly the text that was
                                // sent.
                                setResult(RESULT_OK, new Intent().putExtra("key_note", content));
                                finish();
                            }
                        });


            }
        }
    }

    // <editor-fold desc="加载中">
    private KRProgressDialog progressDialog;

    @Override
    public void showLoadingDialog(boolean show) {
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(this);
        }
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    // </editor-fold>
}
