/*
 * Shows one paged list of credit transactions, filtered by a type string passed in through the
 * fragment arguments. The presenter requests pages from the credit API and uses the id of the last
 * item received as a cursor. It maps each response to its item list and hands that to the list
 * view, either as a fresh page on refresh or as an appended page on load-more. The adapter builds
 * one row holder per item, showing the reason, time and signed score, and uses a credits-specific
 * holder for the empty view type.
 */
package com.ixratia.app.module.userCredits.credits;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.ApiFilters;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListContract;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.CreditDetail;
import com.ixratia.app.entity.UserCreditItem;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.CollectionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import rx.functions.Func1;

/**
 * 积分交易明细Fragment
 */
public class CreditForAllFragment extends BaseListFragment<UserCreditItem, CreditForAllFragment.CreditListPresenter> implements View.OnClickListener {

    private static final String TYPE_KEY = "type";


    /**
     * The type string is stored under TYPE_KEY and read back in providePresenter; the detail
     * activity passes an empty string, income or expend.
     */
    public static CreditForAllFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, type);

        CreditForAllFragment fragment = new CreditForAllFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CreditListPresenter providePresenter() {
        Bundle bundle = getArguments();
        // Without arguments the presenter gets an empty type, the same value the all-transactions
        // tab passes.
        String type = bundle != null ? bundle.getString(TYPE_KEY) : "";
        return new CreditListPresenter(type);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<UserCreditItem> provideAdapter() {
        return new CreditAdapter(getContext(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rows are given this fragment as their click listener, and a click is only reported to
        // analytics here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static class CreditListPresenter extends BaseListContract.IRefreshPresenter<List<UserCreditItem>> {

        private String creditType;
        /**
         * lastId is the paging cursor: zero asks for the first page, and after each non-empty page
         * it holds the id of that page's last item.
         */
        private int lastId = 0;
        private int pageSize = 10;

        CreditListPresenter(String type) {
            creditType = type;
        }

        @Override
        public void start() {
            onRefresh();

        }

        @Override
        public void onRefresh() {
            loadCredits(true);
        }

        @Override
        public void onLoadingMore() {
            loadCredits(false);
        }

        private void loadCredits(final boolean refresh) {
            // A refresh restarts from the first page by resetting the cursor, while a load-more
            // keeps the cursor from the previous response. For example, if the first page ends
            // with an item of id 41, the next load-more requests lastId 41 with a page size of 10.
            if (refresh) {
                lastId = 0;
            }
            ApiClient.getCreditAPI().credtiDetial(lastId, pageSize, creditType)
                    .map(ApiFilters.filterData())
                    .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                    .map(new Func1<CreditDetail, List<UserCreditItem>>() {
                        @Override
                        public List<UserCreditItem> call(CreditDetail creditDetail) {
                            // An empty or null page leaves the cursor unchanged, so a later
                            // load-more asks for the same position again; the possibly null list
                            // is passed on as is.
                            if (creditDetail.items != null && creditDetail.items.size() > 0) {
                                lastId = creditDetail.items.get(creditDetail.items.size() - 1).id;
                            }
                            return creditDetail.items;
                        }
                    })
                    .compose(RxSchedulers.switchSchedulers())
                    .subscribe(new ApiSubscriber<List<UserCreditItem>>(getMvpView()) {
                        @Override
                        protected void onHandleError(Throwable th, boolean progress) {
                            // The error page is also told whether this load was a refresh or a
                            // load-more.
                            getMvpView().showLoadingIndicator(false);
                            getMvpView().showErrorPage(th.getMessage(), refresh);
                        }

                        @Override
                        protected void onHandleSuccess(List<UserCreditItem> items) {
                            showList(items);
                        }

                        protected void showList(List<UserCreditItem> items) {
                            // Only an empty refresh shows the empty page with the no-credits
                            // message; an empty load-more still goes to showContent with refresh
                            // false.
                            if (refresh && CollectionUtils.isEmpty(items)) {
                                getMvpView().showEmptyPage(ResourceUtils.getString(R.string.user_no_credits));
                            } else {
                                getMvpView().showContent(items, refresh);
                            }
                        }
                    });
        }
    }


    static class AllCreditViewHolder extends BaseViewHolder<UserCreditItem> {

        @BindView(R.id.userSignType)
        TextView mSignType;
        @BindView(R.id.userSignTime)
        TextView mSignTime;
        @BindView(R.id.userSignScore)
        TextView mSignScore;

        public AllCreditViewHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
            super(context, R.layout.item_user_credit_all_item, parent, clickListener, true);
        }

        @Override
        public void bind(UserCreditItem item, int position) {
            // A null item returns early, leaving whatever text the recycled row last showed.
            if (item == null) {
                return;
            }
            mSignType.setText(item.change_reason);
            mSignTime.setText(item.created_at);
            // Positive scores get an explicit plus sign, while zero and negative values print as
            // they are, so 5 shows as +5, -3 as -3 and 0 as 0.
            if (item.score > 0) {
                mSignScore.setText("+" + item.score);
            } else {
                mSignScore.setText(String.valueOf(item.score));
            }
        }
    }

    static class CreditAdapter extends BaseRefreshLoadMoreAdapter<UserCreditItem> {

        private View.OnClickListener clickListener;

        CreditAdapter(Context context, View.OnClickListener listener) {
            super(context, true);
            clickListener = listener;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // -2 is the adapter's empty view type
            if (viewType == -2) {
                return new CreditForAllEmptyViewHolder(parent);
            } else {
                return super.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        protected BaseViewHolder createItemViewHolder(ViewGroup parents, int viewType) {
            // Every item row uses the same holder whatever the viewType, wired to the listener
            // given at construction.
            return new AllCreditViewHolder(mContext, parents, clickListener);
        }
    }
}
