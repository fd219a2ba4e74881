/*
 * Callback contract for push setting screens, combining ApiView and AliveView. Every method has an
 * empty default body, so an implementer overrides only the results it shows. Most toggle callbacks
 * pass an animation flag and the enabled state.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import com.ixratia.core.rx.view.ApiView;
import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.push.PushSettingInfo;

public interface PushSettingView extends ApiView, AliveView {

    default void onAppPushSetting(boolean unForceCheck,Boolean isForceEnable) {

    }

    default void showPushSettingInfo(PushSettingInfo item) {

    }


    default void onSetPushSettingPushInterestSuccess(boolean positive) {

    }

    default void onSetPushSettingPushInterestError(boolean positive) {

    }

    default void onPushFreqSetting(int time) {

    }

    default void onPushPrefSetting() {}

    default void onFollowUpdateSetting(boolean withAnimation,boolean enable) {

    }

    /**
     * Adds the id of the item whose follow setting changed.
     */
    default void onFollowAuthorSetting(long itemId,boolean withAnimation,boolean enable) {

    }

    default void onPushFlashSetting(boolean withAnimation,boolean enable) {

    }

    default void onPushColumnSetting(boolean withAnimation,boolean enable) {

    }

    default void onNewCommmentSetting(boolean withAnimation,boolean enable) {

    }

    default void onCommentReplySetting(boolean withAnimation,boolean enable) {

    }

}
