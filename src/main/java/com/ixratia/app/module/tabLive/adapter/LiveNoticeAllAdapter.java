/*
 * Shows all booked live notices as time titles, notice cards, dividers and a footer, picked by
 * each CommonItem's type. One click listener is shared by all of them. A view type of -2 is caught
 * before the normal creation path and shows an empty-state holder. A partial update with any
 * payload marks a notice's reserve flag as set and rebinds it through bindPayloads, without a full
 * bind.
 */
package com.ixratia.app.module.tabLive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.module.tabLive.holder.LiveNoticeAllHolder;
import com.ixratia.app.module.tabLive.holder.LiveNoticeDividerHolder;
import com.ixratia.app.module.tabLive.holder.LiveNoticeEmptyViewHolder;
import com.ixratia.app.module.tabLive.holder.LiveNoticeFooterHolder;
import com.ixratia.app.module.tabLive.holder.LiveNoticeTimeTitleHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

/**
 * <pre>
 * 全部预约直播全部list
 *
 * </pre>
 */

public class LiveNoticeAllAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    public static final int TYPE_TIME_TITLE = 2;
    public static final int TYPE_NOTICE = 3;
    public static final int TYPE_DIVIDER = 4;
    /**
     * These codes start at 2, so a type of 0 or 1, or any other unlisted value, falls to the
     * default divider holder.
     */
    public static final int TYPE_FOOTER3 = 5;

    protected View.OnClickListener clickListener51;
    /**
     * The payload branch does not check the payload's value, so any non-empty payload sent to a
     * notice row takes the reserve update path.
     */
    public static final String PAYLOAD_UPDATE_RESERVE = "update_reserve";

    public LiveNoticeAllAdapter(Context context, View.OnClickListener listener51) {
        super(context);
        this.clickListener51 = listener51;
    }

    @Override
    protected BaseViewHolder<CommonItem> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        BaseViewHolder t;
        switch (viewType) {
            case TYPE_TIME_TITLE:
                t = new LiveNoticeTimeTitleHolder(parent, clickListener51);
                break;
            case TYPE_NOTICE:
                t = new LiveNoticeAllHolder(parent, clickListener51);
                break;
            case TYPE_DIVIDER:
                t = new LiveNoticeDividerHolder(parent);
                break;
            case TYPE_FOOTER3:
                t = new LiveNoticeFooterHolder(parent, clickListener51);
                break;
            default:
                // This holder is used for unmatched types.
                t = new KrDividerLine05DPVH(parent);
                break;
        }
        return t;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        holder.bind(list.get(position).object, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // With no payloads the full bind runs through the base class. With payloads, only notice
        // rows react, and every other holder type is left as it was.
        if (StringUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (holder instanceof LiveNoticeAllHolder) {
                ((ItemList) getItemInfo(position).object).templateMaterial.setReserve(1);
                holder.bindPayloads(getItemInfo(position).object, payloads, position);
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 空数据视图
        if (viewType == -2) {
            return new LiveNoticeEmptyViewHolder(parent, clickListener51);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    protected int getItemType(int position) {
        return list.get(position).type;
    }
}
