/*
 * Shows the assets still tied to an account that is about to be annulled, and lets the user
 * continue to verification. start() packs four display strings from a CheckInfo into arguments and
 * opens the fragment inside ContainerToolbarActivity. initView2 reads them back by the same keys
 * and formats each into a line with a styled prefix. Confirming asks the presenter to send a code,
 * and the onlyUserId callback then opens AccountVerificationFragment with the returned details.
 */
package com.ixratia.app.login.ui.annul.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.entity.CheckInfo;
import com.ixratia.app.entity.OnlyUserIdInfo;
import com.ixratia.app.login.ui.annul.presenter.AccountRelatedPresenter;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.login.view.LoginView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AccountRelatedFragment extends BaseFragment<AccountRelatedPresenter> implements LoginView {

    /**
     * Argument keys shared by start() and initView2. If either side changes a key, the read finds
     * nothing and the formatted text receives null values.
     */
    private static final String USER_POINT_KEY = "userPointStr";
    private static final String WALLET_MONEY_KEY = "walletMoneyStr";
    private static final String KRYPTON_SPOT_KEY = "kryptonSpotStr";
    private static final String KRYPTON_COLUMN_KEY = "kryptonColumnStr";
    @BindView(R.id.tv_point)
    TextView tv_point;

    @BindView(R.id.tv_wallet)
    TextView tv_wallet;

    @BindView(R.id.tv_kr_spot)
    TextView tv_kr_spot;

    @BindView(R.id.tv_kr_column)
    TextView tv_kr_column;

    private KRProgressDialog progressDialog;

    /**
     * checkInfo must be non-null; its four strings go into the bundle as they are, nulls included.
     */
    public static void start(Context context, CheckInfo checkInfo) {
        Bundle bundle = new Bundle();
        bundle.putString(USER_POINT_KEY, checkInfo.userPointStr);
        bundle.putString(WALLET_MONEY_KEY, checkInfo.walletMoneyStr);
        bundle.putString(KRYPTON_SPOT_KEY, checkInfo.kryptonSpotStr);
        bundle.putString(KRYPTON_COLUMN_KEY, checkInfo.kryptonColumnStr);
        context.startActivity(ContainerToolbarActivity.newInstance(context,
                ResourceUtils.getString(R.string.annul_account_related_title),
                AccountRelatedFragment.class.getName(), bundle));
    }


    @Override
    public AccountRelatedPresenter providePresenter() {
        return new AccountRelatedPresenter(this);
    }

    @Override
    protected void initView2() {
        // Created before the arguments check, so showProgress still works when the fragment has no
        // arguments.
        progressDialog = new KRProgressDialog(getActivity());
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan span = new ForegroundColorSpan(
                ResourceUtils.getColor(getActivity(), R.color.C_262626_FFFFFF));
        if (getArguments() == null) return;
        Bundle bundle = getArguments();

        // the label at the start of each line is bold and colored
        SpannableString s = new SpannableString(
                ResourceUtils.getString(R.string.account_point, bundle.getString(USER_POINT_KEY)));
        // The spans cover characters 0 up to 5, start inclusive and end exclusive, so exactly the
        // first 5 characters are styled. The formatted string must have at least 5 characters, or
        // setSpan throws.
        s.setSpan(bold, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(span, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_point.setText(s);

        s = new SpannableString(
                ResourceUtils.getString(R.string.account_wallet, bundle.getString(WALLET_MONEY_KEY)));
        // The wallet and column lines style 7 characters instead of 5. Each prefix length is tied
        // to the text of its string resource, so editing that text means editing these numbers
        // too.
        s.setSpan(bold, 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(span, 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_wallet.setText(s);

        s = new SpannableString(
                ResourceUtils.getString(R.string.account_kr_spot, bundle.getString(KRYPTON_SPOT_KEY)));
        s.setSpan(bold, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(span, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_kr_spot.setText(s);

        s = new SpannableString(
                ResourceUtils.getString(R.string.account_kr_column, bundle.getString(KRYPTON_COLUMN_KEY)));
        s.setSpan(bold, 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(span, 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_kr_column.setText(s);

    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_account_related;
    }

    @OnClick({R.id.tv_sure_annul})
    public void onClick(View view) {
        // A fast second tap is dropped but still reported to the click tracker before returning,
        // so each path reports the click exactly once.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_sure_annul:
                // Requests a code for the current user; the flow continues in onlyUserId when the
                // presenter delivers the result.
                presenter.getIdentifyCodeOnlyUid();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void init() {

    }

    /**
     * LoginView callbacks that this screen does not use are left empty, so a failure shows nothing
     * here.
     */
    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onFailure(String message) {

    }
    @Override
    public void showProgress(boolean isShow) {
        // Skips when the host activity is gone or finishing, so no dialog is shown on a closing
        // window, and also when initView2 has not yet created the dialog.
        if (getActivity() == null || getActivity().isFinishing() || progressDialog == null) {
            return;
        }
        // Checking isShowing makes repeated calls harmless; for example, two showProgress(true)
        // calls show the dialog only once.
        if (isShow && !progressDialog.isShowing()) {
            progressDialog.show();
        } else if (!isShow && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onlyUserId(OnlyUserIdInfo userIdInfo) {
        AccountVerificationFragment.start(getActivity(), userIdInfo);
    }
}
