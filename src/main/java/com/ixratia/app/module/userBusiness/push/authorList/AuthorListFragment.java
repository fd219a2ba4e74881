/*
 * Lists the authors the user follows, each with a switch for that author's pushes, below a header
 * row at position 0. A checked change sends the new state to the server and writes it into the
 * FocusItem only on success; on failure the list redraws from the unchanged item. Tapping a row
 * opens that user's home page, and returning from any started activity reloads the list.
 */
package com.ixratia.app.module.userBusiness.push.authorList;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.ixratia.core.rx.ApiFilters;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiClient;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FocusItem;
import com.ixratia.app.entity.SensorInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.CollectionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class AuthorListFragment extends BaseListFragment<FocusItem, AuthorListPresenter>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @Override
    public AuthorListPresenter providePresenter() {
        return new AuthorListPresenter();
    }

    @Override
    protected void initItemDecoration() {
        // One-unit-high light divider, inset 15dp on both sides, with none after the last row.
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .size(1)
                .color(ResourceUtils.getColor(R.color.divider_app_light))
                .margin(ResourceUtils.dp(15), ResourceUtils.dp(15))
                .showLastDivider(false)
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<FocusItem> createAdapter() {
        return new BaseRefreshLoadMoreAdapter<FocusItem>(mContext) {
            @Override
            protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                // Position 0 is the only one given view type 1, so this holder fills the header
                // slot; every other type gets an author row.
                if (viewType == 1) {
                    return new FooterViewHolder(context, parent);
                }
                return new AuthorFocusHolder(context, parent, AuthorListFragment.this,
                        AuthorListFragment.this);
            }

            @Override
            protected void onBindHolder(BaseViewHolder holder, int position) {
                // With no items getCount is already 0; this also protects the position - 1 lookup
                // below.
                if (items.size() == 0) {
                    return;
                }
                if (position == 0) {
                    // 头布局
                    return;
                }
                // Shifted by one for the header: position 1 binds items[0] and position 3 binds
                // items[2].
                holder.bind(items.get(position - 1), position);
            }

            @Override
            protected int getViewType(int position) {
                if (position == 0) {
                    return 1;
                }
                // Only when the list holds more than pageSize items is position items.size() + 1
                // typed -1; for example, pageSize 20 with 25 items gives -1 at position 26.
                if (items != null && items.size() > pageSize && position == items.size() + 1) {
                    return -1;
                }
                return 0;
            }

            @Override
            protected int getCount() {
                // 头布局
                if (CollectionUtils.isEmpty(items)) {
                    // An empty list shows no rows at all, header included.
                    return 0;

                }
                // One extra slot for the header on top of the base count.
                return super.getCount() + 1;
            }

        };
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The holder stored the whole FocusItem in the switch tag.
        final FocusItem focusItem = (FocusItem) buttonView.getTag();

        // Sends the item's own id, not follow_user.id, with 1 for on and 0 for off; the result is
        // no longer delivered once the fragment reaches DESTROY.
        ApiClient.getPersonalAPI().setAuthorSwitch(focusItem.id, isChecked ? 1 : 0)
                .map(ApiFilters.filterCode())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber(this) {
                    @Override
                    protected boolean isShowToast(Throwable e) {
                        // Failures stay silent; the redraw below is the only feedback.
                        return false;
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean showToast) {
                        // switch_status was never changed, so rebinding snaps the switch back to
                        // its last confirmed state.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onHandleSuccess(Object o) {
                        updateSwitchStatus((ApiResponse<Object>) o);
                    }

                    protected void updateSwitchStatus(ApiResponse<Object> response) {
                        // Recording the new state keeps it across later rebinds; isChecked is the
                        // value captured when the switch changed.
                        focusItem.switch_status = isChecked ? 1 : 0;
                        adapter.notifyDataSetChanged();
                    }
                });
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the row itself carries this id; its tag is follow_user.id, passed on as a string.
        if (view.getId() == R.id.holder_author) {
            startActivityForResult(
                    UserHomeActivity.instance(mContext, String.valueOf(view.getTag()), SensorInfo.onlySource("other")),
                    1111);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever requestCode or resultCode comes back.
        refreshLayout.onRefresh();
    }
}
