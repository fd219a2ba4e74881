/*
 * A dialog that lists circles for the user to pick one. instance() stores the selection listener
 * and the list in fields before any view exists. onCreateView then builds the adapter with the
 * fragment itself as its click listener, so both the cancel button and every row route into
 * onClick. Picking a row reports the circle's id and name through SelectListener and closes the
 * dialog. Cancel closes it without a callback.
 */
package com.ixratia.app.module.shortContent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.shortContent.CircleList;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ShortContentCircleListFragment extends BaseDialogFragment implements View.OnClickListener {
    private TextView cancelView;
    private RecyclerView recyclerView;
    private SelectListener selectListener;
    private List<CircleList.MomentsRingListBean> circles;
    private CircleSelectListAdateper adapter;

    private void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * The listener and list are kept only in plain fields, not in the fragment's arguments.
     */
    public static BaseDialogFragment instance(SelectListener selectListener, List<CircleList.MomentsRingListBean> circles) {
        ShortContentCircleListFragment fragment = new ShortContentCircleListFragment();
        fragment.setSelectListener(selectListener);
        fragment.setCircles(circles);
        return fragment;
    }

    private void setCircles(List<CircleList.MomentsRingListBean> circles) {
        this.circles = circles;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_short_content_circle_select_list, container, false);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        // The cast requires the RecyclerView's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // Long lists get a fixed height so the dialog scrolls instead of growing
        if (circles != null && circles.size() >= 7)
            layoutParams.height = ResourceUtils.dp(476);
        recyclerView.setLayoutParams(layoutParams);
        cancelView = view.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CircleSelectListAdateper(context, circles, this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    protected void applyDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.ShortContentAddLinkDialog);
    }

    @Override
    public void onClick(View v) {
        // A tap that counts as a fast double click is still sent to analytics but is otherwise
        // ignored.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
            // A row reaches this case only if its root view has the id item_circle. Its tag is the
            // entry set by the adapter.
            case R.id.item_circle:
                Object o = v.getTag();
                if (o instanceof CircleList.MomentsRingListBean) {
                    if (selectListener != null) {
                        CircleList.MomentsRingListBean circle = (CircleList.MomentsRingListBean) o;
                        selectListener.onDismiss(circle.itemId, circle.itemName);
                    }
                }
                // The dialog closes even when the tag is not an entry or no listener was set.
                dismissAllowingStateLoss();
                break;
            // Other ids do nothing except the analytics call below.
            default:
        }
        // Every click that is not a fast double click is tracked here after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Receives the chosen circle's id and name. It is called only when a row is picked, never on
     * cancel.
     */
    public interface SelectListener {
        void onDismiss(String circleId, String circleName);
    }
}
