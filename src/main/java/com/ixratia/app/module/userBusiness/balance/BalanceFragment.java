/*
 * Recharge screen for the virtual-coin balance. startFromMy opens it as a full page inside a
 * toolbar container, and startFromDialog opens it as a bottom dialog for a given goods price.
 * Creating the view starts two independent requests, one for the coin goods and one for the
 * balance. Goods fill a grid of at most six options, and picking one enables the two pay buttons.
 * A pay button builds a PayEntity from the chosen goods and passes it, with this fragment as
 * PayCallback, to WeChatPay or AliPay. payFinish then reloads the balance. In dialog mode,
 * showBalance checks the balance against the goods price, reports the result, and closes the
 * dialog when there is enough.
 */
package com.ixratia.app.module.userBusiness.balance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.Goods;
import com.ixratia.app.entity.GoodsList;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.PayEntity;
import com.ixratia.app.entity.ResultEntity;
import com.ixratia.app.entity.subscribe.Balance;
import com.ixratia.app.entity.subscribe.PricesCurrent;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.pay.AliPay;
import com.ixratia.app.pay.PayCallback;
import com.ixratia.app.pay.PayPriceUtils;
import com.ixratia.app.pay.WeChatPay;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额充值页面，也可作为弹窗显示
 */
public class BalanceFragment extends BaseDialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PayCallback {

    /**
     * Argument that is true for full-page mode. If it is missing it reads as false, which gives
     * the dialog-mode behaviour.
     */
    private static final String KEY_FROM = "key_from";
    /**
     * Extras put into the activity result intent when the balance covers the goods price.
     */
    public static final String KEY_ENOUGH = "key_enough";
    public static final String KEY_BALANCE = "key_balance";
    private static final String KEY_GOODS_PRICE = "key_goods_price";
    /**
     * 金币商品的渠道：virtual_coin_not_ios
     */
    public static final String VIRTUAL_COIN_CHANNEL = "virtual_coin_not_ios";

    /**
     * These view fields are cleared in onDestroyView. The asynchronous callbacks check them for
     * null, so a response that arrives after the view is gone is dropped.
     */
    private ProgressBar rechargeProgress;
    private GridView priceGrid;
    private ProgressBar loadingProgress;
    private TextView balanceText;
    private LinearLayout noticeContainer;
    private TextView noticeText;
    private View wxPayView;
    private View payView;

    /**
     * Receives the enough-or-not result from showBalance in dialog mode. It is set through
     * setBalanceListener, usually on the instance that startFromDialog returns.
     */
    private BalanceListener balanceListener;
    private View refundLoginView;
    /**
     * Created lazily in prePay and reused for later payments.
     */
    KRProgressDialog progressDialog;

    public interface BalanceListener {
        /**
         * 更新账户余额的回调
         *
         * @param enough  账户余额是否足够
         * @param balance 余额，为空时是"0"
         */
        void updateBalance(boolean enough, String balance);
    }

    /**
     * @param context 上下文
     */
    public static void startFromMy(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_FROM, true);
        // Hosts this fragment class in a ContainerToolbarActivity titled with the balance string.
        // The bundle becomes the fragment's arguments.
        Intent intent = ContainerToolbarActivity.newInstance(context, context.getString(R.string.prs_balance),
                BalanceFragment.class.getName(), bundle);
        context.startActivity(intent);
    }

    /**
     * 以弹窗形式打开充值页面。
     *
     * @param manager    FragmentManager
     * @param goodsPrice 商品价格
     */
    public static BalanceFragment startFromDialog(FragmentManager manager, String goodsPrice) {
        Bundle bundle = new Bundle();
        // With KEY_FROM false the fragment runs in dialog mode and reads KEY_GOODS_PRICE later in
        // showBalance.
        bundle.putBoolean(KEY_FROM, false);
        bundle.putString(KEY_GOODS_PRICE, goodsPrice);
        BalanceFragment balanceFragment = new BalanceFragment();
        balanceFragment.setArguments(bundle);
        // The fragment is returned so the caller can attach a BalanceListener before the balance
        // arrives.
        balanceFragment.show(manager, BalanceFragment.class.getName());
        return balanceFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 弹窗模式下设置底部弹窗背景
        Bundle args = getArguments();
        // The bottom background is applied only in dialog mode. Full-page mode keeps the
        // container's look.
        if (args != null && !args.getBoolean(KEY_FROM, false)) {
            //noinspection ConstantConditions
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.bg_dialog_bottom);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_balance, container, false);
        rechargeProgress = contentView.findViewById(R.id.recharge_progress);
        noticeContainer = contentView.findViewById(R.id.notice_container);
        priceGrid = contentView.findViewById(R.id.container);
        loadingProgress = contentView.findViewById(R.id.progress);
        balanceText = contentView.findViewById(R.id.balance);
        noticeText = contentView.findViewById(R.id.notice);
        wxPayView = contentView.findViewById(R.id.wx_pay);
        payView = contentView.findViewById(R.id.pay);

        refundLoginView = contentView.findViewById(R.id.tv_refund_login);
        refundLoginView.setOnClickListener(this);

        // Grid width is the screen width minus 60dp of margins, split into three columns. For
        // example, a 1080px screen at a density where 60dp is 180px gives 900 / 3 = 300px per
        // column.
        int columnSize = ScreenUtils.getScreenWidth() - ResourceUtils.dp(20 + 20 * 2);
        priceGrid.setColumnWidth(columnSize / 3);

        Bundle args = getArguments();
        if (args != null) {
            boolean fromMy = args.getBoolean(KEY_FROM, false);
            // The trade-record menu item exists only in full-page mode.
            setHasOptionsMenu(fromMy);
            // Dialog mode shows its own title bar and close button and hides the balance block.
            // The notice stays invisible until showBalance decides what to say.
            if (!fromMy) {
                contentView.findViewById(R.id.balance_title_group).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.close).setOnClickListener(this);
                contentView.findViewById(R.id.balance_show_group).setVisibility(View.GONE);
                noticeContainer.setVisibility(View.INVISIBLE);
                TextView rechargeTitleTx = contentView.findViewById(R.id.recharge_title);
                rechargeTitleTx.setText(getString(R.string.subscribe_pay_choice_money));
            }

            priceGrid.setAdapter(new RechargeOptionAdapter());
            priceGrid.setOnItemClickListener(this);
            // Payment stays disabled until onItemClick selects an option.
            setPayEnabled(false);
            wxPayView.setOnClickListener(this);
            payView.setOnClickListener(this);

            // Data loads only when arguments are present. Both start methods always set them.
            loadData();
        }
        return contentView;
    }

    /**
     * Sends the goods and balance requests at the same time. Either may finish first, and each
     * fills its own part of the screen on success.
     */
    private void loadData() {
        ApiFactory.getPayAPI()
                .goodsList(VIRTUAL_COIN_CHANNEL)
                .map(ResponseFilters.filterData())
                .map(BalanceFragment::convertGoods)
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        // data is the List<BalanceGoods> that convertGoods produced in the map
                        // step.
                        showPriceItems((List<BalanceGoods>) data);
                    }

                    protected void showPriceItems(List<BalanceGoods> goods) {
                        BalanceFragment.this.showPriceItems(goods);
                    }
                });

        // The balance string from this response goes to showBalance, which in dialog mode may
        // close the dialog.
        ApiFactory.getPayAPI()
                .getBalance()
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        showBalance((Balance) data);
                    }

                    protected void showBalance(Balance balance) {
                        BalanceFragment.this.showBalance(balance.getBalance());
                    }
                });
    }

    /**
     * 转成本地实体
     *
     * @param goodsList 接口返回的内容
     * @return 金币商品列表
     */
    private static List<BalanceGoods> convertGoods(GoodsList goodsList) {
        // Maps each server Goods to a BalanceGoods. Goods with no current price are dropped, only
        // the first current price id is used, and a null name becomes an empty string. An empty or
        // null items list gives an empty result.
        List<BalanceGoods> balanceGoodsList = new ArrayList<>();
        List<Goods> items = goodsList.items;
        if (items != null) {
            for (Goods item : items) {
                BalanceGoods goods = new BalanceGoods();
                goods.setId(String.valueOf(item.getId()));
                List<PricesCurrent> pricesCurrent = item.getPricesCurrent();
                if (pricesCurrent.isEmpty()) {
                    continue;
                }
                goods.setPriceId(String.valueOf(pricesCurrent.get(0).getId()));
                String name = item.getName();
                goods.setName(name == null ? "" : name);
                balanceGoodsList.add(goods);
            }
        }

        return balanceGoodsList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rechargeProgress = null;
        priceGrid = null;
        loadingProgress = null;
        balanceText = null;
        noticeContainer = null;
        noticeText = null;
        wxPayView = null;
        payView = null;
        balanceListener = null;
    }

    /**
     * Hides the loading spinner and hands the goods to the grid adapter, unless the view has
     * already been destroyed.
     */
    private void showPriceItems(List<BalanceGoods> items) {
        if (rechargeProgress == null || priceGrid == null) {
            return;
        }

        rechargeProgress.setVisibility(View.GONE);
        priceGrid.setVisibility(View.VISIBLE);
        ((RechargeOptionAdapter) priceGrid.getAdapter()).setItems(items);
    }

    /**
     * Shows the balance, with empty shown as "0". Full-page mode stops at that point. In dialog
     * mode it compares the balance with the goods price, fills the notice, and enables or disables
     * the notice's children. It then sets the activity result, posts EventBus events, informs the
     * listener, and closes the dialog when the balance is enough.
     */
    private void showBalance(String balance) {
        if (loadingProgress == null || noticeContainer == null || noticeText == null || balanceText == null) {
            return;
        }

        Bundle args = getArguments();
        boolean fromMy = args != null && args.getBoolean(KEY_FROM, false);

        loadingProgress.setVisibility(View.GONE);
        boolean isBalanceEmpty = TextUtils.isEmpty(balance);
        balanceText.setText(isBalanceEmpty ? "0" : balance);
        if (fromMy) {
            return;
        }

        // The balance counts as enough unless the price check below finds otherwise. Without
        // arguments it stays enough.
        boolean enoughBalance = true;
        String noticeMessage = getString(R.string.balance_recharge_notice_enough);

        if (args != null) {
            String goodsPrice = args.getString(KEY_GOODS_PRICE, "0");
            // An empty balance is always treated as not enough, and the notice's third argument
            // becomes "0".
            if (isBalanceEmpty) {
                enoughBalance = false;
                noticeMessage = getString(R.string.balance_recharge_notice_no, goodsPrice, balance, "0");
            } else {
                // A non-empty result from PayPriceUtils.recharge means the balance does not cover
                // goodsPrice. That result is shown as the notice's third argument, and an empty
                // result keeps the enough message.
                String totalPrice = PayPriceUtils.recharge(goodsPrice, balance);
                if (!TextUtils.isEmpty(totalPrice)) {
                    enoughBalance = false;
                    noticeMessage = getString(R.string.balance_recharge_notice_no, goodsPrice, balance, totalPrice);
                }
            }
        }

        noticeContainer.setVisibility(View.VISIBLE);
        noticeText.setText(noticeMessage);
        // Every child of the notice follows the enough flag, and the container tag keeps the same
        // Boolean for anyone who reads it later.
        for (int i = 0, childCount = noticeContainer.getChildCount(); i < childCount; ++i) {
            noticeContainer.getChildAt(i).setEnabled(enoughBalance);
        }
        noticeContainer.setTag(enoughBalance);
        if (enoughBalance) {
            // The result carries the displayed balance text, so an empty balance is returned as
            // "0".
            Intent intent = new Intent().putExtra(KEY_ENOUGH, true);
            intent.putExtra(KEY_BALANCE, balanceText.getText().toString());
            getActivity().setResult(Activity.RESULT_OK, intent);

            // 余额足够时发送通知
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.PAY_BALANCE_ENOUGH));
        }
        if (balanceListener != null) {
            balanceListener.updateBalance(enoughBalance, balanceText.getText().toString());
        }

        // Posted on every dialog-mode balance update with the raw balance string, which may be
        // empty.
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.PAY_BALANCE_UPDATE, balance));
        // Closing comes last, so the result, events and listener call have all been sent before
        // the dialog goes away.
        if (enoughBalance) {
            dismiss();
        }
    }

    /**
     * Turns both pay buttons on or off together. It does nothing once the view is destroyed.
     */
    private void setPayEnabled(boolean enable) {
        if (wxPayView == null || payView == null) {
            return;
        }

        wxPayView.setEnabled(enable);
        payView.setEnabled(enable);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the trade-record entry. This is reached only in full-page mode, because
        // setHasOptionsMenu is true only there.
        MenuItem item = menu.add(Menu.NONE, R.id.menu_balance, Menu.NONE, getString(R.string.balance_my_trade));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_balance) {
            BalanceTradeFragment.start(getContext());
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean existed = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return existed;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selecting an option redraws the grid so only that cell is enabled, and turns the pay
        // buttons on.
        Adapter adapter = parent.getAdapter();
        if (adapter instanceof RechargeOptionAdapter) {
            ((RechargeOptionAdapter) adapter).selectIndex(position);
            setPayEnabled(true);

            // Grid positions 0 to 5 each send their own click event, and positions beyond that
            // send none.
            switch (position) {
                case 0:
                    SensorTracker.trackClick("click_kaike_yuepay_11");
                    break;
                case 1:
                    SensorTracker.trackClick("click_kaike_yuepay_12");
                    break;
                case 2:
                    SensorTracker.trackClick("click_kaike_yuepay_13");
                    break;
                case 3:
                    SensorTracker.trackClick("click_kaike_yuepay_21");
                    break;
                case 4:
                    SensorTracker.trackClick("click_kaike_yuepay_22");
                    break;
                case 5:
                    SensorTracker.trackClick("click_kaike_yuepay_23");
                    break;
                default:
                    break;
            }

        }

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onClick(View v) {
        // The close button exists only in dialog mode. dismissAllowingStateLoss closes the dialog
        // even after state has been saved.
        if (v.getId() == R.id.close) {
            this.dismissAllowingStateLoss();
            SensorTracker.trackClick("click_kaike_yuepay_close");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v.getId() == R.id.tv_refund_login) {
            // The refund page opens only when a non-empty "refund_url" is stored in SharedPrefs.
            // Otherwise the click is only tracked.
            String quitUrl = SharedPrefs.get().get("refund_url", null);
            if (StringUtils.notEmpty(quitUrl)) {
                SensorTracker.trackClick(MediaEventBuilder.ofBean()
                        .setMedia_event_value("click_refund_virtualgold"));
                WebActivity.start(context, quitUrl);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // When nothing is selected, getItem returns null and no payment starts, though the click
        // is still tracked.
        BalanceGoods item = ((RechargeOptionAdapter) priceGrid.getAdapter()).getItem();
        if (item != null) {
            PayEntity entity = new PayEntity.Builder()
                    .id(item.getId())
                    .priceId(item.getPriceId())
                    .build();
            switch (v.getId()) {
                case R.id.wx_pay:
                    WeChatPay.getInstance().pay(this, entity);
                    SensorTracker.trackClick("click_kaike_yuepay_weixin");
                    break;
                case R.id.pay:
                    AliPay.getInstance().pay(this, entity);
                    SensorTracker.trackClick("click_kaike_yuepay_zhifubao");
                    break;
                default:
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void prePay(int type) {
        // Only payment type 2 shows the blocking progress dialog, and preFinish hides it for the
        // same type.
        if (type == 2) {
            if (progressDialog == null) {
                progressDialog = new KRProgressDialog(getContext());
            }
            progressDialog.show(getString(R.string.subscribe_pay_loading));
        }
    }

    @Override
    public void preFinish(int type) {
        if (type == 2 && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void payFinish(boolean errorFlag, String type, ResultEntity error) {
        // When errorFlag is true, it shows the loading spinner, clears the selection, shows the
        // recharge-success toast and disables payment. It then fetches the balance again, and
        // showBalance may close the dialog. When errorFlag is false nothing happens.
        if (errorFlag) {
            if (loadingProgress != null) {
                loadingProgress.setVisibility(View.VISIBLE);
            }
            if (priceGrid != null) {
                ((RechargeOptionAdapter) priceGrid.getAdapter()).selectIndex(-1);
            }
            ToastUtils.showMessage(R.string.trade_recharge_success);
            setPayEnabled(false);
            ApiFactory.getPayAPI()
                    .getBalance()
                    .map(ResponseFilters.filterData())
                    .compose(RxSchedulers.switchSchedulers())
                    .subscribe(new ApiSubscriber() {
                        @Override
                        protected void onHandleSuccess(Object data) {
                            showBalance((Balance) data);
                        }

                        protected void showBalance(Balance balance) {
                            BalanceFragment.this.showBalance(balance.getBalance());
                        }
                    });
        }
    }

    public void setBalanceListener(BalanceListener balanceListener) {
        this.balanceListener = balanceListener;
    }

    /**
     * 金币商品的列表适配器
     */
    private static class RechargeOptionAdapter extends BaseAdapter {
        /**
         * Holds its own copy of the goods, which setItems replaces as a whole.
         */
        List<BalanceGoods> items = new ArrayList<>();
        /**
         * The selected grid position, or -1 when none is selected.
         */
        int selectedIndex = -1;

        void selectIndex(int pos) {
            // Values from 0 to 6 are kept and anything else becomes -1. For example, -1 clears the
            // selection and 3 selects the fourth cell.
            selectedIndex = pos < 0 || pos > 6 ? -1 : pos;
            notifyDataSetChanged();
        }

        void setItems(List<BalanceGoods> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Caps the grid at six cells. For example, eight goods still show six options.
            return items.size() <= 6 ? items.size() : 6;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * Returns the selected goods for payment, or null when nothing is selected.
         */
        public BalanceGoods getItem() {
            return selectedIndex == -1 ? null : items.get(selectedIndex);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_balance, parent, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(items.get(position).getName());
            // The enabled state marks the selected cell, so only one cell is enabled at a time.
            textView.setEnabled(position == selectedIndex);

            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            // Uses the same screen-width-minus-60dp-over-three rule as the grid column width, so
            // cells fill their columns.
            layoutParams.width = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(60)) / 3;
            convertView.setLayoutParams(layoutParams);
            return convertView;
        }
    }
}
