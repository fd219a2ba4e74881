/*
 * Lists one subscribed column's articles and handles every click from their rows, the header
 * toggles and the push prompt. The column id comes from the arguments bundle and goes to the
 * presenter, and the adapter is built with this fragment as its listener. Header clicks flip flags
 * on the tapped HeaderInfo, redraw the list and save the choice for this column. A prompt-close
 * event travels over EventBus: registered in initView2, unregistered in onDestroyView, and posted
 * from onResume and from the prompt's close button.
 */
package com.ixratia.app.module.tabSubscribe.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchInfo;
import com.ixratia.app.module.detail.kaikeDetail.KaiKeDetailActivity;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.ReadPrefUtil;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.RomUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeArticleFragment
        extends BaseListFragment<CommonItem, SubscribeArticlePresenter>
        implements View.OnClickListener {


    /**
     * May be null; checked before each scroll callback.
     */
    private ScrollListener scrollListener;
    private String columnId;

    /**
     * The bundle key must match the one read in providePresenter.
     */
    public static SubscribeArticleFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_column_id", id);
        SubscribeArticleFragment fragment = new SubscribeArticleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView2() {
        super.initView2();
        EventBus.getDefault().register(this);
        // Pull-to-refresh is turned off for this list.
        mPtr.setEnabled(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle reports (true, false); each scroll step reports (false, dy > 0), so a step
                // toward the end of the list, e.g. dy = 12, reports true.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollListener != null) {
                    scrollListener.scrollChange(true, false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollListener != null) {
                    scrollListener.scrollChange(false, dy > 0);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the scroll listener and the EventBus registration added in initView2.
        mRecyclerView.clearOnScrollListeners();
        EventBus.getDefault().unregister(this);
    }


    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }


    @Override
    public SubscribeArticlePresenter providePresenter() {
        // Starts empty so the presenter gets "" without arguments; with a bundle but no key,
        // getString can still give null.
        columnId = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            columnId = bundle.getString("extra_column_id");
        }
        return new SubscribeArticlePresenter(columnId);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new SubscribeArticleAdapter(getContext(), this);
    }

    /**
     * Left empty so this fragment never shows a loading indicator.
     */
    @Override
    public void showLoadingIndicator(boolean active) {
        // do nothing
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Runs only on a non-empty list, and removes a row only if the first one is the push
        // prompt. Whether or not a row was removed, the presenter is asked to open the push switch
        // when system notifications are on.
        if (messageEvent.MessageEventCode == MessageEventCode.KAIKE_MESSAGE_CLOSE && !StringUtils.isEmpty(
                adapter.getList())) {
            if (adapter.getList().get(0).type == SubscribeArticleAdapter.TYPE_KAIKE_MESSAGE) {
                adapter.getList().remove(0);
                adapter.notifyDataSetChanged();
                SensorTracker.trackClick("page_kaike_openpush_close");
            }
            if (PushUtil.isSystemLevelNotifyOpen(KrApplication.getBaseApplication())) {
                presenter4.openPushSwitch();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Fast repeated taps are dropped, but the analytics hook still records the click.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Cases match the ids the holders' views carry.
        switch (view.getId()) {
            case R.id.message_close:
                EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.KAIKE_MESSAGE_CLOSE));
                // Storing false stops onResume from posting the close event again.
                SharedPrefs.get().put("kaike_show_push_message", false);
                break;
            case R.id.message_title:
                RomUtils.openSystemNotificationSetting(context);
                SensorTracker.trackClick("click_kaike_openpush_open");
                break;
            // holder_article is set on large cards and article_item is the small row's container;
            // both tag their SearchInfo.
            case R.id.holder_article:
            case R.id.article_item: {
                SearchInfo searchInfo = (SearchInfo) view.getTag();
                if (searchInfo != null) {
                    SensorTracker.trackClick("click_subscribedcolumnarticlelist_article");
                    String id = String.valueOf(searchInfo.id);
                    KaiKeDetailActivity.start(getContext(), id,
                            MediaEventBuilder.create(null, "kaikecolumn", "开氪"));
                    ReadRecordUtils.readRecordStore.saveOrUpdate(id);
                    // The holder_title_read tag is the holder itself, which greys its title and
                    // sets isRead.
                    if (view.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
                        ((TextViewReadListener) view.getTag(R.id.holder_title_read)).setTextViewRead();
                        ReadRecordUtils.readRecordStore.saveOrUpdate(id);
                    }
                    SensorTracker.tracKaiKeLearn(String.valueOf(searchInfo.goods_id),
                            searchInfo.getColumnName(), "article", id);
                }
            }
            break;
            case R.id.order: {
                Object object = view.getTag();
                if (object instanceof SubscribeArticleAdapter.HeaderInfo) {
                    SubscribeArticleAdapter.HeaderInfo headerInfo = (SubscribeArticleAdapter.HeaderInfo) object;
                    // The presenter gets the new order before the flag is flipped. Example:
                    // oldestFirst false calls switchOrder(true, format), then the flag becomes
                    // true, position 0 gets a sort-only redraw and true is saved. The redraw
                    // assumes the header is the first row.
                    presenter4.switchOrder(!headerInfo.oldestFirst, headerInfo.smallFormat);
                    headerInfo.oldestFirst = !headerInfo.oldestFirst;
                    adapter.notifyItemChanged(0, SubscribeArticleAdapter.HeaderViewHolder.PAYLOAD_ORDER_STATUS);
                    ReadPrefUtil.saveKaikeArticleOrder(columnId, headerInfo.oldestFirst);
                }
            }
            break;
            case R.id.format: {
                Object object = view.getTag();
                if (object instanceof SubscribeArticleAdapter.HeaderInfo) {
                    SensorTracker.clickSubscribeLarge(presenter4.getColumnId());
                    SubscribeArticleAdapter.HeaderInfo headerInfo = (SubscribeArticleAdapter.HeaderInfo) object;
                    // A full refresh is needed because getItemType reads smallFormat again from
                    // the header and every article row changes view type.
                    headerInfo.smallFormat = !headerInfo.smallFormat;
                    adapter.notifyDataSetChanged();
                    ReadPrefUtil.saveKaikeArticleImageType(columnId, headerInfo.smallFormat);
                }
            }
            break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The prompt flag defaults to true. When it is still set and notifications are already on,
        // the close event is posted, and onEvent drops a prompt row at the top and calls
        // openPushSwitch.
        boolean isShowPushMessage = SharedPrefs.get().get("kaike_show_push_message", true);
        boolean open = PushUtil.isSystemLevelNotifyOpen(KrApplication.getBaseApplication());
        if (isShowPushMessage && open) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.KAIKE_MESSAGE_CLOSE));
        }
    }
}
