/*
 * Shows the user's trade records as a list that can be refreshed and can load more pages, inside a
 * container activity with a toolbar. The fragment supplies a TradePresenter for the data and a
 * TradeAdapter that builds TradeViewHolder rows. Each row fills its title, time, price and
 * description from a TradeItem. The fragment also adds a menu item that is always visible; it
 * opens a one-button dialog with the contact email text. Menu selections are reported to the
 * analytics helper.
 */
package com.ixratia.app.module.userBusiness.trade;

import android.content.Context;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TradeFragment extends BaseListFragment<TradeItem, TradePresenter> {

    public static void start(Context context) {
        // Launches the container activity titled with the trade-record string and names this
        // fragment class for it to host.
        context.startActivity(
                ContainerToolbarActivity.newInstance(context, context.getString(R.string.trade_record), TradeFragment.class.getName(), null));
    }

    @Override
    protected void onPreCreate() {
        SensorTracker.trackPage("page_kaike_buydetail");
        // Without this, onCreateOptionsMenu below is not called and the email item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected void onSetupExtra() {
        // Clears the list's padding so the rows span the whole list area.
        mRecyclerView.setPadding(0, 0, 0, 0);
    }

    @Override
    public TradePresenter providePresenter() {
        return new TradePresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<TradeItem> provideAdapter() {
        return new TradeAdapter(getContext());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.add(0, R.id.menu_official_email, Menu.NONE, getString(R.string.trade_email_title))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The email item is handled here and tracked before returning true, so the superclass
        // never receives it.
        if (item.getItemId() == R.id.menu_official_email) {
            new KrDialog.Builder()
                    .content(getString(R.string.trade_email))
                    .singleShow()
                    .singleText(getString(R.string.dialog_action_know))
                    .build()
                    .showDialog(getFragmentManager());
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        // Other items go to the superclass first, and they are tracked after its result is taken.
        boolean value = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return value;
    }

    /**
     * One trade row. ButterKnife binds its four views through the matching ViewBinding class
     * before bind is called.
     */
    static class TradeViewHolder extends BaseViewHolder<TradeItem> {

        @BindView(R.id.title) TextView mTitleView;
        @BindView(R.id.time) TextView mTimeView;
        @BindView(R.id.price) TextView mPriceView;
        @BindView(R.id.description) TextView mDescriptionView;

        TradeViewHolder(Context context, int resId, ViewGroup container) {
            super(context, resId, container);
        }

        @Override
        public void bind(TradeItem data, int position) {
            mTitleView.setText(data.getName());
            mTimeView.setText(data.getTime());
            String price = data.getPrice();
            // An empty price shows nothing. A price that parses to zero shows a bare "0". Any
            // other value, including text that does not parse, is formatted through the
            // trade_price string. For example, "0.00" shows "0" and "12.5" fills the template.
            if (TextUtils.isEmpty(price)) {
                mPriceView.setText("");
            } else {
                price = isZeroPrice(price) ? "0" : context.getString(R.string.trade_price, price);
                mPriceView.setText(price);
            }
            mDescriptionView.setText(data.getDescription());
        }

        /**
         * Returns true only when the text parses as a float within 0.000001 of zero. Text that
         * does not parse counts as nonzero, so "0.0000001" gives true and "abc" gives false.
         */
        private boolean isZeroPrice(String price) {
            boolean value = false;
            try {
                float fPrice = Float.parseFloat(price);
                value = Math.abs(0 - fPrice) < 0.000001f;
            } catch (NumberFormatException e) {
                // ignore
            }
            return value;
        }
    }


    /**
     * Builds every row as a TradeViewHolder on the item_trade_list2 layout, whatever the view
     * type.
     */
    private static class TradeAdapter extends BaseRefreshLoadMoreAdapter<TradeItem> {

        TradeAdapter(Context context) {
            super(context, null, false);
        }

        @Override
        protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
            return new TradeViewHolder(context, R.layout.item_trade_list2, parent);
        }

    }

}
