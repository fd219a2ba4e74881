/*
 * Callbacks AdPresenter uses to deliver loaded ads keyed by position id, or to signal failure.
 */
package com.ixratia.app.module.ad;

import android.util.SparseArray;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.AdInfo;

public interface AdView extends AliveView {

    void onShowAd(SparseArray<AdInfo> adInfoSparseArray);

    default void onRequestAdError() {

    }
}
