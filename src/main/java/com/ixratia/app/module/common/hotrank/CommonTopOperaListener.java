/*
 * Single callback receiving a BannerInfo and the view holder that shows it.
 */
package com.ixratia.app.module.common.hotrank;

import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;

public interface CommonTopOperaListener {
    void onItemCommonTopOpera(BannerInfo model, BaseViewHolder viewHolder);
}
