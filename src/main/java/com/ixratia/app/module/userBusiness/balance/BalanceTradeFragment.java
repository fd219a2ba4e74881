/*
 * List screen for the account balance's trade records, hosted in a toolbar container opened by
 * start. The presenter supplies BalanceTradeItem rows, and the private adapter turns each into a
 * holder that shows name, time and signed price. A toolbar item opens a one-button dialog with the
 * official email text, and an empty list shows a fixed message and picture.
 */
package com.ixratia.app.module.userBusiness.balance;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 账户余额的交易记录列表
 */
public class BalanceTradeFragment extends
        BaseListFragment<BalanceTradeItem, BalanceTradePresenter> {

    public static void start(Context context) {
        Intent intent = ContainerToolbarActivity.newInstance(context,
                context.getString(R.string.balance_my_trade), BalanceTradeFragment.class.getName(), null);
        context.startActivity(intent);
    }

    @Override
    protected void onPreCreate() {
        // Runs before creation, so the toolbar asks this fragment for its email menu item.
        setHasOptionsMenu(true);
    }

    @Override
    protected void onSetupExtra() {
        // Removes the list's padding so the rows reach the edges.
        mRecyclerView.setPadding(0, 0, 0, 0);
    }

    @Override
    public BalanceTradePresenter providePresenter() {
        return new BalanceTradePresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<BalanceTradeItem> provideAdapter() {
        return new BalanceTradeAdapter(getContext());
    }

    @Override
    public void showEmptyPage(String emptyText, int imageId) {
        String message = ResourceUtils.getString(R.string.balance_my_trade_no);
        super.showEmptyPage(message, R.drawable.img_record_default);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.add(Menu.NONE, R.id.menu_official_email, Menu.NONE,
                getString(R.string.trade_email_title));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.menu_official_email) {
            // A single-button dialog that only shows the email text and closes on the acknowledge
            // button.
            KrDialog dialog = new KrDialog.Builder().content(getString(R.string.trade_email))
                    .singleShow()
                    .singleText(getString(R.string.dialog_action_know))
                    .build();
            dialog.showDialog(getFragmentManager());
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean existed = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return existed;
    }

    /**
     * Its three TextViews are filled by the generated ViewBinding class when the row view is
     * bound.
     */
    static class BalanceTradeViewHolder extends BaseViewHolder<BalanceTradeItem> {
        @BindView(R.id.title) TextView mTitleView;
        @BindView(R.id.time) TextView mTimeView;
        @BindView(R.id.price) TextView mPriceView;

        BalanceTradeViewHolder(Context context, int id, ViewGroup parent) {
            super(context, id, parent);
        }

        @Override
        public void bind(BalanceTradeItem item, int position) {
            mTitleView.setText(item.getName());
            mTimeView.setText(item.getTime());
            String price = item.getPrice();
            // An empty price shows nothing and stays enabled. A non-empty price is enabled only
            // when it starts with "-", so "-30" is enabled and "30" is disabled.
            if (TextUtils.isEmpty(price)) {
                mPriceView.setText("");
                mPriceView.setEnabled(true);
            } else {
                mPriceView.setText(price);
                mPriceView.setEnabled(price.startsWith("-"));
            }
        }
    }

    private static class BalanceTradeAdapter extends BaseRefreshLoadMoreAdapter<BalanceTradeItem> {
        BalanceTradeAdapter(Context context) {
            super(context, null, false);
        }

        @Override
        protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
            // Each row inflates the balance-trade layout, whatever the view type.
            return new BalanceTradeViewHolder(context, R.layout.item_balance_trade_list, parent);
        }
    }
}
