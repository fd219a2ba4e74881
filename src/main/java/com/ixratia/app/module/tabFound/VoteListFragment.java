/*
 * Shows a lazily loaded, refreshable list of votes for one key and name taken from fragment
 * arguments. The presenter is built from those arguments, and the adapter chooses a big-image or
 * small-image holder for each item from its template type. The holders get this fragment as their
 * click listener. A tap on an item marks it as read, opens the vote through JumpUtils and records
 * an analytics event.
 */
package com.ixratia.app.module.tabFound;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.CommonData;
import com.ixratia.app.entity.VoteInfo;
import com.ixratia.app.module.tabFound.holder.VoteListHolderBigImage;
import com.ixratia.app.module.tabFound.holder.VoteListHolderSmallImage;
import com.ixratia.app.module.tabFound.presenter.VoteListPresenter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.JumpUtils;
import com.ixratia.app.utils.ReadRecordUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VoteListFragment extends BaseLazyListFragment<VoteInfo, VoteListPresenter>
        implements View.OnClickListener {

    /**
     * Stores param1 and param2 under the keys that providePresenter reads back as the presenter's
     * key and name.
     */
    public static final VoteListFragment newInstance(String param1, String param2) {
        VoteListFragment fragment = new VoteListFragment();
        Bundle args = new Bundle();
        args.putString("_KEY", param1);
        args.putString("_KEY_NAME", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public VoteListPresenter providePresenter() {
        // The empty defaults apply only when there is no bundle; a bundle lacking either key
        // passes null.
        String key = "", name = "";
        if (getArguments() != null) {
            key = getArguments().getString("_KEY");
            name = getArguments().getString("_KEY_NAME");
        }
        return new VoteListPresenter(key, name);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<VoteInfo> provideAdapter() {
        return new VoteListAdapter(getActivity());
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.theme_item:// 点击了话题的条目
                // Expects the item view's tag to be its VoteInfo; a missing tag is ignored, but a
                // tag of another type throws ClassCastException.
                VoteInfo item = (VoteInfo) v.getTag();
                if (item != null) {
                    // Records the read before navigating, then opens the vote page and logs the
                    // click with the same id.
                    ReadRecordUtils.saveReadArticle(item.id);
                    JumpUtils.jumpTo(activity, new CommonData("vote", item.id, null), null);
                    SensorTracker.trackClickContentId("click_vote_list", item.id);
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private class VoteListAdapter extends BaseRefreshLoadMoreAdapter<VoteInfo> {

        /**
         * Must match the literal case labels 0 and 1 in onCreateViewHolderInner.
         */
        final int itemTypeBigImage = 0;
        final int itemTypeSmallImage = 1;

        public VoteListAdapter(Context context) {
            super(context);
            defaultType = itemTypeBigImage;
        }

        @Override
        protected int getItemType(int position) {
            // Positions outside dataList keep the base adapter's type.
            if (position >= 0 && position < dataList.size()) {
                VoteInfo item = dataList.get(position);
                // The big layout is used only for a template_type of exactly "big_image"; a null
                // template_info or any other value gives the small one, so "small_image" maps to
                // 1.
                if (item.template_info != null && "big_image".equals(item.template_info.template_type)) {
                    return itemTypeBigImage;
                }
                return itemTypeSmallImage;
            }
            return super.getItemType(position);
        }

        @Override
        protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
            BaseViewHolder holder;
            switch (viewType) {
                case 0:
                    holder = new VoteListHolderBigImage(getActivity(), parent, VoteListFragment.this);
                    break;
                case 1:
                    holder = new VoteListHolderSmallImage(getActivity(), parent, VoteListFragment.this);
                    break;
                // Any unrecognised type gets the small-image holder.
                default:
                    holder = new VoteListHolderSmallImage(getActivity(), parent, VoteListFragment.this);
                    break;
            }
            return holder;
        }
    }
}
