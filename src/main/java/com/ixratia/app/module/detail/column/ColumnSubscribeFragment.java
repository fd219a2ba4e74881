/*
 * Lists the goods of one subscription column using the shared list fragment, with
 * ColumnSubscribePresenter fetching pages for the column id passed in the arguments. A tap on a
 * goods row opens a video route, the subscription home or the purchase page, depending on the
 * item. A purchase made on that page is reflected back by marking the tapped row as purchased and
 * passing RESULT_OK up to the hosting activity.
 */
package com.ixratia.app.module.detail.column;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.Goods;
import com.ixratia.app.module.detail.kkcolumn.KaiKeColumnActivity;
import com.ixratia.app.module.tabSubscribe.home.SubscribeHomeActivity;
import com.ixratia.app.module.tabSubscribe.subscribeAll.SubscribeColumnViewHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ColumnSubscribeFragment extends BaseListFragment<Goods, ColumnSubscribePresenter> implements View.OnClickListener {
    private static final String KEY_ID = "key_id";
    /**
     * Index of the goods opened for purchase, read back in onActivityResult; it is -1 when the
     * adapter had no list.
     */
    private int clickedPosition;

    public static void start(Context context, String title, String columnId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, columnId);
        // Hosts this fragment, by class name, inside a toolbar container activity, with the column
        // id in its arguments.
        context.startActivity(ContainerToolbarActivity.newInstance(context, title, ColumnSubscribeFragment.class.getName(), bundle));
    }

    @Override
    protected void onPreCreate() {

    }

    @Override
    public ColumnSubscribePresenter providePresenter() {
        // Falls back to an empty column id when no arguments were passed.
        String columnId = getArguments() != null ? getArguments().getString(KEY_ID, "") : "";
        return new ColumnSubscribePresenter(columnId);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<Goods> provideAdapter() {
        return new BaseRefreshLoadMoreAdapter<Goods>(context) {
            @Override
            protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
                // Every row uses the same holder, which reports its clicks to this fragment.
                return new SubscribeColumnViewHolder(parent.getContext(), parent, ColumnSubscribeFragment.this);
            }
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_goods) {
            final Goods mGoods = (Goods) v.getTag();
            if (mGoods != null) {
                // Video items skip the purchase check and go straight to their detail route.
                if ("video_kr".equals(mGoods.classification)) { //视频播放
                    UriRouter.router(context, mGoods.route_detail);
                } else {
                    if (mGoods.isPurchased()) {
                        SubscribeHomeActivity.start(getContext(), String.valueOf(mGoods.getId()));
                    } else{
                        if(adapter.getList() == null) {
                            clickedPosition = -1;
                        }else{
                            clickedPosition = adapter.getList().indexOf(mGoods);
                        }
                        // The position doubles as the request code, but onActivityResult reads the
                        // clickedPosition field instead.
                        startActivityForResult(KaiKeColumnActivity.instance(getContext(), String.valueOf(mGoods.getId()), "column_subscribed_list"), clickedPosition);
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The range check guards against the list having changed since the tap.
        if(resultCode == Activity.RESULT_OK && adapter != null && adapter.getList() != null && clickedPosition >= 0 && clickedPosition < adapter.getList().size()){
            Goods goods = adapter.getList().get(clickedPosition);
            // Updates the local row so it shows as purchased without a reload.
            goods.is_purchased = true;
            adapter.notifyItemChanged(clickedPosition);
            getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
