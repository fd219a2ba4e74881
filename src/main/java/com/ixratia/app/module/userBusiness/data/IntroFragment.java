/*
 * Lets the user edit a short profile introduction and hands the text back to the screen that
 * opened it. start() launches a toolbar container activity that hosts this fragment for a result.
 * initView() fills the box from the arguments and keeps a live character count. The save menu item
 * checks the 30-character limit and compares the text with the intro held by UserManager, then
 * returns RESULT_OK with the text under KEY_INTRO. Back or the toolbar home button returns
 * RESULT_CANCELED, and asks first when there are unsaved edits.
 */
package com.ixratia.app.module.userBusiness.data;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.fragment.BackHandledFragment;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;

public class IntroFragment extends BackHandledFragment {
    /**
     * Key used both for the argument Bundle built by start() and for the result Intent extra, so
     * callers read the new text with this same key.
     */
    public static final String KEY_INTRO = "key_intro";
    @BindView(R.id.intro)
    EditText mIntroView;
    @BindView(R.id.count)
    TextView mCountView;

    /**
     * The caller receives the outcome in onActivityResult under requestCode; intro only pre-fills
     * the box and is not what save or Back compare against.
     */
    public static void start(Activity ctx, String intro, int requestCode) {
        Bundle b = new Bundle();
        b.putString(KEY_INTRO, intro);
        ctx.startActivityForResult(ContainerToolbarActivity.newInstance(ctx,
                ctx.getString(R.string.my_data_intro),
                IntroFragment.class.getName(),
                b), requestCode);
    }

    @Override
    public BasePresenter providePresenter() {
        return null;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_my_data_intro;
    }

    @Override
    protected void initView() {
        // Without this the fragment's onCreateOptionsMenu is not called and the save item never
        // appears.
        setHasOptionsMenu(true);
        mIntroView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the raw length, spaces included, and is activated above 30: 31
                // characters sets it, 30 does not, which matches the limit enforced on save.
                int count = editable.length();
                mCountView.setText(String.valueOf(count));
                mCountView.setActivated(count > 30);
            }
        });

        // The watcher is registered before setText below, so a pre-filled intro already shows its
        // length in the counter. With no arguments neither keyboard action runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String intro = bundle.getString(KEY_INTRO);
            if (!TextUtils.isEmpty(intro)) {
                mIntroView.setText(intro);
                mIntroView.setSelection(intro.length());
                ResourceUtils.hideKeyboard(mIntroView);
            } else {
                // For an empty intro the keyboard is forced open by a post on the edit box,
                // delayed 100 ms, rather than at once.
                mIntroView.postDelayed(showKeyboardRunnable, 100);
            }
        }

    }

    /**
     * Created with the fragment instance; getContext() is only read when the delayed post runs.
     */
    private Runnable showKeyboardRunnable = () -> ResourceUtils.forceShowKeyboard(getContext());


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.add(Menu.NONE, R.id.menu_save, Menu.NONE,
                getString(R.string.menu_action_save));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save:
                String originIntro = UserManager.getInstance().getIntro();
                String newIntro = mIntroView.getText().toString();
                // The length check comes first, so over-long text is rejected even when unchanged.
                // The stored intro is trimmed but the typed text is not: stored "hi " with typed
                // "hi" counts as unchanged, while typed "hi " is returned. A null stored intro
                // always counts as changed.
                if (newIntro.length() > 30) {
                    ToastUtils.showMessage(R.string.my_data_intro_tips_more);
                } else if (originIntro != null && originIntro.trim().equals(newIntro)) {
                    ToastUtils.showMessage(R.string.my_data_intro_tips_no);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_INTRO, newIntro);
                    Activity act = getActivity();
                    act.setResult(Activity.RESULT_OK, intent);
                    act.finish();
                    ResourceUtils.hideKeyboard(mIntroView);
                }
                break;
            case android.R.id.home:
                // Toolbar home goes through the same unsaved-edits check as the hardware Back key.
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onBackPressed() {
        String originIntro = UserManager.getInstance().getIntro();
        // Leaves without asking when no intro is stored yet or the text equals the trimmed stored
        // one. Otherwise a dialog with only a positive button is shown, and any other dismissal
        // keeps the user on the page.
        if (TextUtils.isEmpty(originIntro) || originIntro.trim().equals(mIntroView.getText().toString())) {
            Activity act = getActivity();
            act.setResult(Activity.RESULT_CANCELED);
            act.finish();
            ResourceUtils.hideKeyboard(mIntroView);
        } else {
            KrDialog dialog = new KrDialog.Builder()
                    .content(getString(R.string.dialog_my_data_edit))
                    .positiveText(getString(R.string.dialog_action_sure))
                    .build();
            dialog.setListener((dialog1, which) -> {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        Activity act = getActivity();
                        act.setResult(Activity.RESULT_CANCELED);
                        act.finish();
                        ResourceUtils.hideKeyboard(mIntroView);
                        break;
                    default:
                        break;
                }
            });
            dialog.showDialog(getFragmentManager());
        }
        // Back is always reported as handled, so the host does not apply its own back behaviour.
        return true;
    }
}
